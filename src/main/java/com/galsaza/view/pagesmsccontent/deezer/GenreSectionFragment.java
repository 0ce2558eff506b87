/*
 * A section whose more button is kept as seeAllView and, after the parent's bindListeners has run,
 * gets SectionClickListener in place of the parent's listener.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.view.View;

/**
 * A section of the genre page: its header and the first three rows of its entry; see all opens
 * the whole list.
 */
public class GenreSectionFragment extends AlbumListFragment {
    View seeAllView;

    @Override
    public void bindListeners() {
        super.bindListeners();
        seeAllView = addButton;
        seeAllView.setOnClickListener(new SectionClickListener(this));
    }
}
