/*
 * Runs when the media browser connects. It resubscribes the activity's subscription callback to
 * the browser root and builds a compat controller from the browser's session token. It attaches
 * that controller and a matching framework controller to the activity, publishes the compat
 * controller through ResponseHandler and then registers the activity's controller callback. The
 * root and session token are read from the browser here, which the library allows only while it is
 * connected.
 */
package com.ralverel.dsxmusic.activity;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.media.R;

import com.ralverel.dsxmusic.application.Application;
import com.ralverel.dsxmusic.notification.ResponseHandler;

/**
 * Connects the main activity to the media session once the browser reports a connection.
 */
public final class MediaBrowserConnectionCallback extends MediaBrowserCompat.ConnectionCallback {
    public final MainActivity activity;

    public MediaBrowserConnectionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        String rootId = MainActivity.getMediaBrowser(this.activity).getRoot();
        MediaBrowserCompat mediaBrowser = MainActivity.getMediaBrowser(this.activity);
        // The root id must be non-empty. It is handed to the browser twice, first alone and then
        // with the subscription callback, and both checks throw on empty.
        if (TextUtils.isEmpty(rootId)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        // Unsubscribing first removes any earlier subscription to this root, so a repeated
        // connection leaves exactly one.
        mediaBrowser.unsubscribe(rootId);
        MediaBrowserCompat.SubscriptionCallback subscriptionCallback = MainActivity.getSubscriptionCallback(this.activity);
        if (TextUtils.isEmpty(rootId)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        if (subscriptionCallback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        mediaBrowser.subscribe(rootId, subscriptionCallback);
        // 用浏览器的会话令牌建立兼容版控制器
        MediaSessionCompat.Token token = mediaBrowser.getSessionToken();
        MediaControllerCompat mediaController = new MediaControllerCompat(Application.instance, token);
        // The controller is stored under the decor view tag so compat lookups from this window can
        // find it.
        this.activity.getWindow().getDecorView().setTag(R.id.media_controller_compat_view_tag, mediaController);
        MediaSession.Token sessionToken = (MediaSession.Token) mediaController.getSessionToken().getToken();
        // The framework controller is built from the same session token, so both controllers drive
        // one session.
        this.activity.setMediaController(new MediaController(this.activity, sessionToken));
        // PlayerControlClickListener reads the controller from here, so skip buttons only work
        // after this line runs.
        ResponseHandler.getInstance().source = mediaController;
        // Registered after publishing, so controller events only arrive once ResponseHandler
        // already holds this controller.
        mediaController.registerCallback(MainActivity.getControllerCallback(this.activity));
    }
}
