/*
 * Search close listener that returns true, which marks the close as handled and overrides the
 * search view's default close behavior.
 */
package com.dorrivel.android;

import com.actionbarsherlock.widget.SearchView;

class SearchCloseListener implements SearchView.OnCloseListener {
    final ZJZBActivity activity;

    SearchCloseListener(ZJZBActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onClose() {
        return true;
    }
}
