/*
 * Caps the major field's text near 100 characters. onTextChanged keeps the latest text, and
 * afterTextChanged removes the character before the cursor when that text is longer than 100, then
 * shows a warning toast.
 */
package com.dorrivel.android.framework.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.AppUtils;

class MajorTextWatcher implements TextWatcher {
	final ResumeEditFragment fragment;
	final TypeAheadEditView editView;
	private CharSequence lastText;
	private int selectionStart;
	private int selectionEnd;

	MajorTextWatcher(ResumeEditFragment owner, TypeAheadEditView editView) {
		this.fragment = owner;
		this.editView = editView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editView.getSelectionStart();
		selectionEnd = editView.getSelectionEnd();
		// drop the last typed character once the text exceeds 100 characters
		if (lastText.length() > 100) {
			// For example, with 101 characters and the cursor at the end (start = end = 101), this
			// deletes index 100 and leaves 100 characters.
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			// setText runs the watcher again, and the text, now 100 characters, skips this branch.
			editView.setText(s);
			editView.setSelection(tempSelection);
			AppUtils.showToast(fragment.getActivity(), "长度太长哦。");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		lastText = s;
	}
}
