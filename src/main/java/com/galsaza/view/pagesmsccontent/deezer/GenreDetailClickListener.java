/*
 * Handles clicks on the genre detail header: the back button pops the activity's fragment back
 * stack, and the more button opens a new genre list fragment.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class GenreDetailClickListener implements View.OnClickListener {
    final GenreDetailFragment fragment;

    GenreDetailClickListener(GenreDetailFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View view) {
        if (view == fragment.backButton) {
            FragmentActivity act = fragment.getActivity();
            // Both checks cover a fragment that is detached from its activity, when getActivity
            // returns null.
            if (act != null && act.getSupportFragmentManager() != null)
                act.getSupportFragmentManager().popBackStack();
        } else if (view == fragment.moreButton) {
            GenreListFragment frag = new GenreListFragment();
            DeezerBaseFragment.showFragment(fragment.getActivity(), frag);
        }
    }
}
