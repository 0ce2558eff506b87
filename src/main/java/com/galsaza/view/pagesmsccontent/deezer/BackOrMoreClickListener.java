/*
 * Routes clicks from the add-to-playlist header by comparing the clicked view with the fragment's
 * back and more buttons by identity. Back pops the activity's back stack, and more opens a
 * GenreListFragment. Any other view is ignored.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Handles back button or "more" button click action.
 */
final class BackOrMoreClickListener implements View.OnClickListener {
    final AddToPlaylistFragment fragment;

    BackOrMoreClickListener(AddToPlaylistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (v == fragment.backButton) {
            FragmentActivity a = fragment.getActivity();
            // The activity is null once the fragment is detached, so both it and its fragment
            // manager are checked before popping.
            if(a != null && a.getSupportFragmentManager() != null) {
                a.getSupportFragmentManager().popBackStack();
            }
        } else if(v == fragment.moreButton) {
            GenreListFragment f = new GenreListFragment();
            DeezerBaseFragment.showFragment(fragment.getActivity(), f);
        }
    }
}
