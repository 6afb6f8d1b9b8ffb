/*
 * Keeps an enclosing ScrollView from taking over horizontal swipes meant for the pager. On touch
 * down away from the first page, or on a leftward drag on the first page, it tells the nearest
 * ScrollView ancestor not to intercept, then lets ViewPager decide as usual.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

public class MyViewPager extends ViewPager{

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float lastX = 0;
	private int startPage = 0;
	private ScrollView scrollParent = null; 

	/**
	 * Caches the first ScrollView ancestor; with none, the field stays null and the walk repeats
	 * on each call.
	 */
	private void getScrollParent() {
		if (scrollParent == null) {
			ViewParent p = getParent();
			while (p != null)
			{
				if (p instanceof ScrollView) {
					scrollParent = (ScrollView)p;
					return;
				}
				p = p.getParent();
			}			
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch ( ev.getAction() & MotionEvent.ACTION_MASK ) {
		case MotionEvent.ACTION_DOWN:
			startPage = getCurrentItem();
			lastX = ev.getX();
			if (startPage > 0) {
				getScrollParent();
				if (scrollParent != null) {
					scrollParent.requestDisallowInterceptTouchEvent(true);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if(startPage == 0 && lastX - ev.getX()> 1)
			{
				getScrollParent();
				if (scrollParent != null) {
					scrollParent.requestDisallowInterceptTouchEvent(true);
				}
			}
			
			lastX = ev.getX();
			break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
