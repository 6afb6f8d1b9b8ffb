/*
 * Shows the about screen. It inflates the layout, writes the installed version name into the
 * version text view and sets the screen title.
 */
package com.dorrivel.android.framework.setup;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.SwipeBackActivity;

/**
 * 关于软件
 */
public class AboutActivity extends SwipeBackActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_about_activity);

		// If the package lookup fails, the version view keeps whatever the layout gives it, and
		// the title is still set afterwards.
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String versionName = packageInfo.versionName;
			TextView aboutTV = (TextView) findViewById(R.id.about_ver);
			aboutTV.setText("ZJZB " + versionName+"@示例工作室");
		} catch (PackageManager.NameNotFoundException e) {
			// do nothing
		}

		setTitle(R.string.pref_about);
	}

}
