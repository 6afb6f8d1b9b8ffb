/*
 * Maps the soft keyboard's Done action to a click on the okBtn view under root, so Done submits
 * the form like the confirm button.
 */
package com.dorrivel.android.framework.profile;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorrivel.android.R;

/**
 * 点击软键盘完成时执行点击确定按钮事件
 */
class EditorDoneListener2 implements TextView.OnEditorActionListener {
	
	final ResumeEditFragment fragment;
	final View root;
	
	EditorDoneListener2(ResumeEditFragment fragment, View root) {
		this.fragment = fragment;
		this.root = root;
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		Boolean ret = false;
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			root.findViewById(R.id.okBtn).performClick();
			ret = true;
		}
		// Returning true consumes Done; other actions return false, so the default editor handling
		// still applies.
		return ret;
	}
	
}
