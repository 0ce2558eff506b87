package com.galsaza.view.pagesmsccontent.deezer;

/**
 * The playlists section of the genre page.
 */
public final class GenrePlaylistsFragment extends GenreSectionFragment {
}
