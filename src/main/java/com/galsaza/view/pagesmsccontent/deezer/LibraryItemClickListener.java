/*
 * Turns a tap on a library row into a new screen, chosen by the part's key: a key containing
 * "mixes" opens DeezerMyMixesFragment, and one containing "playlists" opens
 * ChartsPlaylistsFragment. Mixes are tested first, so a key holding both opens the mixes; a key
 * with neither does nothing.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.ItemClickListener;
import com.galsaza.model.deezer.ContentEntry;

import java.util.List;

/**
 * Opens a library part: the mixes in DeezerMyMixesFragment, the playlists in
 * ChartsPlaylistsFragment with its header.
 */
final class LibraryItemClickListener implements ItemClickListener<ContentEntry> {
    final DeezerLibraryFragment fragment;

    LibraryItemClickListener(DeezerLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(int position, List<ContentEntry> parts) {
        ContentEntry part = parts.get(position);
        if (part.key.contains("mixes")) {
            DeezerMyMixesFragment f = new DeezerMyMixesFragment();
            f.setPlaylist(part);
            DeezerBaseFragment.showFragment(fragment.getActivity(), f);
        } else if (part.key.contains("playlists")) {
            ChartsPlaylistsFragment f = new ChartsPlaylistsFragment();
            // showHeader runs before showFragment, because list mode is read when the view is
            // made.
            f.showHeader();
            f.title = part.title.toUpperCase();
            f.setEntry(part);
            DeezerBaseFragment.showFragment(fragment.getActivity(), f);
        }
    }
}
