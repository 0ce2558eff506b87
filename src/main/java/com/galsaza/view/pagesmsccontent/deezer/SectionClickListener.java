/*
 * Handles clicks in a genre section. Only a click on its see-all view does anything: it opens an
 * album list fragment with a header, the section's title in upper case and the section's entry.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.view.View;

final class SectionClickListener implements View.OnClickListener
{
    final GenreSectionFragment section;
    
    SectionClickListener(GenreSectionFragment s) 
    {
        section = s;
    }
    
    @Override
    public void onClick(View v) 
    {
        if(v == section.seeAllView)
        {
            AlbumListFragment albums = new AlbumListFragment();
            albums.showHeader();
            
            String title = section.title.toUpperCase();
            if(title != null)
            {
                albums.title = title;
            }
            
            albums.setEntry(section.entry);
            DeezerBaseFragment.showFragment(section.getActivity(), albums);
        }
    }
}
