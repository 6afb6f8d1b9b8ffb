/*
 * Writes the result of the score request into the owner's popup. A non-OK status shows the network
 * error text, and an empty body or one that does not parse shows a fixed fallback message, both at
 * the medium size. A parsed score is shown at the big size with the ratio and share views made
 * visible.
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

class ScoreLoadCallback implements ResultCallback {

    final BaseDetailPage owner;

    ScoreLoadCallback(BaseDetailPage owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onResult(String result, View sourceView, int status) {
        // Assumes owner.popupView is set; showScorePopup only starts the request when it is.
        TextView score = (TextView)owner.popupView.findViewById(R.id.score);
        TextView scoreRatio = (TextView)owner.popupView.findViewById(R.id.score_ratio);

        // The status is checked first, so a body from a failed request is never parsed.
        if (status != HttpStatus.SC_OK) {
            score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
            score.setText(R.string.error_network);
            return;
        }
        if (result == null || result.isEmpty()) {
            score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
            score.setText("没算出来");
            return;
        }

        GeoRegion region = DataCodec.parseScore(result);
        if (region != null) {
            scoreRatio.setVisibility(View.VISIBLE);
            score.setTextScaleX(1.0f);
            double rawScore = region.getScore();
            // The score is scaled so that 30 maps to 100. For example, 15 gives 50.00 and 36
            // gives 120.00, because nothing clamps the result.
            double scored = rawScore / 30 * 100;
            score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_big));
            // Formatted to two decimals, so a raw score of 20 shows as 66.67.
            score.setText(String.format("%.2f", scored));
            View shareToView = owner.popupView.findViewById(R.id.shareToView);
            shareToView.setVisibility(View.VISIBLE);
        } else {
            score.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_score_medium));
            score.setText("没算出来");
        }

    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
