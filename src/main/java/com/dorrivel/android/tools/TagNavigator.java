/*
 * Builds and launches tag detail screens and sets up ranking lists of tags. Each open method joins
 * the base JSON URL with a type-specific path, wraps it with layout and view ids in an Intent from
 * createTagIntent, and starts TagDetailActivity through AppUtils.startActivityThrottled.
 * setupTagList wires a MultiLayoutListView to this package's helper classes, seeds it from the
 * response cache and starts URL paging. All of this reads the static appContext, so setAppContext
 * must run first.
 */
package com.dorrivel.android.tools;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.MultiLayoutListView;
import com.dorrivel.android.controls.TagData;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.framework.TagDetailActivity;

import java.util.ArrayList;

public class TagNavigator {
	/**
	 * Until setAppContext supplies it, the getString calls below throw NullPointerException.
	 */
	private static Context appContext = null;

	/**
	 * Stores every argument as an extra under its parameter name and targets TagDetailActivity.
	 */
	private static Intent createTagIntent(int layoutId, int contentResourceId, int onloadingResourceId,
			int loadingfailedResourceId, int tagType, String tagName, String httpUrl) {
		Intent intent = new Intent();
		intent.putExtra("layoutId", layoutId);
		intent.putExtra("contentResourceId", contentResourceId);
		intent.putExtra("onloadingResourceId", onloadingResourceId);
		intent.putExtra("loadingfailedResourceId", loadingfailedResourceId);
		intent.putExtra("tagType", tagType);
		intent.putExtra("tagName", tagName);
		intent.putExtra("httpUrl", httpUrl);
		intent.setClass(appContext, TagDetailActivity.class);
		return intent;
	}

	/**
	 * Gives the fallback title passed to ResponseCache.read for the four types openByType handles;
	 * any other type gets null.
	 */
	private static String getDefaultTitle(int tagType) {
		String title = null;
		switch (tagType) {
		case 1177:
			title = AppUtils.getString(R.string.top_company_default);
			break;
		case 1176:
			title = AppUtils.getString(R.string.top_jobtitle_default);
			break;
		case 9:
			title = AppUtils.getString(R.string.top_skill_default);
			break;
		case 1179:
			title = AppUtils.getString(R.string.top_school_default);
			break;
		}
		return title;
	}

	public static void openCompanyJobTitle(int companyId, int jobTitleId, String desc) {
		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_GETCOMPANY_JOBTITLEINFO)
				+ companyId + "/" + jobTitleId + "/2014";
		// Unlike the other open methods, the ids are appended unencoded with slashes: company 12
		// and job title 5 end the URL with 12/5/2014.
		Intent intent = createTagIntent(R.layout.cjt_activity, R.id.frameContent, R.id.loading_layout,
				R.id.loading_failed_layout, 1756, desc, httpUrl);
		AppUtils.startActivityThrottled(appContext, intent);
	}

	/**
	 * Types outside the four cases do nothing and raise no error.
	 */
	public static void openByType(int tagType, String desc) {
		switch (tagType) {
		case 1177:
			openCompany(desc);
			break;
		case 1176:
			openJobTitle(desc);
			break;
		case 9:
			openSkill(desc);
			break;
		case 1179:
			openSchool(desc);
			break;
		}
	}

	public static void setAppContext(Context appContext) {
		TagNavigator.appContext = appContext;
	}

	public static void setupTagList(MultiLayoutListView list, int tagType, String cacheName) {
		list.setCacheName(cacheName);
		list.setSerializer(new ItemSerializer());
		list.setOnItemClickListener(new TagItemClickListener(tagType));
		// Every TagData built here and in TagItemLoader uses layout key 0, so all rows use
		// top_listitem.
		list.registerLayout(Integer.valueOf(0), R.layout.top_listitem);
		list.setDataListener(new TagItemLoader(list, tagType));
		list.setOnUpdateItemListener(new ItemButtonUpdater());

		// 排行有新版本时更新记录的版本号
		int newVer = ProfileStore.getClientConfig().getTopVersion();
		int oldVer = ProfileStore.getIntSetting("newtop", 0);
		// Only a strictly newer positive version loads past the cache and is recorded, so it
		// happens once per version.
		if (newVer > 0 && oldVer < newVer) {
			// With a config version of 3 and 2 stored, auto-load is turned off and 3 is stored;
			// the next call compares 3 with 3 and skips this block.
			list.setAutoLoad(false);
			ProfileStore.putIntSetting("newtop", newVer);
		}

		// The list URL is the base URL, the tag-info path, the tag type and a fixed /1218 suffix;
		// the same URL is handed to startUrlPaging below.
		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_TAGINFO_GETTOPTAGS)
				+ tagType + "/1218";
		list.setUrl(httpUrl);
		String returnText = null;
		// A failed read leaves returnText null, so the list starts with no cached rows.
		try {
			returnText = ResponseCache.read(cacheName, true, getDefaultTitle(tagType));
		} catch (Exception ex) {
			// 读取缓存失败时忽略
		}
		if (returnText != null) {
			ArrayList<String> returnJson = DataCodec.parseArray(returnText).toStringList();
			// An unparsable cache adds no rows; paging and the list-end listener still start.
			if (returnJson == null)
				returnJson = new ArrayList<String>();
			for (String singleJson : returnJson) {
				list.getEndlessAdapter().add(new TagData(0, tagType, singleJson, new ListItemData()));
			}
		}
		// further pages load at the list's end, until a short page
		list.startUrlPaging(httpUrl);

		// 延迟5秒后设置列表到底的监听
		Handler handler = new Handler();
		// No tip can be scheduled during these first five seconds, because the listener that posts
		// it is not yet attached.
		handler.postDelayed(new ListEndRunnable(list), 5000);
	}

	public static void openCompany(String companyName) {

		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_GETCOMPANYINFO);
		// The name is URL-encoded by AppUtils before it is appended, unlike the numeric path in
		// openCompanyJobTitle.
		httpUrl = httpUrl + AppUtils.encodeUrlPart(companyName);
		Intent intent = createTagIntent(R.layout.company_activity, R.id.frameContent, R.id.loading_layout,
				R.id.loading_failed_layout, 1177, companyName, httpUrl);
		AppUtils.startActivityThrottled(appContext, intent);
	}

	public static void openSchool(String schoolName) {

		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_GETSCHOOLINFO);
		httpUrl = httpUrl + AppUtils.encodeUrlPart(schoolName);
		Intent intent = createTagIntent(R.layout.school_activity, R.id.frameContent, R.id.loading_layout,
				R.id.loading_failed_layout, 1179, schoolName, httpUrl);

		AppUtils.startActivityThrottled(appContext, intent);
	}

	public static void openJobTitle(String jobTitle) {

		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_GETJOBTITLEINFO);
		httpUrl = httpUrl + AppUtils.encodeUrlPart(jobTitle);
		Intent intent = createTagIntent(R.layout.jobtitle_activity, R.id.frameContent, R.id.loading_layout,
				R.id.loading_failed_layout, 1176, jobTitle, httpUrl);
		AppUtils.startActivityThrottled(appContext, intent);
	}

	public static void openSkill(String skill) {

		String httpUrl = appContext.getString(R.string.JSON_URL) + appContext.getString(R.string.JSON_SUBURL_GETSKILLINFO);
		httpUrl = httpUrl + AppUtils.encodeUrlPart(skill);
		Intent intent = createTagIntent(R.layout.skill_activity, R.id.frameContent, R.id.loading_layout,
				R.id.loading_failed_layout, 9, skill, httpUrl);

		AppUtils.startActivityThrottled(appContext, intent);
	}

}
