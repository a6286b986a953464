/*
 * Checks the app's start and its HTTP helper against MusicApiServer. A launcher intent starts
 * FirstActivity, which requests the config at the server root. A good reply starts MainActivity,
 * while a failed or unparsable one counts a try and starts a browser intent; the switch dialog
 * then lets the user retry, open the browser or exit. The last test shows how ApiCall resolves
 * request URLs against the base URL system property and that its callbacks run on the main thread.
 */
package com.ralverel.dsxmusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.ralverel.dsxmusic.utils.CommonHelper;
import com.ralverel.dsxmusic.activity.FirstActivity;
import com.ralverel.dsxmusic.activity.MainActivity;
import com.ralverel.dsxmusic.application.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import http.ApiCall;
import http.ApiRequest;
import http.HttpCallback;
import standin.MusicApiServer;

/** The HTTP helper and the start from the launcher: FirstActivity's config request into MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The server's base URL for this run, kept so tests that change or clear the property can
     * restore it.
     */
    private String base;

    @Before
    public void up() throws Exception {
        Host.serve();
        base = MusicApiServer.base();
    }

    @After
    public void down() {
        System.setProperty(ApiCall.BASE_URL_PROPERTY, base);
        MusicApiServer.clearOverrides();
    }

    private static FirstActivity launch() {
        // Launches FirstActivity the way the home screen would, with MAIN and LAUNCHER and the
        // class named explicitly.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), FirstActivity.class.getName());
        return Robolectric.buildActivity(FirstActivity.class, launcher).setup().get();
    }

    private static Intent awaitStarted(FirstActivity activity) {
        Intent[] started = new Intent[1];
        // Host.await pumps the looper until FirstActivity asks for a new activity; the array slot
        // carries the intent out of the lambda.
        Host.await("a started activity", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void serverUpLoadsConfigAndStartsMain() {
        // The app's Application class records itself in instance when Robolectric creates it.
        assertEquals(RuntimeEnvironment.getApplication(), Application.instance);
        // Clearing first means the key found after launch must have been stored by this launch.
        FirstActivity.config.clear();
        FirstActivity activity = launch();
        assertNotNull(activity.binding);
        // The loading dialog is shown while the config request is in flight and is dismissed once
        // MainActivity is started.
        assertEquals(CommonHelper.loadingDialog, ShadowDialog.getLatestDialog());
        Intent started = awaitStarted(activity);
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(CommonHelper.loadingDialog.isShowing());
        assertTrue(MusicApiServer.log.contains("/"));
        assertTrue(FirstActivity.config.containsKey(""));
        // A success leaves the try count at 0.
        assertEquals(0, FirstActivity.getTries(activity));
    }

    @Test
    public void serverDownOrGarbageCountsTryAndOpensBrowser() {
        MusicApiServer.override("/", "not json");            // garbage: the JSON catch
        FirstActivity garbage = launch();
        Intent browser = awaitStarted(garbage);
        // Changing the property after the first launch only affects the second one.
        System.setProperty(ApiCall.BASE_URL_PROPERTY, "http://127.0.0.1:1/");   // down: onFailure
        FirstActivity down = launch();
        Intent browser2 = awaitStarted(down);
        for (FirstActivity a : new FirstActivity[]{garbage, down}) {
            // Max tries is 1, so a single failure of either kind uses them up and the browser
            // intent is started at once.
            assertEquals(1, FirstActivity.getTries(a));
            assertEquals(FirstActivity.getMaxTries(a), FirstActivity.getTries(a));
        }
        for (Intent i : new Intent[]{browser, browser2}) {
            // Both failure kinds start the same implicit intent: no component, an action and a
            // URI.
            assertNull(i.getComponent());
            assertNotNull(i.getAction());
            assertNotNull(i.getData());
        }
        assertEquals(browser.toUri(0), browser2.toUri(0));
        assertFalse(CommonHelper.loadingDialog.isShowing());
    }

    @Test
    public void switchDialogConfirmExitAndBrowser() {
        MusicApiServer.override("/", "not json");
        FirstActivity activity = launch();
        awaitStarted(activity);
        // Opens the switch dialog, which offers one choice per allowed try and starts with
        // position 0 checked.
        FirstActivity.callSwitchUrl(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        assertEquals(FirstActivity.getMaxTries(activity), list.getAdapter().getCount());
        assertEquals(ListView.CHOICE_MODE_SINGLE, list.getChoiceMode());
        assertEquals(0, list.getCheckedItemPosition());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();       // the browser intent
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertNull(browser.getComponent());
        assertNotNull(browser.getData());
        // Overrides are cleared before Confirm, so the retried request gets a real config and
        // MainActivity starts.
        MusicApiServer.clearOverrides();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();      // Confirm: request again
        assertFalse(dialog.isShowing());
        assertTrue(CommonHelper.loadingDialog.isShowing());
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        FirstActivity.callSwitchUrl(activity, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void apiCallUrlRules() {
        List<Object> results = new ArrayList<>();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(int code, Object body) {
                // Records the code, or a marker when run off the main thread, so the final list
                // also proves every callback was posted to the main looper.
                results.add(Looper.myLooper() == Looper.getMainLooper() ? code : "off main");
            }

            @Override
            public void onFailure(Exception e) {
                results.add(Looper.myLooper() == Looper.getMainLooper() ? e.getClass().getSimpleName() : "off main");
            }
        };
        // A relative path is joined to the base URL and reaches the server as /1001.
        new ApiCall(new ApiRequest("1001", null)).enqueue(callback);                             // relative
        Host.await("relative", () -> results.size() == 1);
        // An absolute URL keeps only its path and query, which reach this server: the host and
        // port are replaced and the fragment is dropped.
        new ApiCall(new ApiRequest("https://example.invalid:8443/2001?x=1#f", null)).enqueue(callback); // absolute
        Host.await("absolute", () -> results.size() == 2);
        // With the property cleared, the path is used exactly as given, so a full URL to the
        // server still works.
        System.clearProperty(ApiCall.BASE_URL_PROPERTY);
        new ApiCall(new ApiRequest(base + "3001", null)).enqueue(callback);                      // unset: as written
        Host.await("as written", () -> results.size() == 3);
        // An empty path forms no URL, so onFailure gets IllegalArgumentException and nothing
        // reaches the server.
        new ApiCall(new ApiRequest("", null)).enqueue(callback);                                 // unusable
        Host.await("unusable", () -> results.size() == 4);
        assertEquals(List.of(200, 200, 200, "IllegalArgumentException"), results);
        // Only three paths are logged, which shows the empty request never left the client.
        assertEquals(List.of("/1001", "/2001?x=1", "/3001"), MusicApiServer.log);
    }
}
