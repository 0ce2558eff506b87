package com.galsaza.view.pagesmsccontent.deezer;

/**
 * Top artists; a row opens the artist's tracks.
 */
public final class ChartsArtistsFragment extends AlbumListFragment {
}
