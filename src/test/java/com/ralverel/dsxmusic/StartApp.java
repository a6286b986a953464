/*
 * Walks the app end to end under Robolectric with native graphics at a 360x720 dp xhdpi size. It
 * starts MusicApiServer, binds the media browser intent for MediaService to a binder, launches the
 * launcher activity and then builds by hand each activity the app asks to start. For each screen,
 * screen() waits for the main list to fill, renders the decor view to a PNG and prints up to three
 * rows of visible text. There are no assertions: the run reports what it reached on standard
 * output, and wait() keeps the main looper turning so replies from the HTTP thread get handled.
 */
package com.ralverel.dsxmusic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.*;
import android.os.Binder;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.activity.*;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.MediaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;

import java.io.*;
import java.util.*;
import java.util.function.BooleanSupplier;

/**
 * The start command (README): `mvn -q test -Dtest=StartApp`. The host's part only: starts the stand-in API, launches
 * the launcher activity, follows where the app leads, and writes target/screens/<Activity>.png per screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.serve();
        Application app = RuntimeEnvironment.getApplication();
        // Registers a binder for the media browser intent aimed at MediaService, so binds to that
        // service from the app connect.
        ComponentName service = new ComponentName(app, MediaService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.media.browse.MediaBrowserService").setComponent(service), service, new Binder());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // FirstActivity fetches the config and then asks to start the next screen; next() waits
        // for that request.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
        Intent next = next(first);
        screen(first);
        // Prints only the config's key set, not its values.
        System.out.println("  started: " + next + "; config keys " + FirstActivity.config.keySet());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        screen(main);
        // getLatestDialog returns whichever dialog was shown last, whatever opened it.
        System.out.println("  dialog showing: " + ShadowDialog.getLatestDialog().isShowing());

        // clickMenuItem goes through the activity's menu handling; any activity it starts is only
        // recorded, so it is built by hand from next(main).
        shadowOf(main).clickMenuItem(0);                                  // the search dialog
        AlertDialog search = (AlertDialog) ShadowDialog.getLatestDialog();
        settle();
        ((EditText) search.findViewById(R.id.text_input_edit_text)).setText("silver");
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button asks MainActivity to start the search screen, and next(main) picks
        // up that intent with the query in it.
        screen(Robolectric.buildActivity(SearchDetailActivity.class, next(main)).setup().get());

        // the home grid is gated (hidden config keys): open a playlist by the intent the app's cards send
        PlayListDetailActivity list = Robolectric.buildActivity(PlayListDetailActivity.class,
                new Intent(app, PlayListDetailActivity.class).putExtra("", "2001")).setup().get();
        RecyclerView rows = screen(list);
        // The tap is only tried when the playlist has rows; a refused tap is caught and printed
        // with the current controller, so the walk goes on to the other screens.
        if (rows != null && rows.getChildCount() > 0) {
            try {
                rows.getChildAt(0).performClick();                        // tap the first song
                System.out.println("  tap song: queue " + BitmapCompressor.getInstance().target.size()
                        + ", index " + BitmapCompressor.getInstance().quality);
            } catch (RuntimeException e) {
                System.out.println("  tap song: " + e + " (controller " + com.ralverel.dsxmusic.notification
                        .ResponseHandler.getInstance().source + ")");
            }
            rows.getChildAt(0).findViewById(R.id.more).performClick();    // download this song
            // Waits up to five seconds for the download's loading dialog to close; the result only
            // picks the printed word.
            boolean done = wait(() -> !CommonHelper.loadingDialog.isShowing());
            System.out.println("  more -> download: loading dialog " + (done ? "dismissed" : "still showing"));
        }

        shadowOf(main).clickMenuItem(2);                                  // the downloads screen
        screen(Robolectric.buildActivity(DownloadActivity.class, next(main)).setup().get());

        screen(Robolectric.buildActivity(ArtistDetailActivity.class,
                new Intent(app, ArtistDetailActivity.class).putExtra("", "3002")).setup().get());
    }

    private static Intent next(Activity activity) {
        // A one-slot array lets the lambda hand out the intent it found.
        Intent[] started = new Intent[1];
        // If no activity starts within five seconds, this returns null.
        wait(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Runs the main looper until the condition holds or 5 s pass (replies come from OkHttp's thread). */
    private static boolean wait(BooleanSupplier condition) {
        // Wall time bounds the loop and the looper is idled before each check, so posted replies
        // get handled; yielding lets the HTTP thread deliver in between.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.yield();
        }
        return false;
    }

    private static void settle() {
        // Spends 1.5 s of wall time idling the looper, since the condition only turns true once
        // the deadline passes.
        long end = System.currentTimeMillis() + 1500;
        wait(() -> System.currentTimeMillis() > end);
    }

    /** Waits for the screen's main list, writes its PNG and prints its line; returns the list (or null). */
    private static RecyclerView screen(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        RecyclerView rv = find(decor);
        // A screen with no shown list passes at once; otherwise this waits for a non-empty adapter
        // and gives up after five seconds.
        wait(() -> rv == null || rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        settle();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor is measured and laid out to the display size by hand, so drawing has real
        // bounds.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // Each file is named after the activity class, so visiting a screen twice overwrites its
        // image.
        dir.mkdirs();
        String name = activity.getClass().getSimpleName();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        // Only rows already laid out as children are read, at most three.
        for (int i = 0; rv != null && i < Math.min(3, rv.getChildCount()); i++) {
            texts.add(String.join(" / ", texts(rv.getChildAt(i), new ArrayList<>())));
        }
        System.out.println(name + ": " + (rv == null || rv.getAdapter() == null ? "no list adapter"
                : rv.getAdapter().getItemCount() + " items " + texts));
        return rv;
    }

    private static RecyclerView find(View view) {
        // Searches depth first and returns the first shown RecyclerView; a hidden one is passed
        // over, but its children are still searched.
        if (view instanceof RecyclerView && view.isShown()) return (RecyclerView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static List<String> texts(View view, List<String> out) {
        // Collects shown, non-empty texts into the shared list in depth-first order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
