/*
 * Scroller that ignores any requested duration and animates over 300 ms, so every page change of a
 * pager using it takes the same time.
 */
package com.dorrivel.android.framework;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller
{
	final MainHomeFragment fragment;
	public FixedDurationScroller(MainHomeFragment fragment, Context context, Interpolator interpolator)
	{
		super(context, interpolator);
		this.fragment = fragment;
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy)
	{
		// The four-argument form would otherwise use the default duration, so it is pinned to 300
		// ms as well.
		super.startScroll(startX, startY, dx, dy, 300);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration)
	{
		super.startScroll(startX, startY, dx, dy, 300);
	}
}
