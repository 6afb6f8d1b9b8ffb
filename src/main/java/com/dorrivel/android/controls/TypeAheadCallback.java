/*
 * Handles the search reply for the type-ahead field. It replaces the suggestions with the parsed
 * list and re-runs the filter so the drop-down shows them. An empty list shows a placeholder
 * entry, which ClearAndRefilter clears 800 ms later. A parse that yields null leaves the list
 * empty.
 */
package com.dorrivel.android.controls;

import android.os.Handler;
import android.view.View;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;

import java.util.ArrayList;

class TypeAheadCallback implements ResultCallback {

	final TypeAheadEditView owner;

	TypeAheadCallback(TypeAheadEditView view) {
		owner = view;
	}

	@Override
	public void onResult(String result, View container, int id) {
		owner.suggestionAdapter.clear();
		ArrayList<String> suggestions = (ArrayList<String>) AppUtils.parseStringList(result);
		if (suggestions != null) {
			// set 无结果 item
			if (suggestions.size() == 0) {
				// new Handler() binds to the calling thread's looper, so this callback must run on
				// a thread that has one, such as the UI thread.
				owner.suggestionAdapter.add("无结果");
				(new Handler()).postDelayed(new ClearAndRefilter(this), 800);
			}
			for (String suggestion : suggestions) {
				owner.suggestionAdapter.add(suggestion);
			}
		}
		owner.suggestionAdapter.getFilter().filter(null, owner);
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

}
