/*
 * Measures and draws a grid of square cells in which each LabelSpec added with addItem becomes a
 * filled rectangle with its label wrapped and centred inside. onMeasure fixes the width and, when
 * the height is free, derives it from square cells. onDraw then places the items first-fit, in the
 * order added, through computeBlockGrid and placeBlock, and paints those that got a place. Items
 * that do not fit are skipped, not shrunk. update requests a new measure and draw after the grid
 * size, gap or items change.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs labelled rectangles into an xBlocks by yBlocks grid, each spanning the column and row
 * spans of its LabelSpec.
 */
public class SquareView extends View implements ViewHost {
    /**
     * Built in the static block, chosen from the XML attribute by readTemplateAttributes, and only
     * handed out by getSquareViewTemplate.
     */
    public final static SquareViewTemplate TEMPLATE_SMALL;
    public final static SquareViewTemplate TEMPLATE_LARGE;
    private static final float DEFAULT_GAP = AppUtils.dpToPx(5f);
    private final Context context;
    /**
     * 0 until set or derived in onMeasure; once nonzero it is not derived again.
     */
    private float gapOfSquare;
    private int xBlocks, yBlocks;
    private List<LabelSpec> items;
    /**
     * Parallel to items: entry i holds item i's top-left cell, or null when the item found no
     * room.
     */
    private SquareHolder[] blockGrid;
    private Paint fillPaint;
    private Paint textPaint;
    /**
     * Last measured size, reused by onMeasure when there are no items and by onDraw for the cell
     * width.
     */
    private int measuredWidth;
    private int measuredHeight;
    private SquareViewTemplate template = null;

    public SquareView(Context context) {
        super(context);
        this.context = context;
        initState();
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initState();
        readTemplateAttributes(attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initState();
        readTemplateAttributes(attrs);
    }

    private void readTemplateAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SquareView);

