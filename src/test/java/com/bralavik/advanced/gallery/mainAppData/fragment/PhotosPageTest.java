/*
 * Robolectric tests of the photos page opened from MainActivity, covering the day-grouped grid,
 * full-screen viewing, selection actions and the single-item screen. photosAndAVideo writes files
 * with fixed modification times, and openPhotos waits for the static Fragment_Photos.galleryModels
 * to hold the expected count. Most checks read that shared list by name, the grid's children by
 * index, and dialogs through ShadowDialog. settle and animate advance the main looper so
 * media-store reloads and view transitions finish before asserting. A second rule folder stands
 * outside the device root to act as a removable card.
 */
package com.bralavik.advanced.gallery.mainAppData.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.activity.SingleItemActivity;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.bralavik.advanced.gallery.mainAppData.extra.Extera;
import com.bralavik.advanced.gallery.mainAppData.model.GalleryModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotosPageTest {
    /**
     * DAY is 86,400,000 ms. NOON is a fixed instant, so the days the files fall on do not depend
     * on when the test runs.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final long NOON = 1_700_000_000_000L;

    @Rule
    public final DeviceStorage device = new DeviceStorage();
    @Rule
    public final TemporaryFolder sdCard = new TemporaryFolder();

    @Before
    public void noReloadSkipped() {
        // Set after a video is played, for the return from the player; it outlives a test.
        Fragment_Photos.skipNextReload = false;
    }

    /** Two photos today, a video yesterday and a photo the day before. */
    private static void photosAndAVideo() throws IOException {
        // newer.png at NOON + 3000 sorts before new.png at NOON + 2000; the video is one day
        // earlier and old.png two days earlier, giving three days.
        Ui.image(DeviceStorage.ROOT + "/DCIM/new.png", Color.RED).setLastModified(NOON + 2000);
        Ui.image(DeviceStorage.ROOT + "/DCIM/newer.png", Color.BLUE).setLastModified(NOON + 3000);
        File video = new File(DeviceStorage.ROOT, "DCIM/clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            // A four-byte file with an .mp4 name serves as the video entry.
            out.write(new byte[]{0, 0, 0, 24});
        }
        video.setLastModified(NOON - DAY);
        Ui.image(DeviceStorage.ROOT + "/Old/old.png", Color.GREEN).setLastModified(NOON - 2 * DAY);
    }

    /**
     * Clicking the picture tab brings in the photos fragment, and the loop keeps the last
     * Fragment_Photos found. page is an effectively final copy so the lambda can capture it; the
     * wait ends once the grid has an adapter and galleryModels holds exactly items entries.
     */
    private static Fragment_Photos openPhotos(MainActivity main, int items) {
        main.findViewById(R.id.picture).performClick();
        Fragment_Photos photos = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Fragment_Photos) {
                photos = (Fragment_Photos) fragment;
            }
        }
        Fragment_Photos page = photos;
        Ui.waitFor(() -> page.grid.getAdapter() != null && Fragment_Photos.galleryModels.size() == items);
        Ui.layout(main);
        return page;
    }

    /**
     * Looks up the item's name through its content URI and keeps only the last path segment, so it
     * reads as new.png rather than a full path.
     */
    private static String name(GalleryModel model) {
        return new File(Extera.queryName(RuntimeEnvironment.getApplication().getContentResolver(), model.getUri())).getName();
    }

    private static List<String> names() {
        List<String> names = new ArrayList<>();
        for (GalleryModel model : Fragment_Photos.galleryModels) {
            names.add(name(model));
        }
        return names;
    }

    /** The grid's header titles, top to bottom. */
    private static List<String> headers(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View header = grid.getChildAt(i).findViewById(R.id.header);
            if (header != null && header.isShown()) {
                titles.add(((TextView) header).getText().toString());
            }
        }
        return titles;
    }

    /** Gives the media store's reloads time to arrive. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of idling the main looper and sleeping 20 ms, about 600 ms of real time,
        // give work from other threads the chance to post back and run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Lets the gesture transition run to its end. */
    private static void animate(MainActivity main) {
        // Twenty 50 ms steps advance the paused clock by one second in all, with a layout after
        // each step.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Ui.layout(main);
        }
    }

    private static Dialog showingDialog() {
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void photosAndVideosAreListedNewestFirstUnderOneHeaderPerDay() throws Exception {
        photosAndAVideo();
        MainActivity main = DeviceStorage.openMain();
        Fragment_Photos page = openPhotos(main, 4);
        assertEquals(List.of("newer.png", "new.png", "clip.mp4", "old.png"), names());
        assertEquals("2", Fragment_Photos.galleryModels.get(2).getMediaType());
        // The first header must read NOON's date as dd-MM-yyyy in the default time zone.
        String today = new java.text.SimpleDateFormat("dd-MM-yyyy").format(new java.util.Date(NOON));
        assertEquals(3, headers(page.grid).size());
        assertEquals(today, headers(page.grid).get(0));
        // The video's day holds one item: its row keeps the tile's height, the next header below it.
        View video = page.grid.getChildAt(12);
        assertTrue(video.getHeight() > 100);
        assertTrue(page.grid.getChildAt(16).getTop() >= video.getBottom());
    }

    @Test
    public void aPhotoAddedWhileThePageIsOpenShowsOnceAndNothingRepeats() throws Exception {
        photosAndAVideo();
        MainActivity main = DeviceStorage.openMain();
        openPhotos(main, 4);
        Ui.image(DeviceStorage.ROOT + "/DCIM/added.png", Color.CYAN).setLastModified(NOON + 5000);
        DeviceStorage.scanned();
        // Waiting for at least five entries and then settling lets any later reload land, so a
        // repeated entry would show up as an extra name.
        Ui.waitFor(() -> Fragment_Photos.galleryModels.size() >= 5);
        settle();
        assertEquals(List.of("added.png", "newer.png", "new.png", "clip.mp4", "old.png"), names());
    }

    @Test
    public void aDeleteInFullScreenLeavesTheListWithoutRepeats() throws Exception {
        photosAndAVideo();
        MainActivity main = DeviceStorage.openMain();
        Fragment_Photos page = openPhotos(main, 4);
        // The first row holds the day's header; the photos start on the second.
        page.grid.getChildAt(4).performClick();
        animate(main);
        // In full screen the pager shows and the tab layout is invisible.
        assertEquals(View.VISIBLE, page.pager.getVisibility());
        assertEquals(View.INVISIBLE, MainActivity.tabLayout.getVisibility());

        main.findViewById(R.id.iv_delete_viewr).performClick();
        showingDialog().findViewById(R.id.btn_delete).performClick();
        // Both waits are needed: the file must leave the disk and the list must drop to three. The
        // scan after that must neither bring newer.png back nor repeat an item.
        Ui.waitFor(() -> !new File(DeviceStorage.ROOT, "DCIM/newer.png").exists());
        Ui.waitFor(() -> Fragment_Photos.galleryModels.size() == 3);
        // The media store tells its observers of the change.
        DeviceStorage.scanned();
        settle();
        assertEquals(List.of("new.png", "clip.mp4", "old.png"), names());

        // Back closes the full screen first, then leaves.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** The page the full-screen pager shows now. */
    private static View currentPage(Fragment_Photos page) {
        // A page counts as current when its left edge equals the pager's horizontal scroll.
        for (int i = 0; i < page.pager.getChildCount(); i++) {
            View child = page.pager.getChildAt(i);
            if (child.getLeft() == page.pager.getScrollX()) {
                return child;
            }
        }
        throw new AssertionError("no page shown");
    }

    /**
     * cell is a grid child index, counted with the header rows as in the index notes of the tests.
     */
    private static Fragment_Photos openFullScreen(MainActivity main, int items, int cell) {
        Fragment_Photos page = openPhotos(main, items);
        page.grid.getChildAt(cell).performClick();
        animate(main);
        return page;
    }

    @Test
    public void fullScreenShowsInformationPlaysVideosAndRenamesToAFreeName() throws Exception {
        photosAndAVideo();
        MainActivity main = DeviceStorage.openMain();
        // The video is the first item of the second day's row.
        Fragment_Photos page = openFullScreen(main, 4, 12);
        currentPage(page).findViewById(R.id.iv_videothumb).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertTrue(play.getData().toString().startsWith("content://" + main.getPackageName() + ".provider/"));
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // The pager moves back to item 0, newer.png, whose long press opens the information
        // dialog.
        page.pager.setCurrentItem(0, false);
        animate(main);
        currentPage(page).findViewById(R.id.photo_full_image).performLongClick();
        Dialog info = showingDialog();
        assertEquals("newer.png", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(DeviceStorage.ROOT + "/DCIM/newer.png", ((TextView) info.findViewById(R.id.tv_path)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_size)).getText().toString().endsWith("kb"));
        info.findViewById(R.id.btn_ok).performClick();

        // Renaming newer.png to new while new.png exists yields new(0).png and leaves new.png
        // untouched.
        main.findViewById(R.id.iv_rename_viwer).performClick();
        Dialog rename = showingDialog();
        ((EditText) rename.findViewById(R.id.editText)).setText("new");
        rename.findViewById(R.id.btn_rename).performClick();
        Ui.waitFor(() -> !new File(DeviceStorage.ROOT, "DCIM/newer.png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "DCIM/new(0).png").exists());
        assertTrue(new File(DeviceStorage.ROOT, "DCIM/new.png").exists());
    }

    @Test
    public void aPhotoOutsideTheDeviceStorageIsNotDeleted() throws Exception {
        photosAndAVideo();
        // The card photo lives in a temporary folder outside the device root. It reaches the media
        // store through a row with only its DATA path set.
        File card = Ui.image(sdCard.getRoot() + "/card.png", Color.YELLOW);
        card.setLastModified(NOON + DAY);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DATA, card.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        MainActivity main = DeviceStorage.openMain();
        // The card's photo is the newest: the first item.
        openFullScreen(main, 5, 4);
        main.findViewById(R.id.iv_delete_viewr).performClick();
        assertEquals("Sd Card File can't delete", ShadowToast.getTextOfLatestToast());
        assertTrue(card.exists());
    }

    /** Selects the four photos of the first day. */
    private static void selectToday(MainActivity main, Fragment_Photos page) {
        page.getView().findViewById(R.id.tv_select).performClick();
        Ui.layout(main);
        // Cells 4–7 are the first day's row after its header. Each tap is followed by a layout so
        // the next cell is bound.
        for (int cell = 4; cell < 8; cell++) {
            page.grid.getChildAt(cell).performClick();
            Ui.layout(main);
        }
    }

    @Test
    public void selectionCountsMakesAMemorySharesDeletesAndBackLeavesItFirst() throws Exception {
        photosAndAVideo();
        // third.png and fourth.png join the first day, giving four photos there and six items in
        // all.
        Ui.image(DeviceStorage.ROOT + "/DCIM/third.png", Color.CYAN).setLastModified(NOON + 1000);
        Ui.image(DeviceStorage.ROOT + "/DCIM/fourth.png", Color.MAGENTA).setLastModified(NOON);
        MainActivity main = DeviceStorage.openMain();
        Fragment_Photos page = openPhotos(main, 6);
        View view = page.getView();
        selectToday(main, page);
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());
        assertEquals("4 Photos Selected", ((TextView) view.findViewById(R.id.tv_count)).getText().toString());
        view.findViewById(R.id.tv_memories).performClick();
        Dialog moment = showingDialog();
        ((EditText) moment.findViewById(R.id.editText)).setText("Today");
        // Done, then the moment button, saves the four selected photos as a memory; moveToFirst
        // reads the first stored memory back.
        moment.findViewById(R.id.btn_done).performClick();
        moment.findViewById(R.id.btn_moment).performClick();
        MomentDB db = new MomentDB(main);
        db.open();
        try (Cursor list = db.getMomentList()) {
            assertTrue(list.moveToFirst());
            assertEquals(4, db.getMomentImages(list.getString(list.getColumnIndex("id"))).size());
        }
        db.close();

        selectToday(main, page);
        view.findViewById(R.id.iv_share).performClick();
        // Other started intents are skipped. A chooser wraps the send intent in EXTRA_INTENT,
        // which is unwrapped before its four streams are counted.
        Intent share = shadowOf(main).getNextStartedActivity();
        while (share != null && !Intent.ACTION_CHOOSER.equals(share.getAction()) && !Intent.ACTION_SEND_MULTIPLE.equals(share.getAction())) {
            share = shadowOf(main).getNextStartedActivity();
        }
        if (Intent.ACTION_CHOOSER.equals(share.getAction())) {
            share = share.getParcelableExtra(Intent.EXTRA_INTENT);
        }
        assertEquals(4, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing ends the selection, so the select control shows again.
        assertEquals(View.VISIBLE, view.findViewById(R.id.tv_select).getVisibility());

        view.findViewById(R.id.tv_select).performClick();
        Ui.layout(main);
        page.grid.getChildAt(4).performClick();
        // Deleting cell 4, the newest photo newer.png, leaves five items.
        view.findViewById(R.id.iv_delete).performClick();
        showingDialog().findViewById(R.id.btn_delete).performClick();
        Ui.waitFor(() -> !new File(DeviceStorage.ROOT, "DCIM/newer.png").exists());
        assertEquals(5, Fragment_Photos.galleryModels.size());

        view.findViewById(R.id.tv_select).performClick();
        // In select mode back leaves the selection instead of finishing, and the tab layout
        // returns.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
    }

    @Test
    public void aPhotosPageRecreatedWithItsScreenStillLeavesSelection() throws Exception {
        photosAndAVideo();
        // The activity is rebuilt from openMain's intent and re-created before the photos page is
        // opened on the new instance. The static tabLayout must follow the new screen for select
        // and cancel to hide and show it.
        org.robolectric.android.controller.ActivityController<MainActivity> screen =
                Robolectric.buildActivity(MainActivity.class, DeviceStorage.openMain().getIntent()).setup();
        screen.recreate();
        Fragment_Photos page = openPhotos(screen.get(), 4);
        page.getView().findViewById(R.id.tv_select).performClick();
        assertEquals(View.GONE, MainActivity.tabLayout.getVisibility());
        page.getView().findViewById(R.id.tv_cancel).performClick();
        assertEquals(View.VISIBLE, MainActivity.tabLayout.getVisibility());
    }

    @Test
    public void singleItemScreenPagesThroughTheSameItemsWithItsStripInStep() throws Exception {
        photosAndAVideo();
        MainActivity main = DeviceStorage.openMain();
        openPhotos(main, 4);
        // Position 2 is the video. The single-item screen pages through the same four items loaded
        // by openPhotos, and the Gallery strip follows the pager both ways.
        Intent intent = new Intent(main, SingleItemActivity.class).putExtra("position", 2);
        SingleItemActivity single = Robolectric.buildActivity(SingleItemActivity.class, intent).setup().get();
        ViewPager pager = single.findViewById(R.id.pager);
        Gallery strip = single.findViewById(R.id.gallery1);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, strip.getSelectedItemPosition());
        pager.setCurrentItem(3, false);
        assertEquals(3, strip.getSelectedItemPosition());
        strip.performItemClick(null, 0, 0);
        assertEquals(0, pager.getCurrentItem());
    }
}
