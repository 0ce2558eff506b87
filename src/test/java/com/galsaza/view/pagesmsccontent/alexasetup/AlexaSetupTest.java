/*
 * Walks the Alexa setup screens, starting either from the launcher's first page or from
 * LinkDeviceAddActivity. Each screen is found as the fragment in R.id.vfrag, and taps on its
 * buttons move it on. The sign-in WebView does not load pages under Robolectric, so the tests call
 * the WebViewClient's callbacks by hand. They fetch form results from the local sign-in server and
 * pass the HTML to the page's local_obj JavaScript bridge. Store and Alexa app activities are
 * registered in the shadow package manager to choose which intent an "open app" button starts.
 */
package com.galsaza.view.pagesmsccontent.alexasetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.Animation;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.galsaza.StandIns;
import com.galsaza.model.DeviceInfo;
import com.galsaza.model.session.DeviceSessionManager;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.easylink.LinkDeviceAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;

import java.net.URL;
import java.util.Scanner;

/** Alexa setup: setup page, Amazon sign-in through the stand-ins, token, success, far-field, option screen, link flow. */
@RunWith(RobolectricTestRunner.class)
public class AlexaSetupTest
{
    @Before
    public void setUp()
    {
        StandIns.start();
        // frames wait for the clock, so the far-field screen's endless animation lets the looper idle
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown()
    {
        StandIns.stop();
    }

    @Test
    public void setupPageShowsTheDeviceAndLeadsToSignInOrOptions()
    {
        MusicContentPagersActivity a = launcher();
        AlexaSetupFragment setup = setupPage(a);
        // The setup page shows the device held by the session manager.
        assertSame(DeviceSessionManager.getInstance().getDevice(), setup.device);
        assertEquals(a.getString(R.string.device_name), text(setup.getView(), R.id.device_name));
        // vbtn2 leads to the option screen; vbtn1, below, opens sign-in for the same device.
        setup.getView().findViewById(R.id.vbtn2).performClick();
        StandIns.settle();
        assertTrue(top(a) instanceof AlexaOptionFragment);
        setup.getView().findViewById(R.id.vbtn1).performClick();
        StandIns.settle();
        assertSame(setup.device, ((AmazonLoginFragment) top(a)).device);
    }

    @Test
    public void signInLoadsTheSpeakersPageAndBackLeaves()
    {
        MusicContentPagersActivity a = launcher();
        AmazonLoginFragment login = signIn(a);
        // Sign-in is served by the local server on StandIns.SIGN_IN_PORT.
        assertEquals("http://127.0.0.1:" + StandIns.SIGN_IN_PORT + "/ap/signin", url(login));
        WebViewClient client = shadowOf(login.webView).getWebViewClient();
        // The page's start and finish are replayed by hand: the content layout covers the page
        // while it loads and is hidden once it has finished.
        client.onPageStarted(login.webView, url(login), null);
        assertEquals(View.VISIBLE, login.contentLayout.getVisibility());
        client.onPageFinished(login.webView, url(login));
        assertEquals(View.GONE, login.contentLayout.getVisibility());
        // On finish the fragment loads a javascript: URL that hands the page source to local_obj,
        // which showPage imitates.
        assertTrue(url(login).startsWith("javascript:window.local_obj.showSource("));
        // The back button pops the sign-in screen and leaves the container empty.
        login.getView().findViewById(R.id.veasy_link_prev).performClick();
        StandIns.settle();
        assertNull(top(a));
    }

    @Test
    public void unreachableSpeakerShowsTheErrorScreen()
    {
        MusicContentPagersActivity a = launcher();
        DeviceInfo away = new DeviceInfo();
        // Nothing answers at this address, so the sign-in request to the speaker fails.
        away.address = "http://127.0.0.1:1/";
        away.name = "Away";
        // setupPage returns the same fragment on each call, so the device set here is the one the
        // next click uses.
        setupPage(a).device = away;
        setupPage(a).getView().findViewById(R.id.vbtn1).performClick();
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginErrorFragment);
        assertEquals("Away", text(top(a).getView(), R.id.device_name));
    }

