package com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The app's notifications.
 */
public class NotificationUtils {

    /** Removes every notification the app shows. */
    public static void clearNotifications(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This cancels every notification the app posted, not just one id.
        manager.cancelAll();
    }
}
