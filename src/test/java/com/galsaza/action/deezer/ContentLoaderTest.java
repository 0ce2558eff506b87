/*
 * Checks ContentLoader's contract against the local content server. A load returns what is cached
 * at once and delivers the result later through an ActionCallback on the main thread. A Recorder
 * collects each callback's answers and notes the thread each one ran on, and StandIns.waitFor
 * blocks until an answer arrives. The last test drives a real playlist screen whose URL never
 * loads, and counts the logged failures before the screen leaves.
 */
package com.galsaza.action.deezer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import com.galsaza.StandIns;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.view.pagesmsccontent.MusicContentPagersActivity;
import com.galsaza.view.pagesmsccontent.deezer.DeezerBaseFragment;
import com.galsaza.view.pagesmsccontent.deezer.DeezerPlaylistFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;

/**
 * The rules every Deezer screen rests on: what ContentLoader.load returns at once and through its
 * callback, its failures, and the fall-back that leaves a screen whose load keeps failing.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentLoaderTest
{
    /** Records what the callback got, and whether it ran on the main thread. */
    static final class Recorder implements ActionCallback
    {
        /**
         * Answers kept in arrival order; a failure is stored as the string "failure", so a test
         * can compare the whole list with List.of("failure").
         */
        final List<Object> answers = new ArrayList<>();
        /**
         * Starts true and is only ever and-ed, so a single callback off the main thread leaves it
         * false for good.
         */
        boolean onMainThread = true;

        @Override
        public void onSuccess(Object result)
        {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            answers.add(result);
        }

        @Override
        public void onFailure()
        {
            onMainThread &= Looper.myLooper() == Looper.getMainLooper();
            answers.add("failure");
        }
    }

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
    public void loadReturnsNullFirstThenTheCachedEntryAndAnswersTheParsedEntryOnTheMainThread()
    {
        Recorder first = new Recorder();
        // Nothing is cached yet, so the call returns null and the parsed entry only arrives
        // through the callback.
        assertNull(ContentLoader.loadEntry("t7", first));
        StandIns.waitFor(() -> !first.answers.isEmpty());
        ContentEntry track = (ContentEntry) first.answers.get(0);
        assertEquals("Salt and Stone", track.title);
        assertEquals(263, track.duration);
        assertEquals("Echo Harbor", track.artist.name);
        assertTrue(first.onMainThread);

        Recorder second = new Recorder();
        // The same object comes back synchronously this time, proving the first answer was cached,
        // and the callback is still answered.
        assertSame(track, ContentLoader.loadEntry("t7", second));
        StandIns.waitFor(() -> !second.answers.isEmpty());
        assertEquals("Salt and Stone", ((ContentEntry) second.answers.get(0)).title);
    }

    @Test
    public void loadFailsWhenTheServerAnswersAnErrorOrCannotBeReached()
    {
        Recorder missing = new Recorder();
        assertNull(ContentLoader.load("/no/such/entry", missing));
        StandIns.waitFor(() -> !missing.answers.isEmpty());
        // Settling after the first answer lets any late second answer land, so the equality below
        // proves exactly one failure was reported.
        StandIns.settle();
        assertEquals(List.of("failure"), missing.answers);

        Recorder loaded = new Recorder();
        ContentLoader.load("/genres", loaded);
        StandIns.waitFor(() -> !loaded.answers.isEmpty());
        // "/genres" is cached by now, so stopping the server checks that the cached value still
        // comes back at once while the fetch behind it fails.
        ContentServer.stop();
        Recorder unreachable = new Recorder();
        assertSame(loaded.answers.get(0), ContentLoader.load("/genres", unreachable));
        StandIns.waitFor(() -> !unreachable.answers.isEmpty());
        StandIns.settle();
        assertEquals(List.of("failure"), unreachable.answers);
        assertTrue(missing.onMainThread && unreachable.onMainThread);
    }

    @Test
    public void aScreenWhoseLoadKeepsFailingRetriesThreeTimesThenSignsInAgainAndLeaves()
    {
        // The activity hosts the fragment manager that showFragment adds the screen to.
        MusicContentPagersActivity activity = Robolectric.setupActivity(MusicContentPagersActivity.class);
        StandIns.settle();
        ContentEntry gone = new ContentEntry();
        gone.title = "Gone";
        gone.url = "/playlist/gone";
        DeezerPlaylistFragment screen = new DeezerPlaylistFragment();
        screen.setPlaylist(gone);
        DeezerBaseFragment.showFragment(activity, screen);
        StandIns.waitFor(screen::isResumed);
        // A loading dialog is up while the screen waits for its playlist.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);

        // Blocks until the screen has taken itself off after its failures.
        StandIns.waitFor(() -> !screen.isAdded());
        StandIns.settle();
        long failures = ShadowLog.getLogsForTag("Deezer").stream().filter(l -> l.msg.startsWith("load /playlist/gone failed")).count();
        // Four logged failures: the first load and three retries.
        assertEquals(4, failures);
        assertEquals("Signed in to Deezer again", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
        // The screen is gone from the back stack as well as from view.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }
}
