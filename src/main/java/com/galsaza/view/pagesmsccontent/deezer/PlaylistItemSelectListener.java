/*
 * Opens the options popup for a selected playlist track after making it the only selected item.
 * Play options are enabled or disabled depending on whether the track has a stream URL.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemSelectListener;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.deezer.DeezerItemConverter;

import java.util.Arrays;
import java.util.List;

final class PlaylistItemSelectListener implements ItemSelectListener<ContentEntry> {
    final DeezerPlaylistFragment fragment;

    PlaylistItemSelectListener(DeezerPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(int position, List<ContentEntry> tracks) {
        // A null list or a null row does nothing.
        if (tracks != null && tracks.get(position) != null) {
            ContentEntry track = tracks.get(position);
            List items = Arrays.asList(DeezerItemConverter.fromEntry(track));
            this.fragment.setSelectedItems(items, 0);
            this.fragment.updateOptions(true, 6, 7);
            this.fragment.setActions(track.actions);
            this.fragment.setSourceList(tracks, position);
            // A playable track gets its play options restored, so an earlier unplayable selection
            // does not leave them disabled.
            if (track.streamUrl == null) {
                this.fragment.updateOptions(true, 5);
                this.fragment.setPlayOptionsEnabled(false);
            } else {
                this.fragment.restorePlayOptions();
            }

            this.fragment.showOptionsPopup(this.fragment.rootView);
        }

    }
}
