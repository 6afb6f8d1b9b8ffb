/*
 * Saves the two checkbox settings to ProfileStore when their values change. It also clears the
 * search history when the not-save-history option is switched on.
 */
package com.dorrivel.android.framework.setup;

import android.preference.Preference;

import com.dorrivel.android.tools.ProfileStore;

class PreferenceChangeHandler implements Preference.OnPreferenceChangeListener {
	final SetupActivity activity;

	PreferenceChangeHandler(SetupActivity setupActivity) {
		activity = setupActivity;
	}

	public boolean onPreferenceChange(Preference preference, Object newValue) {
		if (preference.getKey().equals("downloadImage")) {
			ProfileStore.putBooleanSetting("downloadImage",((Boolean)newValue).booleanValue());
		} else 	if (preference.getKey().equals("notSaveSearchRecent")) {
			ProfileStore.putBooleanSetting("notSaveSearchRecent",((Boolean)newValue).booleanValue());
			if(Boolean.TRUE.equals(newValue)){
				ProfileStore.clearSearchHistory();
			}
		}
		// Returning true lets the checkbox accept the new value. Keys other than these two are
		// accepted without being stored.
		return true;
	}
}
