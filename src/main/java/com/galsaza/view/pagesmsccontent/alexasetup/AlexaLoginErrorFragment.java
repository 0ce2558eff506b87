/*
 * onCreateView reuses one inflated view across calls and fills it from device, which must be set
 * before the view is made. The shared layout's second button is hidden, and the first becomes the
 * sign-in-again button. A tap on it goes to a SignInAgainClickListener built with this fragment.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;

/**
 * Tells that the Amazon sign-in failed for the device and offers to sign in again.
 */
public final class AlexaLoginErrorFragment extends Fragment {
	private View rootView = null;

	DeviceInfo device = null;
	boolean inLinkFlow = false;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is kept across onCreateView calls; the text and listener below are set again
		// each time.
		if ((rootView == null))
			rootView = inflater.inflate(R.layout.frag_amazon_alexa_option_fabriq, null);

		Resources resources = WAApplication.instance.getResources();

		// Without a device, the name view keeps whatever the layout or an earlier call put there.
		if (device != null) {
			String name = device.alias;
			// A null or empty alias falls back to name, so an empty alias is never shown in its
			// place.
			if (StringUtils.isEmpty(name)) {
				name = device.name;
			}
			((TextView) rootView.findViewById(R.id.device_name)).setText(name);
		}

		((TextView) rootView.findViewById(R.id.tv_learnMore)).setText(resources.getString(R.string.alexa_login_error_info));

		Button retryButton = (Button) rootView.findViewById(R.id.vbtn1);
		retryButton.setText(resources.getString(R.string.alexa_sign_in_again));
		retryButton.setOnClickListener(new SignInAgainClickListener(this));

		// GONE also removes the button from the layout, not just from sight.
		rootView.findViewById(R.id.vbtn2).setVisibility(View.GONE);

		return rootView;
	}

	public final void setDevice(DeviceInfo deviceInfo) {
		this.device = deviceInfo;
	}

	public final void setInLinkFlow(final boolean flag) {
		this.inLinkFlow = flag;
	}
}