    @Test
    public void filledFormGivesTheSpeakerItsCode() throws Exception
    {
        MusicContentPagersActivity a = launcher();
        AmazonLoginFragment login = signIn(a);
        // The server's answer to a filled form is handed to the bridge as if the page had loaded
        // it.
        showPage(login, fetch(url(login) + "/submit?email=me%40home&password=pw"));
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginSuccessFragment);
    }

    @Test
    public void failedOrRefusedSignInShowsTheErrorScreenThatSignsInAgain() throws Exception
    {
        MusicContentPagersActivity a = launcher();
        AmazonLoginFragment login = signIn(a);
        // Empty fields make the sign-in fail; the error screen's vbtn1 starts sign-in again.
        showPage(login, fetch(url(login) + "/submit?email=&password="));
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginErrorFragment);
        top(a).getView().findViewById(R.id.vbtn1).performClick();
        StandIns.waitFor(() -> top(a) instanceof AmazonLoginFragment && url((AmazonLoginFragment) top(a)) != null);
        login = (AmazonLoginFragment) top(a);
        // a code Amazon never issued: the speaker refuses it
        String page = fetch(url(login) + "/submit?email=me%40home&password=pw");
        // An x is put in front of the code's value, so the code sent to the speaker no longer
        // matches what the server issued.
        showPage(login, page.replace("\"code\":\"", "\"code\":\"x"));
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginErrorFragment);
    }

    @Test
    public void successScreenLeadsToALoopingFarFieldScreen()
    {
        MusicContentPagersActivity a = launcher();
        // A page with this body is enough to reach the success screen, without a form being
        // submitted.
        showPage(signIn(a), "<body>device tokens ready</body>");
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginSuccessFragment);
        View success = top(a).getView();
        assertEquals(a.getString(R.string.device_name), text(success, R.id.device_name));
        assertEquals(a.getString(R.string.alexa_set_a_timer_for_20_mins), text(success, R.id.vtxt4));
        success.findViewById(R.id.vbtn1).performClick();
        StandIns.settle();
        AlexaFarFieldFragment far = (AlexaFarFieldFragment) top(a);
        // finger in, finger back, picture fades in, next round
        Animation first = far.fingerAnimation;
        // A new fingerAnimation object shows that one round has ended and the next has begun.
        StandIns.waitFor(() -> far.fingerAnimation != first);
        assertTrue(far.animating);

        // The store must be registered before the link can start anything.
        addStore();
        clickLink(far.getView());
        StandIns.settle();
        assertEquals("market://details?id=com.amazon.dee.app", shadowOf(a).getNextStartedActivity().getDataString());
        // Here "open app" switches the launcher to page 2 and empties the fragment container.
        far.openAppButton.performClick();
        StandIns.settle();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vpager)).getCurrentItem());
        assertNull(top(a));
    }

    @Test
    public void optionScreenOpensTheAlexaAppOrItsStorePage()
    {
        MusicContentPagersActivity a = launcher();
        setupPage(a).getView().findViewById(R.id.vbtn2).performClick();
        StandIns.settle();
        AlexaOptionFragment option = (AlexaOptionFragment) top(a);
        option.openAppButton.performClick();
        StandIns.settle();
        // With neither the store nor the Alexa app installed, the tap starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        addStore();
        option.openAppButton.performClick();
        StandIns.settle();
        assertEquals("market://details?id=com.amazon.dee.app", shadowOf(a).getNextStartedActivity().getDataString());
        ComponentName alexa = new ComponentName("com.amazon.dee.app", "com.amazon.dee.app.Main");
        // Once the Alexa app has a launcher activity, the same button starts the app instead of
        // the store.
        pm().addActivityIfNotPresent(alexa);
        pm().addIntentFilterForActivity(alexa, filter(Intent.CATEGORY_LAUNCHER));
        option.openAppButton.performClick();
        StandIns.settle();
        assertEquals("com.amazon.dee.app", shadowOf(a).getNextStartedActivity().getComponent().getPackageName());
        option.continueButton.performClick();
        StandIns.settle();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vpager)).getCurrentItem());
    }

    @Test
    public void linkFlowSignsInAndEndsWithAFreshSession() throws Exception
    {
        // Captured before the activity starts, to compare with the session's device at the end.
        DeviceInfo device = DeviceSessionManager.getInstance().getDevice();
        LinkDeviceAddActivity a = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        AmazonLoginFragment login = (AmazonLoginFragment) top(a);
        // In the link flow the sign-in screen comes up on its own and uses the session's current
        // device.
        assertTrue(login.getInLinkFlow());
        assertSame(device, login.device);
        StandIns.waitFor(() -> url(login) != null);
        showPage(login, fetch(url(login) + "/submit?email=&password="));
        StandIns.settle();
        // In the link flow a failed sign-in keeps the sign-in screen on top and shows no error
        // screen.
        assertSame(login, top(a));
        showPage(login, fetch(url(login) + "/submit?email=me%40home&password=pw"));
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginSuccessFragment);
        top(a).getView().findViewById(R.id.vbtn1).performClick();
        StandIns.settle();
        ((AlexaFarFieldFragment) top(a)).openAppButton.performClick();
        // Opening the app ends the link flow, and the session then holds a different device
        // object.
        assertTrue(a.isFinishing());
        assertNotSame(device, DeviceSessionManager.getInstance().getDevice());
    }

    @Test
    public void backFromTheLinkFlowsSuccessShowsTheTokenScreenAgain()
    {
        LinkDeviceAddActivity a = Robolectric.setupActivity(LinkDeviceAddActivity.class);
        AmazonLoginFragment login = (AmazonLoginFragment) top(a);
        StandIns.waitFor(() -> url(login) != null);
        showPage(login, "<body>device tokens ready</body>");
        StandIns.waitFor(() -> top(a) instanceof AlexaLoginSuccessFragment);
        // Going back from the success screen reveals the token screen underneath, and it is
        // visible again.
        a.onBackPressed();
        StandIns.settle();
        assertTrue(top(a) instanceof AlexaTokenFragment);
        assertTrue(top(a).getView().isShown());
    }

    private static MusicContentPagersActivity launcher()
    {
        MusicContentPagersActivity a = Robolectric.setupActivity(MusicContentPagersActivity.class);
        // Waits until page 0's fragment exists and has its view, which every helper below relies
        // on.
        StandIns.waitFor(() -> setupPage(a) != null && setupPage(a).getView() != null);
        return a;
    }

    private static AlexaSetupFragment setupPage(FragmentActivity a)
    {
        ViewPager pager = (ViewPager) a.findViewById(R.id.vpager);
        // Returns null while the pager has no adapter, so callers can poll it with waitFor.
        return pager.getAdapter() == null ? null : (AlexaSetupFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
    }

    private static AmazonLoginFragment signIn(MusicContentPagersActivity a)
    {
        setupPage(a).getView().findViewById(R.id.vbtn1).performClick();
        // The URL is loaded after the fragment appears, so both are awaited before url() can be
        // used.
        StandIns.waitFor(() -> top(a) instanceof AmazonLoginFragment && url((AmazonLoginFragment) top(a)) != null);
        return (AmazonLoginFragment) top(a);
    }

    private static Fragment top(FragmentActivity a)
    {
        return a.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    private static String url(AmazonLoginFragment login)
    {
        // The last URL the shadow WebView recorded, which includes javascript: URLs.
        return shadowOf(login.webView).getLastLoadedUrl();
    }

    /** What the page's script does once loaded: the html, wrapped in head tags, to local_obj. */
    private static void showPage(AmazonLoginFragment login, String html)
    {
        ((LocalJsBridge) shadowOf(login.webView).getJavascriptInterface("local_obj")).showSource("<head>" + html + "</head>");
    }

    private static String fetch(String url) throws Exception
    {
        try (Scanner s = new Scanner(new URL(url).openStream(), "UTF-8"))
        {
            // The \A delimiter makes the whole response body a single token.
            return s.useDelimiter("\\A").next();
        }
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ShadowPackageManager pm()
    {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    private static IntentFilter filter(String category)
    {
        // ACTION_MAIN with the given category; the launcher category makes an activity startable
        // as an app, the market category as a store.
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(category);
        return f;
    }

    private static void addStore()
    {
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        pm().addActivityIfNotPresent(store);
        pm().addIntentFilterForActivity(store, filter(Intent.CATEGORY_APP_MARKET));
    }

    private static void clickLink(View root)
    {
        TextView link = (TextView) root.findViewById(R.id.tv_learnMore);
        Spanned text = (Spanned) link.getText();
        // The first ClickableSpan is clicked directly, since performClick on the TextView does not
        // reach its spans.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
    }
}
