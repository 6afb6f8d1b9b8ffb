/*
 * Checks the feedback form on click and uploads the trimmed text to the feedback endpoint under
 * the configured JSON URL. It passes a callback that clears the form after a successful upload.
 */
package com.dorrivel.android.framework.setup;

import android.view.View;
import android.widget.EditText;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackClickListener(FeedbackActivity feedbackActivity) {
		activity = feedbackActivity;
	}

	@Override
	public void onClick(View v) {
		EditText contentET=(EditText)activity.findViewById(R.id.feedback_content);
		EditText phoneET=(EditText)activity.findViewById(R.id.feedback_phone);
		
		String feedBackText=contentET.getText().toString();
		String phone=phoneET.getText().toString();
		
		// Whitespace-only text counts as empty, so only a toast is shown and nothing is sent.
		if(feedBackText.trim().isEmpty()){
			AppUtils.showToast(activity, "貌似你什么也没填!");
		}else{
			String uploadURL; 
			// A non-blank phone number is trimmed, URL-encoded and appended as one more path
			// segment, giving "up/feedback/" plus the encoded number. Otherwise the bare feedback
			// path is used.
			if(phone.trim().isEmpty()){
				uploadURL=activity.getString(R.string.JSON_URL)+"up/feedback";
			}else{
				uploadURL=activity.getString(R.string.JSON_URL)+"up/feedback/"+AppUtils.encodeUrlPart(phone.trim());
			}
			
			// The three leading strings read as a progress, a network-failure and a success
			// message. The timeout comes from the client config.
			AppUtils.uploadFile("提交中...", "网络不给力!", "提交成功，谢谢你的宝贵意见!", activity, uploadURL, feedBackText.trim(), null, null, ProfileStore.getClientConfig().getUploadTimeout(), new FeedbackUploadCallback(this)  );
			
		}
	}
}
