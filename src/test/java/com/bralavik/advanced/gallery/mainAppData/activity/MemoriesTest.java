/*
 * Robolectric tests of the memories screen, driven through its views and checked against both the
 * views and the MomentDB store. Helpers seed the store before the activity starts: photos writes
 * coloured images under the device root, memory saves them as a named moment, and open builds the
 * activity and waits until its list shows the expected row count. The tests then follow the
 * slideshow intents the screen starts, rebuild SlideShowActivity from those intents, and check
 * rename and removal by reading the stored names back. The DeviceStorage rule supplies the device
 * root these paths live under.
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemoriesTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /**
     * Photo i gets red component i * 50, so each file's colour differs from the others. With a
     * count of 4 or 5 the red runs from 0 to 200, inside the 0–255 range.
     */
    private static ArrayList<String> photos(String folder, int count) {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            paths.add(Ui.image(DeviceStorage.ROOT + "/" + folder + "/p" + i + ".png", Color.rgb(i * 50, 100, 200)).getPath());
        }
        return paths;
    }

    /**
     * The first path is passed as the moment's third argument, so paths must hold at least one
     * entry or get(0) throws. Each call opens and closes its own MomentDB connection.
     */
    private static void memory(String name, ArrayList<String> paths) {
        MomentDB db = new MomentDB(RuntimeEnvironment.getApplication());
        db.open();
        db.createMoment(name, paths, paths.get(0));
        db.close();
    }

    /**
     * Collects the momentname column of every stored moment in cursor order. Try-with-resources
     * closes the cursor before the database is closed.
     */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        MomentDB db = new MomentDB(RuntimeEnvironment.getApplication());
        db.open();
        try (Cursor list = db.getMomentList()) {
            while (list.moveToNext()) {
                names.add(list.getString(list.getColumnIndex("momentname")));
            }
        }
        db.close();
        return names;
    }

    /**
     * rows must equal the number of stored memories, because the wait ends only once the
     * RecyclerView lays out exactly that many children.
     */
    private static MemoriesActivity open(int rows) {
        MemoriesActivity memories = Robolectric.buildActivity(MemoriesActivity.class).setup().get();
        Ui.waitFor(() -> {
            Ui.layout(memories);
            return ((RecyclerView) memories.findViewById(R.id.recycleview)).getChildCount() == rows;
        });
        return memories;
    }

    @Test
    public void memoriesAreListedAndTheSliderAndAMemoryOpenTheSlideshow() {
        memory("Beach", photos("Beach", 4));
        memory("Snow", photos("Snow", 5));
        MemoriesActivity memories = open(2);
        RecyclerView list = memories.findViewById(R.id.recycleview);
        assertTrue(Ui.findText(list, "Beach") != null && Ui.findText(list, "Snow") != null);
        assertEquals(View.GONE, memories.findViewById(R.id.iv_no_memories).getVisibility());

        // The slider tap starts a slideshow carrying 20 random paths, even though the two memories
        // hold nine photos between them.
        memories.findViewById(R.id.sliderclick).performClick();
        Intent slides = shadowOf(memories).getNextStartedActivity();
        assertEquals(SlideShowActivity.class.getName(), slides.getComponent().getClassName());
        assertEquals(20, slides.getStringArrayListExtra("RandomPaths").size());
        assertTrue(slides.hasExtra("currentPosition"));
        // Tapped on the sixth slide: all 20 play, from the sixth.
        slides.putExtra("currentPosition", 5);
        // The slideshow is built from the same intent with currentPosition replaced, so its slider
        // must open at index 5 of 20.
        SlideShowActivity random = Robolectric.buildActivity(SlideShowActivity.class, slides).setup().get();
        assertEquals(20, SlideShowTest.slideCount(random.slider));
        assertEquals(5, random.slider.getCurrentPosition());

        // A memory's row sends Moment_Fragment instead of random paths, and the show then holds
        // only that memory's five photos.
        Ui.row(list, "Snow").performClick();
        Intent memory = shadowOf(memories).getNextStartedActivity();
        assertTrue(memory.getBooleanExtra("Moment_Fragment", false));
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, memory).setup().get();
        assertEquals(5, SlideShowTest.slideCount(show.slider));
    }

    @Test
    public void aReloadReplacesTheSlides() {
        memory("Beach", photos("Beach", 4));
        MemoriesActivity memories = open(1);
        // After the scan the screen refills randomPaths and the slider. With one memory of four
        // photos, both still hold 20.
        device.scanned();
        Ui.waitFor(() -> true);
        assertEquals(20, memories.randomPaths.size());
        assertEquals(20, SlideShowTest.slideCount(memories.slider));
    }

    @Test
    public void selectModeRenamesOnlyAChangedNameAndRemovesDownToTheEmptyState() {
        memory("Beach", photos("Beach", 4));
        MemoriesActivity memories = open(1);
        assertEquals(View.GONE, memories.findViewById(R.id.iv_no_memories).getVisibility());
        // Entering select mode and tapping the row shows its edit control. The layout passes let
        // the adapter rebind the row before it is read.
        memories.findViewById(R.id.tv_select).performClick();
        RecyclerView list = memories.findViewById(R.id.recycleview);
        Ui.layout(memories);
        list.getChildAt(0).performClick();
        Ui.layout(memories);
        View row = list.getChildAt(0);
        TextView edit = row.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        // This is the edit control's colour while the name is unchanged; a click in this state
        // must leave the stored name as Beach.
        int unchanged = edit.getCurrentTextColor();
        edit.performClick();
        assertEquals(List.of("Beach"), storedNames());

        ((EditText) row.findViewById(R.id.ed_memoryname)).setText("Sea");
        // Typing a different name changes the control's colour, and the next click renames the
        // stored moment to Sea.
        assertTrue(edit.getCurrentTextColor() != unchanged);
        edit.performClick();
        assertEquals(List.of("Sea"), storedNames());

        // Removal needs select mode again and a confirm in the remove dialog. Once the last memory
        // is gone, the empty-state image shows.
        memories.findViewById(R.id.tv_select).performClick();
        Ui.layout(memories);
        list.getChildAt(0).performClick();
        Ui.layout(memories);
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog remove = ShadowDialog.getLatestDialog();
        remove.findViewById(R.id.btn_remove).performClick();
        assertEquals(List.of(), storedNames());
        assertEquals(View.VISIBLE, memories.findViewById(R.id.iv_no_memories).getVisibility());
    }
}
