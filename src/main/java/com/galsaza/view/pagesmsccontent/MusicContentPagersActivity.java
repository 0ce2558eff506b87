/*
 * onCreate starts the root load and returns, and the pager stays empty until RootEntryCallback
 * calls setPages on the main thread. The pages are fixed Fragment instances handed to
 * PagesAdapter. Screens pushed into R.id.vfrag sit outside the pager, and switchToPage clears them
 * before changing page.
 */
package com.galsaza.view.pagesmsccontent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.session.DeviceSessionManager;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.view.pagesmsccontent.alexasetup.AlexaSetupFragment;
import com.galsaza.view.pagesmsccontent.deezer.DeezerChartsFragment;
import com.galsaza.view.pagesmsccontent.deezer.DeezerLibraryFragment;

/**
 * The launcher: three pages (Alexa setup, Deezer charts, my library) under the container
 * R.id.vfrag, into which screens are pushed. The pages are set once the content server's root
 * entry has answered.
 */
public final class MusicContentPagersActivity extends FragmentActivity
{
    ViewPager pager;

    @Override
    protected final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_music_content);
        pager = (ViewPager) findViewById(R.id.vpager);
        // The cached root that load returns is ignored, so the pages always wait for the server's
        // answer or failure.
        ContentLoader.load("/", new RootEntryCallback(this));
    }

    /**
     * Page 0 sets up Alexa on the current device; pages 1 and 2 take the root's children keyed
     * "charts" and "library". A null root (the server could not be reached) leaves them empty.
     */
    void setPages(ContentEntry root)
    {
        // A pager that already has an adapter keeps its pages, so a repeat call changes nothing.
        if (pager.getAdapter() != null)
            return;
        AlexaSetupFragment setup = new AlexaSetupFragment();
        setup.setDevice(DeviceSessionManager.getInstance().getDevice());
        DeezerChartsFragment charts = new DeezerChartsFragment();
        DeezerLibraryFragment library = new DeezerLibraryFragment();
        // A missing level anywhere in root.children.entries leaves both tab fragments without an
        // entry.
        if (root != null && root.children != null && root.children.entries != null)
        {
            for (ContentEntry entry : root.children.entries)
            {
                // The constant is the receiver of equals, so an entry with a null key is simply
                // skipped.
                if ("charts".equals(entry.key))
                    charts.setChartsEntry(entry);
                else if ("library".equals(entry.key))
                    library.setLibraryEntry(entry);
            }
        }
        // The array order fixes the page numbers that switchToPage takes: 0 setup, 1 charts, 2
        // library.
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), new Fragment[] {setup, charts, library}));
    }

    /**
     * Shows the page and takes away every screen pushed over the pages.
     */
    public final void switchToPage(int page)
    {
        FragmentManager manager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, right away rather
        // than later.
        manager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment pushed;
        // Screens added without a back stack entry survive the pop, so they are removed one by
        // one.
        while ((pushed = manager.findFragmentById(R.id.vfrag)) != null)
        {
            manager.beginTransaction().remove(pushed).commitAllowingStateLoss();
            // This runs the removal now. Otherwise findFragmentById would keep returning the same
            // fragment and the loop would never end.
            manager.executePendingTransactions();
        }
        pager.setCurrentItem(page);
    }
}
