/*
 * Runs the vault's PIN screen: a PinLockView reports each finished 4-digit entry to a listener,
 * and the listener picks setPin, resetPin or checkPin from the flags mSetPin and changingPin. When
 * no PIN hash is stored, or the caller passes EXTRA_SET_PIN, the screen asks for a new PIN twice.
 * Otherwise it asks for the current PIN first. resetPin checks that PIN against the stored SHA-256
 * hash and then moves the screen into the same two-entry set mode. Saving a new PIN writes it
 * through Utils and as a hash in the "lockpin" preferences. The user then goes to SecurityActivity
 * if no security answer is stored, or to AlbumActivity otherwise.
 */
package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.vault.adapter.PinLockListener;
import com.bralavik.advanced.gallery.mainAppData.vault.util.GlobalClass;
import com.bralavik.advanced.gallery.mainAppData.vault.util.Utils;
import com.bralavik.advanced.gallery.mainAppData.vault.view.IndicatorDots;
import com.bralavik.advanced.gallery.mainAppData.vault.view.PinLockView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class ChangePinActivity extends AppCompatActivity {

    public static final String TAG = "ChangePinActivity";


    private static final String FINGER_PRINT_KEY = "FingerPrintKey";
    /**
     * Applied to the pin view in onCreate, so onComplete receives entries of this many digits.
     */
    private static final int PIN_LENGTH = 4;

// CUSTOM INTENT EXTRAS
public static final String EXTRA_FONT_TEXT = "textFont";
    public static final String EXTRA_FONT_NUM = "numFont";
    public static final String EXTRA_SET_PIN = "set_pin";
    /**
     * Under this key the "lockpin" preferences file holds the SHA-256 hash of the PIN, never the
     * PIN itself.
     */
    public static final String KEY_PIN = "pin";
    public static final String PREFERENCES = "lockpin";
    public static final String KEY = "key_pin";


    /**
     * onBackPressed returns this code only after the current PIN has been verified.
     */
    public static final int RESULT_BACK_PRESSED = 1;


    /**
     * When mSetPin is false, this flag makes the listener call resetPin instead of checkPin.
     */
    boolean changingPin=false;
    /**
     * Set once the current PIN matches, and from then on it changes what the back button does.
     */
    boolean pinResetDone=false;

    private IndicatorDots mIndicatorDots;
    private TextView mTextTitle;
    private PinLockView mPinLockView;
    /**
     * Holds the first entry of a new PIN until the confirmation entry arrives; an empty string
     * means the next entry is the first one.
     */
    private String mFirstPin = "";
    public boolean mSetPin = false;


    private void changeLayoutForSetPin(){
        mTextTitle.setText("Enter Password");
    }

    // The font extras are only checked for presence; no custom font is applied.
    private void checkForFont() {
        Intent intent=getIntent();

        intent.hasExtra(EXTRA_FONT_TEXT);
        intent.hasExtra(EXTRA_FONT_NUM);
    }

    /**
     * When no security answer is stored, the entry is saved as the new PIN with no comparison, and
     * the user is sent to SecurityActivity to set one up.
     */
    public void checkPin(String pin) {
        Intent intent;
        // Resets the question index to 0, clears the answer and the flag, then stores the PIN both
        // through Utils and as a hash here.
        if(GlobalClass.getAnswer(getApplicationContext())==null)
        {
            GlobalClass.setQuestion(ChangePinActivity.this,0);
            GlobalClass.setAnswer(ChangePinActivity.this,null);
            GlobalClass.flag = false;
            Utils.writePinToPreferences(ChangePinActivity.this,pin);
            writePinToSharedPreferences(pin);
            intent = new Intent(ChangePinActivity.this, SecurityActivity.class);

        }
        else
        {
            String correctPin = getPinFromSharedPreferences();

            // The stored value is a hash, so the entered PIN is hashed before the comparison.
            if (Utils.sha256(pin).equals(correctPin)) {

                changingPin = false;

                setResult(RESULT_OK);

                intent = new Intent(ChangePinActivity.this, AlbumActivity.class);

            } else {

                shake();

                mPinLockView.resetPinLockView();

                return;

            }
        }

        // Finishing after the start takes the PIN screen off the back stack.
        startActivity(intent);
        finish();
    }


//     Find and initialize views
    private void findViewId() {

        mTextTitle = findViewById(R.id.title);

        mIndicatorDots =  findViewById(R.id.indicator_dots);

        vaultText = findViewById(R.id.txt_vault);
    }

    private String getPinFromSharedPreferences() {

        return getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY_PIN, "");

    }


    /**
     * On a match the screen switches to set mode, so the next onComplete goes to setPin, and
     * mFirstPin is cleared so that entry counts as the first of two. On a mismatch the screen
     * shakes and the entry is cleared for another try.
     */
    public void resetPin(String pin){
        String correctPin = getPinFromSharedPreferences();


            if (Utils.sha256(pin).equals(correctPin)) {
                changingPin=false;
                mSetPin=true;
                mTextTitle.setText("Enter New Password");
                mPinLockView.resetPinLockView();
                mFirstPin = "";
                pinResetDone=true;

                return;
            } else {

                shake();

                mTextTitle.setText("Wrong Pincode");
                mPinLockView.resetPinLockView();
                return;
            }


    }

    /**
     * Works in two steps: the first entry is kept in mFirstPin, and the second must equal it
     * before anything is saved.
     */
    public void setPin(String newPin) {
        Intent intent;
        if (mFirstPin.equals("")) {
            // Save newPin
            mFirstPin = newPin;

            // Place the user on the confirm pin view
            mTextTitle.setText("Enter Confirmed Password");

            // Reset the pinLockView
            mPinLockView.resetPinLockView();
        } else {
            // Example: the user enters 1234 and then 1243, so the screen shows "Try Again",
            // mFirstPin is cleared and the next entry counts as a first entry again.
            if (newPin.equals(mFirstPin)) {
                // With no security answer stored, the question state is reset and the flow
                // continues to SecurityActivity; otherwise the caller gets RESULT_OK and
                // AlbumActivity opens.
                if(GlobalClass.getAnswer(getApplicationContext())==null)
                {
                    GlobalClass.setQuestion(ChangePinActivity.this,0);
                    GlobalClass.setAnswer(ChangePinActivity.this,null);
                    GlobalClass.flag = false;

                    Utils.writePinToPreferences(ChangePinActivity.this,newPin);
                    writePinToSharedPreferences(newPin); // save user password in preferences
                    intent = new Intent(ChangePinActivity.this, SecurityActivity.class);
                }
                else
                {
                    Utils.writePinToPreferences(ChangePinActivity.this,newPin);
                    writePinToSharedPreferences(newPin); // save user password in preferences
                    setResult(RESULT_OK);
                    intent = new Intent(ChangePinActivity.this, AlbumActivity.class);
                }
                    startActivity(intent);
                    finish();

            } else {

                shake();

                mTextTitle.setText("Try Again");

                // Reset the pinLockView
                mPinLockView.resetPinLockView();

                // Reset firstPin
                mFirstPin = "";
            }
        }
    }

    private void shake() {
        ObjectAnimator objectAnimator = new ObjectAnimator();
        // ofFloat is static, so the created instance plays no part. The keyframes move the view
        // ±25 px and fade out to 0 over 1000 ms.
        objectAnimator.ofFloat(mPinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
    }

    private void writePinToSharedPreferences(String pin) {

        getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY_PIN, Utils.sha256(pin)).apply();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump's interceptors apply to every view this activity
        // inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        // After the current PIN is verified, back only sets RESULT_BACK_PRESSED and stays on the
        // screen; before that, back closes the screen without setting a result.
        if(pinResetDone)
            setResult(RESULT_BACK_PRESSED);
        else
            finish();
    }

    TextView vaultText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gallery_v_activity_pin);
        Utils.printLog("class==","ChangePinActivity");

        findViewId();




        // Chooses the mode: the caller can force set mode, and otherwise the screen starts by
        // asking for the current PIN.
        mSetPin = getIntent().getBooleanExtra(EXTRA_SET_PIN, false);

//CHANGING PIN
            changingPin = true;
            mTextTitle.setText("Enter Current Password");
            mFirstPin = "";

            if (mSetPin) {
                changeLayoutForSetPin();
            }

            else if(getPinFromSharedPreferences().equals(""))
            {
                changeLayoutForSetPin();
                mSetPin = true;
            }

        // The branch order matters here: set mode wins over the current-PIN check, and checkPin
        // runs only when both flags are false.
        PinLockListener mPinLockListener = new PinLockListener() {
            @Override
            public void onComplete(String pin) {


                if (mSetPin) {
                    setPin(pin);
                } else if (changingPin) {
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


            // Assigned here, before the listener can fire, because setPin, resetPin and shake all
            // use this view.
            mPinLockView = findViewById(R.id.pinlockView);

            mIndicatorDots = findViewById(R.id.indicator_dots);

            mPinLockView.attachIndicatorDots(mIndicatorDots);
            mPinLockView.setPinLockListener(mPinLockListener);
            mPinLockView.setPinLength(PIN_LENGTH);

        checkForFont();

    }
}
