/*
 * Wraps the ActionBarSherlock SearchView, taking control of its inner query text box through
 * helper objects. It installs its own query listener and keeps the caller's one in queryListener.
 * It registers a session listener with SessionManager while the view is attached to a window.
 * clearFocus can also schedule a delayed focus step aimed at a chosen view.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.actionbarsherlock.widget.SearchView;
import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.SessionManager;

/**
 * 继承SearchView的控件
 * 将其中的文本的focus处理以及查询处理等封装在其中
 * 
 */
public class MySearchView extends SearchView {
    private SearchView.SearchAutoComplete searchTextView;
    View focusView;

    /**
     * 查询eidtext文本变化的监听器
     */
    SearchView.OnQueryTextListener queryListener;

    private SearchClearCallback sessionListener;
    
    public MySearchView(Context context) {
        super(context);
        this.initialize();
    }
    
    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initialize();
    }

    /**
     * 初始化系统的搜索控件（主要包括控件的样式以及系统状态的开关等）
     */
    private void initialize() {
        // The inner text box is looked up by the ActionBarSherlock layout id. It must be found
        // before setThreshold and the styling calls below, since they all use it.
        searchTextView = (SearchView.SearchAutoComplete) findViewById(R.id.abs__search_src_text);

        // A threshold of 0 is applied to the inner text box.
        this.setThreshold(0);

        if (Build.VERSION.SDK_INT > 11) {
            searchTextView.setDropDownBackgroundDrawable(new BitmapDrawable(getResources()));
        }
        searchTextView.setTextColor(AppUtils.getColor(R.color.default_foreground_white));
        searchTextView.setOnTouchListener(new SearchTouchListener(this));
        
        // The listener added to SessionManager keeps a reference to this view, so it is removed
        // while the view is off its window.
        sessionListener = new SearchClearCallback(this);
        SessionManager.addListener(sessionListener);
        // Goes through super because this class's setOnQueryTextListener only stores the caller's
        // listener in queryListener.
        super.setOnQueryTextListener(new SearchQueryListener(this));
        
        // 界面字体左侧需要偏移
        int dpValue = (int) AppUtils.dpToPx(6.0F);
        searchTextView.setPadding(dpValue, 0, 0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // once only, also for the first attach after initialize
        SessionManager.removeListener(sessionListener);
        SessionManager.addListener(sessionListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps SessionManager from calling into a view that is no longer
        // on screen; onAttachedToWindow registers it again.
        SessionManager.removeListener(sessionListener);
    }

    /**
     * 重写父类的强制控制焦点的消除
     * 具有延迟效果
     */
    @Override
    public void clearFocus() {
        // When a focus view is set, a SearchFocusRunnable is posted 100 ms later on a Handler for
        // the calling thread's looper. The normal clearFocus still runs right away.
        if (focusView != null) {
            Handler hand = new Handler();
            hand.postDelayed(new SearchFocusRunnable(this), 100L);
        }
        super.clearFocus();
    }
    
    /**
     * 获得原有的用于输入查询条件的控件
     * @return 输入查询条件的EditText
     */
    public EditText getEditText() {
        return searchTextView;
    }

    /**
     * 设定控件的焦点位置
     * @param focusView 焦点的view
     */
    public void setFocusView(View focusView) {
        // focusView must not be null, because it is made focusable, also in touch mode, right
        // after being stored.
        this.focusView = focusView;
        this.focusView.setFocusable(true);
        this.focusView.setFocusableInTouchMode(true);
    }
    
    /**
     * 为查询文本框添加文字监听事件
     * @param listener 文字监听事件
     */
    @Override
    public void setOnQueryTextListener(SearchView.OnQueryTextListener listener) {
        // The listener is only stored, not passed to SearchView, so SearchQueryListener stays the
        // one the platform calls.
        queryListener = listener;
    }
    
    /**
     * Forwards to the inner text box, so it only works after initialize has assigned
     * searchTextView.
     */
    public void setThreshold(int threshold) {
        searchTextView.setThreshold(threshold);
    }
    
    /**
     * 设置可见度
     * 
     * @param visibility 可见度
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
