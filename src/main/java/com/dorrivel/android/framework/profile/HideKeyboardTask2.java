/*
 * Hides the soft keyboard for the platform month picker and, when showYear is set, the year
 * picker, using the layouts held in KeyboardHideParams. It finds each picker's inner text field by
 * the system id "numberpicker_input", with "timepicker_input" as the fallback id, and hides the
 * keyboard through that field's window token.
 */
package com.dorrivel.android.framework.profile;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask2 implements Runnable {
	
	HideKeyboardTask2(KeyboardHideParams param){
		this.owner = param;
	}
	
	final KeyboardHideParams owner;
	
	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) owner.fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Resources.getSystem() resolves the id in the android package, because the text field
		// comes from a framework layout rather than the app's resources.
		View view = owner.monthLayout.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
		if(view==null){
			view = owner.monthLayout.findViewById(Resources.getSystem().getIdentifier("timepicker_input", "id", "android"));
		}
		imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// With showYear, the year field is handled too, since each window token
		// dismisses only its own keyboard.
		if(owner.showYear){
			view = owner.yearLayout.findViewById(Resources.getSystem().getIdentifier("numberpicker_input", "id", "android"));
			if(view==null){
				view = owner.monthLayout.findViewById(Resources.getSystem().getIdentifier("timepicker_input", "id", "android"));
			}
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
