package com.dorrivel.slidingmenu;

import android.os.Bundle;
import android.support.v4.app.IEventControl;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.dorrivel.android.MyApplication;

/**
 * Activity with a SlidingMenu: the content set by setContentView lies above, the view set by
 * setBehindContentView behind. Both must be set in onCreate; they are joined in onPostCreate.
 * It also tracks touches and can lock the back and menu keys, and registers itself with
 * MyApplication as the current activity.
 */
public class SlidingFragmentActivity extends SherlockFragmentActivity implements IEventControl {
	private SlidingMenu slidingMenu;
	private View behindView;
	private boolean touchingScreen = false;
	private boolean backKeyEnabled = true;
	private boolean menuKeyEnabled = true;
	private boolean touchScreenEnabled = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.onActivityCreate(this);
		// The menu must exist before any setBehindContentView call, so subclasses may make that
		// call only after super.onCreate.
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Done here, after the subclass's onCreate has called setContentView, because
		// attachToActivity moves the content view's first child.
		slidingMenu.attachToActivity(this);
	}

	@Override
	protected void onResume() {
		MyApplication.onActivityResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		MyApplication.onActivityDestroy(this);
		super.onDestroy();
	}

	public void setBehindContentView(int layoutResID) {
		// Inflated without a parent, so the layout params on the root of the XML are not applied.
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setBehindContentView(View view) {
		behindView = view;
		slidingMenu.setMenu(view);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Also searches the behind view, which joins the window only in onPostCreate.
	 */
	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		if (view == null && behindView != null) {
			view = behindView.findViewById(id);
		}
		return view;
	}

	/**
	 * Back closes an open menu first.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Masked so the pointer-index bits of multi-touch events do not hide DOWN, UP and CANCEL.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Tracked before the enabled check, so isTouchingScreen stays accurate while touch is
		// turned off.
		if (action == MotionEvent.ACTION_DOWN) {
			touchingScreen = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchingScreen = false;
		}
		// while touch is turned off, events are swallowed here
		if (!touchScreenEnabled) {
			return true;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// A locked key is swallowed on both down and up, so even Back no longer closes the menu in
		// onKeyUp.
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK && !backKeyEnabled)
				|| (event.getKeyCode() == KeyEvent.KEYCODE_MENU && !menuKeyEnabled)) {
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean isTouchingScreen() {
		return touchingScreen;
	}

	@Override
	public void enableBackKey(boolean enabled) {
		backKeyEnabled = enabled;
	}

	@Override
	public void enableMenuKey(boolean enabled) {
		menuKeyEnabled = enabled;
	}

	public void enableTouchScreen(boolean enabled) {
		touchScreenEnabled = enabled;
	}
}
