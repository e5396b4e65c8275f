/*
 * Walks the vault screens under Robolectric: hiding device files into an album, camera shots,
 * selection in the folder and album grids, unhiding, deleting and sharing, and the full-screen
 * viewer's result back to its album. Hidden files live under VAULT in one dot-folder per album,
 * such as .Trips or .Photos, and each has a DBHelper row keyed by its name without extension that
 * holds its original path; an unhide puts the file back there and drops the row. Helpers seed that
 * state or open a screen and wait for its list to fill, since loading is asynchronous. Static
 * selections and lists on the activities outlive a test, so tests clear or re-fill them before
 * relying on them.
 */
package com.bralavik.advanced.gallery.mainAppData.vault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumPhotoActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.FullScreenViewActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.GalleryActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.ImageDisplayActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SelectFolderActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SelectFolderImgActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VaultAlbumTest {
    /**
     * Root of the hidden store; album Photos, for example, is the folder VAULT/.Photos.
     */
    private static final File VAULT = new File(DeviceStorage.ROOT, ".UserData/.PrivateSystemFile/.TeporaryData");

    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /** Files hidden in album Trips, each with the DB row that holds its original place under Trips/. */
    private static void hiddenInTrips(String... names) {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        for (String name : names) {
            Ui.image(new File(VAULT, ".Trips/" + name).getPath(), Color.RED);
            // The DB key is the name up to its last dot, so a.png gives a; a name with no dot
            // would make lastIndexOf return -1 and substring throw, so callers pass names with
            // extensions.
            String id = name.substring(0, name.lastIndexOf('.'));
            // The key goes in twice, with the path under ROOT/Trips the file is recorded as coming
            // from.
            db.AddImageVideoPath(new Image1(id, id, DeviceStorage.ROOT + "/Trips/" + name));
        }
    }

    /**
     * Opens album Trips, waits until its fileList holds this many files, then lays it out so grid
     * children exist to click.
     */
    private static AlbumPhotoActivity openTrips(int files) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumPhotoActivity.class).putExtra("title", "Trips");
        AlbumPhotoActivity album = Robolectric.buildActivity(AlbumPhotoActivity.class, intent).setup().get();
        Ui.waitFor(() -> album.fileList.size() == files);
        Ui.layout(album);
        return album;
    }

    /** The folder screen for device folder Trips, once it lists this many items. */
    private static void openTripsFolder(int items) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class).putExtra("BucketName", "Trips");
        ImageDisplayActivity trips = Robolectric.buildActivity(ImageDisplayActivity.class, open).setup().get();
        // Both the adapter and the static imageList fill asynchronously; waiting on both keeps a
        // list left by an earlier screen from being read.
        Ui.waitFor(() -> trips.adapter != null && ImageDisplayActivity.imageList.size() == items);
    }

    /** Picks album Photos for these positions of the folder screen's list, until the album opens. */
    private static void hideIntoPhotos(ArrayList<Integer> positions) {
        // Positions index ImageDisplayActivity.imageList, so openTripsFolder must run first to
        // fill it with the Trips items.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectFolderActivity.class).putIntegerArrayListExtra("data", positions);
        SelectFolderActivity target = Robolectric.buildActivity(SelectFolderActivity.class, pick).setup().get();
        Ui.waitFor(() -> {
            Ui.layout(target);
            return Ui.row(target.findViewById(R.id.recycler), "Photos") != null;
        });
        Ui.row(target.findViewById(R.id.recycler), "Photos").performClick();
        // peekNextStartedActivity leaves the start queued; the album being started marks the move
        // as finished.
        Ui.waitFor(() -> shadowOf(target).peekNextStartedActivity() != null);
    }

    private static String name(String path) {
        // Last part of a path, so /x/Trips/a.png gives a.png; a path with no slash is returned
        // whole since lastIndexOf gives -1.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Test
    public void hidingChosenFilesMovesThemIntoTheChosenAlbumAndOpensIt() throws IOException {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        Ui.image(DeviceStorage.ROOT + "/Trips/b.png", Color.BLUE);
        AlbumActivity albums = VaultTest.firstEntry();
        albums.findViewById(R.id.fab_photo_video).performClick();
        GalleryActivity gallery = VaultTest.follow(albums, GalleryActivity.class);
        Ui.waitFor(() -> Ui.row(gallery.findViewById(R.id.recycler), "Trips") != null);
        Ui.row(gallery.findViewById(R.id.recycler), "Trips").performClick();

        ImageDisplayActivity folder = VaultTest.follow(gallery, ImageDisplayActivity.class);
        // Two tiles, one for each image written above.
        Ui.waitFor(() -> ((RecyclerView) folder.findViewById(R.id.recycler)).getChildCount() == 2);
        RecyclerView tiles = folder.findViewById(R.id.recycler);
        // Read before the click, since the tile at 0 is expected to show imageList entry 0.
        String chosen = ImageDisplayActivity.imageList.get(0).getMoviePath();
        tiles.getChildAt(0).performClick();
        // The bottom label counts the selection: one tapped tile gives ADD TO VAULT(1).
        assertEquals("ADD TO VAULT(1)", ((TextView) folder.findViewById(R.id.txt_photos)).getText().toString());
        folder.findViewById(R.id.rl_bottom).performClick();

        SelectFolderActivity target = VaultTest.follow(folder, SelectFolderActivity.class);
        Ui.waitFor(() -> Ui.row(target.findViewById(R.id.recycler), "Photos") != null);
        Ui.row(target.findViewById(R.id.recycler), "Photos").performClick();
        Ui.waitFor(() -> shadowOf(target).peekNextStartedActivity() != null);

        AlbumPhotoActivity album = VaultTest.follow(target, AlbumPhotoActivity.class);
        Ui.waitFor(() -> album.fileList.size() == 1);
        // The file keeps its name inside VAULT/.Photos and leaves its device folder.
        assertEquals(new File(VAULT, ".Photos/" + name(chosen)).getPath(), album.fileList.get(0));
        assertFalse(new File(chosen).exists());
        // The DB row, keyed by the name without .png, keeps the original path so an unhide can put
        // the file back.
        assertEquals(chosen, new DBHelper(album).GetImageVideoPath(name(chosen).replace(".png", "")).getPath());

        // A new file under a name the album already holds is left where it is.
        File inVault = new File(album.fileList.get(0));
        // Bytes of the hidden file, kept to show the second hide does not overwrite it.
        byte[] hidden = java.nio.file.Files.readAllBytes(inVault.toPath());
        // A new file is written at the original path, under the same name the album already holds.
        Ui.image(chosen, Color.YELLOW);
        // Trips lists two files again: the new one and the image that was not hidden.
        openTripsFolder(2);
        ArrayList<Integer> same = new ArrayList<>();
        // Finds the new file's position by path, since this test does not fix the list order.
        for (int i = 0; i < 2; i++) {
            if (ImageDisplayActivity.imageList.get(i).getMoviePath().equals(chosen)) {
                same.add(i);
            }
        }
        hideIntoPhotos(same);
        // Both stay: the new file is not moved, and the hidden copy keeps its old bytes.
        assertTrue(new File(chosen).exists());
        assertTrue(java.util.Arrays.equals(hidden, java.nio.file.Files.readAllBytes(inVault.toPath())));
    }

    @Test
    public void aFolderPressedTwiceIsDeselectedByATapOnItsBoxAndTheTypeSheetSurvivesRecreation() {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        org.robolectric.android.controller.ActivityController<GalleryActivity> screen =
                Robolectric.buildActivity(GalleryActivity.class).setup();
        GalleryActivity gallery = screen.get();
        // selectedFolder is static, so it is emptied before counting this test's selection.
        GalleryActivity.selectedFolder.clear();
        Ui.waitFor(() -> Ui.row(gallery.findViewById(R.id.recycler), "Trips") != null);
        Ui.layout(gallery);
        android.view.View row = ((RecyclerView) gallery.findViewById(R.id.recycler)).getChildAt(0);
        // Two long presses on one folder, then one tap on its box, must leave selectedFolder
        // empty, hide the box and hide the menu, which holds only if the folder is in the
        // selection once.
        row.findViewById(R.id.lnr_photoLayout).performLongClick();
        row.findViewById(R.id.lnr_photoLayout).performLongClick();
        row.findViewById(R.id.ch_selection).performClick();
        assertTrue(GalleryActivity.selectedFolder.isEmpty());
        assertEquals(android.view.View.GONE, row.findViewById(R.id.ch_selection).getVisibility());
        assertEquals(android.view.View.GONE, gallery.lnrMenuLayout.getVisibility());

        // The title opens the type sheet as a fragment; after recreate rebuilds the activity with
        // the fragment restored, a tap on its photo choice must still set GlobalClass.TYPE to 2.
        gallery.findViewById(R.id.txt_title).performClick();
        Ui.waitFor(() -> gallery.getSupportFragmentManager().getFragments().size() > 0);
        screen.recreate();
        Ui.waitFor(() -> !screen.get().getSupportFragmentManager().getFragments().isEmpty()
                && screen.get().getSupportFragmentManager().getFragments().get(0).getView() != null);
        screen.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.txt_photo).performClick();
        assertEquals(2, com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass.TYPE);
    }

    @Test
    public void eachFolderGetsOneSelectionFlagPerItem() throws Exception {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        // A four-byte mp4 gives Trips a video beside its image.
        java.nio.file.Files.write(new File(DeviceStorage.ROOT, "Trips/clip.mp4").toPath(), new byte[]{0, 0, 0, 24});
        Ui.image(DeviceStorage.ROOT + "/Pets/cat.png", Color.BLUE);
        // With TYPE held at 1 both folders open in turn, and the static selection array must
        // follow each folder's list, not keep the first folder's length.
        com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass.TYPE = 1;
        for (String folder : new String[]{"Trips", "Pets"}) {
            Intent open = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayActivity.class).putExtra("BucketName", folder);
            ImageDisplayActivity shown = Robolectric.buildActivity(ImageDisplayActivity.class, open).setup().get();
            Ui.waitFor(() -> shown.adapter != null);
            // thumbnailsselection is static too, so a length left from Trips would fail here for
            // Pets.
            assertEquals(ImageDisplayActivity.imageList.size(), ImageDisplayActivity.thumbnailsselection.length);
        }
        // After the loop the static list is the Pets one, holding its one image.
        assertEquals(1, ImageDisplayActivity.imageList.size());
    }

    @Test
    public void aFileWithoutADotInItsNameDoesNotStopAHide() {
        // A file named scan, with no extension, so there is no dot for a split on the last dot to
        // find.
        File scan = Ui.image(DeviceStorage.ROOT + "/Trips/scan", Color.RED);
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.BLUE);
        android.content.ContentValues row = new android.content.ContentValues();
        row.put("_data", scan.getPath());
        row.put("media_type", 1);
        row.put("mime_type", "image/png");
        // Registers it in MediaStore as a png under its path, so the gallery lists it with Trips.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // Hiding the whole Trips folder must still move a.png though scan cannot be handled, and
        // scan stays in place.
        VaultTest.hideFromTheGallery(VaultTest.firstEntry(), "Trips");
        assertTrue(new File(VAULT, ".Trips/a.png").exists());
        assertTrue(scan.exists());

        // Chosen alone in its folder, it is left too, and the album opens.
        openTripsFolder(1);
        // Only scan is listed, at position 0.
        hideIntoPhotos(new ArrayList<>(java.util.List.of(0)));
        assertTrue(scan.exists());
    }

    @Test
    public void cameraShotIsMovedIntoTheChosenAlbumWithoutOverwritingOne() throws Exception {
        AlbumActivity albums = VaultTest.firstEntry();
        // An IMG_1.png already in album Photos, for the name clash later on.
        Ui.image(new File(VAULT, ".Photos/IMG_1.png").getPath(), Color.BLUE);
        // Both permissions are granted so the camera button starts the capture instead of asking
        // for them.
        shadowOf(albums.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        albums.findViewById(R.id.fab_camera).performClick();

        // The camera app: writes its picture where EXTRA_OUTPUT points and answers OK.
        Intent camera = shadowOf(albums).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = new File(DeviceStorage.ROOT, "Vault Image/" + output.getLastPathSegment());
        Ui.image(shot.getPath(), Color.GREEN);
        File sameName = new File(shot.getParentFile(), "IMG_1.png");
        // RESULT_OK with no data: the app must find the shot by the path it chose itself, then
        // open the album picker.
        shadowOf(albums).receiveResult(camera, Activity.RESULT_OK, null);

        SelectFolderImgActivity target = VaultTest.follow(albums, SelectFolderImgActivity.class);
        Ui.waitFor(() -> Ui.row(target.findViewById(R.id.recycler), "Photos") != null);
        Ui.row(target.findViewById(R.id.recycler), "Photos").performClick();
        // The shot leaves Vault Image once moved, and its DB row then holds that Vault Image path
        // as its original place.
        Ui.waitFor(() -> !shot.exists());
        assertTrue(new File(VAULT, ".Photos/" + shot.getName()).exists());
        assertEquals(shot.getPath(), new DBHelper(albums).GetImageVideoPath(shot.getName().replace(".png", "")).getPath());

        // A second picture under a name the album already holds gets a free name.
        Ui.image(sameName.getPath(), Color.YELLOW);
        // data carries the path of the one file to hide.
        Intent again = new Intent(albums, SelectFolderImgActivity.class).putExtra("data", sameName.getPath());
        SelectFolderImgActivity second = Robolectric.buildActivity(SelectFolderImgActivity.class, again).setup().get();
        Ui.waitFor(() -> Ui.row(second.findViewById(R.id.recycler), "Photos") != null);
        Ui.layout(second);
        Ui.row(second.findViewById(R.id.recycler), "Photos").performClick();
        Ui.waitFor(() -> !sameName.exists());
        assertTrue(new File(VAULT, ".Photos/IMG_1.png").exists());
        // On a clash the new file gets _1 before its extension, so IMG_1.png becomes IMG_1_1.png,
        // and the file already there is kept.
        assertTrue(new File(VAULT, ".Photos/IMG_1_1.png").exists());

        // One without a dot in its name stays, and no album opens as if it were hidden.
        File noDot = Ui.image(shot.getParent() + "/IMG_2", Color.YELLOW);
        SelectFolderImgActivity third = Robolectric.buildActivity(SelectFolderImgActivity.class,
                new Intent(albums, SelectFolderImgActivity.class).putExtra("data", noDot.getPath())).setup().get();
        Ui.waitFor(() -> Ui.row(third.findViewById(R.id.recycler), "Photos") != null);
        Ui.layout(third);
        // Empties the queue of starts so the null check at the end sees only what this hide
        // starts.
        while (shadowOf(third).getNextStartedActivity() != null) {
            // What the earlier hides opened.
        }
        Ui.row(third.findViewById(R.id.recycler), "Photos").performClick();
        // The toast reporting zero files moved marks this hide as finished.
        Ui.waitFor(() -> "0  images_moved)".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(noDot.exists());
        org.junit.Assert.assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void aShotStartedBeforeTheScreenIsRecreatedStillReachesTheFolderPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES);
        org.robolectric.android.controller.ActivityController<AlbumActivity> albums =
                Robolectric.buildActivity(AlbumActivity.class).setup();
        albums.get().findViewById(R.id.fab_camera).performClick();
        Intent camera = shadowOf(albums.get()).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // recreate destroys the activity that started the camera; the new instance must still know
        // the shot's path.
        albums.recreate();
        Ui.image(new File(DeviceStorage.ROOT, "Vault Image/" + output.getLastPathSegment()).getPath(), Color.GREEN);
        // Request code 1 with RESULT_OK goes straight to the new instance, which must then open
        // the folder picker.
        albums.get().onActivityResult(1, Activity.RESULT_OK, null);
        Intent picker = shadowOf(albums.get()).getNextStartedActivityForResult().intent;
        assertEquals(SelectFolderImgActivity.class.getName(), picker.getComponent().getClassName());
    }

    @Test
    public void aCellPressedTwiceIsDeselectedByOneTapAndTheGalleryResultIsPassedOn() {
        hiddenInTrips("a.png", "b.png");
        // The selection is static; it outlives a test.
        AlbumPhotoActivity.selectedFile.clear();
        AlbumPhotoActivity album = openTrips(2);
        RecyclerView tiles = album.findViewById(R.id.recycler);
        // Two long presses then one tap: the selection must end empty and the menu hidden, so the
        // second long press must not add the file twice.
        tiles.getChildAt(0).performLongClick();
        tiles.getChildAt(0).performLongClick();
        tiles.getChildAt(0).performClick();
        assertTrue(AlbumPhotoActivity.selectedFile.isEmpty());
        assertEquals(android.view.View.GONE, album.lnrMenuLayout.getVisibility());

        // A result from the gallery, here request 777 with code 555, is expected to leave album
        // with result code 666.
        album.onActivityResult(777, 555, null);
        assertEquals(666, shadowOf(album).getResultCode());
    }

    @Test
    public void anUnhideThatCannotMoveTheFileKeepsItHiddenWithItsPlace() {
        hiddenInTrips("a.png");
        // A folder now stands at the file's original place.
        new File(DeviceStorage.ROOT, "Trips/a.png").mkdirs();
        AlbumPhotoActivity album = openTrips(1);
        ((RecyclerView) album.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // The tile tap starts the viewer for a result; the test builds the viewer from that same
        // intent.
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        FullScreenViewActivity view = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        view.findViewById(R.id.iv_unhide).performClick();
        // Hands the viewer's result code and intent to the album, as its result for that request.
        shadowOf(album).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        Ui.waitFor(() -> true);
        // The move is blocked by the folder, so the file stays in the vault and its DB row keeps
        // the original path.
        assertTrue(new File(VAULT, ".Trips/a.png").isFile());
        assertEquals(DeviceStorage.ROOT + "/Trips/a.png", new DBHelper(album).GetImageVideoPath("a").getPath());
    }

    @Test
    public void aFileFromRemovableStorageGoesToTheSharedFolderOnlyWhenItMovesAndIsScannedThere() {
        hiddenInTrips("a.png");
        // Marks the original place as removable storage, so the unhide targets the shared folder
        // instead.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageRemovable(new File(DeviceStorage.ROOT, "Trips/a.png"), true);
        File shared = new File(DeviceStorage.ROOT, "Gallery Vault Images/a.png");
        // A folder of that name in the shared folder takes no file.
        shared.mkdirs();
        AlbumPhotoActivity.selectedFile.clear();
        AlbumPhotoActivity album = openTrips(1);
        ((RecyclerView) album.findViewById(R.id.recycler)).getChildAt(0).performLongClick();
        album.findViewById(R.id.iv_unhide).performClick();
        // The selection empties once the unhide has run, though the file is expected to stay in
        // the vault.
        Ui.waitFor(AlbumPhotoActivity.selectedFile::isEmpty);
        assertTrue(new File(VAULT, ".Trips/a.png").isFile());

        // With the blocking folder gone, the viewer's unhide must write the shared file and have
        // it scanned at that path.
        shared.delete();
        AlbumPhotoActivity again = openTrips(1);
        ((RecyclerView) again.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent open = shadowOf(again).getNextStartedActivityForResult().intent;
        FullScreenViewActivity view = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        view.findViewById(R.id.iv_unhide).performClick();
        assertTrue(shared.isFile());
        assertTrue(org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().contains(shared.getPath()));
    }

    @Test
    public void albumContentIsUnhiddenToItsOriginalPlaceDeletedAndShared() {
        hiddenInTrips("a.png", "b.png", "c.png", "d.png");
        AlbumPhotoActivity album = openTrips(4);
        RecyclerView tiles = album.findViewById(R.id.recycler);
        // fileList order decides which file tile 0 shows.
        String first = album.fileList.get(0);
        tiles.getChildAt(0).performLongClick();
        album.findViewById(R.id.iv_unhide).performClick();
        Ui.waitFor(() -> album.fileList.size() == 3);
        assertTrue(new File(DeviceStorage.ROOT, "Trips/" + name(first)).exists());
        // The unhide drops the DB row, so a lookup by the name without .png gives null.
        assertNull(new DBHelper(album).GetImageVideoPath(name(first).replace(".png", "")));

        // A second action, on the second of the files left, leaves the first of them alone.
        String kept = album.fileList.get(0);
        String deleted = album.fileList.get(1);
        // Lays the grid out again after the list shrank, so child 1 is the second file left.
        Ui.layout(album);
        tiles.getChildAt(1).performLongClick();
        album.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> album.fileList.size() == 2);
        assertFalse(new File(deleted).exists());
        assertTrue(new File(kept).exists());

        // Share with one of the two files left selected sends that file alone.
        String shared = album.fileList.get(1);
        Ui.layout(album);
        tiles.getChildAt(1).performLongClick();
        album.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(album).getNextStartedActivity();
        // Sharing from the grid uses ACTION_SEND_MULTIPLE, here with one uri in EXTRA_STREAM.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, uris.size());
        assertTrue(uris.get(0).toString().endsWith(name(shared)));
    }

    @Test
    public void fullScreenViewUnhidesSharesAndDeletesAndTellsTheAlbum() {
        hiddenInTrips("a.png", "b.png");
        AlbumPhotoActivity album = openTrips(2);
        String first = album.fileList.get(0);
        ((RecyclerView) album.findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent open = shadowOf(album).getNextStartedActivityForResult().intent;
        FullScreenViewActivity view = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        // The viewer's title is the file name of the tapped tile.
        assertEquals(name(first), ((TextView) view.findViewById(R.id.txt_title)).getText().toString());
        view.findViewById(R.id.iv_unhide).performClick();
        // Unhide finishes the viewer and puts the file back under Trips before the album hears of
        // it.
        assertTrue(view.isFinishing());
        assertTrue(new File(DeviceStorage.ROOT, "Trips/" + name(first)).exists());
        shadowOf(album).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        Ui.waitFor(() -> album.fileList.size() == 1);

        String second = album.fileList.get(0);
        Ui.layout(album);
        ((RecyclerView) album.findViewById(R.id.recycler)).getChildAt(0).performClick();
        open = shadowOf(album).getNextStartedActivityForResult().intent;
        view = Robolectric.buildActivity(FullScreenViewActivity.class, open).setup().get();
        view.findViewById(R.id.iv_share).performClick();
        // Share from the viewer goes through a chooser.
        Intent chooser = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        view.findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FullScreenViewActivity deleting = view;
        Ui.waitFor(deleting::isFinishing);
        assertFalse(new File(second).exists());
        // Passing the delete result lets the album drop the file; with none left its empty-folder
        // image shows.
        shadowOf(album).receiveResult(open, shadowOf(view).getResultCode(), shadowOf(view).getResultIntent());
        Ui.waitFor(() -> album.fileList.isEmpty() && album.findViewById(R.id.iv_emptyFolder).isShown());
    }

    @Test(expected = IOException.class)
    public void moveFailsLoudlyWhenTheSourceIsMissing() throws IOException {
        // moveFile is expected to throw IOException, not return quietly, when the source does not
        // exist.
        FileUtil.moveFile(new File(DeviceStorage.ROOT, "missing.png"), new File(VAULT, ".Photos/missing.png"), RuntimeEnvironment.getApplication());
    }
}
