/*
 * Answers the playlist load that asks whether the playlist is a favourite. onSuccess scans every
 * action type of the result, case-insensitively, and then relabels row 1 of the open options
 * popup. onFailure, and a result without actions, leave favoriteStatus and the popup untouched.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.action.deezer.ActionCallback;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

/**
 * Sets the fragment's favoriteStatus from the loaded playlist's actions: 1 when it holds
 * favorite.remove (a favourite), 0 when it holds favorite.insert, and relabels the favourite row
 * of the popup that is already open. A failure leaves it -1.
 */
final class FavoriteStatusCallback implements ActionCallback {
    final DeezerPlaylistFragment fragment;
    /** The playlist whose status is asked. */
    final ContentEntry playlist;

    FavoriteStatusCallback(DeezerPlaylistFragment fragment, ContentEntry playlist) {
        this.fragment = fragment;
        this.playlist = playlist;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object data) {
        ContentEntry entry = (ContentEntry) data;
        if (entry != null && entry.actions != null) {
            for (ContentEntry action : entry.actions) {
                // Matched with contains, so any type holding the text counts; when both kinds
                // occur, the later action in the list wins.
                if (action.type.toLowerCase().contains("favorite.remove")) {
                    fragment.favoriteStatus = 1;
                } else if (action.type.toLowerCase().contains("favorite.insert")) {
                    fragment.favoriteStatus = 0;
                }
            }
            // A status of -1 means no action matched, and the popup label is then kept.
            if (fragment.optionsPopup != null && fragment.favoriteStatus != -1) {
                fragment.optionsPopup.rows[1].setText(fragment.favoriteStatus == 1 ? R.string.option_remove_from_favourites : R.string.option_add_to_favourites);
            }
        }
    }
}
