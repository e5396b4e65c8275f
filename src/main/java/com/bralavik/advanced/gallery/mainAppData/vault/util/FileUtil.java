package com.bralavik.advanced.gallery.mainAppData.vault.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves files in and out of the vault.
 */
public class FileUtil {

    /**
     * Moves src to dst, creating dst's folder; renames where it can, else copies and deletes the
     * source. Throws when the file could not be moved.
     */
    public static void moveFile(File src, File dst, Context context) throws IOException {
        File parent = dst.getParentFile();
        // This fails before the source is touched when the destination folder cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        // renameTo fails across file systems and reports only false, hence the copy fallback.
        if (src.renameTo(dst)) {
            return;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of stream. It cannot return 0 with a non-empty buffer.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        // If the source cannot be deleted, the copy is removed so the file exists in only one
        // place.
        if (!src.delete()) {
            dst.delete();
            throw new IOException("Cannot delete " + src);
        }
    }
}
