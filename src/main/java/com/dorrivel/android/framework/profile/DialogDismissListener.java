/*
 * Clears dialogShowing however the date dialog closes, including a tap outside it, so
 * showDatePicker can open another one.
 */
package com.dorrivel.android.framework.profile;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
	final ProfileFragment owner;

	DialogDismissListener(ProfileFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.dialogShowing = false;
	}
}
