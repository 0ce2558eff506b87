/*
 * Retry button of the error screen. It copies the device and inLinkFlow from the error fragment,
 * so the new sign-in behaves like the one that failed.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.View;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Opens a new Amazon sign-in screen for the error screen's device, in place of the error screen
 * (or on the link flow's back stack).
 */
final class SignInAgainClickListener implements View.OnClickListener {
	final AlexaLoginErrorFragment owner;

	SignInAgainClickListener(AlexaLoginErrorFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AmazonLoginFragment nextFrag = new AmazonLoginFragment();
		nextFrag.setDevice(owner.device);
		// Passing inLinkFlow on keeps LoginCallback's failure path the same: back in the link
		// flow, the error screen otherwise.
		nextFrag.setInLinkFlow(owner.inLinkFlow);

		if (owner.inLinkFlow) {
			((LinkDeviceAddActivity) owner.getActivity()).showFragment(nextFrag, true);
		} else {
			// Replacing without a back stack entry leaves one sign-in or error screen in
			// R.id.vfrag at a time.
			FragmentNavigator.replaceFragment(owner.getActivity(), R.id.vfrag, nextFrag, false);
		}
	}
}
