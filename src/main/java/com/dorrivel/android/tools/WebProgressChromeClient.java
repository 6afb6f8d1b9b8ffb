/*
 * Shows the WebView and hides the loading view once a page reaches 100 percent progress. It only
 * switches in that direction, and nothing here shows the loading view again.
 */
package com.dorrivel.android.tools;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebProgressChromeClient extends WebChromeClient {
	final WebviewActivity activity;
	
	WebProgressChromeClient(WebviewActivity activity){
		this.activity=activity;
	}
	
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100) {
            activity.loadingView.setVisibility(View.INVISIBLE);
            activity.webView.setVisibility(View.VISIBLE);
        }
    }

}
