/*
 * Exercises MainActivity under Robolectric in two ways: launched the way FirstActivity starts it,
 * or built by startWith() from a config map and versionName set in the test, which selects the
 * gate branch. up() serves the API and answers MediaService's browse binding with a plain Binder;
 * down() clears server overrides and the controller that recordingController installs. Static
 * state crosses tests and steps: FirstActivity.config, MainActivity.banner, and the
 * ResponseHandler and BitmapCompressor singletons. The helpers lay views out at a fixed size so
 * their holders exist, and next() pops started intents, newest first.
 */
package com.ralverel.dsxmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.Menu;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.session.MediaSession;
import android.os.Binder;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.ralverel.dsxmusic.activity.*;
import com.ralverel.dsxmusic.adapter.BannerAdapter;
import com.ralverel.dsxmusic.databinding.ItemHomeHeaderBinding;
import com.ralverel.dsxmusic.databinding.ItemHomeSonglistBinding;
import com.ralverel.dsxmusic.databinding.ItemHotartistBinding;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.MediaService;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.MusicApiServer;

/** The home screen: MainActivity as FirstActivity starts it, its grid, header, menu, drawer, dialogs, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The test application: the tests change and read its package manager, bound services and
     * resources.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by start(); drawerItems reads it again after the activity recreates itself.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Static so the session stays reachable after recordingController returns; each call replaces
     * it.
     */
    private static MediaSessionCompat session;

    /** A config entry that is JSON list-shaped (Gson writes []) but reads "" as text: the grid branch's one way in. */
    static final class BlankList extends ArrayList<Object> {
        /**
         * Only the text changes: the list stays empty, so serialization still sees a list while
         * String.valueOf sees "".
         */
        @Override
        public String toString() {
            return "";
        }
    }

    @Before
    public void up() throws Exception {
        Host.serve();
        ComponentName service = new ComponentName(app, MediaService.class);
        // Robolectric then completes bindService for this action and component with the given
        // Binder, so the browser service connection has a binder to receive.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("android.media.browse.MediaBrowserService").setComponent(service), service, new Binder());
    }

    @After
    public void down() {
        MusicApiServer.clearOverrides();
        // recordingController stores its controller in this singleton; clearing it keeps that
        // controller out of the next test.
        ResponseHandler.getInstance().source = null;
    }

    /** FirstActivity loads the config and starts MainActivity with its intent. */
    private MainActivity start() {
        // A launcher-style intent that names FirstActivity explicitly.
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, FirstActivity.class.getName())).setup().get();
        Intent[] next = new Intent[1];
        // Polls until FirstActivity has started its next activity; the one-slot array lets the
        // lambda hand that intent out.
        Host.await("MainActivity", () -> (next[0] = shadowOf(first).getNextStartedActivity()) != null);
        // Kept in the field so drawerItems can ask for the recreated instance later.
        controller = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        return controller.get();
    }

    /** MainActivity with a config made here (every hidden key is "", so the config is its "" entry). */
    private MainActivity startWith(Object entry, String versionName) {
        // Replaces the static map outright, so no value from an earlier start() survives.
        FirstActivity.config = new HashMap<>();
        FirstActivity.config.put("", entry);
        // Changes the PackageInfo the app reads back, so MainActivity compares the entry with this
        // versionName.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = versionName;
        // Built directly rather than through FirstActivity, so the config set above is the one
        // MainActivity sees.
        return Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
    }

    /** The grid as the gate's grid branch loads it: MainActivity.getPlayList(id, new MainActivityHost(activity)). */
    static RecyclerView grid(MainActivity main) throws Exception {
        // The method is private and is looked up by its exact parameter types; it is invoked with
        // id "".
        Method getPlayList = MainActivity.class.getDeclaredMethod("getPlayList", String.class, ActivityHost.class);
        getPlayList.setAccessible(true);
        getPlayList.invoke(main, "", new MainActivityHost(main));
        RecyclerView rv = main.binding.newRv;
        Host.await("the home grid", () -> rv.getAdapter() != null);
        // A height of 4000 leaves room for the header and all six cards, so every position has a
        // bound holder.
        layout(rv, 4000);
        return rv;
    }

    /** Lays the view out at 1080 x height; its layout params say the same, so a frame that the looper runs keeps it. */
    static void layout(View v, int height) {
        // The params are set first because a later frame on the looper measures from them, and a
        // different value would undo the fixed size.
        v.getLayoutParams().width = 1080;
        v.getLayoutParams().height = height;
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, height);
        // Runs work that the layout queued, such as adapter binds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(RecyclerView rv, int position) {
        // Throws NullPointerException when that position has no laid-out holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent next(android.app.Activity a) {
        // Pops the most recently started intent; returns null once none remain.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void homeGridShowsPlaylistCardsAndOpensOne() throws Exception {
        MainActivity main = start();
        RecyclerView rv = grid(main);
        assertEquals(7, rv.getAdapter().getItemCount());                   // header + playlists 2001..2006
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        // Three columns: the header spans all three, and each playlist card takes one.
        assertEquals(3, grid.getSpanCount());
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(4));
        for (int i = 1; i <= 6; i++) {
            ItemHomeSonglistBinding card = ItemHomeSonglistBinding.bind(row(rv, i));
            assertEquals(String.valueOf(2000 + i), card.name.getText().toString());      // name: the id (hidden key)
            assertEquals(String.valueOf(2000 + i), card.listencnt.getText().toString()); // count under 10 000 as is
        }
        // Position 2 is playlist 2002, so that id is the "" extra of the detail intent.
        row(rv, 2).performClick();
        Intent open = next(main);
        assertEquals(PlayListDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2002", open.getStringExtra(""));
    }

    @Test
    public void headerShowsBannerAndListsAndOpensThem() throws Exception {
        MainActivity main = start();
        RecyclerView rv = grid(main);
        ItemHomeHeaderBinding header = ItemHomeHeaderBinding.bind(row(rv, 0));
        BannerAdapter banner = (BannerAdapter) header.banner.getAdapter();
        assertEquals(MainActivity.banner.size(), banner.getData().size());   // one page per config banner item
        assertEquals(4, banner.getData().size());
        assertEquals("2001", banner.getData().get(1).title);
        // The banner's first child is its ViewPager2, whose own first child is the page
        // RecyclerView read below.
        ViewPager2 pager = (ViewPager2) header.banner.getChildAt(0);
        // Jumps without animation and then lays out, so page 1 is bound before its container is
        // clicked.
        pager.setCurrentItem(1, false);
        layout(header.banner, 400);
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.widget_banner_item_container).performClick();
        Intent view = next(main);                                           // type "" matches both kinds
        Intent detail = next(main);                                         // (next = the latest started)
        assertEquals(PlayListDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra(""));
        // The view intent's data is the banner item's id.
        assertEquals("2001", view.getDataString());

        RecyclerView list = header.rv;                                      // HomeHeaderCallback -> HomeListAdapter
        // The header list fills asynchronously, so its adapter is awaited before layout.
        Host.await("the header list", () -> list.getAdapter() != null);
        layout(list, 600);
        // Three header items, with 2008 in row 1.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("2008", ItemHotartistBinding.bind(row(list, 1)).title.getText().toString());
        row(list, 1).performClick();
        Intent numbered = next(main);
        assertEquals(ListDetailActivity.class.getName(), numbered.getComponent().getClassName());
        assertEquals("2008", numbered.getStringExtra(""));

        header.newGo.performClick();
        assertEquals(PlayListAllActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void menuSearchDialogAndDownloads() {
        MainActivity main = start();
        // Menu item 0 opens the search dialog, which becomes ShadowDialog's latest.
        shadowOf(main).clickMenuItem(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ChipGroup group = dialog.findViewById(R.id.group);
        TextInputLayout field = dialog.findViewById(R.id.text_input_layout);
        // The chips arrive after a request, so the wait comes before the count.
        Host.await("hot tag chips", () -> group.getChildCount() > 0);
        assertEquals(7, group.getChildCount());                      // hot search + the two JSON edges
        Chip silver = (Chip) group.getChildAt(2);
        assertEquals("silver", silver.getText().toString());
        silver.performClick();
        Intent chip = next(main);
        assertEquals(SearchDetailActivity.class.getName(), chip.getComponent().getClassName());
        // The extra key comes from SearchDetailActivity.stringDecrypt with these arguments, so the
        // test uses the same key the app uses.
        assertEquals("silver", chip.getStringExtra(SearchDetailActivity.stringDecrypt("", 45)));

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();       // empty: the field error
        assertTrue(field.isErrorEnabled());
        field.getEditText().setText("rain");                           // typing clears it
        assertFalse(field.isErrorEnabled());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent typed = next(main);
        assertEquals(SearchDetailActivity.class.getName(), typed.getComponent().getClassName());
        assertEquals("rain", typed.getStringExtra(SearchDetailActivity.stringDecrypt("", 45)));
        // A non-empty search closes the dialog after starting the results screen.
        assertFalse(dialog.isShowing());

        // Menu item 2 opens the downloads screen.
        shadowOf(main).clickMenuItem(2);
        assertEquals(DownloadActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void drawerItems() {
        MainActivity main = start();
        Menu menu = main.binding.drawerRoot.getMenu();
        // The config's "" entry as text; both drawer links below must carry it.
        String link = String.valueOf(FirstActivity.config.get(""));
        menu.performIdentifierAction(R.id.nav_share, 0);                     // view intent to the config's link
        assertEquals(link, next(main).getDataString());
        menu.performIdentifierAction(1602965165, 0);                         // the config's extra item
        assertEquals(link, next(main).getDataString());
        // Nothing is read here; the assertNull after the exit step confirms that neither this item
        // nor the exit started an activity.
        menu.performIdentifierAction(R.id.nav_messaging, 0);
        // Exit: the app's own process is killed, then the VM exits (the host refuses that, to keep running)
        SecurityManager kept = System.getSecurityManager();
        // Holds -1 until checkExit runs; it is an array so the anonymous class can write to it.
        int[] exit = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Records the status, then throws, so System.exit ends in a SecurityException instead
            // of stopping the VM.
            @Override public void checkExit(int status) { exit[0] = status; throw new SecurityException("host keeps the VM"); }
            // Left empty so every other permission check passes and only exit is refused.
            @Override public void checkPermission(java.security.Permission permission) { }
        });
        try {
            menu.performIdentifierAction(R.id.nav_manage, 0);
            // Waits for status 0, since the exit may run after this call returns.
            Host.await("the exit", () -> exit[0] == 0);
        } finally {
            // Restored in finally, so a failed wait never leaves the exit trap installed.
            System.setSecurityManager(kept);
        }
        // ShadowProcess records that the app's own pid was killed.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertNull(next(main));

        SharedPreferences prefs = main.getSharedPreferences("", 0);          // hidden name and key: ""
        // Reads with default true, the same default the check after the toggle uses.
        boolean before = prefs.getBoolean("", true);
        assertEquals(before, ((MaterialSwitch) menu.findItem(R.id.nav_switch).getActionView()
                .findViewById(R.id.switch1)).isChecked());
        // The toggle stores the inverse value and recreates the activity; idling the looper runs
        // the recreation.
        menu.performIdentifierAction(R.id.nav_switch, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(!before, prefs.getBoolean("", true));
        assertTrue(main.isDestroyed());                                      // recreated
        // The controller now holds the recreated activity, a new instance whose switch shows the
        // flipped value.
        MainActivity again = controller.get();
        assertTrue(again != main);
        assertEquals(!before, ((MaterialSwitch) again.binding.drawerRoot.getMenu().findItem(R.id.nav_switch)
                .getActionView().findViewById(R.id.switch1)).isChecked());
    }

    @Test
    public void dialogsFromTheConfig() {
        // The storage root is joined directly to the version string; the permission grant below is
        // what creates this folder.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getString(R.string.version));
        MainActivity main = start();                                         // stand-in config: the notice branch
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The last two shown dialogs: the permission prompt, then the notice on top of it.
        AlertDialog permission = (AlertDialog) shown.get(shown.size() - 2);  // "" permission is never granted
        AlertDialog notice = (AlertDialog) shown.get(shown.size() - 1);
        String text = String.valueOf(FirstActivity.config.get(""));
        // All three notice buttons show the config text, and each starts a view intent to it.
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            Button button = notice.getButton(b);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(text, button.getText().toString());
            button.performClick();                                           // each opens its link
            assertEquals(text, next(main).getDataString());
        }
        // The clicks leave the notice open, and it stays cancelable.
        assertTrue(notice.isShowing());
        assertTrue(shadowOf(notice).isCancelable());

        assertFalse(dir.exists());
        permission.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(permission.isShowing());
        // The positive button starts the platform's permission request as an activity for result.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(List.of(""), List.of(names));                          // both hidden names are ""
        int toasts = ShadowToast.shownToastCount();
        // Feeding back RESULT_OK with the name granted completes the request without a system
        // dialog.
        shadowOf(main).receiveResult(request.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{""})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_GRANTED}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());             // onPermissionResult(allGranted = true)
        // The grant, not the activity start, created the folder.
        assertTrue(dir.isDirectory());

        MainActivity coded = startWith(new BlankList(), "1.0");             // entry text "": code dialog
        shown = ShadowDialog.getShownDialogs();
        // Same order as above: the text-less notice first, then the code dialog on top.
        AlertDialog blank = (AlertDialog) shown.get(shown.size() - 2);
        AlertDialog code = (AlertDialog) shown.get(shown.size() - 1);
        for (int b : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
            assertEquals(View.GONE, blank.getButton(b).getVisibility());   // no text: hidden
        }
        // Unlike the notice from start(), the text-less one cannot be cancelled.
        assertFalse(shadowOf(blank).isCancelable());
        TextInputLayout field = code.findViewById(R.id.text_input_layout);
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();         // empty: the field error
        assertTrue(field.isErrorEnabled());
        field.getEditText().setText("1234");
        assertFalse(field.isErrorEnabled());
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();         // refused: stays
        assertTrue(code.isShowing());
        assertFalse(shadowOf(code).isCancelable());
        // The code branch still creates the app's files directory.
        assertTrue(coded.getFilesDir().isDirectory());
    }

    /**
     * Resources come from the application, since the test class is not a Context.
     */
    private String getString(int id) {
        return app.getString(id);
    }

    @Test
    public void gateBranches() throws Exception {
        MainActivity notice = start();                                       // versionName is not the entry: notice
        // Runs posted work first, so the missing adapter is not just a load still pending.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notice.binding.newRv.getAdapter());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MainActivity broken = startWith("", "");                             // entry "" == versionName "": but the
        assertNull(broken.binding.newRv.getAdapter());                       // banner parse of "" throws -> catch:
        Intent browser = next(broken);                                       // the browser intent ("" action/data)
        // No component means an implicit intent, resolved by its action and data.
        assertNull(browser.getComponent());
        assertEquals("", browser.getDataString());

        MainActivity grid = startWith(new BlankList(), "");                  // list-shaped entry reading "": grid
        // The grid branch loads asynchronously, unlike the two branches above.
        Host.await("the home grid", () -> grid.binding.newRv.getAdapter() != null);
        assertEquals(7, grid.binding.newRv.getAdapter().getItemCount());
        // The static banner list holds no items after this branch.
        assertTrue(MainActivity.banner.isEmpty());
    }

    /**
     * The host's part (the platform's session service, a deep no-op proxy under Robolectric): a MediaControllerCompat
     * whose transport calls reach the session this test creates, through the session's own callback stub.
     */
    static List<String> recordingController(Application app) throws Exception {
        // Receives "play" and "stop" in the order the session's callback gets them.
        List<String> calls = new ArrayList<>();
        session = new MediaSessionCompat(app, "home-test");              // held: the stub refers to it weakly
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                calls.add("play");
            }

            @Override
            public void onStop() {
                calls.add("stop");
            }
        });
        session.setActive(true);
        // MediaSession's private callback stub is what the platform's binder calls, so reading it
        // lets the proxy call the same entry points.
        Field cbStub = MediaSession.class.getDeclaredField("mCbStub");
        cbStub.setAccessible(true);
        Object stub = cbStub.get(session.getMediaSession());
        // The platform interface is loaded by name, since the test cannot reference it at compile
        // time.
        Class<?> controller = Class.forName("android.media.session.ISessionController");
        Object binder = Proxy.newProxyInstance(controller.getClassLoader(), new Class<?>[]{controller}, (p, m, args) -> {
            Class<?> type = m.getReturnType();
            // play and stop go to the stub's onPlay and onStop, with this app's package, pid and
            // uid as the caller.
            if (m.getName().equals("play") || m.getName().equals("stop")) {
                stub.getClass().getMethod(m.getName().equals("play") ? "onPlay" : "onStop", String.class, int.class,
                        int.class).invoke(stub, app.getPackageName(), android.os.Process.myPid(), android.os.Process.myUid());
            } else if (m.getName().equals("asBinder")) {
                // asBinder hands out a fresh Binder; hashCode and equals use identity, so the
                // proxy behaves consistently in collections.
                return new Binder();
            } else if (m.getName().equals("hashCode")) {
                return System.identityHashCode(p);
            } else if (m.getName().equals("equals")) {
                return p == args[0];
            }
            // Every other call returns a default value, because returning null for a primitive
            // return type would make the proxy throw NullPointerException.
            return type == boolean.class ? (Object) false : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
        });
        // Token's (int, ISessionController) constructor is reached by reflection and given the
        // proxy as its controller.
        MediaSession.Token token = MediaSession.Token.class.getConstructor(int.class, controller)
                .newInstance(android.os.Process.myUid(), binder);
        // The MediaControllerCompat built on this token becomes ResponseHandler's source, so the
        // app's transport calls reach the proxy.
        ResponseHandler.getInstance().source = new MediaControllerCompat(app, MediaSessionCompat.Token.fromToken(token));
        return calls;
    }

    @Test
    public void backCollapsesTheSheetThenGoesHome() {
        MainActivity main = start();
        BottomSheetBehavior<?> sheet = BottomSheetBehavior.from(main.binding.sheet.getRoot());
        // Tapping the sheet layout expands it; two seconds of looper time let the settle animation
        // finish.
        main.binding.sheet.sheetLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        // The first back press only collapses the sheet and starts nothing.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertNull(next(main));
        main.onBackPressed();
        // The second back press starts an intent carrying exactly FLAG_ACTIVITY_CLEAR_TOP, while
        // the activity keeps running.
        Intent home = next(main);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertFalse(main.isFinishing());
    }

    @Test
    public void sheetQueueListTapPlaysThatSong() throws Exception {
        MainActivity main = start();
        List<String> calls = recordingController(app);
        List<MediaBrowserCompat.MediaItem> queue = new ArrayList<>();
        for (String id : new String[]{"1001", "1002", "1003"}) {
            queue.add(new MediaBrowserCompat.MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id)
                    .setTitle("t" + id).build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE));
        }
        // The queue and quality are set on the singleton before the sheet opens; quality starts at
        // 0.
        BitmapCompressor.getInstance().target = queue;
        BitmapCompressor.getInstance().quality = 0;
        // The list button shows a BottomSheetDialog whose RecyclerView is laid out tall enough to
        // bind all three rows.
        main.binding.sheet.sheetListButton.performClick();
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv);
        layout(rv, 1500);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("t1002", ((TextView) row(rv, 1).findViewById(R.id.name)).getText().toString());
        row(rv, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping row 1 leaves quality at 1.
        assertEquals(1, BitmapCompressor.getInstance().quality);
        // The session received stop before play.
        assertEquals(List.of("stop", "play"), calls);
    }
}
