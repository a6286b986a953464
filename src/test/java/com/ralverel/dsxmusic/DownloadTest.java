/*
 * Drives a song download end to end under Robolectric. up() serves the API, gives the storage free
 * space, opens the search screen for "silver" and creates the download folder. The single test
 * then clicks through Aria downloads, the snackbar, the downloads list, a row's file intent and
 * the task dialog. The helpers share the search activity: download() polls Aria until the expected
 * number of tasks all report state 1, downloads() waits for every row, and rows() flattens rows
 * into comparable text.
 */
package com.ralverel.dsxmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.gson.Gson;
import com.ralverel.dsxmusic.activity.DownloadActivity;
import com.ralverel.dsxmusic.activity.SearchDetailActivity;
import com.ralverel.dsxmusic.utils.AriaDownloadCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.MusicApiServer;

/** Starting a song download, the downloads screen, row taps and the task dialog, with real Aria downloads. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private SearchDetailActivity search;

    @Before
    public void up() throws Exception {
        // Runs before the activity is built, because setup() already sends the search whose two
        // results are awaited below.
        Host.serve();
        // the platform's part: free space on the storage (Aria checks it), and the app folder with the
        // downloads folder inside it (MainActivity's folder path is hidden: it creates <storage>"DsxMusic")
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        // setup() takes the activity through create, start and resume, so the search for "silver"
        // under the "" extra starts at once.
        search = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("", "silver")).setup().get();
        // mkdirs returns true only when it made the directory, so this also fails when the folder
        // already exists.
        assertTrue(folder().mkdirs());
        // Rows 0 and 1 must be laid out here, since download() finds them by adapter position and
        // would get a null holder otherwise.
        Host.await("results", () -> search.binding.rv.getAdapter() != null && search.binding.rv.getChildCount() == 2);
    }

    @After
    public void down() {
        MusicApiServer.clearOverrides();
    }

    /** Aria's folder, as AriaDownloadCallback builds it with its own decoder (the separators are hidden). */
    private File folder() {
        // Joins the storage root, a decoded separator, the app's version string and a decoded
        // suffix; the test compares the first download's parent directory with this path.
        return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AriaDownloadCallback.de("60")
                + search.getString(R.string.version) + AriaDownloadCallback.de("60d6663c4a5b23ae"));
    }

    /**
     * Searches depth-first: the view itself is tested before its children, and the first match
     * wins. Returns null when the tree holds none.
     */
    private static SnackbarContentLayout snackbar(View view) {
        if (view instanceof SnackbarContentLayout) return (SnackbarContentLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SnackbarContentLayout found = snackbar(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** "more" on a search result row, then waits until Aria has finished that many downloads. */
    private List<DownloadEntity> download(int row, int finished) {
        search.binding.rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.more).performClick();
        Host.await("download", () -> {
            List<DownloadEntity> tasks = Aria.download(search).getTaskList();
            // The list may be null before Aria records a task. The count must match exactly and
            // every task must report state 1, so a download still in progress never passes.
            return tasks != null && tasks.size() == finished && tasks.stream().allMatch(t -> t.getState() == 1);
        });
        return Aria.download(search).getTaskList();
    }

    private static DownloadActivity downloads(Intent intent) {
        DownloadActivity d = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Waits until each adapter item has a laid-out child, so rows() reads the whole list
        // rather than only part of it.
        Host.await("rows", () -> d.binding.rv.getChildCount() == d.binding.rv.getAdapter().getItemCount());
        return d;
    }

    private static List<String> rows(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            out.add(((TextView) row.findViewById(R.id.name)).getText() + " | " + ((TextView) row.findViewById(R.id.content)).getText());
        }
        return out;
    }

    /**
     * One test for the four jobs: Aria keeps process-wide singletons (AriaManager with the first test's Application
     * and database, its queues and schedulers) that outlive Robolectric's per-test reset, so in a second test of the
     * same sandbox its tasks finish but are never seen. Each step still starts from the app's own entry point.
     */
    @Test
    public void downloadFromSearchThenListOpenDeleteAndClear() {
        // 1. "more" on a result: the song's file URL, a real Aria download into the app folder, the snackbar
        DownloadEntity task = download(0, 1).get(0);
        SnackbarContentLayout bar = snackbar(search.binding.getRoot());
        // The expected message goes through the app's own decoder, so the test follows whatever
        // text the app shows.
        assertEquals(AriaDownloadCallback.de("aa421544411c4e7f3a557d28444c23734510487d0f6f5919"), bar.getMessageView().getText().toString());
        assertEquals(MusicApiServer.audioUrl("1002"), task.getUrl());
        File file = new File(task.getFilePath());
        assertEquals(folder(), file.getParentFile());
        assertTrue(file.getName().startsWith("1002"));
        // The exact byte count shows the whole response body reached the file.
        assertEquals(4044, file.length());
        // getStr holds JSON. Gson reads it into a HashMap, and Map.equals compares only entries,
        // with the song id under both keys.
        assertEquals(Map.of(AriaDownloadCallback.de("3c0c1119393f1c18"), "1002", AriaDownloadCallback.de("2e03160d0a17"), "1002"),
                new Gson().fromJson(task.getStr(), HashMap.class));
        // With two tasks, the test does not rely on their order; filtering by the 1012 URL picks
        // the second download.
        File second = new File(download(1, 2).stream().filter(t -> t.getUrl().equals(MusicApiServer.audioUrl("1012")))
                .findFirst().get().getFilePath());
        bar = snackbar(search.binding.getRoot());
        bar.getActionView().performClick();
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), started.getComponent().getClassName());

        // 2. the downloads screen: every Aria task, newest first
        DownloadActivity d = downloads(started);
        // Newest first: the 1012 file is row 0 and the 1002 file is row 1.
        assertEquals(List.of(second.getName() + " | Completed  100%", file.getName() + " | Completed  100%"), rows(d.binding.rv));

        // 3. a finished row opens its file through the FileProvider, keeping both flags
        View row = d.binding.rv.getChildAt(1);
        row.performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals("content", open.getData().getScheme());
        assertEquals(d.getPackageName(), open.getData().getAuthority());
        assertEquals(file.getName(), open.getData().getLastPathSegment());
        // This is an exact equality, so no flag beyond these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, open.getFlags());
        assertEquals("*/*", open.getType());

        // 4. the task dialog: cancel closes it, confirm deletes the task and its file
        row.findViewById(R.id.more).performClick();
        // Runs queued main-looper work so the dialog is showing before ShadowDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(2, d.binding.rv.getAdapter().getItemCount());
        row.findViewById(R.id.more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion completes after the click returns, so both the file and the task list are
        // polled.
        Host.await("task deleted", () -> !file.exists() && Aria.download(d).getTaskList().size() == 1);
        assertFalse(confirm.isShowing());
        Host.await("row removed", () -> rows(d.binding.rv).equals(List.of(second.getName() + " | Completed  100%")));

        // menu item 0 removes every task
        shadowOf(d).clickMenuItem(0);
        // The adapter empties at once; Aria's task list only turns null later, which the next wait
        // covers.
        assertEquals(0, d.binding.rv.getAdapter().getItemCount());
        Host.await("no task left", () -> Aria.download(d).getTaskList() == null);
        // Clearing removes the tasks but leaves the downloaded file on disk.
        assertTrue(second.exists());
    }
}
