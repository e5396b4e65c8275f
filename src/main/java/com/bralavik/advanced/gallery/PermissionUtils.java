/*
 * Runtime-permission helpers shared by both activities. askPermission runs the granted callback
 * when everything is held and otherwise opens the system request. onRequestPermissionsResult later
 * turns the activity's result into the granted or the denied callback.
 */
package com.bralavik.advanced.gallery;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

public class PermissionUtils {

    /**
     * Below API 23 the callback runs at once. From API 23, one missing permission is enough to
     * request the whole array, including those already granted; the callback then runs only from
     * the result handler.
     */
    public static void askPermission(Activity context, @NonNull String[] permissions, int requestCode, @Nullable Runnable onPermissionGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isVALID = true;

            for (int i = 0; i < permissions.length; i++) {
                if (ActivityCompat.checkSelfPermission(context, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    isVALID = false;
                    break;
                }
            }
            if (!isVALID) {
                ActivityCompat.requestPermissions(context, permissions, requestCode);
            } else {
                if (onPermissionGranted != null) onPermissionGranted.run();
            }
        } else {
            if (onPermissionGranted != null) onPermissionGranted.run();
        }
    }


    /**
     * cond is the caller's request-code match; when it is false, nothing runs. An empty
     * grantResults, as when a request is interrupted, counts as granted because no entry fails the
     * loop.
     */
    public static void onRequestPermissionsResult(boolean cond, @NonNull int[] grantResults, @Nullable Runnable onPermissionGranted, @Nullable Runnable onPermissionDenied) {
        if (cond) {
            boolean isGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                    break;
                }
            }
            if (isGranted) {
                if (onPermissionGranted != null) onPermissionGranted.run();
            } else {
                if (onPermissionDenied != null) onPermissionDenied.run();
            }
        }
    }
}
