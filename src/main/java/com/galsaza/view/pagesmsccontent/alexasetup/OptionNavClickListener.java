/*
 * Handles a tap on the setup screen by adding an AlexaOptionFragment for the same device to the
 * vfrag container, leaving the setup screen below it.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.View;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class OptionNavClickListener implements View.OnClickListener {
	final AlexaSetupFragment owner;

	OptionNavClickListener(AlexaSetupFragment owner) {	
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        AlexaOptionFragment nextFrag= new AlexaOptionFragment(); 
        
        // Passes the device before the fragment is added, so its name is available when the view
        // is created.
        nextFrag.setDevice(owner.device);
        
	    FragmentNavigator.addFragment(owner.getActivity(), R.id.vfrag, nextFrag, false);

	}
}
