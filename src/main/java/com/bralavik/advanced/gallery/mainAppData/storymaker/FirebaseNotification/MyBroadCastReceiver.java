/*
 * Starts MyService whenever a broadcast arrives, using a foreground start on API 26 and later and
 * a plain start on older versions.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class MyBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The platform requires a service started this way to call startForeground soon
                // after it starts; any exception thrown here is swallowed.
                context.startForegroundService(new Intent(context, MyService.class));
            } catch (Exception ignored) {

            }
        } else {
            context.startService(new Intent(context, MyService.class));
        }



    }
}
