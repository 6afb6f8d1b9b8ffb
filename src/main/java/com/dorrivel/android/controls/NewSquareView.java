/*
 * Draws a tappable tag tile: a square or rounded rectangle in the TagStyle fill color, its text
 * wrapped and centered, and a badge in the top-right corner while on is set. Nothing is drawn
 * until setData supplies a TagStyle, which also loads the paints. In Rotate mode a press tilts the
 * tile and the release restores the saved pivot and rotation, then fires the stored listener at
 * most once per 500 ms; in None mode every release fires it.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.Date;
import java.util.List;

/**
 * 可点击的方块标签视图
 */
public class NewSquareView extends View {

	/**
	 * Loaded once when the class is initialized, 20 dp in size, and shared by every tile.
	 */
	private static final Bitmap badgeBitmap = AppUtils.loadScaledBitmap(
			R.drawable.ic_menu_updatedone, (int) AppUtils.dpToPx(20));

	private TagStyle data;
	// 边框，背景颜色
	private Paint paint;
	// 文字颜色，字号
	private Paint textPaint;
	// 形状
	private CornerShape style;
	private RectF rect;

	private int width;
	private int height;

	private float paddingTop;
	private float paddingBottom;
	private float paddingLeft;
	private float paddingRight;

	private float savedRotationX;
	private float savedRotationY;
	private float savedPivotX;
	private float savedPivotY;

	private RotateMode pushStyle;

	private boolean bold;

	private boolean on;

	private OnClickListener clickListener;
	private Long lastClickTime;

	/**
	 * this(...) runs init, which zeroes width and height, so the sizes are set afterwards;
	 * onMeasure uses them as the preferred size only once data is set.
	 */
	public NewSquareView(Context context, int width, int height) {
		this(context, null, 0);
		this.width = width;
		this.height = height;
	}

	public NewSquareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NewSquareView(Context context) {
		super(context);
		init();
	}

