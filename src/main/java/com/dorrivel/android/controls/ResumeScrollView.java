/*
 * A ScrollView meant to sit inside another ScrollView. Each time it checks whether to intercept a
 * touch, it tells its nearest ScrollView ancestor not to intercept, so the inner view keeps the
 * gesture. The ancestor is found by walking up the parents and is dropped on detach, so a new
 * parent is looked up later. Scroll changes go to an optional ScrollChangeListener after the base
 * class has handled them.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ScrollView;

/**
 * 嵌套在外层ScrollView中的ScrollView，拦截触摸时阻止外层ScrollView拦截事件
 */
public class ResumeScrollView extends ScrollView {

    private ScrollChangeListener scrollListener;
    ScrollView parentScrollView = null;

    public ResumeScrollView(Context context) {
        super(context);
    }

    public ResumeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResumeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The nearest ancestor ScrollView is cached after the first lookup, until the view is detached.
     */
    private void findParentScrollView() {
        if (parentScrollView == null) {
            ViewParent parent = getParent();
            while (parent != null) {
                if (parent instanceof ScrollView) {
                    parentScrollView = (ScrollView) parent;
                    break;
                }
                parent = parent.getParent();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        parentScrollView = null;
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findParentScrollView();
        if (parentScrollView != null) {
            // Calling this on the outer ScrollView sets its own disallow flag and passes the
            // request further up; it is repeated on every intercept check.
            parentScrollView.requestDisallowInterceptTouchEvent(true);
        }
        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        return super.onInterceptTouchEvent(ev);

    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if(scrollListener != null){
        	scrollListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
    public void setScrollViewListener(ScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

}
