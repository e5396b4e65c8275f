/*
 * Copies id, file path, MIME type and folder name from the cursor's current row into immutable
 * fields. The getters only read them back.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.model;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

/**
 * One media-store row of the device gallery. Columns are read by name, since the queries that
 * build it order them differently.
 */
public class Image2 {
    private final int id;
    private final String moviePath;
    private final String mimeType;
    private final String folderName;

    public Image2(Cursor cursor, Activity activity) {
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so each
        // building query must project all four columns, and the cursor must sit on a row.
        id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
        // The DATA column holds the file's absolute path.
        moviePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        // BUCKET_DISPLAY_NAME is the name of the folder that holds the file.
        folderName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
    }

    public int getid() {
        return id;
    }

    public String getMoviePath() {
        return moviePath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getFolderName() {
        return folderName;
    }
}
