/*
 * A horizontal scroller that holds one chart group, chosen by an XML attribute, with optional left
 * and right arrow views that follow the scroll position. The two constructors that take attributes
 * build the group and add its view. getLeftRightViews finds the arrows in the parent, hooks click
 * listeners and sets their starting visibility, and onScrollChanged keeps that visibility current.
 * Touch handling records where each press starts and coordinates with the parent of the nearest
 * enclosing ScrollView and, when hosted in TagDetailActivity, with its swipe setting, so a
 * rightward drag from scroll 0 can go to an outer swipe while other drags stay here.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.TagDetailActivity;
import com.dorrivel.android.tools.AppUtils;

/**
 * 滚动的图表类
 */
public class ScrollChartView extends HorizontalScrollView {

    ViewHost contentGroup;

    private int leftArrowId, rightArrowId;
    private float lastTouchX;
    private int lastScrollX;
    private ScrollView parentScroll;

    private View leftArrow;
    private View rightArrow;

    private Context context;

    final static int itemSlotWidth;

    static {
        // Pixel width of one item slot: the square_bigsize dimension plus square_gap, computed
        // once when the class loads.
        itemSlotWidth = (int) AppUtils.getDimen(R.dimen.square_bigsize) + (int) AppUtils.getDimen(R.dimen.square_gap);
    }

    public ScrollChartView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ScrollChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributesWithStyle(context, attrs, defStyle);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollChartView);
        TypedValue value = new TypedValue();
        contentGroup = null;
        // Attribute 0 picks the content group, and value 1 is the only one handled, creating a
        // NewSquareViewGroup from the same attributes; the layout must set it, since
        // contentGroup.getView() is called right after.
        if (typedArray.getValue(0, value)) {
            switch (value.data) {
                case 1:
                    contentGroup = new NewSquareViewGroup(context, attrs);
                    break;
                default:
                    break;
            }
        }

        // Arrow ids default to 0, meaning no arrow; getLeftRightViews skips those.
        leftArrowId = typedArray.getResourceId(1, 0);
        rightArrowId = typedArray.getResourceId(2, 0);

        addView(contentGroup.getView());
        lastTouchX = 0.0f;
        lastScrollX = 0;
        parentScroll = null;

        typedArray.recycle();
    }

    private void initAttributesWithStyle(Context context, AttributeSet attrs, int defStyle) {
        this.context = context;
        setHorizontalScrollBarEnabled(false);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ScrollChartView);
        TypedValue value = new TypedValue();
        contentGroup = null;
        if (typedArray.getValue(0, value)) {
            switch (value.data) {
                case 1:
                    // The three-argument group constructor is used only from HONEYCOMB on; older
                    // versions build the group without defStyle.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        contentGroup = new NewSquareViewGroup(context, attrs, defStyle);
                    } else {
                        contentGroup = new NewSquareViewGroup(context, attrs);
                    }
                    break;
                default:
                    break;
            }
        }

        leftArrowId = typedArray.getResourceId(1, 0);
        rightArrowId = typedArray.getResourceId(2, 0);

        addView(contentGroup.getView());
        lastTouchX = 0.0f;
        lastScrollX = 0;
        parentScroll = null;

        typedArray.recycle();

        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollChartLeftRightListener(this));
    }

    // 必须放在页面全部加载完成之后的回调中触发
    final void getLeftRightViews() {
        // Arrows are looked up in the direct parent's subtree, and each one found is made
        // clickable with a scroll listener for its direction.
        View parent = (View) getParent();
        leftArrow = null;
        rightArrow = null;
        if (leftArrowId != 0) {
            leftArrow = parent.findViewById(leftArrowId);
            leftArrow.setClickable(true);
            leftArrow.setOnClickListener(new ScrollLeftListener(this));
        }
        if (rightArrowId != 0) {
            rightArrow = parent.findViewById(rightArrowId);
            rightArrow.setClickable(true);
            rightArrow.setOnClickListener(new ScrollRightListener(this));
        }
        // The left arrow starts hidden, since scrolling starts at 0; if the content fits in this
        // view's width, the reference is also dropped, so onScrollChanged never shows it.
        if (leftArrow != null) {
            leftArrow.setVisibility(View.INVISIBLE);
            if (contentGroup.getView().getWidth() <= getWidth()) {
                leftArrow = null;
            }
        }

        // The right arrow is hidden and dropped when the content fits; otherwise it starts visible
        // because there is content past the right edge.
        if (rightArrow != null) {
            if (contentGroup.getView().getWidth() <= getWidth()) {
                rightArrow.setVisibility(View.INVISIBLE);
                rightArrow = null;
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Each call looks up the nearest ScrollView ancestor again for the touch handlers; if none
     * encloses this view, parentScroll stays null and the touch code leaves the outer views alone.
     */
    public void bindParentScroll() {
        parentScroll = null;
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof ScrollView) {
                parentScroll = (ScrollView) parent;
                break;
            }
            parent = parent.getParent();
        }

        contentGroup.update();

        getViewTreeObserver().addOnGlobalLayoutListener(new ScrollChartLayoutListener(this));
    }

    public View getView() {
        return contentGroup.getView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastScrollX = getScrollX();
                lastTouchX = ev.getX();
                // Once the chart is scrolled away from its left edge, a press asks the parent of
                // the outer ScrollView, and the views above it, not to intercept, keeping the drag
                // here.
                if (lastScrollX > 0 && parentScroll != null) {
                    parentScroll.getParent().requestDisallowInterceptTouchEvent(true);
                }
                // In TagDetailActivity the swipe is enabled only when a press starts at scroll 0,
                // so an outer swipe can take over only from the left edge.
                if (context instanceof TagDetailActivity) {
                    if (lastScrollX == 0) {
                        ((TagDetailActivity) context).setSwipeEnabled(true);
                    } else {
                        ((TagDetailActivity) context).setSwipeEnabled(false);
                    }
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The left arrow shows once l > 0; the right one shows while content remains past the
        // right edge, e.g. a width of 300 and content of 800 show it up to l 499 and hide it at
        // 500.
        if (leftArrow != null) {
            if (l > 0)
                leftArrow.setVisibility(View.VISIBLE);
            else
                leftArrow.setVisibility(View.INVISIBLE);
        }

        if (rightArrow != null) {
            if (l + getWidth() < contentGroup.getView().getWidth()) {
                rightArrow.setVisibility(View.VISIBLE);
            } else {
                rightArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastScrollX = getScrollX();
                lastTouchX = ev.getX();
                if (context instanceof TagDetailActivity) {
                    if (lastScrollX == 0) {
                        ((TagDetailActivity) context).setSwipeEnabled(true);
                    } else {
                        ((TagDetailActivity) context).setSwipeEnabled(false);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // Only when the press began at scroll 0 does a rightward move of more than one
                // pixel give interception back to the parent of the outer ScrollView, letting it
                // take a drag the chart cannot scroll.
                if (lastScrollX == 0) {
                    float deltaX = ev.getX() - lastTouchX;
                    if (deltaX > 1 && parentScroll != null) {
                        // right move
                        parentScroll.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Updated on every move, so deltaX compares consecutive events rather than the
                // press point.
                lastTouchX = ev.getX();
                break;
            // Releasing or cancelling re-enables the activity's swipe; the case then falls into
            // default, which only breaks.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (context instanceof TagDetailActivity) {
                    TagDetailActivity tag = (TagDetailActivity) context;
                    tag.setSwipeEnabled(true);
                }
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
