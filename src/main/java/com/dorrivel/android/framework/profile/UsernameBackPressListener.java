package com.dorrivel.android.framework.profile;

import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.controls.ActionCallback;
import com.dorrivel.android.controls.MyEditText;

/**
 * Back while editing restores the last shown text and then leaves edit mode through the click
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
		// When the shown text is the generic label, that label is what gets saved.
		nameEdit.setText(nameText.getText());
		editButton.performClick();
	}
}
