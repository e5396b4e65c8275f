package com.bralavik.advanced.gallery.mainAppData.vault.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Vault state shared between screens: the media kind the gallery lists, whether the security
 * question is being asked for a forgotten PIN, the files of the open album, and the saved security
 * question and answer (kept in the "lockpin" preferences beside the PIN).
 */
public class GlobalClass {
    private static final String PREFERENCES = "lockpin";
    private static final String KEY_QUESTION = "question";
    private static final String KEY_ANSWER = "answer";

    /** 1 photos and videos, 2 photos only, 3 videos only. */
    public static int TYPE = 1;
    /** True while SecurityActivity checks the answer for a forgotten PIN, false while it is set. */
    public static boolean flag = false;
    /**
     * getFilePaths replaces this list rather than clearing it, so lists handed out earlier keep
     * their old contents.
     */
    public static List<String> filePaths = new ArrayList<>();

    public GlobalClass(Context context) {
    }

    /**
     * The files of album {@code title}, in the order AlbumPhotoActivity lists them; also kept in
     * filePaths.
     */
    public List<String> getFilePaths(String title, Context context) {
        filePaths = new ArrayList<>();
        // listFiles returns null when the folder is missing or unreadable, which gives an empty
        // list. Its order is whatever the file system returns, not sorted.
        File[] files = Utils.getFolderHidden(title, context).listFiles();
        if (files != null) {
            for (File file : files) {
                filePaths.add(file.getAbsolutePath());
            }
        }
        return filePaths;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The saved answer, or null when none is saved. */
    public static String getAnswer(Context context) {
        return preferences(context).getString(KEY_ANSWER, null);
    }

    /** Saves the answer; null clears it. */
    public static void setAnswer(Context context, String answer) {
        if (answer == null) {
            // apply writes to disk asynchronously, but the in-memory value changes at once, so a
            // following get sees it.
            preferences(context).edit().remove(KEY_ANSWER).apply();
        } else {
            preferences(context).edit().putString(KEY_ANSWER, answer).apply();
        }
    }

    /** The position of the saved question in the question list. */
    public static int getQuestion(Context context) {
        // With nothing saved this is 0, the first question.
        return preferences(context).getInt(KEY_QUESTION, 0);
    }

    public static void setQuestion(Context context, int question) {
        preferences(context).edit().putInt(KEY_QUESTION, question).apply();
    }
}
