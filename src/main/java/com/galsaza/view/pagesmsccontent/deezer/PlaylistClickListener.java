/*
 * Handles the header buttons of DeezerPlaylistFragment: back pops the fragment back stack, and
 * more opens an options popup for the whole playlist. When the playlist offers a favorite insert
 * or remove action and has a URL, it also loads that URL with a FavoriteStatusCallback. The popup
 * is shown at once, without waiting for that request.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;
import com.galsaza.view.alarm.util.StringUtils;

import java.util.Arrays;
import java.util.List;

final class PlaylistClickListener implements View.OnClickListener {
    final DeezerPlaylistFragment fragment;

    PlaylistClickListener(DeezerPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.fragment.backButton) {
            FragmentActivity activity = this.fragment.getActivity();
            if (activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else if (view == this.fragment.moreButton) {
            ContentEntry playlist = this.fragment.playlist;
            // A playlist with no actions has nothing to offer, so the more button then does
            // nothing.
            if (playlist != null && playlist.actions != null && playlist.actions.size() != 0) {
                List items = Arrays.asList(DeezerItemConverter.fromEntry(playlist));
                this.fragment.setSelectedItems(items, 0);
                this.fragment.setActions(playlist.actions);
                this.fragment.updateOptions(false, 5, 6, 7);
                if (playlist != null && playlist.actions != null && playlist.actions.size() != 0) {
                    boolean hasFavoriteAction = false;

                    for(int index = 0; index < playlist.actions.size(); ++index) {
                        ContentEntry action = playlist.actions.get(index);
                        // Types are compared in lower case, so Favorite.Insert also matches; the
                        // loop checks every action, with no early exit.
                        if (action.type.toLowerCase().contains("favorite.insert") || action.type.toLowerCase().contains("favorite.remove")) {
                            hasFavoriteAction = true;
                        }
                    }

                    if (hasFavoriteAction && !StringUtils.isEmpty(playlist.url)) {
                        // favoriteStatus is set to -1 before each new lookup starts.
                        this.fragment.favoriteStatus = -1;
                        ContentLoader.load(playlist.url, new FavoriteStatusCallback(this.fragment, playlist));
                    }
                }

                // Shown right after the request starts, not in its callback.
                this.fragment.showOptionsPopup(this.fragment.rootView);
            }
        }

    }
}
