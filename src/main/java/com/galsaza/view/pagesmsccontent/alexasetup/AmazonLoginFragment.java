/*
 * Runs the Amazon login for a device inside a WebView and moves to the token or error screen based
 * on what the page reports. onCreateView configures the WebView with a JavaScript bridge and
 * LoginWebViewClient, and the first onResume calls startLogin, which shows the progress layout and
 * asks DeviceLoginAction to begin. Page content passes through handlePageContent, which matches
 * text markers and navigates either through LinkDeviceAddActivity in the link flow or through
 * FragmentNavigator otherwise. The device, account token, account type and link-flow flag are
 * shared with the helper classes through package-private fields.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public final class AmazonLoginFragment extends Fragment
{
	public View rootView = null;
	public Resources resources = null;
	/**
	 * The layout startLogin makes visible and setLoadingVisible or a result page hides.
	 */
	RelativeLayout contentLayout = null;
	private ImageView loadingImage = null;
	private TextView loadingText = null;	
	WebView webView = null;
	WebSettings webSettings = null;
    /**
     * Built from the "code" value of a successful result and passed to AlexaTokenFragment.
     */
    AccountToken accountToken = null;
	DeviceInfo device = null;
    /**
     * Chooses the navigation path: LinkDeviceAddActivity.showFragment or back-stack popping when
     * true, FragmentNavigator when false.
     */
    boolean inLinkFlow = false;
    private boolean reloadPending = false;
	AccountType accountType = null;
    Handler handler = new UiHandler(this);
    /**
     * Makes onResume start the login only once per fragment instance.
     */
    private boolean firstResume = true;
    
    /**
     * Both flags are reset on every view creation; startLogin sets loginStarted.
     */
    public boolean loginPending = false;
    public boolean loginStarted = false;
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	
		if ((rootView == null))
			 rootView = inflater.inflate(R.layout.frag_amazon_login, null);
		
		resources = WAApplication.instance.getResources();
		
		contentLayout =(RelativeLayout) rootView.findViewById(R.id.vlayout);
		loadingImage = (ImageView) rootView.findViewById(R.id.iv_loading);
    	loadingText = (TextView) rootView.findViewById(R.id.txt_loading);
    	    	
    	// The loading image's background must be an AnimationDrawable or this cast fails;
    	// setOneShot(false) loops it.
    	AnimationDrawable frameAnimation = (AnimationDrawable) loadingImage.getBackground();
        frameAnimation.setOneShot(false);
        frameAnimation.start();
		
		this.webView = (WebView)rootView.findViewById(R.id.id_webView);
        this.webSettings = this.webView.getSettings();
        // JavaScript must be on for the page to reach the bridge registered under the name
        // local_obj.
        this.webSettings.setJavaScriptEnabled(true);
        
        this.webView.addJavascriptInterface(new LocalJsBridge(this), "local_obj");
                        
        webSettings.setDomStorageEnabled(true);
        
        this.webView.requestFocus();
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // LoginWebViewClient receives this fragment so it can report page events back.
        webView.setWebViewClient(new LoginWebViewClient(this));
        loginPending = false;
        loginStarted = false;
        
        rootView.setBackgroundColor(resources.getColor(R.color.content_bg));
		
		Button prevButton = (Button) rootView.findViewById(R.id.veasy_link_prev);
        if (prevButton != null) {
        	prevButton.setText(resources.getString(R.string.global_back));
        	prevButton.setOnClickListener(new BackClickListener(this));
        }
        
        Button nextButton = (Button) rootView.findViewById(R.id.veasy_link_next);
        if (nextButton != null) {
        	nextButton.setVisibility(View.INVISIBLE);
        }

        TextView titleText = (TextView) rootView.findViewById(R.id.vtxt_title);
        if (titleText != null) {
        	titleText.setText(resources.getString(R.string.Amazon_Login).toUpperCase());
        }
		
		return rootView;
		
	}
	
	/**
	 * Does nothing without a device; otherwise it marks the login as started, shows the progress
	 * layout and requests login with LoginCallback. It is synchronized on the fragment instance.
	 */
	private synchronized void startLogin() {
        if (device == null)
    		return;
    	
		loginStarted = true;
		
	    
		contentLayout.setVisibility(View.VISIBLE);
    	
		DeviceLoginAction.requestLogin(device, new LoginCallback(this));
		
	}
	
	/**
	 * GONE rather than INVISIBLE, so the hidden layout takes no space.
	 */
	static void setLoadingVisible(AmazonLoginFragment fragment, boolean visible) {
		fragment.contentLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	
	// Reacts to the content of the login page as reported by the web view
	static void handlePageContent(AmazonLoginFragment fragment, String content) {
		if (content.contains("device tokens ready")) {
			Log.i("APP-UI", "device tokens ready");
			AlexaTokenFragment tokenFragment = new AlexaTokenFragment();
			tokenFragment.setDevice(fragment.device);
			tokenFragment.setAccountToken(fragment.accountToken);
			tokenFragment.setInLinkFlow(fragment.inLinkFlow);
			// In the link flow the hosting activity must be a LinkDeviceAddActivity for this cast
			// to succeed.
			if (fragment.inLinkFlow) {
				((LinkDeviceAddActivity) fragment.getActivity()).showFragment(tokenFragment, true);
			} else {
				FragmentNavigator.addFragment(fragment.getActivity(), R.id.vfrag, tokenFragment, false);
			}
		} else if (content.contains("MissingParams")) {
			Log.i("APP-UI", "Missing Params");
			AlexaLoginErrorFragment errorFragment = new AlexaLoginErrorFragment();
			errorFragment.setDevice(fragment.device);
			errorFragment.setInLinkFlow(fragment.inLinkFlow);
			if (fragment.inLinkFlow) {
				// In the link flow an error returns to the previous screen by popping the back
				// stack instead of replacing this one.
				fragment.getActivity().getSupportFragmentManager().popBackStack();
			} else {
				FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, errorFragment, false);
			}
		} else if (content.contains("\"state\":\"ok\"") || content.contains("\"state\":\"fail\"")) {
			// The progress layout is hidden before parsing, so it also stays hidden if the JSON
			// fails to parse.
			fragment.contentLayout.setVisibility(View.GONE);
			// the result JSON arrives wrapped in html tags
			String json = content.replace("<head>", "").replace("</head>", "").replace("<body>", "").replace("</body>", "");
			try {
				JSONObject object = new JSONObject(json);
				// Empty defaults route a missing key to the error branch.
				String state = "";
				String code = "";
				if (object.has("state")) {
					state = object.getString("state");
				}
				if (object.has("code")) {
					code = object.getString("code");
				}
				Log.i("APP-UI", "Login State = " + state);
				if (state.equals("ok") && !StringUtils.isEmpty(code)) {
					fragment.accountToken = new AccountToken();
					fragment.accountToken.code = code;
					AlexaTokenFragment tokenFragment = new AlexaTokenFragment();
					tokenFragment.setDevice(fragment.device);
					tokenFragment.setAccountToken(fragment.accountToken);
					tokenFragment.accountType = fragment.accountType;
					tokenFragment.setInLinkFlow(fragment.inLinkFlow);
					if (fragment.inLinkFlow) {
						((LinkDeviceAddActivity) fragment.getActivity()).showFragment(tokenFragment, true);
					} else {
						FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, tokenFragment, false);
					}
				} else {
					AlexaLoginErrorFragment errorFragment = new AlexaLoginErrorFragment();
					errorFragment.setDevice(fragment.device);
					errorFragment.setInLinkFlow(fragment.inLinkFlow);
					if (fragment.inLinkFlow) {
						fragment.getActivity().getSupportFragmentManager().popBackStack();
					} else {
						FragmentNavigator.replaceFragment(fragment.getActivity(), R.id.vfrag, errorFragment, false);
					}
				}
			} catch (JSONException e) {
				// On a parse failure only the stack trace is printed, and the screen does not
				// change.
				e.printStackTrace();
			}
		}
	}
	
    /**
     * Must be set before the first onResume, or startLogin returns without doing anything.
     */
    public final void setDevice(DeviceInfo deviceInfo) {
    	this.device = deviceInfo;
    }
    
    public final void setInLinkFlow(final boolean flag) {
    	this.inLinkFlow = flag;
    }
    
    public final boolean getInLinkFlow() {
    	return this.inLinkFlow;
    }
    
	public final void markReloadPending() {
		reloadPending = true;
	}
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    /**
     * Later resumes, such as returning from another screen, do not restart the login.
     */
    @Override
    public final void onResume() {
		super.onResume();
    	if (firstResume) {
			startLogin();
			firstResume = false;
    	}
	}
		
}
