/*
 * Supplies aggregation rows to a list control by parsing a response string into items and binding
 * each item onto its row view.
 */
package com.dorrivel.android.framework;

import android.view.View;

import com.dorrivel.android.AggrViewBinder;
import com.dorrivel.android.controls.ItemSource;
import com.dorrivel.android.tools.DataCodec;

import java.util.ArrayList;

import unnamed.Aggregation;

class AggrListLoader implements ItemSource<Aggregation> {
	final AggrListActivity activity;

	AggrListLoader(AggrListActivity a) {
		activity = a;
	}

	@Override
	public ArrayList<Aggregation> search(String result) {
		// A null or empty response gives null rather than an empty list; otherwise the items come
		// straight from the parsed list result.
		return result != null && result.length() != 0 ? DataCodec
				.parseListResult(result).getItems() : null;
	}

	@Override
	public void bindView(View view, Aggregation data) {
		AggrViewBinder.bindAggr(data, view);
	}
}
