/*
 * Static wrappers read and write single int, long, boolean, String and string-set values in the
 * app's default SharedPreferences, fetching that store afresh on every call through
 * getSharedPreferences. Each setter opens an editor, puts one key and calls commit, which writes
 * to disk synchronously on the calling thread. Getters return the caller's default when the key is
 * absent, and reading a key stored under another type throws ClassCastException.
 */
package com.bralavik.advanced.gallery.mainAppData.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SettingsHelper {
    
    public static int getInt(Context context, String key, int default_val) {
        return getSharedPreferences(context).getInt(key, default_val);
    }
    
    public static void setInt(Context context, String key, int val) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, val);
        editor.commit();
    }
    
    public static long getLong(Context context, String key, long default_val) {
        return getSharedPreferences(context).getLong(key, default_val);
    }
    
    public static void setLong(Context context, String key, long val) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, val);
        editor.commit();
    }

    public static void setBoolean(Context context, String key, Boolean val) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    /**
     * The Boolean default is unboxed for SharedPreferences.getBoolean, so passing null throws
     * NullPointerException; setBoolean unboxes its value the same way.
     */
    public static Boolean getBoolean(Context context, String key, Boolean val) {
        return getSharedPreferences(context).getBoolean(key, val);
    }


    public static String getString(Context context, String key, String default_val) {
        return getSharedPreferences(context).getString(key, default_val);
    }

    public static void setString(Context context, String key, String val) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, val);
        editor.commit();
    }
    
    /**
     * Every helper here goes through this one default store, so all keys share a single namespace
     * with any other code using PreferenceManager's default preferences.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    /**
     * Under the SharedPreferences contract the returned set must not be modified; copy it before
     * changing it.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> default_val) {
        return getSharedPreferences(context).getStringSet(key, default_val);
    }
    
    public static void setStringSet(Context context, String key, Set<String> val) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putStringSet(key, val);
        editor.commit();
    }
}
