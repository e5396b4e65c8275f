/*
 * Decides when the interstitial screen opens. Each show call adds one to a counter kept in
 * preferences. When the count reaches the threshold stored by loadInterstitial, the counter resets
 * and LoadingAdsActivity starts with the ad unit id.
 */
package com.bralavik.advanced.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class YandexAd {
    private static final String BANNER_COUNTER = "banner counter";

    /**
     * Static, so it lasts only as long as the process and is 0 until loadInterstitial runs.
     */
    private static int mMaxCounter = 0;

    static public void loadInterstitial(Context context, int maxCounter, String idAd) {
        // The interstitial itself is loaded by LoadingAdsActivity when shown
        mMaxCounter = maxCounter;
    }

    private static void upCounter(Context context, String key) {
        SettingsHelper.setInt(context, key, SettingsHelper.getInt(context, key, 0) + 1);
    }

    static public boolean show(Activity activity, String idAd) {
        return show(activity, idAd, null);
    }

    /**
     * With mMaxCounter 0, a stored count of 0 becomes 1, and since 1 >= 0 the counter resets and
     * the ad screen starts. With a threshold of 3, the third call opens it. checkShow runs only if
     * starting the activity throws.
     */
    static public boolean show(Activity activity, String idAd, Runnable checkShow) {
        upCounter(activity, BANNER_COUNTER);
        if (SettingsHelper.getInt(activity, BANNER_COUNTER, 0) >= mMaxCounter) {
            try {
                SettingsHelper.setInt(activity, BANNER_COUNTER, 0);
                Intent intent = new Intent(activity, LoadingAdsActivity.class);
                intent.putExtra(LoadingAdsActivity.EXTRA_INTERSTITIAL_ID, idAd);
                activity.startActivity(intent);
                return true;
            } catch (Throwable e) {
                Log.d("TAG", "Failed to start LoadingAdsActivity");
                if (checkShow != null) {
                    checkShow.run();
                }
            }
        }
        return false;
    }
}
