/*
 * Shows an icon next to a count, where the icon can toggle between an on image and an off image.
 * Construction creates the ImageView and the TextView but adds neither to the layout;
 * ensureLaidOut or relayout must be called to attach them. setOn swaps the icon between the two
 * drawables read from XML. updateCount changes the number either directly or through a fade
 * animation.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

public class ClickableWithCountView extends LinearLayout {

    /**
     * These sizes and colors are resolved once, when the class loads, through AppUtils.
     */
    private static final int defaultTextColor = AppUtils.getColor(R.color.default_foreground_lightgray);
    private static final float textSize = AppUtils.getDimen(R.dimen.text_size_smallest);
    private static final int iconMargin = (int) AppUtils.dpToPx(1);
    private static final int iconWidth = (int) AppUtils.dpToPx(20);
    private static final int iconHeight = (int) AppUtils.dpToPx(20);
    // Created by code
    TextView countText;
    private ImageView iconView;
    private Context context;
    private int onResId, offResId;
    private int count, iconWidthValue, iconHeightValue;
    private boolean on, showCount;
    private boolean laidOut;

    public ClickableWithCountView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // showCount is set before readAttributes, so the XML value (default true) can override it
        // before init reads it.
        showCount = true;
        readAttributes(attrs);
        init();
    }

    public ClickableWithCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        showCount = true;
        readAttributes(attrs);
        init();
    }

    public ClickableWithCountView(Context context) {
        super(context);
        this.context = context;
        showCount = true;
        init();
    }

    /**
     * Reads attributes from the xml layout file.
     */
    private void readAttributes(AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ClickableWithCountView);

        // Attribute indices 0 to 2 are the on icon, the off icon and the show-count flag. A
        // missing icon yields resource id 0.
        onResId = a.getResourceId(0, 0);
        offResId = a.getResourceId(1, 0);
        showCount = a.getBoolean(2, true);
        a.recycle();

    }

    private void init() {
        setOrientation(HORIZONTAL);
        laidOut = false;
        on = false;
        count = 0;
        countText = null;
        countText = new TextView(context);
        countText.setTextColor(defaultTextColor);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // With counting turned off, the text starts empty.
        if (showCount) {
            countText.setText(String.valueOf(count));
        }
        iconView = new ImageView(context);

        iconWidthValue = iconWidth;
        iconHeightValue = iconHeight;
    }

    final String formatCount() {
        // Counts above 99,999,999 are shown in whole units of 100,000,000 between a text prefix
        // and suffix. For example, 250,000,000 shows as 2, while smaller counts are shown as they
        // are.
        return count > 99999999 ? "超过" + count / 100000000 + "亿" : String.valueOf(count);
    }

    public void relayout() {
        // Clearing the children first lets relayout run repeatedly without adding the icon and
        // text twice.
        removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(iconWidthValue, iconHeightValue);
        params.rightMargin = iconMargin;
        params.gravity = Gravity.CENTER;
        iconView.setLayoutParams(params);
        addView(iconView);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        countText.setLayoutParams(params2);
        countText.setGravity(Gravity.CENTER);
        addView(countText);
        requestLayout();
        invalidate();
        laidOut = true;
    }

    public void updateCount(int updatedCount, boolean useAnimation) {
        // Nothing changes when the count is the same or counting is hidden, and in that case count
        // itself is not stored either.
        if (count != updatedCount && showCount) {
            count = updatedCount;
            if (!useAnimation) {
                countText.setText(formatCount());
            }
            else {
                // The text is not set on this path. count already holds the new value when the
                // one-second fade to transparent starts, and FadeAnimationListener is handed this
                // view.
                AlphaAnimation anim = new AlphaAnimation(1, 0);
                anim.setDuration(1000);
                anim.setAnimationListener(new FadeAnimationListener(this));
                countText.startAnimation(anim);
            }
        }

    }

    public void ensureLaidOut(boolean force) {
        // Lays out on the first call, or again only when forced.
        if (force || !laidOut) {
            relayout();
        }
    }

    // Getters
    public int getCount() {
        return count;
    }

    public boolean getOn() {
        return on;
    }

    // Setters
    public void setCount(int newCount) {
        updateCount(newCount, false);
    }

    public void setOn(boolean newState) {
        // The icon stays empty until setOn is first called, because init sets no image.
        on = newState;
        if (on) {
            iconView.setImageResource(onResId);
        } else {
            iconView.setImageResource(offResId);
        }
    }

    public void setText(String text) {
        // Replaces the shown text without touching count, so a later updateCount with the same
        // number leaves this text in place.
        countText.setText(text);
    }

}
