/*
 * Builds a numbered list of companies from a server reply and shows it in an arrow popup anchored
 * to the tapped widget. The reply is parsed into an OrderInfo, matching related companies fill an
 * ArrayAdapter, and its rows are copied into the popup's list layout.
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

import org.apache.http.HttpStatus;
import unnamed.OrderInfo;
import unnamed.OrderItem;

class ToCompanyListCallback implements ResultCallback {
    final ProfileFragment fragment;

    ToCompanyListCallback(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void onResult(String result, View widget, int code) {
        // Requires status 200 and a non-empty body; otherwise a network error toast is shown.
        if (code != HttpStatus.SC_OK || result == null || result.isEmpty()) {
            AppUtils.showToast(this.fragment.getActivity(), R.string.error_network);
            return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter(this.fragment.getActivity(), R.layout.popup_future_list_item);
        OrderInfo order = DataCodec.parseOrderInfo(result);
        // A missing parse result or company list shows a fixed toast and no popup.
        if (order == null || order.getRelatedCompanies() == null) {
            AppUtils.showToast(this.fragment.getActivity(), "\u6570\u636e\u5b8c\u5584\u4e2d...");
            return;
        }
        for (int i = 0; i < order.getRelatedCompanies().size(); i++) {
            OrderItem item = order.getRelatedCompanies().get(i);
            // Only items whose type equals 1198 are listed.
            if (item.getType().intValue() == 1198) {
                // Numbers come from the running count, so the third kept company is prefixed with
                // 3.
                adapter.add((adapter.getCount() + 1) + ". " + item.getName());
            }
        }
        // The new popup replaces the popup reference stored on the fragment.
        this.fragment.popup = new ArrowPopupWindow(this.fragment.getActivity(), R.layout.popup_future_out_to);
        this.fragment.popup.setArrowColor(AppUtils.getColor(R.color.company));
        View content = this.fragment.popup.getContentView();
        ((TextView) content.findViewById(R.id.title)).setText(this.fragment.getString(R.string.future_to_company));
        LinearLayout list = (LinearLayout) content.findViewById(R.id.list);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is inflated fresh, since no convertView is passed.
            list.addView(adapter.getView(i, null, null));
        }
        this.fragment.popup.showAt(widget);
    }

    @Override
    public void onSizeChanged(int w, int h) {
    }
}
