/*
 * The cache is the only shared state. It is keyed by the url string exactly as the caller passed
 * it, and it is written from worker threads, which is why the map is synchronized. load, loadEntry
 * and requestPage all funnel into request, which fixes which kind of callback answers. fetch is a
 * plain blocking GET that DeviceLoginAction and PlaybackController also call directly, each from
 * their own threads.
 */
package com.galsaza.action.deezer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads entries from the content server (the setting content_server, against which relative urls
 * are resolved). Each call returns at once the entry last loaded for its url (null the first
 * time), fetches the url off the main thread and answers the callback on the main thread: the
 * parsed entry, or a failure when the server can't be reached, answers an HTTP error or no JSON.
 */
public final class ContentLoader {
    /**
     * Only successful parses are stored. A failed load leaves the earlier entry in place, and each
     * new success replaces it.
     */
    private static final Map<String, ContentEntry> CACHE = Collections.synchronizedMap(new HashMap<String, ContentEntry>());

    private ContentLoader() {
    }

    public static ContentEntry load(String url, ActionCallback cb) {
        return request(url, cb, null, false);
    }

    /**
     * The entry with that id: GET /entry?id=ID.
     */
    public static ContentEntry loadEntry(String id, ActionCallback cb) {
        return load("/entry?id=" + URLEncoder.encode(id), cb);
    }

    /**
     * Passing a null ActionCallback makes request answer through cb, handing loadMore back
     * unchanged.
     */
    public static ContentEntry requestPage(String url, boolean loadMore, PagedLoadCallback cb) {
        return request(url, null, cb, loadMore);
    }

    /**
     * The body of a GET of the absolute url; an HTTP error status throws.
     */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getResponseCode sends the request. A status of 400 or above, such as 404, throws
            // before the body is read, so callers treat it like an unreachable server.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the body, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded in one piece, so a multi-byte UTF-8 character split across two
            // 4096-byte reads still comes out whole.
            return out.toString("UTF-8");
        } finally {
            // Runs after success and after either throw, releasing the connection.
            connection.disconnect();
        }
    }

    private static ContentEntry request(final String url, final ActionCallback cb, final PagedLoadCallback pageCb, final boolean loadMore) {
        // Read before the fetch starts, so the caller gets the previous result, not this one.
        ContentEntry cached = CACHE.get(url);
        final String base = WAApplication.instance.getString(R.string.content_server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentEntry entry = null;
                try {
                    // The url is resolved against base: an absolute url is used as is, and a
                    // leading slash replaces the base's whole path. For example, /entry?id=1
                    // against a base whose path is /api/ gives the path /entry.
                    entry = ContentEntry.parse(new JSONObject(fetch(new URL(new URL(base), url).toString())));
                    CACHE.put(url, entry);
                } catch (IOException | JSONException e) {
                    // A failure leaves entry null, which selects onFailure below; the cache is
                    // left untouched.
                    Log.i("Deezer", "load " + url + " failed: " + e);
                }
                final ContentEntry result = entry;
                // Both callback kinds are promised the main thread, so the answer is posted to the
                // main looper rather than run on this worker.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An ActionCallback takes precedence when one is given; pageCb is used
                        // only when cb is null, which is how requestPage calls in.
                        if (cb != null && result != null) {
                            cb.onSuccess(result);
                        } else if (cb != null) {
                            cb.onFailure();
                        } else if (result != null) {
                            pageCb.onSuccess(result, loadMore);
                        } else {
                            pageCb.onFailure(loadMore);
                        }
                    }
                });
            }
        }).start();
        // This returns while the fetch is still running. Two calls for the same url start two
        // fetches, and the later put wins.
        return cached;
    }
}
