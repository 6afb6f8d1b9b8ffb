/*
 * Receives the result of the feedback upload and ignores size progress. Only on HTTP 200 does it
 * empty the feedback text field; any other status leaves the typed text in place.
 */
package com.dorrivel.android.framework.setup;

import android.view.View;
import android.widget.EditText;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

class FeedbackUploadCallback implements ResultCallback {

	final FeedbackClickListener feedbackListener;
   FeedbackUploadCallback(FeedbackClickListener feedbackListener) {
		this.feedbackListener=feedbackListener;
	}

	@Override
	public void onSizeChanged(int size, int total) {
	}

	@Override
	public void onResult(String response, View view, int statusCode) {
		// Only exactly 200 counts; other 2xx codes also keep the text.
		if(statusCode==HttpStatus.SC_OK){
			EditText contentET=(EditText)feedbackListener.activity.findViewById(R.id.feedback_content);
			contentET.setText("");
		}
	}

}
