/*
 * Static get and set wrappers over the app's default SharedPreferences, one pair per value type,
 * looking up the preference file on every call. Setters use commit(), which writes synchronously
 * on the calling thread before returning. Keys are shared across types, so reading a key with a
 * type other than the one stored throws ClassCastException.
 */
package com.bralavik.advanced.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

public class SettingsHelper {
    /**
     * Returns def when the key is absent.
     */
    public static int getInt(Context context, String key, int def) {
        return getSharedPreferences(context).getInt(key, def);
    }

    //Setters
    public static void setInt(Context context, String key, int value) {
        // Each setter opens its own editor, so two setters called in a row make two separate disk
        // writes.
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putInt(key, value);
        editor.commit();
    }


    public static long getLong(Context context, String key, long def) {
        return getSharedPreferences(context).getLong(key, def);
    }

    //Setters
    public static void setLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putLong(key, value);
        editor.commit();
    }


    /**
     * value is unboxed, so null throws NullPointerException; getBoolean unboxes def in the same
     * way.
     */
    public static void setBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBoolean(Context context, String key, Boolean def) {
        return getSharedPreferences(context).getBoolean(key, def);
    }

    public static String getString(Context context, String key, String def) {
        return getSharedPreferences(context).getString(key, def);
    }

    public static void setString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }


    /**
     * Returns def as given when the key is absent.
     */
    public static Set<String> getStringSet(Context context, String key, Set<String> def) {
        return getSharedPreferences(context).getStringSet(key, def);
    }


    //Setters
    public static void setStringSet(Context context, String key, Set<String> value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putStringSet(key, value);
        editor.commit();
    }


}
