/*
 * Keeps one SQLite table of id, name and path strings and hands rows back as Image1 objects.
 * SQLiteOpenHelper runs onCreate the first time the file is opened and onUpgrade when
 * DATABASE_VERSION rises above the stored version. Each public method opens the database itself,
 * does one insert, lookup, delete or full scan, and closes it before returning, so callers need no
 * setup or teardown.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.bralavik.advanced.gallery.mainAppData.vault.activity.VaultApplication;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {

    public static final String TABLE_IMAGE_VIDEO = "IMAGE_VIDEO";

    /**
     * Evaluated once when the class loads, so the folder comes from VaultApplication.context as it
     * stands at that moment; the file is named PathManager.db inside that folder.
     */
    private static final String DATABASE_NAME = Utils.getFolderPic(VaultApplication.context) + "/" + "PathManager" +".db";

    private static final int DATABASE_VERSION = 1;
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PATH = "path";
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No column is a key or unique, so the same id can be stored more than once; the column
        // order id, name, path is what the index-based reads below rely on.
        db.execSQL("CREATE TABLE " + TABLE_IMAGE_VIDEO + "("
                + KEY_ID + " TEXT," + KEY_NAME + " TEXT,"
                + KEY_PATH + " TEXT" + ")");

    }
    /**
     * Any stored rows are discarded on a version change; nothing is migrated.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGE_VIDEO);

        // Create tables again
        onCreate(db);
    }
    /**
     * Adds a new row on every call, even when the id already exists; the row id returned by insert
     * is not passed back to the caller.
     */
    public void AddImageVideoPath(Image1 Img) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, Img.getID());
        values.put(KEY_NAME, Img.getName());
        values.put(KEY_PATH, Img.getPath());
        // Inserting Row
        db.insert(TABLE_IMAGE_VIDEO, null, values);
        db.close(); // Closing database connection
    }
    /**
     * Returns the first row found with this id, or null if there is none; with duplicate ids,
     * which row comes first is not fixed, since the query gives no order.
     */
    public Image1 GetImageVideoPath(String ID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String[] whereArgs =new String[]{ID};
        Cursor cursor = db.query(TABLE_IMAGE_VIDEO, new String[] { KEY_ID,KEY_NAME,KEY_PATH }, KEY_ID + "=?",whereArgs, null, null, null, null);
        Image1 Img=null;
        if (cursor != null && cursor.moveToFirst()) {
             Img = new Image1(cursor.getString(0),cursor.getString(1),cursor.getString(2));
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return Img;
    }
    /**
     * Deletes every row whose id column matches; returns true if at least one row went.
     */
    public boolean deleteRow(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        boolean deletionSuccessful = db.delete(TABLE_IMAGE_VIDEO, KEY_ID + "=?", new String[]{id}) > 0;
        Log.d("Name",id);
        db.close();
        return deletionSuccessful;
    }
    /**
     * An empty table gives an empty list, not null; indices 0, 1 and 2 map to id, name and path
     * because SELECT * follows the column order set in onCreate.
     */
    public List<Image1> getAllRows() {
        List<Image1> rows = new ArrayList<Image1>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_IMAGE_VIDEO;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Image1 row = new Image1();
                row.setID(cursor.getString(0));
                row.setName(cursor.getString(1));
                row.setPath(cursor.getString(2));
                rows.add(row);
            } while (cursor.moveToNext());
        }
        cursor.close();

        db.close();
        return rows;
    }
}
