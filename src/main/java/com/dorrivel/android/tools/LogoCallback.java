package com.dorrivel.android.tools;

import android.net.Uri;

/**
 * Main-thread callbacks from LogoLoadTask; responseCode is 0 when no download ran.
 */
public interface LogoCallback {
	void onProgress(int progress, int max);
	void onLogoLoaded(Uri logoUri, int responseCode);
}
