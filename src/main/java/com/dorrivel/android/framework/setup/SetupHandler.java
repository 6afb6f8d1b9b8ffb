/*
 * Applies background cache results to the settings screen on the UI thread. Messages 1 and 2
 * report clearing success or failure, and message 3 carries the measured size as a Float.
 */
package com.dorrivel.android.framework.setup;

import android.os.Handler;
import android.os.Message;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

class SetupHandler extends Handler {
	final SetupActivity activity;

	SetupHandler(SetupActivity setupActivity) {
		activity = setupActivity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				AppUtils.showToast(activity, "清除缓存成功!");
				// After a successful clear the title loses its size suffix and cacheSize is
				// zeroed, so a second tap only shows the nothing-to-clear toast.
				activity.findPreference("clearCache").setTitle(activity.getString(R.string.pref_clear_cache));
				activity.cacheSize=0.0f;
				break;
			case 2:
				AppUtils.showToast(activity, "系统错误, 清除缓存失败!");
				break;
			case 3:
				Float size=(Float)msg.obj;
				activity.cacheSize=size;
				// A size of 0 keeps the plain title. A size of 3.456 shows as "3.46MB" in the
				// suffix.
				if(size>0.0f)
					activity.findPreference("clearCache").setTitle(String.format("%s (已使用: %.2fMB)", activity.getString(R.string.pref_clear_cache), size));
		}
	}
}
