/*
 * Opens the playlist screens with the intents the app sends and checks their loading, paging,
 * refresh and row taps against MusicApiServer: the all-playlists tabs, the playlist detail and the
 * numbered list detail. Requests go to the base URL in ApiCall.BASE_URL_PROPERTY. refreshUpAndDown
 * points that URL at an unserved port to watch the refresh spinner stop on failure, and down
 * restores it and clears response overrides, so no test leaks server state into the next. Which
 * paths were served is checked through MusicApiServer.log. settle waits while moving the clock,
 * and the row helpers layout, row and next come from HomeTest.
 */
package com.ralverel.dsxmusic;

import static com.ralverel.dsxmusic.HomeTest.layout;
import static com.ralverel.dsxmusic.HomeTest.next;
import static com.ralverel.dsxmusic.HomeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.google.gson.Gson;
import com.ralverel.dsxmusic.activity.ListDetailActivity;
import com.ralverel.dsxmusic.activity.PlayListAllActivity;
import com.ralverel.dsxmusic.activity.PlayListAllCallback;
import com.ralverel.dsxmusic.activity.PlayListDetailActivity;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.databinding.ItemHomeSonglistBinding;
import com.ralverel.dsxmusic.fragment.PlayListFragment;
import com.ralverel.dsxmusic.fragment.PlayListLoadCallback;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.ResponseHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import http.ApiCall;
import standin.MusicApiServer;

