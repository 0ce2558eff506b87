/*
 * Second link of the far-field loop: after the finger returns it reveals the bottom image, whose
 * fade-in end is handled by AlphaAnimationListener.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the finger is back, shows the bottom image and fades it in.
 */
final class FingerBackAnimationListener implements Animation.AnimationListener {
	final AlexaFarFieldFragment fragment;

	FingerBackAnimationListener(AlexaFarFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// The image is made visible before the fade starts, so the fade is drawn on a shown view.
		fragment.bottomImage.setVisibility(View.VISIBLE);
		fragment.bottomImage.startAnimation(fragment.alphaAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
