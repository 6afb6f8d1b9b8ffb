/*
 * Shows the search-more tip only while the list's activity is on top and TipGate is not blocking;
 * showTipWindow is reached only after both checks pass, and only when it reports success is the
 * count raised by one and showKeyboardDelayed called for the search view's text field.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.TipGate;

class TipSearchMoreRunnable implements Runnable {
	final ListEndListener listener;

	TipSearchMoreRunnable(ListEndListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (AppUtils.getTopActivity() == listener.runnable.listView.getContext() && !TipGate.getInstance().isBlocked()
				&& AppUtils.showTipWindow(AppUtils.getSearchView(), R.layout.tip_search_more, R.id.closeBtn, true,
						"tipSearchMore", null, true)) {
			// 记录弹窗次数
			ProfileStore.putIntSetting("tipSearchMore", ProfileStore.getIntSetting("tipSearchMore", 0) + 1);
			AppUtils.showKeyboardDelayed(AppUtils.getSearchView().getEditText(), 8);
		}
	}
}
