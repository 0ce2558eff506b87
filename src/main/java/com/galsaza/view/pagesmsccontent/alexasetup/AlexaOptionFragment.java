/*
 * Shows the Alexa option screen with the device name, a button that opens the Alexa app or its
 * store page, a button that continues into this app, and a "learn more" sentence whose Alexa App
 * label is a tappable link. onCreate must run before onCreateView because it loads the resources
 * used for every label. OptionClickListener and AppLinkSpan read the package-private fields and
 * call the static launchAlexaApp and openAppStore helpers, which post store navigation through the
 * shared handler.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;

import java.util.List;

public final class AlexaOptionFragment extends Fragment {
	private View rootView = null;
	/**
	 * Read by AppLinkSpan for the link colour; stays null until onCreate.
	 */
	Resources resources = null;
	
	/**
	 * Both buttons are package-private so OptionClickListener can tell them apart by identity.
	 */
	Button openAppButton;
	Button continueButton;
	private TextView deviceNameText;
	
	/**
	 * openAppStore posts OptionMarketRunnable here; it is bound to the looper of the thread that
	 * built the fragment.
	 */
	Handler handler = new Handler();
	
	private DeviceInfo device = null;
	/**
	 * Starts false; OptionClickListener reads it through getInLinkFlow to choose between finishing
	 * the activity and switching pages.
	 */
	private boolean inLinkFlow = false;

	/**
	 * A single listener serves both buttons and tells them apart by comparing the clicked view.
	 */
	View.OnClickListener clickListener = new OptionClickListener(this);

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflated once per instance with no parent container.
		if ((rootView == null))
			rootView = inflater.inflate(R.layout.frag_amazon_alexa_option_fabriq, null);

		openAppButton = (Button) rootView.findViewById(R.id.vbtn1);
		continueButton = (Button) rootView.findViewById(R.id.vbtn2);
		deviceNameText = (TextView) rootView.findViewById(R.id.device_name);
		// Continue_to_App acts as a format pattern that receives the app title.
		continueButton.setText(String.format(
				resources.getString(R.string.Continue_to_App),
				resources.getString(R.string.app_title)));

		// The alias is preferred, and the device name is used only when the alias is empty.
		if (device != null) {
			String name = device.alias;
			if (StringUtils.isEmpty(name)) {
				name = device.name;				
			}
			
			if (deviceNameText != null) {
				deviceNameText.setText(name);
			}
    	}
		
		if (continueButton != null)
			this.continueButton.setOnClickListener(clickListener);

		if (openAppButton != null)
			this.openAppButton.setOnClickListener(clickListener);

		TextView linkTxt = (TextView) rootView.findViewById(R.id.tv_learnMore);

		if (linkTxt != null) {
			Context context = WAApplication.instance.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			// A null launch intent means the Alexa app is not installed or not launchable, which
			// selects the "open the" or "download the" wording.
			final Intent intent = packageManager.getLaunchIntentForPackage("com.amazon.dee.app");
			boolean alexaAppExisted = (intent != null);	
			
			if (alexaAppExisted) {
				linkTxt.setText(Html
						.fromHtml(String
								.format("%s %s",
										resources
												.getString(R.string.To_learn_more_and_access_additional_features)
												+ " "
												+ resources
														.getString(
																R.string.open_the)
														.toString()
														.toLowerCase()
												+ " ",
										"<font color=#10E3BC>" + resources.getString(R.string.Alexa_App).toString() + "</font>")));
			} else {
				linkTxt.setText(Html
						.fromHtml(String
								.format("%s %s",
										resources
												.getString(R.string.To_learn_more_and_access_additional_features)
												+ " "
												+ resources
														.getString(
																R.string.download_the)
														.toString()
														.toLowerCase()
												+ " ",
										"<font color=#10E3BC>" + resources.getString(R.string.Alexa_App).toString() + "</font>")));
			}
			
			// The label's position in the plain text is where the link begins; indexOf gives -1 if
			// the label is absent, and setSpan rejects that.
			int start4Link = linkTxt.getText().toString().indexOf(resources.getString(R.string.Alexa_App));

			// Rebuilding from toString discards the HTML font colour, so
			// AppLinkSpan.updateDrawState sets the visible link colour.
			SpannableString ss = new SpannableString(linkTxt.getText().toString());

			ClickableSpan span = new AppLinkSpan(this);
			// The link covers the label through the current end; the full stop appended next lies
			// outside the exclusive span.
			ss.setSpan(span, start4Link, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			linkTxt.setText(ss);
			linkTxt.append(".");
			linkTxt.setHighlightColor(Color.TRANSPARENT);
						
			// Without LinkMovementMethod the ClickableSpan never receives taps.
			linkTxt.setMovementMethod(LinkMovementMethod.getInstance());
		}

		return rootView;
	}

	// Returns whether the Alexa app is installed; starts it when launch is set
	static boolean launchAlexaApp(AlexaOptionFragment fragment, boolean launch) {
		// With launch false this only reports whether the Alexa app can be launched, which lets
		// AppLinkSpan check before acting.
		Intent intent = WAApplication.instance.getApplicationContext().getPackageManager()
				.getLaunchIntentForPackage("com.amazon.dee.app");
		if (intent != null) {
			if (launch) {
				fragment.startActivity(intent);
			}
			return true;
		}
		return false;
	}

	static void openAppStore(AlexaOptionFragment fragment) {
		// The runnable is queued only when the Play Store package offers an app-market activity
		// and the handler is set; otherwise the call has no effect.
		if (isPackageInMarket(WAApplication.instance.getBaseContext(), "com.android.vending") && fragment.handler != null) {
			fragment.handler.post(new OptionMarketRunnable(fragment));
		}
	}

	/**
	 * Queries activities that handle MAIN with APP_MARKET and returns true at the first whose
	 * package equals pkgName; a null context or an empty list gives false.
	 */
	static boolean isPackageInMarket(Context context, String pkgName) {
		if (context == null) {
			return false;
		}

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_APP_MARKET);
		List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);

		if (resInfoList == null || resInfoList.size() == 0) {
			return false;
		}

		boolean flag = false;
		int size = resInfoList.size();
		for (int i = 0; i < size; ++i) {
			// An empty default makes an entry whose lookup throws fail the isEmpty test and get
			// skipped.
			String packageName = "";
			try {
				packageName = resInfoList.get(i).activityInfo.packageName;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!TextUtils.isEmpty(packageName)
					&& packageName.equals(pkgName)) {
				flag = true;
				break;
			}
		}

		return flag;
	}
	
    /**
     * Must be set before the view is created for the name to be shown.
     */
    public final void setDevice(DeviceInfo deviceInfo) {
    	this.device = deviceInfo;
    }

    public final boolean getInLinkFlow() {
    	return this.inLinkFlow;
    }
    
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = WAApplication.instance.getResources();
	}
}
