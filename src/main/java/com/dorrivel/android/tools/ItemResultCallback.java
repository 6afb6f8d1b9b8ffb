/*
 * Receives a string result together with its view, status code and optional integer tag.
 */
package com.dorrivel.android.tools;

import android.view.View;

public interface ItemResultCallback {
	void onItemResult(String result, View view, int statusCode, Integer tag);
}
