/*
 * Builds the home screen: a three-column grid of nine menu tiles above a looping ad pager. On view
 * creation it lays out the menu, shows cached ads at once, sets the badges and checks for a new
 * logo. Each resume refreshes the badges and fetches the ad list, and the fetch callback swaps in
 * new ads only when they changed. Ad state lives in static arrays shared with the pager adapter,
 * scroll task and listeners, while the paused and adAutoScrolling flags decide when the scroll
 * task is posted or removed.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.IconBadgeView;
import com.dorrivel.android.controls.MyViewPager;
import com.dorrivel.android.controls.NavigationPoint;
import com.dorrivel.android.framework.profile.ProfileActivity;
import com.dorrivel.android.people.PeopleListActivity;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.LogoLoadTask;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;
import com.dorrivel.android.tools.SessionListener;
import com.dorrivel.android.tools.SessionManager;

import java.lang.reflect.Field;

import unnamed.AdItem;

public class MainHomeFragment extends FragmentWithView
{
	/**
	 * Icons, colours and titles are indexed by menu id, 0 to 8; MENU_ORDER maps grid slots to
	 * these ids.
	 */
	private static final int[] MENU_ICONS =
		{R.drawable.ic_future,
		R.drawable.ic_aggregation,
		R.drawable.ic_baishen,
		R.drawable.ic_main_updates,
		R.drawable.ic_profile,
		R.drawable.ic_company,
		R.drawable.ic_career,
		R.drawable.ic_education,
		R.drawable.ic_competence};
	
	/**
	 * Resolved once when the class loads, so AppUtils must be able to read resources by then.
	 */
	private static final int[] MENU_COLORS =
		{AppUtils.getColor(R.color.main_menu_future),
		AppUtils.getColor(R.color.main_menu_aggr),
		AppUtils.getColor(R.color.main_menu_people),
		AppUtils.getColor(R.color.main_menu_update),
		AppUtils.getColor(R.color.main_menu_more),
		AppUtils.getColor(R.color.company),
		AppUtils.getColor(R.color.jobtitle),
		AppUtils.getColor(R.color.school),
		AppUtils.getColor(R.color.skill)};
	
	private static final int[] MENU_TITLES =
		{R.string.my_future,
		R.string.home_aggr,
		R.string.home_people,
		R.string.all_update,
		R.string.home_my,
		R.string.home_company,
		R.string.home_jobtitle,
		R.string.home_school,
		R.string.home_skill};
	
	/**
	 * Grid slot i shows menu id MENU_ORDER[i]: the first row shows ids 5, 6 and 7, the second 8, 0
	 * and 1, the third 2, 3 and 4.
	 */
	private static final int[] MENU_ORDER = {5,6,7,8,0,1,2,3,4};

	private ViewGroup rootView;
	private IconBadgeView[] menuItems = new IconBadgeView[MENU_ORDER.length];
	/**
	 * Inverse of MENU_ORDER, filled by buildMenu; slotByMenuId[0] is 4, so the profile tile sits
	 * in slot 4.
	 */
	private int[] slotByMenuId = new int[MENU_ORDER.length];
	MyViewPager adPager;
	NavigationPoint adIndicator;
	/**
	 * Static, so they outlive this view. showAds resizes adViews to the length of adItems, or to
	 * four for two ads.
	 */
	static AdItem[] adItems = null;
	static View[] adViews = null;
	/**
	 * adAutoScrolling marks a scroll task as posted. paused starts true and is cleared in
	 * onResume, so the page listener cannot reschedule before the fragment is resumed.
	 */
	boolean adAutoScrolling = false;
	boolean paused = true;
	/**
	 * Built with the fragment, so it posts to the looper of the thread that constructed it.
	 */
	Handler handler = new Handler();
	Runnable adScrollTask = new AdAutoScrollTask(this);
	int selectedMenu;
	private View.OnClickListener menuClickListener;
	private SessionListener sessionListener;
	private View loadingLayout;

	public MainHomeFragment()
	{
		super(R.layout.main_home);
	}

	// Replaces the ViewPager's private scroller so page changes use a fixed duration
	private void setScrollerInterpolator(Interpolator interpolator)
	{
		// The pager's scroller field is private, so it is swapped through reflection; if the field
		// is missing or inaccessible the error is ignored and the default scroller stays.
		try
		{
			Field mScroller;
		    mScroller = ViewPager.class.getDeclaredField("mScroller");
		    mScroller.setAccessible(true);
		    FixedDurationScroller scroller = new FixedDurationScroller(this, getAppContext(), interpolator);
		    mScroller.set(adPager, scroller);
	    }
		catch (NoSuchFieldException e)
		{
		}
		catch (IllegalArgumentException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
	}

	@Override
	protected void onViewCreated(View view)
	{
		rootView = (ViewGroup)view;
		adPager = (MyViewPager) view.findViewById(R.id.adsvp);
		adIndicator = (NavigationPoint) rootView.findViewById(R.id.adsnp);
		loadingLayout = rootView.findViewById(R.id.loading_layout);
		menuClickListener = new MenuClickListener(this);
		buildMenu();
		// showAds touches the pager, indicator and loading view, so those must be looked up first.
		initAds();
		// The badge updates index menuItems through slotByMenuId, so they must follow buildMenu.
		updateAggrBadge();
		updatePeopleBadge();
		checkNewLogo();
		updateProfileBadge();
		// The view is made once per fragment, so the listener is removed when the fragment is
		// destroyed. It refreshes badges and reloads ads.
		sessionListener = new BadgeRefreshCallback(this);
		SessionManager.addListener(sessionListener);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		SessionManager.removeListener(sessionListener);
	}

	private void launchActivity(Class<?> targetActivity, String key, String value)
	{
		Intent intent = new Intent();
		intent.setClass(getAppContext(), targetActivity);
		// A null key adds no extra, as for the tiles that take no title.
		if (key != null)
		{
			intent.putExtra(key, value);
		}
		AppUtils.startActivityThrottled(getAppContext(), intent);
	}

	private void buildMenu()
	{
		LinearLayout menuBox = (LinearLayout)rootView.findViewById(R.id.itemLayout);
		LinearLayout box = null;
		
		int m = (int)AppUtils.getDimen(R.dimen.main_menu_margin);
		// Three square tiles per row, with a margin before each and one at the right edge: on a
		// 1080 px screen with a 30 px margin each tile is (1080-120)/3 = 320 px.
		final int itemWidth = (AppUtils.getDisplayWidth()-m*4)/3;
		
		for (int i=0; i<MENU_ORDER.length; i++)
		{
			// A new row starts at every third slot, so box is always set before the first tile is
			// added.
			if (i%3 == 0)
			{
				box = new LinearLayout(getAppContext());
				box.setOrientation(LinearLayout.HORIZONTAL);
				menuBox.addView(box);
				ViewGroup.MarginLayoutParams p2 = (ViewGroup.MarginLayoutParams)box.getLayoutParams();
				// The row only gets layout params when it is added to menuBox, hence addView comes
				// first; its height leaves one margin of gap below the tiles.
				p2.height = itemWidth+m;
				box.setLayoutParams(p2);
			}
			slotByMenuId[MENU_ORDER[i]] = i;
			menuItems[i] = new IconBadgeView(getAppContext());
			menuItems[i].setText(MENU_TITLES[MENU_ORDER[i]]);
			menuItems[i].setIcon(MENU_ICONS[MENU_ORDER[i]]);
			menuItems[i].setBGColor(MENU_COLORS[MENU_ORDER[i]]);
			// The tag carries the menu id that MenuClickListener reads back.
			menuItems[i].setTag(MENU_ORDER[i]);
			menuItems[i].setOnClickListener(menuClickListener);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			params.setMargins(m, 0, 0, 0);
			
			box.addView(menuItems[i], params);
		}
	}
	
	private void updateProfileBadge()
	{
		// Menu id 0 is the profile tile.
		IconBadgeView item = menuItems[slotByMenuId[0]];
		if (item != null)
		{
			if (ProfileStore.getProfile() != null)
			{
				// The badge is hidden only when the recommend flags have bit 0 set: flags 5 hide
				// it, while flags 4, null flags or no profile show it.
				if (ProfileStore.getProfile().getDetail().getRecommendFlags() != null && 
						(ProfileStore.getProfile().getDetail().getRecommendFlags() & 1) != 0)
				{
					item.setNew(false);
				}
				else
				{
					item.setNew(true);
				}
			}
			else
			{
				item.setNew(true);
			}
		}
	}
	
	private void openProfile()
	{
		Intent intent = new Intent();
		intent.setClass(getFrameworkHost(), ProfileActivity.class);
		intent.putExtra("guess", true);
		AppUtils.startActivityThrottled(getFrameworkHost(), intent);
	}

	final void openSelectedMenu()
	{
		// selectedMenu holds a menu id. Ids 1 to 4 pass their tile title as TITLE, ids 5 to 8 pass
		// nothing, and any other value does nothing.
		switch (selectedMenu)
		{
			case 0:
				openProfile();
				break;
				
			case 1:
				launchActivity(AggrListActivity.class, "TITLE", AppUtils.getString(MENU_TITLES[selectedMenu]));
				break;
	
			case 2:
				launchActivity(PeopleListActivity.class, "TITLE", AppUtils.getString(MENU_TITLES[selectedMenu]));
				break;
	
			case 3:
				launchActivity(NewsListActivity.class, "TITLE", AppUtils.getString(MENU_TITLES[selectedMenu]));
				break;
	
			case 4:
				launchActivity(MyListActivity.class, "TITLE", AppUtils.getString(MENU_TITLES[selectedMenu]));
				break;
				
			case 5:
				launchActivity(CompanyActivity.class, null, null);
				break;
				
			case 6:
				launchActivity(JobTitleActivity.class, null, null);
				break;
				
			case 7:
				launchActivity(SchoolActivity.class, null, null);
				break;
				
			case 8:
				launchActivity(SkillActivity.class, null, null);
				break;
				
			default:
				break;
		}
	}
	
	@Override
	protected String getTitle()
	{
		// A null title and page id keep BaseFragment from tracking this page.
		return null;
	}
	
	@Override
	protected Integer getStatPageId()
	{
		return null;
	}

	@Override
	protected Integer getStatCategory()
	{
		return 1241;
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Removing the task and setting paused also stops the page listener from restarting it
		// until onResume.
		handler.removeCallbacks(adScrollTask);
		adAutoScrolling = false;
		paused = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		paused = false;
		// Every resume reloads the ads, which also posts the scroll task again.
		refreshBadges();
	}
	
	final void refreshBadges()
	{
		updateProfileBadge();
		updateAggrBadge();
		updatePeopleBadge();
		loadAdsList();
	}
	
	private void updateAggrBadge()
	{
		IconBadgeView item = menuItems[slotByMenuId[1]];
		if (item != null)
		{
			// The tile shows as new while the server's aggregation version exceeds the stored
			// newaggr value: version 3 with 2 stored shows it, and a version of 0 or less clears
			// it.
			int version = ProfileStore.getClientConfig().getAggrVersion();
			if (version > 0)
			{
				if (ProfileStore.getIntSetting("newaggr", 0) < version)
				{
					item.setNew(true);
				}
				else
				{
					item.setNew(false);
				}
			}
			else
			{
				item.setNew(false);
			}
		}
	}
	
	private void updatePeopleBadge()
	{
		IconBadgeView item = menuItems[slotByMenuId[2]];
		if (item != null)
		{
			// Same rule as the aggregation badge, against the famous people version and the
			// newfamouspeople value.
			int version = ProfileStore.getClientConfig().getFamousPeopleVersion();
			if (version > 0)
			{
				if (ProfileStore.getIntSetting("newfamouspeople", 0) < version)
				{
					item.setNew(true);
				}
				else
				{
					item.setNew(false);
				}
			}
			else
			{
				item.setNew(false);
			}
		}
	}
	
	private void initAds()
	{
		RelativeLayout ads = (RelativeLayout)rootView.findViewById(R.id.ads);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)ads.getLayoutParams();
		params.height = AppUtils.getHalfWidth();
		ads.setLayoutParams(params);

		AdsPagerAdapter adapter = new AdsPagerAdapter(this, getFragmentManager());
		adPager.setAdapter(adapter);
		adPager.setOffscreenPageLimit(0);
		adPager.setOnPageChangeListener(new AdPageChangeListener(this));
		
		setScrollerInterpolator(new LinearInterpolator());
		
		try
		{
			// Cached ads are shown at once so the banner need not wait for the network; if reading
			// or parsing fails, the error is swallowed and the loading view stays until the fetch
			// answers.
			String jsonData = ResponseCache.readAny(ResponseCache.homeAds);
			if(jsonData != null && jsonData.length() > 0)
			{
				adItems = DataCodec.parseEntriesArray(jsonData);
				showAds();
			}
		}
		catch(Exception ex) {}
	}

	final void showAds()
	{
		// A new array drops views inflated for earlier ads. With two ads, pages 999, 1000 and 1001
		// show ads 1, 0 and 1 but use views 3, 0 and 1, so no two of them share a view.
		adViews = new View[adItems.length == 2 ? 4 : adItems.length];
		adIndicator.setCount(adItems.length);
		adIndicator.setCurrentPos(0);
		// Page length*500 is the middle of the length*1000 pages and a multiple of the ad count,
		// so it shows the first ad and matches dot 0. With one ad the adapter reports a single
		// page, and the pager clamps this to page 0.
		adPager.setCurrentItem(adItems.length*500, false);
		loadingLayout.setVisibility(View.GONE);
		adPager.setVisibility(View.VISIBLE);
		adIndicator.setVisibility(View.VISIBLE);
	}
	
	private void loadAdsList()
	{
		HttpTask task = new HttpTask(null, 
				ProfileStore.getClientConfig().getConnectTimeout(),
				ProfileStore.getClientConfig().getReadTimeout(),
				new AdsLoadCallback(this));
		String adsUrl = AppUtils.getString(R.string.JSON_URL)+AppUtils.getString(R.string.JSON_SUBURL_ADSLIST);
		task.setUseCache(false);
		task.start(new String [] {adsUrl});
		// Auto-scroll is scheduled whether or not the ads have arrived; the task advances only
		// when more than one ad is held.
		handler.postDelayed(adScrollTask, 5000);
		adAutoScrolling = true;
	}

	final void useDefaultAds()
	{
		// The placeholder is installed only when no ads are held, so ads already shown are kept.
		if (adItems == null || adItems.length == 0)
		{
			// A single ad with id 0, the default name and no link, so the adapter reports one page
			// and nothing scrolls.
			adItems = new AdItem[1];
			adViews = new View[1];
			adItems[0] = new AdItem();
			adItems[0].setName(AppUtils.getString(R.string.ads_default_name));
			adItems[0].setLink(null);
			adItems[0].setId(0);
			showAds();
		}
	}

	private static void checkNewLogo()
	{
		int newVersion = ProfileStore.getClientConfig().getLogoVersion();
		int oldVersion = ProfileStore.getIntSetting("newlogo", 0);
			
		// Runs only for a positive server version above the stored one; storing it before wiping
		// means each new version clears the caches once.
		if (newVersion > 0 && newVersion > oldVersion)
		{
			LogoLoadTask.clearLogoCache();
			ProfileStore.putIntSetting("newlogo", newVersion);
			// The file deletion runs on its own thread instead of the caller's.
			new Thread(new LogoPrefetchTask()).start();
		}
	}
}
