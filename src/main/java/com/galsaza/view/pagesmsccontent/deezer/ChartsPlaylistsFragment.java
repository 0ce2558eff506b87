/*
 * Playlist list that opens every row the same way whatever its type, and lets the opened playlist
 * screen call removePlaylist back.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.model.deezer.ContentEntry;

import java.util.List;

/**
 * Lists playlists (the top ones, or the user's). Each opens in edit mode, so deleting it there
 * drops it from these rows.
 */
public final class ChartsPlaylistsFragment extends AlbumListFragment {
    @Override
    void openEntry(ContentEntry e) {
        DeezerPlaylistFragment f = new DeezerPlaylistFragment();
        f.setPlaylist(e);
        // Passing this lets the playlist screen call removePlaylist after it deletes the playlist.
        f.setEditOptions(true, this);
        showFragment(getActivity(), f);
    }

    /**
     * Drops the playlist with the same id from the rows.
     */
    public void removePlaylist(ContentEntry playlist) {
        List<ContentEntry> rows = adapter.getEntries();
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                // Only the first row with a matching id is removed; playlist.id must not be null.
                if (playlist.id.equals(rows.get(i).id)) {
                    rows.remove(i);
                    break;
                }
            }
            // The list is set again so the adapter redraws.
            adapter.setEntries(rows);
        }
    }
}
