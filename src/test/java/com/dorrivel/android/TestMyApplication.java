package com.dorrivel.android;

import android.provider.Settings;

import com.dorrivel.android.tools.StatsReporter;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Robolectric starts this in place of MyApplication (its "Test" name rule): a device has an
 * ANDROID_ID, Robolectric's settings have none, so one is given before the app starts. A device
 * runs one process at a time, so the upload loop of the app that ran before ends first, and the
 * new one starts as in a new process, its back-off at 1 and the saved queue not yet read.
 */
public class TestMyApplication extends MyApplication {
	@Override
	public void onCreate() {
		// Set before super.onCreate so the app finds an id when it starts.
		Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		try {
			for (Thread before : Thread.getAllStackTraces().keySet()) {
				// An upload loop's thread is recognised by StatsUploadTask appearing anywhere in
				// its stack.
				if (!Arrays.toString(before.getStackTrace()).contains("StatsUploadTask")) continue;
				while (before.isAlive()) { // its start delay ignores one interruption, its interval ends it
					before.interrupt();
					// Interrupts again every 20 ms until the thread has ended.
					before.join(20);
				}
				for (String name : new String[] { "failureCount", "queueRestored" }) {
					Field field = StatsReporter.class.getDeclaredField(name);
					field.setAccessible(true);
					// The reset values for the new app: failureCount 1 and queueRestored false.
					field.set(null, name.equals("failureCount") ? (Object) 1 : false);
				}
			}
		} catch (ReflectiveOperationException | InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Runs last, so the old loop is gone and the statics are reset before this app starts its
		// own.
		super.onCreate();
	}
}