	public NewSquareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		data = null;
		clickListener = null;
		paint = new Paint();
		paint.setAntiAlias(true);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);

		style = CornerShape.Square;

		rect = new RectF();
		width = 0;
		height = 0;

		paddingTop = AppUtils.dpToPx(2);
		paddingBottom = AppUtils.dpToPx(2);
		paddingLeft = AppUtils.dpToPx(2);
		paddingRight = AppUtils.dpToPx(2);

		savedPivotX = 0f;
		savedPivotY = 0f;
		savedRotationX = 0f;
		savedRotationY = 0f;
		pushStyle = RotateMode.None;
		bold = true;

		on = false;
	}

	/**
	 * API 11 and up use the View properties directly; older releases go through the
	 * nineoldandroids AnimatorProxy wrapper.
	 */
	private void setPivotAndRotation(float pivotX, float pivotY,
			float rotationX, float rotationY) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setPivotX(pivotX);
			setPivotY(pivotY);
			setRotationX(rotationX);
			setRotationY(rotationY);
		} else {
			AnimatorProxy.wrap(this).setPivotX(pivotX);
			AnimatorProxy.wrap(this).setPivotY(pivotY);
			AnimatorProxy.wrap(this).setRotationX(rotationX);
			AnimatorProxy.wrap(this).setRotationY(rotationY);
		}
	}

	/**
	 * Colors and text size are copied into the paints here, so a TagStyle changed after setData
	 * keeps its old colors on screen; only the text is re-read in onDraw.
	 */
	private void applyPaint() {
		paint.setColor(data.getFillColor());
		textPaint.setColor(data.getTextColor());
		textPaint.setTextSize(data.getTextSize());
		if (bold) {
			textPaint.setFakeBoldText(true);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}

	public TagStyle getData() {
		return this.data;
	}

	public boolean getOn() {
		return this.on;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data != null) {
			rect.set(0, 0, width, height);

			if (CornerShape.Corner == style) {
				canvas.drawRoundRect(rect, AppUtils.dpToPx(3),
						AppUtils.dpToPx(3), paint);
			} else {
				canvas.drawRect(rect, paint);
			}

			if (on) {
				canvas.drawBitmap(badgeBitmap, width - badgeBitmap.getWidth(),
						0, null);
			}

			// 居中显示文字换行显示
			List<String> tags = AppUtils.splitTextToFit(data.getText(), width
					- paddingLeft - paddingRight, textPaint);

			if (tags != null) {
				int lines = tags.size();
				float fontHeight = textPaint.getFontMetrics().bottom
						- textPaint.getFontMetrics().top;
				// Centers the text block vertically: e.g. height 100, paddings of 2 px, two lines
				// of fontHeight 20 and a gap of 8 px give top = 2 + (96 - 40 - 8) / 2 = 26.
				float top = this.paddingTop
						+ (height - paddingBottom - this.paddingTop
								- lines
								* fontHeight - (lines - 1)
								* AppUtils.dpToPx(4)) / 2f;

				for (int i = 0; i < lines; ++i) {
					// Subtracting the negative font-metrics top turns each line's top into its
					// baseline; x is the middle of the padded width because textPaint aligns
					// center.
					canvas.drawText(tags.get(i),
							(width - paddingLeft - paddingRight) / 2f
									+ paddingLeft, i
									* (fontHeight + AppUtils.dpToPx(4)) + top
									- textPaint.getFontMetrics().top, textPaint);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int w = 0;
		int h = 0;
		if (data != null) {
			w = this.width;
			h = this.height;
		}
		if (w == 0)
			w = widthSize;
		if (h == 0)
			h = heightSize;

		// EXACTLY keeps the spec size, AT_MOST caps the preferred size, UNSPECIFIED takes it; e.g.
		// a preferred width of 120 under AT_MOST 100 measures 100.
		if (widthMode != MeasureSpec.EXACTLY) {
			if (widthMode == MeasureSpec.AT_MOST) {
				widthSize = Math.min(w, widthSize);
			} else {
				widthSize = w;
			}
		}
		if (heightMode != MeasureSpec.EXACTLY) {
			if (heightMode == MeasureSpec.AT_MOST) {
				heightSize = Math.min(h, heightSize);
			} else {
				heightSize = h;
			}
		}
		// The measured size is written back, so it becomes the preferred size of the next pass and
		// the drawing bounds in onDraw.
		this.width = widthSize;
		this.height = heightSize;
		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pushStyle == RotateMode.None) {
			// Without the tilt the release still clicks; super holds no listener.
			if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP && clickListener != null)
				clickListener.onClick(NewSquareView.this);
			return super.onTouchEvent(event);
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			float x = event.getX();
			float y = event.getY();
			float upHeight = (height * x / width);
			float downHeight = (height - (x * height / width));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				savedPivotX = getPivotX();
				savedPivotY = getPivotY();
				savedRotationX = getRotationX();
				savedRotationY = getRotationY();
			} else {
				savedPivotX = AnimatorProxy.wrap(this).getPivotX();
				savedPivotY = AnimatorProxy.wrap(this).getPivotY();
				savedRotationX = AnimatorProxy.wrap(this).getRotationX();
				savedRotationY = AnimatorProxy.wrap(this).getRotationY();
			}
			// The two diagonals split the tile into four triangles, and upHeight and downHeight
			// are their y at the touch x. E.g. a 100×100 tile touched at (10, 50) gives 10 and 90,
			// so the left-triangle branch pivots on the right edge; points exactly on a diagonal
			// fall to the last branch.
			if (y > upHeight && y > downHeight) {
				setPivotAndRotation(width / 2, 0, -20, 0);
			} else if (y < upHeight && y < downHeight) {
				setPivotAndRotation(width / 2, height, +20, 0);
			} else if (y > upHeight && y < downHeight) {
				setPivotAndRotation(width, height / 2, 0, -20);
			} else {
				setPivotAndRotation(0, height / 2, 0, +20);
			}
			break;
		case MotionEvent.ACTION_UP:
			setPivotAndRotation(savedPivotX, savedPivotY, savedRotationX,
					savedRotationY);

			// Clicks within 500 ms of the last fired click are dropped; a negative gap from a
			// clock change counts as 0 and is dropped too. The time is recorded only when a
			// listener exists.
			if (lastClickTime == null
					|| Math.max(new Date().getTime() - lastClickTime, 0) >= 500) {
				if (clickListener != null) {
					lastClickTime = new Date().getTime();
					clickListener.onClick(NewSquareView.this);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			setPivotAndRotation(savedPivotX, savedPivotY, savedRotationX,
					savedRotationY);
			break;
		}
		return super.onTouchEvent(event);
	}

	public void setData(TagStyle data) {
		this.data = data;
		applyPaint();
	}

	public void setOn(boolean on) {
		if (this.on == on)
			return;

		this.on = on;
		invalidate();
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		setClickable(true);
		this.clickListener = l;
	}

	public void setPushStyle(RotateMode pushStyle) {
		this.pushStyle = pushStyle;
	}

	public void setStyle(CornerShape style) {
		this.style = style;
	}

}
