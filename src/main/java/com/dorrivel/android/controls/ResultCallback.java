package com.dorrivel.android.controls;

import com.dorrivel.android.framework.ListItem;

/**
 * Receives the ListItem produced when a request finishes.
 */
public interface ResultCallback {
    public void onEvent(ListItem data);
}
