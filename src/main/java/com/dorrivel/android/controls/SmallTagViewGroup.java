/*
 * Lays out TagView children in wrapping rows from left to right. A new row starts when the next
 * tag would pass the width, and each null entry in the tag list forces one. onMeasure and onLayout
 * walk the same list with the same wrapping rule, so their row counts agree. Both take row height
 * from a tag's getH, so all rows are treated as equal in height. Gap sizes come from styled
 * attributes or 2dp defaults, and maxLines limits how many rows are measured and laid out.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SmallTagViewGroup extends ViewGroup {
    private static final float defaultHorizontalGap = AppUtils.dpToPx(2.0f);
    private static final float defaultHorizontalGapEnd = AppUtils.dpToPx(2.0f);
    private static final float defaultVerticalGap = AppUtils.dpToPx(2.0f);
    private static final float defaultVerticalGapEnd = AppUtils.dpToPx(2.0f);
    private static TextPaint sharedTextPaint = null;
    private Context context;
    /**
     * Read once in initState and recycled there; the plain constructor leaves it null so the
     * defaults apply.
     */
    private TypedArray styledAttributes;
    private List<TagView> tags;
    private float horizontalGap;
    private float horizontalGapEnd;
    private float verticalGap;
    private float verticalGapEnd;
    /**
     * Inner gaps passed on to each added tag; 0 means the tag keeps its own.
     */
    private float leftGap;
    private float rightGap;
    private float topGap;
    private float bottomGap;
    private int maxLines;

    public SmallTagViewGroup(Context context) {
        super(context);
        this.context = context;
        styledAttributes = null;
        initState();
    }

    public SmallTagViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attribute indices 0 to 7 below follow the order of R.styleable.SmallTagViewGroup, where
        // 4 to 7 are left, top, right, bottom, so 5 and 6 are read crosswise on purpose.
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.SmallTagViewGroup);
        initState();
    }

    private void initState() {
        removeAllViews();
        if (sharedTextPaint == null) {
            sharedTextPaint = new TextPaint();
            sharedTextPaint.setAntiAlias(true);
            sharedTextPaint.setTextSize(AppUtils.getDimen(R.dimen.text_size_small));
        }
        tags = new ArrayList<>();

        horizontalGap = defaultHorizontalGap;
        horizontalGapEnd = defaultHorizontalGapEnd;
        verticalGap = defaultVerticalGap;
        verticalGapEnd = defaultVerticalGapEnd;
        leftGap = 0f;
        rightGap = 0f;
        topGap = 0f;
        bottomGap = 0f;
        if (styledAttributes != null) {
            horizontalGap = styledAttributes.getDimensionPixelOffset(0, (int)defaultHorizontalGap);
            verticalGap = styledAttributes.getDimensionPixelOffset(1, (int)defaultVerticalGap);
            horizontalGapEnd = styledAttributes.getDimensionPixelOffset(2, (int)defaultHorizontalGapEnd);
            verticalGapEnd = styledAttributes.getDimensionPixelOffset(3, (int)defaultVerticalGapEnd);
            leftGap = styledAttributes.getDimensionPixelOffset(4, 0);
            rightGap = styledAttributes.getDimensionPixelOffset(6, 0);
            topGap = styledAttributes.getDimensionPixelOffset(5, 0);
            bottomGap = styledAttributes.getDimensionPixelOffset(7, 0);
            // initState runs only from the constructors, so the array is read and recycled once.
            styledAttributes.recycle();
        }
        // Integer.MAX_VALUE means no row limit.
        maxLines = Integer.MAX_VALUE;
    }

    public void clearTags() {
        // Views and the tag list are cleared together because layout and measure walk the list,
        // not the children.
        removeAllViews();
        tags.clear();
    }

    public void addTag(final TagView tag) {
        // Only positive gaps are forwarded, and before addView, so the tag is already configured
        // when first measured.
        if (leftGap > 0) {
            tag.setLeftGap(leftGap);
        }
        if (rightGap > 0) {
            tag.setRightGap(rightGap);
        }
        if (topGap > 0) {
            tag.setTopGap(topGap);
        }
        if (bottomGap > 0) {
            tag.setBottomGap(bottomGap);
        }
        tags.add(tag);
        addView(tag);
    }

    public List<TagView> getData() {
        // Returns the list itself; changes made through it alter what measure and layout walk.
        return tags;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        int y = 0;
        int childHeight = 0;
        int row = 0;
        // Row y offsets use the current tag's height plus both vertical gaps. With tags 30 high
        // and gaps of 2 and 2, row 2 starts at y = 2 * 34 = 68.
        for (TagView tag : tags) {
            if (tag == null) {
                // A null entry ends the row; the next tag starts at x = 0 of the following row.
                row++;
                y = row * childHeight + (row - 1) * (int) (verticalGap + verticalGapEnd);
                x = 0;
                continue;
            }
            childHeight = tag.getH();
            // The x > 0 test lets a tag wider than the view still be placed, alone at the start of
            // a row.
            if (x > 0 && tag.getW() + x > getWidth()) {
                row++;
                x = 0;
            }
            // Rows count from 0, so tags from row maxLines onward are not laid out.
            if (row == maxLines) {
                break;
            }
            y = row * ((int) (verticalGap + verticalGapEnd) + childHeight);
            tag.layout(x, y, tag.getW() + x, y + childHeight);
            // The compound assignment truncates the float gap sum back to whole pixels.
            x += tag.getW() + (horizontalGap + horizontalGapEnd);

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth;
        int desiredHeight;
        int curX = 0;
        int rows = 1;
        int curH = 0;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        desiredWidth = 0;
        desiredHeight = 0;
        // An UNSPECIFIED width gives 0, so in the count below every tag after the first wraps to
        // its own row.
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                // AT_MOST is further capped by the display width.
                desiredWidth = Math.min(AppUtils.getDisplayWidth(), widthSize);
            } else {
                desiredWidth = 0;
            }
        } else {
            desiredWidth = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            desiredHeight = heightSize;
        } else {

            // rows starts at 1, so an empty list measures one row of height 0, which is 0 pixels.
            for (TagView tag : tags) {
                if (tag == null) {
                    rows++;
                    curX = 0;

                } else {
                    int x = curX + tag.getW();
                    // Same wrap test as onLayout: the tag's right edge is compared with the
                    // measured width.
                    if (curX > 0 && x > desiredWidth) {
                        rows++;
                        x = tag.getW();
                    }
                    curX = (int) (x + (horizontalGap + horizontalGapEnd));
                    // Only the last tag's height is kept for the total.
                    curH = tag.getH();
                }
            }
            if (rows > maxLines) {
                rows = maxLines;
            }
            // Example: 3 rows of 30-pixel tags with gaps of 2 and 2 give 90 + 2 * 4 = 98.
            desiredHeight = rows * curH + (rows - 1) * (int) (verticalGap + verticalGapEnd);
            if (heightMode == MeasureSpec.AT_MOST) {
                desiredHeight = Math.min(desiredHeight, heightSize);
            }
        }
        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    public void setMaxLines(int lines) {
        // Values below 1 are raised to 1.
        if (lines < 1) {
            maxLines = 1;
        } else {
            maxLines = lines;
        }
    }

}
