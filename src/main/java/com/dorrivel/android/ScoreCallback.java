package com.dorrivel.android;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

import unnamed.GeoRegion;

class ScoreCallback implements ResultCallback
{
	final JobTitleView owner;
	
	ScoreCallback(JobTitleView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSizeChanged(int w, int h)
	{}

	/**
	 * Reads popupView without a null check, so it relies on showScorePopup having found a panel.
	 * A non-200 status is reported as a network error before the body is looked at.
	 */
	@Override
	public void onResult(String result, View v, int status)
	{
		TextView scoreView = (TextView)owner.popupView.findViewById(R.id.score);
		TextView scoreRatioView = (TextView)owner.popupView.findViewById(R.id.score_ratio);
		if(status != HttpStatus.SC_OK)
		{
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			scoreView.setText(R.string.error_network);
			return;
		}
		if(result == null || result.isEmpty())
		{
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			// An empty body and an unparseable score both show the same fallback text.
			scoreView.setText("没算出来");
			return;
		}

		GeoRegion score = DataCodec.parseScore(result);
		if(score != null)
		{
			scoreRatioView.setVisibility(View.VISIBLE);
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_big));
			scoreView.setTextScaleX(1.0f);
			// Score is out of 30, shown as a percentage
			scoreView.setText(String.format("%.2f", score.getScore() / 30.0 * 100.0f));
			// The share view is revealed only after a successful score.
			View shareToView = owner.popupView.findViewById(R.id.shareToView);
			shareToView.setVisibility(View.VISIBLE);
		}
		else
		{
			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
			scoreView.setText("没算出来");
		}
	}
}
