/*
 * Dispatches each settings tap by preference key. Checkbox items are saved to ProfileStore, and
 * the about, feedback and help items open their screens. The store, share and update items start
 * their own flows, and clear-cache asks for confirmation. It reads the activity's cacheSize, set
 * through SetupHandler, to decide whether clearing is needed. The confirm listener reaches the
 * activity through this handler's activity field.
 */
package com.dorrivel.android.framework.setup;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import java.util.List;

class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
	final SetupActivity activity;

	PreferenceClickHandler(SetupActivity setupActivity) {
		activity = setupActivity;
	}

	public boolean onPreferenceClick(Preference preference) {
		// The click listener runs after the checkbox has toggled, so isChecked is already the new
		// state. This stores the same value the change handler just saved.
		if (preference.getKey().equals("downloadImage")) {
			ProfileStore.putBooleanSetting("downloadImage",((CheckBoxPreference) preference).isChecked());
		}else if (preference.getKey().equals("notSaveSearchRecent")) {
			ProfileStore.putBooleanSetting("notSaveSearchRecent",((CheckBoxPreference) preference).isChecked());
			if(((CheckBoxPreference)preference).isChecked()){
				ProfileStore.clearSearchHistory();
			}
		} else if (preference.getKey().equals("about")) {
			AppUtils.startActivity(activity, AboutActivity.class);
		} else if (preference.getKey().equals("marketReviews")) {
			Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);

			List<ResolveInfo> infoList = activity.getPackageManager().queryIntentActivities(intent,
																							PackageManager.GET_INTENT_FILTERS);
			if (infoList != null && infoList.size() > 0) {
				AppUtils.startActivityThrottled(activity,intent);
			} else {
				AppUtils.showToast(activity, "你的手机上没有安装应用商场, 评不了分");
			}
		} else if (preference.getKey().equals("shareApp")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.pref_share_app_msg));
			// Wrapping the intent in a chooser shows the app picker, titled with this screen's
			// title.
			intent = Intent.createChooser(intent, activity.getTitle());
			AppUtils.startActivityThrottled(activity, intent);
		} else if (preference.getKey().equals("newVersion")){
			if (AppUtils.hasNewVersion()) {
				AppUtils.showAppDesc(activity);
			} else {
				AppUtils.showToast(activity, "已经是最新版了");
			}
		} else if (preference.getKey().equals("feedback")) {
			AppUtils.startActivity(activity, FeedbackActivity.class);
		} else if (preference.getKey().equals("clearCache")) {
			// An exact float compare works because cacheSize holds 0.0f until a size arrives and
			// is set to 0.0f literally after a successful clear.
			if(activity.cacheSize==0.0f){
				AppUtils.showToast(activity, "缓存大小为0，不需要清除！");
			}else{
				new AlertDialog.Builder(activity)
					.setTitle(activity.getString(R.string.pref_clear_cache_dialog))
					.setPositiveButton(activity.getString(R.string.ok), new CacheClearConfirmListener(this))
					.setNegativeButton(activity.getString(R.string.cancel), new CacheDialogCancelListener(this))
					.show();
			}
		} else if (preference.getKey().equals("help")) {
			AppUtils.startActivity(activity, HelpActivity.class);
		}
		// Every click is reported as handled, including keys not listed above.
		return true;
	}
}
