/*
 * Swaps in the numbering adapter; the rest of the screen comes from DeezerTracksFragment.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import com.galsaza.adapter.deezer.BaseTracksAdapter;
import com.galsaza.adapter.deezer.NumberedTracksAdapter;

/**
 * Top tracks, numbered and uncapped.
 */
public final class ChartsTracksFragment extends DeezerTracksFragment {
    @Override
    BaseTracksAdapter createAdapter() {
        return new NumberedTracksAdapter();
    }
}
