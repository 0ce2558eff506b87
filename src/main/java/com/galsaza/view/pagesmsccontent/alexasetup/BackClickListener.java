/*
 * Back button handler of the Amazon sign-in screen, working on the hosting activity's support
 * fragment manager.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Leaves the sign-in screen: pops the back stack, or finishes the activity when nothing is on it.
 */
final class BackClickListener implements View.OnClickListener {
	final AmazonLoginFragment fragment;

	BackClickListener(AmazonLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		// A count of 0 means the sign-in screen was not pushed on a stack, so the whole activity
		// closes instead.
		if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
			activity.getSupportFragmentManager().popBackStack();
		} else {
			activity.finish();
		}
	}
}
