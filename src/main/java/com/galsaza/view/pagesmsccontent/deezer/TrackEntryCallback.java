/*
 * Receives the result of loading a DeezerTracksFragment's entry. A failure reloads
 * fragment.entry.url with this same callback, up to three retries. The fourth failure in a row
 * dispatches the Deezer fallback action. A non-null result resets the count and is handed to
 * DeezerTracksFragment.onEntryLoaded.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;

/**
 * A callback for handling the result of loading the tracks list of a given ContentEntry.
 */
final class TrackEntryCallback implements ActionCallback {
    private int retryCount = 0;
    final DeezerTracksFragment fragment;

    TrackEntryCallback(DeezerTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        retryCount++;
        if (retryCount <= 3) {
            // The URL is read from the fragment on each retry, so the retry uses whatever entry
            // the fragment holds at that moment.
            ContentLoader.load(fragment.entry.url, this);
        } else {
            Log.i("Deezer", "DeezerTracksFrag中获取trackEntry失败超过3次");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        // A null result neither resets the counter nor updates the fragment.
        if (entry != null) {
            retryCount = 0;
            DeezerTracksFragment.onEntryLoaded(fragment, entry);
        }
    }
}
