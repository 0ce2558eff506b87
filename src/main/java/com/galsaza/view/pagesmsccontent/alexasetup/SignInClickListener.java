/*
 * Handler of the setup page's sign-in button.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.View;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Pushes the Amazon sign-in screen for the setup page's device into R.id.vfrag, on the back
 * stack.
 */
final class SignInClickListener implements View.OnClickListener {
	final AlexaSetupFragment owner;

	SignInClickListener(AlexaSetupFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		AmazonLoginFragment nextFrag = new AmazonLoginFragment();
		nextFrag.setDevice(owner.device);

		// Adding with a back stack entry lets BackClickListener pop back to the setup page.
		FragmentNavigator.addFragment(owner.getActivity(), R.id.vfrag, nextFrag, true);
	}
}
