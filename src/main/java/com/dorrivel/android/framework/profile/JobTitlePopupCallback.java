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

/**
 * Builds the job title popup from decoded payment data, listing related items of type 1193 that have a
 * name.
 */
class JobTitlePopupCallback implements ResultCallback {
	
	JobTitlePopupCallback(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onSizeChanged(int width, int height) {}

	@Override
	public void onResult(String result, View anchor, int status) {
		// Unlike the company popup, the status code is not checked here; only an empty body is
		// treated as a network error.
		if(result == null || result.isEmpty()){
			AppUtils.showToast(outer.getActivity(), R.string.error_network);
			return;
		}
		ArrayAdapter<String> futureList = new ArrayAdapter<String>(outer.getActivity(), R.layout.popup_future_list_item);
		PaymentInfo data = DataCodec.parsePaymentInfo(result);
		if(data == null || data.getRelatedItems() == null){
			AppUtils.showToast(outer.getActivity(), "数据完善中...");
			return;
		}
		for(int i=0;i<data.getRelatedItems().size(); ++i){
			PaymentItem item = data.getRelatedItems().get(i);
			// Unnamed related items are skipped before the type is read.
			if(item.getName()!=null){
				if(item.getType().intValue()==1193){
					// The number is the related item's position in the full list plus one, so filtered
					// entries leave gaps in the numbering.
					futureList.add(1+i + ". " + item.getName());
				}
			}
		}
		outer.popup = new ArrowPopupWindow(outer.getActivity(), R.layout.popup_future_out_to);
		View container = outer.popup.getContentView();
		outer.popup.setArrowColor(AppUtils.getColor(R.color.jobtitle));
		((TextView)container.findViewById(R.id.title)).setText(outer.getString(R.string.future_to_jobtitle));
		LinearLayout targetList = (LinearLayout) container.findViewById(R.id.list);
		for(int i=0; i<futureList.getCount(); ++i){
			targetList.addView(futureList.getView(i, null, null));
		}
		outer.popup.showAt(anchor);
	}
}
