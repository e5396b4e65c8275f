/*
 * Stand-in for the device's media store (Android's content://media provider, which Robolectric lacks).
 * The start and the tests register it for authority "media". On each call it indexes the image and video
 * files under the device's storage folder (hidden folders left out, as the media scanner does) into an
 * in-memory SQLite table, answers queries on the Images, Video and Files URIs with the caller's own
 * projection, selection and sort order, deletes (with the file, as the device does) and inserts rows, and
 * opens an item's file read-only for its content URI.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class MediaStoreProvider extends ContentProvider {
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 3;
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic");
    private static final List<String> VIDEO_TYPES = Arrays.asList("mp4", "3gp", "mkv", "webm", "avi", "mov");

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT,"
                + " datetaken INTEGER, date_added INTEGER, date_modified INTEGER, _size INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, orientation INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    /** The media type a URI asks for (0 for the Files URI, -1 for the thumbnails, which are not kept). */
    private static int mediaType(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3) {
            return 0;
        }
        if (!"media".equals(segments.get(2))) {
            return -1;
        }
        return "images".equals(segments.get(1)) ? MEDIA_TYPE_IMAGE : "video".equals(segments.get(1)) ? MEDIA_TYPE_VIDEO : 0;
    }

    private static String rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        return last.matches("\\d+") ? last : null;
    }

    private static int typeOf(File file) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return IMAGE_TYPES.contains(extension) ? MEDIA_TYPE_IMAGE : VIDEO_TYPES.contains(extension) ? MEDIA_TYPE_VIDEO : 0;
    }

    private static String mimeOf(File file, int type) {
        String name = file.getName();
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (type == MEDIA_TYPE_IMAGE) {
            return "image/" + (extension.equals("jpg") ? "jpeg" : extension);
        }
        return "video/" + (extension.equals("3gp") ? "3gpp" : extension);
    }

    private static ContentValues describe(File file) {
        int type = typeOf(file);
        File parent = file.getParentFile();
        String name = file.getName();
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", name);
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("mime_type", mimeOf(file, type));
        values.put("media_type", type);
        values.put("bucket_id", String.valueOf(parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode()));
        values.put("bucket_display_name", parent.getName());
        values.put("datetaken", file.lastModified());
        values.put("date_added", file.lastModified() / 1000);
        values.put("date_modified", file.lastModified() / 1000);
        values.put("_size", file.length());
        // Duration is always 0 and width and height are never filled in this stub, unlike
        // Android's media provider, which reads them from the file.
        values.put("duration", 0);
        return values;
    }

    private static void collect(File dir, List<File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, found);
            } else if (typeOf(child) != 0) {
                found.add(child);
            }
        }
    }

    /** Brings the table in step with the files on the storage: new files get rows, gone ones lose theirs. */
    private void index() {
        List<File> found = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), found);
        Set<String> present = new HashSet<>();
        for (File file : found) {
            present.add(file.getAbsolutePath());
        }
        Cursor rows = db.query("files", new String[]{"_id", "_data"}, null, null, null, null, null);
        Set<String> known = new HashSet<>();
        while (rows.moveToNext()) {
            String path = rows.getString(1);
            if (!new File(path).exists()) {
                db.delete("files", "_id = ?", new String[]{rows.getString(0)});
            } else {
                known.add(path);
            }
        }
        rows.close();
        for (File file : found) {
            if (!known.contains(file.getAbsolutePath())) {
                db.insert("files", null, describe(file));
            }
        }
    }

    /** The caller's selection, narrowed to the URI's media type and row. */
    private static String where(Uri uri, String selection, List<String> args, String[] selectionArgs) {
        StringBuilder where = new StringBuilder("1");
        if (selection != null && !selection.trim().isEmpty()) {
            where.append(" AND (").append(selection).append(")");
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        int type = mediaType(uri);
        if (type > 0) {
            where.append(" AND media_type = ?");
            args.add(String.valueOf(type));
        }
        String id = rowId(uri);
        if (id != null) {
            where.append(" AND _id = ?");
            args.add(id);
        }
        return where.toString();
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        index();
        if (mediaType(uri) < 0) {
            return db.query("files", projection, "0", null, null, null, null);
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        Cursor cursor = db.query("files", projection, where, args.toArray(new String[0]), null, null,
                sortOrder == null || sortOrder.trim().isEmpty() ? null : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        index();
        List<String> args = new ArrayList<>();
        String where = rowId(uri) == null || mediaType(uri) < 0 ? "0" : where(uri, null, args, null);
        Cursor row = db.query("files", new String[]{"_data"}, where, args.toArray(new String[0]), null, null, null);
        String path = row.moveToFirst() ? row.getString(0) : null;
        row.close();
        if (path == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI in this stub, unlike Android's media provider, which returns
        // the item's or collection's MIME type.
        return null;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        index();
        String path = values.getAsString("_data");
        ContentValues row = path != null && new File(path).exists() ? describe(new File(path)) : new ContentValues();
        row.putAll(values);
        long id = db.insertWithOnConflict("files", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(uri, null);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        index();
        if (mediaType(uri) < 0) {
            return 0;
        }
        List<String> args = new ArrayList<>();
        String where = where(uri, selection, args, selectionArgs);
        String[] whereArgs = args.toArray(new String[0]);
        Cursor rows = db.query("files", new String[]{"_data"}, where, whereArgs, null, null, null);
        while (rows.moveToNext()) {
            new File(rows.getString(0)).delete();
        }
        rows.close();
        int count = db.delete("files", where, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        index();
        List<String> args = new ArrayList<>();
        int count = db.update("files", values, where(uri, selection, args, selectionArgs), args.toArray(new String[0]));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
