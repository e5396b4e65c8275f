package com.bralavik.advanced.gallery.mainAppData.vault.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The vault's entry: opens the PIN screen and closes.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, PinActivity.class));
        // This finishes at once, so Back from the PIN screen does not land on this blank activity.
        finish();
    }
}
