package com.dorrivel.android.controls;

import android.view.View;

import com.dorrivel.android.tools.ProfileStore;
import com.dorrivel.android.tools.ResultCallback;

import java.util.ArrayList;

/**
 * Puts a loaded page into the list: adds its rows, ends paging on a short page, updates the
 * footer, saves the cache and the update time, then tells the finish listener.
 */
class LoadResultCallback implements ResultCallback {
	final BaseEndlessListView owner;

	LoadResultCallback(BaseEndlessListView list) {
		owner = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResult(String result, View container, int code) {
		// loadTask is cleared before anything else, marking that no load is in flight.
		owner.loadTask = null;
		// search runs before any row is added, since it may clear the list itself.
		ArrayList<Object> items = owner.dataListener.search(result);
		if (items != null) {
			for (Object item : items) {
				owner.adapter.add(item);
			}
		}
		// A page shorter than the page size is the last one.
		if (items == null || items.size() < owner.pageSize) {
			owner.paging = false;
		}
		// The empty text depends on the whole adapter, not on this page alone.
		if (owner.adapter.getCount() == 0) {
			owner.updateFooter(owner.emptyTextRes, false, SizeMode.SMALL);
		} else if (owner.footerView != null) {
			owner.footerView.setVisibility(View.GONE);
		}
		owner.onDataLoaded(owner.cacheName);
		// The update time is stored only once its load has succeeded.
		if (owner.lastUpdateTimeKey != null) {
			owner.lastUpdateDate = owner.thisUpdateTime;
			ProfileStore.putStringSetting(owner.lastUpdateTimeKey, owner.thisUpdateTime);
		}
		if (owner.finishListener != null) {
			owner.finishListener.onAction();
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}
}
