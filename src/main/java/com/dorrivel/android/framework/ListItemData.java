/*
 * Mutable per-row state for list items: a cached logo bitmap, two counts, and the in-flight tasks
 * that fill them.
 */
package com.dorrivel.android.framework;

import android.graphics.Bitmap;

import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.LogoLoadTask;

public class ListItemData {
	public Bitmap bitmap;
	public HttpTask countTask;
	public LogoLoadTask logoTask;
	public int wannaCount, followCount;
	public boolean needsLogo;
	public boolean visible;

	/**
	 * The default item has zero counts, no bitmap and no tasks.
	 */
	public ListItemData() {
		this(0, 0, null, null, null);
	}

	public ListItemData(int wannaCount, int followCount, Bitmap bitmap, HttpTask countTask,
			LogoLoadTask logoTask) {
		this.wannaCount = wannaCount;
		this.followCount = followCount;
		this.bitmap = bitmap;
		this.countTask = countTask;
		this.logoTask = logoTask;
		// Every new item starts visible and still needing its logo.
		this.visible = true;
		this.needsLogo = true;
	}
}
