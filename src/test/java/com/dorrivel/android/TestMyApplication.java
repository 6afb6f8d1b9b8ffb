package com.dorrivel.android;

import android.provider.Settings;

/**
 * Robolectric starts this in place of MyApplication (its "Test" name rule): a device has an
 * ANDROID_ID, Robolectric's settings have none, so one is given before the app starts.
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		super.onCreate();
	}
}
