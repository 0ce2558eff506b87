/*
 * start brings up ContentServer, AmazonSignIn and Speaker, and stop shuts them down in reverse
 * order. The content server and speaker ports come from the content_server and device_address
 * strings, and the sign-in listens on SIGN_IN_PORT. The speaker is given both the content url and
 * the sign-in url. waitFor and settle drive Robolectric's main looper so that posted work runs
 * inside a test.
 */
package com.galsaza;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.galsaza.app.WAApplication;
import com.galsaza.rongtaitingshu.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AmazonSignIn;
import standin.ContentServer;
import standin.Speaker;

/**
 * Starts the stand-ins (content server, speaker, Amazon sign-in) on the ports the app's settings
 * name, and lets the app's background work finish inside a test.
 */
public final class StandIns
{
    public static final int SIGN_IN_PORT = 8703;

    public static void start()
    {
        String content = WAApplication.instance.getString(R.string.content_server);
        // Uri.getPort gives -1 when the string has no explicit port.
        ContentServer.start(Uri.parse(content).getPort());
        AmazonSignIn.start(SIGN_IN_PORT);
        Speaker.start(Uri.parse(WAApplication.instance.getString(R.string.device_address)).getPort(), content,
                "http://127.0.0.1:" + SIGN_IN_PORT + "/");
    }

    public static void stop()
    {
        Speaker.stop();
        AmazonSignIn.stop();
        // An IllegalStateException from ContentServer.stop is ignored, so a test may stop that
        // server itself.
        try { ContentServer.stop(); } catch (IllegalStateException stoppedByTheTest) { }
    }

    /** Runs the main looper (50 ms of its clock a round) until the condition holds; 10 s at most. */
    public static void waitFor(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 10000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean())
                return;
            // The condition is checked before the deadline, so one that holds on the last round
            // still passes.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Lets every pending fetch answer and the posted work run (about half a second). */
    public static void settle()
    {
        // 25 rounds advance the looper clock by 1250 ms in all.
        for (int i = 0; i < 25; i++)
        {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }
}
