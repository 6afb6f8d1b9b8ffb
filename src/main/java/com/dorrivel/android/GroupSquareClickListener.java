/*
 * Opens the job-title page named by the payment item behind one square in the related-title
 * groups; the owner is kept but not read.
 */
package com.dorrivel.android;

import android.view.View;

import com.dorrivel.android.tools.TagNavigator;

import unnamed.PaymentItem;

class GroupSquareClickListener implements View.OnClickListener
{
	final JobTitleView owner;
	final PaymentItem item;
	
	GroupSquareClickListener(JobTitleView owner, PaymentItem item)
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
