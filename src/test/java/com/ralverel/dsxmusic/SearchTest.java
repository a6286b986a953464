/*
 * Drives the search, playlist and artist screens under Robolectric against MusicApiServer, whose
 * overrides are cleared after each test. Each test builds an activity with its argument as an
 * intent extra. It then pumps the main looper through Host.await or settle until replies from the
 * HTTP thread land in the RecyclerView. A MediaSessionCompat made by controller() is published as
 * ResponseHandler's source, so taps and metadata changes reach the screens through that one
 * controller. Its callback records play and stop requests in asked, and because source is a shared
 * field it is reset before and after every test.
 */
package com.ralverel.dsxmusic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Looper;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.activity.ArtistDetailActivity;
import com.ralverel.dsxmusic.activity.PlayListDetailActivity;
import com.ralverel.dsxmusic.activity.SearchDetailActivity;
import com.ralverel.dsxmusic.adapter.MusicAdapter;
import com.ralverel.dsxmusic.adapter.MusicSearchAdapter;
import com.ralverel.dsxmusic.base.BaseAdapter;
import com.ralverel.dsxmusic.databinding.ItemMusicKwBinding;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.ResponseHandler;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.MusicApiServer;

/** Search results, tapping a result, the selected search row, the artist screen, the playing-row highlight. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Names of the session callbacks that fired, in order; tests assert it stays empty when a tap
     * fails before anything is asked of the controller.
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Made only by controller(), so it is null in tests that never call it, which is why down
     * checks before releasing.
     */
    private MediaSessionCompat session;

    @Before
    public void up() throws Exception {
        // Host.serve brings the server up for this test; the first test calls it again after
        // stopping the server mid-test.
        Host.serve();
        // Clears any controller left by an earlier test, so a screen built before controller()
        // sees none, as the highlight test relies on for its first screen.
        ResponseHandler.getInstance().source = null;
    }

    @After
    public void down() {
        // Without this, garbage replies set by one test would keep being served to the next.
        MusicApiServer.clearOverrides();
        ResponseHandler.getInstance().source = null;
        if (session != null) session.release();
    }

    /** The host's controller: one on a session made here, that records what it is asked to do. */
    private void controller() {
        // The session is made active before its controller is published, so screens built
        // afterwards find a live controller in ResponseHandler.source, while screens built earlier
        // keep none.
        session = new MediaSessionCompat(RuntimeEnvironment.getApplication(), "host");
        session.setCallback(new MediaSessionCompat.Callback() {
            @Override public void onPlay() { asked.add("play"); }
            @Override public void onStop() { asked.add("stop"); }
        });
        session.setActive(true);
        ResponseHandler.getInstance().source = session.getController();

    }

    /** The platform's part: the controller tells its callbacks that the playing song changed. */
    private void playing(String id) {
        // Only the media id is set, since the screens match the playing song to a row by id; the
        // compat object is unwrapped because the Robolectric shadow works on the platform
        // MediaController and MediaMetadata.
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id).build();
        shadowOf((MediaController) session.getController().getMediaController()).executeOnMetadataChanged((MediaMetadata) metadata.getMediaMetadata());
        // Idling runs whatever the callbacks posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views exist
     * when this returns; the argument travels as the single string extra the screens read.
     */
    private static <A extends Activity> A start(Class<A> type, String extra) {
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra("", extra)).setup().get();
    }

    /** The ids the list holds; each row shows its id (the hidden name key is ""). */
    private static List<String> ids(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's backing list rather than bound views, so it sees every row, not only
        // those laid out; a missing value comes out as the string null rather than throwing.
        for (Object item : ((BaseAdapter<?>) rv.getAdapter()).getList()) out.add(String.valueOf(((HashMap<?, ?>) item).get("")));
        return out;
    }

    private static String rowText(RecyclerView rv, int position) {
        // Only laid-out rows have a view holder; a position with none makes this throw.
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }

    private static void settle() {
        // Gives delayed main-looper work, such as the refresh layout finishing its animation, two
        // seconds of simulated time before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void searchShowsPagesRefreshesAndLoadsMore() throws Exception {
        // The query e yields two pages of five: the first is requested as /0e and the next as /1e,
        // as the server log check below confirms.
        SearchDetailActivity a = start(SearchDetailActivity.class, "e");
        SmartRefreshLayout srl = a.binding.srl;
        RecyclerView rv = a.binding.rv;
        Host.await("first page", () -> rv.getAdapter() != null && rv.getChildCount() > 0);
        assertEquals("e", a.binding.ctl.getTitle().toString());
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005"), ids(rv));
        assertEquals("1001", rowText(rv, 0));
        // Read after page 2 arrives, when both entries are 5, matching five rows added after the
        // first five.
        int[] inserted = Host.insertions(rv.getAdapter());
        List<MediaBrowserCompat.MediaItem> otherList = new ArrayList<>();    // a queue from another list plays

        // Points target at a list this screen did not build; loading more must leave it untouched
        // because that list is not this screen's queue.
        BitmapCompressor.getInstance().target = otherList;
        assertTrue(srl.autoLoadMore());
        // Settling around the await lets the layout start its load and later return to the None
        // state that is asserted.
        settle();
        Host.await("page 2", () -> rv.getAdapter().getItemCount() == 10);
        settle();
        assertEquals(List.of("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008", "1009", "1010"), ids(rv));
        assertEquals(5, inserted[0]);
        assertEquals(5, inserted[1]);
        assertEquals(RefreshState.None, srl.getState());
        // The server logs each request path in order, so the page number shows as the digit before
        // the query.
        assertEquals(List.of("/0e", "/1e"), MusicApiServer.log);
        assertSame(otherList, BitmapCompressor.getInstance().target);

        // A refresh replaces the list with page 1 alone, so the count drops from 10 back to 5 and
        // the third logged request is /0e again.
        assertTrue(srl.autoRefresh());
        settle();
        Host.await("page 1 again", () -> rv.getAdapter().getItemCount() == 5);
        settle();
        assertEquals("/0e", MusicApiServer.log.get(2));
        assertEquals(RefreshState.None, srl.getState());

        // load more with the server down: the spinner stops and the list stays
        String base = MusicApiServer.base();
        // The next request fails while the server is down; the finally brings it back even if an
        // assertion fails, so the later steps still reach it.
        MusicApiServer.stop();
        try {
            assertTrue(srl.autoLoadMore());
            settle();
            // Waiting on the state alone shows that the failure path stops the loading spinner.
            Host.await("failed load", () -> srl.getState() == RefreshState.None);
            assertEquals(5, rv.getAdapter().getItemCount());
        } finally {
            Host.serve();
        }
        // the failed page is asked for again; a queue built from this list (as a tap would, were its keys not
        // hidden) follows the list, rebuilt from every row under the public metadata keys
        ReflectionHelpers.setField(a, "queue", otherList);
        assertTrue(srl.autoLoadMore());
        settle();
        Host.await("page 2 again", () -> rv.getAdapter().getItemCount() == 10);
        // The failed page is asked for again as /1e, not skipped to /2e, so the page counter did
        // not advance on failure.
        assertEquals("/1e", MusicApiServer.log.get(MusicApiServer.log.size() - 1));
        assertEquals(10, BitmapCompressor.getInstance().target.size());
        assertEquals("1010", BitmapCompressor.getInstance().target.get(9).getMediaId());

        // A query with no hits still gets an adapter, just an empty one, so the await keys on the
        // adapter rather than on rows.
        SearchDetailActivity none = start(SearchDetailActivity.class, "zzz");
        Host.await("no hits", () -> none.binding.rv.getAdapter() != null);
        assertEquals(0, none.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void tappingAResultSelectsItButTheHiddenKeysStopTheQueue() {
        // The controller exists before the screen is built, so a successful tap would reach onPlay
        // and show up in asked.
        controller();
        // The value -1 surviving the tap shows that the refused tap left BitmapCompressor
        // unchanged.
        BitmapCompressor.getInstance().quality = -1;
        SearchDetailActivity a = start(SearchDetailActivity.class, "silver");
        RecyclerView rv = a.binding.rv;
        // The query silver matches exactly two songs.
        Host.await("results", () -> rv.getAdapter() != null && rv.getChildCount() == 2);
        // the queue's metadata keys are hidden (""), so no item has a media id: MediaItem refuses it
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> rv.findViewHolderForAdapterPosition(1).itemView.performClick());
        assertEquals("description must have a non-empty media id", e.getMessage());
        // The tapped row is selected before the queue is built, so it stays selected even though
        // the tap throws.
        assertEquals(1, ((MusicAdapter) rv.getAdapter()).getSelection());
        assertEquals(-1, BitmapCompressor.getInstance().quality);
        // Idling runs any play request the tap might have posted; asked staying empty shows none
        // was sent.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), asked);
    }

    @Test
    public void playingRowIsHighlightedOnlyOnceAListIsThere() {
        // Built while source is still null, this screen never follows the controller, so its
        // selection stays -1 at the end.
        SearchDetailActivity noController = start(SearchDetailActivity.class, "silver");
        Host.await("results without a controller", () -> noController.binding.rv.getAdapter() != null);
        controller();
        BitmapCompressor.getInstance().quality = 1;
        // Both replies fail to parse, so those two screens get no adapter and a song change finds
        // no list to highlight.
        MusicApiServer.override("/0silver", "not json");
        MusicApiServer.override("/2001", "not json");
        SearchDetailActivity search = start(SearchDetailActivity.class, "silver");
        PlayListDetailActivity playlist = start(PlayListDetailActivity.class, "2001");
        Host.await("garbage served", () -> MusicApiServer.log.contains("/0silver") && MusicApiServer.log.contains("/2001"));
        // Song 1012 arrives while those screens have no adapter; nothing throws and
        // getMusicAdapter stays null.
        playing("1012");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(SearchDetailActivity.getMusicAdapter(search));
        assertNull(PlayListDetailActivity.getMusicAdapter(playlist));

        // With the overrides cleared, the same two requests now get real results.
        MusicApiServer.clearOverrides();
        SearchDetailActivity loaded = start(SearchDetailActivity.class, "silver");
        PlayListDetailActivity loadedList = start(PlayListDetailActivity.class, "2001");
        Host.await("lists", () -> SearchDetailActivity.getMusicAdapter(loaded) != null && PlayListDetailActivity.getMusicAdapter(loadedList) != null);
        // Song 1002 is the second row in both the silver results and playlist 2001, so both
        // screens select position 1.
        playing("1002");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, SearchDetailActivity.getMusicAdapter(loaded).getSelection());
        assertEquals(1, PlayListDetailActivity.getMusicAdapter(loadedList).getSelection());
        assertEquals(-1, SearchDetailActivity.getMusicAdapter(noController).getSelection());
    }

    @Test
    public void closedScreensStopFollowingTheController() {
        controller();
        MediaController controller = (MediaController) session.getController().getMediaController();
        // Counts the callbacks already registered, so the check holds whatever else has registered
        // on the controller.
        int before = shadowOf(controller).getCallbacks().size();
        ActivityController<SearchDetailActivity> search = Robolectric.buildActivity(SearchDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchDetailActivity.class).putExtra("", "silver")).setup();
        ActivityController<PlayListDetailActivity> list = Robolectric.buildActivity(PlayListDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlayListDetailActivity.class).putExtra("", "2001")).setup();
        // Each screen built while a controller exists registers exactly one callback.
        assertEquals(before + 2, shadowOf(controller).getCallbacks().size());
        search.destroy();
        list.destroy();
        // Destroying both screens removes exactly their callbacks, so a closed screen gets no more
        // metadata changes.
        assertEquals(before, shadowOf(controller).getCallbacks().size());
    }

    @Test
    public void selectedSearchRowShowsTheSongDetails() {
        // The query zzz has no hits, so the screen's own list is empty and does not compete with
        // the adapter set below.
        SearchDetailActivity a = start(SearchDetailActivity.class, "zzz");
        // The songs carry only an id, so any title or artist shown must come from a request for
        // that song, which the /1002 log entry confirms.
        ArrayList<HashMap<String, Object>> songs = new ArrayList<>();
        for (String id : new String[]{"1001", "1002"}) {
            HashMap<String, Object> song = new HashMap<>();
            song.put("", id);
            songs.add(song);
        }
        MusicSearchAdapter adapter = new MusicSearchAdapter(songs);
        Host.await("empty search", () -> a.binding.rv.getAdapter() != null);
        a.binding.rv.setAdapter(adapter);
        // Selecting position 1 makes that row fetch and show its song details, while position 0
        // stays unselected and shows only its id.
        adapter.setSelection(1);
        Host.await("song details", () -> {
            RecyclerView.ViewHolder row = a.binding.rv.findViewHolderForAdapterPosition(1);
            return row != null && "Salt and Silver".equals(((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        });
        ItemMusicKwBinding row = ItemMusicKwBinding.bind(a.binding.rv.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("Mira Vale", row.content.getText().toString());
        // The icon card is shown on the selected row.
        assertEquals(View.VISIBLE, row.iconCard.getVisibility());
        assertEquals("1001", rowText(a.binding.rv, 0));
        assertTrue(MusicApiServer.log.contains("/1002"));
    }

    @Test
    public void artistScreenShowsIntroAndSongsAndPlaysATap() {
        controller();
        // Artist 3002 has three songs; the intro arrives separately and is joined to the artist
        // name in the subtitle.
        ArtistDetailActivity a = start(ArtistDetailActivity.class, "3002");
        RecyclerView rv = a.binding.rv;
        Host.await("songs", () -> rv.getAdapter() != null && rv.getChildCount() == 3);
        Host.await("intro", () -> a.binding.ctl.getSubtitle().toString().contains("garage rock"));
        assertEquals("The Tin Kites, garage rock", a.binding.ctl.getSubtitle().toString());
        assertEquals(List.of("1004", "1005", "1006"), ids(rv));
        // The loading dialog shown during the fetch is dismissed once the results are in.
        assertFalse(CommonHelper.loadingDialog.isShowing());
        // the tap (code 10) builds the queue with hidden keys too: no media id, so MediaItem refuses it
        assertThrows(IllegalArgumentException.class, () -> rv.findViewHolderForAdapterPosition(2).itemView.performClick());
        // As in the search tap, the selection moves to the tapped row before the queue is refused.
        assertEquals(2, ((MusicAdapter) rv.getAdapter()).getSelection());
        assertEquals(List.of(), asked);
        // Clicking the toolbar's first child finishes the screen.
        a.binding.toolbar.getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
