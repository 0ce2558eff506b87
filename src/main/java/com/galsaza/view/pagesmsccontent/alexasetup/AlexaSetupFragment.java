/*
 * Builds the first setup page once and reuses it. onCreateView inflates the layout only when no
 * view is kept, fills the device label from the DeviceInfo given through setDevice, and wires the
 * two buttons to SignInClickListener and OptionNavClickListener, which both read this fragment
 * back. setDevice must run before the view is created, or the label keeps its layout text.
 * onDestroyView detaches the kept view so the same instance can be attached to a new container.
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
 * Page 0 of the launcher. It shows the device name and offers to sign in with Amazon or to skip
 * to the Alexa option screen.
 */
public final class AlexaSetupFragment extends Fragment {
	/**
	 * Kept across view recreation; null until the first onCreateView.
	 */
	private View rootView = null;

	DeviceInfo device = null;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so it is not attached here; the fragment manager adds the
		// returned view to the container.
		if ((rootView == null))
			rootView = inflater.inflate(R.layout.frag_amazon_alexa_option_fabriq, null);

		// Resources come from the application instance, not from the fragment's activity.
		Resources resources = WAApplication.instance.getResources();
		rootView.setBackgroundColor(resources.getColor(R.color.content_bg));

		// The alias is preferred; the device name is shown only when the alias is empty.
		if (device != null) {
			String name = device.alias;
			if (StringUtils.isEmpty(name)) {
				name = device.name;
			}
			((TextView) rootView.findViewById(R.id.device_name)).setText(name);
		}

		((TextView) rootView.findViewById(R.id.tv_learnMore)).setText(resources.getString(R.string.alexa_setup_info));

		Button signInButton = (Button) rootView.findViewById(R.id.vbtn1);
		signInButton.setText(resources.getString(R.string.alexa_sign_in_with_amazon));
		signInButton.setOnClickListener(new SignInClickListener(this));

		Button skipButton = (Button) rootView.findViewById(R.id.vbtn2);
		skipButton.setText(resources.getString(R.string.alexa_skip));
		skipButton.setOnClickListener(new OptionNavClickListener(this));

		return rootView;
	}

	// The kept rootView leaves its parent, so the next onCreateView can hand it out again.
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		if (rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	public final void setDevice(DeviceInfo deviceInfo) {
		this.device = deviceInfo;
	}
}
