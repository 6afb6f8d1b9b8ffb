/*
 * Draws a draggable cross and a year label over a ResumeLineView timeline shown inside a
 * ScrollView. When a drag ends, it reports the year and month under the cross. setResumeLineView,
 * setRootScrollView and the hint views must be wired up before any touch or draw, because that
 * code uses them without null checks. Touches move touchY and clamp it to the visible scroll
 * window and the timeline. Drawing maps touchY to a year and month through the line view's year
 * segments. setOffsetY keeps the cross at the same content position as the scroll changes.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class CrossView extends View {
	private static final float textSize = AppUtils.spToPx(14);
	private int screenHeight;

	public void setOnDragCrossListener(SelectionListener listener) {
		dragListener = listener;
	}

	private SelectionListener dragListener;

	int[] location = new int[2];

	private ResumeLineView lineView;
	LinearLayout hintLayout;
	TextView hintTextTop;
	TextView hintTextBottom;
	ScrollView scrollView;

	public void setResumeLineView(ResumeLineView lineView) {
		this.lineView = lineView;

	};

	/**
	 * halfSize and halfStroke grow by 1.4 while dragging and are recomputed from crossSize and
	 * strokeWidth on release.
	 */
	private float crossSize;
	private float halfSize;
	private float strokeWidth;
	private float halfStroke;
	private Paint linePaint;
	private Paint textPaint;
	private Rect textBounds;

	boolean dragging;
	private int year;
	private int month;
	private float offsetY;
	private float touchX;
	float touchY;

	/**
	 * previousY is the Y of the last handled event. It centres the hit box and is restored when a
	 * down lands outside it.
	 */
	float previousY;
	private float downX, downY;

	private AttributeSet attributes;
	private int defStyle;

	public CrossView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.attributes = attrs;
		init();
	}

	public CrossView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.attributes = attrs;
		this.defStyle = style;
		init();
	}

	public CrossView(Context context) {
		super(context);
		init();
	}

	private void init() {
		screenHeight = AppUtils.getDisplayHeight();
		// attributes is null for the code-only constructor, so the defaults below apply.
		final TypedArray a = getContext().obtainStyledAttributes(attributes, R.styleable.CrossView, defStyle, 0);
		linePaint = new Paint();
		linePaint.setColor(a.getColor(0, Color.RED));

		// Defaults are a 30dp cross with 8dp thick bars.
		crossSize = a.getDimensionPixelSize(1, (int) AppUtils.dpToPx(30));
		halfSize = crossSize / 2;
		strokeWidth = a.getDimensionPixelSize(2, (int) AppUtils.dpToPx(8));
		halfStroke = strokeWidth / 2;
		textPaint = new Paint();
		textPaint.setColor(Color.RED);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		getViewTreeObserver().addOnGlobalLayoutListener(new CrossLayoutListener(this));
		dragging = false;
		offsetY = 0;
		textBounds = new Rect();
		a.recycle();
	}

	/**
	 * Clamps in order: first into the visible window from startY to startY plus the scroll height,
	 * inset by halfSize; then no higher than minY; then no lower than the first segment's
	 * dividerY. Later checks win. For example, with halfSize 15, startY 100 and scroll height 500,
	 * a touch at 700 becomes 585 unless segment 0's dividerY is smaller.
	 */
	private void clampY(float startY) {
		if (touchY < halfSize + startY) {
			touchY = halfSize + startY;
		} else if (touchY > scrollView.getHeight() + startY - halfSize) {
			touchY = scrollView.getHeight() + startY - halfSize;
		}

		if (touchY < minY()) {
			touchY = minY();
		}
		ResumeLinePadding[] params = lineView.getYearParam();
		if (null != params && params.length > 0) {
			int top = params[0].dividerY;
			if (touchY > top) {
				touchY = top;
			}
		}
	}

	private void drawCrossLine(Canvas canvas) {
		// 十字架
		float cx = lineView.getMainLineRect().left
				+ (lineView.getMainLineRect().right - lineView.getMainLineRect().left) / 2;
		float cy = touchY;
		if (cy < minY()) {
			cy = minY();
		}

		// Draws a horizontal bar, then a vertical bar, both centred on (cx, cy). Each reaches
		// halfSize from the centre and is halfStroke thick on each side.
		canvas.drawRect(cx - halfSize, cy - halfStroke, cx + halfSize, cy + halfStroke, linePaint);
		canvas.drawRect(cx - halfStroke, cy - halfSize, cx + halfStroke, cy + halfSize, linePaint);
	}

	private int minY() {
		// The topmost allowed Y is twice the line view's circle radius.
		return lineView.getCircleRadius() * 2;
	}

	/**
	 * Besides drawing, this sets the year and month fields that the ACTION_UP report sends, so it
	 * must run between a move and the release.
	 */
	private void drawYearLabel(Canvas canvas) {
		ResumeLinePadding[] array = lineView.getYearParam();
		ArrayList<ResumeLineEntry>[] yearTags = lineView.getYearTagsArray();
		Calendar calendar = Calendar.getInstance();
		int yearNow = calendar.get(Calendar.YEAR);
		int monthNow = calendar.get(Calendar.MONTH);
		int monthCount = 12;
		// Scans years from newest to oldest.
		for (int i = array.length - 1; i >= 0; i--) {
			// A segment matches when touchY lies strictly between its startY and dividerY. A touch
			// above the last segment's startY also matches on the very first iteration, so it
			// resolves to the newest year.
			if ((touchY > array[i].startY && touchY < array[i].dividerY)// 切换切点在年份的线内
					|| touchY < array[array.length - 1].startY) {
				// Segment 0 is the bottom year, and each higher index adds one year.
				year = lineView.getBottomYear() + i;
				if (yearTags[i] == null || yearTags[i].size() == 0) {
					// the current year only counts the months passed so far
					int actuallyMonthCount = monthCount;
					if (array[i].year == yearNow) {
						actuallyMonthCount = monthNow + 1;
					}
					// For a segment without entries, the month is interpolated linearly. For
					// example, 12 months, height 240, dividerY 500 and touchY 380 give
					// (int)(12*120/240)+1 = 7. In the current year, only the months so far are
					// spread over the segment.
					month = (int) (actuallyMonthCount * (array[i].dividerY - touchY) / array[i].height) + 1;
					break;
				}
				ArrayList<ResumeLineEntry> veList = yearTags[i];
				// Walks the entries from the last down to index 1. It takes the first entry that
				// touchY lies below, or the one before it when touchY falls between the two. If
				// none matches, month keeps its old value.
				for (int j = veList.size() - 1; j > 0; j--) {
					ResumeLineEntry e = veList.get(j);
					ResumeLineEntry nextE = veList.get(j - 1);
					if (touchY > e.y) {
						month = e.item.getDate().getMonth() + 1;
						break;
					}
					if (touchY > nextE.y && touchY < e.y) {
						month = nextE.item.getDate().getMonth() + 1;
						break;
					}
				}

				break;
			} else if (touchY == array[i].startY && array[i].year == yearNow) {
				year = lineView.getBottomYear() + i;
				month = monthNow + 1;
				break;
			} else if (touchY == array[i].dividerY && array[i].year == 1990) {
				year = lineView.getBottomYear() + i;
				month = 1;
				break;
			}
		}

		if (dragging) {
			// The label grows by the same 1.4 factor as the cross while dragging.
			textPaint.setTextSize(textSize * 1.4f);
		} else {
			textPaint.setTextSize(textSize);
		}
		// The height of a digit is used to centre the label vertically on the cross.
		textPaint.getTextBounds("9", 0, 1, textBounds);

		float lx = lineView.getMainLineRect().left - halfSize;
		float ly = touchY;
		if (ly < minY()) {
			ly = minY();
			// At the top limit, the month is forced to the current month.
			month = monthNow + 1;
		}
		String yearStr = String.valueOf(year);
		// Right-aligns the year so that it ends halfSize to the left of the main line.
		float xLabel = lx - textPaint.measureText(yearStr);
		float yLabel = ly + textBounds.height() / 2;
		canvas.drawText(yearStr, xLabel, yLabel, textPaint);
	}

	private boolean isTouchInside() {
		float cx = lineView.getMainLineRect().left
				+ (lineView.getMainLineRect().right - lineView.getMainLineRect().left) / 2;
		// The hit box is four cross sizes wide but only one tall, making horizontal grabs
		// forgiving. It is centred on the cross, which still stands at the last Y.
		float l = cx - crossSize * 2;
		float r = cx + crossSize * 2;
		float t = previousY - halfSize;
		float b = previousY + halfSize;

		// For example, crossSize 30 and halfSize 15 give a box 120 px wide and 30 px tall.
		return touchX > l && touchX < r && touchY > t && touchY < b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Calendar calendar = Calendar.getInstance();
		// Nothing is drawn while the device clock reads a year before 1990.
		if (calendar.get(Calendar.YEAR) < 1990) {
			return;
		}
		drawCrossLine(canvas);
		drawYearLabel(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view spans the line view's width, from the top down to the bottom of its main line,
		// and is 0×0 until a line view is set.
		int l = 0, t = 0;
		if (null != lineView) {
			t = lineView.getMainLineRect().bottom;
			l = lineView.getWidth();
		}
		setMeasuredDimension(l, t);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		touchX = event.getX();
		touchY = event.getY();
		// Clamping happens before any action, so hit testing, drawing and the report all use the
		// limited Y.
		clampY(offsetY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only a down inside the hit box starts a drag. Otherwise touchY is restored and false
			// is returned, so this view receives nothing more of that gesture.
			dragging = isTouchInside();
			if (dragging) {
				downX = touchX;
				downY = touchY;

				hintTextTop.setText(R.string.profile_hint_release_add);
				hintTextBottom.setText(R.string.profile_hint_slide_cancel);
				hintLayout.setVisibility(View.VISIBLE);
				if (null != dragListener) {
					dragListener.onDismiss();
				}
				// Keeps the scroll view from taking over the gesture while the cross moves.
				scrollView.requestDisallowInterceptTouchEvent(true);
				halfSize *= 1.4f;
				halfStroke *= 1.4f;
				invalidate();
			} else {
				touchY = previousY;
				return false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragging) {
				hintLayout.setVisibility(View.GONE);
				// A release within 30 px horizontally of the down point reports the year and month
				// last computed by drawYearLabel. Wider sideways drags cancel, and ACTION_CANCEL
				// follows the same path.
				if (Math.abs(touchX - downX) < 30 && null != dragListener) {

					dragListener.onChanged(true, year, month);
				}
				halfSize = crossSize / 2;
				halfStroke = strokeWidth / 2;
				dragging = false;
				invalidate();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				if (touchX - downX != 0 || touchY - downY != 0) {
					// The hint text switches at the same 30 px threshold that decides between
					// adding and cancelling on release.
					if (Math.abs(touchX - downX) > 30) {
						hintTextTop.setText(R.string.profile_hint_release_cancel);
						hintTextBottom.setText("");
					} else {

						hintTextTop.setText(R.string.profile_hint_release_add);
						hintTextBottom.setText(R.string.profile_hint_slide_cancel);
					}
				}
				// 滑动列表
				if (event.getRawY() > screenHeight - crossSize) {
					// Near the bottom of the screen, each move event scrolls down by one month's
					// height. Above screenHeight minus the scroll view's height, it scrolls up
					// instead.
					scrollView.smoothScrollBy(0, lineView.getPerMonthHeight());
				} else if (event.getRawY() < screenHeight - scrollView.getHeight()) {
					scrollView.smoothScrollBy(0, -lineView.getPerMonthHeight());
				}

				invalidate();
			}
			break;
		}
		// Stored for the next hit test and for setOffsetY.
		previousY = touchY;
		return true;
	}

	public void setOffsetY(float offsetY) {
		// Shifts the cross by the change in scroll offset so it stays on the same content, then
		// clamps it to the new window. For example, going from offset 100 to 160 moves touchY from
		// 300 to 360.
		touchY = touchY + offsetY - this.offsetY;
		clampY(offsetY);
		this.offsetY = offsetY;
		previousY = touchY;
		invalidate();
	}

	public void setRootScrollView(ScrollView scrollview) {
		this.scrollView = scrollview;

	}
}
