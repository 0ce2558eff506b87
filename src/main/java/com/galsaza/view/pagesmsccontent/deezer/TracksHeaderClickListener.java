/*
 * Handles both header buttons of DeezerTracksFragment, told apart by identity: back pops the
 * activity's back stack when there is an activity, and more opens a new GenreListFragment. Any
 * other view is ignored.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * The list header of DeezerTracksFragment: back pops the back stack, more opens the genre list.
 */
final class TracksHeaderClickListener implements View.OnClickListener {
    final DeezerTracksFragment fragment;

    TracksHeaderClickListener(DeezerTracksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view == fragment.backButton) {
            FragmentActivity activity = fragment.getActivity();
            // getActivity returns null once the fragment is detached.
            if (activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else if (view == fragment.addButton) {
            DeezerBaseFragment.showFragment(fragment.getActivity(), new GenreListFragment());
        }
    }
}
