/*
 * Handles the reply to PeopleExpActivity's resume request: a 200 reply whose non-empty body
 * DataCodec can parse is handed to the activity, which draws the experience rows and then the tags
 * label.
 */
package com.dorrivel.android.people;

import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

import unnamed.ResumeData;

class ExpResponseListener implements ResultCallback {

	final PeopleExpActivity activity;

	ExpResponseListener(PeopleExpActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSizeChanged(int w, int h) {
	}

	@Override
	public void onResult(String result, View view, int responseCode) {
		// Runs before any check, so loading also ends on error replies.
		activity.findViewById(R.id.loading_layout)
				.setVisibility(View.GONE);
		if (responseCode != HttpStatus.SC_OK) {
			AppUtils.showToast(activity, R.string.error_network);
			return;
		}
		if (result == null || result.isEmpty()) {
			return;
		}
		ResumeData data = DataCodec.parseResumeData(result);
		if (data == null) {
			return;
		}
		activity.showExperience(data);
		activity.showTags(data);
	}
}
