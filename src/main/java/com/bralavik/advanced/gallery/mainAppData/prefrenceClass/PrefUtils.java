package com.bralavik.advanced.gallery.mainAppData.prefrenceClass;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {
	private static final String PREF_NAME = "Gallery";
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
	private Context _context;
	private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private int PRIVATE_MODE = Context.MODE_PRIVATE;

	public PrefUtils(Context context) {
		this._context = context;
		// The "Gallery" file is readable only by this app.
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	//Whether this is the first launch
	public boolean isFirstTimeLaunch() {
		// Defaults to true, so a fresh install with no stored value reports a first launch.
		return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

	//Store whether the next launch counts as the first
	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		// commit() writes synchronously and blocks until the value is on disk, unlike apply().
		editor.commit();
	}
}
