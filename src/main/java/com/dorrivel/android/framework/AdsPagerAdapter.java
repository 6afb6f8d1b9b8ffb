package com.dorrivel.android.framework;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dorrivel.android.R;

public class AdsPagerAdapter extends FragmentPagerAdapter
{
	final MainHomeFragment fragment;
	
	public AdsPagerAdapter(MainHomeFragment fragment, FragmentManager fm)
	{
		super(fm);
		this.fragment = fragment;
	}

	/**
	 * Pages wrap onto ads by modulo. Each ad's view is inflated once and reused by every page
	 * showing it; two ads have two views each, so the pages beside the shown one never share a
	 * view. Returns null when there are no ads.
	 */
	@Override
	public Fragment getItem(int position)
	{
		AdsFragment page = null;
		if (MainHomeFragment.adItems != null && MainHomeFragment.adItems.length != 0)
		{
			int realPosition = position%MainHomeFragment.adItems.length;
			int viewPosition = position%MainHomeFragment.adViews.length;
			if (MainHomeFragment.adViews[viewPosition] == null)
			{
				MainHomeFragment.adViews[viewPosition] = View.inflate(BaseFragment.getAppContext(), R.layout.main_ads, null);
				MainHomeFragment.adViews[viewPosition].setTag(false);
			}
			
			page = new AdsFragment(
					MainHomeFragment.adItems[realPosition].getId().intValue(),
					MainHomeFragment.adItems[realPosition].getLink(),
					MainHomeFragment.adItems[realPosition].getName(),
					MainHomeFragment.adViews[viewPosition]);
		}
		return page;
	}

	// Multiple ads are repeated so the pager can loop
	@Override
	public int getCount()
	{
		// For example, 3 ads give 3000 pages, while a single ad gives 1, so it can't be swiped.
		return MainHomeFragment.adItems == null ? 0 : (MainHomeFragment.adItems.length > 1 ? MainHomeFragment.adItems.length*1000 : MainHomeFragment.adItems.length);
	}
}
