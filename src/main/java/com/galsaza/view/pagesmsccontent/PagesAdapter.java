/*
 * The array is fixed at construction. FragmentPagerAdapter calls getItem only for positions that
 * have no fragment in the manager yet.
 */
package com.galsaza.view.pagesmsccontent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Hands the launcher's fixed pages to its pager.
 */
final class PagesAdapter extends FragmentPagerAdapter
{
    private final Fragment[] pages;

    PagesAdapter(FragmentManager manager, Fragment[] pages)
    {
        super(manager);
        this.pages = pages;
    }

    @Override
    public final Fragment getItem(int position)
    {
        // position runs from 0 to getCount() - 1; for the launcher that is 0 to 2.
        return pages[position];
    }

    @Override
    public final int getCount()
    {
        return pages.length;
    }
}
