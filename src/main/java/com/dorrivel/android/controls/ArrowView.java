/*
 * Draws a filled triangle that fills the whole view and points up or down, in a color read from
 * XML attributes or set in code. init sets up the paint and the default direction once. onDraw
 * rebuilds the path from the current width and height on every draw, and onMeasure takes whatever
 * size the parent offers.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrivel.android.R;

public class ArrowView extends View {
	private Paint strokePaint;
	private Path path;
	private int color;
	private Direction direction;

	public void setColor(int color) {
		this.color = color;
	}

	public ArrowView(Context context) {
		super(context);
		init(null, 0);
	}

	public ArrowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public ArrowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		path = new Path();
		strokePaint = new Paint();
		// Width 0 is a hairline stroke, but onDraw switches the style to FILL before drawing.
		strokePaint.setStrokeWidth(0);
		strokePaint.setAntiAlias(true);
		direction = Direction.UP;
		if (null != attrs) {
			final TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.ArrowView, defStyle, 0);
			// The default color applies only when the view is inflated with attributes. Views
			// built in code keep color 0, which is fully transparent, until setColor is called.
			color = a.getColor(1, 0xf0535353);
			TypedValue typedValue = new TypedValue();
			if (a.getValue(0, typedValue)) {
				// Enum value 0 maps to UP and 1 maps to DOWN. Any other value keeps the UP
				// default.
				switch (typedValue.data) {
				case 0:
					direction = Direction.UP;
					break;
				case 1:
					direction = Direction.DOWN;
					break;
				}
			}
			a.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		if (Direction.DOWN == direction) {
			path.moveTo(0, 0);
			path.lineTo(getWidth(), 0);
			// The apex sits at the middle of the bottom edge. For example, a 40×20 view gives the
			// points (0,0), (40,0) and (20,20).
			path.lineTo(getWidth() / 2, getHeight());
			path.lineTo(0, 0);
		} else {
			path.moveTo(0, getHeight());
			path.lineTo(getWidth(), getHeight());
			path.lineTo(getWidth() / 2, 0);
			path.lineTo(0, getHeight());
		}
		strokePaint.setColor(color);
		strokePaint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, strokePaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec mode is ignored, so a WRAP_CONTENT arrow still fills all the space it is
		// offered.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
