/*
 * Turns a server reply into a numbered list of job titles shown in an arrow popup anchored to the
 * tapped widget. The reply is parsed into a PaymentInfo, matching items are collected in an
 * ArrayAdapter, and the adapter's rows are copied into the popup's list layout.
 */
package com.dorrivel.android.framework.profile;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.ArrowPopupWindow;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.DataCodec;
import com.dorrivel.android.tools.ResultCallback;

import unnamed.PaymentInfo;
import unnamed.PaymentItem;

class JobTitleListCallback implements ResultCallback {
    final ProfileFragment fragment;

    JobTitleListCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        // Only the body is checked here. A null or empty body shows a network error toast and no
        // popup.
        if (result == null || result.isEmpty()) {
            AppUtils.showToast(this.fragment.getActivity(), R.string.error_network);
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter(this.fragment.getActivity(), R.layout.popup_future_list_item);
        PaymentInfo jobInfo = DataCodec.parsePaymentInfo(result);
        if (jobInfo == null || jobInfo.getRelatedItems() == null) {
            AppUtils.showToast(this.fragment.getActivity(), "\u6570\u636e\u5b8c\u5584\u4e2d...");
            return;
        }
        for (int i = 0; i < jobInfo.getRelatedItems().size(); i++) {
            PaymentItem item = jobInfo.getRelatedItems().get(i);
            // Only items that have a name and whose type equals 1193 are kept.
            if (item.getName() != null && item.getType().intValue() == 1193) {
                // Numbering follows the adapter's running count, so kept names A and B become "1.
                // A" and "2. B".
                adapter.add((adapter.getCount() + 1) + ". " + item.getName());
            }
        }
        // The new popup is stored on the fragment and replaces any earlier reference.
        this.fragment.popup = new ArrowPopupWindow(this.fragment.getActivity(), R.layout.popup_future_out_to);
        View content = this.fragment.popup.getContentView();
        this.fragment.popup.setArrowColor(AppUtils.getColor(R.color.jobtitle));
        ((TextView) content.findViewById(R.id.title)).setText(this.fragment.getString(R.string.future_to_jobtitle));
        LinearLayout list = (LinearLayout) content.findViewById(R.id.list);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter inflate a fresh row for each entry.
            list.addView(adapter.getView(i, null, null));
        }
        this.fragment.popup.showAt(widget);
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
