/*
 * Posted by GenreDetailFragment.loadSections 500 ms after a new albums entry is found. It builds a
 * fresh top-albums section with a see-all header for that entry, stores it in albumsSection and
 * shows it in the albums container.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.model.deezer.ContentEntry;

final class GenreAlbumsRunnable implements Runnable
{
    final GenreDetailFragment fragment;
    final ContentEntry entry;
    
    GenreAlbumsRunnable(GenreDetailFragment fg, ContentEntry e)
    {
        fragment = fg;
        entry = e;
    }
    
    @Override
    public void run() 
    {
        fragment.albumsSection = new GenreSectionFragment();
        fragment.albumsSection.setHeader(fragment.resources.getString(R.string.top_albums), fragment.resources.getString(R.string.see_all));
        fragment.albumsSection.setEntry(entry);
        DeezerBaseFragment.showFragment(fragment.getActivity(), R.id.deezer_genre_albums, fragment.albumsSection);
    }
}
