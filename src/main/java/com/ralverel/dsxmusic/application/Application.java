/*
 * Registers itself in a static field at startup. On Android 8.0 and later it also creates the
 * low-importance notification channel, named from the version string resource.
 */
package com.ralverel.dsxmusic.application;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.ralverel.dsxmusic.R;
import com.ralverel.dsxmusic.notification.NotificationHelper;

/**
 * The app's Application: keeps itself in {@link #instance} for the code that needs a context
 * without one at hand, and creates the notification channel that NotificationHelper posts to.
 */
public class Application extends android.app.Application {
    public static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate; until then instance is null, so no code may read it earlier.
        instance = this;
        // Notification channels exist only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The same channel id NotificationHelper builds its notifications with.
            NotificationChannel channel = new NotificationChannel(NotificationHelper.decryptString(""),
                    getString(R.string.version), NotificationManager.IMPORTANCE_LOW);
            // Creating a channel whose id already exists adds no second one, so running this on
            // every start leaves a single channel.
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
