/*
 * Holds shared string keys and ids used across the app, plus two mutable flags that any class can
 * set. It also offers helpers that read and write booleans in a private preference file named
 * after the app's package, which is separate from the "Gallery" file.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Constants {
    public static final String MYCREATION = "my creation";
    public static final String TOPIC_GLOBAL = "global";
    public static final String FROM = "from";
    /**
     * These are plain static fields, so their values last only as long as the process and read
     * false again after a restart.
     */
    public static boolean isRateUSClicked = false;
    public static boolean isAskMeLaterClicked = false;
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
    public static final String IMAGE = "image";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static  final String EXTERNAL_VIDEO_PATH="final file path" ;
    public static  final String VIDEO_NAME="videoname" ;
    public static final String MUSIC_URI = "music uri";
    public static  final String FOLDER_PATH="folder pTH";
    public static  final String VIDEO_DURATION="duration";
    public static  final String MUSIC="music";
    public static  final String SETIMAGE="set image";
    public static final String PREVIEW_URL = "previewurl";
    public static final String PREVIEW_NAME = "previewName";
    public static final String ZIP_URL = "zipurl";
    public static  final String BACKPRESS="backpress";
    public static final String RESTRICTIONS = "previewjson.php?categoryName";
    public static final String TOTAL = "total";
    public static final String START_TIME = "start time";
    public static final String IS_DEFAULT = "isdefaultmusic";



    /**
     * Writes with apply, so the call returns before the value reaches disk, though a later
     * getBoolPref in the same process already sees the new value.
     */
    public static void setBoolPref(Context context,String key,boolean value)
    {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();

    }
    /**
     * Returns false for any key never stored, so a flag reads as off until setBoolPref stores
     * true.
     */
    public static boolean getBoolPref (Context context,String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }
}
