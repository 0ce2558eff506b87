/*
 * A list-mode AlbumListFragment whose entry carries only the "/genres" url; the title is set
 * before super.initViews, so it is in place when the parent's view setup runs.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;

/**
 * Lists the genres of the content server's "/genres"; a genre opens its page.
 */
public final class GenreListFragment extends AlbumListFragment {
    public GenreListFragment() {
        entry = new ContentEntry();
        entry.url = "/genres";
        showHeader();
    }

    @Override
    public void initViews() {
        title = resources.getString(R.string.genres_title);
        super.initViews();
    }
}
