/*
 * Shows a URL in a WebView, with a title taken from the launching intent. When a non-zero page
 * type is given, it records a stats value event for the time the page is visible.
 */
package com.dorrivel.android.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.SwipeBackActivity;

public class WebviewActivity extends SwipeBackActivity {

	private String url;
	private String title;
	private int pageType;
	WebView webView;
	View loadingView;
	private StatsReporter stats;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		stats = null;

		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		url = intent.getStringExtra("url");
		pageType = intent.getIntExtra("type", 0);
		// Missing extras default to an empty title and about:blank, so these fields are never null
		// after onCreate.
		if (title == null) {
			title = "";
		}
		if (url == null) {
			url = "about:blank";
		}
		setTitle(title);

		loadingView = findViewById(R.id.loading_layout);
		webView = (WebView) findViewById(R.id.webview);
		
		webView.loadUrl(url);
		webView.setWebChromeClient(new WebProgressChromeClient(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		// finishEvent queues the event with the title as its label. Clearing stats keeps a later
		// pause from queueing the same event twice.
		if (stats != null) {
			stats.finishEvent(title);
			stats = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (title != null && pageType != 0) {
			// Each resume starts a new event with code 1750, the page type as value and the title
			// as label. Its start time is the moment it is created here.
			stats = new StatsReporter(1750, pageType, title);
		}
	}
}
