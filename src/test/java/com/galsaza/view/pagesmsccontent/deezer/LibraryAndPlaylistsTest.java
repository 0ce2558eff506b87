/*
 * Drives the library page of MusicContentPagersActivity under Robolectric. Each test opens the
 * activity, switches the pager to page 2, then taps adapter rows and popup rows and checks three
 * things: which fragment ends up in R.id.vfrag, the latest toast, and PlaybackController.playing.
 * The helpers at the bottom chain: openLibrary sets the activity field that page() and top() read,
 * so it must run first, and openMyPlaylist and openAddToPlaylist build on it. Every tap is
 * followed by StandIns.settle() or a StandIns.waitFor poll before anything is asserted, because
 * the pages' lists fill only after a wait.
 */
package com.galsaza.view.pagesmsccontent.deezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsaza.StandIns;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.rongtaitingshu.R;
import com.galsaza.service.PlaybackController;
import com.galsaza.view.dlg.EditNameDialog;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue 6 from the launcher's page 2: my library, a playlist page and its options, adding to a
 * playlist (and a blank new name), my mixes.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryAndPlaylistsTest
{
    /**
     * Assigned by openLibrary on every call. It stays null until then, so page() and top() only
     * work after a test has opened the library.
     */
    private MusicContentPagersActivity activity;

    @Before
    public void setUp()
    {
        StandIns.start();
        // PlaybackController.playing is static and survives from one test to the next. Clearing it
        // means a waitFor on playing != null can only be satisfied by this test's own tap.
        PlaybackController.playing = null;
    }

    @After
    public void tearDown()
    {
        StandIns.stop();
    }

    @Test
    public void libraryListsItsPartsAndOpensThem()
    {
        // Entry 0 of the library opens the mixes page and entry 1 opens the list of the user's
        // playlists.
        DeezerLibraryFragment library = openLibrary();
        assertEquals("library.mixes", library.adapter.getEntries().get(0).key);
        tap(library.adapter, 0);
        DeezerMyMixesFragment mixes = (DeezerMyMixesFragment)top();
        assertEquals("/library/mixes", mixes.playlist.url);
        // After Back, R.id.vfrag is empty. The library is reached through the pager's tag, not
        // through that container, so nothing pushed remains.
        mixes.backButton.performClick();
        StandIns.settle();
        assertNull(top());

        tap(library.adapter, 1);
        ChartsPlaylistsFragment playlists = (ChartsPlaylistsFragment)top();
        // The list holds the user's two playlists. Its header title is only checked once they have
        // loaded.
        StandIns.waitFor(() -> playlists.adapter.getCount() == 2);
        assertEquals("MY PLAYLISTS", ((TextView)playlists.rootView.findViewById(R.id.vtitle)).getText().toString());
        // Row 1 is the playlist with id up2. It opens in edit mode with the list as its
        // editListener, and the delete test relies on that link to shrink the list.
        tap(playlists.adapter, 1);
        DeezerPlaylistFragment playlist = (DeezerPlaylistFragment)top();
        assertEquals("up2", playlist.playlist.id);
        assertTrue(playlist.editMode);
        assertSame(playlists, playlist.editListener);

        // Back pops only the playlist page, so the list pushed before it is on top again.
        playlist.backButton.performClick();
        StandIns.settle();
        assertSame(playlists, top());
        library.moreButton.performClick();
        StandIns.settle();
        assertTrue(top() instanceof GenreListFragment);
    }

    @Test
    public void playlistShowsItsHeaderAndPlaysFromTheTappedTrack()
    {
        DeezerPlaylistFragment playlist = openMyPlaylist(0);
        // The header shows the track count and the total length of the three tracks.
        assertEquals("3 Tracks · 00:10:10", playlist.infoText.getText().toString());
        // The cover is a sibling of infoText and is found through their shared parent. It has a
        // drawable only after its picture has loaded.
        ImageView picture = (ImageView)((View)playlist.infoText.getParent()).findViewById(R.id.playlist_image);
        StandIns.waitFor(() -> picture.getDrawable() != null);
        // Row 1 plays from the tapped track, so the playing track is that row's track, t6, not the
        // first one.
        tap(playlist.adapter, 1);
        StandIns.waitFor(() -> PlaybackController.playing != null);
        assertEquals("t6", PlaybackController.playing.id);

        // The track's album (row 7) holds a track without a stream: a tap only toasts.
        more(playlist.adapter, 0);
        playlist.optionsPopup.rows[7].performClick();
        StandIns.settle();
        DeezerPlaylistFragment album = (DeezerPlaylistFragment)top();
        // The album page lists four tracks, and row 3 is the one without a stream.
        StandIns.waitFor(() -> album.adapter.getCount() == 4);
        // Cleared so that the assertNull below proves the tap played nothing, rather than seeing
        // t6 still set from the tap above.
        PlaybackController.playing = null;
        tap(album.adapter, 3);
        assertEquals(activity.getString(R.string.this_track_is_not_available), ShadowToast.getTextOfLatestToast());
        assertNull(PlaybackController.playing);
    }

    @Test
    public void playlistOptionsSetFavouriteRemoveATrackAndDeleteThePlaylist()
    {
        DeezerPlaylistFragment playlist = openMyPlaylist(0);
        // Kept before the delete, because deleting pops the playlist page and only this reference
        // reaches the list afterwards.
        ChartsPlaylistsFragment list = playlist.editListener;
        playlist.moreButton.performClick();
        StandIns.settle();
        assertTrue(playlist.optionsPopup.isShowing());
        // Status 0 is not a favourite. Row 1 of the playlist's options toggles it.
        assertEquals(0, playlist.favoriteStatus);
        playlist.optionsPopup.rows[1].performClick();
        StandIns.settle();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The page's entry still says not a favourite; the server's fresh actions relabel the row.
        playlist.moreButton.performClick();
        StandIns.settle();
        assertEquals(1, playlist.favoriteStatus);
        assertEquals(activity.getString(R.string.option_remove_from_favourites), playlist.optionsPopup.rows[1].getText().toString());

        // Row 4 of the first track's options removes that track from this playlist.
        more(playlist.adapter, 0);
        playlist.optionsPopup.rows[4].performClick();
        StandIns.settle();
        assertEquals("Removed City Lights from Road Trip", ShadowToast.getTextOfLatestToast());
        // Two tracks are left and the header is recomputed. 00:10:10 minus 00:06:35 shows that the
        // removed track ran 3:35.
        assertEquals(2, playlist.adapter.getCount());
        assertEquals("2 Tracks · 00:06:35", playlist.infoText.getText().toString());

        // The popup opens during the click itself, so its delete row, row 3, can be clicked with
        // no settle in between.
        playlist.moreButton.performClick();
        playlist.optionsPopup.rows[3].performClick();
        StandIns.settle();
        assertEquals("Playlist Road Trip deleted", ShadowToast.getTextOfLatestToast());
        // Only the second playlist, up2, is left. The deleted page has popped itself, so the list
        // is on top.
        assertEquals(1, list.adapter.getCount());
        assertEquals("up2", list.adapter.getEntries().get(0).id);
        assertSame(list, top());
    }

    @Test
    public void addToPlaylistAddsToAChosenOrANewPlaylist()
    {
        // Index 1 opens up2, the playlist that is still present in the delete test.
        DeezerPlaylistFragment playlist = openMyPlaylist(1);
        AddToPlaylistFragment add = openAddToPlaylist(playlist);
        // The first track's id has a space: its add and create urls hold "%20".
        assertEquals("/add/t13%20live", add.selectedEntry.url);
        // Three rows: the user's two playlists, followed by the new-playlist row last.
        assertEquals(3, add.adapter.getCount());
        // Row 0 adds the track to the first playlist. The add page then closes and the playlist
        // page that opened it is on top again.
        tap(add.adapter, 0);
        assertEquals("Added to Road Trip", ShadowToast.getTextOfLatestToast());
        assertSame(playlist, top());

        add = openAddToPlaylist(playlist);
        EditNameDialog dialog = openNewPlaylistDialog(add);
        Button confirm = (Button)dialog.findViewById(R.id.vbtn2);
        // The confirm button stays disabled while the name field is empty and becomes enabled as
        // soon as it holds text.
        assertFalse(confirm.isEnabled());
        dialog.inputField.setText("Gym");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        StandIns.settle();
        // A valid name closes the dialog and also leaves the add page, returning to the playlist
        // page.
        assertFalse(dialog.isShowing());
        assertEquals("Playlist Gym created", ShadowToast.getTextOfLatestToast());
        assertSame(playlist, top());
    }

    @Test
    public void aBlankNewPlaylistNameOnlyToasts()
    {
        AddToPlaylistFragment add = openAddToPlaylist(openMyPlaylist(0));
        EditNameDialog dialog = openNewPlaylistDialog(add);
        // The field holds only spaces, so the text is not empty but the name is blank.
        dialog.inputField.setText("   ");
        dialog.findViewById(R.id.vbtn2).performClick();
        StandIns.settle();
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.name_can_not_be_blank), ShadowToast.getTextOfLatestToast());
        // Unlike a valid name, a blank one leaves the add page on top, and no playlist is created.
        assertSame(add, top());
    }

    @Test
    public void myMixesPageOnPullPlayAndOfferPlayAndFavouriteOnly()
    {
        tap(openLibrary().adapter, 0);
        DeezerMyMixesFragment mixes = (DeezerMyMixesFragment)top();
        // The first load gives three mixes, and each pull past the end asks for more.
        StandIns.waitFor(() -> mixes.adapter.getCount() == 3);
        pull(mixes.listView);
        StandIns.waitFor(() -> mixes.adapter.getCount() == 5);
        // The second pull finds nothing more. It only toasts, and the count stays at 5.
        pull(mixes.listView);
        assertEquals(activity.getString(R.string.msg_ttpod_search_no_more_results), ShadowToast.getTextOfLatestToast());
        assertEquals(5, mixes.adapter.getCount());

        // Row 4, the last mix loaded by the pull, plays t5.
        tap(mixes.adapter, 4);
        StandIns.waitFor(() -> PlaybackController.playing != null);
        assertEquals("t5", PlaybackController.playing.id);
        more(mixes.adapter, 0);
        // Only rows 0 and 1 of a mix's options are visible; rows 2 to 7 are GONE.
        for (int row = 0; row < 8; row++)
            assertEquals("row " + row, row < 2 ? View.VISIBLE : View.GONE, mixes.optionsPopup.rows[row].getVisibility());

        // What the server answers when the user has no favourite mixes.
        mixes.entryCallback.onSuccess(new ContentEntry(), false);
        TextView empty = (TextView)mixes.rootView.findViewById(R.id.vempty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_favorite_mixes), empty.getText().toString());
    }

    private DeezerLibraryFragment openLibrary()
    {
        // Each call builds a fresh activity, so every helper that calls this starts on a new
        // screen.
        activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        // Waits for page 0 to exist before switching, then waits until page 2's library holds its
        // two entries: mixes and playlists.
        StandIns.waitFor(() -> page(0) != null);
        activity.switchToPage(2);
        StandIns.waitFor(() -> page(2) != null && ((DeezerLibraryFragment)page(2)).adapter.getCount() == 2);
        return (DeezerLibraryFragment)page(2);
    }

    private DeezerPlaylistFragment openMyPlaylist(int index)
    {
        // The index picks one of the two playlists in the list. The helper returns once the
        // playlist's tracks have loaded.
        tap(openLibrary().adapter, 1);
        ChartsPlaylistsFragment playlists = (ChartsPlaylistsFragment)top();
        StandIns.waitFor(() -> playlists.adapter.getCount() == 2);
        tap(playlists.adapter, index);
        DeezerPlaylistFragment playlist = (DeezerPlaylistFragment)top();
        StandIns.waitFor(() -> playlist.adapter.getCount() > 0);
        return playlist;
    }

    // Row 2 of the first track's options.
    private AddToPlaylistFragment openAddToPlaylist(DeezerPlaylistFragment playlist)
    {
        // Row 2 is the add option. The add page replaces the playlist page on top and is returned
        // once its rows exist.
        more(playlist.adapter, 0);
        playlist.optionsPopup.rows[2].performClick();
        StandIns.settle();
        AddToPlaylistFragment add = (AddToPlaylistFragment)top();
        StandIns.waitFor(() -> add.adapter.getCount() > 0);
        return add;
    }

    // The last row is the new playlist.
    private EditNameDialog openNewPlaylistDialog(AddToPlaylistFragment add)
    {
        // The dialog is taken from ShadowDialog because tapping the row shows it without returning
        // it.
        tap(add.adapter, add.adapter.getCount() - 1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return (EditNameDialog)ShadowDialog.getLatestDialog();
    }

    private Fragment page(int index)
    {
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // this finds a page without the adapter. It gives null until the pager has made that page.
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vpager + ":" + index);
    }

    private Fragment top()
    {
        // Returns the fragment pushed into R.id.vfrag over the pager, or null when nothing is
        // pushed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.vfrag);
    }

    private static void tap(BaseAdapter adapter, int position)
    {
        // Builds a fresh row with no convertView or parent and clicks it directly. This only works
        // because the adapter sets the click listener on the row itself; a ListView item-click
        // listener would never be called.
        adapter.getView(position, null, null).performClick();
        StandIns.settle();
    }

    private static void more(BaseAdapter adapter, int position)
    {
        // Clicks the row's R.id.item_more button, which opens the options popup for that position.
        adapter.getView(position, null, null).findViewById(R.id.item_more).performClick();
        StandIns.settle();
    }

    // A drag upward past the list's end.
    private static void pull(View list)
    {
        // Down at y 400, move to y 100, then up: a 300-pixel upward drag over 20 ms, far past any
        // touch slop.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 100, 0));
        StandIns.settle();
    }
}
