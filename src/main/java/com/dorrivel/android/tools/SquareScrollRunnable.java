/*
 * Scrolls the detail scroll view to the top, then posts TipClickJobtitleTask. It gives up if the
 * owner's activity is no longer on top, or if the view is scrolled while the user is touching the
 * screen.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.support.v4.app.IEventControl;
import android.widget.ScrollView;

import com.dorrivel.android.R;

class SquareScrollRunnable implements Runnable {
	final SquareLayoutListener owner;

	SquareScrollRunnable(SquareLayoutListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (AppUtils.getTopActivity() != owner.view.getContext()) {
			return;
		}
		
		int delay = 0;
		ScrollView sv = (ScrollView) owner.targetView.findViewById(R.id.detail_scroll_view);
		if (sv.getScrollY() != 0) {
			if (((IEventControl) AppUtils.getTopActivity()).isTouchingScreen()) {
				return;
			}
			sv.scrollTo(0, 0);
			// After a scroll, the next task runs 50 ms later. Without a scroll it is posted with
			// no delay.
			delay = 50;
		}
		new Handler().postDelayed(new TipClickJobtitleTask(this), delay);
	}
}
