/*
 * Lays out the month dialog once. After the first layout pass it unregisters itself and moves the
 * year or month spinner by setting its left margin. It then posts HideKeyboardTask2 to run 50 ms
 * later.
 */
package com.dorrivel.android.framework.profile;

import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

class KeyboardHideParams implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final ProfileEditFragment fragment;
	final RelativeLayout layout;
	final boolean showYear;
	final LinearLayout yearLayout, monthLayout;
	
	KeyboardHideParams(ProfileEditFragment fragment, RelativeLayout layout, boolean showYear, LinearLayout yearLayout, LinearLayout monthLayout) {
		this.fragment = fragment;
		this.layout = layout;
		this.showYear = showYear;
		this.yearLayout = yearLayout;
		this.monthLayout = monthLayout;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		// showYear carries addWorkExp. With the year spinner shown, its right edge sits 20 px left
		// of centre; otherwise the lone month spinner is centred. For example, a 600 px layout and
		// a 100 px month spinner give a margin of 250.
		if (showYear) {
			int left = layout.getMeasuredWidth() / 2 - yearLayout.getMeasuredWidth() - 20;
			((ViewGroup.MarginLayoutParams)yearLayout.getLayoutParams()).leftMargin = left;
			yearLayout.requestLayout();
		} else {
			int left = layout.getMeasuredWidth() / 2 - monthLayout.getMeasuredWidth() / 2;
			((ViewGroup.MarginLayoutParams)monthLayout.getLayoutParams()).leftMargin = left;
			monthLayout.requestLayout();
		}
		(new Handler()).postDelayed(new HideKeyboardTask2(this), 50);
	}

}
