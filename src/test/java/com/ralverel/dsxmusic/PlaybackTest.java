/*
 * Drives MediaService, its session callback, NotificationHelper and MainActivity's player sheet
 * under Robolectric. The test builds the MediaSessionCompat and its controller itself and
 * publishes them through MultiModeHolder and ResponseHandler. Transport controls sent on the
 * controller are only recorded, so sent reads what the UI asked for and deliver replays the last
 * one into the session callback. reset clears the shared singletons and the static player, then
 * seeds a three-song queue into BitmapCompressor, whose quality field acts as the current queue
 * index. Tests that need network replies start MusicApiServer through Host.serve and wait with
 * Host.await.
 */
package com.ralverel.dsxmusic;

import static android.support.v4.media.MediaMetadataCompat.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadata;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaBrowserCompat.MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import com.ralverel.dsxmusic.notification.MediaSessionCallback;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.slider.LabelFormatter;
import com.google.android.material.slider.Slider;
import com.ralverel.dsxmusic.activity.MainActivity;
import com.ralverel.dsxmusic.databinding.SheetMainBinding;
import com.ralverel.dsxmusic.notification.BitmapCompressor;
import com.ralverel.dsxmusic.notification.MediaService;
import com.ralverel.dsxmusic.notification.MultiModeHolder;
import com.ralverel.dsxmusic.notification.MusicIntentReceiver;
import com.ralverel.dsxmusic.notification.NotificationHelper;
import com.ralverel.dsxmusic.notification.ResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTransportControls;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;
import com.ralverel.dsxmusic.utils.CommonHelper;

