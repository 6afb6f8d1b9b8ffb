/*
 * A list that inflates a different row layout for each item category and keeps a separate pool of
 * row views per category. Rows are reused through a "selected" flag: getItemView frees the row it
 * is handed and cancels its logo download, and obtainView claims a free row from the item's
 * category pool or inflates one. When scrolling stops, rows in large pools that have left the
 * visible range are freed. Loaded items can be cached, and visible rows can be handed to an update
 * callback.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dorrivel.android.framework.AddingInfoData;
import com.dorrivel.android.framework.ListItem;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.tools.ResponseCache;

import java.util.ArrayList;

/**
 * 主要用于构建滑动列表中的不同内容的item实体
 * 根据不同的项目内容获得与之对应的layout布局文件
 * 
 */
public class MultiLayoutListView extends BaseEndlessListView<TagData> {
    private ObjectListFormatter serializer;

    // item更新的回调函数
    // 通过回调完成对内部内容的填充
    private ResultCallback updateListener;
    private LayoutInflater inflater;
    /**
     * Maps each category to the layout resource registered for it through registerLayout.
     */
    private SparseIntArray layoutIdsByType;
    private SparseArray<ArrayList<View>> recycledViewsByType;
    private Context context;
    
    public MultiLayoutListView(Context context) {
        super(context);
        this.context = context;
        init();
    }
    
    public MultiLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    
    public MultiLayoutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    /**
     * 根据输入的位置得到listview中对应的item，并对此item进行选中和位置设定
     * 
     * @param position 项目在列表中的位置
     * @return 根据项目位置对此项目进行选中后返回对应item
     */
    private View obtainView(int position, ViewGroup parent) {
        // Looks up the pool for the item's category, creating an empty one the first time. It
        // reuses the first free row there, or inflates the registered layout. SparseIntArray.get
        // returns 0 for a category that was never registered.
        TagData tag = getItemAt(position);
        
        ArrayList<View> views = recycledViewsByType.get(tag.category);
        if (null == views) {
            views = new ArrayList<View>();
            recycledViewsByType.put(tag.category, views);
        }
        
        for (int i = 0; i < views.size(); i++) {            
            ListItemState item = (ListItemState) views.get(i).getTag();
            if (item.selected) {
                item = (ListItemState) views.get(i).getTag();
                item.selected = false;
                item.index = position;
                item.item = tag;

                return views.get(i);
            }
        }
        
        ViewGroup rowView = (ViewGroup) inflater.inflate(layoutIdsByType.get(tag.category), parent, false);
        rowView.setTag(new ListItemState(this, false, position, tag));
        views.add(rowView);
        return rowView;
    }

    private void init() {
        this.updateListener = null;
        this.layoutIdsByType = new SparseIntArray();
        this.recycledViewsByType = new SparseArray<ArrayList<View>>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }    
    
    /**
     * 释放旧视图上的任务，并获得指定位置的视图
     * 
     * @param position 项目在列表中的位置
     * @return 可绘制的view
     */
    @Override
    protected synchronized View getItemView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (null != rowView) {
          ListItemState item = (ListItemState) rowView.getTag();
          // Freed before obtainView runs, so the same row may be claimed straight back if it is
          // the first free one in its category's pool.
          item.selected = true;
          Object extra = item.item.payload;
          if (extra instanceof ListItemData) {
              if (((ListItemData) extra).logoTask != null)
                  ((ListItemData) extra).logoTask.cancel(true);
          } else if (extra instanceof AddingInfoData) {
              if (((AddingInfoData) extra).info.logoTask != null)
                  ((AddingInfoData) extra).info.logoTask.cancel(true);
          }
        }
        
        convertView = obtainView(position, parent);
        return convertView;
    }
    
    /**
     * Runs only when scrolling reaches idle. It first turns visible list positions into data
     * positions without headers and footers: with one header, a first visible position of 4
     * becomes 3. A last position inside the headers becomes 0. A last position at or past the
     * footers is capped at count minus footers.
     */
    @Override
    protected void onScrollStateChange(AbsListView paramAbsListView, int paramInt) {
        if (paramInt == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            int first = this.getFirstVisiblePosition();
            first = first > this.getHeaderViewsCount() ? first - this.getHeaderViewsCount() : 0;
            
            int last = this.getLastVisiblePosition();
            last = last < this.getHeaderViewsCount() ? 0 : ((last < this.getCount() - this.getFooterViewsCount()) ? last - this.getHeaderViewsCount() : this.getCount() - this.getFooterViewsCount()); 
            
            // 每个类别都有单独的回收视图列表
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < recycledViewsByType.size(); i++) {
                ArrayList<View> views = recycledViewsByType.valueAt(i);
                // Only pools holding 20 or more rows are swept. In them, a row whose bound index
                // falls outside first..last is freed, for example index 15 when the range is 3 to
                // 10.
                if (views.size() < 20) continue;
                
                sb.delete(0, sb.length());
                sb.append(((ListItemState) views.get(0).getTag()).item.index);
                sb.append('{');
                for (int j = 0; j < views.size(); j++) {
                    ListItemState item = (ListItemState) views.get(j).getTag();
                    if (item.index < first || item.index > last) {
                        item.selected = true;
                    }
                    
                    sb.append(item.selected ? 1 : 0);
                    sb.append(',');
                }
                sb.append('}');
            }
        }
    }
    
    /**
     * 为Category加载布局图像
     * @param category 类别
     * @param layoutId 布局id
     */
    public void registerLayout(Integer category, int layoutId) {
        // Must be called for each category before rows of that category are shown, so obtainView
        // has a layout to inflate.
        layoutIdsByType.put(category, layoutId);        
    }
    
    /**
     * 在数据加载完成后，会自动调用这个方法
     * @param data 保存序列化结果时使用的标识，为null时不保存
     */
    @Override
    protected void onDataLoaded(String data) {
    	EndlessAdapter endlessAdapter = this.getEndlessAdapter();
        
        if (null != data) {
            ArrayList<Object> objects = new ArrayList<Object>();
            for (int i = 0; i < endlessAdapter.getCount(); i++) {
                TagData obj = (TagData) endlessAdapter.getItem(i);
                
                if (null != obj) {
                    objects.add(obj);
                }
            }
                       
            if (null != serializer) {
                ResponseCache.writeCache(data, serializer.format(objects));
            }
        }
    }
    
    /**
     * 找出所有可见的item数据，并通知更新监听器
     */
    public void refreshVisibleItems() {
        // For each visible position that has an item, builds a ListItem from its payload, label,
        // index and row view, and passes it to the update callback. The row is found by offset:
        // child i - first.
        if(null != updateListener) {
            int startItem = this.getFirstVisiblePosition();
            int endItem = this.getLastVisiblePosition();

            for (int i = startItem; i <= endItem; i++) {
                if (getItemAtPosition(i) == null) continue;
                
                ListItem p = new ListItem();
                TagData item = (TagData) getItemAtPosition(i);
                p.setTag(item.payload);
                p.setLabel(item.label);
                p.setPosition(item.index);
                p.setView(getChildAt(i - startItem));
                updateListener.onEvent(p);
            }
        }
    }

    /**
     * 为list注册更新监听器
     * @param result 结果回调
     */
    public void setOnUpdateItemListener(ResultCallback result) {
        updateListener = result;
    }
    
    /**
     * 设置输出序列化对象
     * @param serializer 序列化对象
     */
    public void setSerializer(ObjectListFormatter serializer) {
        this.serializer = serializer;
    }
}
