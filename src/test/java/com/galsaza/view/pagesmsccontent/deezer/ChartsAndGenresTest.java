/*
 * Exercises the Deezer charts page, which is page 1 of the launcher's pager, along with the
 * screens it opens. setUp waits until the top tracks are loaded, then shows page 1. Screens pushed
 * on top are read from R.id.vfrag and the charts tabs from R.id.deezer_charts_container. Rows are
 * taken from each fragment's list once laid out, and idle() runs the main looper's pending work
 * after each tap. Tabs lock for half a second after a switch, so tests move the looper clock with
 * idleFor where this timing matters.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsaza.StandIns;
import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.adapter.deezer.NumberedTracksAdapter;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.service.PlaybackController;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import standin.ContentServer;

/**
 * Issue 5 from the launcher's charts page (page 1): the charts tabs, the genre list, the genre
 * page with its sections, see all, the row taps, and a genre that can't be loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class ChartsAndGenresTest
{
    /**
     * Set in setUp for every test.
     */
    private MusicContentPagersActivity activity;
    /**
     * Assigned inside the waitFor condition, so it holds the page once the wait returns.
     */
    private DeezerChartsFragment charts;

    @Before
    public void setUp()
    {
        StandIns.start();
        // PlaybackController.playing is static, so it is cleared before each test so tap tests
        // start with nothing playing.
        PlaybackController.playing = null;
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        StandIns.waitFor(() -> (charts = chartsPage()) != null && charts.tracksFragment != null
                && charts.tracksFragment.adapter != null && charts.tracksFragment.adapter.getCount() > 0);
        ((ViewPager) activity.findViewById(R.id.vpager)).setCurrentItem(1);
        idle();
    }

    @After
    public void tearDown()
    {
        StandIns.stop();
    }

    @Test
    public void chartsShowNumberedTopTracksAndEachTabLocksTheTabsForHalfASecond()
    {
        ChartsTracksFragment tracks = charts.tracksFragment;
        assertSame(tracks, in(R.id.deezer_charts_container));
        assertTrue(tracks.adapter instanceof NumberedTracksAdapter);
        // Twelve top tracks, with numbers zero-padded to two digits.
        assertEquals(12, tracks.adapter.getCount());
        assertEquals("01", text(row(tracks, 0), R.id.vnum));
        assertEquals("TOP TRACKS", charts.title.getText().toString());

        Class<?>[] kinds = {AlbumListFragment.class, ChartsArtistsFragment.class, ChartsPlaylistsFragment.class};
        String[] titles = {"TOP ALBUMS", "TOP ARTISTS", "TOP PLAYLISTS"};
        String[] firstRows = {"Neon Skies", "Nova Lane", "Top Hits"};
        // Tabs 1 to 3 map to kinds, titles and firstRows at index tab - 1.
        for (int tab = 1; tab < 4; tab++)
        {
            charts.tabGroup.getChildAt(tab).performClick();
            idle();
            // The tabs are still locked at 450 ms after the switch, and the next 50 ms unlocks
            // them, which pins the lock at half a second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
            assertFalse(charts.tabGroup.getChildAt(0).isEnabled());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            assertTrue(charts.tabGroup.getChildAt(0).isEnabled());
            DeezerTracksFragment shown = (DeezerTracksFragment) in(R.id.deezer_charts_container);
            assertEquals(kinds[tab - 1], shown.getClass());
            assertEquals(titles[tab - 1], charts.title.getText().toString());
            assertEquals(firstRows[tab - 1], text(row(shown, 0), R.id.title));
            // Tabs inside the charts page hide their own header.
            assertNull(header(shown.rootView));
        }
        charts.tabGroup.getChildAt(0).performClick();   // a tab shown before comes back with its kept view
        idle();
        assertSame(tracks, in(R.id.deezer_charts_container));
        assertEquals("01", text(row(tracks, 0), R.id.vnum));

        // The more button opens the genre list on top, and the charts back button pops it.
        charts.moreButton.performClick();
        idle();
        assertTrue(top() instanceof GenreListFragment);
        charts.backButton.performClick();
        idle();
        assertNull(top());
    }

    @Test
    public void genreListLoadsTheGenresAndATapOpensTheGenrePage()
    {
        GenreListFragment genres = openGenreList();
        assertEquals("GENRES", header(genres.rootView));
        assertEquals("Pop", text(row(genres, 0), R.id.title));
        assertEquals("Rap/Hip Hop", text(row(genres, 1), R.id.title));

        row(genres, 0).performClick();
        idle();
        GenreDetailFragment detail = (GenreDetailFragment) top();
        // The first row, Pop, opens the genre with id "132".
        assertEquals("132", detail.genreEntry.id);
        detail.backButton.performClick();
        idle();
        assertSame(genres, top());

        genres.addButton.performClick();
        idle();
        // The list's add button pushes a second genre list rather than reusing this one.
        assertTrue(top() instanceof GenreListFragment && top() != genres);
        ((GenreListFragment) top()).backButton.performClick();
        idle();
        assertSame(genres, top());
    }

    @Test
    public void genrePageShowsItsCoverTitleAndFiveSections()
    {
        GenreDetailFragment detail = openGenre(0);
        assertEquals("POP", header(detail.rootView));
        ImageView cover = (ImageView) detail.rootView.findViewById(R.id.vimg);
        // The cover image arrives asynchronously, so it is polled.
        StandIns.waitFor(() -> cover.getDrawable() != null);

        DeezerTracksFragment[] sections = {detail.selectionSection, detail.albumsSection, detail.playlistsSection, detail.artistsSection, detail.tracksSection};
        Class<?>[] kinds = {GenreSectionFragment.class, GenreSectionFragment.class, GenrePlaylistsFragment.class, GenreArtistsFragment.class, DeezerTracksFragment.class};
        int[] containers = {R.id.deezer_genre_selection, R.id.deezer_genre_albums, R.id.deezer_genre_playlists, R.id.deezer_genre_artists, R.id.deezer_genre_tracks};
        String[] titles = {"Selection", "Top albums", "Top playlists", "Top artists", "Top tracks"};
        String[] firstRows = {"Neon Skies", "Neon Skies", "Top Hits", "Nova Lane", "City Lights"};
        // Each section shows two rows, except the tracks section, which shows three.
        int[] counts = {2, 2, 2, 2, 3};
        for (int i = 0; i < 5; i++)
        {
            DeezerTracksFragment section = sections[i];
            assertEquals(kinds[i], section.getClass());
            assertSame(section, in(containers[i]));
            assertEquals(titles[i], header(section.rootView));
            assertEquals("See all", section.addButton.getText().toString());
            assertEquals(counts[i], section.adapter.getCount());
            assertEquals(firstRows[i], text(row(section, 0), R.id.title));
        }
    }

    @Test
    public void seeAllOpensTheWholeListWithItsHeader()
    {
        GenreDetailFragment detail = openGenre(0);
        detail.selectionSection.addButton.performClick();
        idle();
        AlbumListFragment all = (AlbumListFragment) top();
        assertEquals(AlbumListFragment.class, all.getClass());
        // The whole list reuses the section's entry, and its header is the section title in upper
        // case.
        assertSame(detail.selectionSection.entry, all.entry);
        assertEquals("SELECTION", header(all.rootView));
        all.backButton.performClick();
        idle();

        detail.tracksSection.addButton.performClick();
        idle();
        ChartsTracksFragment tracks = (ChartsTracksFragment) top();
        assertSame(detail.tracksSection.entry, tracks.entry);
        assertEquals("TOP TRACKS", header(tracks.rootView));
        // See all shows all five tracks where the section showed three.
        assertEquals(5, tracks.adapter.getCount());
    }

    @Test
    public void tapsPlayATrackOpenItsOptionsAnAlbumAndAnArtist()
    {
        ChartsTracksFragment tracks = charts.tracksFragment;
        row(tracks, 0).performClick();
        // Playback starts asynchronously; row 0 is track t1.
        StandIns.waitFor(() -> PlaybackController.playing != null);
        assertEquals("t1", PlaybackController.playing.id);

        PlaybackController.playing = null;
        row(tracks, 4).performClick();   // Backstreet Echo has no stream
        StandIns.settle();
        assertEquals("This track is not available", ShadowToast.getTextOfLatestToast());
        assertNull(PlaybackController.playing);

        row(tracks, 0).findViewById(R.id.item_more).performClick();
        OptionsPopup popup = tracks.optionsPopup;
        assertTrue(popup.isShowing());
        assertEquals("City Lights", popup.titleView.getText().toString());
        // For a playable track, popup row 6 shows and row 5 is hidden; for the unplayable row 4
        // this flips and row 0 is disabled.
        assertEquals(View.VISIBLE, popup.rows[6].getVisibility());
        assertEquals(View.GONE, popup.rows[5].getVisibility());
        assertTrue(popup.rows[0].isEnabled());
        popup.dismiss();
        row(tracks, 4).findViewById(R.id.item_more).performClick();
        assertEquals(View.VISIBLE, popup.rows[5].getVisibility());
        assertFalse(popup.rows[0].isEnabled());
        popup.dismiss();

        charts.tabGroup.getChildAt(1).performClick();
        idle();
        row(charts.albumsFragment, 0).performClick();
        idle();
        assertEquals("al1", ((DeezerPlaylistFragment) top()).playlist.id);
        // Moving the clock 500 ms after popping lets the tab lock expire before the next tab is
        // clicked.
        activity.getSupportFragmentManager().popBackStack();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        charts.tabGroup.getChildAt(2).performClick();
        idle();
        row(charts.artistsFragment, 0).performClick();
        idle();
        ChartsTracksFragment artist = (ChartsTracksFragment) top();
        assertEquals("NOVA LANE", header(artist.rootView));
        // The artist page's tracks load after it opens, so the count is polled until it reaches
        // four.
        StandIns.waitFor(() -> artist.adapter.getCount() == 4);
        assertEquals("City Lights", text(row(artist, 0), R.id.title));
    }

    @Test
    public void aGenreThatCantBeLoadedIsTriedFourTimesThenLeft()
    {
        GenreListFragment genres = openGenreList();
        // The list's own fetch (the cached list shows at once) answers before the server stops.
        StandIns.waitFor(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().startsWith(ContentLoader.class.getName())));
        // The server is only stopped after the looper has run the list's answer, and the log is
        // cleared, so only the genre page's failures are counted.
        idle();
        ContentServer.stop();
        ShadowLog.clear();
        row(genres, 1).performClick();
        idle();
        GenreDetailFragment detail = (GenreDetailFragment) top();
        // Waits for the genre page to start removing itself after its failures.
        StandIns.waitFor(() -> detail.isRemoving() || !detail.isAdded());
        assertSame(genres, top());
        // Four failed loads of genre 116: the first attempt and three retries.
        assertEquals(4, ShadowLog.getLogsForTag("Deezer").stream().filter(l -> l.msg.startsWith("load /entry?id=116 failed")).count());
    }

    private GenreListFragment openGenreList()
    {
        charts.moreButton.performClick();
        idle();
        GenreListFragment genres = (GenreListFragment) top();
        // Waits until both genres have loaded into the list.
        StandIns.waitFor(() -> genres.adapter.getCount() == 2);
        return genres;
    }

    private GenreDetailFragment openGenre(int position)
    {
        row(openGenreList(), position).performClick();
        idle();
        GenreDetailFragment detail = (GenreDetailFragment) top();
        // The tracks section is waited on until it has rows, as the last sign that the genre page
        // is ready.
        StandIns.waitFor(() -> detail.tracksSection != null && detail.tracksSection.adapter != null
                && detail.tracksSection.adapter.getCount() > 0);
        return detail;
    }

    private DeezerChartsFragment chartsPage()
    {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpager);
        // Returns null while the pager has no adapter, so setUp's waitFor can poll it.
        return pager.getAdapter() == null ? null : (DeezerChartsFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
    }

    private Fragment top()
    {
        return in(R.id.vfrag);
    }

    private Fragment in(int containerId)
    {
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }

    private static View row(DeezerTracksFragment f, int i)
    {
        ListView list = f.listView.getRefreshableView();
        // Rows exist only once the list has laid them out, so the wait covers lists that are still
        // loading.
        StandIns.waitFor(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header's title, or null while the header is hidden. */
    private static String header(View root)
    {
        return root.findViewById(R.id.vheader).getVisibility() == View.VISIBLE ? text(root, R.id.vtitle) : null;
    }

    private static void idle()
    {
        // Runs the main looper's tasks that are due now without moving its clock; delayed tasks
        // such as the tab unlock need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
