package com.dorrivel.android;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.actionbarsherlock.app.ActionBar;
import com.dorrivel.android.controls.MySearchView;
import com.dorrivel.android.framework.BaseFragment;
import com.dorrivel.android.framework.MainHomeFragment;
import com.dorrivel.android.framework.MenuActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.SessionManager;

import java.util.WeakHashMap;

/**
 * Main screen (launcher): the home grid, with the menu sliding in from the left and a search box,
 * menu button and logon icon in the action bar.
 */
public class ZJZBActivity extends MenuActivity {
	/**
	 * Set by a first back press; a second one while it is set leaves the app.
	 */
	boolean busy = false;
	MySearchView searchView;
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);

		// The home fragments reach this activity through BaseFragment.
		BaseFragment.init(getSupportFragmentManager(), this);
		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores it, and adding another would stack two home pages.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_content, new MainHomeFragment()).commit();
		}

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setCustomView(R.layout.actionbar_main);
		View bar = actionBar.getCustomView();
		// a tap on the bar outside the search box drops the search focus
		bar.setOnClickListener(new DelayedRefreshClickListener(this));
		bar.findViewById(R.id.menu).setOnClickListener(new MenuButtonClickListener(this));

		ImageView logonIcon = (ImageView) bar.findViewById(R.id.logon);
		logonIcon.setOnClickListener(new ProfileClickListener(this));
		LogonStateCallback logonState = new LogonStateCallback(this, logonIcon);
		SessionManager.addListener(logonState);
		if (ProfileStore.isLoggedIn()) {
			// The current session state is applied right away, not only on the next session event.
			logonState.onSessionUpdated();
		} else {
			logonState.onAnonymousSession();
		}

		searchView = (MySearchView) bar.findViewById(R.id.search);
		searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ClearFocusOnLayoutListener(this));
		searchView.setSuggestionsAdapter(new ContentSuggestionsAdapter(this, searchView, null,
				new WeakHashMap<String, Drawable.ConstantState>()));
		searchView.setOnSuggestionListener(new SearchSuggestionListener(this));
		searchView.setOnCloseListener(new SearchCloseListener(this));

		// menu entries in the behind view
		MenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);
		findViewById(R.id.setup).setOnClickListener(menuItemClickListener);
		findViewById(R.id.me).setOnClickListener(menuItemClickListener);
		findViewById(R.id.menuLogoff).setOnClickListener(menuItemClickListener);

		// offer the update when the client config names a newer version
		if (AppUtils.hasNewVersion()) {
			// The update offer is posted so that it runs after onCreate has returned.
			handler.post(new ResetAppStateRunnable(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The tips anchored to the search view look it up through AppUtils.
		AppUtils.setSearchView(searchView);
		// The action bar refresh is posted so that it runs after onResume has finished.
		handler.post(new RefreshActionBarRunnable(this));
	}

	/**
	 * The first back press only warns; a second one within two seconds leaves the app.
	 */
	@Override
	public void onBackPressed() {
		if (busy) {
			super.onBackPressed();
		} else {
			busy = true;
			AppUtils.showToast(this, "再按一次退出");
			// Only ClearBusyFlagRunnable resets busy, after 2000 ms.
			handler.postDelayed(new ClearBusyFlagRunnable(this), 2000);
		}
	}
}
