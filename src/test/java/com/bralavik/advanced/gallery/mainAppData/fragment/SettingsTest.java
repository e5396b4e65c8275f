/*
 * Drives the settings screen of the main activity under Robolectric and checks where each row
 * leads, then follows the scheduled notification path from broadcast receiver to foreground
 * service. The helper tap first drains every activity start already recorded by the application
 * shadow, so the intent it returns belongs to that one click, or is null when the click started
 * nothing. The first test must open settings and lay the view out before any tap. Connectivity is
 * set through the shadow ConnectivityManager before each press of the more-apps row, so that row
 * is checked once online and once offline.
 */
package com.bralavik.advanced.gallery.mainAppData.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bralavik.advanced.gallery.DeviceStorage;
import com.bralavik.advanced.gallery.MainActivity;
import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.Ui;
import com.bralavik.advanced.gallery.mainAppData.activity.MemoriesActivity;
import com.bralavik.advanced.gallery.mainAppData.duplacate_images.activity.GroupActivity;
import com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification.MyBroadCastReceiver;
import com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification.MyService;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * JUnit runs the DeviceStorage rule around each test; the image written in the first test goes
     * under its ROOT.
     */
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    /**
     * Returns the activity the click on row starts, or null if it starts none.
     */
    private static Intent tap(MainActivity main, int row) {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // getNextStartedActivity pops one intent per call, so this loop empties the queue; without
        // it, a start left by opening main or by an earlier tap would be returned instead of this
        // click's.
        while (application.getNextStartedActivity() != null) {
            // What came before.
        }
        main.findViewById(row).performClick();
        return application.getNextStartedActivity();
    }

    @Test
    public void eachSettingsRowOpensItsScreenOrIntent() {
        Ui.image(DeviceStorage.ROOT + "/DCIM/a.png", Color.RED);
        MainActivity main = DeviceStorage.openMain();
        // Opens the settings view, then lays it out so the rows below are in place before they are
        // clicked.
        main.findViewById(R.id.setting).performClick();
        Ui.layout(main);

        assertEquals(SplashActivity.class.getName(), tap(main, R.id.mRelVault).getComponent().getClassName());
        assertEquals(GroupActivity.class.getName(), tap(main, R.id.rl_duplacate_photo).getComponent().getClassName());
        assertEquals(MemoriesActivity.class.getName(), tap(main, R.id.tv_memoriestext).getComponent().getClassName());

        // Sharing goes through a chooser, and the intent it wraps under EXTRA_INTENT is the
        // ACTION_SEND itself.
        Intent share = tap(main, R.id.rltv_Share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=" + main.getPackageName(), tap(main, R.id.rltv_rateus).getData().toString());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks the active network as a connected Wi-Fi link, so the more-apps row sees the device
        // online and opens the privacy policy url.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(main.getString(R.string.privacy_policy_url), tap(main, R.id.mRelMoreApp).getData().toString());
        // With no active network the same row starts nothing, so tap returns null, and a toast is
        // shown instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(tap(main, R.id.mRelMoreApp));
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());

        // The back arrow is expected to finish main rather than start another screen.
        main.findViewById(R.id.iv_back).performClick();
        org.junit.Assert.assertTrue(main.isFinishing());
    }

    @Test
    public void theScheduledServiceGoesToTheForegroundAndStops() {
        // Delivers a bare intent straight to the receiver, which is expected to start MyService;
        // the application shadow records that start.
        new MyBroadCastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());
        // create and then startCommand with flags 0 and start id 1 runs onStartCommand once; the
        // service must call startForeground with notification id 100 and then stopSelf.
        MyService service = Robolectric.buildService(MyService.class, start).create().startCommand(0, 1).get();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        org.junit.Assert.assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
