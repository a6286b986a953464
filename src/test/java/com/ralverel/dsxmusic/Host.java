/*
 * Test helpers shared by the Robolectric suites. serve brings MusicApiServer up with an empty
 * request log. insertions records the ranges an adapter inserts. await pumps the main looper until
 * a reply from a background thread has landed. Call serve before any request the test later looks
 * for in the log, and call insertions before the change it should observe.
 */
package com.ralverel.dsxmusic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import standin.MusicApiServer;

/** The host's part for the tests: the stand-in server and waiting for the app's replies on the main looper. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in API (dsx.api.base points the app at it), with an empty request log, and describes its audio. */
    public static void serve() throws Exception {
        MusicApiServer.start();
        // Cleared after start, so checks such as log.contains or counts of a path see only the
        // requests made from this point on.
        MusicApiServer.log.clear();
        MusicApiServer.describeAudio(0);
    }

    /** The last range the adapter reports as inserted: {start, count}. */
    public static int[] insertions(RecyclerView.Adapter<?> adapter) {
        // The anonymous observer writes into this array. It stays {0, 0} until an insertion
        // arrives, and each later insertion overwrites the one before.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });
        return inserted;
    }

    /** Runs the main looper until the condition holds (replies come from OkHttp's thread); fails after 5 s. */
    public static void await(String what, BooleanSupplier condition) {
        // The deadline is on the wall clock, because the looper is idled rather than the clock
        // advanced. Each pass idles, checks the condition, then sleeps 10 ms so the background
        // thread can post its reply.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Idling first runs whatever the background thread posted, so the condition sees its
            // effects. An exception thrown by a posted task leaves await through this call, and
            // PlaybackTest's cover checks rely on that.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
