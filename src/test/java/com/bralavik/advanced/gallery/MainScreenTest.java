/*
 * Drives the permission page and the main screen through Robolectric, with the DeviceStorage rule
 * giving them mounted storage and a media provider. The first test denies the images permission on
 * the page, checks the toast, and then checks that the page's button starts MainActivity. The
 * second checks the banner, that a granted result starts LoadingAdsActivity, that the tab buttons
 * and the pager follow each other both ways, and that back finishes the screen.
 */
package com.bralavik.advanced.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;

import com.yandex.mobile.ads.banner.BannerAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public final DeviceStorage device = new DeviceStorage();

    @Test
    public void permissionPageAsksForStorageAndItsButtonOpensTheMainScreen() {
        PermissionPageActivity page = Robolectric.buildActivity(PermissionPageActivity.class).setup().get();
        // Only index 0 is read, so the page must put the images permission first in the array it
        // requests.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(PermissionPageActivity.RequestPermissionCode2,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Did not get the necessary authority", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btnPermission).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainScreenShowsTheBannerTabsAndPagesAndOpensTheAdOnceGranted() {
        Ui.image(DeviceStorage.ROOT + "/Trips/a.png", Color.RED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.layout(main);
        assertTrue(((android.view.ViewGroup) main.findViewById(R.id.adViewContainer)).getChildAt(0) instanceof BannerAdView);

        // Robolectric records a permission request without answering it, so the granted result is
        // delivered by hand; the next started activity is the one the result caused.
        main.onRequestPermissionsResult(MainActivity.RequestPermissionCode,
                new String[]{Manifest.permission.READ_MEDIA_IMAGES}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(LoadingAdsActivity.class.getName(), ad.getComponent().getClassName());

        main.findViewById(R.id.picture).performClick();
        // mViewPager is static and is read from the class; the picture and setting buttons must
        // move it to pages 1 and 2.
        assertEquals(1, MainActivity.mViewPager.getCurrentItem());
        main.findViewById(R.id.setting).performClick();
        assertEquals(2, MainActivity.mViewPager.getCurrentItem());
        // Going the other way, moving the pager to page 0 must select the images tab and clear the
        // setting tab.
        MainActivity.mViewPager.setCurrentItem(0);
        assertTrue(main.findViewById(R.id.images).isSelected());
        assertTrue(!main.findViewById(R.id.setting).isSelected());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
