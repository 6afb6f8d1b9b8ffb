/*
 * Text watcher for the email field that keeps the suggestion drop-down sized to the space on
 * screen. While the user types a bare name, it fills the suggestion list with that name joined to
 * each entry of domainSuffixes. Programmatic changes, flagged by settingText, skip both steps, and
 * onTextChanged clears that flag.
 */
package com.dorrivel.android.controls;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class EmailTextWatcher implements TextWatcher {

	final EmailEditView owner;

	EmailTextWatcher(EmailEditView view) {
		owner = view;
	}

	@Override
	public void afterTextChanged(Editable text) {
	}

	/**
	 * Recompute the drop-down height when the view has moved on screen.
	 */
	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
		if (owner.settingText) {
			return;
		}
		owner.getLocationOnScreen(owner.windowLocation);
		if (owner.windowLocation[0] != owner.anchorLocation[0]
				|| owner.windowLocation[1] != owner.anchorLocation[1]) {
			owner.anchorLocation[0] = owner.windowLocation[0];
			owner.anchorLocation[1] = owner.windowLocation[1];
			owner.maxDropDownHeight = AppUtils.getPopupYOffset(owner, 6);
			// Space left for the list is the display height minus the status bar, the action bar
			// and the stored soft-keyboard height (0 when none is stored); the smaller of this and
			// the offset-based maximum is used.
			int height = AppUtils.getDisplayHeight()
					- AppUtils.getStatusBarHeight() - AppUtils.getActionBarHeight()
					- ProfileStore.getIntSetting("softKeyboardHeight", 0);
			owner.setDropDownHeight(Math.min(height, owner.maxDropDownHeight));
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int count,
			int after) {
		if (owner.settingText) {
			owner.settingText = false;
			return;
		}
		// Dropping one trailing '@' and appending a fixed domain checks whether the typed text
		// works as the name part of an address, with or without that '@'.
		if (!AppUtils.isEmail(text.toString().replaceFirst("@$", "") + "@qq.com")) {
			return;
		}
		// Text that reads as a mobile phone number gets no domain suggestions.
		if (AppUtils.isMobilePhone(text.toString())) {
			return;
		}
		// Example: "bob" splits to one part and becomes "bob@"; "bob@" also splits to just "bob",
		// because split drops trailing empty strings; "bob@x" has a non-empty domain part and
		// returns without suggestions.
		String parts[] = text.toString().split("@");
		String name = parts[0];
		if (parts.length == 1) {
			name = name + "@";
		} else if (!parts[1].isEmpty()) {
			return;
		}
		owner.suggestionAdapter.clear();
		for (String domain : EmailEditView.domainSuffixes) {
			owner.suggestionAdapter.add(name + domain);
		}
	}
}
