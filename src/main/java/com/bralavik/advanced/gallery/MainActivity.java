/*
 * Main gallery screen: a three-page ViewPager of image, photo and settings fragments, kept in step
 * with a bubble tab bar. It also shows a sticky banner and interstitials unless the package name
 * contains "full". onCreate builds the banner, pager and tabs, then asks for the storage or media
 * permission. Once the permission is held, either at once or in onRequestPermissionsResult, an
 * interstitial is requested through YandexAd. It schedules MyService through AlarmManager and
 * clears notifications on each resume. The photos fragment reports selection mode here to hide the
 * tab bar and handles the back key first.
 */
package com.bralavik.advanced.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bralavik.advanced.gallery.mainAppData.fragment.Fragment_Photos;
import com.bralavik.advanced.gallery.mainAppData.fragment.SettingFragment;
import com.bralavik.advanced.gallery.mainAppData.fragment.Sub_Fragment_Images;
import com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification.MyService;
import com.bralavik.advanced.gallery.mainAppData.storymaker.FirebaseNotification.NotificationUtils;
import com.bralavik.advanced.gallery.mainAppData.tablay.CustomViewPager;
import com.bralavik.advanced.gallery.mainAppData.tablay.PagerAdapter;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import io.ak1.BubbleTabBar;
import io.ak1.OnBubbleClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, Fragment_Photos.OnSelectionListener {
    PagerAdapter pagerAdapter;

    public static final int RequestPermissionCode = 1100;

    /**
     * Requested below API 33; from API 33 storage_permissions_33 is used instead, asking for
     * READ_MEDIA_IMAGES.
     */
    public static String[] storage_permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] storage_permissions_33 =
            {
                    Manifest.permission.READ_MEDIA_IMAGES,
            };

    /**
     * Picks the set for the running API level; for example, API 34 gets READ_MEDIA_IMAGES and API
     * 30 gets WRITE_EXTERNAL_STORAGE.
     */
    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storage_permissions_33;
        } else {
            p = storage_permissions;
        }
        return p;
    }

    /**
     * Static, so each new instance overwrites them with its own views, and they still point at the
     * last activity's views after it is destroyed.
     */
    public static BubbleTabBar tabLayout;
    public static CustomViewPager mViewPager;
    public static RelativeLayout mRelMain;

    int setupStage = 0;
    Fragment_Photos photosFragment;
    List<Fragment> fragments = new ArrayList<>();

    // Yandex Mobile Ads
    private BannerAdView adView;
    private View bannerView;

    private FrameLayout adContainerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_activity_main);

        // Initialize Yandex Mobile Ads
        adContainerView = findViewById(R.id.adViewContainer);

        // When ads are hidden, adView stays null and the container is left empty.
        if (!MainActivity.isAdsHidden(this)) {
            // Create a new ad view
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            // getAdSize runs in onCreate before layout, so the container width is still 0 and the
            // full screen width is used.
            adView.setAdSize(getAdSize());

            // Create an ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background
            adView.loadAd(adRequest);

            // Add the ad view to the container
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER_HORIZONTAL;
            adContainerView.addView(adView, params);

            // A max counter of 0 makes every YandexAd.show call open the ad screen; nothing is
            // loaded here.
            YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));
        }

        try {
            System.gc();

            initializeViews();
            mRelMain = findViewById(R.id.mRelMain);
            // Height 0 with weight 1 makes this layout take the height its LinearLayout parent has
            // left after its other children.
            mRelMain.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

            setupStage = 1;
            // If the permissions are already held, the callback runs now and an interstitial
            // opens; otherwise the system dialog appears and the answer arrives in
            // onRequestPermissionsResult.
            PermissionUtils.askPermission(this, permissions(), RequestPermissionCode, new Runnable() {
                @Override
                public void run() {
                    try {
                        displayInterstitialAd("video");
                    } catch(Throwable e) { }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Outside the try block above, so it runs even if view setup threw.
        startService();

    }


    /**
     * This method and displayInterstitialAd both ignore adType and do the same thing; any error
     * while starting the ad screen is swallowed.
     */
    public void loadAndShowInterstitialAd(String adType) {
        try {
            YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
        } catch(Throwable e) { }
    }

    public void displayInterstitialAd(String adType) {
        try {
            YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
        } catch(Throwable e) { }
    }

    /**
     * Worked example: an unlaid-out container on a 1080-pixel screen with density 2.625 gives 1080
     * / 2.625 = 411.4, rounded to 411 dp.
     */
    private BannerAdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();

        float widthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }

        float density = outMetrics.density;
        int adWidthDp = Math.round(widthPixels / density);

        // Use stickySize for sticky banner ads
        return BannerAdSize.stickySize(this, adWidthDp);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for RequestPermissionCode are handled. If every entry is granted, an
        // interstitial opens; otherwise a toast reports the refusal.
        PermissionUtils.onRequestPermissionsResult(requestCode == RequestPermissionCode, grantResults, new Runnable() {
            @Override
            public void run() {
                try {
                    displayInterstitialAd("video");
                } catch(Throwable e) { }
            }
        },
                new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Did not get the necessary authority", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * The alarm is set for the current time with RTC_WAKEUP, so MyService starts almost at once
     * and can wake the device. Request code 0 yields the same PendingIntent on each launch, so a
     * newer alarm replaces the older one. FLAG_IMMUTABLE is required for PendingIntents from
     * Android 12.
     */
    private void startService() {
        try {
            Intent pushIntent = new Intent(this, MyService.class);
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, pushIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager manager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            if (manager != null) {
                manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Activity self() {
        return this;
    }

    private void initializeViews() {
        try {

            tabLayout = findViewById(R.id.bubbleTabBar);

            // photosFragment is the pager's photos page; it also gets the back key and reports its
            // selection through this activity.
            photosFragment = new Fragment_Photos(this);
            // This order fixes the page positions: 0 images, 1 photos, 2 settings, which the
            // bubble ids below must match.
            fragments.add(new Sub_Fragment_Images());
            fragments.add(photosFragment);
            fragments.add(new SettingFragment());

            mViewPager = findViewById(R.id.viewPager);
            pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(pagerAdapter);


            // Moves the tab bar's selection when the user swipes instead of tapping a bubble.
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int position) {
                    tabLayout.setSelected(position, false);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });

            mViewPager.setCurrentItem(0);

            tabLayout.addBubbleListener(new OnBubbleClickListener() {
                @Override
                public void onBubbleClick(int id) {
                    // The bubble listener passes the tab's id, not the position, so ids map to
                    // pages 0, 1 and 2 here.
                    if (id == R.id.images) {
                        mViewPager.setCurrentItem(0);
                    } else if (id == R.id.picture) {
                        mViewPager.setCurrentItem(1);
                    } else if (id == R.id.setting) {
                        mViewPager.setCurrentItem(2);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving selection mode shows the tab bar again; OnSelection hides it with GONE, so the pager
     * gets that space back.
     */
    @Override
    public void OnClearSelection() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnSelection() {
        tabLayout.setVisibility(View.GONE);
        Log.e("tag:called", "fjkkd");
    }

    /**
     * Null, blank or unknown names do nothing; only "exit", in any letter case, finishes the
     * activity.
     */
    public void manageAction(String actionName) {

        if (actionName != null) {
            if (actionName.trim().isEmpty()) {
                return;
            }
            if (actionName.equalsIgnoreCase("exit")) {

                exitIntent();

            }
        }
    }

    public void exitIntent() {
        finish();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * If backPressCall returns false, the fragment handled the key and the activity stays. If it
     * returns true, or there is no fragment, the activity finishes. Any exception falls back to
     * the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        try {
            if (photosFragment != null) {
                boolean exe = photosFragment.backPressCall();

                if (!exe) return;
            }
            manageAction("exit");
        } catch (Exception e) {
            super.onBackPressed();
        }
    }


    @Override
    public void onResume() {
        try {
            // Runs on every return to the foreground; a failure is only logged, so the resume
            // still completes.
            NotificationUtils.clearNotifications(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException for
     * an unknown one, which is not caught here.
     */
    public void updateStatusBarColor(String color) {// Color string as accepted by Color.parseColor
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Ads are off for any package name containing "full"; PermissionPageActivity uses the same
     * check.
     */
    public static boolean isAdsHidden(Context context) {
        return context.getPackageName().contains("full");
    }

}
