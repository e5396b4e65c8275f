/*
 * The DeviceStorage rule prepares storage under ROOT before the test runs. The test seeds one
 * camera image and grants the media-read permission. It resolves the launcher activity from the
 * package manager and clicks its permission button, then builds MainActivity from the intent that
 * click requested. It waits for the folder grid and a thumbnail, then renders the decor view at
 * 1080×1920 into a PNG.
 */
package com.bralavik.advanced.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric from the manifest's launcher, with the device stand-ins, as a
 * user would: the permission page, then its button to the main screen. Saves what shows to
 * target/app-start.png. Run by name (README); the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Runs around each test, so storage is set up before start and torn down after it.
     */
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    @Test
    public void start() throws Exception {
        // One orange image in the camera folder gives the folder grid at least one entry to wait
        // for.
        Ui.image(DeviceStorage.ROOT + "/DCIM/Camera/sample.png", Color.rgb(255, 160, 0));
        // Granted before launch, so the app finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the manifest's launch intent rather than a fixed name, so a change
        // of launcher is followed automatically.
        Activity launcher = Robolectric.buildActivity(Activity.class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        launcher.findViewById(R.id.btnPermission).performClick();
        // Robolectric only records the started intent; the next screen is built by hand from it,
        // so its extras carry over.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Blocks until the grid has an adapter holding at least one folder; without this the
        // screenshot could show an empty screen.
        Ui.waitFor(() -> {
            GridView folders = main.findViewById(R.id.gridView);
            return folders.getAdapter() != null && folders.getAdapter().getCount() > 0;
        });

        Ui.layout(main);
        // Also waits for the thumbnail view to receive a drawable, so the image appears in the
        // capture.
        Ui.waitFor(() -> ((ImageView) main.findViewById(R.id.squareImageView_width)).getDrawable() != null);

        View root = main.getWindow().getDecorView();
        // EXACTLY specs force a 1080×1920 layout whatever the window would otherwise measure.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // ARGB_8888 keeps full colour and alpha for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The relative path target/app-start.png resolves against the working directory of the
        // test run.
        System.out.println("The app's main screen is saved at " + png.getAbsolutePath());
    }
}
