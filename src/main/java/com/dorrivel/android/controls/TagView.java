/*
 * Custom view that draws a tag: a square or round-cornered filled box, sized to its text plus
 * gaps, with the text centred. Its data object supplies the name, colours and text size, and
 * setText can replace the name. Extra marks are drawn on top: a delete icon scaled by a Float
 * stored under the R.id.ID_Delete tag, a corner glyph and extra width when count is exactly 0, and
 * a filled top-right corner marker when switched on. onMeasure uses getW and getH, which follow
 * the same width and height formulas onDraw computes inline.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.ProfileStore;

import unnamed.BounceAnimation;

public class TagView extends View {
	private static final float defaultTopGap = AppUtils.dpToPx(2);
	private static final float defaultBottomGap = AppUtils.dpToPx(2);
	private static final float defaultLeftGap = AppUtils.dpToPx(4);
	private static final float defaultRightGap = AppUtils.dpToPx(4);
	private static final float cornerRadius = AppUtils.dpToPx(3);
	private static final float arrowSize = AppUtils.dpToPx(8);
	/**
	 * Bounce length, read once from the client config when the class loads.
	 */
	private static final int animDuration = ProfileStore.getClientConfig()
			.getAnimationDuration();

	private float bottomGap;

	/**
	 * Reused on every draw rather than allocated in onDraw.
	 */
	private RectF bounds;

	private TagStyle2 style;
	private TagData2 data;
	/**
	 * When non-null, this text is measured and drawn instead of the data's name.
	 */
	private String overrideText;
	private float topGap;
	private float leftGap;
	private float rightGap;
	private float fontSize;
	private Paint fillPaint;
	private Paint bgPaint;
	private Paint textPaint;
	private Paint arrowPaint;
	private Path arrowPath;
	private RectF arcBounds;
	/**
	 * Only the value 0 changes anything: it adds one character of width and draws the corner
	 * glyph. Null and other values have no effect.
	 */
	private Integer count;
	private Paint countPaint;
	/**
	 * When true, onDraw adds the corner marker in the arrow paint.
	 */
	private boolean on;

	public TagView(Context context) {
		super(context);
		initPaints();
	}

	public TagView(Context context, TagData2 data) {
		this(context, data, null);
	}

	protected TagView(Context context, TagData2 data, Integer count) {
		this(context);
		setData(data);
		this.count = count;
	}

	/**
	 * Copies the data's fill colour, text colour and sp text size into the paints; data must be
	 * non-null here.
	 */
	private void applyData() {
		fillPaint.setColor(this.data.getFillColor());
		textPaint.setColor(data.getTextColor());
		textPaint.setTextSize(AppUtils.spToPx(data.getTextSize()));
	}

	/**
	 * Sets every default: 12sp text, 4dp left and right gaps, 2dp top and bottom gaps, square
	 * style, no data, no count, off. It runs in the base constructor so all paints exist before
	 * setData calls applyData.
	 */
	private void initPaints() {
		this.data = null;
		this.overrideText = null;
		// defaults
		this.fontSize = AppUtils.spToPx(12);
		// fill paint
		this.fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		// bg paint
		this.bgPaint = new Paint();
		this.bgPaint.setAntiAlias(true);
		this.bgPaint.setColor(AppUtils
				.getColor(R.color.default_background_white));
		// text paint
		this.textPaint = new TextPaint();
		textPaint.setTextSize(fontSize);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Align.CENTER);
		// arrow paint
		this.arrowPaint = new Paint();
		this.arrowPaint.setAntiAlias(true);
		this.arrowPaint.setStyle(Style.FILL);
		this.arrowPaint.setColor(AppUtils.getColor(R.color.default_foreground_red));
		this.arrowPath = new Path();
		
		// default gap
		this.leftGap = defaultLeftGap;
		this.topGap = defaultTopGap;
		this.rightGap = defaultRightGap;
		this.bottomGap = defaultBottomGap;
		// style
		this.style = TagStyle2.Square;
		// boundary
		this.bounds = new RectF();
		// count
		this.count = null;
		this.countPaint = new Paint();
		this.countPaint.setAntiAlias(true);
		this.countPaint.setTextSize(AppUtils.spToPx(8));
		this.countPaint.setTextAlign(Align.RIGHT);
		this.countPaint.setColor(AppUtils
				.getColor(R.color.default_foreground_blue));
		// flag
		this.on = false;
		this.arcBounds = new RectF();
	}

	public void playBounce(boolean bounce) {
		BounceAnimation bounceAnimation = new BounceAnimation(this);
		bounceAnimation.setDuration(animDuration);
		bounceAnimation.setInterpolator(new BounceInterpolator());
		this.startAnimation(bounceAnimation);
	}

	/**
	 * Asks for a new measure, since the text or gaps may have changed the size, and then a redraw.
	 */
	public void refresh() {
		this.requestLayout();
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without data nothing is drawn, which matches the 0 by 0 size onMeasure gives.
		if (data == null) return;
		// text height
		float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
		// Height is the font's full top-to-bottom extent plus both vertical gaps; for example, a
		// 36px extent with 4px gaps gives 44.
		float tagHeight = topGap + bottomGap + textHeight;
		// text width
		String text = data.getName();
		if (overrideText != null){
			text = overrideText;
		}
		float textWidth = textPaint.measureText(text); 
		if(count != null && count == 0){
			// A count of exactly 0 reserves one extra character's width, the same amount getW
			// adds.
			textWidth += textPaint.measureText("钻");
		}
		float tagWidth = textWidth + (leftGap + rightGap);
		// calculate boundary
		this.bounds.set(0, 0, tagWidth, tagHeight);
		// fill bg color
		if (TagStyle2.Corner == style) {
			// The background paint goes first, so a translucent fill colour blends over it instead
			// of over whatever lies behind the view.
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, bgPaint);
			canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);
		} else {
			canvas.drawRect(bounds, bgPaint);
			canvas.drawRect(bounds, fillPaint);
		}
		// draw text
		canvas.drawText(text, tagWidth / 2, tagHeight - bottomGap - textPaint.getFontMetrics().bottom, textPaint);
		// draw delete icon
		Float show = (Float) getTag(R.id.ID_Delete);
		// The stored Float scales the icon, with 0 or less drawing nothing. Example: tag height 44
		// gives 44 * 6 / 10 = 26 in int arithmetic; a scale of 0.5 then gives 13px.
		if(show != null){
			// calculate icon size
			float iconFullSize = getH() * 6 / 10;
			int iconSize = (int) (show * iconFullSize);
			// only draw icons with positive size
			if(iconSize > 0){
				// The icon is loaded, scaled and drawn at the top-left corner on every draw.
				Bitmap icon = AppUtils.loadScaledBitmap(R.drawable.ic_menu_delete, iconSize);
				canvas.drawBitmap(icon, 0, 0, null);
			}
		}
		
		if(count != null && count == 0){
			// A baseline at minus the font top puts the glyph's top at the view's top edge. It is
			// right-aligned 5px in from the view's width, not the tag's width.
			float y = -countPaint.getFontMetrics().top;
			canvas.drawText("金", this.getWidth() - 5, y, countPaint);
		}
		
		if (on) {
			arrowPath.reset();
			// The path outlines the top-right corner from arrowSize along the top edge to
			// arrowSize down the right edge, cut diagonally at the corner radius. The 90-degree
			// pie arc then fills the rounded part, so the marker follows a round corner.
			arrowPath.moveTo(tagWidth - arrowSize, 0);
			arrowPath.lineTo(tagWidth - cornerRadius, 0);
			arrowPath.lineTo(tagWidth, cornerRadius);
			arrowPath.lineTo(tagWidth, arrowSize);
			arrowPath.close();
			canvas.drawPath(arrowPath, arrowPaint);
			arcBounds.set(tagWidth - cornerRadius * 2, 0, tagWidth, cornerRadius * 2);
			canvas.drawArc(arcBounds, 270, 90, true, arrowPaint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = 0;
		int measuredHeight = 0;
		// fetching the requested mode and the specified size
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSize = MeasureSpec.getSize(widthMeasureSpec);
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSize = MeasureSpec.getSize(heightMeasureSpec);
		// The preferred size is getW by getH, or 0 by 0 without data, since both getters need
		// data.
		measuredWidth = data != null ? getW() : 0;
		measuredHeight = data != null ? getH() : 0;
		// EXACTLY takes the spec size; AT_MOST clamps to the limit; UNSPECIFIED keeps the
		// preferred size.
		if (wMode != MeasureSpec.EXACTLY) {
			measuredWidth = wMode == MeasureSpec.AT_MOST ? Math.min(measuredWidth, wSize) : measuredWidth;
		} else {
			measuredWidth = wSize;
		}
		if (hMode != MeasureSpec.EXACTLY) {
			measuredHeight = hMode == MeasureSpec.AT_MOST ? Math.min(measuredHeight, hSize) : measuredHeight;
		} else {
			measuredHeight = hSize;
		}
		setMeasuredDimension(measuredWidth, measuredHeight);

	}

	/**
	 * The colour is stored as the data's fill colour; data must be set first or this throws.
	 */
	@Override
	public void setBackgroundColor(int color) {
		this.data.setFillColor(color);
		// The paint takes the colour back from the data, so it shows whatever the data holds after
		// the update.
		this.fillPaint.setColor(data.getFillColor());
		this.invalidate();
	}

	/**
	 * Only stores the gap; call refresh for it to affect measuring and drawing.
	 */
	public void setBottomGap(float bottomGap) {
		this.bottomGap = bottomGap;
	}

	public void setData(TagData2 data) {
		this.data = data;
		this.applyData();
	}

	/**
	 * Like the other gap setters, this requests neither layout nor redraw.
	 */
	public void setLeftGap(float leftGap) {
		this.leftGap = leftGap;
	}

	/**
	 * Redraws only on a real change; the marker does not change the size, so no layout is
	 * requested.
	 */
	public void setOn(boolean on) {
		if (this.on != on) {
			this.on = on;
			invalidate();
		}
	}

	public void setRightGap(float rightGap) {
		this.rightGap = rightGap;
	}

	/**
	 * No redraw is requested; the new style shows on the next draw.
	 */
	public void setStyle(TagStyle2 style) {
		this.style = style;
	}

	public void setText(int resId) {
		this.setText(AppUtils.getString(resId));
	}
	
	/**
	 * The text changes the width, so a layout pass is requested as well as a redraw.
	 */
	public void setText(String text) {
		this.overrideText = text;
		this.requestLayout();
		this.invalidate();
	}

	public void setTopGap(float topGap) {
		this.topGap = topGap;
	}
	
	public boolean getOn() {
		return on;
	}

	/**
	 * Needs data to be set. Example: 60.6px of text with 4px gaps gives 68.6, truncated to 68,
	 * plus one extra character's width when count is 0.
	 */
	public int getW() {
		String text = data.getName();
		if (overrideText != null){
			text = overrideText;
		}
		float textWidth = textPaint.measureText(text) + (leftGap + rightGap);
		if(count != null && count == 0){
			textWidth += textPaint.measureText("钻");
		}
		return (int)textWidth; 
	}

	/**
	 * Font extent plus both gaps, truncated to whole pixels; for example, 35.2 + 8 gives 43.
	 */
	public int getH() {
		return (int) ((textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) + (topGap + bottomGap));
	}

	public TagData2 getData() {
		return this.data;
	}
}
