/*
 * An endless list whose rows come from rowLayoutId. A recycled row has any LogoLoadTask stored on
 * its logo view cancelled before reuse, and a row that does not exist yet is inflated without
 * attaching it to the parent.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.LogoLoadTask;

public class SampleListView<T> extends BaseEndlessListView<T> {
    private Context mContext;
    private LayoutInflater inflater;

    public SampleListView(Context context) {
        super(context);
        mContext = context;
        initInflater();
    }

    public SampleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initInflater();
    }

    public SampleListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initInflater();
    }

    private void initInflater() {
        inflater = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    @Override
    protected synchronized View getItemView(int position, View v, ViewGroup parent) {
        // Cancelling keeps a load started for the row's old item from finishing into the row once
        // it shows another item.
        if (v != null) {
            // 复用的条目先取消其logo上未完成的任务
            View logoView = v.findViewById(R.id.logo);
            if (logoView != null && logoView.getTag(R.id.VIEW_HOLDER) != null) {
                ((LogoLoadTask) logoView.getTag(R.id.VIEW_HOLDER)).cancel(true);
            }
        } else {
            // attachToRoot is false because the list adds the returned row itself.
            v = inflater.inflate(rowLayoutId, parent, false);
        }
        return v;
    }

    /**
     * The scroll-state and data-loaded hooks are left empty.
     */
    @Override
    protected void onScrollStateChange(AbsListView view, int scrollState) {

    }

    @Override
    protected void onDataLoaded(String url) {

    }
}
