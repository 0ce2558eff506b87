/*
 * Same store launch as FarFieldMarketRunnable, but bound to the option fragment, which starts the
 * activity.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the Alexa app from the option screen.
 */
final class OptionMarketRunnable implements Runnable {
	final AlexaOptionFragment fragment;

	OptionMarketRunnable(AlexaOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amazon.dee.app"));
		// The option fragment must be attached to an activity when this runs.
		fragment.startActivity(intent);
	}
}
