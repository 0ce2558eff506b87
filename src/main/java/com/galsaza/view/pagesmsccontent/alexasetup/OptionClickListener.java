/*
 * Handles both buttons on the option screen. Continue either ends the link flow, by finishing the
 * activity and resetting the device session, or switches the music pager to another page. Open App
 * launches the Alexa app when it is installed and otherwise tries the app store.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.galsaza.app.WAApplication;
import com.galsaza.model.session.DeviceSessionManager;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

final class OptionClickListener implements View.OnClickListener
{
	final AlexaOptionFragment owner;
	
	OptionClickListener(AlexaOptionFragment owner) { 
		this.owner = owner;	
	}
	
	@Override
	public final void onClick(View view)
	{
		// Buttons are matched by identity against the fragment's fields, so any other view falls
		// through both branches.
		if (view == owner.continueButton)
		{
			// A detached fragment has no activity, and then the tap is ignored.
			if (owner.getActivity() != null)
			{
				
		        if (owner.getInLinkFlow()) {
		        	// The activity is finished first and the shared device session is then reset.
		        	owner.getActivity().finish();		        	
		        	DeviceSessionManager.getInstance().reset();
		        } else
					((MusicContentPagersActivity) owner.getActivity()).switchToPage(2);
		        
			}
		} else
		if (view == owner.openAppButton) {
			
			
			Context context = WAApplication.instance.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			// A null result means the Alexa app is not installed.
			Intent intent = packageManager.getLaunchIntentForPackage("com.amazon.dee.app");
			if (intent != null) {
				//start activity
				owner.startActivity(intent);
			} else {
				// go to google market
				AlexaOptionFragment.openAppStore(owner);
			}
					
		}
	}	
}
