/*
 * Builds the settings screen from a preference XML, swaps the action bar for a custom bar whose
 * back view closes the screen, and routes item changes and taps to two handler objects. A
 * background CacheSizeTask posts the cache size to a SetupHandler, which stores cacheSize and
 * shows it in the clear-cache title. PreferenceClickHandler later reads cacheSize, and
 * CacheClearTask reports through the same handler. A rightward fling closes the screen, and key
 * locks and touch state are exposed through the IEventControl methods.
 */
package com.dorrivel.android.framework.setup;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.IEventControl;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.dorrivel.android.MyApplication;
import com.dorrivel.android.R;

/**
 * 设置功能呀亲!
 */
public class SetupActivity extends SherlockPreferenceActivity  implements GestureDetector.OnGestureListener, IEventControl {
	/**
	 * Last reported cache size in MB. It is 0.0f until the size task reports and is reset to 0
	 * after a successful clear.
	 */
	float cacheSize = 0.0f;
	/**
	 * Created in onCreate before the size thread starts, so background tasks find it set.
	 */
	Handler handler;
	private GestureDetector gestureDetector;
	/**
	 * True between a first-pointer down and a final up or cancel; read through isTouchingScreen.
	 */
	private boolean touchingScreen = false;
	/**
	 * Changed by enableBackKey and enableMenuKey and checked in dispatchKeyEvent.
	 */
	private boolean backKeyEnabled = true;
	private boolean menuKeyEnabled = true;

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits. Only the first finger down and the last finger up
		// change touchingScreen, because extra fingers give POINTER_DOWN or POINTER_UP.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (action == MotionEvent.ACTION_DOWN) {
			touchingScreen = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchingScreen = false;
		}
		// The detector sees every event first. When it consumes one, as with a qualifying fling,
		// the event never reaches the preference list.
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}else{
			return super.dispatchTouchEvent(event);
		}
	}

	/**
	 * A locked back or menu key is swallowed here, e.g. while a forced update dialog shows.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backKeyEnabled)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_MENU && !menuKeyEnabled)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public boolean isTouchingScreen() {
		return touchingScreen;
	}

	public void enableBackKey(boolean enabled) {
		backKeyEnabled = enabled;
	}

	public void enableMenuKey(boolean enabled) {
		menuKeyEnabled = enabled;
	}

	private void setupActionBar() {
		ActionBar ab = getSupportActionBar();
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		ab.setCustomView(R.layout.actionbar_other);
		((TextView)ab.getCustomView().findViewById(R.id.title)).setText(R.string.pref_settings);
		ab.getCustomView().findViewById(R.id.back).setOnClickListener(new BackClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate so the window is built with it.
		setTheme(R.style.SetupActivityTheme);
	
		// Before Honeycomb the title bar is removed here; the request must come before
		// super.onCreate sets up the window content.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		super.onCreate(savedInstanceState);
		MyApplication.onActivityCreate(this);
		
		// Preferences must be loaded before the findPreference calls below, which otherwise return
		// null and throw on the listener calls.
		addPreferencesFromResource(R.xml.pref);
		setupActionBar();

		PreferenceChangeHandler changeHandler = new PreferenceChangeHandler(this);
		PreferenceClickHandler clickHandler = new PreferenceClickHandler(this);
		
		gestureDetector = new GestureDetector(this);

		// The two checkbox items get both listeners. The change handler stores the value first,
		// and the click handler stores it again.
		findPreference("downloadImage").setOnPreferenceChangeListener(changeHandler);
		findPreference("downloadImage").setOnPreferenceClickListener(clickHandler);

		findPreference("notSaveSearchRecent").setOnPreferenceChangeListener(changeHandler);
		findPreference("notSaveSearchRecent").setOnPreferenceClickListener(clickHandler);

		findPreference("clearCache").setOnPreferenceClickListener(clickHandler);
		findPreference("about").setOnPreferenceClickListener(clickHandler);
		findPreference("marketReviews").setOnPreferenceClickListener(clickHandler);
		findPreference("shareApp").setOnPreferenceClickListener(clickHandler);
		findPreference("newVersion").setOnPreferenceClickListener(clickHandler);
		findPreference("feedback").setOnPreferenceClickListener(clickHandler);
		findPreference("notSaveSearchRecent").setOnPreferenceClickListener(clickHandler);
		findPreference("help").setOnPreferenceClickListener(clickHandler);

		// The handler is built on the UI thread, so messages posted by the background tasks are
		// handled there.
		handler = new SetupHandler(this);
		// The size is measured off the UI thread, and the result arrives later as message 3.
		new Thread(new CacheSizeTask(this)).start();
	}

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	public void onDestroy() {
		MyApplication.onActivityDestroy(this);
		super.onDestroy();
	}
	

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		MyApplication.onActivityResume(this);
		super.onResume();
	}

	public boolean onDown(MotionEvent event) {
		return false;
	}

	/**
	 * A fling closes the screen when its rightward distance exceeds its vertical distance. For
	 * example, 200 px right and 50 px down closes it, while 200 px left, or 40 px right and 60 px
	 * down, does not.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// 向右滑动时返回
		float x = e2.getX() - e1.getX();
		float y = Math.abs(e2.getY() - e1.getY());
		if (x > y) {
			onBackPressed();
			return true;
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
