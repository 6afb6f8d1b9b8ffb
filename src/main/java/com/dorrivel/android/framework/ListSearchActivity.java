/*
 * A search screen base that shows a top-ten list until the user types, then switches to a result
 * list driven by the query. onCreate connects the result list to a loader and an item binder. It
 * installs the query listener that SearchableActivity's internal listener forwards to, and
 * registers for session changes so the visible rows refresh; onDestroy removes that registration.
 * Subclasses supply the layout, item type, URL prefix, query hint and top-ten key, and decide how
 * items are created and bound.
 */
package com.dorrivel.android.framework;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.CustomExpandListView;
import com.dorrivel.android.controls.MultiLayoutListView;
import com.dorrivel.android.tools.SessionListener;
import com.dorrivel.android.tools.SessionManager;
import com.dorrivel.android.tools.TagNavigator;

public abstract class ListSearchActivity extends SearchableActivity {
	/**
	 * Lives inside the title bar; showTopList fills it and makes it visible.
	 */
	private MultiLayoutListView top10List;
	CustomExpandListView resultList;
	View titleBar;
	private View loadingView;
	private SessionListener sessionListener;

	/**
	 * Fills the top-ten list for this item type and key, then swaps the loading view for the list.
	 * It runs from the delayed task posted in onCreate.
	 */
	final void showTopList() {
		TagNavigator.setupTagList(top10List, getListItemType(),
				getTop10Key());
		loadingView.setVisibility(View.GONE);
		top10List.setVisibility(View.VISIBLE);
	}

	protected abstract Object createItem(View v, String text);

	protected abstract void bindItem(View v, Object item);

	protected abstract int getLayoutId();

	protected abstract int getListItemType();

	protected abstract String getSearchUrlPrefix();

	protected abstract String getQueryHint();

	protected abstract String getTop10Key();

	@Override
	protected void refreshResults() {
		// The title bar's visibility shows which list is on screen: visible means the top-ten
		// list, anything else the result list.
		if (titleBar != null) {
			if (titleBar.getVisibility() == View.VISIBLE) {
				this.top10List.refreshVisibleItems();
			} else if (resultList != null) {
				resultList.refreshVisibleItems();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());

		titleBar = findViewById(R.id.search_title_bar);
		top10List = (MultiLayoutListView) titleBar.findViewById(R.id.top10_list);
		loadingView = titleBar.findViewById(R.id.loading_layout);

		// show the top list after a delay
		new Handler().postDelayed(new ShowTopListTask(this), 3000);

		// then the result list view
		resultList = (CustomExpandListView) this
				.findViewById(R.id.sr_result_list);
		resultList.setDataListener(new ListResultLoader(this));
		resultList.setOnExpandItemListener(new ListItemBinder(this));

		// activate search view
		queryListener = new SearchTextListener(this);
		sessionListener = new RefreshCallback(this);
		SessionManager.addListener(sessionListener);

		searchView.setQueryHint(getQueryHint());
		resultList.setOnTouchListListener(new ListTouchListener(this));
		top10List.setOnTouchListListener(new TopListTouchListener(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with addListener in onCreate so the session manager stops calling back into this
		// activity.
		SessionManager.removeListener(sessionListener);
	}
}
