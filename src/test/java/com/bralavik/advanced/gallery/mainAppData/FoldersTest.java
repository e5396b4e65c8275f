/*
 * Exercises the folders tab of the main screen against real PNG files under DeviceStorage.ROOT. It
 * covers order and counts, the interstitial on every third tap, and creating, renaming and
 * deleting folders. Each test writes images with Ui.image, opens the screen through
 * DeviceStorage.openMain so the grid has loaded, then acts through rows and dialogs. After a
 * change on disk, reload sends the media scanner's change notification and waits for the expected
 * folder count. TemporaryFolder gives a directory outside ROOT for the removable-card case.
 */
package com.bralavik.advanced.gallery.mainAppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoldersTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();
    @Rule
    public final TemporaryFolder sdCard = new TemporaryFolder();

    private static GridView folders(MainActivity main) {
        return main.findViewById(R.id.gridView);
    }

    /**
     * count is the exact number of folders expected. waitFor fails after 10 s if the adapter never
     * reaches it, and the layout afterwards creates the rows that Ui.row searches.
     */
    private static void reload(MainActivity main, int count) {
        DeviceStorage.scanned();
        Ui.waitFor(() -> folders(main).getAdapter().getCount() == count);
        Ui.layout(main);
    }

    @Test
    public void foldersAreListedNewestFirstWithTheirCountAndOpenTheGrid() {
        // The order follows file times: New holds b at 3,000,000 and c at 2,000,000, and Old holds
        // only a at 1,000,000, so New comes first with +2 and Old comes second.
        Ui.image(DeviceStorage.ROOT + "/Old/a.png", Color.RED).setLastModified(1_000_000L);
        Ui.image(DeviceStorage.ROOT + "/New/b.png", Color.BLUE).setLastModified(3_000_000L);
        Ui.image(DeviceStorage.ROOT + "/New/c.png", Color.GREEN).setLastModified(2_000_000L);
        MainActivity main = DeviceStorage.openMain();
        GridView list = folders(main);
        assertEquals("New", ((TextView) list.getChildAt(0).findViewById(R.id.tv_directory_name)).getText().toString());
        assertEquals("+2", ((TextView) list.getChildAt(0).findViewById(R.id.tvcount_images)).getText().toString());
        assertEquals("Old", ((TextView) list.getChildAt(1).findViewById(R.id.tv_directory_name)).getText().toString());

        // Every third tap on a folder shows the interstitial besides the grid.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // What the start opened.
        }
        // With the queue drained, each tap is judged alone: taps 1 and 2 must start only the grid,
        // and tap 3 must also start the ad.
        for (int tap = 1; tap <= 3; tap++) {
            Ui.row(list, "New").performClick();
            List<String> opened = new ArrayList<>();
            // Every intent the tap started is collected; only those that carry directoryname must
            // name New, so the ad intent may lack the extra.
            for (Intent intent; (intent = shadowOf(main).getNextStartedActivity()) != null; ) {
                opened.add(intent.getComponent().getShortClassName());
                assertTrue(intent.getStringExtra("directoryname") == null || intent.getStringExtra("directoryname").equals("New"));
            }
            // Sorting makes the comparison independent of which of the two activities started
            // first.
            Collections.sort(opened);
            assertEquals(tap == 3 ? List.of(".LoadingAdsActivity", ".mainAppData.activity.GalleryGridActivity")
                    : List.of(".mainAppData.activity.GalleryGridActivity"), opened);
        }
    }

    @Test
    public void newFolderRefusesAnEmptyNameAndStartsANamedOneWithItsFirstPicture() {
        Ui.image(DeviceStorage.ROOT + "/Old/a.png", Color.RED);
        MainActivity main = DeviceStorage.openMain();
        main.findViewById(R.id.mImgNewFolder).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the button while the field is still empty must leave an error on the EditText.
        dialog.findViewById(R.id.btn_rename).performClick();
        assertNotNull(((EditText) dialog.findViewById(R.id.editText)).getError());
        ((EditText) dialog.findViewById(R.id.editText)).setText("Trips");
        dialog.findViewById(R.id.btn_rename).performClick();
        // The named folder must be on disk at once, holding zzzzzz.png; with Old beside it the
        // reloaded grid counts 2.
        assertTrue(new File(DeviceStorage.ROOT, "Trips/zzzzzz.png").isFile());
        reload(main, 2);
        assertNotNull(Ui.row(folders(main), "Trips"));
    }

    @Test
    public void renameMovesTheSelectedFolderAndRefusesOneOutsideTheDeviceStorage() throws Exception {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        Ui.image(DeviceStorage.ROOT + "/Trips/b.png", Color.BLUE);
        MainActivity main = DeviceStorage.openMain();
        // A long press selects the folder and switches the header to the selection count.
        Ui.row(folders(main), "Trips").performLongClick();
        assertEquals("1 Folder Selected", ((TextView) main.findViewById(R.id.tv_count)).getText().toString());
        main.findViewById(R.id.iv_rename).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText)).setText("Holiday");
        dialog.findViewById(R.id.btn_rename).performClick();
        // The move is awaited before b.png and the absence of Trips are checked, since it may
        // finish later than the click.
        Ui.waitFor(() -> new File(DeviceStorage.ROOT, "Holiday/a.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "Holiday/b.png").exists());
        assertFalse(new File(DeviceStorage.ROOT, "Trips").exists());

        // A folder on a removable card.
        File card = Ui.image(sdCard.getRoot() + "/Card/c.png", Color.GREEN);
        // The card image is registered in the media store by its path alone, so it is listed as a
        // folder named Card although it lies outside ROOT; the grid then holds Holiday and Card.
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, card.getPath());
        main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        reload(main, 2);
        Ui.row(folders(main), "Card").performLongClick();
        main.findViewById(R.id.iv_rename).performClick();
        assertEquals("Can't edit this folder", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFilesOfTheSelectedFoldersAfterTheDialog() {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        Ui.image(DeviceStorage.ROOT + "/Pets/b.png", Color.BLUE);
        MainActivity main = DeviceStorage.openMain();
        Ui.row(folders(main), "Trips").performLongClick();
        main.findViewById(R.id.iv_delete).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming must delete the selected Trips folder's file while Pets keeps b.png, and the
        // reloaded grid must count one folder.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        Ui.waitFor(() -> !new File(DeviceStorage.ROOT, "Trips/a.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "Pets/b.png").exists());
        reload(main, 1);
        assertNull(Ui.row(folders(main), "Trips"));
    }
}
