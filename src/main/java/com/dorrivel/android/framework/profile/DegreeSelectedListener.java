/*
 * Enables or disables the major field each time a degree is picked, according to the degree string
 * the spinner now shows.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.dorrivel.android.controls.TypeAheadEditView;

class DegreeSelectedListener implements AdapterView.OnItemSelectedListener {
	final ResumeEditFragment fragment;
	final Spinner spinner;
	final TypeAheadEditView majorEdit;

	DegreeSelectedListener(ResumeEditFragment owner, Spinner spinner, TypeAheadEditView majorEdit) {
		this.fragment = owner;
		this.spinner = spinner;
		this.majorEdit = majorEdit;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The test reads the selected item from the spinner, not from the position argument; the
		// three strings are the first three entries ResumeEditFragment adds to its degree list.
		if (spinner.getSelectedItem().toString() == "学士" || spinner.getSelectedItem().toString() == "硕士" || spinner.getSelectedItem().toString() == "博士")
			majorEdit.setEnabled(true);
		else
			majorEdit.setEnabled(false);
	}

	/**
	 * When nothing is selected, the major field stays as it was.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
