/*
 * Text watcher for the type-ahead field. Before each user edit, it resizes the drop-down if the
 * field has moved on screen. On each change, it cancels any running search, shows a placeholder
 * entry and starts a new HTTP search for the text. Programmatic changes, flagged by
 * textSetProgrammatically, skip both steps, and onTextChanged clears that flag.
 */
package com.dorrivel.android.controls;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ProfileStore;

class TypeAheadTextWatcher implements TextWatcher {
	final TypeAheadEditView view;

	TypeAheadTextWatcher(TypeAheadEditView view) {
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		if (view.textSetProgrammatically)
			return;
		view.getLocationOnScreen(view.screenLocation);
		if (view.screenLocation[0] != view.viewLocation[0]
				|| view.screenLocation[1] != view.viewLocation[1]) {
			view.viewLocation[0] = view.screenLocation[0];
			view.viewLocation[1] = view.screenLocation[1];
			view.maxDropDownHeight = AppUtils.getPopupYOffset(view, 6);
			// The height is the display minus the status bar, action bar and stored keyboard
			// height (0 if unset), capped by the popup offset computed above.
			int height = AppUtils.getDisplayHeight()
					- AppUtils.getStatusBarHeight() - AppUtils.getActionBarHeight()
					- ProfileStore.getIntSetting("softKeyboardHeight", 0);
			view.setDropDownHeight(Math.min(height, view.maxDropDownHeight));
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int count,
			int after) {
		if (view.textSetProgrammatically) {
			view.textSetProgrammatically = false;
			return;
		}
		if (view.dataLoader != null) {
			// Cancelling first keeps a slow reply for older text from overwriting results for the
			// current text.
			view.dataLoader.cancel(true);
		}
		view.suggestionAdapter.clear();
		view.suggestionAdapter.add("匹配中...");
		// Blank or whitespace-only text stops after the placeholder is shown, and no request is
		// sent.
		if (text.toString().trim().length() == 0)
			return;
		view.dataLoader = new HttpTask(view, view.requestHandler);
		// Example: with url "u/", text "ab" and tagType 3, the request is "u/ab/3/0/10"; the text
		// is URL-encoded first.
		view.dataLoader.start(new String[] { String.format("%s%s/%d/0/10",
				view.url, AppUtils.encodeUrlPart(text.toString()), view.tagType) });
	}
}
