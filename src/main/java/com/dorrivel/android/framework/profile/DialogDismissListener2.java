/*
 * Clears ProfileEditFragment's pickerShowing flag however the date dialog is dismissed, including
 * by an outside touch, so showDatePicker can open it again.
 */
package com.dorrivel.android.framework.profile;

import android.content.DialogInterface;

class DialogDismissListener2 implements DialogInterface.OnDismissListener {
	
	final ProfileEditFragment fragment;
	
	DialogDismissListener2(ProfileEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.pickerShowing = false;
	}
}
