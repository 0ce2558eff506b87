/*
 * Receives the entry behind AddToPlaylistFragment's selectedEntry url and passes each non-null
 * result to AddToPlaylistFragment.onEntryLoaded. Failures are counted across calls: the first
 * three reload the same url with this callback, and the fourth dispatches a
 * DeezerFallbackCallback, which hides the dialog and leaves the screen.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;

/**
 * Receives the add url's entry (the user's playlists) of AddToPlaylistFragment; reloads it after
 * each of the first three failures, then falls back.
 */
final class EntryLoadCallback implements ActionCallback {
    final AddToPlaylistFragment fragment;
    private int retryCount = 0;

    EntryLoadCallback(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure() {
        retryCount++;
        if (retryCount <= 3) {
            // The url is read again from selectedEntry on each retry, so selectedEntry must still
            // be set when a failure arrives.
            ContentLoader.load(fragment.selectedEntry.url, this);
        } else {
            Log.i("Deezer", "AddToPlaylistFragment: loading the playlists failed more than 3 times");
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
            retryCount = 0;
            AddToPlaylistFragment.onEntryLoaded(fragment, entry);
        }
    }
}
