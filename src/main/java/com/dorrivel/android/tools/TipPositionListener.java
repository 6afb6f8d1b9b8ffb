/*
 * Moves a tip's target view so it does not overlap a highlighted screen rectangle, then draws
 * connector lines in the tip colour between the rectangle and the view. It runs once, on the
 * layout's first global layout. It works in screen coordinates from getLocationOnScreen and moves
 * the view only vertically, through new RelativeLayout margins.
 */
package com.dorrivel.android.tools;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.dorrivel.android.R;

final class TipPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final RelativeLayout layout;
	final View view;
	final View targetView;
	final Rect visibleRect;
	/**
	 * Gap in pixels kept between the rectangle and the moved view.
	 */
	final int margin;
	final DisplayMetrics displayMetrics;

	TipPositionListener(RelativeLayout layout, View view, View targetView, Rect visibleRect, int margin, DisplayMetrics displayMetrics) {
		this.layout = layout;
		this.view = view;
		this.targetView = targetView;
		this.visibleRect = visibleRect;
		this.margin = margin;
		this.displayMetrics = displayMetrics;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		
		View verticalLine = new View(view.getContext());
		verticalLine.setBackgroundColor(AppUtils.getColor(R.color.default_foreground_tip));

		// arrow width 2dp
		int arrowWidth = (int) AppUtils.dpToPx(2.0f);

		// loc[0] stays equal to viewRect.left, because the offsets below move the view only
		// vertically.
		int[] loc = new int[2];
		targetView.getLocationOnScreen(loc);
		Rect viewRect = new Rect(loc[0], loc[1],
				loc[0] + targetView.getWidth(), loc[1] + targetView.getHeight());
		int offset = 0;
		// When the view's top edge is inside the rectangle, the view moves to start margin below
		// the rectangle. For example, rectangle 100..300, view 200..260 and margin 10 give offset
		// 110 and view 310..370.
		if (viewRect.top > visibleRect.top
				&& viewRect.top < visibleRect.bottom) {
			offset = visibleRect.bottom - viewRect.top + margin;
			// If that runs past the screen bottom, the offset instead puts the view's bottom
			// margin above the rectangle's top.
			if (viewRect.bottom + offset > displayMetrics.heightPixels) {
				offset = -(viewRect.top - visibleRect.top + viewRect.bottom - viewRect.top)
						- margin;
			}
		} else if (viewRect.bottom > visibleRect.top
				&& viewRect.bottom < visibleRect.bottom) {
			// When the view's bottom edge is inside the rectangle, the view moves up so its bottom
			// sits margin above the rectangle. If its top would go above 0, it moves to start
			// margin below the rectangle instead.
			offset = visibleRect.top - viewRect.bottom - margin;
			if (viewRect.top + offset < 0) {
				offset = visibleRect.bottom - viewRect.bottom
						+ viewRect.bottom - viewRect.top + margin;
			}
		} else if (viewRect.top < visibleRect.top
				&& viewRect.bottom > visibleRect.bottom) {
			// When the view spans the whole rectangle, it moves below the rectangle. If that
			// overflows the screen, it moves up by its own height plus margin.
			offset = visibleRect.bottom - viewRect.top + margin;
			if (viewRect.bottom + offset > displayMetrics.heightPixels) {
				offset = -(viewRect.bottom - viewRect.top) - margin;
			}
		}
		// With no overlap, including views entirely above or below, offset stays 0 and the view's
		// layout params are left as they were.
		if (offset != 0) {
			viewRect.top += offset;
			viewRect.bottom += offset;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					targetView.getWidth(), targetView.getHeight());
			params.leftMargin = viewRect.left;
			params.topMargin = viewRect.top;
			targetView.setLayoutParams(params);
		}
		
		RelativeLayout.LayoutParams params;
		// The vertical line starts at the rectangle's horizontal centre and crosses the gap. Below
		// the rectangle it runs from the rectangle's bottom to the view's top, for example 300 to
		// 310 in the case above. Otherwise it runs from the view's bottom to the rectangle's top.
		if (viewRect.top > visibleRect.top) {
			params = new RelativeLayout.LayoutParams(arrowWidth,
					viewRect.top - visibleRect.bottom);
			params.leftMargin = visibleRect.left
					+ (visibleRect.right - visibleRect.left) / 2;
			params.topMargin = visibleRect.bottom;
		} else {
			params = new RelativeLayout.LayoutParams(arrowWidth,
					visibleRect.top - viewRect.bottom);
			params.leftMargin = visibleRect.left
					+ (visibleRect.right - visibleRect.left) / 2;
			params.topMargin = viewRect.bottom;
		}
		layout.addView(verticalLine, params);

		// A horizontal line is added only when the vertical line's x position falls outside the
		// view's horizontal span.
		if (params.leftMargin < loc[0]
				|| params.leftMargin > loc[0]
						+ targetView.getWidth()) {
			View horizontalLine = new View(view.getContext());
			horizontalLine.setBackgroundColor(AppUtils.getColor(R.color.default_foreground_tip));

			// Default case, centre left of the view: the line runs from the centre to the view's
			// left edge plus one line width. For example, centre 50, left 100 and width 4 give 54.
			int width = viewRect.left - params.leftMargin + arrowWidth;
			int leftMargin = params.leftMargin;
			// Centre right of the view: the line starts one line width inside the view's right
			// edge and reaches the centre, widened by two line widths.
			if (params.leftMargin > viewRect.right) {
				width = (params.leftMargin - viewRect.right) + arrowWidth
						* 2;
				leftMargin = viewRect.right - arrowWidth;
			}
			RelativeLayout.LayoutParams horizontalParams = new RelativeLayout.LayoutParams(
					width, arrowWidth);

			horizontalParams.leftMargin = leftMargin;
			// The line sits on the view's edge that faces the rectangle: the top edge when the
			// view is below, the bottom edge when it is above.
			if (viewRect.top > visibleRect.top) {
				horizontalParams.topMargin = viewRect.top;
			} else {
				horizontalParams.topMargin = viewRect.bottom;
			}
			layout.addView(horizontalLine, horizontalParams);
		}
	}
}
