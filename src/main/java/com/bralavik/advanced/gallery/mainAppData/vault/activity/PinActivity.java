/*
 * Gates the vault behind a four-digit PIN typed on a PinLockView, whose onComplete callback routes
 * each entry by mode: set mode (mSetPin) takes the PIN twice and saves it, reset mode verifies the
 * stored PIN before switching to set mode, and otherwise the PIN is checked. The stored form is
 * the Utils.sha256 value under key "pin" in the "lockpin" preferences, also written through
 * Utils.writePinToPreferences. Whether GlobalClass.getAnswer returns null decides if saving a PIN
 * leads on to SecurityActivity or to AlbumActivity. Unless the package name contains "full", a
 * banner and an interstitial are loaded on create.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.YandexAd;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.PinLockListener;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bralavik.advanced.gallery.mainAppData.vault.view.IndicatorDots;
import com.bralavik.advanced.gallery.mainAppData.vault.view.PinLockView;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class PinActivity extends AppCompatActivity  {

    private PinLockView mPinLockView;
    private IndicatorDots mIndicatorDots;
    private TextView mTextTitle;

    private FrameLayout adContainerView;
    private View bannerView;

    private BannerAdView adView;

    /**
     * Checked after mSetPin in onComplete, so set mode wins when both are true.
     */
    boolean resetPinMode = false;
    /**
     * Raw first entry in set mode; the empty string marks that no first entry is held yet.
     */
    private String mFirstPin = "";
    public boolean mSetPin = false;
    TextView txtChange,txtVault;
    public static final String TAG = "PinActivity";

    private void changeLayoutForSetPin() {

        mTextTitle.setText("Enter Password");
    }

    private void checkForFont() {
        Intent intent = getIntent();
        intent.hasExtra("textFont");
        intent.hasExtra("numFont");
    }

    public void checkPin(String pin){
        // Without a security answer the entered PIN is saved as the new PIN with no comparison,
        // and the user is sent to SecurityActivity.
        if(GlobalClass.getAnswer(getApplicationContext())==null){
            Utils.writePinToPreferences(this, pin);
            writePinToSharedPreferences(pin);
            startActivity(new Intent(PinActivity.this, SecurityActivity.class));
            finish();
        }else {
            // Compares hash with hash, so the plain PIN is never read back from storage.
            if (Utils.sha256(pin).equals(getPinFromSharedPreferences())) {
                resetPinMode = false;
                setResult(Activity.RESULT_OK);

                goToNextActivity();
            } else {
                shake();
                mPinLockView.resetPinLockView();
            }
        }
    }

    private void findViewId() {

        txtChange = findViewById(R.id.txt_change);
        mTextTitle = findViewById(R.id.title);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        txtVault = findViewById(R.id.txt_vault);
        // Hidden here when no security answer exists, but onCreate sets the visibility again
        // afterwards, so its branches decide the final state.
        if(GlobalClass.getAnswer(getApplicationContext())==null){
            txtChange.setVisibility(View.GONE);
        }
        txtChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalClass.flag = true;
                startActivity(new Intent(PinActivity.this, SecurityActivity.class));
                finish();
            }
        });
    }

    private String getPinFromSharedPreferences() {
        SharedPreferences   sharedPreferences = getSharedPreferences("lockpin", MODE_PRIVATE);
        // Returns the empty default when no PIN has ever been stored, which onCreate treats as set
        // mode.
        return sharedPreferences.getString("pin", "");
    }

    public void resetPin(String pin) {

        // A matching old PIN switches to set mode with mFirstPin cleared, so the next two entries
        // define the new PIN.
        if (Utils.sha256(pin).equals(getPinFromSharedPreferences())) {
            resetPinMode = false;
            mSetPin = true;
            mTextTitle.setText("Enter New Password");
            mPinLockView.resetPinLockView();
            mFirstPin = "";
        } else {
            shake();
            mTextTitle.setText("Wrong Pincode");
            mPinLockView.resetPinLockView();
        }
    }

    public void setPin(String pin) {
        // First of two entries: it is held and the view reset for the confirmation.
        if (mFirstPin.equals("")) {
            mFirstPin = pin;
            mTextTitle.setText("Enter "+ "Confirmed Password");
            mPinLockView.resetPinLockView();
        } else {
            // E.g. 1234 then 1234 saves; 1234 then 1243 shows Try Again and starts over from the
            // first entry.
            if (pin.equals(mFirstPin)) {
               // Both branches save the same way; they differ only in the next screen and in
               // setting RESULT_OK.
               if(GlobalClass.getAnswer(getApplicationContext())==null) {
                   Utils.writePinToPreferences(this, pin);
                   writePinToSharedPreferences(pin);
                   startActivity(new Intent(PinActivity.this, SecurityActivity.class));
                   finish();
               }else {
                   Utils.writePinToPreferences(this, pin);
                   writePinToSharedPreferences(pin);
                   setResult(RESULT_OK);
                   startActivity(new Intent(PinActivity.this, AlbumActivity.class));
                   finish();
               }

            } else {
                shake();
                mTextTitle.setText("Try Again");
                mPinLockView.resetPinLockView();
                mFirstPin = "";
            }
        }
    }


    private void shake() {

        ObjectAnimator objectAnimator = new ObjectAnimator();
        // Moves the view sideways through keyframes of shrinking amplitude, 25, 15 then 6 pixels,
        // ending at 0, over one second.
        objectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
    }

    private void writePinToSharedPreferences(String pin) {
        SharedPreferences.Editor sharedPreferenceEditor = getSharedPreferences("lockpin", MODE_PRIVATE).edit();
        // Only the hash is written; apply() saves asynchronously.
        sharedPreferenceEditor.putString("pin", Utils.sha256(pin)).apply();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the context so view inflation on this screen passes through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery_v_activity_pin);

        adContainerView = findViewById(R.id.adViewContainer);
        // Ads load only when isAdsHidden is false.
        if (!isAdsHidden(this)) {
            adView = new BannerAdView(this);
            String bannerAdUnitId = getString(R.string.adUnitId);
            adView.setAdUnitId(bannerAdUnitId);
            adView.setAdSize(getAdSize());

            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
            adContainerView.addView(adView);

            // The interstitial is only loaded here; the two show methods below display it.
            YandexAd.loadInterstitial(self(), 0, getString(R.string.adUnitIdInterstitial));
        }
        findViewId();




        // Set mode comes from the set_pin extra, or from having no stored PIN, in which case the
        // change link stays hidden.
        mSetPin = getIntent().getBooleanExtra("set_pin", false);
        if (mSetPin) {
            changeLayoutForSetPin();
        } else {
            txtChange.setVisibility(View.GONE);
            if (getPinFromSharedPreferences().equals("")) {
                changeLayoutForSetPin();
                mSetPin = true;
            } else {
                // A stored PIN makes the change link visible, whatever findViewId decided.
                txtChange.setVisibility(View.VISIBLE);
            }
        }

        PinLockListener mPinLockListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                if (mSetPin) {
                    setPin(pin);
                } else if (resetPinMode) {

                    resetPin(pin);
                } else {
                    checkPin(pin);
                }
            }

            @Override
            public void onEmpty() {
                Log.d(TAG, "Pin empty");
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                Log.d(TAG, "Pin changed, new length " + pinLength);
            }
        };

        mPinLockView = findViewById(R.id.pinlockView);
        mIndicatorDots = findViewById(R.id.indicator_dots);
        mPinLockView.attachIndicatorDots(mIndicatorDots);
        mPinLockView.setPinLockListener(mPinLockListener);
        // onComplete fires once four digits are entered.
        mPinLockView.setPinLength(4);
        checkForFont();
    }


    /* Interstitial */
    public void loadAndShowInterstitialAd(String text) {
        // Both show methods ignore their text argument and swallow any Throwable, so an ad failure
        // cannot crash the screen.
        try {
            YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
        } catch (Throwable ignored) {
        }
    }
    public void displayInterstitialAd(String text) {
        try {
            YandexAd.show(this, getString(R.string.adUnitIdInterstitial));
        } catch (Throwable ignored) {
        }
    }

    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // getWidth is 0 before the first layout pass, which is still the case when this runs from
        // onCreate.
        int adWidthPixels = adContainerView.getWidth();

        // Fall back to the screen width when the container has not been laid out yet
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }


        // Pixels to dp: a 1080-pixel width at density 2.75 gives 392.7, rounded to 393.
        int adWidth = Math.round(adWidthPixels / displayMetrics.density);
        return BannerAdSize.stickySize(this, adWidth);
    }

    public static boolean isAdsHidden(Context context) {
        String packageName = context.getPackageName();
        // Any package name containing "full" turns ads off.
        return packageName.contains("full");
    }

    public void goToNextActivity() {
        try {
            // Called after a correct PIN; AlbumActivity replaces this screen, and a failure to
            // start it is only printed.
            startActivity(new Intent(this, AlbumActivity.class));
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity self() {
        return this;
    }

}
