package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; keeps the application context for classes that have none of their own,
 * such as DBHelper's database path.
 */
public class VaultApplication extends Application {
    /**
     * This stays null until onCreate runs. It holds the application context, not an activity.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
