/*
 * Handles the header buttons of DeezerLibraryFragment: back pops the activity's fragment back
 * stack, and more opens a new GenreListFragment through DeezerBaseFragment.showFragment.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class MyLibraryClickListener implements View.OnClickListener {
    final DeezerLibraryFragment fragment;

    MyLibraryClickListener(DeezerLibraryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (view == this.fragment.backButton) {
            FragmentActivity activity = this.fragment.getActivity();
            // A fragment that is not attached returns no activity, so both the activity and the
            // fragment manager are checked before popping.
            if (activity != null && activity.getSupportFragmentManager() != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else if (view == this.fragment.moreButton) {
            GenreListFragment genreListFragment = new GenreListFragment();
            DeezerBaseFragment.showFragment(this.fragment.getActivity(), genreListFragment);
        }

    }
}
