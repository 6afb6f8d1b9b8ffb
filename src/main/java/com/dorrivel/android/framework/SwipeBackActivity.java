/*
 * Base activity with a custom action bar title and back button, where a rightward fling closes the
 * screen like the back key. Every touch goes first to a gesture detector; only a qualifying fling
 * is consumed and everything else passes on. The parent's sliding menu is disabled, and a static
 * list finishes the oldest instance once more than ten are open.
 */
package com.dorrivel.android.framework;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.dorrivel.android.R;
import com.dorrivel.slidingmenu.SlidingFragmentActivity;

import java.util.LinkedList;

public class SwipeBackActivity extends SlidingFragmentActivity implements
		GestureDetector.OnGestureListener
{
	/**
	 * Shared by all instances in the process; each adds itself in onCreate and leaves in
	 * onDestroy.
	 */
	protected static LinkedList<Activity> activityStack = new LinkedList<Activity>();
	
	protected TextView titleView;
	protected TextView backView;
	private boolean swipeEnabled = true;
	private int swipeThresholdPx;
	/**
	 * Default minimum rightward fling distance in dp, converted to pixels in onCreate; 120 dp at
	 * density 2.0 is 240 px.
	 */
	private static int swipeThresholdDp = 120;
	private GestureDetector gestureDetector;
	
	private void setupActionBar()
	{
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_other);
		titleView = (TextView) actionBar.getCustomView().findViewById(R.id.title);
		backView = (TextView) actionBar.getCustomView().findViewById(R.id.back);
		backView.setOnClickListener(new BackClickListener(this));
	}
	
	@Override
	public void setTitle(CharSequence t)
	{
		// Writes to the custom title view, so it only works after onCreate has run setupActionBar.
		titleView.setText(t);
	}

	@Override
	public void setTitle(int t)
	{
		titleView.setText(t);
	}

	public CharSequence getBackText()
	{
		return backView.getText();
	}

	public void setSwipeThresholdDp(int dp)
	{
		// Converts at call time, so 80 dp at density 1.5 gives 120 px; the static default for
		// later activities is left unchanged.
		swipeThresholdPx = (int) (dp * getResources().getDisplayMetrics().density);
	}
	
	public void setSwipeEnabled(boolean enabled)
	{
		swipeEnabled = enabled;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Every event reaches the detector first. It reports true only through onFling, because
		// the other callbacks here return false, and such events never reach child views.
		if (gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		else
		{
			return super.dispatchTouchEvent(event);
		}
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		final boolean right;
		// With a 240 px threshold, a fling 300 px right and 100 px down closes the screen; a fling
		// 300 px left, or 200 px right and 300 px down, does not.
		if (swipeEnabled && e2.getX() - e1.getX() > swipeThresholdPx &&
				Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY()))
		{
			onBackPressed();
			right = true;
		}
		else
		{
			right = false;
		}
		return right;
	}

	@Override
	public boolean onDown(MotionEvent e)
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY)
	{
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e)
	{
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is added, so this comes before
		// super.onCreate.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
		{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		
		super.onCreate(savedInstanceState);
		
		// An empty behind view with sliding disabled means the sliding menu never appears on these
		// screens.
		setBehindContentView(new View(this));
		this.getSlidingMenu().setSlidingEnabled(false);
		
		setupActionBar();
		
		gestureDetector = new GestureDetector(this, this);
		// Every instance starts from the static default; setSwipeThresholdDp called after this
		// overrides it.
		swipeThresholdPx = (int) (swipeThresholdDp * getResources().getDisplayMetrics().density);
		
		// Checked before adding: with 11 listed, the oldest is finished and removed before this
		// one joins, so at most 11 stay listed.
		if (activityStack.size() > 10)
		{
			Activity act = activityStack.remove(0);
			act.finish();
		}
		activityStack.addLast(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// For an activity already dropped by the cap, remove finds nothing and the list is
		// unchanged.
		activityStack.remove(this);
	}
}
