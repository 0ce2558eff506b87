/*
 * Web view client of the Amazon sign-in screen; every page load turns the loading image on and off
 * through AmazonLoginFragment.setLoadingVisible.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading image while a sign-in page loads, then hands the loaded page's html to the
 * bridge "local_obj".
 */
final class LoginWebViewClient extends WebViewClient {
	final AmazonLoginFragment fragment;

	LoginWebViewClient(AmazonLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		AmazonLoginFragment.setLoadingVisible(fragment, true);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		AmazonLoginFragment.setLoadingVisible(fragment, false);
		// Runs script in the loaded page that wraps the html element's inner html in head tags and
		// passes it to LocalJsBridge.showSource; the bridge must be registered under local_obj.
		view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
	}
}
