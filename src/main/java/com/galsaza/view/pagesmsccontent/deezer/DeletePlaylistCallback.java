/*
 * Receives the answer to the delete request for the fragment's playlist. Each failure resends the
 * same url, up to three times; the fourth failure dispatches a DeezerFallbackCallback through
 * ActionDispatcher. A non-null answer resets the count, toasts its message, tells the edit
 * listener when in edit mode, and pops the back stack. A null answer does nothing.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;

/**
 * Handles the answer of deleting the playlist: its message is toasted, the playlist leaves the
 * list that opened it in edit mode, and the page closes.
 */
final class DeletePlaylistCallback implements ActionCallback {
    final DeezerPlaylistFragment fragment;
    private String url;
    private int retryCount = 0;

    DeletePlaylistCallback(DeezerPlaylistFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onFailure() {
        // The count rises before the test: failures 1 to 3 retry, and failure 4 gives up.
        retryCount++;
        if (retryCount <= 3) {
            ContentLoader.load(url, this);
        } else {
            Log.i("Deezer", "DeezerPlaylistFragment: deleting the playlist failed more than 3 times");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null) {
            // A success resets the count, so later failures get three retries again.
            retryCount = 0;
            WAApplication.instance.showToast(fragment.getActivity(), entry.message);
            if (fragment.editMode && fragment.editListener != null) {
                fragment.editListener.removePlaylist(fragment.playlist);
            }

            FragmentActivity a = fragment.getActivity();
            if (a != null && a.getSupportFragmentManager() != null) {
                a.getSupportFragmentManager().popBackStack();
            }
        }
    }
}
