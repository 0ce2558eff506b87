/*
 * Receives the reply to a request that adds the selected entry to a playlist. A failure reloads
 * the same URL with this same callback, so the retry counter carries across attempts. The fourth
 * failure in a row dispatches the Deezer fallback action instead of retrying. A non-null reply
 * shows its message as a toast and leaves the add-to-playlist screen by popping the back stack.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.action.deezer.ActionDispatcher;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.app.WAApplication;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.view.alarm.util.StringUtils;

/**
 * A callback that handles the result of adding a track to a playlist.
 */
final class AddToPlaylistCallback implements ActionCallback  {
    final AddToPlaylistFragment fragment;
    private String url = null;
    /**
     * Counts failures since the last success. Failures 1 to 3 each trigger a reload, so the
     * request runs at most four times before falling back.
     */
    private int retryCount = 0;

    public AddToPlaylistCallback(AddToPlaylistFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void onFailure() {
        retryCount++;
        if (retryCount <= 3)  {
            // A blank URL skips the reload but still counts the failure, so no further request is
            // made.
            if (!StringUtils.isBlank(url)) {
                ContentLoader.load(url, this);
            }
        } else {
            Log.i("Deezer", "FragDeezerAddToPlaylist中AddToPlaylistList失败超过3次");
            ActionDispatcher.getInstance().dispatch("Deezer", new DeezerFallbackCallback(fragment));
        }
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null) {
            retryCount = 0;
            String message = entry.message;
            WAApplication.instance.showToast(fragment.getActivity(), message);

            FragmentActivity a = fragment.getActivity();
            // getActivity is null once the fragment is detached, so both it and the fragment
            // manager are checked before popping.
            if(a != null && a.getSupportFragmentManager() != null) {
                a.getSupportFragmentManager().popBackStack();
            }
        }
    }
}
