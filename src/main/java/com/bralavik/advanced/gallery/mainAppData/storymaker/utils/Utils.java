/*
 * Static helpers for the story maker screens. They load the app font from assets, check whether
 * the app is in the foreground, read the status bar height, ask the media scanner to index a file,
 * and return storage folders, creating them when absent. The folder helpers do not check whether
 * mkdirs succeeded.
 */
package com.bralavik.advanced.gallery.mainAppData.storymaker.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;

import com.bralavik.advanced.gallery.R;
import com.example.croplibrary.adapters.CustomImagePreviewAdapterListener;

import java.io.File;

public class Utils {
    public static final String R1 = "g";
    public static final String R10 = "n";
    public static final String R11 = ".";
    public static final String R12 = "p";
    public static final String R13 = "h";
    public static final String R14 = "p";
    public static final String R15 = "?";
    public static final String R16 = "n";
    public static final String R17 = "a";
    public static final String R18 = "m";
    public static final String R19 = "e";
    public static final String R2 = "e";
    public static final String R20 = "=";
    public static final String R21 = "r";
    public static final String R22 = "a";
    public static final String R23 = "d";
    public static final String R24 = "o";
    public static final String R25 = "m";
    public static final String R26 = "e";
    public static final String R27 = "1";
    public static final String R28 = "2";
    public static final String R3 = "t";
    public static final String R4 = "d";
    public static final String R5 = "a";
    public static final String R6 = "t";
    public static final String R7 = "a";
    public static final String R8 = "j";
    public static final String R9 = "o";


    /**
     * Both typeface helpers load the same asset and return null instead of throwing when it cannot
     * be loaded, so callers must accept a null Typeface.
     */
    public static Typeface getTitleTypeface(Context context) {
        try {
            return Typeface.createFromAsset(context.getAssets(), "font/appfont.otf");
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns whatever CustomImagePreviewAdapterListener.getObjectInfo yields for this context and
     * does nothing else.
     */
    public static String getObject(Context context) {
        return CustomImagePreviewAdapterListener.getObjectInfo(context);
    }

    // true unless one of the foreground processes belongs to this package
    public static boolean isAppIsInBackground(Context context) {
        // The flag only ever changes from true to false, so one matching foreground package is
        // enough; the loops keep running after a match.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                for (String activeProcess : processInfo.pkgList) {
                    if (activeProcess.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the method then
        // reports a height of 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static Typeface getTypeface(Context context) {
        Typeface tf = null;
        try {
            tf = Typeface.createFromAsset(context.getAssets(), "font/appfont.otf");
        } catch (Exception e) {
            return null;
        }
        return tf;
    }

    public static void scanMedia(File mPath, Context context) {
            // Broadcasts a scan request for this single file so the media store indexes it, which
            // lets a saved image show up in gallery apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mPath)));
    }

    public static File getExternalFolder(Context context) {
        File fire;

            // This folder sits under the root of shared external storage and is named by a string
            // resource. It is returned even when mkdirs fails, so it may not exist.
            fire = new File(Environment.getExternalStorageDirectory(),
                    context.getString(R.string.ExternalStorageDirectryName));

            if (!fire.exists()) {
                fire.mkdirs();
            }


        return fire;
    }


    public static File getFolder(Context context, String filename) {
        File file;
            // A directory private to the app, opened through getDir with MODE_PRIVATE.
            file = context.getDir(filename, Context.MODE_PRIVATE);
            // create the directory if not exists
            if (!file.exists()) {
                file.mkdirs();
            }

        return file;
    }


    public static File getFileFolder(Context context) {
        File file;

            // The app's internal files directory; the exists check creates it when it is missing.
            file = context.getFilesDir();
            // create the directory if not exists
            if (!file.exists()) {
                file.mkdirs();
            }

        return file;
    }

}
