/*
 * Album-style list screen built on DeezerTracksFragment. bindRowListeners puts the album listeners
 * on the adapter, and openEntry picks the next screen from the entry's type and pushes it on the
 * back stack.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.model.deezer.ContentEntry;

/**
 * Lists albums, playlists, mixes, artists or genres; a row opens its entry, its more button the
 * options popup with play, favourite and add to playlist.
 */
public class AlbumListFragment extends DeezerTracksFragment {
    @Override
    void bindRowListeners() {
        adapter.setItemClickListener(new AlbumItemClickListener(this));
        adapter.setItemSelectListener(new AlbumItemSelectListener(this));
    }

    /**
     * Opens the entry by its type: album, playlist or mix as a playlist, an artist's tracks, or a
     * genre's page.
     */
    void openEntry(ContentEntry e) {
        // Types are compared exactly; any other type, such as "track", opens nothing.
        if ("album".equals(e.type) || "playlist".equals(e.type) || "mix".equals(e.type)) {
            DeezerPlaylistFragment f = new DeezerPlaylistFragment();
            f.setPlaylist(e);
            showFragment(getActivity(), f);
        } else if ("artist".equals(e.type)) {
            // An artist opens a ChartsTracksFragment with a header whose title is the upper-cased
            // name, so "Muse" is shown as "MUSE".
            ChartsTracksFragment f = new ChartsTracksFragment();
            f.showHeader();
            f.title = e.name.toUpperCase();
            f.setEntry(e);
            showFragment(getActivity(), f);
        } else if ("genre".equals(e.type)) {
            GenreDetailFragment f = new GenreDetailFragment();
            f.setGenreEntry(e);
            showFragment(getActivity(), f);
        }
    }
}
