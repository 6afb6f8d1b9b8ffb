/*
 * Reports size changes, and string results with their target view and status code.
 */
package com.dorrivel.android.tools;

import android.view.View;

public interface ResultCallback {
	void onSizeChanged(int width, int height);

	void onResult(String result, View target, int statusCode);
}
