/*
 * Posted by GenreDetailFragment.loadSections 500 ms after a new artists entry is found. It builds
 * a fresh top-artists section with a see-all header for that entry, stores it in artistsSection
 * and shows it in the artists container.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.model.deezer.ContentEntry;

final class GenreArtistsRunnable implements Runnable
{
    final GenreDetailFragment fragment;
    final ContentEntry entry;
    
    GenreArtistsRunnable(GenreDetailFragment fg, ContentEntry e)
    {
        fragment = fg;
        entry = e;
    }
    
    @Override
    public void run() 
    {
        fragment.artistsSection = new GenreArtistsFragment();
        fragment.artistsSection.setHeader(fragment.resources.getString(R.string.top_artists), fragment.resources.getString(R.string.see_all));
        fragment.artistsSection.setEntry(entry);
        DeezerBaseFragment.showFragment(fragment.getActivity(), R.id.deezer_genre_artists, fragment.artistsSection);
    }
}
