/*
 * Shows the home update feed: cached items appear first, then the list pages from the server
 * starting at the last stored update time. onResume runs loadData on first start and whenever the
 * login status differs from the one last recorded. loadData also asks the server how many items
 * are new, and loadNewItems either saves a new update time or pulls in new items. The last update
 * time and login status are kept in ProfileStore settings, so they survive restarts.
 */
package com.dorrivel.android.framework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.EndlessListView;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResponseCache;

import java.util.ArrayList;

import unnamed.LoginInfo;

public class NewsListActivity extends SwipeBackActivity {
	private String title = null;
	private String lastUpdateTime = null;
	/**
	 * Login status as of the last load, also stored as "main_last_login_status"; a mismatch with
	 * ProfileStore.isLoggedIn() means the feed must be rebuilt.
	 */
	private boolean lastLoginStatus = false;
	/**
	 * True from onCreate until the first loadData, which forces that first load in onResume.
	 */
	private boolean needReload = false;
	private AdapterView.OnItemClickListener itemClickListener = null;

	static private final String newsUrl = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_GETUPDATE);

	/**
	 * count is 0 when the count reply gives a new time; otherwise it is the count of new items and
	 * time is the time to page from.
	 */
	void loadNewItems(int count, String time) {
		EndlessListView lv;

		lv = (EndlessListView) findViewById(R.id.lv_main);
		// Saving the current status here means a later onResume no longer sees a login change and
		// does not reload.
		if (ProfileStore.isLoggedIn() != lastLoginStatus) {
			// remember the current login status
			lastLoginStatus = ProfileStore.isLoggedIn();
			ProfileStore.putBooleanSetting("main_last_login_status", lastLoginStatus);
		}
		if (count == 0) {
			this.lastUpdateTime = time;
			lv.setLastUpdateTime(lastUpdateTime);

			// Also put into settings
			ProfileStore.putStringSetting("main_last_update_time", lastUpdateTime);
		} else {
			// Record the update time, but do not save it into settings
			lv.setThisUpdateTime(time);

			// reload all items if the list would grow too large, else load the new page
			String query = newsUrl + time + "/999999";

			// With 95 items shown and 10 new, 105 exceeds 100, so the whole list is reset to the
			// query; with 80 shown, 90 stays within the limit and startUrlWithPage gets the query
			// and 10.
			if (lv.getEndlessAdapter().getCount() + count > 100) {
				lv.setUrl(query);
			} else {
				lv.startUrlWithPage(query, count);
			}
		}
	}

	private void checkUpdateCount(EndlessListView lv) {
		String dateNow = AppUtils.getTimestamp();
		HttpTask post = new HttpTask(null, new NewsResponseCallback(this));

		// After a login change the fixed default time is used again and the cached home-page data
		// is scheduled for deletion.
		if (ProfileStore.isLoggedIn() != lastLoginStatus) {
			this.lastUpdateTime = "20130901000000";
			ResponseCache.scheduleDelete(ResponseCache.homePageData);
		} else {
			this.lastUpdateTime = lv.getLastUpdateDate();
		}
		post.start(new String[] {AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_GETUPUPDATENUMBER) + this.lastUpdateTime + "/" + dateNow + "/999999"});
	}

	private void loadData() {
		EndlessListView lv;
		String cache = null;

		// Cleared at once, so onResume reloads again only after a login change.
		this.needReload = false;

		lv = (EndlessListView) findViewById(R.id.lv_main);
		lv.setCacheName(ResponseCache.homePageData);
		lv.setVisibility(View.INVISIBLE);
		lv.clearItems();

		this.lastUpdateTime = ProfileStore.getStringSetting("main_last_update_time", null);
		// With no stored time, the fixed default time is used as the starting point for paging.
		if (this.lastUpdateTime == null) {
			this.lastUpdateTime = "20130901000000";
		}
		lv.setLastUpdateTimeKey("main_last_update_time");
		lv.setLastUpdateTime(this.lastUpdateTime);
		lv.setThisUpdateTime(this.lastUpdateTime);

		lastLoginStatus = ProfileStore.getBooleanSetting("main_last_login_status", false);

		lv.setOnItemClickListener(itemClickListener);
		lv.setDataListener(new NewsListLoader(this, lv));
		lv.setSerializer(new NewsListSerializer(this));

		// checkUpdateCount may replace lastUpdateTime, and the paging URL below is built
		// afterwards, so it uses the replaced value.
		checkUpdateCount(lv);

		try {
			// The read falls back to the home_page_default string; any exception leaves cache
			// null, so only server paging fills the list.
			cache = ResponseCache.read(ResponseCache.homePageData, true, AppUtils.getString(R.string.home_page_default));
		} catch (Exception e) {}

		if (cache != null) {
			ArrayList<LoginInfo> info = DataCodec.parseDetailResult(cache).getItems();
			if (info != null) {
				// show the cached items first
				for (LoginInfo single : info) {
					AddingInfoData dat = new AddingInfoData();

					dat.update = single;
					dat.info = new ListItemData();

					lv.getEndlessAdapter().add(new TagData(single.getType(), single.getName(), dat));
				}
			}
		}

		lv.startUrlPaging(newsUrl + this.lastUpdateTime + "/999999");
		lv.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_news);

		// set the title from the intent
		intent = getIntent();

		title = intent.getStringExtra("TITLE");
		if (title != null) this.setTitle(title);

		this.needReload = true;
		this.itemClickListener = new NewsItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (needReload || ProfileStore.isLoggedIn() != lastLoginStatus)
			loadData();
	}
}
