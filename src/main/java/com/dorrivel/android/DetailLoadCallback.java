/*
 * Handles the reply to the job-title detail request started by JobTitleDetailPage.loadDetail, and
 * writes its results straight into that page's package-visible fields.
 */
package com.dorrivel.android;

import android.app.Activity;
import android.view.View;

import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ResultCallback;

import org.apache.http.HttpStatus;

class DetailLoadCallback implements ResultCallback {
	final JobTitleDetailPage page;

	DetailLoadCallback(JobTitleDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onSizeChanged(int width, int height)
	{
		
	}

	@Override
	public void onResult(String result, View view, int httpReturnCode) {
		// The loading view is hidden first, whatever the status.
		if (null != page.contentLoadingView) {
			page.contentLoadingView.setVisibility(View.GONE);
		}
		
		// On any status other than 200 it shows a toast and the failed view, then returns. The
		// scroll view stays hidden, as loadDetail left it.
		if (HttpStatus.SC_OK != httpReturnCode) {
			AppUtils.showToast((Activity) page.context, R.string.error_network);

			if (page.contentLoadingFailedView != null) {
				page.contentLoadingFailedView.setVisibility(View.VISIBLE);
			}
			return;
		}

		// findDetail gives null for a reply that belongs to a job title no longer selected, and
		// then nothing is bound. The filter name and scroll view below are still shown in that
		// case.
		page.companyDetail = page.findDetail(result);
		if (page.companyDetail != null) {
			page.bindDetail(page.companyDetail);
			if (page.companyDetail.getFlags() != null) {
				page.setSalary(AppUtils.roundToThousand(page.companyDetail.getFlags().intValue()));
			}
		}

		String titleText = String.format("正在显示该公司 [%1$s] 的信息", page.selectedJobTitle);
		page.filterNameText.setText(titleText);
		page.scrollView.setVisibility(View.VISIBLE);

	}
}
