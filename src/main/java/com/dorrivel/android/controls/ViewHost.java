package com.dorrivel.android.controls;

import android.view.View;

/**
 * Wraps a view that can be refreshed on demand.
 */
public interface ViewHost {
	/**
	 * Get the view instance managed by this object.
	 */
	View getView();

	/**
	 * Update view.
	 */
	void update();
}
