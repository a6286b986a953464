package com.ralverel.dsxmusic.activity;

import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.text.TextUtils;

import androidx.media.R;

import com.ralverel.dsxmusic.application.Application;
import com.ralverel.dsxmusic.notification.TaggedStreamHolder;

/**
 * Connects the main activity to the media session once the browser reports a connection.
 */
public final class ProgressListener extends android.support.v4.media.u62bu64au63au647_2 {
    public final MainActivity activity;

    public ProgressListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
        String mediaId = MainActivity.getMediaBrowser(this.activity).ﻝبـق.ﺯﺵتﻝ.getRoot();
        android.support.v4.media.u633u64au642ufec9_2 mediaBrowser = MainActivity.getMediaBrowser(this.activity);
        // The root id must be non-empty. It is handed to the browser twice, first alone and then
        // with the subscription callback, and both checks throw on empty.
        if (TextUtils.isEmpty(mediaId)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        mediaBrowser.ﻝبـق.ﻝبـق(mediaId);
        mediaBrowser = MainActivity.getMediaBrowser(this.activity);
        android.support.v4.media.u63au637u62fu633_2 subscriptionCallback = MainActivity.getSubscriptionCallback(this.activity);
        if (TextUtils.isEmpty(mediaId)) {
            throw new IllegalArgumentException("parentId is empty");
        }
        if (subscriptionCallback == null) {
            throw new IllegalArgumentException("callback is null");
        }
        mediaBrowser.ﻝبـق.ﺯﺵتﻝ(mediaId, subscriptionCallback);
        Application application = Application.instance;
        android.support.v4.media.ufeddu62cufeedu642_2 browserImpl = MainActivity.getMediaBrowser(this.activity).ﻝبـق;
        // 首次使用时缓存兼容版会话令牌
        if (browserImpl.ﻭﻍﺫﻉ == null) {
            browserImpl.ﻭﻍﺫﻉ = MediaSessionCompat.Token.ﻝبـق(browserImpl.ﺯﺵتﻝ.getSessionToken(), null);
        }
        MediaSessionCompat.Token token = browserImpl.ﻭﻍﺫﻉ;
        android.support.v4.media.session.u63au637u62fu633_2 mediaController = new android.support.v4.media.session.u63au637u62fu633_2(application, token);
        // The controller is stored under the decor view tag so compat lookups from this window can
        // find it.
        this.activity.getWindow().getDecorView().setTag(R.id.media_controller_compat_view_tag, mediaController);
        MediaSession.Token sessionToken = (MediaSession.Token) mediaController.ﺯﺵتﻝ.غﻝزث;
        // The framework controller is built from the same session token, so both controllers drive
        // one session.
        this.activity.setMediaController(new MediaController(this.activity, sessionToken));
        // PlayerControlClickListener reads the controller from here, so skip buttons only work
        // after this line runs.
        TaggedStreamHolder.getInstance().source = mediaController;
        mediaController.ﺯﺵتﻝ(MainActivity.getControllerCallback(this.activity));
    }
}
