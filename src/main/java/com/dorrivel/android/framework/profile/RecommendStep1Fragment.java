/*
 * First step of the recommendation flow: a form with company and school type-ahead fields, each
 * given a tag type and prefilled from the first stored ProfileStore entry of its type. The entries
 * found are kept in companyTag and schoolTag, so Step1NextClickListener can tell whether the text
 * changed. The next button opens the second step.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TypeAheadEditView;
import com.dorrivel.android.tools.ProfileStore;

import java.util.List;

import unnamed.ResumeEntry;

public class RecommendStep1Fragment extends BaseFragment {

	/**
	 * Null when no matching entry is stored; Step1NextClickListener replaces these fields when the
	 * text changes.
	 */
	ResumeEntry companyTag;
	ResumeEntry schoolTag;

	@Override
	protected int getLayoutResId() {
		return R.layout.user_recommend_step1;
	}

	@Override
	protected String getTitle() {
		return getString(R.string.title_RecommendStep1Fragment);
	}

	@Override
	protected void initContent(final View rootView) {
		final TypeAheadEditView companyField = (TypeAheadEditView) rootView.findViewById(R.id.company);
		final TypeAheadEditView schoolField = (TypeAheadEditView) rootView.findViewById(R.id.school);
		final TextView nextStep = (TextView) rootView.findViewById(R.id.nextStep);
		companyField.setTagType(1177);// 哪家公司？
		schoolField.setTagType(1179);// 哪家学校？
		List<ResumeEntry> values = ProfileStore.getEntriesByType(1177);
		if (values.size() > 0) {
			companyTag = values.get(0);
			companyField.setText(companyTag.getName());
		}
		// The lookup uses type 1180, the type Step1NextClickListener gives to new school entries.
		values = ProfileStore.getEntriesByType(1180);
		if (values.size() > 0) {
			schoolTag = values.get(0);
			schoolField.setText(schoolTag.getName());
		}
		final View.OnClickListener nextClick = new Step1NextClickListener(this, companyField, schoolField);
		nextStep.setOnClickListener(nextClick);
		rootView.findViewById(R.id.importResume).setOnClickListener(new ImportResumeClickListener(this));
	}
}
