/*
 * Makes the Alexa App label on the far-field screen tappable: a tap opens the Alexa app if it can
 * be launched and otherwise tries the app store, and the label is drawn green with no underline.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galsaza.rongtaitingshu.R;

final class FarFieldLinkSpan extends ClickableSpan {
	final AlexaFarFieldFragment owner;

	FarFieldLinkSpan(AlexaFarFieldFragment owner) {
	    super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// Passing false only tests whether the app can be launched; the second call passes true
		// and starts it.
		if (AlexaFarFieldFragment.launchAlexaApp(owner, false)) {
			AlexaFarFieldFragment.launchAlexaApp(owner, true);
		} else {
			AlexaFarFieldFragment.openAppStore(owner);
		}
	}
	
	@Override
	public final void updateDrawState(TextPaint textPaint) {
		super.updateDrawState(textPaint);
		textPaint.setColor(owner.resources.getColor(R.color.song_title_green));
		textPaint.setUnderlineText(false);
	}
}
