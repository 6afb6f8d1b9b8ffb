/*
 * Base for the app's fragments. Statics hold the host activity, fragment manager and sliding menu
 * for every fragment and are set through init and setSlidingMenu. Each instance times its page for
 * stats from resume to pause.
 */
package com.dorrivel.android.framework;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorrivel.android.tools.StatsReporter;
import com.dorrivel.slidingmenu.SlidingMenu;

public abstract class BaseFragment extends Fragment
{
	private StatsReporter pageTracker = null;
	private static MenuActivity host;
	private static FragmentManager fragmentManager;
	private static SlidingMenu slidingMenu;
	
	protected abstract String getTitle();
	protected abstract Integer getStatPageId();
	protected abstract Integer getStatCategory();
  
	public static void init(FragmentManager fragmentManager, MenuActivity host)
	{
		BaseFragment.fragmentManager = fragmentManager;
		BaseFragment.host = host;
	}
  
	public static void setSlidingMenu(SlidingMenu menu)
	{
		slidingMenu = menu;
	}
	
	/**
	 * The host activity serves as the context, so this is null until init has run.
	 */
	public static Context getAppContext()
	{
		return host;
	}
	
	public static SlidingMenu getSlidingMenu()
	{
		return slidingMenu;
	}
	
	public static MenuActivity getFrameworkHost()
	{
		return host;
	}
	
	public static boolean isTrackingEnabled()
	{
		return false;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		
		if (pageTracker != null)
		{
			pageTracker.finishEvent(getTitle());
			// Cleared so that a second pause cannot finish the same event again.
			pageTracker = null;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Only pages with a non-empty title and a page id are tracked; returning null from either
		// opts out.
		if (getTitle() != null && getStatPageId() != null && !getTitle().isEmpty())
			pageTracker = new StatsReporter(getStatCategory(), getStatPageId(), getTitle());
	}
}
