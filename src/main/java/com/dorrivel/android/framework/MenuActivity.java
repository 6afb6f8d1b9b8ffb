/*
 * An activity base that sets up a sliding side menu and two share buttons. It also registers the
 * app with the WeChat API when the installed client reports a high enough API level. The sliding
 * menu is handed to BaseFragment so fragments can reach it.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorrivel.android.R;
import com.dorrivel.android.controls.OnKeyboardChangedListener;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.slidingmenu.SlidingMenu;
import com.dorrivel.slidingmenu.SlidingFragmentActivity;

import java.util.ArrayList;

public class MenuActivity extends SlidingFragmentActivity {
	private Menu menu;
	private ArrayList<OnKeyboardChangedListener> keyboardListeners;
	private IWXAPI wxApi;

	/**
	 * Reports BaseFragment's tracking flag as the logged-in state.
	 */
	protected boolean isLoggedIn() {
		return BaseFragment.isTrackingEnabled();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this,
				"YOUR_WECHAT_APP_ID", false);
		// Registration happens only when the client reports an API level at or above this
		// threshold.
		if (wxApi.getWXAppSupportAPI() >= 553779201) {
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}

		// set the menu content view
		setBehindContentView(R.layout.menu_frame);

		// customize the SlidingMenu
		SlidingMenu sm = getSlidingMenu();
		BaseFragment.setSlidingMenu(sm);
		sm.setShadowWidthRes(R.dimen.shadow_width);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow_left);
		sm.setTouchModeBehind(0);
		sm.setBehindScrollScale(0.33f);
		// The menu takes three fifths of the display width in integer arithmetic, e.g. a 720-pixel
		// display gives 432.
		sm.setBehindWidth(AppUtils.getDisplayWidth() * 3 / 5);
		sm.setTouchModeAbove(1);
		sm.setFadeDegree(0);
		sm.setOnOpenListener(new MenuOpenListener(this));
		keyboardListeners = new ArrayList<OnKeyboardChangedListener>();

		// set up share buttons
		TextView button = (TextView) findViewById(R.id.sharetowxf);
		// Each share button is optional in the layout, so a missing one is skipped.
		if (button != null) {
			button.setOnClickListener(new ShareDefaultClickListener(this));
		}
		button = (TextView) findViewById(R.id.sharetowx);
		if (button != null) {
			button.setOnClickListener(new ShareAltClickListener(this));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.menu = menu;
		return super.onCreateOptionsMenu(menu);
	}
}
