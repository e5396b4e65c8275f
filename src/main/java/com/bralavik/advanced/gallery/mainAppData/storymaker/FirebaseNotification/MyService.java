/*
 * Runs one short foreground cycle on each start command: it makes sure a low-importance channel
 * exists, posts a minimal notification with the app name and icon, and then drops the notification
 * and stops itself straight away.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Constants;

/**
 * The service MainActivity schedules and MyBroadCastReceiver starts in the foreground: it shows
 * its notification, as a foreground start requires, and stops.
 */
public class MyService extends Service {
    private static final String CHANNEL_ID = "gallery";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Channels exist only from API 26; creating one that already exists just updates its name
        // and leaves the rest as it was.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(getString(R.string.app_name))
                .build();
        // Must come before the stop calls so the foreground requirement is met; the notification
        // is removed again on the next line.
        startForeground(Constants.NOTIFICATION_ID, notification);
        stopForeground(true);
        // Stops only if startId is the latest start request, so a newer start that has already
        // arrived keeps the service alive.
        stopSelf(startId);
        // If the process is killed, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; only start commands reach this service.
        return null;
    }
}
