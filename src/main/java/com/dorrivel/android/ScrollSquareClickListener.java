/*
 * Opens the job-title page named by the item behind one square in the scrolling chart; the owner
 * and the clicked view are not read.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.PaymentItem;

class ScrollSquareClickListener implements View.OnClickListener
{
	final JobTitleView owner;
	final PaymentItem item;
	
	ScrollSquareClickListener(JobTitleView owner, PaymentItem item)
	{
		this.owner = owner;
		this.item = item;
	}
	@Override
	public void onClick(View v)
	{
		TagNavigator.openJobTitle(item.getName());
	}
}
