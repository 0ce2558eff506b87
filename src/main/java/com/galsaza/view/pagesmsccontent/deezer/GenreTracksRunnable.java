/*
 * Posted by GenreDetailFragment.loadSections 500 ms after a new tracks entry is found. It builds a
 * fresh top-tracks section with a see-all header for that entry, stores it in tracksSection and
 * shows it in the tracks container.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.model.deezer.ContentEntry;

final class GenreTracksRunnable implements Runnable
{
    final GenreDetailFragment fragment;
    final ContentEntry entry;
    
    GenreTracksRunnable(GenreDetailFragment fg, ContentEntry e)
    {
        fragment = fg;
        entry = e;
    }
    
    @Override
    public void run() 
    {
        fragment.tracksSection = new DeezerTracksFragment();
        fragment.tracksSection.setHeader(fragment.resources.getString(R.string.top_tracks), fragment.resources.getString(R.string.see_all));
        fragment.tracksSection.setEntry(entry);
        DeezerBaseFragment.showFragment(fragment.getActivity(), R.id.deezer_genre_tracks, fragment.tracksSection);
    }
}
