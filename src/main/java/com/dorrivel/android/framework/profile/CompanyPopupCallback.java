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

/**
 * Builds the company popup from a decoded order response, listing only related companies of type 1198.
 */
class CompanyPopupCallback implements ResultCallback {
	
	CompanyPopupCallback(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onSizeChanged(int width, int height) {}

	@Override
	public void onResult(String result, View anchor, int status) {
		// Any status other than 200, or an empty body, is treated as a network failure and no
		// popup is shown.
		if(status != HttpStatus.SC_OK || result == null || result.isEmpty()){
			AppUtils.showToast(outer.getActivity(), R.string.error_network);
			return;
		}
		ArrayAdapter<String> futureList = new ArrayAdapter<String>(outer.getActivity(), R.layout.popup_future_list_item);
		OrderInfo data = DataCodec.parseOrderInfo(result);
		// A decoded response without a related company list gets a "data in progress" toast instead of
		// an empty popup.
		if(data==null || data.getRelatedCompanies()==null){
			AppUtils.showToast(outer.getActivity(), "数据完善中...");
			return;
		}
		for(int i = 0; i< data.getRelatedCompanies().size(); ++i){
			OrderItem item = data.getRelatedCompanies().get(i);
			if(item.getType().intValue() == 1198){
				// Numbering uses the position in the full related company list, so skipped items leave
				// gaps, e.g. items 0 and 2 matching show "1." and "3.".
				futureList.add((1+i) + ". " + item.getName());
			}
		}
		// The popup is stored on the fragment, replacing any earlier one.
		outer.popup = new ArrowPopupWindow(outer.getActivity(), R.layout.popup_future_out_to);
		outer.popup.setArrowColor(AppUtils.getColor(R.color.company));
		View container = outer.popup.getContentView();
		((TextView)container.findViewById(R.id.title)).setText(outer.getString(R.string.future_to_company));
		LinearLayout targetList = (LinearLayout) container.findViewById(R.id.list);
		for(int i=0; i<futureList.getCount(); ++i){
			targetList.addView(futureList.getView(i, null, null));
		}
		outer.popup.showAt(anchor);
	}
}
