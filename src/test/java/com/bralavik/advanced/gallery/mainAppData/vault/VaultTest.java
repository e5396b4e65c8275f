/*
 * Drives the vault app's screens under Robolectric, from the first PIN setup through PIN recovery
 * and change, album creation and deletion, and hiding device folders into the vault. Each screen
 * is reached the way the app reaches it: follow takes the intent the previous activity started,
 * checks its target class and builds that activity from the same intent. firstEntry chains splash,
 * PIN, security question and albums, and most tests start from the albums screen it returns. The
 * tests share the DeviceStorage rule's folder tree, the VAULT folder inside it, the "lockpin"
 * shared preferences and the static AlbumActivity.arrayListAlbums. Results are checked through
 * files on disk, media store counts and the app's DBHelper table.
 */
package com.bralavik.advanced.gallery.mainAppData.vault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.AlbumPhotoActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.ChangePinActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.GalleryActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.database.DBHelper;
import com.bralavik.advanced.gallery.mainAppData.vault.model.Image1;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.PinActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SecurityActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SplashActivity;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VaultTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    private static final File VAULT = new File(DeviceStorage.ROOT, ".UserData/.PrivateSystemFile/.TeporaryData");

    /**
     * Counts media rows whose bucket_display_name equals folder. That column holds the parent
     * folder's plain name, so same-named folders at different paths are counted together.
     * try-with-resources closes the cursor.
     */
    private static int mediaCount(String folder) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Files.getContentUri("external"),
                null, "bucket_display_name = ?", new String[]{folder}, null)) {
            return cursor.getCount();
        }
    }

    /** Starts the activity the last one opened, and returns it. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // Robolectric queues started intents, and this call consumes the oldest one not yet taken,
        // so each follow matches one start, in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a flow that went to the wrong screen fail here instead of at
        // a later view lookup.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on, and setup runs the create, start
        // and resume steps.
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        Ui.layout(next);
        return next;
    }

    private static String title(Activity pinScreen) {
        return ((TextView) pinScreen.findViewById(R.id.title)).getText().toString();
    }

    /** Hides device folder name from the albums screen's gallery, until the gallery closes. */
    static void hideFromTheGallery(AlbumActivity albums, String name) {
        // This button opens the gallery that lists device folders.
        albums.findViewById(R.id.fab_photo_video).performClick();
        GalleryActivity gallery = follow(albums, GalleryActivity.class);
        // The lambda lays the gallery out again on each check, so rows that arrive after the first
        // check are found as views.
        Ui.waitFor(() -> {
            Ui.layout(gallery);
            return Ui.row(gallery.findViewById(R.id.recycler), name) != null;
        });
        // A long click selects the row, and iv_unhide moves the selected folder. The helper
        // returns only once the gallery is finishing, so callers see the files already moved.
        Ui.row(gallery.findViewById(R.id.recycler), name).performLongClick();
        gallery.findViewById(R.id.iv_unhide).performClick();
        Ui.waitFor(gallery::isFinishing);
    }

    /** The first entry, through to the albums screen; returns it. */
    static AlbumActivity firstEntry() {
        // Robolectric resets shared preferences between tests, so no PIN is stored and the splash
        // finishes straight into the PIN screen in setup mode.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        PinActivity pin = follow(splash, PinActivity.class);
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        assertEquals("Enter Confirmed Password", title(pin));
        // Trace: "1234" asks for confirmation, and the mismatched "1235" shows "Try Again". The
        // two "1234" entries after it act as a fresh entry and its confirmation, which is what
        // starts the security screen.
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1235");
        assertEquals("Try Again", title(pin));
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");

        SecurityActivity security = follow(pin, SecurityActivity.class);
        ((Spinner) security.findViewById(R.id.security_question_spinner)).setSelection(2);
        ((EditText) security.findViewById(R.id.met_ans)).setText("Paris");
        // Done stores spinner position 2 and the answer. The GlobalClass checks confirm both were
        // saved before the albums screen opens.
        security.findViewById(R.id.btn_done).performClick();
        assertEquals(2, GlobalClass.getQuestion(security));
        assertEquals("Paris", GlobalClass.getAnswer(security));

        AlbumActivity albums = follow(security, AlbumActivity.class);
        // The two albums, Photos and Videos, are the defaults; later tests compare album counts
        // against this 2.
        Ui.waitFor(() -> AlbumActivity.arrayListAlbums.size() == 2);
        return albums;
    }

    @Test
    public void firstEntrySetsThePinAndTheQuestionAndShowsPhotosAndVideos() {
        AlbumActivity albums = firstEntry();
        Ui.layout(albums);
        RecyclerView list = albums.findViewById(R.id.recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(Ui.findText(list, "Photos") != null);
        assertTrue(Ui.findText(list, "Videos") != null);
        // The PIN is stored as its SHA-256 hash under "pin" in "lockpin". The "" default makes a
        // missing entry fail the comparison.
        assertEquals(Utils.sha256("1234"), albums.getSharedPreferences("lockpin", 0).getString("pin", ""));
    }

    @Test
    public void unlockOpensTheAlbumsWithTheRightPinAndClearsAWrongOne() {
        firstEntry();
        // A second PIN screen, built after setup, acts as the unlock screen because a PIN is now
        // stored.
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        Ui.typePin(pin.findViewById(R.id.pinlockView), "9999");
        // A wrong PIN starts nothing, so the screen stays put for another try.
        assertEquals(null, shadowOf(pin).getNextStartedActivity());
        Ui.typePin(pin.findViewById(R.id.pinlockView), "1234");
        follow(pin, AlbumActivity.class);
    }

    @Test
    public void securityAnswerIsCheckedForAForgottenPin() {
        firstEntry();
        PinActivity pin = Robolectric.buildActivity(PinActivity.class).setup().get();
        // txt_change is the forgotten-PIN path, which goes to the security screen instead of the
        // albums.
        pin.findViewById(R.id.txt_change).performClick();
        SecurityActivity security = follow(pin, SecurityActivity.class);
        // The screen shows the stored question, position 2, for the user to answer.
        assertEquals(2, ((Spinner) security.findViewById(R.id.security_question_spinner)).getSelectedItemPosition());
        ((EditText) security.findViewById(R.id.met_ans)).setText("");
        // An empty answer and a wrong answer, "London", must both start nothing, which the null
        // check below confirms.
        security.findViewById(R.id.btn_done).performClick();
        ((EditText) security.findViewById(R.id.met_ans)).setText("London");
        security.findViewById(R.id.btn_done).performClick();
        assertNull(shadowOf(security).getNextStartedActivity());
        ((EditText) security.findViewById(R.id.met_ans)).setText("paris");
        // The stored answer was "Paris", and lowercase "paris" passes, so the answer check
        // expected here ignores case.
        security.findViewById(R.id.btn_done).performClick();

        // Recovery leads to a fresh PIN setup; "5678" entered twice replaces the stored hash.
        PinActivity newPin = follow(security, PinActivity.class);
        Ui.typePin(newPin.findViewById(R.id.pinlockView), "5678");
        Ui.typePin(newPin.findViewById(R.id.pinlockView), "5678");
        follow(newPin, AlbumActivity.class);
        assertEquals(Utils.sha256("5678"), RuntimeEnvironment.getApplication().getSharedPreferences("lockpin", 0).getString("pin", ""));
    }

    @Test
    public void changePinFromTheMenuAsksTheOldPinThenTheNewOneTwice() {
        AlbumActivity albums = firstEntry();
        // The albums menu's first item is expected to be the PIN change.
        albums.findViewById(R.id.iv_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        popup.getMenu().performIdentifierAction(popup.getMenu().getItem(0).getItemId(), 0);
        ChangePinActivity change = follow(albums, ChangePinActivity.class);
        assertEquals("Enter Current Password", title(change));
        // A wrong current PIN keeps the screen asking, with the title "Wrong Pincode".
        Ui.typePin(change.findViewById(R.id.pinlockView), "0000");
        assertEquals("Wrong Pincode", title(change));
        Ui.typePin(change.findViewById(R.id.pinlockView), "1234");
        assertEquals("Enter New Password", title(change));
        // After the right current PIN, the new PIN is typed twice, and the stored hash becomes
        // that of "4321".
        Ui.typePin(change.findViewById(R.id.pinlockView), "4321");
        Ui.typePin(change.findViewById(R.id.pinlockView), "4321");
        follow(change, AlbumActivity.class);
        assertEquals(Utils.sha256("4321"), change.getSharedPreferences("lockpin", 0).getString("pin", ""));
    }

    @Test
    public void albumsAreCreatedOnceDeletedOnlyWhenEmptyAndOpened() throws Exception {
        AlbumActivity albums = firstEntry();
        // fab_folder opens the name dialog. Saving "Trips" creates ".Trips" under VAULT and a
        // third album.
        albums.findViewById(R.id.fab_folder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folderName)).setText("Trips");
        dialog.findViewById(R.id.btn_save).performClick();
        Ui.waitFor(() -> AlbumActivity.arrayListAlbums.size() == 3);
        assertTrue(new File(VAULT, ".Trips").isDirectory());

        albums.findViewById(R.id.fab_folder).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folderName)).setText("trips");
        dialog.findViewById(R.id.btn_save).performClick();
        assertEquals("Directory already exists!!", ShadowToast.getTextOfLatestToast());

        // A file in ".Photos" makes the Photos album non-empty, so its delete must be refused.
        Ui.image(new File(VAULT, ".Photos/kept.png").getPath(), Color.RED);
        // The album list is read again, so Photos now carries the new file.
        albums.refreshData();
        Ui.waitFor(() -> AlbumActivity.arrayListAlbums.size() == 3 && Ui.findText(albums.findViewById(R.id.recycler), "Photos") != null);
        Ui.layout(albums);
        RecyclerView list = albums.findViewById(R.id.recycler);
        // Rows are visited by their title: Photos' delete gives the refusal toast, and Trips'
        // delete asks for confirmation, which the positive button gives.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.txt_title);
            if (name.getText().toString().equals("Photos")) {
                list.getChildAt(i).findViewById(R.id.im_more).performClick();
                PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
                popup.getMenu().performIdentifierAction(R.id.delete_action, 0);
                assertEquals("Sorry! Folder has files!!", ShadowToast.getTextOfLatestToast());
            }
            if (name.getText().toString().equals("Trips")) {
                list.getChildAt(i).findViewById(R.id.im_more).performClick();
                ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.delete_action, 0);
                ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            }
        }
        // Only the empty album's folder is removed; kept.png must survive the loop.
        Ui.waitFor(() -> !new File(VAULT, ".Trips").exists());
        assertTrue(new File(VAULT, ".Photos/kept.png").exists());

        Ui.waitFor(() -> Ui.row(albums.findViewById(R.id.recycler), "Photos") != null);
        // Opening Photos must list exactly its one file.
        Ui.row(albums.findViewById(R.id.recycler), "Photos").performClick();
        AlbumPhotoActivity album = follow(albums, AlbumPhotoActivity.class);
        Ui.waitFor(() -> album.fileList.size() == 1);
    }

    @Test
    public void hidingDeviceFoldersMovesTheirFilesIntoAlbumsOfTheSameName() throws Exception {
        // Two images go in Trips and one in Pets, so the gallery should show two folders.
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        Ui.image(DeviceStorage.ROOT + "/Trips/b.png", Color.BLUE);
        Ui.image(DeviceStorage.ROOT + "/Pets/cat.png", Color.GREEN);
        AlbumActivity albums = firstEntry();
        albums.findViewById(R.id.fab_photo_video).performClick();
        GalleryActivity gallery = follow(albums, GalleryActivity.class);
        Ui.waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.recycler)).getAdapter() != null
                && ((RecyclerView) gallery.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2);

        // The filter in the bottom sheet: videos only lists none of these folders.
        gallery.findViewById(R.id.txt_title).performClick();
        // The title opens a bottom-sheet fragment. Choosing videos shows the empty view, because
        // none of these files are videos.
        Ui.waitFor(() -> gallery.getSupportFragmentManager().getFragments().size() > 0);
        View sheet = gallery.getSupportFragmentManager().getFragments().get(0).getView();
        sheet.findViewById(R.id.txt_video).performClick();
        Ui.waitFor(() -> gallery.findViewById(R.id.lnr_empty).getVisibility() == View.VISIBLE);
        gallery.findViewById(R.id.txt_title).performClick();
        Ui.waitFor(() -> gallery.getSupportFragmentManager().getFragments().size() > 0);
        // Switching back to photos must bring back both folders.
        gallery.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.txt_photo).performClick();
        Ui.waitFor(() -> ((RecyclerView) gallery.findViewById(R.id.recycler)).getVisibility() == View.VISIBLE
                && ((RecyclerView) gallery.findViewById(R.id.recycler)).getAdapter().getItemCount() == 2);

        Ui.layout(gallery);
        // Only Trips is selected, so only its files move.
        Ui.row(gallery.findViewById(R.id.recycler), "Trips").performLongClick();
        gallery.findViewById(R.id.iv_unhide).performClick();
        Ui.waitFor(gallery::isFinishing);

        // Trips' files now live in ".Trips" and are gone from the device, while Pets is untouched.
        assertTrue(new File(VAULT, ".Trips/a.png").exists());
        assertTrue(new File(VAULT, ".Trips/b.png").exists());
        assertFalse(new File(DeviceStorage.ROOT, "Trips/a.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "Pets/cat.png").exists());
        // Trips counts 0 because its files now sit under a dot-prefixed folder that the media
        // index skips.
        assertEquals(0, mediaCount("Trips"));
        assertEquals(1, mediaCount("Pets"));
        // The app keeps one row per hidden file, 2 here. Its original path can be looked up by the
        // name without extension, "a".
        List<Image1> rows = new DBHelper(gallery).getAllRows();
        assertEquals(2, rows.size());
        assertEquals(DeviceStorage.ROOT + "/Trips/a.png", new DBHelper(gallery).GetImageVideoPath("a").getPath());

        // A new file under a name the album already holds is left where it is.
        byte[] hidden = Files.readAllBytes(new File(VAULT, ".Trips/a.png").toPath());
        // A new yellow a.png at the old device path has the same name as the file already in the
        // album.
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.YELLOW);
        hideFromTheGallery(albums, "Trips");
        // Hiding again leaves the album's copy byte for byte as it was and the new device file
        // where it was.
        assertArrayEquals(hidden, Files.readAllBytes(new File(VAULT, ".Trips/a.png").toPath()));
        assertTrue(new File(DeviceStorage.ROOT, "Trips/a.png").exists());
    }
}
