/*
 * Shares the fragment's recommendations as a web page. It builds a share URL that carries the
 * three pipe-joined lists as encoded query parameters, and a hashtag text that lists each
 * non-empty group. The option that was clicked decides the argument layout and the final flag
 * passed to AppUtils.shareWebpage.
 */
package com.dorrivel.android.framework.profile;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class ShareOptionClickListener implements View.OnClickListener {
	
	final ShareMenuClickListener host;
	
	ShareOptionClickListener(ShareMenuClickListener host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		String pageUrl = AppUtils
				.getString(R.string.HOME_URL)
				+ String.format(
						"recommend_share.html?companies=%s&jobtitles=%s&level1_jobtitles=%s",
						AppUtils.encodeUrlPart(host.host.companies),
						AppUtils.encodeUrlPart(host.host.jobTitles),
						AppUtils.encodeUrlPart(host.host.level1JobTitles));
		StringBuilder sb = new StringBuilder();
		// Each non-empty group adds "#label#values", and every group after the first is preceded
		// by ", ". For example, companies "A|B" and jobTitles "C" give "#companies label#A|B,
		// #jobtitles label#C".
		if (host.host.companies != null && host.host.companies.length() > 0)
			sb.append('#')
					.append(AppUtils
							.getString(R.string.recommend_companies))
					.append('#').append(host.host.companies);
		if (host.host.jobTitles != null && host.host.jobTitles.length() > 0)
			sb.append(sb.length() > 0 ? ", " : "")
					.append('#')
					.append(AppUtils
							.getString(R.string.recommend_jobtitles))
					.append('#').append(host.host.jobTitles);
		if (host.host.level1JobTitles != null && host.host.level1JobTitles.length() > 0)
			sb.append(sb.length() > 0 ? ", " : "")
					.append('#')
					.append(AppUtils
							.getString(R.string.recommend_level1_jobtitles))
					.append('#').append(host.host.level1JobTitles);
		// sharetowxf puts the hashtag text in the second argument with flag 0. The other option
		// puts the description there instead, puts the myRecommend-prefixed hashtag text third,
		// and uses flag 1.
		if (v.getId() == R.id.sharetowxf) {
			AppUtils.shareWebpage(
					pageUrl,
					sb.toString(),
					AppUtils.getString(R.string.recommend_share_desc),
					BitmapFactory.decodeResource(host.host.getResources(),
							R.drawable.ic_share),
					0);
		} else {
			AppUtils.shareWebpage(
					pageUrl,
					AppUtils.getString(R.string.recommend_share_desc),
					AppUtils.getString(R.string.myRecommend) + "  "
							+ sb.toString(), BitmapFactory.decodeResource(
							host.host.getResources(), R.drawable.ic_share),
					1);
		}
	}
	
}
