/*
 * Opens the detail page for a tapped news row, choosing the destination by the type code stored as
 * the tag of the row's name view.
 */
package com.dorrivel.android.framework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.TagNavigator;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
	final NewsListActivity activity;
	
	NewsItemClickListener(NewsListActivity a) {
		super();
		
		activity = a;
	}
	
	@Override
	public void onItemClick(AdapterView<?> av, View v, int pos, long id) {
		TextView name;
		
		name= (TextView)v.findViewById(R.id.name);
		// Rows without a name view are ignored.
		if (name == null)
			return;
		String tagname = name.getText().toString();
		
		// Codes 1177, 1179, 9 and 1176 match the item types of CompanyActivity, SchoolActivity,
		// SkillActivity and JobTitleActivity; any other code does nothing.
		switch(((Integer)name.getTag()).intValue()) {
		case 1177:
			TagNavigator.openCompany(tagname);
			break;
		case 1179:
			TagNavigator.openSchool(tagname);
			break;
		case 9:
			TagNavigator.openSkill(tagname);
			break;
		case 1176:
			TagNavigator.openJobTitle(tagname);
			break;
		}
	}
}
