/*
 * Exercises the photo grid of one folder and the image viewer it opens, against real PNGs under
 * DeviceStorage.ROOT. mainWith writes the named files with falling modification times and opens
 * the main screen. openFolder taps a folder row, takes the intent that tap started and builds
 * GalleryGridActivity from it, so each grid opens with the extras the app itself put in. The tests
 * cover the viewer's delete and rename, selection mode, sharing and deleting a selection, cut,
 * copy and paste between folders, pastes that fail, and making a memory stored in MomentDB.
 */
package com.bralavik.advanced.gallery.mainAppData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.activity.GalleryGridActivity;
import com.bralavik.advanced.gallery.mainAppData.activity.GalleryImageViewerAcrivity;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.bralavik.advanced.gallery.mainAppData.extra.BottomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GridTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /** Opens folder name from the folders tab, the way a user taps it. */
    private static ActivityController<GalleryGridActivity> openFolder(MainActivity main, String name) {
        // Drains intents left by earlier steps, so the intent read after the tap belongs to that
        // tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // What the start opened.
        }
        // Laid out again so the rows exist; Ui.row climbs from the text view showing the name to
        // the nearest clickable parent.
        Ui.layout(main);
        Ui.row(main.findViewById(R.id.gridView), name).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup runs create, start and resume, so callers get a grid that is on screen and can be
        // laid out at once.
        ActivityController<GalleryGridActivity> grid = Robolectric.buildActivity(GalleryGridActivity.class, intent).setup();
        Ui.layout(grid.get());
        return grid;
    }

    private static GridView photos(GalleryGridActivity grid) {
        return grid.findViewById(R.id.gridview);
    }

    /**
     * Waits until the latest dialog is showing, not merely created, so that its buttons respond to
     * clicks.
     */
    private static Dialog showingDialog() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static MainActivity mainWith(String... names) {
        // Each file gets a time 1000 ms below the previous one (999,000, then 998,000 and so on),
        // so the first name is the newest. The colour depends only on how many names there are.
        long time = 1_000_000L;
        for (String name : names) {
            Ui.image(DeviceStorage.ROOT + "/" + name, Color.rgb(names.length * 40, 90, 160)).setLastModified(time -= 1000);
        }
        return DeviceStorage.openMain();
    }

    @Test
    public void tappingAPhotoOpensTheViewerThereAndItsDeleteAndRenameShowOnReturn() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Trips/c.png");
        ActivityController<GalleryGridActivity> grid = openFolder(main, "Trips");
        // Three files give three cells; tapping the second must pass position 1, which the viewer
        // shows as 2/3.
        assertEquals(3, photos(grid.get()).getCount());
        photos(grid.get()).getChildAt(1).performClick();
        Intent open = shadowOf(grid.get()).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("currentposition", -1));
        GalleryImageViewerAcrivity viewer = Robolectric.buildActivity(GalleryImageViewerAcrivity.class, open).setup().get();
        assertEquals("2/3", ((TextView) viewer.findViewById(R.id.mtv_imageviewr_current_status)).getText().toString());

        // Deleting b from the viewer removes the file and leaves c shown, as the second of the two
        // photos left, hence 2/2.
        viewer.findViewById(R.id.mrl_imageviewr_delete).performClick();
        showingDialog().findViewById(R.id.btn_delete).performClick();
        assertFalse(new File(DeviceStorage.ROOT, "Trips/b.png").exists());
        assertEquals("2/2", ((TextView) viewer.findViewById(R.id.mtv_imageviewr_current_status)).getText().toString());

        // The rename acts on the photo now shown, c: the new name keeps the .png extension, and
        // the new path is handed to the media scanner.
        viewer.findViewById(R.id.mrl_imageviewr_edit).performClick();
        Dialog rename = showingDialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("sunset");
        rename.findViewById(R.id.btn_rename).performClick();
        assertTrue(new File(DeviceStorage.ROOT, "Trips/sunset.png").exists());
        assertFalse(new File(DeviceStorage.ROOT, "Trips/c.png").exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(DeviceStorage.ROOT + "/Trips/sunset.png"));

        // Pausing and resuming the grid must refresh the static listdata to a and then sunset, and
        // the adapter to two cells.
        grid.pause().resume();
        assertEquals(new ArrayList<>(java.util.List.of(DeviceStorage.ROOT + "/Trips/a.png", DeviceStorage.ROOT + "/Trips/sunset.png")),
                new ArrayList<>(GalleryGridActivity.listdata));
        assertEquals(2, photos(grid.get()).getAdapter().getCount());
    }

    @Test
    public void selectionShowsTicksAndTheCountAndCancelClearsIt() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Trips/c.png");
        GalleryGridActivity grid = openFolder(main, "Trips").get();
        // The Select tool must show a checkbox on every cell; the layout afterwards makes
        // getChildAt return the rebuilt rows.
        grid.findViewById(R.id.tv_select).performClick();
        Ui.layout(grid);
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, photos(grid).getChildAt(i).findViewById(R.id.rememberMeCheckBox).getVisibility());
        }
        // Cells 0 and 2 are toggled, so the header must count two photos.
        photos(grid).getChildAt(0).performClick();
        photos(grid).getChildAt(2).performClick();
        assertEquals("2 Photos Selected", ((TextView) grid.findViewById(R.id.tv_count)).getText().toString());

        // Cancel must hide the checkboxes and bring the Select tool back.
        grid.findViewById(R.id.tv_cancel).performClick();
        Ui.layout(grid);
        assertEquals(View.GONE, photos(grid).getChildAt(0).findViewById(R.id.rememberMeCheckBox).getVisibility());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.tv_select).getVisibility());

        // A long press starts selection too.
        photos(grid).getChildAt(1).performLongClick();
        // Only cell 1 is checked here, because the long press both starts selection mode and shows
        // that cell's checkbox.
        Ui.layout(grid);
        assertEquals(View.VISIBLE, photos(grid).getChildAt(1).findViewById(R.id.rememberMeCheckBox).getVisibility());
    }

    @Test
    public void selectedPhotosAreSharedAndDeletedAndAnEmptySelectionToasts() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Trips/c.png");
        GalleryGridActivity grid = openFolder(main, "Trips").get();
        grid.findViewById(R.id.tv_select).performClick();
        // Share with selection mode on but no photo chosen must give this toast.
        grid.findViewById(R.id.iv_share).performClick();
        assertEquals("Please select images", ShadowToast.getTextOfLatestToast());

        Ui.layout(grid);
        photos(grid).getChildAt(0).performClick();
        photos(grid).getChildAt(1).performClick();
        grid.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(grid).getNextStartedActivity();
        // The share may arrive wrapped in a chooser, so the inner intent is unwrapped before its
        // action and its two stream URIs are checked.
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());

        // Sharing leaves selection; the next selection is deleted.
        grid.findViewById(R.id.tv_select).performClick();
        // Cells 0 and 1 are a and b, the two newest by mainWith's times, so c must survive the
        // deletion.
        Ui.layout(grid);
        photos(grid).getChildAt(0).performClick();
        photos(grid).getChildAt(1).performClick();
        grid.findViewById(R.id.iv_delete).performClick();
        showingDialog().findViewById(R.id.btn_delete).performClick();
        // Both deletions are awaited before c is checked, since they may finish after the click.
        Ui.waitFor(() -> !new File(DeviceStorage.ROOT, "Trips/a.png").exists() && !new File(DeviceStorage.ROOT, "Trips/b.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "Trips/c.png").exists());
    }

    @Test
    public void cutAndCopyPasteIntoAnotherFolder() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Pets/cat.png");
        GalleryGridActivity trips = openFolder(main, "Trips").get();
        trips.findViewById(R.id.tv_select).performClick();
        Ui.layout(trips);
        // Cell 0 is a.png, the only photo cut.
        photos(trips).getChildAt(0).performClick();
        trips.findViewById(R.id.tv_cut).performClick();

        GalleryGridActivity pets = openFolder(main, "Pets").get();
        // The cut is held across activities, so the freshly opened Pets grid must offer Paste at
        // once.
        assertEquals(View.VISIBLE, pets.findViewById(R.id.tv_paste).getVisibility());
        pets.findViewById(R.id.tv_paste).performClick();
        // The paste must move a into Pets and remove it from Trips, and the Pets grid must then
        // count cat and a.
        Ui.waitFor(() -> new File(DeviceStorage.ROOT, "Pets/a.png").exists());
        assertFalse(new File(DeviceStorage.ROOT, "Trips/a.png").exists());
        Ui.waitFor(() -> photos(pets).getAdapter().getCount() == 2);

        // Back in Trips, b is the second photo still.
        trips.findViewById(R.id.tv_select).performClick();
        Ui.layout(trips);
        photos(trips).getChildAt(1).performClick();
        // Copy, unlike cut, leaves its source in place, so b must end up in both folders.
        trips.findViewById(R.id.tv_copy).performClick();
        GalleryGridActivity petsAgain = openFolder(main, "Pets").get();
        petsAgain.findViewById(R.id.tv_paste).performClick();
        Ui.waitFor(() -> new File(DeviceStorage.ROOT, "Pets/b.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "Trips/b.png").exists());
    }

    @Test
    public void aCutOrCopyThatFailsListsNoNewPhotoAndKeepsTheSource() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Pets/cat.png");
        // A folder of the same name in Pets takes neither the move nor the copy.
        new File(DeviceStorage.ROOT, "Pets/a.png").mkdirs();
        new File(DeviceStorage.ROOT, "Pets/b.png").mkdirs();
        GalleryGridActivity trips = openFolder(main, "Trips").get();
        // Each round waits until Paste is hidden, which marks the paste as finished, and then
        // expects Pets still to list only cat.
        for (int tool : new int[]{R.id.tv_cut, R.id.tv_copy}) {
            trips.findViewById(R.id.tv_select).performClick();
            Ui.layout(trips);
            photos(trips).getChildAt(tool == R.id.tv_cut ? 0 : 1).performClick();
            trips.findViewById(tool).performClick();
            GalleryGridActivity pets = openFolder(main, "Pets").get();
            pets.findViewById(R.id.tv_paste).performClick();
            Ui.waitFor(() -> pets.findViewById(R.id.tv_paste).getVisibility() == View.GONE);
            assertEquals(1, photos(pets).getAdapter().getCount());
        }
        // After both failures a.png must still be a file in Trips and still have exactly one
        // media-store row, looked up by its _data path once the scan notification has been sent.
        assertTrue(new File(DeviceStorage.ROOT, "Trips/a.png").isFile());
        device.scanned();
        try (Cursor row = main.getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, "_data = ?", new String[]{DeviceStorage.ROOT + "/Trips/a.png"}, null)) {
            assertEquals(1, row.getCount());
        }
    }

    @Test
    public void aMemoryIsMadeFromFourOrMoreSelectedPhotos() {
        MainActivity main = mainWith("Trips/a.png", "Trips/b.png", "Trips/c.png", "Trips/d.png");
        GalleryGridActivity grid = openFolder(main, "Trips").get();
        grid.findViewById(R.id.tv_select).performClick();
        Ui.layout(grid);
        // Three photos are one short of four, so the first item of the more sheet must give this
        // toast.
        for (int i = 0; i < 3; i++) {
            photos(grid).getChildAt(i).performClick();
        }
        grid.findViewById(R.id.tv_more).performClick();
        Ui.waitFor(() -> grid.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // The more sheet is the BottomDialog fragment tagged dialog; its view is laid out so that
        // its list can take the item click at position 0.
        BottomDialog more = (BottomDialog) grid.getSupportFragmentManager().findFragmentByTag("dialog");
        Ui.layout(more.getView());
        ((android.widget.ListView) more.getView().findViewById(R.id.bottom_lib_listView)).performItemClick(null, 0, 0);
        assertEquals("Select 4 or more images", ShadowToast.getTextOfLatestToast());

        photos(grid).getChildAt(3).performClick();
        grid.findViewById(R.id.tv_more).performClick();
        // This time the wait also requires the fragment's view, since the view is laid out next.
        Ui.waitFor(() -> grid.getSupportFragmentManager().findFragmentByTag("dialog") != null
                && grid.getSupportFragmentManager().findFragmentByTag("dialog").getView() != null);
        more = (BottomDialog) grid.getSupportFragmentManager().findFragmentByTag("dialog");
        Ui.layout(more.getView());
        ((android.widget.ListView) more.getView().findViewById(R.id.bottom_lib_listView)).performItemClick(null, 0, 0);
        Dialog moment = showingDialog();
        ((EditText) moment.findViewById(R.id.editText)).setText("Summer");
        // After naming the memory Summer, done and then moment must store it in MomentDB with all
        // four selected images.
        moment.findViewById(R.id.btn_done).performClick();
        moment.findViewById(R.id.btn_moment).performClick();

        // The database is opened here directly to read back the first moment's name and the number
        // of its images.
        MomentDB db = new MomentDB(grid);
        db.open();
        try (Cursor list = db.getMomentList()) {
            assertTrue(list.moveToFirst());
            assertEquals("Summer", list.getString(list.getColumnIndex("momentname")));
            assertEquals(4, db.getMomentImages(list.getString(list.getColumnIndex("id"))).size());
        }
        db.close();
    }
}
