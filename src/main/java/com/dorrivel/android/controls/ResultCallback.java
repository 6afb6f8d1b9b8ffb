package com.dorrivel.android.controls;

import com.dorrivel.android.framework.ResultEvent;

/**
 * Receives the ResultEvent produced when a request finishes.
 */
public interface ResultCallback {
    public void onEvent(ResultEvent data);
}
