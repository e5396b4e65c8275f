package com.bralavik.advanced.gallery.mainAppData.extra;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Media-store look-ups for the photos page.
 */
public class Extera {

    /** The file path (the _data column) of a media item, or null when it has no row. */
    public static String queryName(ContentResolver resolver, Uri uri) {
        // Only the first row is read.
        try (Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(0);
        }
    }

    /**
     * The media-store Uri of a file ("1" image, "2" video), inserting its row when it has none.
     */
    public static Uri getImageContentUri(Context context, File file, String mediaType) {
        // Any type other than "2", null included, is looked up among images.
        Uri collection = "2".equals(mediaType) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String path = file.getAbsolutePath();
        try (Cursor cursor = context.getContentResolver().query(collection, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        // Only the path is set on the new row.
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        return context.getContentResolver().insert(collection, values);
    }
}
