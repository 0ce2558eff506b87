/*
 * Links the finger's forward move to its move back in the far-field loop;
 * FingerBackAnimationListener takes over from there.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.view.animation.Animation;

/**
 * When the finger has moved in, moves it back.
 */
final class FingerAnimationListener implements Animation.AnimationListener {
	final AlexaFarFieldFragment fragment;

	FingerAnimationListener(AlexaFarFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Uses the animation object the fragment keeps, so the same one is reused every round.
		fragment.fingerImage.startAnimation(fragment.fingerBackAnimation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
