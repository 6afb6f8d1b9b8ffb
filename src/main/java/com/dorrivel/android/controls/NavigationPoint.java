/*
 * Shows a row of page-indicator dots as plain Views in a horizontal LinearLayout. Count, dot size,
 * margin and the two background drawables come from XML attributes. buildDots recreates all dots
 * with the normal drawable, and setCurrentPos moves the selected drawable from the previous dot to
 * the new one.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrivel.android.R;

/**
 * 滑动引导点
 */
public class NavigationPoint extends LinearLayout {

	private int count;
	private int currentPos;

	private int dotSize;
	private int dotMargin;

	private int selectedRes;
	private int normalRes;

	/**
	 * Built from code alone, nothing is read from XML: size, margin and drawables stay 0 and no
	 * dot exists until setCount.
	 */
	public NavigationPoint(Context context) {
		super(context);
		init();
	}

	public NavigationPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
		readAttributes(attrs);
		buildDots();
	}

	public NavigationPoint(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
		readAttributes(attrs);
		buildDots();
	}

	private void init() {
		count = 0;
		currentPos = 0;
		dotSize = 0;
		dotMargin = 0;
		selectedRes = 0;
		normalRes = 0;

		setOrientation(LinearLayout.HORIZONTAL);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.NavigationPoint);
		// Indices 0 to 4 follow the order of the R.styleable.NavigationPoint array; reordering
		// that array changes which attribute is read here.
		count = ta.getInteger(0, 0);

		dotSize = ta.getDimensionPixelSize(1, 0);
		dotMargin = ta.getDimensionPixelSize(2, 0);

		selectedRes = ta.getResourceId(3, 0);
		normalRes = ta.getResourceId(4, 0);
		ta.recycle();
	}

	/**
	 * Every rebuilt dot gets normalRes while currentPos keeps its old value, so a highlight is
	 * lost until setCurrentPos runs again.
	 */
	private void buildDots() {
		removeAllViews();
		for (int i = 0; i < count; i++) {
			View view = new View(getContext());
			LinearLayout.LayoutParams vglp = new LinearLayout.LayoutParams(
					dotSize, dotSize);
			vglp.setMargins(dotMargin, 0, dotMargin, 0);
			view.setLayoutParams(vglp);

			view.setBackgroundResource(normalRes);
			addView(view);
		}
	}

	public void setCount(int count) {
		this.count = count;
		buildDots();
	}

	public void setCurrentPos(int pos) {
		if (currentPos < getChildCount())// 防止下标越界
		{
			View view = getChildAt(currentPos);
			view.setBackgroundResource(normalRes);
		}
		if (pos < getChildCount()) {
			View view = getChildAt(pos);
			view.setBackgroundResource(selectedRes);
		}
		// Stored even when pos has no dot, so a later call clears the old dot only if it is in
		// range.
		currentPos = pos;
	}
}
