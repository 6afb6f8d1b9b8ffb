/*
 * Fills a card view from an Aggregation. It tags the view with the aggregation, sets the title,
 * sizes and colors the logo, and starts loading the logo from a URL built from two string
 * resources plus the aggregation id. It also records the largest id seen under the "newaggr"
 * setting.
 */
package com.dorrivel.android;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import unnamed.Aggregation;

/**
 * View binder for an aggr view
 *
 */
public class AggrViewBinder {
	
	static public void bindAggr(Aggregation aggr, View view) {
		ImageView logo;
		TextView title;
     
		// The tag is set even when aggr is null, so a reused view never keeps a stale aggregation;
		// nothing else is touched in that case.
		view.setTag(aggr);
		if (aggr != null) {
			title = (TextView) view.findViewById(R.id.aggrTitle);
			logo = (ImageView) view.findViewById(R.id.logo);

			title.setText(aggr.getTitle());
			// set logo size
			ViewGroup.LayoutParams lparams = logo.getLayoutParams();
			lparams.width = AppUtils.getContentWidth();
			lparams.height = AppUtils.getCardWidth();
			logo.setLayoutParams(lparams);
			logo.setBackgroundColor(AppUtils.getColor(R.color.default_foreground_lightgray));
			String url = AppUtils.getString(R.string.JSON_URL) + AppUtils.getString(R.string.JSON_SUBURL_GETAGGRLOGO) + aggr.getId();			
			logo.setTag(R.id.URL, url);
			AppUtils.loadLogo(url, logo, R.drawable.default_aggr);
			
			// remember the highest aggr id seen so far
			int value = ProfileStore.getIntSetting("newaggr", 0);   
			if (aggr.getId().intValue() > value)   
				ProfileStore.putIntSetting("newaggr", aggr.getId().intValue());
		}
	}
}
