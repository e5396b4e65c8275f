package com.bralavik.advanced.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What a user does on a screen, for the tests. */
public final class Ui {
    private Ui() {
    }

    /** Runs the main looper, and gives background work time, until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // A deadline 10,000 ms of real time ahead; the 10 ms sleeps let other threads run between
        // looper idles.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idled before each check, so results posted to the main thread are applied first.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the screen out at a phone's width and a tall height, so lists create all their rows. */
    public static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    public static void layout(View root) {
        // Pending main-thread work runs first, so the measure sees the latest adapters.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 1080 x 8000 px: tall enough that grids bind every cell the tests reach through
        // getChildAt.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        // contentEquals compares the text as characters, so styled CharSequences match as well.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Writes a small real PNG image file (and its folders). */
    public static File image(String path, int color) {
        File file = new File(path);
        // Parent folders are made here; DeviceStorage.after() removes only the top-level entries
        // under ROOT it did not see before.
        file.getParentFile().mkdirs();
        // 8 x 8 px keeps the file small; PNG is lossless, so the quality 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return file;
    }

    /** The view under root showing this text, or the nearest of its parents that takes clicks. */
    public static View row(View root, String text) {
        View view = findText(root, text);
        while (view != null && !view.isClickable() && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Taps the keys of the PIN keypad under root. */
    public static void typePin(View keypad, String pin) {
        // Laid out first so the keypad's keys exist; a digit with no key fails with a
        // NullPointerException.
        layout(keypad.getRootView());
        for (char digit : pin.toCharArray()) {
            findText(keypad, String.valueOf(digit)).performClick();
            // Idled after each tap, so one key's effect is applied before the next.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
