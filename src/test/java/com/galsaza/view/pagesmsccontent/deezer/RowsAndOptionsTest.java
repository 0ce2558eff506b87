/*
 * Checks how the chart and genre lists draw their rows and what their options popup shows, under
 * Robolectric on a screen 1200dp tall. A ListView only makes child views for rows that fit, so the
 * tall screen lets getChildAt reach row 9. setUp opens MusicContentPagersActivity, takes the
 * charts fragment from pager position 1, and waits for at least ten child rows in its tracks list.
 * Rows are then read by child index, which matches the adapter position only while the list is
 * unscrolled. Colours come from each row's title: white for a normal track, FORTY for one without
 * a stream, and BLUE for the playing one.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galsaza.StandIns;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.service.PlaybackController;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The rows of the Deezer lists (numbers, subtitle, cap, colours), the options popup's rows, and
 * the redraw of the screens under a pushed screen that leaves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class RowsAndOptionsTest
{
    /**
     * ARGB values. FORTY is white at alpha 0x66, which is 40% opacity.
     */
    static final int WHITE = 0xFFFFFFFF, FORTY = 0x66FFFFFF, BLUE = 0xFF2A9FF0;

    MusicContentPagersActivity activity;
    DeezerChartsFragment charts;

    @Before
    public void setUp()
    {
        StandIns.start();
        PlaybackController.playing = null;
        // The listener is static like playing, so it is cleared as well; otherwise a listener from
        // an earlier test could still be called.
        PlaybackController.listener = null;
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
        StandIns.waitFor(() -> pager.getAdapter() != null);
        charts = (DeezerChartsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        StandIns.waitFor(() -> charts.tracksFragment != null && charts.tracksFragment.listView != null && rows(charts.tracksFragment).getChildCount() >= 10);
    }

    @After
    public void tearDown()
    {
        StandIns.stop();
    }

    @Test
    public void topTracksAreNumberedAndTheTappedOneTurnsBlue()
    {
        ListView rows = rows(charts.tracksFragment);
        // Numbers are padded to two digits: position 0 shows 01 and position 9 shows 10.
        assertEquals("01", text(rows.getChildAt(0), R.id.vnum));
        assertEquals("09", text(rows.getChildAt(8), R.id.vnum));
        assertEquals("10", text(rows.getChildAt(9), R.id.vnum));
        assertEquals(FORTY, titleColor(rows.getChildAt(4))); // Backstreet Echo has no streamUrl

        rows.getChildAt(1).performClick();
        StandIns.waitFor(() -> PlaybackController.playing != null);
        // Settling after playback starts lets the rows redraw before their colours are read.
        StandIns.settle();
        assertEquals("Undertow", PlaybackController.playing.title);
        // Only the playing row turns blue. Row 0 stays white, and the track without a stream keeps
        // its faded colour.
        assertEquals(BLUE, titleColor(rows.getChildAt(1)));
        assertEquals(WHITE, titleColor(rows.getChildAt(0)));
        assertEquals(FORTY, titleColor(rows.getChildAt(4)));
    }

    @Test
    public void genreTracksShowArtistAndAlbumOnThreeRowsAndTheScreensUnderRedrawWhenItLeaves()
    {
        ContentEntry pop = new ContentEntry();
        pop.id = "132";
        pop.title = "Pop";
        GenreDetailFragment genre = new GenreDetailFragment();
        genre.setGenreEntry(pop);
        DeezerBaseFragment.showFragment(activity, genre);
        StandIns.waitFor(() -> genre.tracksSection != null && genre.tracksSection.listView != null && rows(genre.tracksSection).getChildCount() > 0);
        StandIns.settle();
        ListView section = rows(genre.tracksSection);
        // The adapter holds five tracks but the section shows only three rows.
        assertEquals(5, genre.tracksSection.adapter.getEntries().size());
        assertEquals(3, section.getChildCount());
        // The subtitle joins the artist and the album with " - ".
        assertEquals("Nova Lane - Neon Skies", text(section.getChildAt(0), R.id.subtitle));

        section.getChildAt(2).performClick(); // Undertow, row 1 of the top tracks under this page
        StandIns.waitFor(() -> PlaybackController.playing != null);
        StandIns.settle();
        // The row turns blue on this page, but the charts list underneath is not redrawn yet and
        // still shows the same track in white.
        assertEquals(BLUE, titleColor(section.getChildAt(2)));
        ListView chartRows = rows(charts.tracksFragment);
        assertEquals(WHITE, titleColor(chartRows.getChildAt(1)));

        // Popping the genre page redraws the screens beneath it, so the same chart row, read from
        // the same ListView, turns blue.
        activity.getSupportFragmentManager().popBackStackImmediate();
        StandIns.settle();
        assertEquals(BLUE, titleColor(chartRows.getChildAt(1)));
    }

    @Test
    public void trackOptionsFollowTheTrack()
    {
        ChartsTracksFragment tracks = charts.tracksFragment;
        ListView rows = rows(tracks);
        // Row 4 is the track without a stream. Its options show its title and disable row 0.
        rows.getChildAt(4).findViewById(R.id.item_more).performClick();
        OptionsPopup popup = tracks.optionsPopup;
        assertTrue(popup.isShowing());
        assertEquals("Backstreet Echo", popup.titleView.getText().toString());
        assertFalse(popup.rows[0].isEnabled());
        // Rows 6 and 7 carry the track's artist and album names.
        assertShown(popup, true, false, true, false, false, true, true, true);
        assertEquals("Milo Reyes", popup.rows[6].getText().toString());
        assertEquals("Paper Crowns", popup.rows[7].getText().toString());
        popup.dismiss();

        // The same popup instance is refilled for row 0. Row 0 is enabled and row 5 is hidden,
        // unlike for the track without a stream.
        rows.getChildAt(0).findViewById(R.id.item_more).performClick();
        assertTrue(popup.rows[0].isEnabled());
        assertShown(popup, true, false, true, false, false, false, true, true);
        assertEquals("Nova Lane", popup.rows[6].getText().toString());
    }

    @Test
    public void playlistOptionsLabelAndSendTheFavourite()
    {
        RadioGroup tabs = charts.tabGroup;
        // Child 3 of the tab group shows the playlists list, which holds two rows.
        tabs.getChildAt(3).performClick();
        StandIns.waitFor(() -> charts.playlistsFragment != null && charts.playlistsFragment.listView != null && rows(charts.playlistsFragment).getChildCount() == 2);
        ChartsPlaylistsFragment playlists = charts.playlistsFragment;
        ListView rows = rows(playlists);
        rows.getChildAt(0).findViewById(R.id.item_more).performClick(); // Top Hits, a favourite
        OptionsPopup popup = playlists.optionsPopup;
        assertEquals("Remove from favourites", popup.rows[1].getText().toString());
        // A playlist's options show only rows 0 to 2, and row 1 is labelled by the playlist's
        // favourite state.
        assertShown(popup, true, true, true, false, false, false, false, false);
        popup.dismiss();

        rows.getChildAt(1).findViewById(R.id.item_more).performClick(); // Chill Evening
        assertEquals("Add to favourites", popup.rows[1].getText().toString());
        popup.rows[1].performClick();
        StandIns.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // A successful add sets the fragment's favouriteStatus to 1.
        assertEquals(1, playlists.favoriteStatus);
    }

    static ListView rows(DeezerBaseFragment f)
    {
        // The ListView inside the fragment's pull-to-refresh list. Its children are the rows that
        // are laid out.
        return f.listView.getRefreshableView();
    }

    static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int titleColor(View row)
    {
        // The colour for the view's current state, as drawn.
        return ((TextView) row.findViewById(R.id.title)).getCurrentTextColor();
    }

    static void assertShown(OptionsPopup popup, boolean... shown)
    {
        // Checks only the first shown.length rows and names the row in the failure message. GONE
        // and INVISIBLE both count as not shown.
        for (int i = 0; i < shown.length; i++)
            assertEquals("row " + i, shown[i], popup.rows[i].getVisibility() == View.VISIBLE);
    }
}
