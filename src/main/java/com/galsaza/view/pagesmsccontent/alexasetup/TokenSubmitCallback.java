/*
 * Links DeviceLoginAction.submitCode to AlexaTokenFragment.showResult: success means accepted,
 * failure means rejected.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import com.galsaza.action.deezer.ActionCallback;

/**
 * Receives the device's answer to the submitted authorization code.
 */
final class TokenSubmitCallback implements ActionCallback {
	final AlexaTokenFragment fragment;

	TokenSubmitCallback(AlexaTokenFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSuccess(Object message) {
		// The message content is ignored; only which method fires matters.
		AlexaTokenFragment.showResult(fragment, true);
	}

	@Override
	public final void onFailure() {
		AlexaTokenFragment.showResult(fragment, false);
	}
}
