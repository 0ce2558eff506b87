package com.galsaza.view.pagesmsccontent.deezer;

/**
 * The artists section of the genre page.
 */
public final class GenreArtistsFragment extends GenreSectionFragment {
}