        TypedValue tv = new TypedValue();
        // Only enum values 0 and 1 select a template; any other value or a missing attribute
        // leaves it null.
        if (a.getValue(0, tv)) {
            switch (tv.data) {
                case 0:
                    template = TEMPLATE_SMALL;
                    break;
                case 1:
                    template = TEMPLATE_LARGE;
                    break;
            }
        }
        a.recycle();
    }

    /**
     * Scans positions row by row for the first free rectangle of columnSpan by rowSpan cells,
     * marks them taken and stores the corner in coordinates; false when nothing fits.
     */
    private boolean placeBlock(int columnSpan, int rowSpan, boolean[][] slots, SquareHolder coordinates) {
        // slots is indexed [column][row]. Example with 5 by 2 cells and a 3 by 1 block: if columns
        // 0 to 2 of row 0 are taken, x steps through 0, 1 and 2 on collisions, then at x = 3 the
        // span would pass column 5, so the scan wraps to row 1.
        boolean finished = false;
        int x = 0, y = 0, i, j;

        while (true) {
            if (x + columnSpan > xBlocks) {
                x = 0;
                y++;
            }

            // Can't fit a vertical slice of this size in this grid at all, so stop trying.
            if (y + rowSpan > yBlocks) {
                break;
            }

            for (i = 0; i < columnSpan; i++) {
                for (j = 0; j < rowSpan; j++) {
                    // The inner break leaves j below rowSpan, which the check below turns into an
                    // outer break.
                    if (slots[x + i][y + j]) {
                        break;
                    }
                }

                if (j < rowSpan) {
                    // A slot is already taken, so the block does not fit at this position
                    break;
                }
            }

            // On a collision move on to the next position, wrapping to the next row
            if (i < columnSpan) {
                x++;
                if (x == xBlocks) {
                    y++;
                    x = 0;
                }

                if (y == yBlocks) {
                    break; // Reached the bottom of the grid with no luck so stop trying
                }
            }
            else { // place block, done
                finished = true;
                coordinates.column = x;
                coordinates.row = y;
                break;
            }

            if (finished || x >= xBlocks || y >= yBlocks) {
                break;
            }
        }

        if (finished) {
            // Cells are marked only after a full fit, so a failed search leaves slots unchanged.
            for (i = coordinates.column; i < coordinates.column + columnSpan; i++) {
                for (j = coordinates.row; j < coordinates.row + rowSpan; j++) {
                    slots[i][j] = true;
                }
            }
        }

        return finished;
    }

    private void initState() {
        items = new ArrayList<>();
        gapOfSquare = 0f;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        measuredWidth = 0;
        measuredHeight = 0;
        xBlocks = 1;
        yBlocks = 1;
        blockGrid = null;
    }

    private void computeBlockGrid() {
        if (items.size() > 0) {
            // Rebuilt from scratch on every call, so placement always reflects the current items
            // and grid size.
            boolean[][] slots = new boolean[xBlocks][yBlocks];
            int x, y, i = 0, columnSpan, rowSpan;

            blockGrid = new SquareHolder[items.size()];

            for (x = 0; x < xBlocks; x++) {
                for (y = 0; y < yBlocks; y++) {
                    slots[x][y] = false;
                }
            }

            for (LabelSpec sp : items) {
                columnSpan = sp.getColumnSpan();
                rowSpan = sp.getRowSpan();
                blockGrid[i] = null;

                // Items larger than the grid in either direction are never tried and stay null.
                if (columnSpan <= xBlocks) {
                    if (rowSpan <= yBlocks) {
                        SquareHolder place = new SquareHolder(this);

                        if (placeBlock(columnSpan, rowSpan, slots, place)) {
                            blockGrid[i] = place;
                        }
                    }
                }

                i++;
            }
        }
    }

    @Override
    public void update() {
        // requestLayout is needed because the grid size or the items change the measured height.
        requestLayout();
        invalidate();
    }

    public void addItem(final LabelSpec item) {
        items.add(item);
    }

    public void reset() {
        // Drops all items and returns grid size, gap and measured size to their starting values;
        // the template is kept.
        initState();
    }

    public SquareViewTemplate getSquareViewTemplate() {
        return template;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float left, top, right, bottom, multiplier;
        float squareWidth, squareHeight;
        int squareColor, i, l, textColor;
        float textSize, vGap, lineHeight;
        float textXOffset, textYOffset;
        List<String> textLines;

        if (items.size() > 0) {
            // Placement is redone on each draw.
            computeBlockGrid();

            if (blockGrid != null) {
                squareWidth = (measuredWidth - ((xBlocks - 1) * gapOfSquare)) / xBlocks;
                // The height uses the width formula too, so cells are always square. Example:
                // width 290, 5 columns and gap 10 give cells of (290 - 40) / 5 = 50.
                squareHeight = (measuredWidth - ((xBlocks - 1) * gapOfSquare)) / xBlocks;

                for (i = 0; i < items.size(); i++) {
                    if (blockGrid[i] != null) {
                        multiplier = squareWidth + gapOfSquare;
                        left = blockGrid[i].column * multiplier;
                        multiplier = squareHeight + gapOfSquare;
                        top = blockGrid[i].row * multiplier;

                        multiplier = squareWidth + gapOfSquare;
                        // A span covers its cells plus the gaps between them: column 1 with span 2
                        // gives left 60 and right 2 * 60 + 60 - 10 = 170, so 110 wide.
                        right = (items.get(i).getColumnSpan() * multiplier) + left - gapOfSquare;
                        multiplier = squareHeight + gapOfSquare;
                        bottom = (items.get(i).getRowSpan() * multiplier) + top - gapOfSquare;

                        squareColor = items.get(i).getFillColor();
                        fillPaint.setColor(squareColor);
                        canvas.drawRect(left, top, right, bottom, fillPaint);

                        textColor = items.get(i).getTextColor();
                        textSize = items.get(i).getTextSize();
                        textPaint.setColor(textColor);
                        textPaint.setTextSize(AppUtils.spToPx(textSize));
                        // Lines are wrapped to the rectangle width minus DEFAULT_GAP on each side.
                        textLines = AppUtils.splitTextToFit(items.get(i).getLabel(), right - left - (2 * DEFAULT_GAP), textPaint);

                        if (textLines != null) {
                            l = textLines.size();
                            vGap = AppUtils.dpToPx(2f);
                            lineHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
                            // Centres the block of l lines and l - 1 gaps of 2dp vertically within
                            // the rectangle.
                            textYOffset = top + (bottom - top - l * lineHeight - (l - 1) * vGap) / 2;

                            for (int j = 0; j < l; j++) {
                                textXOffset = (right + left) / 2;

                                // Subtracting the negative top metric turns each line's top
                                // position into its baseline.
                                canvas.drawText(textLines.get(j),
                                        textXOffset,
                                        (j * (lineHeight + vGap)) + textYOffset - textPaint.getFontMetrics().top,
                                        textPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (items.size() <= 0) {
            // With no items the previous size is kept, which is 0 by 0 before the first measure.
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
        else {
            int desiredWidth, desiredHeight;
            float squareWidth = 0f, squareHeight = 0f;

            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            desiredWidth = 0;
            desiredHeight = heightSize;

            if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
                // An UNSPECIFIED width leaves desiredWidth at 0.
                desiredWidth = widthSize;
            }

            // The gap is derived once from the previous width so each of the xBlocks cells is
            // 50dp; a single column has no gap, and a width too narrow for 50dp cells gets none.
            if (gapOfSquare == 0f && measuredWidth > 0 && xBlocks > 1) {
                // Example: a previous width of 1000 pixels at 3 pixels per dp with 5 columns gives
                // (1000 - 750) / 4 = 62.5. On the first pass measuredWidth is still 0, so the gap
                // stays 0 until a later measure.
                gapOfSquare = Math.max(0f, (measuredWidth - (AppUtils.dpToPx(50) * xBlocks)) / (xBlocks - 1));
            }

            if (heightMode != MeasureSpec.EXACTLY) {
                // The height follows from square cells: 5 by 2 cells of 50 with gap 10 give 110,
                // plus one pixel.
                squareWidth = ((desiredWidth - ((xBlocks - 1) * gapOfSquare)) / xBlocks);
                squareHeight = squareWidth;
                desiredHeight = (int)((squareHeight * yBlocks) + ((yBlocks - 1) * gapOfSquare));

                if (heightMode == MeasureSpec.AT_MOST) {
                    // AT_MOST caps the padded height at the offered size; EXACTLY keeps heightSize
                    // unchanged.
                    desiredHeight = Math.min(heightSize, desiredHeight + 1);
                }
                else {
                    desiredHeight += 1;
                }
            }

            measuredWidth = desiredWidth;
            measuredHeight = desiredHeight;
            setMeasuredDimension(measuredWidth, measuredHeight);
        }
    }

    public void setGapOfSquare(float gapOfSquare) {
        this.gapOfSquare = gapOfSquare;
    }

    public void setXBlocks(int x) {
        // Placement and sizing read the new value on the next measure and draw, so call update
        // after changing it.
        xBlocks = x;
    }

    public void setYBlocks(int y) {
        yBlocks = y;
    }

    static {
        // Each template gets two integers and three arrays of eleven entries.
        TEMPLATE_LARGE = new SquareViewTemplate(5, 1,
                new int[] {1, 1, 1, 2, 2, 2, 3, 3, 4, 4, 5},
                new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1},
                new float[] {12, 12, 12, 16, 16, 16, 20, 20, 24, 24, 28}
        );

        TEMPLATE_SMALL = new SquareViewTemplate(5, 2,
                new int[] {1, 1, 2, 2, 2, 2, 3, 3, 3, 3, 3},
                new int[] {1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2},
                new float[] {12, 12, 16, 16, 20, 20, 24, 24, 24, 24, 24}
        );
    }
}
