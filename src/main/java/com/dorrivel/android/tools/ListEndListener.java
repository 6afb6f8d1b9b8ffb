/*
 * Reacts to the list reaching its end by posting a TipSearchMoreRunnable; that runnable bumps
 * tipSearchMore only when the tip actually appears, so later list ends keep trying until it has
 * been shown.
 */
package com.dorrivel.android.tools;

import android.os.Handler;

import com.dorrivel.android.controls.OnEventListener;

class ListEndListener implements OnEventListener {
	final ListEndRunnable runnable;

	ListEndListener(ListEndRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onEvent() {
		// 已经弹过一次，则不再提示
		int oldVal = ProfileStore.getIntSetting("tipSearchMore", 0);
		if (oldVal < 1) {
			// 列表到底，延迟弹出搜索提示
			Handler handler = new Handler();
			handler.postDelayed(new TipSearchMoreRunnable(this), 100);
		}
	}
}
