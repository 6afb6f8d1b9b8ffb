/*
 * Shows the feedback form, sets its title and wires its OK button to a listener that checks the
 * text and uploads it.
 */
package com.dorrivel.android.framework.setup;

import android.os.Bundle;
import android.widget.Button;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.SwipeBackActivity;

/**
 * 用户反馈Activity
 */
public class FeedbackActivity extends SwipeBackActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_feedback_activity);
		setTitle(R.string.pref_feedback);
		
		// The listener keeps this activity so it can read the form fields at click time.
		Button okBtn=(Button)findViewById(R.id.okBtn);
		okBtn.setOnClickListener(new FeedbackClickListener(this));
	}
}
