/*
 * Shares the compare score from the open popup. It renders a share layout holding the score into a
 * bitmap and builds a share page URL from the score name and the score. It sends both, with a
 * title, through AppUtils.shareWebpage, and the clicked share button decides the target mode and
 * description.
 */
package com.dorrivel.android;

import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dorrivel.android.tools.AppUtils;

class ShareScoreClickListener implements View.OnClickListener {
    final BaseDetailPage panel;

    ShareScoreClickListener(BaseDetailPage parent) {
        this.panel = parent;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless the compare popup has been opened and its view stored.
        if (panel.popupView != null) {
            TextView score = (TextView) panel.popupView.findViewById(R.id.score);
            TextView scoreholder = (TextView) panel.popupView.findViewById(R.id.score_name);
            String title = scoreholder.getText().toString() + score.getText().toString() + AppUtils.getString(R.string.pk_score_ratio);
            View dialogbody = View.inflate(panel.popupView.getContext(), R.layout.user_compare_dialog_for_share, null);
            ((TextView) dialogbody.findViewById(R.id.score)).setText(score.getText().toString());
            ((TextView) dialogbody.findViewById(R.id.score)).setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimen(R.dimen.text_size_biggest));
            // Unspecified measure specs let the layout measure itself at its natural size.
            dialogbody.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int side;
            // The larger measured side is used for both width and height, so the layout is square;
            // for example, 300 wide by 180 tall gives a 300 by 300 bitmap.
            if (dialogbody.getMeasuredWidth() > dialogbody.getMeasuredHeight()) {
                side = dialogbody.getMeasuredWidth();
            } else {
                side = dialogbody.getMeasuredHeight();
            }
            dialogbody.layout(0, 0, side, side);//必须调用layout()方法,param 右下角坐标

            dialogbody.buildDrawingCache(true);
            Bitmap thumb = dialogbody.getDrawingCache(true);
            // The drawing cache is copied before it is destroyed, so bmp stays valid afterwards.
            Bitmap bmp = thumb.copy(Bitmap.Config.ARGB_8888, false);
            dialogbody.destroyDrawingCache();

            String url = AppUtils.getString(R.string.HOME_URL) + String.format("pk_share.html?score_name=%s&score=%s", AppUtils.encodeUrlPart(scoreholder.getText().toString()), score.getText().toString());

            if (v.getId() == R.id.sharetowxf) {
                AppUtils.shareWebpage(url, title, AppUtils.getString(R.string.pk_score_share_desc), bmp, 0);
            } else {
                AppUtils.shareWebpage(url, title,
                        title, bmp, 1);
            }
        }
    }
}
