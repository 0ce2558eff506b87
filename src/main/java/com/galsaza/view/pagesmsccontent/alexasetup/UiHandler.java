/*
 * Handler bound to the main looper, reached by LocalJsBridge through the fragment's handler field.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Brings the page html that the JavaScript bridge reports onto the main thread and hands it to
 * the sign-in screen.
 */
final class UiHandler extends Handler {
	final AmazonLoginFragment fragment;

	UiHandler(AmazonLoginFragment fragment) {
		// Uses the main looper explicitly, so messages run on the main thread whichever thread
		// builds the handler.
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Every message is taken as html in obj; its what value is not checked.
		AmazonLoginFragment.handlePageContent(fragment, (String) msg.obj);
	}
}
