package com.dorrivel.android.framework.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;

/**
 * Caps the tag input at 100 characters. onTextChanged keeps the newest text. When that text is
 * longer than 100, afterTextChanged deletes from one before the selection start to the selection
 * end, puts the text back, restores the cursor and shows a toast.
 */
class TextLengthWatcher implements TextWatcher {

	final SkillFragment owner;
	final TypeAheadEditView editView;
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;

	TextLengthWatcher(final SkillFragment owner, final TypeAheadEditView editView) {
		this.owner = owner;
		this.editView = editView;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		selectionStart = editView.getSelectionStart();
		selectionEnd = editView.getSelectionEnd();
		// lastText is set in onTextChanged, which runs just before this, so typing the 101st
		// character triggers the cut of the character before the cursor.
		if (lastText.length() > 100) {
			s.delete(selectionStart - 1, selectionEnd);
			final int tempSelection = selectionEnd;
			editView.setText(s);
			editView.setSelection(tempSelection);
			AppUtils.showToast(owner.getActivity(), "长度太长哦。");
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		lastText = s;
	}

}
