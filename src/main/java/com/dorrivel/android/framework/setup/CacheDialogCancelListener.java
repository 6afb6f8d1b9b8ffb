/*
 * Handles the negative button of the clear-cache dialog. onClick does nothing, so the dialog
 * closes and the cache is left untouched.
 */
package com.dorrivel.android.framework.setup;

import android.content.DialogInterface;

class CacheDialogCancelListener implements DialogInterface.OnClickListener {
	final PreferenceClickHandler parent;

	CacheDialogCancelListener(PreferenceClickHandler preferenceClickHandler) {
		parent = preferenceClickHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
	}
}
