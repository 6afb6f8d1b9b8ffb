/*
 * Shows the detail page for one tag, with a filter panel in a sliding menu behind the content. The
 * launching intent supplies the layout, the ids of the loading, failed and content views, the tag
 * type and name, and an optional httpUrl whose load starts in onCreate through TagSearchCallback.
 * onPause finishes the stats event, cancels the load and unregisters the accelerometer listener.
 * onResume starts a new stats event, calls contentLoader.onEnter or restarts a cancelled load, and
 * registers the listener again.
 */
package com.dorrivel.android.framework;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorrivel.android.BaseDetailPage;
import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.StatsReporter;
import com.dorrivel.slidingmenu.SlidingMenu;

public class TagDetailActivity extends SwipeBackActivity {
	BaseDetailPage contentLoader = null;

	View loadingView;
	View failedView;
	View contentView;
	String pendingUrl;
	Integer tagType;
	private String tagName;
	private StatsReporter tagTracker = null;
	private HttpTask loadTask = null;
	SensorEventListener sensorListener = null;

	private View filterRoot = null;
	private boolean menuOpen = false;
	final Runnable loadRunnable = new ShowTagContentTask(this);

	final void registerSensor()
	{
		SensorManager sensorManager;
		Sensor accelerometer;
		
		sensorManager = AppUtils.getSensorManager();
		if (sensorManager != null)
		{
			accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// Registered at SENSOR_DELAY_NORMAL; onPause removes it again through
			// unregisterSensor, so the listener is not kept while the page is paused.
			sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	public void loadHttpData(){
		String url = getIntent().getStringExtra("httpUrl");
		if (url != null) {
			loadTask = new HttpTask(null, new TagSearchCallback(this));
			// Kept in loadTask so that onPause can cancel it and onResume can detect the
			// cancellation and start over.
			loadTask.start(new String[] { getIntent().getStringExtra("httpUrl") });
		}
	}
	
	final void setMenuOpen(boolean open)
	{
		menuOpen = open;
	}

	public void unregisterSensor()
	{
		SensorManager sensorManager;
		sensorManager = AppUtils.getSensorManager();
		if (sensorManager != null && sensorListener != null)
			sensorManager.unregisterListener(sensorListener);
	}

	@Override
	public void onBackPressed() {
		// While a tip window is showing, Back only dismisses it and clears the shared reference;
		// the page stays open.
		if (AppUtils.tipWindow != null) {
			AppUtils.tipWindow.dismiss();

			AppUtils.tipWindow = null;

			return;
		}

		String pageName = getBackText().toString();
		// Going back to the main page or the competitiveness page empties the whole activityStack;
		// otherwise only this activity is removed from it.
		if (pageName.equals(getString(R.string.page_name_main))
				|| pageName.equals(getString(R.string.myCompetitiveness))) {
			activityStack.clear();
		} else if (activityStack.size() > 0) {
			activityStack.remove(this);
		}
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstance) {
		TextView menuView;

		// requestWindowFeature must be called before any content is set, so on versions below
		// Honeycomb the title bar is dropped before super.onCreate.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		// call super
		super.onCreate(savedInstance);
		// set content view
		setContentView(getIntent().getIntExtra("layoutId", 0));
		// set filter view
		setBehindContentView(R.layout.detail_filter);
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(R.dimen.filter_shadow_width);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow_right);
		sm.setMode(1);
		sm.setTouchModeBehind(0);
		sm.setBehindScrollScale(0.33f);
		// The filter panel takes four fifths of the display width, multiplying before dividing so
		// integer division loses less: a 1080-pixel display gives 864.
		sm.setBehindWidth(AppUtils.getDisplayWidth() * 4 / 5);
		sm.setTouchModeAbove(2);
		sm.setFadeDegree(0);
		sm.setOnOpenedListener(new TagMenuOpenListener(this));
		sm.setOnClosedListener(new TagMenuCloseListener(this));

		pendingUrl = null;
		sensorListener = null;

		failedView = null;

		tagType = getIntent().getIntExtra("tagType", 0);
		tagName = getIntent().getStringExtra("tagName");

		filterRoot = findViewById(R.id.detail_filter_root);

		// Load http data for detail view
		loadingView = findViewById(getIntent().getIntExtra(
				"onloadingResourceId", 0));

		loadHttpData();
		// Each of the three view lookups uses an id from the intent and may find no view, so each
		// result is null-checked.
		if (loadingView != null)
			loadingView.setVisibility(View.VISIBLE);

		// hide the loading failed view
		failedView = findViewById(getIntent().getIntExtra(
				"loadingfailedResourceId", 0));
		if (failedView != null)
			failedView.setVisibility(View.INVISIBLE);

		// hide the content view until the data arrives
		contentView = findViewById(getIntent()
				.getIntExtra("contentResourceId", 0));
		if (contentView != null)
		{
			contentView.setVisibility(View.INVISIBLE);
			
			// mark the content view as alive
			contentView.setTag(true);
		}

		menuView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.menu1);
		menuView.setText("主页");
		menuView.setVisibility(View.VISIBLE);
		menuView.setOnClickListener(new FinishAllClickListener(this));

		menuView = (TextView) getSupportActionBar().getCustomView()
				.findViewById(R.id.menu2);
		menuView.setText("");
		menuView.setCompoundDrawablesWithIntrinsicBounds(getResources()
				.getDrawable(R.drawable.ic_calc), null, null, null);
		menuView.setVisibility(View.VISIBLE);
		menuView.setOnClickListener(new ProfileClickListener(this));

		setTitle(AppUtils.getCategoryName(tagType));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// mark the content view as no longer alive
		if (contentView != null)
			contentView.setTag(false);
	}

	@Override
	public void onPause() {
		super.onPause();

		if (tagTracker != null) {
			tagTracker.finishEvent(tagName);
			// Dropping the tracker lets onResume start a fresh StatsReporter for each period the
			// page is visible.
			tagTracker = null;
		}

		if (contentLoader != null) {
			contentLoader.onExit();
		}
		if (loadTask != null)
			loadTask.cancel(true);

		unregisterSensor();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Without a non-empty tag name, onResume returns early: no stats event is started and the
		// sensor listener is not registered.
		if (tagName == null || tagType == null || tagName.isEmpty())
			return;
		tagTracker = new StatsReporter(1221, tagType, tagName);

		if (contentView != null) {
			if (pendingUrl != null) {
				if (contentLoader != null)
					contentLoader.onEnter();
			} else {
				// reload if the load task was cancelled
				if (loadTask != null && loadTask.isCancelled())
					loadHttpData();
			}
		}

		registerSensor();
	}
}
