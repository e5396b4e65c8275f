/*
 * Robolectric tests of duplicate-image grouping. One drives GroupActivity from files under the
 * DeviceStorage root through to deleting a copy; the other calls GroupActivity.groupDuplicates
 * directly. Files with identical bytes form a group, and the grouped paths are read from
 * GroupActivity.paths.
 */
package com.bralavik.advanced.gallery.mainAppData.duplacate_images.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupActivityTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    @Test
    public void identicalImagesFormOneGroupAndADeletedCopyLosesItsFile() throws Exception {
        // The copy is a byte-for-byte copy in another folder, and b.png is blue, so only a.png and
        // its copy should pair up.
        File original = Ui.image(DeviceStorage.ROOT + "/DCIM/a.png", Color.RED);
        File copy = new File(DeviceStorage.ROOT, "Download/a copy.png");
        copy.getParentFile().mkdirs();
        Files.copy(original.toPath(), copy.toPath());
        Ui.image(DeviceStorage.ROOT + "/DCIM/b.png", Color.BLUE);

        GroupActivity group = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // paths holds only grouped images, original first, and the grid labels the group with its
        // size.
        Ui.waitFor(() -> group.paths.size() == 2);
        assertEquals(List.of(original.getPath(), copy.getPath()), group.paths);
        Ui.layout(group);
        GridView grid = group.findViewById(R.id.gridView);
        assertTrue(Ui.findText(grid, "Group 1 (2)") != null);

        // The group's header fills the first row; its images follow.
        grid.getChildAt(4).performClick();
        group.findViewById(R.id.iv_delete).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Ui.waitFor(() -> group.paths.isEmpty());
        assertFalse(copy.exists());
        assertTrue(original.exists());
        assertEquals(View.VISIBLE, group.findViewById(R.id.text_view_error).getVisibility());
    }

    @Test
    public void onlyFilesWithTheSameBytesAreGrouped() throws Exception {
        // c is a with one bit of its last byte flipped, and missing never exists. Only a and b,
        // both red, form a group, listed in input order.
        File a = Ui.image(DeviceStorage.ROOT + "/a.png", Color.RED);
        File b = Ui.image(DeviceStorage.ROOT + "/b.png", Color.RED);
        File c = new File(DeviceStorage.ROOT, "c.png");
        byte[] bytes = Files.readAllBytes(a.toPath());
        bytes[bytes.length - 1] ^= 1;
        Files.write(c.toPath(), bytes);
        File missing = new File(DeviceStorage.ROOT, "gone.png");
        assertEquals(List.of(List.of(a.getPath(), b.getPath())),
                GroupActivity.groupDuplicates(List.of(a.getPath(), c.getPath(), b.getPath(), missing.getPath())));
    }
}
