/*
 * When the slider reports a selection, opens ProfileFragment's date picker for the chosen year.
 * Deselection, the month and dismissal are ignored.
 */
package com.dorrivel.android.framework.profile;

import com.dorrivel.android.controls.SelectionListener;

class SliderListener implements SelectionListener {
    final ProfileFragment fragment;

    SliderListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onChanged(boolean selected, int year, int month) {
        if (selected) {
            this.fragment.showDatePicker(year, this.fragment.rootView, false);
        }
    }

    @Override
    public void onDismiss() {
    }
}