/**
 * Playback. The service's session tag is hidden ("" here) and MediaSessionCompat refuses it, so the host
 * supplies the session and the controller on it. Robolectric's MediaController only records transport controls
 * (ShadowTransportControls); where a test needs the session to act on them, the host hands them to the session's
 * callback (deliver), as the system's session service would.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    /**
     * Robolectric's application, used as the context for sessions, controllers, component names
     * and Glide.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test, so reset always fills an empty list. The songs are
     * 1001, 1002 and 1012, with titles "t" and subtitles "a" followed by the id; the notification
     * and queue-dialog checks read these back.
     */
    private final List<MediaItem> queue = new ArrayList<>();

    @Before
    public void reset() {
        // These static singletons outlive a test, so each one is reset: no controller, no session,
        // foreground not started, and no shared player.
        ResponseHandler.getInstance().source = null;
        MultiModeHolder.getInstance().value = null;
        NotificationHelper.foregroundStarted = false;
        // Clearing the static lets serviceRunsTheQueue assert that getSharedPlayer is null before
        // initMediaPlayer. It also keeps a released player from an earlier test out of later ones.
        ReflectionHelpers.setStaticField(MediaService.class, "mediaPlayer", null);
        for (String id : new String[]{"1001", "1002", "1012"}) {
            queue.add(new MediaItem(new MediaDescriptionCompat.Builder().setMediaId(id).setTitle("t" + id)
                    .setSubtitle("a" + id).build(), MediaItem.FLAG_PLAYABLE));
        }
        // The queue the service plays from, with quality 0 as the position of the first song.
        // Skips and row taps move this position.
        BitmapCompressor.getInstance().target = queue;
        BitmapCompressor.getInstance().quality = 0;
    }

    @After
    public void resumeCovers() {
        // serviceRunsTheQueue pauses Glide. Resuming it after every test keeps a run that stopped
        // early from leaving cover loads paused for the next test.
        Glide.with(app).resumeRequests();
    }

    /** The host's session (the service can't build its own) and a controller on it, published where the app reads it. */
    private MediaControllerCompat hostController(MediaSessionCompat.Callback callback) {
        MediaSessionCompat session = new MediaSessionCompat(app, "host");
        // The callback runs on a main-looper handler, so the work it posts happens when a test
        // idles the main looper.
        session.setCallback(callback, new Handler(Looper.getMainLooper()));
        // metadata(), sheetController and the destroy test read the session back from here.
        MultiModeHolder.getInstance().value = session;
        MediaControllerCompat controller = new MediaControllerCompat(app, session.getSessionToken());
        // In these tests, the sheet buttons, the queue dialog and MusicIntentReceiver are all seen
        // to send through this controller.
        ResponseHandler.getInstance().source = controller;
        return controller;
    }

    private static ShadowTransportControls sent(MediaControllerCompat controller) {
        // Extracts the shadow of the framework TransportControls behind the compat controller. The
        // shadow keeps the last action and seek position instead of passing them to the session.
        return Shadow.extract(((MediaController) controller.getMediaController()).getTransportControls());
    }

    /** The system's part: the controller's last transport control reaches the session's callback. */
    private static void deliver(MediaControllerCompat controller, MediaSessionCompat.Callback callback) {
        ShadowTransportControls sent = sent(controller);
        // Only the last action is replayed, so each transport call must be followed by deliver
        // before the next one. An action not listed below, or none (0), calls nothing.
        long action = sent.getLastPerformedAction();
        if (action == PlaybackStateCompat.ACTION_PLAY) callback.onPlay();
        else if (action == PlaybackStateCompat.ACTION_PAUSE) callback.onPause();
        else if (action == PlaybackStateCompat.ACTION_STOP) callback.onStop();
        else if (action == PlaybackStateCompat.ACTION_SKIP_TO_NEXT) callback.onSkipToNext();
        else if (action == PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) callback.onSkipToPrevious();
        else if (action == PlaybackStateCompat.ACTION_SEEK_TO) callback.onSeekTo(sent.getSeekToPositionMs());
    }

    /** MediaService built by Robolectric: onCreate throws on the hidden tag after MediaBrowserServiceCompat's own onCreate. */
    private static MediaService createService() {
        // create is expected to fail, but controller.get still returns the instance. That instance
        // is enough for onBind, setSessionToken and initMediaPlayer.
        ServiceController<MediaService> controller = Robolectric.buildService(MediaService.class);
        // Asserting the message ties the failure to the session tag, so any other exception from
        // create still fails the test.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, controller::create);
        assertEquals("tag must not be null or empty", e.getMessage());
        return controller.get();
    }

    private static int state(MediaControllerCompat controller) {
        // Read through the controller, so it reflects the state the service last set on the
        // session.
        return controller.getPlaybackState().getState();
    }

    private static MediaMetadataCompat metadata() {
        MediaSessionCompat session = (MediaSessionCompat) MultiModeHolder.getInstance().value;
        // Reads the metadata last set on the session from MediaSessionCompat's implementation by
        // reflection. The framework controller's shadow reports only what a test sets on it, as
        // sheetController shows.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mImpl"), "mMetadata");
    }

    private ActivityController<MainActivity> startMain(IBinder browserBinder) {
        // This is the intent MediaBrowserCompat binds with. Registering browserBinder for it lets
        // MainActivity's browser bind to that binder. The sheet tests pass a plain Binder and
        // drive the UI from the controller held in ResponseHandler.
        Intent bind = new Intent("android.media.browse.MediaBrowserService").setComponent(new ComponentName(app, MediaService.class));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, MediaService.class), browserBinder);
        // Only create runs here; callers move the lifecycle on (start, resume, visible)
        // themselves.
        return Robolectric.buildActivity(MainActivity.class).create();
    }

    // onStart starts MediaService, connects the browser to it and (a controller already held) posts the progress
    // runnable; the service's root id is hidden (""), so MediaBrowserConnectionCallback refuses it before subscribing or
    // building its controller. onStop disconnects and stops the runnable.
    @Test
    public void connectStopsAtTheEmptyRootId() throws Exception {
        MediaService service = createService();
        MediaControllerCompat held = hostController(new MediaSessionCompat.Callback() { });
        // The service hands out the test's session token, so the connection result carries the
        // held session.
        service.setSessionToken(held.getSessionToken());
        // onBind returns the browser-service binder that startMain registers for the bind
        // MainActivity makes.
        ActivityController<MainActivity> main = startMain(service.onBind(
                new Intent("android.media.browse.MediaBrowserService")));
        // This is checked before main.start, so the start request for MediaService is made during
        // create.
        assertEquals(new ComponentName(app, MediaService.class), shadowOf(app).getNextStartedService().getComponent());
        main.start();
        // hasCallbacks shows that start posted the progress runnable, before any idle has run it.
        assertTrue(MainActivity.handler.hasCallbacks(MediaService.runnable));
        // The idle delivers the connection callback. Its exception comes out of idle, and the
        // message pins it to the subscribe step.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertEquals("parentId is empty", e.getMessage());
        MediaBrowserCompat browser = MainActivity.getMediaBrowser(main.get());
        assertTrue(browser.isConnected());
        assertEquals("", browser.getRoot());
        // The published controller is still the held one, so the connection did not replace it.
        assertSame(held, ResponseHandler.getInstance().source);

        // Stop both disconnects the browser and removes the progress runnable from
        // MainActivity.handler.
        main.stop();
        assertFalse(browser.isConnected());
        assertFalse(MainActivity.handler.hasCallbacks(MediaService.runnable));
    }

    // The session callback (code 1) maps the transport controls to MediaService: play fetches the details
    // (MediaInfoLoader), prepares the song address (SongPlayTask) and MetadataPreparedListener starts it and publishes it.
    @Test
    public void serviceRunsTheQueue() throws Exception {
        // Play fetches the song details and the audio address from MusicApiServer, so it must be
        // up first.
        Host.serve();
        MediaService service = createService();
        // Both values are null, so the failed onCreate left no session or player behind and
        // everything below is built by the test.
        assertNull(MultiModeHolder.getInstance().value);
        assertNull(MediaService.getSharedPlayer());
        // The host finishes what onCreate does after the session: callback, token, player, first state.
        MediaSessionCallback callback = new MediaSessionCallback(1, service);
        MediaControllerCompat controller = hostController(callback);
        service.setSessionToken(controller.getSessionToken());
        // initMediaPlayer sets the static player that getSharedPlayer returns. setPlayState(0)
        // publishes an initial state for the controller to read.
        ReflectionHelpers.callInstanceMethod(service, "initMediaPlayer");
        ReflectionHelpers.callInstanceMethod(service, "setPlayState", ClassParameter.from(int.class, 0));
        MediaPlayer player = MediaService.getSharedPlayer();
        // Covers are held back until the end: one that arrives makes the run throw at a moment Glide decides.
        Glide.with(app).pauseRequests();

        // This only records the play. deliver makes the callback act on it, and the reply comes
        // back from a background thread, hence the await.
        controller.getTransportControls().play();
        deliver(controller, callback);
        Host.await("playing", () -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        assertTrue(player.isPlaying());
        // The values come from the server's data for 1001: a duration of 184000 ms (3:04), and
        // lyric text stored under the description key.
        assertEquals("Paper Lanterns", metadata().getString(METADATA_KEY_DISPLAY_TITLE));
        assertEquals("Mira Vale", metadata().getString(METADATA_KEY_DISPLAY_SUBTITLE));
        assertEquals("1001", metadata().getString(METADATA_KEY_MEDIA_ID));
        assertEquals(184000, metadata().getLong(METADATA_KEY_DURATION));
        assertEquals("[00:05.00]We folded light from yesterday\n[00:11.00]and set it drifting down the bay\n",
                metadata().getString(METADATA_KEY_DISPLAY_DESCRIPTION));
        // Starting playback posts the progress runnable on MainActivity.handler.
        assertTrue(MainActivity.handler.hasCallbacks(MediaService.runnable));

        // Pause pauses, but its notification update asks for the system service named by a hidden string (""): null.
        controller.getTransportControls().pause();
        // The pause itself takes effect before the exception, as the state and player checks below
        // show.
        assertThrows(NullPointerException.class, () -> deliver(controller, callback));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(controller));
        assertFalse(player.isPlaying());

        // Each skip below follows a stop, so the state goes from STOPPED to PLAYING and the await
        // has a change to watch for.
        controller.getTransportControls().stop();
        deliver(controller, callback);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state(controller));
        assertFalse(NotificationHelper.foregroundStarted);

        controller.getTransportControls().skipToNext();
        deliver(controller, callback);
        Host.await("next song", () -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        // Next moves the index from 0 to 1, so the song played is 1002 and its title comes from
        // the server.
        assertEquals(1, BitmapCompressor.getInstance().quality);
        assertEquals("Salt and Silver", metadata().getString(METADATA_KEY_DISPLAY_TITLE));

        controller.getTransportControls().stop();
        deliver(controller, callback);
        controller.getTransportControls().skipToPrevious();
        deliver(controller, callback);
        // Previous from index 1 moves back to 0, and 1001 plays again.
        Host.await("previous song", () -> state(controller) == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(0, BitmapCompressor.getInstance().quality);
        assertEquals("Paper Lanterns", metadata().getString(METADATA_KEY_DISPLAY_TITLE));

        // Previous at the head of the queue stays put.
        controller.getTransportControls().stop();
        deliver(controller, callback);
        controller.getTransportControls().skipToPrevious();
        deliver(controller, callback);
        // There is no request to wait for, so one idle is enough. The state staying STOPPED shows
        // that nothing started at index 0.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, BitmapCompressor.getInstance().quality);
        assertEquals(PlaybackStateCompat.STATE_STOPPED, state(controller));

        // The covers arrive, one a song played: MediaItemArtworkCallback rebuilds each queue item under its hidden
        // keys (""): no media id. All three are awaited, so none lands in a later test.
        Glide.with(app).resumeRequests();
        // The condition is always false, so each await ends only when a posted cover callback
        // throws out of idle. If a cover never comes, await's AssertionError is not a
        // RuntimeException and assertThrows fails.
        for (int cover = 0; cover < 3; cover++) {
            RuntimeException e = assertThrows(RuntimeException.class, () -> Host.await("a cover", () -> false));
            // The exception arrives wrapped, with MediaItem's complaint as its cause.
            assertEquals("description must have a non-empty media id", e.getCause().getMessage());
        }
    }

    // The service, destroyed, releases its player and its session.
    @Test
    public void destroyReleasesPlayerAndSession() {
        ServiceController<MediaService> controller = Robolectric.buildService(MediaService.class);
        // The failed create still leaves a service object for destroy to run on.
        assertThrows(IllegalArgumentException.class, controller::create);
        // The session that destroy should release is the one hostController publishes in
        // MultiModeHolder.
        hostController(new MediaSessionCompat.Callback() { });
        ReflectionHelpers.callInstanceMethod(controller.get(), "initMediaPlayer");
        MediaPlayer player = MediaService.getSharedPlayer();
        // destroy runs onDestroy. The checks show it releases the shared player (END), clears the
        // static reference and destroys the session held in MultiModeHolder.
        controller.destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(MediaService.getSharedPlayer());
        // Read by reflection from the session's implementation, as metadata() does.
        assertTrue(ReflectionHelpers.getField(ReflectionHelpers.getField(MultiModeHolder.getInstance().value, "mImpl"), "mDestroyed"));
    }

    private MediaControllerCompat sheetController(int state) {
        // Publishes a session already in the given state with fixed metadata: a 184000 ms song, an
        // 8x8 icon, and two timed lyric lines at 5.2 s and 11.8 s. The sheet then has everything
        // it needs to draw on start.
        MediaControllerCompat controller = hostController(new MediaSessionCompat.Callback() { });
        MediaSessionCompat session = (MediaSessionCompat) MultiModeHolder.getInstance().value;
        MediaMetadataCompat md = new MediaMetadataCompat.Builder()
                .putString(METADATA_KEY_DISPLAY_TITLE, "Paper Lanterns")
                .putString(METADATA_KEY_DISPLAY_SUBTITLE, "Mira Vale")
                .putLong(METADATA_KEY_DURATION, 184000)
                .putBitmap(METADATA_KEY_DISPLAY_ICON, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
                .putString(METADATA_KEY_DISPLAY_DESCRIPTION, "[00:05.20]We folded light\n[00:11.80]and set it drifting")
                .build();
        session.setMetadata(md);
        // Position 0 at speed 1f. The test moves the progress itself through sendProgressUpdate.
        session.setPlaybackState(new PlaybackStateCompat.Builder().setState(state, 0, 1f).build());
        // The system's part: the framework controller reports the session's metadata.
        ShadowMediaController fw = Shadow.extract(controller.getMediaController());
        fw.setMetadata((MediaMetadata) md.getMediaMetadata());
        return controller;
    }

    // Returning to MainActivity with a controller held, onStart fills the player sheet from it (MainPlaybackCallback
    // type 0); the buttons send transport controls; message 10086 moves the indicators, slider, time and lyrics.
    @Test
    public void playerSheetFollowsTheController() {
        MediaControllerCompat controller = sheetController(PlaybackStateCompat.STATE_PLAYING);
        ActivityController<MainActivity> main = startMain(new Binder());
        // The sheet is filled in onStart from the held controller. visible attaches the window, so
        // the views are laid out and the slider has a width for the touches below.
        main.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        SheetMainBinding sheet = main.get().binding.sheet;
        assertEquals("Paper Lanterns", sheet.songName.getText().toString());
        assertEquals("Mira Vale", sheet.singerName.getText().toString());
        assertEquals("Paper Lanterns", sheet.sheetName.getText().toString());
        // 184000 ms is 3 min 4 s, shown as 03:04. The circular bar's max is the duration in ms.
        assertEquals("03:04", sheet.max.getText().toString());
        assertEquals(184000, sheet.progressCircular.getMax());
        // While playing, the play button shows the pause icon.
        assertEquals(R.drawable.dsx_baseline_pause_24, shadowOf(sheet.playFab.getDrawable()).getCreatedFromResId());
        assertTrue(sheet.lrcview.hasLrc());

        // The state is PLAYING, so the play button sends pause. The buttons only record on the
        // controller; nothing is delivered to a callback.
        sheet.sheetPlayButton.performClick();
        assertEquals(PlaybackStateCompat.ACTION_PAUSE, sent(controller).getLastPerformedAction());
        sheet.nextButton.performClick();
        assertEquals(PlaybackStateCompat.ACTION_SKIP_TO_NEXT, sent(controller).getLastPerformedAction());
        sheet.prevButton.performClick();
        assertEquals(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, sent(controller).getLastPerformedAction());

        // Posts the progress message to MainActivity.handler, and the idle runs it. 65000 ms is 1
        // min 5 s, shown as 01:05. That is past the 11.8 s lyric, so the current line is index 1,
        // the second of the two.
        MediaService.sendProgressUpdate(65000, 184000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(65000, sheet.progressCircular.getProgress());
        assertEquals(65000, sheet.sheetProgressBar.getProgress());
        assertEquals(65000f, sheet.seekbar.getValue(), 0f);
        assertEquals("01:05", sheet.time.getText().toString());
        assertEquals(1, (int) ReflectionHelpers.getField(sheet.lrcview, "currentLine"));
        // The slider's label formatter gives the same mm:ss text as the time view.
        assertEquals("01:05", ((LabelFormatter) ReflectionHelpers.getField(sheet.seekbar, "formatter")).getFormattedValue(65000f));

        // The user drags the slider and lets go: the label follows, then the controller seeks there.
        touch(sheet.seekbar, MotionEvent.ACTION_DOWN, 0.25f);
        touch(sheet.seekbar, MotionEvent.ACTION_MOVE, 0.5f);
        touch(sheet.seekbar, MotionEvent.ACTION_UP, 0.5f);
        assertEquals(PlaybackStateCompat.ACTION_SEEK_TO, sent(controller).getLastPerformedAction());
        // The seek position is the slider value truncated to ms, so the seek and the time text use
        // the same number.
        assertEquals((long) sheet.seekbar.getValue(), sent(controller).getSeekToPositionMs());
        assertNotEquals(65000f, sheet.seekbar.getValue(), 0f);
        assertEquals(CommonHelper.formatTime((long) sheet.seekbar.getValue()), sheet.time.getText().toString());

        sheet.sheetLayout.performClick();
        // Two seconds of clock let the sheet's expand animation settle.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet.getRoot()).getState());

        // The expanded sheet's list button opens the queue as a BottomSheetDialog.
        sheet.listButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static void touch(Slider slider, int action, float fraction) {
        // One event at the given fraction of the slider's width, halfway down, timed now. It is
        // dispatched straight to the slider and recycled afterwards.
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, slider.getWidth() * fraction, slider.getHeight() / 2f, 0);
        slider.dispatchTouchEvent(event);
        event.recycle();
    }

    // The bar's list button opens the queue; the playing row is marked; tapping a row stops and plays it.
    @Test
    public void queueDialogPlaysTheTappedRow() {
        // Index 1, so the second row (1002) is the one marked as playing.
        BitmapCompressor.getInstance().quality = 1;
        MediaControllerCompat controller = sheetController(PlaybackStateCompat.STATE_PLAYING);
        ActivityController<MainActivity> main = startMain(new Binder());
        main.start().postCreate(null).resume().visible();
        // This is the collapsed bar's list button. The dialog's rows are bound when the looper is
        // idled.
        main.get().binding.sheet.sheetListButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView rv = dialog.findViewById(R.id.rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        // All three rows are bound, so each child index matches its queue index.
        assertEquals(3, rv.getChildCount());
        for (int i = 0; i < 3; i++) {
            MaterialCardView row = (MaterialCardView) rv.getChildAt(i);
            assertEquals("t" + queue.get(i).getMediaId(), ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
            // Only the playing row gets a non-zero card background colour.
            assertEquals(i == 1, row.getCardBackgroundColor().getDefaultColor() != 0);
        }
        // Tapping the third row moves the index to 2 and sends play on the held controller.
        rv.getChildAt(2).performClick();
        assertEquals(2, BitmapCompressor.getInstance().quality);
        assertEquals(PlaybackStateCompat.ACTION_PLAY, sent(controller).getLastPerformedAction());
    }

    // The notification is a MediaStyle one on the host session with previous / play-or-pause / next, posted as
    // the foreground notification; the second one (foreground already started) asks getSystemService("") (hidden): NPE.
    // Its buttons send MEDIA_BUTTON broadcasts; MusicIntentReceiver compares the action with a hidden string (""),
    // so a real media button reaches no transport control; an intent matching the compared strings maps the keys.
    @Test
    public void notificationAndMediaButtons() {
        // The service is needed as the context for startForeground, whose notification Robolectric
        // records on the service shadow.
        MediaService service = createService();
        MediaControllerCompat controller = hostController(new MediaSessionCompat.Callback() { });
        // With foregroundStarted false, this first call posts through startForeground.
        NotificationHelper.getInstance().showNotification(service, queue.get(0), PlaybackStateCompat.STATE_PLAYING);
        Notification n = shadowOf(service).getLastForegroundNotification();
        assertEquals("t1001", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("a1001", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Notification.MediaStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(R.drawable.baseline_queue_music_24, n.getSmallIcon().getResId());    // no cover: the app's icon
        assertEquals(3, n.actions.length);
        assertEquals(R.drawable.baseline_skip_previous_24, n.actions[0].getIcon().getResId());
        // In the PLAYING state the middle action shows pause.
        assertEquals(R.drawable.baseline_pause_24, n.actions[1].getIcon().getResId());
        assertEquals(R.drawable.baseline_skip_next_24, n.actions[2].getIcon().getResId());
        assertTrue(NotificationHelper.foregroundStarted);
        // foregroundStarted is now true, so the second call takes the other path, and the test
        // expects it to throw.
        assertThrows(NullPointerException.class, () -> NotificationHelper.getInstance().showNotification(service, queue.get(0), PlaybackStateCompat.STATE_PAUSED));

        // The intent saved in the next action's PendingIntent is what the system would broadcast
        // on a press.
        Intent next = shadowOf(n.actions[2].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_MEDIA_BUTTON, next.getAction());
        assertEquals(new ComponentName(app, MusicIntentReceiver.class), next.getComponent());
        // Delivered by hand to a new receiver. An action of 0 means no transport control was
        // recorded.
        new MusicIntentReceiver().onReceive(app, next);
        assertEquals(0, sent(controller).getLastPerformedAction());

        // Each row pairs a key code with the action its key-down should send. The action constants
        // used here fit in an int.
        int[][] keys = {{KeyEvent.KEYCODE_MEDIA_NEXT, (int) PlaybackStateCompat.ACTION_SKIP_TO_NEXT},
                {KeyEvent.KEYCODE_MEDIA_PREVIOUS, (int) PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS},
                {KeyEvent.KEYCODE_MEDIA_PLAY, (int) PlaybackStateCompat.ACTION_PLAY},
                {KeyEvent.KEYCODE_MEDIA_PAUSE, (int) PlaybackStateCompat.ACTION_PAUSE},
                {KeyEvent.KEYCODE_MEDIA_STOP, (int) PlaybackStateCompat.ACTION_STOP}};
        for (int[] key : keys) {
            // The intent is built from the receiver's own decryptString results, so it passes the
            // receiver's checks and only the key mapping is tested.
            Intent matching = new Intent(MusicIntentReceiver.decryptString(""))
                    .putExtra(MusicIntentReceiver.decryptString(""), new KeyEvent(KeyEvent.ACTION_DOWN, key[0]));
            new MusicIntentReceiver().onReceive(app, matching);
            // Each key sends exactly one transport control, so the last action recorded names it.
            assertEquals(key[1], sent(controller).getLastPerformedAction());
        }
    }
}
