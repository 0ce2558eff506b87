/*
 * Closes the far-field animation loop: finger in, finger back, bottom image fade-in, and then
 * fillDrawables starts the next round.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.animation.Animation;

/**
 * When the bottom image has faded in, starts the next round while the fragment is animating.
 */
final class AlphaAnimationListener implements Animation.AnimationListener {
	final AlexaFarFieldFragment fragment;

	AlphaAnimationListener(AlexaFarFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Checking animating lets the loop stop after the current fade once the fragment clears
		// the flag.
		if (fragment.animating) {
			fragment.fillDrawables();
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
