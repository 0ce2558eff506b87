/*
 * Handles the Next tap on the login-success screen by adding a far-field fragment for the same
 * device to the vfrag container.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.View;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

final class NextClickListener implements View.OnClickListener {
	final AlexaLoginSuccessFragment owner;

	NextClickListener(AlexaLoginSuccessFragment owner) {	
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
        AlexaFarFieldFragment nextFrag= new AlexaFarFieldFragment(); 
        nextFrag.setDevice(owner.device);
        
	    // The fragment is added rather than replacing the current one, so the success screen stays
	    // underneath.
	    FragmentNavigator.addFragment(owner.getActivity(), R.id.vfrag, nextFrag, false);

	}
}
