/*
 * Advances the home ad pager one page every five seconds by reposting itself on the fragment's
 * handler and flagging auto-scroll as active; with fewer than two ads it only reposts.
 */
package com.dorrivel.android.framework;

class AdAutoScrollTask implements Runnable //ads auto scroll
{
	final MainHomeFragment fragment;
	AdAutoScrollTask(MainHomeFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run()
	{
		if (MainHomeFragment.adItems != null && MainHomeFragment.adItems.length > 1)
		{
			int currentPage = fragment.adPager.getCurrentItem();
			// With 3 ads the adapter reports 3000 pages, so on page 2999 it jumps without
			// animation to page 1500, which shows the first ad.
			if (currentPage+1 == MainHomeFragment.adItems.length*1000)
			{
				fragment.adPager.setCurrentItem(MainHomeFragment.adItems.length*500, false);
			}
			else
			{
				fragment.adPager.setCurrentItem(currentPage+1);
			}
		}
		fragment.handler.postDelayed(this, 5000);
		fragment.adAutoScrolling = true;
	}
}
