/*
 * Callback of the fragment's request to the device for its sign-in url; success carries that url
 * as an Object.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;

/**
 * Receives the device's Amazon sign-in page url and loads it in the web view. A device that
 * can't be reached leads to the error screen (in the link flow: back).
 */
final class LoginCallback implements ActionCallback {
	final AmazonLoginFragment fragment;

	LoginCallback(AmazonLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object url) {
		// The Object is cast to String, so the action must deliver the url as a string; loading it
		// starts LoginWebViewClient's page events.
		fragment.webView.loadUrl((String) url);
	}

	@Override
	public final void onFailure() {
		if (fragment.inLinkFlow) {
			// Popping returns to the previous link-flow screen without an error screen.
			fragment.getActivity().getSupportFragmentManager().popBackStack();
		} else {
			AlexaLoginErrorFragment errorFragment = new AlexaLoginErrorFragment();
			errorFragment.setDevice(fragment.device);
			// No back stack entry is added, so back from the error screen skips the failed sign-in
			// screen.
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, errorFragment, false);
		}
	}
}
