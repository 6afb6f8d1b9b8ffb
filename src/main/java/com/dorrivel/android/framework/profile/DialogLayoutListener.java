/*
 * Runs once after the date dialog's first layout. It moves the visible spinner toward the middle
 * of the dialog, then posts HideSoftInputRunnable 50 ms later to hide the soft keyboard for the
 * spinner fields.
 */
package com.dorrivel.android.framework.profile;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class DialogLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final ProfileFragment owner;
	final LinearLayout monthLayout, yearLayout;
	final RelativeLayout dialogLayout;
	final boolean isChooseYear;

	DialogLayoutListener(ProfileFragment owner, RelativeLayout dialogLayout,
			boolean isChooseYear, LinearLayout yearLayout,
			LinearLayout monthLayout) {
		this.owner = owner;
		this.dialogLayout = dialogLayout;
		this.isChooseYear = isChooseYear;
		this.yearLayout = yearLayout;
		this.monthLayout = monthLayout;
	}

	@Override
	public void onGlobalLayout() {
		// The listener is removed first because requestLayout below starts another global layout,
		// which would otherwise run this again and again.
		dialogLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// A spinner missing from the system layout is left alone.
		if (isChooseYear && yearLayout != null) {
			// Places the year spinner's right edge 20 px left of the centre, leaving the month
			// beside it. For example, dialog width 600 and spinner width 150 give 300 - 150 - 20 =
			// 130.
			int nLeft = dialogLayout.getMeasuredWidth() / 2
					- yearLayout.getMeasuredWidth() - 20;
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) yearLayout
					.getLayoutParams();
			mlp.leftMargin = nLeft;
			yearLayout.requestLayout();
		} else if (!isChooseYear && monthLayout != null) {
			// Centres the month spinner when it is shown alone: dialog width 600 and spinner width
			// 120 give 300 - 60 = 240.
			int nLeft = dialogLayout.getMeasuredWidth() / 2
					- monthLayout.getMeasuredWidth() / 2;
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) monthLayout
					.getLayoutParams();
			mlp.leftMargin = nLeft;
			monthLayout.requestLayout();
		}
		new Handler().postDelayed(new HideSoftInputRunnable(this), 50);
	}
}
