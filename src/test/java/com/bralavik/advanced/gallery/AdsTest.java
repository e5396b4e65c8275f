/*
 * Robolectric tests for the interstitial flow. A counter helper opens the ad screen on every Nth
 * call and then restarts its count. The ad screen stays open until its timer elapses and then
 * finishes with RESULT_OK. With no extra, it falls back to the app's unit id resource.
 */
package com.bralavik.advanced.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void showOpensTheAdScreenWithTheUnitIdOnceTheCountReachesTheThreshold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Threshold 3: the first two show calls must return false and start nothing.
        YandexAd.loadInterstitial(activity, 3, "unit");
        assertFalse(YandexAd.show(activity, "unit"));
        assertFalse(YandexAd.show(activity, "unit"));
        // The third call reaches the threshold, returns true and requests the ad screen.
        assertTrue(YandexAd.show(activity, "unit"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoadingAdsActivity.class.getName(), started.getComponent().getClassName());
        // The unit id given to show travels to the ad screen as an intent extra.
        assertEquals("unit", started.getStringExtra(LoadingAdsActivity.EXTRA_INTERSTITIAL_ID));
        // The count started again from zero.
        assertFalse(YandexAd.show(activity, "unit"));
    }

    @Test
    public void adScreenShowsTheLoadedAdAndFinishesOkOnceDismissed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingAdsActivity.class)
                .putExtra(LoadingAdsActivity.EXTRA_INTERSTITIAL_ID, "unit");
        ActivityController<LoadingAdsActivity> controller = Robolectric.buildActivity(LoadingAdsActivity.class, intent).setup();
        // Runs the pending main-looper tasks without moving the clock, so the screen must still be
        // open.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        // Moves the looper's clock forward 3000 ms; by then the screen is expected to have
        // finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void adScreenWithoutAnExtraUsesTheAppsInterstitialUnit() throws Exception {
        LoadingAdsActivity activity = Robolectric.buildActivity(LoadingAdsActivity.class).setup().get();
        // The field is private, so reflection reads the unit id the screen resolved.
        java.lang.reflect.Field field = LoadingAdsActivity.class.getDeclaredField("interstitialId");
        field.setAccessible(true);
        assertEquals(activity.getString(R.string.adUnitIdInterstitial), field.get(activity));
    }
}
