/*
 * Middle step of the add-skill tip chain. It checks that the tip is still wanted, scrolls the
 * detail view to the top, then posts TipShowRunnable.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.support.v4.app.IEventControl;
import android.widget.ScrollView;

import com.dorrivel.android.R;

class TipScrollRunnable implements Runnable {
	final TagTipLayoutListener owner;

	TipScrollRunnable(TagTipLayoutListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Stops if the owner's activity is no longer on top, the user is touching the screen, or
		// the tipAddSkill counter shows a successful earlier display.
		if (AppUtils.getTopActivity() != owner.view.getContext()
		 || ((IEventControl) AppUtils.getTopActivity()).isTouchingScreen()
		 || ProfileStore.getIntSetting("tipAddSkill", 0) >= 1) {
			return;
		}
		
		int delay = 0;
		ScrollView sv = (ScrollView) owner.targetView.findViewById(R.id.detail_scroll_view);
		if (sv.getScrollY() != 0) {
			if (((IEventControl) AppUtils.getTopActivity()).isTouchingScreen()) {
				return;
			}
			sv.scrollTo(0, 0);
			// After a scroll the tip is shown 50 ms later. An unscrolled view shows it with no
			// delay.
			delay = 50;
		}
		new Handler().postDelayed(new TipShowRunnable(this), delay);
	}
}
