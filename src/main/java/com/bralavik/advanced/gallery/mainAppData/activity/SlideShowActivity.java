package com.bralavik.advanced.gallery.mainAppData.activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.database.MomentDB;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Plays a slideshow with the effect picked in the settings: the paths in extra "RandomPaths",
 * starting at "currentPosition", the images of memory "MomentId" when "Moment_Fragment" is true,
 * or a few of the app's own pictures when "Drawable" is true (the settings preview).
 */
public class SlideShowActivity extends AppCompatActivity {
    /**
     * The app's own pictures, shown only for the settings preview.
     */
    private static final int[] PREVIEW_PICTURES = {R.drawable.background, R.drawable.background2, R.drawable.sbg};

    SliderLayout slider;
    /** The slider's preset transformer now playing. */
    String effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_slideshow);
        slider = findViewById(R.id.slider);

        // The preview ignores every other extra.
        if (getIntent().getBooleanExtra("Drawable", false)) {
            for (int picture : PREVIEW_PICTURES) {
                slider.addSlider(new DefaultSliderView(this).image(picture).setScaleType(BaseSliderView.ScaleType.CenterInside));
            }
        } else {
            ArrayList<String> paths;
            int start = 0;
            // A memory always starts at its first image.
            if (getIntent().getBooleanExtra("Moment_Fragment", false)) {
                MomentDB db = new MomentDB(this);
                db.open();
                paths = db.getMomentImages(getIntent().getStringExtra("MomentId"));
                db.close();
            } else {
                paths = getIntent().getStringArrayListExtra("RandomPaths");
                start = getIntent().getIntExtra("currentPosition", 0);
            }
            // A missing "RandomPaths" extra gives an empty slider instead of failing.
            for (int i = 0; paths != null && i < paths.size(); i++) {
                slider.addSlider(new DefaultSliderView(this).image(new File(paths.get(i))).setScaleType(BaseSliderView.ScaleType.CenterInside));
            }
            // 0 is where the slider starts anyway.
            if (start > 0) {
                slider.setCurrentPosition(start);
            }
        }

        SharedPreferences preferences = getSharedPreferences("GalleryPrefs", MODE_PRIVATE);
        // The key is read as spelled; with nothing saved the effect is "Random".
        effect = presetFor(preferences.getString("Slidshow_Effect", "Random"), new Random());
        slider.setPresetTransformer(effect);
        // Each slide stays 3000 ms.
        slider.setDuration(3000);
    }

    /** The slider preset for an effect name; "Random" picks one of the presets. */
    static String presetFor(String name, Random random) {
        // Any other name is passed on as is, so it must be one of the slider's preset names.
        if (!"Random".equals(name)) {
            return name;
        }
        SliderLayout.Transformer[] presets = SliderLayout.Transformer.values();
        // Every preset is equally likely; a new one is drawn each time the activity is created.
        return presets[random.nextInt(presets.length)].toString();
    }

    @Override
    protected void onStop() {
        // Stops the slides from turning while the activity is not visible.
        slider.stopAutoCycle();
        super.onStop();
    }
}
