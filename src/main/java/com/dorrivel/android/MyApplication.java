package com.dorrivel.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionManager;
import com.dorrivel.android.tools.StatsReporter;

/**
 * The application: gives the app context to the static helpers, starts them once, and keeps the
 * activity currently on top.
 */
public class MyApplication extends Application {
	private static MyApplication instance;
	private static Activity currentActivity;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first: the helpers read resources through it, some already in static initialisers.
		instance = this;
		ProfileStore.init();
		ResponseCache.init();
		StatsReporter.init();
		SessionManager.init();
		AppUtils.initLogoMaps();
	}

	/**
	 * All three getters return the same object, which is null until onCreate has run.
	 */
	public static MyApplication getInstance() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	/**
	 * An activity counts as current from its creation, even before it resumes.
	 */
	public static void onActivityCreate(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * The resumed activity is on top; the helpers' views and context follow it.
	 */
	public static void onActivityResume(Activity activity) {
		currentActivity = activity;
		AppUtils.initActivity(activity);
	}

	/**
	 * Forgets the activity only if it is still the current one.
	 */
	public static void onActivityDestroy(Activity activity) {
		// This identity check matters because an old activity may be destroyed after a newer one
		// is already on top; without it that newer one would be forgotten.
		if (currentActivity == activity) {
			currentActivity = null;
		}
	}
}
