/*
 * Entry screen that asks for the storage or media permission and opens MainActivity from a button.
 * It colours the status bar, shows a sticky banner and sets YandexAd's max counter to 0 unless the
 * package name contains "full". The permission request runs on open with empty callbacks, so a
 * grant changes nothing here and only a refusal shows a toast. The button works whether or not
 * access was granted. checkMultiplePermissions and addPermission form a separate static check for
 * read and write storage with their own request code.
 */
package com.bralavik.advanced.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class PermissionPageActivity extends AppCompatActivity {
    public static final int RequestPermissionCode2 = 1200;
    /**
     * Same permission sets and API-level choice as MainActivity, requested here under code 1200.
     */
    public static String[] storage_permissions = {

            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static String[] storage_permissions_33 =
            {
                    Manifest.permission.READ_MEDIA_IMAGES,
            };

    public static String[] permissions() {
        String[] p;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            p = storage_permissions_33;
        } else {
            p = storage_permissions;
        }
        return p;
    }

    // Yandex Mobile Ads
    private BannerAdView adView;
    private View bannerView;
    private FrameLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_page_main);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.primarymain));

        // Initialize Yandex Mobile Ads
        adContainerView = findViewById(R.id.adViewContainer);

        if (!isAdsHidden(this)) {
            // Create a new ad view
            adView = new BannerAdView(this);
            adView.setAdUnitId(getString(R.string.adUnitId));
            // Sized during onCreate before layout, so the screen width is used; here the banner is
            // added without centring layout params.
            adView.setAdSize(getAdSize());

            // Create an ad request
            AdRequest adRequest = new AdRequest.Builder().build();

            // Start loading the ad in the background
            adView.loadAd(adRequest);

            // Add the ad view to the container
            adContainerView.addView(adView);

            YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));
        }

        // If the permissions are already held, the empty callback runs; otherwise the dialog opens
        // and the answer arrives in onRequestPermissionsResult.
        PermissionUtils.askPermission(this, permissions(), RequestPermissionCode2, new Runnable() {
            @Override
            public void run() {
            }
        });

        RelativeLayout btnPermission = findViewById(R.id.btnPermission);
        // Starts MainActivity without finishing this screen, so when MainActivity finishes, this
        // screen is shown again.
        btnPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PermissionPageActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * As in MainActivity, adType is ignored and errors are swallowed.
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



    /**
     * Below API 23 permissions are granted at install time, so this returns true. Otherwise it
     * requests any read or write storage permission not yet granted with code 124 and returns
     * false, or returns true when both are held.
     */
    static public boolean checkMultiplePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionNeeded = new ArrayList<>();

            List<String> permissionList = new ArrayList<>();

            if (!addPermission(activity, permissionList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionNeeded.add("Read Storage");
            if (!addPermission(activity, permissionList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionNeeded.add("Write Storage");
            if (permissionList.size() > 0) { // permission need
                String[] newPermissions;
                newPermissions = new String[permissionList.size()];
                newPermissions = permissionList.toArray(newPermissions);
                activity.requestPermissions(newPermissions, 124);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Returns false only when the permission is missing and no rationale would be shown, which
     * makes the caller record its label. A missing permission is added to the list either way, so
     * the request covers it regardless of the return value.
     */
    static public boolean addPermission(Activity activity, List<String> permissionsList,
                                        String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                // Check for Rationale Option
                if (!activity.shouldShowRequestPermissionRationale(permission))
                    return false;
            }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 1200 is handled, so results of the 124 request above are ignored; a grant does
        // nothing and any denial shows a toast.
        PermissionUtils.onRequestPermissionsResult(requestCode == RequestPermissionCode2, grantResults, new Runnable() {
            @Override
            public void run() {
            }
        }, new Runnable() {
            @Override
            public void run() {
                Toast.makeText(PermissionPageActivity.this, "Did not get the necessary authority", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public Activity self() {
        return this;
    }

    public static boolean isAdsHidden(Context context) {
        return context.getPackageName().contains("full");
    }

}
