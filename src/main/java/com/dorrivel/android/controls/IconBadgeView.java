/*
 * Draws a tappable card: a rounded background, a coloured circle holding a scaled icon bitmap, a
 * centred caption under it, and an optional red dot marking the item as new. onMeasure stores the
 * view size in viewWidth and viewHeight. onDraw and onTouchEvent both rely on those values, so
 * touch handling only makes sense after a measure pass. A press tilts the card about the edge
 * opposite the touched one and saves the previous pivot and rotation, so a release, a cancel or a
 * drag off the card can restore them. A release inside the card calls the stored click listener.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

public class IconBadgeView extends View {
    /**
     * Target size passed to AppUtils.loadScaledBitmap, 40dp converted to pixels once when the
     * class loads.
     */
    private static final int ICON_SIZE = (int)AppUtils.dpToPx(40f);
    /**
     * Sets the vertical layout in onDraw: one padding above the circle, one between the circle and
     * the caption, and one below the caption.
     */
    private static final float PADDING = AppUtils.spToPx(8f);
    private static final float NEW_DOT_RADIUS = AppUtils.spToPx(4f);
    private RectF bounds;
    private Paint iconPaint;
    private Paint bgPaint;
    private Paint newDotPaint;
    private TextPaint textPaint;
    private int viewWidth, viewHeight;
    /**
     * Screen position of the view's top-left corner, captured on ACTION_DOWN and compared with raw
     * event coordinates to decide whether the finger is still over the card.
     */
    private int screenX, screenY;
    private int iconRes, bgColor;
    /**
     * Target values are the tilt chosen at ACTION_DOWN and reapplied when a drag returns onto the
     * card; saved values are the transform in place before the press, restored on release.
     */
    private float targetPivotX, targetPivotY, savedPivotX, savedPivotY;
    private float targetRotationX, targetRotationY, savedRotationX, savedRotationY;
    /**
     * True while the tilt is showing; it guards every restore so the saved transform is applied
     * once per press.
     */
    private boolean pressed;
    private boolean isNew;
    /**
     * Kept here instead of being handed to View, so only onTouchEvent's own bounds check fires it.
     */
    private OnClickListener clickListener;
    private String text;
    private Bitmap iconBitmap;

    public IconBadgeView(Context context) {
        super(context);
        initState();
    }

    private void initState() {
        clickListener = null;
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(AppUtils.getColor(R.color.default_background_white));

        iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        bgColor = AppUtils.getColor(R.color.default_background_white);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(AppUtils.getDimen(R.dimen.text_size_medium));
        textPaint.setColor(AppUtils.getColor(R.color.default_foreground_black));

        bounds = new RectF();

        viewWidth = 0;
        viewHeight = 0;

        screenX = 0;
        screenY = 0;

        savedPivotX = 0f;
        savedPivotY = 0f;
        savedRotationX = 0f;
        savedRotationY = 0f;

        targetPivotX = 0f;
        targetPivotY = 0f;
        targetRotationX = 0f;
        targetRotationY = 0f;

        pressed = false;
        isNew = false;

        iconBitmap = null;
        iconRes = 0;
        text = null;
    }

    /**
     * From API 11 the view's own pivot and rotation properties are set; older platforms go through
     * the NineOldAndroids AnimatorProxy wrapper for the same four properties.
     */
    private void applyTilt(float pivotX, float pivotY, float rotationX, float rotationY) {
        if (Build.VERSION.SDK_INT >= 11) {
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

    public boolean getNew() {
        return isNew;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bounds is reused on each draw rather than allocated; the rounded rectangle fills the
        // whole measured area with 3dp corners.
        bounds.set(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(bounds, AppUtils.dpToPx(3f), AppUtils.dpToPx(3f), bgPaint);
        float textHeight = textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top;
        // The height left after the caption and three paddings is the circle's diameter. Example:
        // viewHeight 200, text height 40 and PADDING 24 give a radius of (200 - 40 - 72) / 2 = 44,
        // centred at y = 68.
        float circleRadius = (viewHeight - textHeight - (PADDING * 3)) / 2;
        canvas.drawCircle(viewWidth / 2, circleRadius + PADDING, circleRadius, iconPaint);

        if (text != null) {
            // The baseline is lifted by the font's bottom metric so the descenders end PADDING
            // above the bottom edge.
            canvas.drawText(text, viewWidth / 2, viewHeight - PADDING - textPaint.getFontMetrics().bottom, textPaint);
        }

        if (iconBitmap != null) {
            // Centred on the circle's centre, using the bitmap's own pixel size.
            canvas.drawBitmap(iconBitmap, (viewWidth - iconBitmap.getWidth()) / 2, circleRadius + PADDING - iconBitmap.getHeight() / 2, null);
        }

        if (isNew) {
            // Created lazily on the first draw that shows the dot.
            if (newDotPaint == null) {
                newDotPaint = new Paint();
                newDotPaint.setAntiAlias(true);
            }

            newDotPaint.setColor(Color.RED);
            // The dot sits on the circle's right edge, at the height of the top padding.
            canvas.drawCircle(viewWidth / 2 + circleRadius, PADDING, NEW_DOT_RADIUS, newDotPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Both sizes are used as given, except that an UNSPECIFIED height (as in a scrolling
        // container) makes the card square, as the home menu lays it out.
        if (widthMode != MeasureSpec.EXACTLY && widthMode == MeasureSpec.AT_MOST) {
            widthSize = Math.min(widthSize, widthSize);
        }

        if (heightMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, heightSize);
        } else if (heightMode == MeasureSpec.UNSPECIFIED) {
            heightSize = widthSize;
        }

        // Cached for onDraw and onTouchEvent, which use these instead of getWidth and getHeight.
        viewWidth = widthSize;
        viewHeight = heightSize;

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x, y, corner, topOnly;
        // Raw coordinates are screen-based, matching screenX and screenY from getLocationOnScreen.
        float xAbsolute = event.getRawX();
        float yAbsolute = event.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                int[] loc = new int[2];
                getLocationOnScreen(loc);
                screenX = loc[0];
                screenY = loc[1];
                // corner and topOnly are the y values of the two diagonals at the touch x. corner
                // runs from top-left to bottom-right and topOnly from bottom-left to top-right, so
                // comparing y with both picks the triangle that was touched.
                corner = viewHeight * x / viewWidth;
                topOnly = viewHeight - (x * viewHeight / viewWidth);

                if (Build.VERSION.SDK_INT >= 11) {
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

                // top hinge
                if (y > corner && y > topOnly) {
                    // Touch in the bottom triangle: on a 100 by 100 card, (50, 90) gives corner 50
                    // and topOnly 50, so the card swings back about its top edge.
                    targetPivotX = viewWidth / 2;
                    targetPivotY = 0;
                    targetRotationX = -10;
                    targetRotationY = 0;
                }

                // Bottom hinge
                else if (y < corner && y < topOnly) {
                    // Touch in the top triangle, such as (50, 10), pivots about the bottom edge.
                    targetPivotX = viewWidth / 2;
                    targetPivotY = viewHeight;
                    targetRotationX = 10;
                    targetRotationY = 0;
                }

                // Right hinge
                else if (y > corner && y < topOnly) {
                    // Touch in the left triangle: (10, 50) gives corner 10 and topOnly 90.
                    targetPivotX = viewWidth;
                    targetPivotY = viewHeight / 2;
                    targetRotationX = 0;
                    targetRotationY = -10;
                }

                // Left hinge
                else {
                    // Reached by the right triangle and by any point lying exactly on a diagonal,
                    // including the centre (50, 50).
                    targetPivotX = 0;
                    targetPivotY = viewHeight / 2;
                    targetRotationX = 0;
                    targetRotationY = 10;
                }

                applyTilt(targetPivotX, targetPivotY, targetRotationX, targetRotationY);
                pressed = true;
                break;

            case MotionEvent.ACTION_UP:
                if (pressed) {
                    applyTilt(savedPivotX, savedPivotY, savedRotationX, savedRotationY);
                    pressed = false;
                }

                // If finger is still over the view, do the click
                if (! ((xAbsolute < screenX) || (xAbsolute > screenX + viewWidth)
                    || (yAbsolute < screenY) || (yAbsolute > screenY + viewHeight))) {
                    // The click fires for any release inside the card, edges included, as measured
                    // from the position captured at ACTION_DOWN.
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // If we dragged off the view, un-tap it
                if ((xAbsolute < screenX) || (xAbsolute > screenX + viewWidth)
                        || (yAbsolute < screenY) || (yAbsolute > screenY + viewHeight)) {
                    if (pressed) {
                        applyTilt(savedPivotX, savedPivotY, savedRotationX, savedRotationY);
                        pressed = false;
                    }
                }

                // If we've dragged onto the view and we're not displaying the "tapped" version, tap it
                else if (! pressed) {
                    // Reuses the tilt chosen at ACTION_DOWN rather than recomputing it for the new
                    // finger position.
                    applyTilt(targetPivotX, targetPivotY, targetRotationX, targetRotationY);
                    pressed = true;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // Restores the transform without firing the click.
                if (pressed) {
                    applyTilt(savedPivotX, savedPivotY, savedRotationX, savedRotationY);
                    pressed = false;
                }
                break;
        }

        // The parent handler runs too; the click listener is kept here, not given to super. A
        // pressed card keeps the gesture even when it is not clickable, so its release arrives.
        return super.onTouchEvent(event) || pressed;
    }

    /**
     * Colours the circle behind the icon through iconPaint; the rounded background keeps bgPaint's
     * colour.
     */
    public void setBGColor(int color) {
        bgColor = color;
        iconPaint.setColor(bgColor);
    }

    public void setIcon(int icon) {
        iconRes = icon;
        if (iconRes != 0) {
            // An id of 0 leaves any previously loaded bitmap in place.
            iconBitmap = AppUtils.loadScaledBitmap(iconRes, ICON_SIZE);
        }
    }

    public void setNew(boolean value) {
        // Redraws only when the flag actually changes.
        if (isNew != value) {
            isNew = value;
            invalidate();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Marking the view clickable makes super.onTouchEvent consume the gesture, so the later
        // events of that gesture reach this view.
        setClickable(true);
        clickListener = listener;
    }

    public void setText(int text) {
        // Takes a string resource id and resolves it at once.
        this.text = AppUtils.getString(text);
    }
}
