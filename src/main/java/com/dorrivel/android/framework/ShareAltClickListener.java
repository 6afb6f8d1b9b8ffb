/*
 * Click handler that shares the link made from HOME_URL and WECHAT_SHARE with its own pair of
 * texts and the ic_share bitmap, decoded on each click; unlike the default share it passes 1 as
 * the last argument.
 */
package com.dorrivel.android.framework;

import android.graphics.BitmapFactory;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class ShareAltClickListener implements View.OnClickListener
{
	final MenuActivity host;
	ShareAltClickListener(MenuActivity host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.shareWebpage(
				AppUtils.getString(R.string.HOME_URL)+AppUtils.getString(R.string.WECHAT_SHARE), 
				"为梦想，关注知己知彼，让大数据助力你的未来！查公司，查头衔，查学校，查职场！知排名，知差距，知前程，知未来！", 
				"查公司，头衔，学校，职场！\n知排名，差距，前程，未来！",
				BitmapFactory.decodeResource(host.getResources(), R.drawable.ic_share), 
				1);
	}
}
