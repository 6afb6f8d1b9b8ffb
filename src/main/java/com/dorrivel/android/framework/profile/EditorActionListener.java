/*
 * Moves input focus from one ChangePasswordFragment field to a chosen EditText when the keyboard's
 * Next action fires.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
	
	final ChangePasswordFragment host;
	final EditText editText;
	
	EditorActionListener(ChangePasswordFragment host, EditText editText){
		this.host = host;
		this.editText = editText;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(EditorInfo.IME_ACTION_NEXT==actionId){
			v.clearFocus();
			editText.requestFocus();
			// Returning true consumes Next; any other action returns false, so the platform's
			// default handling still runs.
			return true;
		} else {
			return false;
		}
	}
}
