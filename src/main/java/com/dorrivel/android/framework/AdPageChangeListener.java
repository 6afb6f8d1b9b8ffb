/*
 * Keeps ad auto-scroll in step with the user. A drag cancels the pending scroll task. When the
 * pager settles while the fragment is resumed and no task is flagged, the task is rescheduled five
 * seconds out. Each selected page moves the indicator dot.
 */
package com.dorrivel.android.framework;

import android.support.v4.view.ViewPager;

class AdPageChangeListener implements ViewPager.OnPageChangeListener
{
	final MainHomeFragment fragment;
	AdPageChangeListener(MainHomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		if (state == ViewPager.SCROLL_STATE_DRAGGING)
		{
			fragment.handler.removeCallbacks(fragment.adScrollTask);
			fragment.adAutoScrolling = false;
		}
		else if (state == ViewPager.SCROLL_STATE_IDLE &&
				fragment.adAutoScrolling == false && fragment.paused == false)
		{
			fragment.handler.postDelayed(fragment.adScrollTask, 5000);
			fragment.adAutoScrolling = true;
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels)
	{
	}
	@Override
	public void onPageSelected(int position)
	{
		// Pages repeat the ads, so with three ads page 1501 lights dot 1.
		fragment.adIndicator.setCurrentPos(position%MainHomeFragment.adItems.length);
	}
}
