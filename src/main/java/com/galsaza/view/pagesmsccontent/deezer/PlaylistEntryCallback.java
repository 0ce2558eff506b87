/*
 * Receives the playlist fetched from url and hands each non-null result to
 * DeezerPlaylistFragment.onEntryLoaded. Failures accumulate over calls: the first three reload url
 * with this same callback, and the fourth dispatches a DeezerFallbackCallback, which hides the
 * dialog and pops the back stack.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;

/**
 * Receives the loaded playlist; reloads it after each of the first three failures, then falls
 * back.
 */
final class PlaylistEntryCallback implements ActionCallback {
    final DeezerPlaylistFragment fragment;
    private String url;
    private int retryCount = 0;

    PlaylistEntryCallback(DeezerPlaylistFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onFailure() {
        // Incremented before the check, so there are exactly three retries.
        retryCount++;
        if (retryCount <= 3) {
            ContentLoader.load(url, this);
        } else {
            Log.i("Deezer", "DeezerPlaylistFragment: loading the playlist failed more than 3 times");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    /**
     * A null result is ignored and keeps the failure count.
     */
    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null) {
            // Reset on success, so a later reload through the same callback again gets three
            // retries.
            retryCount = 0;
            DeezerPlaylistFragment.onEntryLoaded(fragment, entry);
        }
    }
}