/** The playlist screens the home screen opens, each started by the intent the app sends. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's base URL, kept so the property can be restored after a test or refreshUpAndDown
     * changes it.
     */
    private String base;

    @Before
    public void up() throws Exception {
        Host.serve();
        base = MusicApiServer.base();
    }

    @After
    public void down() {
        // Runs after every test, even a failing one, so the next test's requests reach the server
        // again.
        System.setProperty(ApiCall.BASE_URL_PROPERTY, base);
        MusicApiServer.clearOverrides();
        ResponseHandler.getInstance().source = null;
    }

    /** Like Host.await, with the clock moving (the refresh header animates). */
    static void settle(String what, BooleanSupplier condition) {
        Host.await(what, () -> {
            // Each poll advances the clock 100 ms so the header animation can finish. Host.await
            // still limits the whole wait to 5 s of wall time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Pulls to refresh with the server up, then down: each time the spinner must run and then stop. */
    static void refreshUpAndDown(SmartRefreshLayout srl, String base) {
        // Collects every state the layout passes through, so a refresh that ran and finished
        // between two polls is still seen.
        List<RefreshState> states = new ArrayList<>();
        srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState old, @NonNull RefreshState now) {
                states.add(now);
            }
        });
        // The first pull goes to the real base. The second goes to port 1 on the loopback address,
        // which the test server does not serve, so that request fails and the spinner must still
        // stop.
        for (String server : new String[]{base, "http://127.0.0.1:1/"}) {
            // Each pull starts from idle, and states is cleared after that, so a Refreshing left
            // from before does not count.
            settle("idle", () -> srl.getState() == RefreshState.None);
            states.clear();
            System.setProperty(ApiCall.BASE_URL_PROPERTY, server);
            // Asserting true checks that the layout took the pull and began a refresh.
            assertTrue(srl.autoRefresh());
            settle("the refresh to run and stop", () -> states.contains(RefreshState.Refreshing)
                    && srl.getState() == RefreshState.None);
        }
        // Restored here as well, so the caller's later requests in the same test reach the server.
        System.setProperty(ApiCall.BASE_URL_PROPERTY, base);
    }

    @Test
    public void playListAllTabsPagesAndOpensOne() throws Exception {
        // The stand-in's "/" holds the home grid under the same hidden key (the shape put first), so the categories
        // come from a "/" in their own shape: [key][1][key] = {id, title} per category.
        String key = PlayListAllCallback.decrypt("404d5d5d");
        // One map per category in catalog order, under the callback's own keys. The tabs below are
        // expected in that order, with Chill first and Charts fourth.
        List<Object> categories = new ArrayList<>();
        for (MusicApiServer.Category c : MusicApiServer.catalog().categories) {
            categories.add(Map.of(PlayListAllCallback.decrypt("4d45"), c.id, PlayListAllCallback.decrypt("4a474440"), c.name));
        }
        // An empty map fills index 0, so the categories sit at index 1, where the activity reads
        // them.
        MusicApiServer.override("/", new Gson().toJson(Map.of(key, List.of(Map.of(), Map.of(key, categories)))));
        // Each fragment gets its category id under the callback's key but reads it under its own hidden key (""):
        // its id is null, so its pages are "/1null", "/31null": served here as the first category's pages.
        MusicApiServer.override("/1null", new Gson().toJson(Map.of("", Map.of("", List.of(Map.of("", "2001"), Map.of("", "2002"))))));
        // The key the load-more page is read under, taken from PlayListLoadCallback itself so the
        // override matches it.
        String more = PlayListLoadCallback.decryptString();
        MusicApiServer.override("/31null", new Gson().toJson(Map.of(more, Map.of(more, List.of(Map.of("", "2005"))))));

        PlayListAllActivity all = Robolectric.buildActivity(PlayListAllActivity.class,
                new Intent(app, PlayListAllActivity.class)).setup().get();
        // Four tabs, one per catalog category, wait on the request for "/".
        settle("the tabs", () -> all.binding.tab.getTabCount() == 4);
        assertEquals("Chill", all.binding.tab.getTabAt(0).getText().toString());
        assertEquals("Charts", all.binding.tab.getTabAt(3).getText().toString());
        assertEquals(4, all.binding.viewPager.getAdapter().getItemCount());
        PlayListFragment chill = (PlayListFragment) PlayListAllActivity.getFragments(all).get(0);
        // The fragment's arguments carry the first category's id, c-chill.
        assertEquals("c-chill", chill.getArguments().getString(PlayListAllCallback.decrypt("4d45")));

        RecyclerView rv = chill.binding.rv;                                  // pull to refresh on show: first page
        settle("the first page", () -> rv.getAdapter() != null && chill.binding.srl.getState() == RefreshState.None);
        assertTrue(MusicApiServer.log.contains("/1null"));
        assertEquals(2, rv.getAdapter().getItemCount());
        // Detaching and then attaching rebuilds the fragment's view. The check after shows that
        // binding follows the new view.
        all.getSupportFragmentManager().beginTransaction().detach(chill).commitNow();    // its view is made again
        all.getSupportFragmentManager().beginTransaction().attach(chill).commitNow();
        assertSame(chill.getView(), chill.binding.getRoot());
        // Registered after the first page, so it sees only the load-more insertion: one row at
        // position 2, after the two rows of the first page.
        int[] inserted = Host.insertions(rv.getAdapter());
        assertTrue(chill.binding.srl.autoLoadMore());                     // load more: the footer's pull
        settle("the next page", () -> rv.getAdapter().getItemCount() == 3);
        assertTrue(MusicApiServer.log.contains("/31null"));
        assertEquals(2, inserted[0]);
        assertEquals(1, inserted[1]);
        // Lays the list out 2000 px tall so that row 2 has a view to read.
        layout(rv, 2000);
        assertEquals("2005", ItemHomeSonglistBinding.bind(row(rv, 2)).name.getText().toString());
        // The same path now returns an error body. The refresh still requests it (a second /1null
        // in the log), but the three rows stay.
        MusicApiServer.override("/1null", "{\"error\":\"busy\"}");              // an error body: the list stays
        settle("idle", () -> chill.binding.srl.getState() == RefreshState.None);
        assertTrue(chill.binding.srl.autoRefresh());
        settle("the refused refresh", () -> MusicApiServer.log.stream().filter("/1null"::equals).count() == 2
                && chill.binding.srl.getState() == RefreshState.None);
        assertEquals(3, rv.getAdapter().getItemCount());

        // Row 1 holds 2002 from the first page. Tapping it opens PlayListDetailActivity with that
        // id as the extra.
        row(rv, 1).performClick();
        Intent open = next(all);
        assertEquals(PlayListDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("2002", open.getStringExtra(""));
    }

    @Test
    public void playListDetailSongsRefreshPlayAndDownload() throws Exception {
        // The list HomeTest.recordingController returns. It is checked empty after the tap, which
        // throws before any controller request.
        List<String> calls = HomeTest.recordingController(app);
        PlayListDetailActivity detail = Robolectric.buildActivity(PlayListDetailActivity.class,
                new Intent(app, PlayListDetailActivity.class).putExtra("", "2001")).setup().get();
        RecyclerView rv = detail.binding.rv;
        settle("the songs", () -> rv.getAdapter() != null);
        // The playlist id from the intent shows as the toolbar subtitle.
        assertEquals("2001", detail.binding.ctl.getSubtitle().toString());
        layout(rv, 2000);
        // The server gives three songs for 2001; row 1's name is 1009.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("1009", ((TextView) row(rv, 1).findViewById(R.id.name)).getText().toString());

        refreshUpAndDown(detail.binding.srl, base);                            // success, then down: spinner stops
        // The count is 2: the first load plus the refresh while the server was up.
        assertEquals(2, MusicApiServer.log.stream().filter("/2001"::equals).count());  // the down one never arrives

        // Kept to show that the failed tap leaves the queue as the same list object.
        List<?> before = BitmapCompressor.getInstance().target;
        layout(rv, 2000);
        // Tap: the row is marked, then the queue is built with every metadata key hidden (""), so no item has the
        // media id MediaItem requires: the build throws before the controller is asked anything.
        IllegalArgumentException noMediaId = assertThrows(IllegalArgumentException.class, () -> row(rv, 1).performClick());
        assertTrue(noMediaId.getMessage().contains("media id"));
        // The selection is set before the queue build throws, so row 1 stays marked.
        assertEquals(1, ((MusicAdapter) rv.getAdapter()).getSelection());
        assertTrue(before == BitmapCompressor.getInstance().target);
        assertEquals(List.of(), calls);

        // Row 2's more button starts a download. It requests /1001 from the server and shows the
        // loading dialog until the request ends.
        row(rv, 2).findViewById(R.id.more).performClick();                  // "more": the download starts
        assertTrue(CommonHelper.loadingDialog.isShowing());
        settle("the download request", () -> MusicApiServer.log.contains("/1001") && !CommonHelper.loadingDialog.isShowing());
    }

    @Test
    public void listDetailNumberedSongsRefreshAndPlay() throws Exception {
        List<String> calls = HomeTest.recordingController(app);
        ListDetailActivity list = Robolectric.buildActivity(ListDetailActivity.class,
                new Intent(app, ListDetailActivity.class).putExtra("", "2007")).setup().get();
        RecyclerView rv = list.binding.rv;
        settle("the songs", () -> rv.getAdapter() != null);
        // Here the id shows as the toolbar title rather than the subtitle.
        assertEquals("2007", list.binding.ctl.getTitle().toString());
        layout(rv, 3000);
        // The server gives six songs for 2007. Each row shows its 1-based position, so row 2 shows
        // 3 and holds 1005.
        assertEquals(6, rv.getAdapter().getItemCount());
        assertEquals("3", ((TextView) row(rv, 2).findViewById(R.id.text)).getText().toString());
        assertEquals("1005", ((TextView) row(rv, 2).findViewById(R.id.name)).getText().toString());

        refreshUpAndDown(list.binding.srl, base);                            // success, then down: spinner stops
        layout(rv, 3000);
        // The tap throws as the detail screen's does, and the empty calls list shows no controller
        // request was made.
        assertThrows(IllegalArgumentException.class, () -> row(rv, 0).performClick());   // as on PlayListDetail
        assertEquals(List.of(), calls);
    }
}
