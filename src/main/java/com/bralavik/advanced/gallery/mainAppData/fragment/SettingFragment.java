/*
 * Settings screen that turns taps into actions: opening other screens, choosing and saving a
 * slideshow effect, sharing the app, rating it and opening a web page. onCreateView inflates the
 * layout, shows the saved effect name and makes the fragment the click listener of each tappable
 * view, so every tap lands in onClick, which branches on the view id. Screen launches go through
 * the shared intentMain field, which a branch fills just before CallAct1 starts it. The effect
 * name is kept under "Slidshow_Effect" in the "GalleryPrefs" preferences, read on creation and
 * written by the effect dialog's callback.
 */
package com.bralavik.advanced.gallery.mainAppData.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bralavik.advanced.gallery.R;
import com.bralavik.advanced.gallery.mainAppData.activity.MemoriesActivity;
import com.bralavik.advanced.gallery.mainAppData.activity.SlideShowActivity;
import com.bralavik.advanced.gallery.mainAppData.dialog.SlideShowEffect;
import com.bralavik.advanced.gallery.mainAppData.duplacate_images.activity.GroupActivity;
import com.bralavik.advanced.gallery.mainAppData.storymaker.utils.Utils;
import com.bralavik.advanced.gallery.mainAppData.vault.activity.SplashActivity;

public class SettingFragment extends Fragment implements View.OnClickListener {

    ImageView backButton;
    RelativeLayout slideshowEffectLayout, duplicatePhotoLayout, shareLayout, mRelMoreApp, rateUsLayout, vaultLayout;
    TextView titleText, effectNameText, previewText, subtitleText;
    SharedPreferences preferences;
    /**
     * Set by whichever onClick branch opens a screen and started by CallAct1; it only ever holds
     * the latest such intent.
     */
    Intent intentMain;
    @Override
    public void onClick(View v) {
        // The outer catch prints and swallows what any branch throws, such as a null pointer from
        // getActivity() once the fragment is detached, so the exception does not leave the click
        // handler.
        try {
            int id = v.getId();
            if (id == R.id.mRelVault) {
                Log.e("Tag","relvalutcalled");
                intentMain = new Intent(getActivity(), SplashActivity.class);
                CallAct1();

            } else if (id == R.id.tv_memoriestext) {
                intentMain = new Intent(getActivity(), MemoriesActivity.class);
                CallAct1();

            } else if (id == R.id.rl_duplacate_photo) {
                intentMain = new Intent(getActivity(), GroupActivity.class);
                CallAct1();

            } else if (id == R.id.mRelMoreApp) {
                // The page opens only when a network is active or connecting; otherwise a short
                // toast is shown.
                if (isOnline()) {
                    startPrivacyPolicy();
                } else {
                    Toast.makeText(getActivity(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            } else if (id == R.id.tv_preview) {
                try {
                    intentMain = new Intent(getActivity(), SlideShowActivity.class);
                    intentMain.putExtra("Drawable",true);
                    intentMain.putExtra("Moment_Fragment",false);
                    CallAct1();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else if (id == R.id.rl_slideshow_effect) {
                try {
                    // Runs when the user picks an effect: it stores the name and shows it in
                    // effectNameText, so the row matches what onCreateView reads back next time.
                    SlideShowEffect slideShowEffect = new SlideShowEffect(new SlideShowEffect.OnEffectListener() {
                        @Override
                        public void SelectEffect(View view, Dialog dialog, String EffectName) {
                            try {
                                preferences = getActivity().getSharedPreferences("GalleryPrefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor Edit;
                                Edit = preferences.edit();
                                Edit.putString("Slidshow_Effect", EffectName);
                                // apply() writes to disk in the background, but the in-memory
                                // preferences already hold the new name, so a later read sees it.
                                Edit.apply();
                                effectNameText.setText(EffectName);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Dismissal sits outside the try, so the dialog closes even when
                            // saving the choice fails.
                            dialog.dismiss();
                        }
                    });

                    slideShowEffect.show(getFragmentManager(), "");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            } else if (id == R.id.rltv_Share) {
                shareApp();

            } else if (id == R.id.rltv_rateus) {
                try {
                    // The market: URI needs a store app to handle it; if none can, startActivity
                    // throws and the catch only prints the trace, so nothing visible happens.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.iv_back) {
                getActivity().onBackPressed();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * False when there is no active network, since getActiveNetworkInfo() then returns null; a
     * network that is still connecting counts as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gallery_activity_settings, container, false);
        backButton = view.findViewById(R.id.iv_back);
        slideshowEffectLayout = view.findViewById(R.id.rl_slideshow_effect);
        effectNameText = view.findViewById(R.id.tv_effect_name);
        previewText = view.findViewById(R.id.tv_preview);
        duplicatePhotoLayout = view.findViewById(R.id.rl_duplacate_photo);
        subtitleText = view.findViewById(R.id.tv_subtitle);
        shareLayout = view.findViewById(R.id.rltv_Share);
        mRelMoreApp = view.findViewById(R.id.mRelMoreApp);
        rateUsLayout = view.findViewById(R.id.rltv_rateus);
        titleText = view.findViewById(R.id.mTxtTitle);
        vaultLayout = view.findViewById(R.id.mRelVault);
        vaultLayout.setOnClickListener(SettingFragment.this);

        titleText.setTypeface(Utils.getTitleTypeface(getActivity()));


        try {
            preferences = getActivity().getSharedPreferences("GalleryPrefs", Context.MODE_PRIVATE);
            // Shows "Random" when no effect has been saved yet; if reading fails, the text keeps
            // its layout value.
            effectNameText.setText(preferences.getString("Slidshow_Effect", "Random"));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        backButton.setOnClickListener(this);
        slideshowEffectLayout.setOnClickListener(this);
        previewText.setOnClickListener(this);
        duplicatePhotoLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        mRelMoreApp.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        // The memories text has no field, so it is looked up and wired in one step.
        view.findViewById(R.id.tv_memoriestext).setOnClickListener(this);

        return view;
    }

    public void shareApp() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Gallery");
            // Body is the app name followed by a store link built from this app's package id,
            // separated by blank lines.
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\n Gallery" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "\n\n");
            // createChooser makes the system show its picker, titled "choose one", even when a
            // default app for plain text is set.
            this.startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void startPrivacyPolicy() {
        // The address comes from a string resource; if no app can view it, the exception is caught
        // by onClick's outer try.
        Uri uri = Uri.parse(getString(R.string.privacy_policy_url));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }
    private void CallAct1() {
        // Starts whatever intentMain holds, so callers must assign it first.
        startActivity(intentMain);
    }
}
