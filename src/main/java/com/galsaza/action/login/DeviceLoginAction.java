/*
 * Both requests go through get, which fetches a device URL on a new thread and reports back on the
 * main thread. requestLogin passes the trimmed body on as the result. submitCode parses the body
 * as JSON and passes on its message member. The device address is used as a prefix, so it has to
 * end with a slash.
 */
package com.galsaza.action.login;

import android.os.Handler;
import android.os.Looper;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;

/**
 * Signs the device in to Amazon: asks it for its sign-in page, then hands it the code the page
 * gave. Requests run off the main thread; callbacks come on the main thread.
 */
public final class DeviceLoginAction {

    private DeviceLoginAction() {
    }

    /**
     * onSuccess gets the url of the device's sign-in page; onFailure when it can't be reached.
     */
    public static void requestLogin(DeviceInfo d, ActionCallback cb) {
        get(d.address + "alexa/login", false, cb);
    }

    /**
     * onSuccess gets the device's message once it accepts the code; onFailure when it refuses
     * it or can't be reached.
     */
    public static void submitCode(DeviceInfo d, String code, ActionCallback cb) {
        get(d.address + "alexa/code?code=" + URLEncoder.encode(code), true, cb);
    }

    /**
     * json chooses whether the trimmed body is the answer itself or a JSON object that holds it.
     */
    private static void get(final String url, final boolean json, final ActionCallback cb) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer = null;
                try {
                    answer = ContentLoader.fetch(url).trim();
                    if (json) {
                        // optString gives "" when message is absent, so a JSON body without it
                        // still reaches onSuccess, with an empty string.
                        answer = new JSONObject(answer).optString("message");
                    }
                } catch (IOException | JSONException e) {
                    // Any network, HTTP-status or parse failure collapses to null, which selects
                    // onFailure.
                    answer = null;
                }
                final String result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            cb.onSuccess(result);
                        } else {
                            cb.onFailure();
                        }
                    }
                });
            }
        }).start();
    }
}
