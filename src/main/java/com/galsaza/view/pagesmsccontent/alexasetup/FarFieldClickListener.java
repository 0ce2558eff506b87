/*
 * Chooses what Continue does by the type of the hosting activity.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galsaza.model.session.DeviceSessionManager;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Continue on the far-field screen: ends the link flow and forgets its device, or goes to page 2
 * of the launcher.
 */
final class FarFieldClickListener implements View.OnClickListener {
	final AlexaFarFieldFragment fragment;

	FarFieldClickListener(AlexaFarFieldFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		FragmentActivity activity = fragment.getActivity();
		// Any activity that is not LinkDeviceAddActivity is cast to MusicContentPagersActivity, so
		// the far-field screen must be hosted by one of the two.
		if (activity instanceof LinkDeviceAddActivity) {
			activity.finish();
			// finish() only schedules the close, so the session reset still runs right after it.
			DeviceSessionManager.getInstance().reset();
		} else {
			((MusicContentPagersActivity) activity).switchToPage(2);
		}
	}
}
