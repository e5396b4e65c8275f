package com.bralavik.advanced.gallery.mainAppData.vault.util;

import android.content.Context;
import android.provider.MediaStore;

/**
 * Media-store housekeeping for files the vault moves.
 */
public class MediaFileFunctions {

    /** Deletes the media-store row of the file at path; true when a row went. */
    public static boolean deleteViaContentProvider(Context context, String path) {
        // The DATA path must match exactly. A path written differently from the stored one deletes
        // nothing and gives false.
        return context.getContentResolver().delete(MediaStore.Files.getContentUri("external"),
                MediaStore.MediaColumns.DATA + " = ?", new String[]{path}) > 0;
    }
}
