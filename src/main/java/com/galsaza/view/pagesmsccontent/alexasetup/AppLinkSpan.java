/*
 * Makes the Alexa App label on the option screen tappable: a tap launches the Alexa app when it is
 * installed and otherwise tries the app store, and the label is drawn in song_title_green without
 * an underline.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.galsaza.rongtaitingshu.R;

final class AppLinkSpan extends ClickableSpan {
	final AlexaOptionFragment owner;

	AppLinkSpan(AlexaOptionFragment owner) {
	    super();
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		// The first call only checks whether the app is installed; the second actually launches
		// it.
		if (AlexaOptionFragment.launchAlexaApp(owner, false)) {
			AlexaOptionFragment.launchAlexaApp(owner, true);
		} else {
			AlexaOptionFragment.openAppStore(owner);
		}
	}
	
	@Override
	public final void updateDrawState(TextPaint textPaint) {
		super.updateDrawState(textPaint);
		textPaint.setColor(owner.resources.getColor(R.color.song_title_green));
		textPaint.setUnderlineText(false);
	}
}
