package com.dorrivel.android.framework;

import android.graphics.Bitmap;

import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.LogoLoadTask;

/**
 * Per-row state. The no-arg form has zero size, no bitmap and no load tasks.
 */
public class ListItemData {
	public Bitmap bitmap;
	public HttpTask imageInfo;
	public LogoLoadTask extraInfo;
	public int width, height;
	public boolean enabled;
	public boolean visible;

	public ListItemData() {
		this(0, 0, null, null, null);
	}

	public ListItemData(int w, int h, Bitmap b, HttpTask ii,
			LogoLoadTask ei) {
		this.width = w;
		this.height = h;
		this.bitmap = b;
		this.imageInfo = ii;
		this.extraInfo = ei;
		// Every new item starts visible and enabled.
		this.visible = true;
		this.enabled = true;
	}
}
