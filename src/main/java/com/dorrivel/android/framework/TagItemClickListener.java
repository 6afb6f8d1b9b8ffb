/*
 * Opens the detail page for a tapped tag row, choosing school, job title, company or skill from
 * the type stored as the name view's tag.
 */
package com.dorrivel.android.framework;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.TagNavigator;

class TagItemClickListener implements AdapterView.OnItemClickListener {
	final TagListActivity activity;

	TagItemClickListener(TagListActivity c) {
		activity = c;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View sub, int position,
			long id) {
		TextView textView = (TextView) sub.findViewById(R.id.name);
		// Rows without a name view are ignored, and an unmatched type opens nothing.
		if (textView != null) {
			String tag = textView.getText().toString();
			switch ((Integer) textView.getTag()) {
			case 1179:
				TagNavigator.openSchool(tag);
				break;
			case 1176:
				TagNavigator.openJobTitle(tag);
				break;
			case 1177:
				TagNavigator.openCompany(tag);
				break;
			case 9:
				TagNavigator.openSkill(tag);
				break;
			}
		}
	}

}
