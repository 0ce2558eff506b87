/*
 * Receives the sign-in page's html from the script that LoginWebViewClient injects and passes it
 * on as message 0.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.webkit.JavascriptInterface;

/**
 * The page's "local_obj". It is called on a web view thread, so it sends the html through the
 * fragment's handler.
 */
final class LocalJsBridge {
	final AmazonLoginFragment fragment;

	LocalJsBridge(AmazonLoginFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Without this annotation the method can't be called from page scripts.
	 */
	@JavascriptInterface
	public void showSource(String html) {
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, html));
	}
}
