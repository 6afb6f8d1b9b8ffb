/*
 * Shows the recommendation share dialog over the fragment's root view when no tip window is open.
 * Both share options are wired to one ShareOptionClickListener.
 */
package com.dorrivel.android.framework.profile;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class ShareMenuClickListener implements View.OnClickListener {

	final RecommendFragment host;
	final View anchor;
	
	ShareMenuClickListener(RecommendFragment host, View anchor) {
		this.host = host;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		// While AppUtils.tipWindow is non-null, the click does nothing.
		if (AppUtils.tipWindow == null) {
			PopupWindow wait = AppUtils.showPopupWindow(anchor, R.layout.user_recommend_share_dialog,
					null);
			View myView = wait.getContentView();
			// The listener is also stored on the fragment as shareClickListener, replacing the one
			// from any earlier open.
			host.shareClickListener = new ShareOptionClickListener(this);
			myView.findViewById(R.id.sharetowxf).setOnClickListener(host.shareClickListener);
			myView.findViewById(R.id.sharetowx).setOnClickListener(host.shareClickListener);
			wait.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
		}

	}
}
