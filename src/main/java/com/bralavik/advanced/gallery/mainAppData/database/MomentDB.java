/*
 * Keeps memories in a two-table SQLite database, one row per memory plus one row per image path
 * linked to it by momentId. Callers must call open before any query or write, because db is only
 * assigned there. They call close when they are done, as SlideShowActivity does around
 * getMomentImages. Ids are passed in as strings and bound as query arguments.
 */
package com.bralavik.advanced.gallery.mainAppData.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The memories store: each memory has a name, a cover image, the date it was made (epoch ms) and
 * its image paths.
 */
public class MomentDB {
    private static final String DATABASE_NAME = "moments.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which leaves the tables as they
     * are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_MOMENTS = "moments";
    private static final String TABLE_IMAGES = "moment_images";

    private final Helper helper;
    private SQLiteDatabase db;

    public MomentDB(Context context) {
        helper = new Helper(context);
    }

    public void open() {
        // On first use, getWritableDatabase creates both tables through Helper.onCreate.
        db = helper.getWritableDatabase();
    }

    public void close() {
        // db keeps its old reference after this, so open must be called again before the next
        // query.
        helper.close();
    }

    /** Stores a memory of these images with this cover, dated now. */
    public void createMoment(String name, ArrayList<String> imagePaths, String coverPath) {
        // The memory row and all its image rows commit together; an exception before
        // setTransactionSuccessful rolls all of them back.
        db.beginTransaction();
        try {
            ContentValues moment = new ContentValues();
            moment.put("momentname", name);
            moment.put("momentThumbImage", coverPath);
            moment.put("momentDate", System.currentTimeMillis());
            // The new row's generated id is the link that each image row stores.
            long id = db.insert(TABLE_MOMENTS, null, moment);
            // Paths are stored as given, duplicates included; an empty list gives a memory with no
            // images.
            for (String path : imagePaths) {
                ContentValues image = new ContentValues();
                image.put("momentId", id);
                image.put("path", path);
                db.insert(TABLE_IMAGES, null, image);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Every memory, newest first, with columns id, momentname, momentThumbImage and momentDate. */
    public Cursor getMomentList() {
        // Memories with the same date fall back to the higher id, which is the later insert.
        return db.query(TABLE_MOMENTS, new String[]{"id", "momentname", "momentThumbImage", "momentDate"},
                null, null, null, null, "momentDate DESC, id DESC");
    }

    /** The image paths of one memory, in the order they were stored. */
    public ArrayList<String> getMomentImages(String id) {
        ArrayList<String> paths = new ArrayList<>();
        // The image table has no key of its own, so rowid gives the storing order; an unknown id
        // gives an empty list.
        try (Cursor cursor = db.query(TABLE_IMAGES, new String[]{"path"}, "momentId = ?", new String[]{id},
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    public void updateMomentName(String name, String id) {
        ContentValues values = new ContentValues();
        values.put("momentname", name);
        db.update(TABLE_MOMENTS, values, "id = ?", new String[]{id});
    }

    public void removeMoment(String id) {
        // Image rows are deleted first, then the memory row.
        db.delete(TABLE_IMAGES, "momentId = ?", new String[]{id});
        db.delete(TABLE_MOMENTS, "id = ?", new String[]{id});
    }

    private static class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_MOMENTS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, momentname TEXT,"
                    + " momentThumbImage TEXT, momentDate INTEGER)");
            // Neither key nor foreign key: rows are tied to a memory only by momentId, which is
            // why removeMoment deletes them itself.
            db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (momentId INTEGER, path TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
