package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.OrderItem;

/**
 * A job title in the company's chart: opens that job title at this company.
 */
class ChartItemListener implements View.OnClickListener {
	final JobTitleDetailPage page;
	final OrderItem item;

	ChartItemListener(JobTitleDetailPage page, OrderItem item) {
		this.page = page;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// page.id and page.title are read at tap time. The label is the page title, one space,
		// then the item name.
		TagNavigator.openCompanyJobTitle(page.id, item.getId(), page.title + " " + item.getName());
	}
}
