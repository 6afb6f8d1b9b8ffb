/*
 * Shows a web page inside the shared web view layout, loaded from the HOME_URL resource. The
 * loading layout is hidden at once, so no progress view appears while the page loads.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.webkit.WebView;

import com.dorrivel.android.R;

/**
 * Shows the server page for importing a resume from a recruiting site.
 */
public class ImportCvSiteFragment extends BaseFragment {

	@Override
	protected void initContent(View rootView) {
		rootView.findViewById(R.id.loading_layout).setVisibility(View.GONE);
		WebView webView = (WebView) rootView.findViewById(R.id.webview);
		webView.setVisibility(View.VISIBLE);
		// The page name is appended as is, so HOME_URL has to supply its own trailing separator.
		webView.loadUrl(getString(R.string.HOME_URL) + "import_cv.html");
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.webview_activity;
	}

	@Override
	protected String getTitle() {
		return "导入简历";
	}
}
