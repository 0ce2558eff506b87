/*
 * Wraps the store launch as a Runnable that holds the far-field fragment, whose startActivity
 * sends the view intent.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the Alexa app from the far-field screen.
 */
final class FarFieldMarketRunnable implements Runnable {
	final AlexaFarFieldFragment fragment;

	FarFieldMarketRunnable(AlexaFarFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.amazon.dee.app"));
		// Starting through the fragment needs it to be attached to an activity when this runs.
		fragment.startActivity(intent);
	}
}
