/*
 * Shows one interstitial ad as its own screen, then closes with RESULT_OK after the user dismisses
 * the ad. It closes with RESULT_CANCELED when no ad has loaded, loading runs out of attempts, or
 * the ad fails to show. onCreate picks the ad unit id, starts a load and schedules one show check
 * 3 seconds later. The load listener only stores the ad or schedules a retry. Every exit goes
 * through finishSafely, whose isFinished flag stops later retries, checks and result changes.
 */
package com.bralavik.advanced.gallery;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

public class LoadingAdsActivity extends AppCompatActivity {

    /**
     * Intent extra key for the ad unit id; a missing or empty value falls back to the
     * adUnitIdInterstitial string resource.
     */
    public static final String EXTRA_INTERSTITIAL_ID = "interstitialId";

    private static final long INITIAL_SHOW_DELAY_MS = 3000L;
    private static final long RETRY_LOAD_DELAY_MS = 800L;
    /**
     * Includes the first load, so 2 means one retry: the first failure leaves loadAttempts at 1
     * and schedules a retry, and the second leaves it at 2 and finishes the screen.
     */
    private static final int MAX_LOAD_ATTEMPTS = 2;

    private String interstitialId;
    private Handler handler;

    private InterstitialAdLoader interstitialAdLoader;
    private InterstitialAd interstitialAd;

    private boolean isFinished;
    private int loadAttempts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading_ads);

        interstitialId = getIntent().getStringExtra(EXTRA_INTERSTITIAL_ID);
        if (interstitialId == null || interstitialId.isEmpty()) {
            interstitialId = getString(R.string.adUnitIdInterstitial);
        }

        // Main-looper handler, so the delayed show check and retries run on the UI thread;
        // onDestroy clears everything posted to it.
        handler = new Handler(Looper.getMainLooper());
        loadInterstitialAd();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showOrFinish();
            }
        }, INITIAL_SHOW_DELAY_MS);
    }

    private void loadInterstitialAd() {
        if (isFinished) {
            return;
        }
        loadAttempts++;

        // A new loader is made for each attempt and replaces the field, with its own listener.
        interstitialAdLoader = new InterstitialAdLoader(this);
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                // Only stored here; showOrFinish decides when to show it. An ad that arrives after
                // the 3-second check is not shown, because that check already finished the screen
                // when it found no ad.
                interstitialAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
                if (isFinished) {
                    return;
                }
                if (loadAttempts < MAX_LOAD_ATTEMPTS) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadInterstitialAd();
                        }
                    }, RETRY_LOAD_DELAY_MS);
                } else {
                    finishSafely(RESULT_CANCELED);
                }
            }
        });

        final AdRequestConfiguration requestConfig = new AdRequestConfiguration
                .Builder(interstitialId)
                .build();
        interstitialAdLoader.loadAd(requestConfig);
    }

    /**
     * Runs once from the delayed check. Without a loaded ad it cancels at once, even if a retry is
     * still pending; otherwise it maps show outcomes to a result and shows the ad over this
     * activity.
     */
    private void showOrFinish() {
        if (isFinished) {
            return;
        }

        if (interstitialAd == null) {
            finishSafely(RESULT_CANCELED);
            return;
        }

        interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdFailedToShow(@NonNull AdError adError) {
                finishSafely(RESULT_CANCELED);
            }

            @Override
            public void onAdDismissed() {
                finishSafely(RESULT_OK);
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdImpression(ImpressionData impressionData) {
            }
        });
        interstitialAd.show(this);
    }

    /**
     * Only the first caller sets the result and calls finish(); later callbacks change nothing.
     */
    private void finishSafely(int resultCode) {
        if (isFinished) {
            return;
        }
        isFinished = true;
        setResult(resultCode);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback, so the show check and any retry cannot
            // run after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        if (interstitialAd != null) {
            // Detaching the listener keeps late ad events from reaching finishSafely on a
            // destroyed activity.
            interstitialAd.setAdEventListener(null);
            interstitialAd = null;
        }
        interstitialAdLoader = null;
        super.onDestroy();
    }
}
