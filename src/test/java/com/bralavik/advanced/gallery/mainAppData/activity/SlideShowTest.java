/*
 * Robolectric tests of the slideshow effect. One follows the setting from the main screen's effect
 * dialog into the preview SlideShowActivity; the other checks how SlideShowActivity.presetFor
 * resolves a name. slideCount reads the slider's private adapter by reflection and is shared with
 * MemoriesTest to count slides.
 */
package com.bralavik.advanced.gallery.mainAppData.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.daimajia.slider.library.SliderAdapter;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SlideShowTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /** How many slides the slideshow plays. */
    static int slideCount(SliderLayout slider) {
        // Reflection failures become an AssertionError, so a missing field fails the calling test
        // instead of forcing callers to declare a checked exception.
        try {
            Field adapter = SliderLayout.class.getDeclaredField("mSliderAdapter");
            adapter.setAccessible(true);
            return ((SliderAdapter) adapter.get(slider)).getCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theEffectPickedInTheSettingsIsTheOneThePreviewPlaysWithTheAppsOwnPictures() {
        Ui.image(DeviceStorage.ROOT + "/DCIM/a.png", android.graphics.Color.RED);
        MainActivity main = DeviceStorage.openMain();
        // Choosing CubeIn in the effect dialog must update the shown effect name and store it
        // under Slidshow_Effect in GalleryPrefs.
        main.findViewById(R.id.setting).performClick();
        Ui.layout(main);
        main.findViewById(R.id.rl_slideshow_effect).performClick();
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView effects = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        Ui.layout(effects);
        Ui.row(effects, "CubeIn").performClick();
        Ui.waitFor(() -> "CubeIn".contentEquals(((TextView) main.findViewById(R.id.tv_effect_name)).getText()));
        assertEquals("CubeIn", main.getSharedPreferences("GalleryPrefs", 0).getString("Slidshow_Effect", null));

        // The preview click may start other activities first, so the loop skips started intents
        // until it reaches SlideShowActivity.
        main.findViewById(R.id.tv_preview).performClick();
        Intent preview = shadowOf(main).getNextStartedActivity();
        while (!SlideShowActivity.class.getName().equals(preview.getComponent().getClassName())) {
            preview = shadowOf(main).getNextStartedActivity();
        }
        assertTrue(preview.getBooleanExtra("Drawable", false));
        SlideShowActivity show = Robolectric.buildActivity(SlideShowActivity.class, preview).setup().get();
        // The preview carries Drawable, plays CubeIn and shows three slides, although the device
        // holds a single photo.
        assertEquals("CubeIn", show.effect);
        assertEquals(3, slideCount(show.slider));
    }

    @Test
    public void randomPicksOneOfTheSlidersPresetsAndANameIsKept() {
        List<String> presets = new ArrayList<>();
        for (SliderLayout.Transformer transformer : SliderLayout.Transformer.values()) {
            presets.add(transformer.toString());
        }
        // A fixed seed makes the 20 picks repeatable. Each pick must be one of the Transformer
        // names and never the literal Random, while any other name, here ZoomOut, comes back as
        // given.
        Random random = new Random(7);
        for (int i = 0; i < 20; i++) {
            String preset = SlideShowActivity.presetFor("Random", random);
            assertTrue(presets.contains(preset));
            assertNotEquals("Random", preset);
        }
        assertEquals("ZoomOut", SlideShowActivity.presetFor("ZoomOut", random));
    }
}
