/*
 * Receives the answer to removing track from the playlist. Up to three failures resend url with
 * this callback, and the fourth dispatches a DeezerFallbackCallback. A non-null answer toasts its
 * message, takes the track out of the adapter's list, hands that list back, and rewrites infoText
 * from DeezerPlaylistFragment.durationSummary.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

import java.util.List;

/**
 * Handles the answer of removing a track from the playlist: its message is toasted, the track's
 * row goes and the summary is redone.
 */
final class RemoveTrackCallback implements ActionCallback {
    final DeezerPlaylistFragment fragment;
    private String url;
    final ContentEntry track;
    private int retryCount = 0;

    RemoveTrackCallback(DeezerPlaylistFragment fragment, String url, ContentEntry track) {
        this.fragment = fragment;
        this.url = url;
        this.track = track;
    }

    @Override
    public final void onFailure() {
        retryCount++;
        if (retryCount <= 3) {
            ContentLoader.load(url, this);
        } else {
            Log.i("Deezer", "DeezerPlaylistFragment: removing the track failed more than 3 times");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null) {
            retryCount = 0;
            WAApplication.instance.showToast(fragment.getActivity(), entry.message);
            List<ContentEntry> tracks = fragment.adapter.getEntries();
            // remove matches with equals, so the track must be, or equal, an element of the
            // adapter's list; a track that is not there leaves the list unchanged.
            tracks.remove(track);
            fragment.adapter.setEntries(tracks);
            // The summary is computed from the shortened list.
            fragment.infoText.setText(DeezerPlaylistFragment.durationSummary(fragment, tracks));
        }
    }
}
