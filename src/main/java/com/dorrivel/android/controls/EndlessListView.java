/*
 * A list that keeps its own pool of row views and reuses rows by a "selected" flag instead of
 * relying on the convertView it is given. When the platform hands back a view, getItemView marks
 * it free and cancels its logo download. obtainView then takes the first free pooled row, or
 * inflates a new one, and rebinds it to the position. When loading finishes with a cache key, the
 * loaded items are serialized and written to ResponseCache.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dorrivel.android.framework.AddingInfoData;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.tools.ResponseCache;

import java.util.ArrayList;

/**
 * 继承自BaseEndlessListView，复用已回收的项目视图
 * 
 */
public class EndlessListView extends BaseEndlessListView<TagData> {
    private ListTextFormatter serializer;
    private LayoutInflater inflater;
    private Context context3;
    /**
     * Every row this list has ever inflated; the list only grows, and rows whose EndlessListItem
     * is selected are free for reuse.
     */
    private ArrayList<View> itemViews;

    /**
     * item更新的回调函数
     */
    private Marker updateListener;
    
    public EndlessListView(Context context) {
        super(context);
        context3 = context;
        init();
    }
    
    public EndlessListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        context3 = context;
        init();
    }
    
    public EndlessListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        context3 = context;
        init();
    }
    
    /**
     * 可得到每一项item对应的基本视图
     * @param position 每一项item的位置
     * @return item对应的视图
     */
    private View obtainView(int position, ViewGroup parent) {
        // Returns the first pooled row flagged as free and rebinds it to this position and item;
        // if no row is free, it inflates a new one, tags it as in use and adds it to the pool.
        TagData tag = getItemAt(position);
        
        for (int i = 0; i < itemViews.size(); i++) {            
            EndlessListItem item = (EndlessListItem) itemViews.get(i).getTag();
            if (item.selected) {
                item = (EndlessListItem) itemViews.get(i).getTag();
                item.selected = false;
                item.position = position;
                item.tag = tag;

                return itemViews.get(i);
            }
        }
        
        ViewGroup rowView = (ViewGroup) inflater.inflate(rowLayoutId, parent, false);
        rowView.setTag(new EndlessListItem(this, false, position, tag));
        itemViews.add(rowView);
        return rowView;
    }
    
    private void init() {
        this.updateListener = null;
        
        this.itemViews = new ArrayList<View>();
        this.inflater = (LayoutInflater) context3.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }    
    
    /**
     * 释放旧视图上的任务，并获得指定位置的视图
     */
    @Override
    protected synchronized View getItemView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        if (null != rowView) {
          EndlessListItem item = (EndlessListItem) rowView.getTag();
          // Marks the handed-back row free before obtainView searches the pool, so that row, or an
          // earlier free one, can be reused.
          item.selected = true;
          // Only the logo task of the old payload is cancelled; it is found directly on
          // ListItemData or through the info field of AddingInfoData.
          Object extra = item.tag.payload;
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
     * 列表滚动状态变化时不做处理
     * @param paramAbsListView 列表实例
     * @param paramInt 滚动状态
     */
    @Override
    protected void onScrollStateChange(AbsListView paramAbsListView, int paramInt) {
        // nothing to do
    }
    
    /**
     * data is the cache key: when it is null nothing is saved. Otherwise every non-null adapter
     * item is collected, formatted by the serializer if one is set, and written to ResponseCache
     * under that key.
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
     * 为list注册更新监听器
     * @param result 结果回调
     */
    public void setOnUpdateItemListener(Marker result) {
    	updateListener = result;
    }
    
    /**
     * 设置输出序列化对象
     * @param formatter 输出的文本格式
     */
    public void setSerializer(ListTextFormatter formatter) {
        serializer = formatter;
    }
}
