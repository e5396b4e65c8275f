/*
 * Static helpers for a hidden media store: they build paths under one fixed hidden directory on
 * external storage and create or look up folders there. They also keep the PIN and per-folder
 * flags in the "lockpin" preferences, turn a media cursor into MediaObject entries, hash strings
 * with SHA-256, and show or hide one progress overlay. The overlay lives in a static field that
 * displayProgress and dismissProgress share across screens. getFolderPath creates the folders that
 * exists and checkPath later find by listing the parent.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Toast;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.model.MediaObject;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class Utils {
    /**
     * Shared by displayProgress and dismissProgress; null before the first display and after each
     * dismiss.
     */
    static AlertDialog progressOverlay;
    private static ProgressDialog dialog;

    /**
     * Appends each byte's hex digits, padding a single digit with a leading zero, so byte 10
     * becomes "0a".
     */
    private static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (byte aByte : bytes) {
            String hex = Integer.toHexString(aByte);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * True only when the hidden root holds an entry named "." plus path, ignoring case; e.g. "abc"
     * looks for ".abc". A missing root gives false.
     */
    public static boolean checkPath(Context context, String path) {
        boolean success = true;
        File folderPic = getFolderPic(context);
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File folderPathPic = new File(externalStorageDirectory, "/.UserData/.PrivateSystemFile/.TeporaryData/." + path);

        if (!exists(folderPic, "." + path)) {
            success = false;
        }

        return success;
    }

    /**
     * Uses the same dot-prefixed name as getFolderHidden, so both refer to one directory.
     */
    public static void deleteFolder(Context context, String nameHiden) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File dir = new File(externalStorageDirectory, "/.UserData/.PrivateSystemFile/.TeporaryData/." + nameHiden);
        if (dir.exists()) {
            dir.delete();
        }
    }

    /**
     * Each dialog is dismissed only while showing and its field is then cleared, so the next
     * displayProgress builds a fresh overlay; exceptions are printed and ignored.
     */
    public static void dismissProgress() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (progressOverlay != null && progressOverlay.isShowing()) {
                progressOverlay.dismiss();
                progressOverlay = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-window, half-dimmed, transparent overlay the user cannot cancel; cnx must be an
     * Activity, or the cast throws and the catch leaves nothing shown.
     */
    public static void displayProgress(Context cnx) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(cnx);
            LayoutInflater inflater = ((Activity) cnx).getLayoutInflater();
            builder.setView(inflater.inflate(R.layout.gallery_v_progressbar, null));
            // A dialog that is showing is kept; one that is not is built anew for this screen.
            if (progressOverlay == null || !progressOverlay.isShowing()) {
                progressOverlay = builder.create();
            }
            progressOverlay.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressOverlay.setCancelable(false);

            // Attributes are reapplied on every call, even to a reused overlay, and flags is
            // replaced so that only the dim flag is set.
            WindowManager.LayoutParams lp = progressOverlay.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            lp.dimAmount = 0.5f;
            progressOverlay.getWindow().setAttributes(lp);

            // Keeps a repeated call from showing the same dialog twice.
            if (!progressOverlay.isShowing()) {
                progressOverlay.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only direct children of folder are compared, not nested entries.
     */
    public static boolean exists(File folder, String path) {
        String[] fileList = folder.list();
        // A folder not made yet holds nothing.
        if (fileList == null) {
            return false;
        }
        for (String c : fileList) {
            if (c.equalsIgnoreCase(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads column 0 as the id and column 1 as the file path, so the query must project them in
     * that order. The cursor is closed here; a null or empty cursor gives an empty list.
     */
    public static List<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType) {
        List<MediaObject> mList = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String data = cursor.getString(1); // Column index 1 for data
                long creationDate = getCreationDate(data);
                MediaObject media = new MediaObject(cursor.getInt(0), data, mediaType, creationDate);
                mList.add(media);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        return mList;
    }

    /**
     * File.lastModified gives milliseconds since the epoch, or 0 when the file is missing.
     */
    private static long getCreationDate(String path) {
        File f = new File(path);
        long lastModifiedTime = f.lastModified();
        return lastModifiedTime;
    }

    /**
     * Any folder name never set through setFlagFolder reads as true.
     */
    public static boolean getFlagFolder(Context context, String folderName) {
        SharedPreferences preferences = context.getSharedPreferences("lockpin", 0);
        return preferences.getBoolean(folderName, true);
    }

    /**
     * Builds the path without creating it; e.g. "abc" maps to ".abc" under the hidden root.
     */
    public static File getFolderHidden(String nameHiden, Context context) {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File file = new File(externalStorageDirectory, "/.UserData/.PrivateSystemFile/.TeporaryData/." + nameHiden);
        return file;
    }

    /**
     * Creates the root with mkdir, then the dot-prefixed subfolder with mkdirs; folders that
     * already exist are left as they are.
     */
    public static void getFolderPath(Context context, String mFolderName) {
        File parentDir = getFolderPic(context);
        if (!parentDir.exists()) {
            parentDir.mkdir();
        }

        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        File dir = new File(externalStorageDirectory, "/.UserData/.PrivateSystemFile/.TeporaryData/." + mFolderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static File getFolderPic(Context context) {
        File file = new File(Environment.getExternalStorageDirectory(), "/.UserData/.PrivateSystemFile/.TeporaryData");
        return file;
    }

    /**
     * Returns an empty string when no PIN has been stored.
     */
    public static String getPinFromPreferences(Context cnx) {
        SharedPreferences prefs = cnx.getSharedPreferences("lockpin", 0);
        return prefs.getString("key_pin", "");
    }

    public static void printLog(String TAG, String mes) {
        // Logs at error level with "===" added, e.g. tag "Main" becomes "Main===".
        Log.e(TAG + "===", "===" + mes);
    }

    public static void setFlagFolder(Context context, boolean isCategory, String nameFlag) {
        SharedPreferences preferences = context.getSharedPreferences("lockpin", 0);
        preferences.edit().putBoolean(nameFlag, isCategory).apply();
    }

    /**
     * Hashes base in the platform default charset; if SHA-256 is unavailable the input comes back
     * unhashed.
     */
    public static String sha256(String base) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(base.getBytes());
            String bResult = bytesToHexString(digest.digest());
            return bResult;
        } catch (NoSuchAlgorithmException e) {
            return base;
        }
    }

    public static void showToast(Context cnx, String mes) {
        Toast.makeText(cnx, mes, Toast.LENGTH_LONG).show();
    }

    /**
     * Overwrites any earlier PIN; apply writes in the background.
     */
    public static void writePinToPreferences(Context cnx, String pin) {
        SharedPreferences prefs = cnx.getSharedPreferences("lockpin", 0);
        prefs.edit().putString("key_pin", pin).apply();
    }
}
