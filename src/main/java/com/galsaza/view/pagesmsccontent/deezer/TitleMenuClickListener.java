package com.galsaza.view.pagesmsccontent.deezer;

import android.view.View;

/**
 * A listener that opens a ChartsTracksFragment for the current entry when the add button is clicked.
 */
final class TitleMenuClickListener implements View.OnClickListener {
    final DeezerTracksFragment fragment;

    /**
     * Only the add button reacts. The new fragment gets the upper-cased title and the same entry,
     * then is pushed onto the fragment's activity.
     */
    @Override
    public final void onClick(View v) {
        if (v == fragment.addButton) {
            ChartsTracksFragment f = new ChartsTracksFragment();
            f.showHeader();
            String title = fragment.title.toUpperCase();
            if (title != null) {
                f.title = title;
            }
            f.setEntry(fragment.entry);
            DeezerBaseFragment.showFragment(fragment.getActivity(), f);
        }
    }

    TitleMenuClickListener(DeezerTracksFragment fragment) {
        this.fragment = fragment;
    }
}
