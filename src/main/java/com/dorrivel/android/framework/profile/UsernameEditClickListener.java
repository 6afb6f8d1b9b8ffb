/*
 * Toggles the user-name row between display and edit mode, and the visibility of the name text
 * decides which way. Entering edit mode hides the text, puts the cursor at the end of the editor,
 * focuses it, switches the button icon and opens the keyboard 50 ms later. Leaving edit mode trims
 * the entered name, shows it or the generic label when empty, stores it in the profile, uploads
 * the profile and hides the keyboard 50 ms later.
 */
package com.dorrivel.android.framework.profile;

import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.MyEditText;
import com.dorrivel.android.tools.ProfileStore;

class UsernameEditClickListener implements View.OnClickListener {
	final ProfileInfoFragment fragment;
	final TextView nameText;
	final MyEditText nameEdit;
	final ImageView editButton;

	UsernameEditClickListener(ProfileInfoFragment owner, TextView nameText, MyEditText nameEdit, ImageView editButton) {
		this.fragment = owner;
		this.nameText = nameText;
		this.nameEdit = nameEdit;
		this.editButton = editButton;
	}

	@Override
	public void onClick(View v) {
		if (nameText.getVisibility() == View.VISIBLE) {
			nameText.setVisibility(View.GONE);
			Editable uNameEditable = nameEdit.getText();
			Selection.setSelection(uNameEditable, uNameEditable.length());
			nameEdit.setVisibility(View.VISIBLE);
			nameEdit.setFocusable(true);
			nameEdit.requestFocus(View.FOCUS_RIGHT);
			editButton.setImageResource(R.drawable.ic_menu_updatedone_dark);
			new Handler().postDelayed(new ShowKeyboardTask(this), 50);
		} else {
			nameEdit.setVisibility(View.GONE);
			String uName = nameEdit.getText().toString().trim();
			if (uName.length() == 0)
				nameText.setText(R.string.userName);
			else
				nameText.setText(uName);
			// The trimmed value is written back so the editor matches what was saved; for example,
			// " abc " becomes "abc".
			nameEdit.setText(uName);
			nameText.setVisibility(View.VISIBLE);
			ProfileStore.getProfile().getUserInfo().setUserName(uName);
			ProfileStore.uploadProfile();
			editButton.setImageResource(R.drawable.ic_menu_edit);

			new Handler().postDelayed(new HideKeyboardTask(this), 50);
		}
	}
}
