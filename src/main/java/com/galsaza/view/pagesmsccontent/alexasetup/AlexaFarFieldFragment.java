/*
 * Shows the far-field Alexa setup screen: the device's display name, a continue button, a "learn
 * more" sentence whose trailing Alexa App label is tappable, and a looping set of images driven by
 * view animations. onCreate must run before onCreateView because it loads the resources every
 * label is built from. FarFieldLinkSpan and the button listener call back into the static
 * launchAlexaApp and openAppStore helpers, which share this fragment's handler. fillDrawables runs
 * at the end of every onCreateView and depends on the three image views already being looked up.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.resources.ResourceLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.DeviceInfo;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.alarm.util.StringUtils;

import java.util.List;

public final class AlexaFarFieldFragment extends Fragment {
	/**
	 * Kept across onCreateView calls so the layout is inflated only once per fragment instance;
	 * child views are still looked up again on every call.
	 */
	private View rootView = null;
	/**
	 * Package-private because FarFieldLinkSpan reads it to colour the link; it stays null until
	 * onCreate runs.
	 */
	Resources resources = null;

	Button openAppButton;
	private TextView deviceNameText;

	/**
	 * Bound to the looper of the thread that constructs the fragment; openAppStore posts its
	 * market runnable here instead of running it inline.
	 */
	Handler handler = new Handler();

	private DeviceInfo device = null;
	
	boolean animating = false;

	Animation fingerAnimation = null;
	Animation fingerBackAnimation = null;
	
	Animation alphaAnimation = null;
	
	/**
	 * Selects the blue or red top image; fillDrawables flips it only when a drawable was found, so
	 * repeated calls alternate: true shows blue and becomes false, and the next call shows red.
	 */
	boolean useBlueImage = true;

	ImageView topImage = null;
	ImageView bottomImage = null;
	ImageView fingerImage = null;
	
	/**
	 * Each listener is created once per fragment and attached to its animation in fillDrawables.
	 */
	private Animation.AnimationListener fingerListener = new FingerAnimationListener(this);
	
	private Animation.AnimationListener fingerBackListener = new FingerBackAnimationListener(this);

	private Animation.AnimationListener alphaListener = new AlphaAnimationListener(this);
	
	View.OnClickListener clickListener = new FarFieldClickListener(this);	
	
	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
    	
		// Inflated with a null parent, so the root takes no layout params from the container.
		if ((rootView == null))
			rootView = inflater.inflate(R.layout.frag_amazon_alexa_option_far_field, null);

		openAppButton = (Button) rootView.findViewById(R.id.vbtn1);
		deviceNameText = (TextView) rootView.findViewById(R.id.device_name);
		// Continue_to_App is used as a format pattern that receives the app title.
		openAppButton.setText(String.format(
				resources.getString(R.string.Continue_to_App),
				resources.getString(R.string.app_title)));

		// The alias is preferred, and the plain device name is used only when the alias is empty;
		// without a device the name view keeps its layout text.
		if (device != null) {
			String name = device.alias;
			if (StringUtils.isEmpty(name)) {
				name = device.name;				
			}
			
			if (deviceNameText != null) {
				deviceNameText.setText(name);
			}
    	}

		TextView linkTxt = (TextView) rootView.findViewById(R.id.tv_learnMore);

		if (linkTxt != null) {
			Context context = WAApplication.instance.getApplicationContext();
			PackageManager packageManager = context.getPackageManager();
			// A null launch intent means the Alexa package is not installed or has no launchable
			// activity; that picks the "open the" or "download the" wording.
			final Intent intent = packageManager.getLaunchIntentForPackage("com.amazon.dee.app");
			boolean alexaAppExisted = (intent != null);	
			
			if (alexaAppExisted) {
				// The "%s %s" pattern joins the intro and verb phrase to the Alexa App label,
				// which is wrapped in a font tag for Html.fromHtml.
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
			
			// The plain-text position of the label marks where the link starts; the label must be
			// present, because indexOf returns -1 and setSpan rejects a negative start.
			int start4Link = linkTxt.getText().toString().indexOf(resources.getString(R.string.Alexa_App));

			// Copying through toString drops the font colour span from fromHtml, so the link
			// colour comes only from FarFieldLinkSpan.updateDrawState.
			SpannableString ss = new SpannableString(linkTxt.getText().toString());

			ClickableSpan span = new FarFieldLinkSpan(this);
			// The span runs from the label to the current end; the full stop appended afterwards
			// falls outside the exclusive span, so tapping it does nothing.
			ss.setSpan(span, start4Link, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			linkTxt.setText(ss);
			linkTxt.append(".");
			// A transparent highlight stops the tapped link from flashing a background colour.
			linkTxt.setHighlightColor(Color.TRANSPARENT);
						
			// LinkMovementMethod is required for the ClickableSpan to receive taps at all.
			linkTxt.setMovementMethod(LinkMovementMethod.getInstance());			
			
		}
		
		this.topImage = (ImageView)rootView.findViewById(R.id.vimg1);
		this.bottomImage = (ImageView)rootView.findViewById(R.id.vimg3);
		this.fingerImage = (ImageView)rootView.findViewById(R.id.vimg2);
		
		if (openAppButton != null)
			this.openAppButton.setOnClickListener(clickListener);
		
		fillDrawables();
		
		return rootView;
	}

	// Returns whether the Alexa app is installed; starts it when launch is set
	static boolean launchAlexaApp(AlexaFarFieldFragment fragment, boolean launch) {
		// The same package lookup as in onCreateView, so the link wording and the click behaviour
		// agree about whether the app is installed.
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

	/**
	 * Nothing happens unless an app-market activity from the Play Store package exists and the
	 * handler is set; otherwise FarFieldMarketRunnable is queued on the handler.
	 */
	static void openAppStore(AlexaFarFieldFragment fragment) {
		if (isPackageInMarket(WAApplication.instance.getBaseContext(), "com.android.vending") && fragment.handler != null) {
			fragment.handler.post(new FarFieldMarketRunnable(fragment));
		}
	}

	/**
	 * Resolves every activity that handles MAIN with the APP_MARKET category and reports whether
	 * one belongs to pkgName; a null context or an empty result gives false.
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
			// Starts empty so an entry whose package lookup throws is skipped by the isEmpty check
			// rather than matched.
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
     * Must be called before the view is created for the device name to appear.
     */
    public final void setDevice(DeviceInfo deviceInfo) {
    	this.device = deviceInfo;
    }

    @Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = WAApplication.instance.getResources();

	}
	
    @Override
    public final void onResume() {
		super.onResume();
	}
    
    /**
     * Restarts the image sequence: sets the top image, starts the finger animation immediately,
     * hides the bottom image and prepares the alpha animation with its listener without starting
     * it. Each drawable is looked up by name and may be null, in which case that image keeps
     * whatever it showed before.
     */
    void fillDrawables() {
		//top image
		animating = true;
		topImage = (ImageView)rootView.findViewById(R.id.vimg1);
		Drawable drawable1 = useBlueImage? 
				ResourceLoader.getDrawable("sourcemanage_alexa_success_01_blue")
				: ResourceLoader.getDrawable("sourcemanage_alexa_success_01_red");
		
		if (drawable1 != null) {
			topImage.setImageDrawable(drawable1);
			// Flipping only after a successful load keeps the colour choice unchanged when a
			// drawable is missing.
			useBlueImage = !useBlueImage;
		}
		
		//finger image		
		Drawable drawable0 = ResourceLoader.getDrawable("sourcemanage_alexa_success_02");
		if (drawable0 != null) {
			fingerImage.setImageDrawable(drawable0);
		}
	
		fingerAnimation = AnimationUtils.loadAnimation(WAApplication.instance.getApplicationContext(), R.anim.anim_img_finger);
		fingerBackAnimation = AnimationUtils.loadAnimation(WAApplication.instance.getApplicationContext(), R.anim.anim_img_finger_back);		
		
		// The listeners must be attached before startAnimation, or the first run's callbacks are
		// not delivered.
		fingerAnimation.setAnimationListener(fingerListener);
		fingerBackAnimation.setAnimationListener(fingerBackListener);

		fingerImage.startAnimation(fingerAnimation);
		
		//bottom image
		bottomImage.setVisibility(View.INVISIBLE);
		
		Drawable drawable2 = ResourceLoader.getDrawable("sourcemanage_alexa_success_03");
		if (drawable2 != null) {
			bottomImage.setImageDrawable(drawable2);
		}

		alphaAnimation = AnimationUtils.loadAnimation(WAApplication.instance.getApplicationContext(), R.anim.anim_img_alpha);
		alphaAnimation.setAnimationListener(alphaListener);
    }
    
}
