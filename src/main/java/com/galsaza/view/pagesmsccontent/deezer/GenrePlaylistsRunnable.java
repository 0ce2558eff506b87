/*
 * Posted by GenreDetailFragment.loadSections 500 ms after a new playlists entry is found. It
 * builds a fresh top-playlists section with a see-all header for that entry, stores it in
 * playlistsSection and shows it in the playlists container.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.model.deezer.ContentEntry;

final class GenrePlaylistsRunnable implements Runnable
{
    final GenreDetailFragment fragment;
    final ContentEntry entry;
    
    GenrePlaylistsRunnable(GenreDetailFragment fg, ContentEntry e)
    {
        fragment = fg;
        entry = e;
    }
    
    @Override
    public void run() 
    {
        fragment.playlistsSection = new GenrePlaylistsFragment();
        fragment.playlistsSection.setHeader(fragment.resources.getString(R.string.top_playlists), fragment.resources.getString(R.string.see_all));
        fragment.playlistsSection.setEntry(entry);
        DeezerBaseFragment.showFragment(fragment.getActivity(), R.id.deezer_genre_playlists, fragment.playlistsSection);
    }
}
