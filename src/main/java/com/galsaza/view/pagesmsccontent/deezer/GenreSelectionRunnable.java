/*
 * Posted by GenreDetailFragment.loadSections 250 ms after a new selection entry is found, ahead of
 * the other sections. It builds a fresh selection section with a see-all header, stores it in
 * selectionSection and shows it in the selection container.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.rongtaitingshu.R;
import com.galsaza.model.deezer.ContentEntry;

final class GenreSelectionRunnable implements Runnable
{
    final GenreDetailFragment fragment;
    final ContentEntry entry;
    
    GenreSelectionRunnable(GenreDetailFragment fg, ContentEntry e)
    {
        fragment = fg;
        entry = e;
    }
    
    @Override
    public void run() 
    {
        fragment.selectionSection = new GenreSectionFragment();
        fragment.selectionSection.setHeader(fragment.resources.getString(R.string.selection), fragment.resources.getString(R.string.see_all));
        fragment.selectionSection.setEntry(entry);
        DeezerBaseFragment.showFragment(fragment.getActivity(), R.id.deezer_genre_selection, fragment.selectionSection);
    }
}
