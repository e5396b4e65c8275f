/*
 * Robolectric test of the size line in the Information dialog. The dialog is shown on a plain
 * platform Activity for files of chosen lengths, and its text is compared across the kb, mb and gb
 * ranges.
 */
package com.bralavik.advanced.gallery.mainAppData.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class InformationTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /**
     * setLength gives the file the requested size without writing its bytes, so even the 3 GB case
     * writes no real data. The method returns the dialog's tv_size text.
     */
    private String sizeShown(long bytes) throws Exception {
        File file = folder.newFile();
        try (RandomAccessFile sparse = new RandomAccessFile(file, "rw")) {
            sparse.setLength(bytes);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new Information(null, file.getPath()).show(activity.getFragmentManager(), "");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_size)).getText().toString();
    }

    @Test
    public void sizesAreShownInKbUpToAMegabyteThenMbThenGb() throws Exception {
        // 1024 * 1024 bytes still reads 1024kb, so an exact megabyte stays in kilobytes, while 3 *
        // 1024 * 1024 bytes reads 3mb.
        assertEquals("3kb", sizeShown(3L * 1024));
        assertEquals("1024kb", sizeShown(1024L * 1024));
        assertEquals("3mb", sizeShown(3L * 1024 * 1024));
        assertEquals("3gb", sizeShown(3L * 1024 * 1024 * 1024));
    }
}
