/*
 * Launches MusicContentPagersActivity and checks its ViewPager, the three pages it holds and the
 * texts on its first page. The first test renders the whole window into a bitmap and writes
 * target/launcher.png; the second swipes across the pages to check that pages which lose their
 * views get them back. StandIns is started before and stopped after each test, and each test waits
 * for the pager's adapter before using it.
 */
package com.galsaza.view.pagesmsccontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsaza.StandIns;
import com.galsaza.rongtaitingshu.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher comes up with its three pages, and its first page shows the speaker's
 * name. Prints the first screen's texts and saves target/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MusicContentPagersActivityTest
{
    @Before
    public void setUp()
    {
        StandIns.start();
    }

    @After
    public void tearDown()
    {
        StandIns.stop();
    }

    @Test
    public void launcherShowsTheSpeakerOnItsFirstPage() throws Exception
    {
        MusicContentPagersActivity activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        // The adapter is only set once the activity's setup has run, so it is polled rather than
        // read at once.
        StandIns.waitFor(() -> activity.pager.getAdapter() != null);
        // Settling lets the pages be created and laid out before their views are read.
        StandIns.settle();
        assertEquals(3, activity.pager.getAdapter().getCount());
        assertEquals(0, activity.pager.getCurrentItem());

        // The first child view of the pager is taken as the page to read texts from.
        View page = activity.pager.getChildAt(0);
        List<String> texts = new ArrayList<>();
        collectTexts(page, texts);
        System.out.println("First screen: " + texts);
        // The speaker's name comes from the device_name string resource, so the check holds
        // whatever that text is.
        assertTrue(texts.contains(activity.getString(R.string.device_name)));

        View screen = activity.getWindow().getDecorView();
        // Measuring with EXACTLY 480 by 800 makes the decor view fill the bitmap; without measure
        // and layout it would draw at zero size. NATIVE graphics mode gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
        screen.draw(new Canvas(bitmap));
        // Relative path, so the file lands under the directory the tests run from.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png))
        {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    @Test
    public void pagesSwipedAwayComeBackWithTheirKeptViews()
    {
        MusicContentPagersActivity activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        StandIns.waitFor(() -> activity.pager.getAdapter() != null);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) activity.pager.getAdapter();
        // with one page kept on each side, page 0 goes away at page 2 and page 2 at page 0
        for (int page : new int[] {1, 2, 1, 0, 1, 2})
        {
            activity.pager.setCurrentItem(page, false);
            StandIns.settle();
            // getItem has to return the same fragment the pager shows, because the check is that
            // its view is back inside the pager after each move.
            assertSame(activity.pager, pages.getItem(page).getView().getParent());
        }
        activity.pager.setCurrentItem(0, false);
        StandIns.settle();
        // After the round trip, page 0's view still shows the speaker's name.
        assertEquals(activity.getString(R.string.device_name), ((TextView) activity.findViewById(R.id.device_name)).getText().toString());
    }

    private static void collectTexts(View view, List<String> texts)
    {
        // Only visible TextViews are collected, depth first in child order; hidden views are still
        // descended into when they are groups.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
