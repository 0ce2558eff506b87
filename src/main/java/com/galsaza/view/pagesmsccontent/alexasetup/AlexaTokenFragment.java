/*
 * Shows a plain centred label while the authorization code held in accountToken is sent to the
 * device, then hands over to the success or the error screen. Callers set the device, the token
 * and inLinkFlow before the fragment is shown. onResume starts the submission once, and
 * TokenSubmitCallback reports the device's answer back through showResult. inLinkFlow decides how
 * the next screen is placed: pushed by LinkDeviceAddActivity, or swapped into R.id.vfrag without a
 * back stack entry.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.action.login.DeviceLoginAction;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.account.AccountToken;
import com.galsaza.model.account.AccountType;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;
import com.galsaza.view.pagesmsccontent.FragmentNavigator;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

/**
 * Gives the Amazon authorization code to the device and then shows the success or the error
 * screen. Without a code the device already holds its tokens, so success follows at once.
 */
public final class AlexaTokenFragment extends Fragment {
	private TextView rootView = null;

	DeviceInfo device = null;
	AccountToken accountToken = null;
	AccountType accountType = null;
	boolean inLinkFlow = false;
	/**
	 * Keeps a resume after a pause from submitting the code again; it is never set back to true.
	 */
	private boolean firstResume = true;

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The label is built in code on the first call and reused for every later view creation.
		if ((rootView == null)) {
			Resources resources = WAApplication.instance.getResources();
			rootView = new TextView(getActivity());
			rootView.setGravity(Gravity.CENTER);
			rootView.setText(resources.getString(R.string.alexa_authorizing));
			rootView.setTextColor(resources.getColor(R.color.white));
			rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
		}
		return rootView;
	}

	// Shows the success screen when the device took the code, else the error screen
	static void showResult(AlexaTokenFragment fragment, boolean accepted) {
		Fragment next;
		if (accepted) {
			AlexaLoginSuccessFragment successFragment = new AlexaLoginSuccessFragment();
			successFragment.setDevice(fragment.device);
			next = successFragment;
		} else {
			AlexaLoginErrorFragment errorFragment = new AlexaLoginErrorFragment();
			errorFragment.setDevice(fragment.device);
			// Only the error screen is given inLinkFlow, so its retry button can place the next
			// sign-in screen the same way.
			errorFragment.setInLinkFlow(fragment.inLinkFlow);
			next = errorFragment;
		}
		// In the link flow the activity is cast to LinkDeviceAddActivity, so this fragment must
		// then be hosted by it.
		if (fragment.inLinkFlow) {
			((LinkDeviceAddActivity) fragment.getActivity()).showFragment(next, true);
		} else {
			FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, next, false);
		}
	}

	public final void setDevice(DeviceInfo deviceInfo) {
		this.device = deviceInfo;
	}

	public final void setAccountToken(AccountToken token) {
		this.accountToken = token;
	}

	public final void setInLinkFlow(final boolean flag) {
		this.inLinkFlow = flag;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The code is submitted only on the first resume.
		if (firstResume) {
			firstResume = false;
			// A token with the code "" counts the same as no token and goes straight to success.
			if (accountToken != null && !StringUtils.isEmpty(accountToken.code)) {
				DeviceLoginAction.submitCode(device, accountToken.code, new TokenSubmitCallback(this));
			} else {
				showResult(this, true);
			}
		}
	}
}
