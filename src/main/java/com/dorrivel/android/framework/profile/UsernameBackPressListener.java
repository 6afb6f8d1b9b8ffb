package com.dorrivel.android.framework.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.controls.ActionCallback;
import com.dorrivel.android.controls.MyEditText;
import com.dorrivel.android.tools.ProfileStore;

/**
 * Back while editing restores the stored name and then leaves edit mode through the click
 * path.
 */
class UsernameBackPressListener implements ActionCallback {
	final ProfileInfoFragment fragment;
	final MyEditText nameEdit;
	final TextView nameText;
	final ImageView editButton;

	UsernameBackPressListener(ProfileInfoFragment owner, MyEditText nameEdit,
			TextView nameText, ImageView editButton) {
		this.fragment = owner;
		this.nameEdit = nameEdit;
		this.nameText = nameText;
		this.editButton = editButton;
	}

	@Override
	public void onAction() {
		// The stored name, not the shown text, which is the generic label while the name is empty.
		nameEdit.setText(ProfileStore.getProfile().getUserInfo().getUserName());
		editButton.performClick();
	}
}
