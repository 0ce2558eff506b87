/*
 * play builds the request URL on the calling thread from the current device and the source, then
 * fetches and parses the answer on a new thread. The parsed track is stored, and listener is run,
 * on the main thread. Readers such as BaseTracksAdapter.isPlaying, which also run on the main
 * thread, therefore never see playing change under them.
 */
package com.galsaza.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galsaza.action.deezer.ContentLoader;
import com.galsaza.model.PlayItem;
import com.galsaza.model.deezer.ContentEntry;
import com.galsaza.model.session.DeviceSessionManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.teleal.cling.support.PlaySource;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Tells the current device to play a source from a position, and keeps the track it answers
 * that it plays.
 */
public final class PlaybackController {
    /** The track the device last answered it plays. */
    public static ContentEntry playing;
    /** Run on the main thread after each answer. */
    public static Runnable listener;

    private PlaybackController() {
    }

    /**
     * GET device.address + "play?name=NAME&service=SERVICE&url=URL&position=N" off the main thread; the
     * answer, the JSON of the track, becomes playing on the main thread. No answer changes nothing.
     */
    public static void play(PlaySource source, List<PlayItem> items, int position) {
        // Each value is URL-encoded, so an & in a name cannot split the query. address is used as
        // a prefix and has to end with a slash; position is sent as given.
        final String url = DeviceSessionManager.getInstance().getDevice().address + "play?name=" + URLEncoder.encode(source.name)
                + "&service=" + URLEncoder.encode(source.service) + "&url=" + URLEncoder.encode(source.url)
                + "&position=" + position;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each call starts its own thread. With two plays in flight, whichever answer
                    // is posted last becomes playing.
                    final ContentEntry track = ContentEntry.parse(new JSONObject(ContentLoader.fetch(url)));
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // playing is replaced before listener runs, so the listener sees the
                            // new track.
                            playing = track;
                            if (listener != null) {
                                listener.run();
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // A failed fetch or parse keeps the previous playing and does not run
                    // listener.
                    Log.i("Deezer", "play failed: " + e);
                }
            }
        }).start();
    }
}
