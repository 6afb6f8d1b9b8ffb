/*
 * Click handler that shares the same link and ic_share bitmap as the alternate share, with its own
 * pair of texts and 0 as the last argument.
 */
package com.dorrivel.android.framework;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class ShareDefaultClickListener implements View.OnClickListener
{
	final MenuActivity host;
	ShareDefaultClickListener(MenuActivity host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.shareWebpage(
				AppUtils.getString(R.string.HOME_URL)+AppUtils.getString(R.string.WECHAT_SHARE), 
				"查公司，查头衔，查学校，查职场，啥都能查！知排名，知差距，知前程，知未来，啥都知道！", 
				"知己知彼",
				BitmapFactory.decodeResource(host.getResources(), R.drawable.ic_share), 
				0);
	}
}
