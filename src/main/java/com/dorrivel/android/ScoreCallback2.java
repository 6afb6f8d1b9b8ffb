/*
 * Handles the response to the score request started from JobTitleDetailView and writes the outcome
 * into the owner's score popup. showScorePopup must already have created that popup, because
 * popupView is used without a null check. A non-OK status shows a network error, and an empty body
 * or an unparseable score shows a fallback text. A parsed score is shown large, with the ratio and
 * share views made visible.
 */
package com.dorrivel.android;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

import unnamed.GeoRegion;

class ScoreCallback2 implements ResultCallback {
	final JobTitleDetailView owner;
	
	ScoreCallback2(final JobTitleDetailView owner) {
		this.owner = owner;
	}
	@Override
	public void onSizeChanged(int dwnSize, int totalSize) {
	}

	@Override
	public void onResult(String msg, View v, final int code) {
		TextView scoreView = (TextView) owner.popupView.findViewById(R.id.score);
		TextView ratioView = (TextView) owner.popupView.findViewById(R.id.score_ratio);
		// Any status other than 200 counts as a network failure, whatever the body holds.
		if (code != HttpStatus.SC_OK){
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			scoreView.setText(R.string.error_network);
			return;			
		}
		
		if (msg == null || msg.isEmpty()) {
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			scoreView.setText("没算出来");
			return;
		}
		GeoRegion region = DataCodec.parseScore(msg);
		if (region != null) {
			double score;
			ratioView.setVisibility(View.VISIBLE);
			scoreView.setTextScaleX(1);
			// The score is scaled against 30 as a percentage. For example, 12 gives
			// 40.00.
			score = region.getScore() / 30.0 * 100;
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_big));
			scoreView.setText(String.format("%.2f", score));
			// The share view is revealed only after a successful score.
			owner.popupView.findViewById(R.id.shareToView).setVisibility(View.VISIBLE);
		} else {
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			scoreView.setText("没算出来");
		}
	}

}
