/*
 * Receives the download result for an expandable row and first hides that row's progress bar. A
 * null or empty result shows a network-error toast; otherwise the expand listener turns the result
 * into the row's tag, and the row is expanded.
 */
package com.dorrivel.android.controls;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ItemResultCallback;

class ExpandLoadCallback implements ItemResultCallback {

	final CustomExpandListView view;

	ExpandLoadCallback(CustomExpandListView view) {
		this.view = view;
	}

	@Override
	public void onItemResult(String result, View container, int type, Integer id) {
		this.view.expandedStates.get(id).itemView
				.findViewById(R.id.progressbar)
				.setVisibility(View.INVISIBLE);
		if (result == null || result.isEmpty()) {
			// Removing the entry means the next click on this row starts a fresh download, since
			// ExpandItemClickListener downloads for rows with no state.
			this.view.expandedStates.remove(id);
			AppUtils.showToast((Activity) this.view.context2,
					R.string.error_network);
		} else {
			View layout = this.view.expandedStates.get(id).itemView
					.findViewById(this.view.contentViewId);
			// From here on, the row's content consumes every touch through ProgressTouchListener.
			layout.setOnTouchListener(new ProgressTouchListener(this));
			Object object = layout.getTag();
			// The content view's tag must be an ExpandHolder, or this cast throws.
			ExpandHolder holder =
					(ExpandHolder) object;
			this.view.expandedStates.get(id).tag =
					this.view.expandListener
					.readValue(holder.view, result);
			this.view
					.expandItem(
							this.view.expandedStates.get(id).itemView,
							id);
		}
	}
}
