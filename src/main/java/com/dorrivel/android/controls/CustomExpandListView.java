/*
 * Shows a list whose rows expand to reveal extra content that is downloaded per row, and collapse
 * again, with a rotating arrow and a scale animation. Tapping a row goes through the item-click
 * listener to startDownload, which records an ExpandItem in expandedStates keyed by position. The
 * load callback then drives expandItem, and collapseItem removes the entry again. Because rows are
 * recycled, getItemView rebuilds each row's look from expandedStates every time it is bound:
 * progress bar, filled content, or collapsed. loadUrl resets that map and may arm a one-shot
 * layout listener.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.dorrivel.android.R;
import com.dorrivel.android.framework.ListItem;
import com.dorrivel.android.framework.ListItemData;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;
import com.dorrivel.android.tools.ItemResultCallback;
import com.dorrivel.android.tools.ProfileStore;

import java.util.Hashtable;

import unnamed.ExpandScaleAnimation;

/**
 * 可展开的列表控件
 *
 */
public class CustomExpandListView extends BaseEndlessListView<TagData> {
    /**
     * Kept separately from getContext() and read by init for the inflater service, so every
     * constructor assigns it before calling init.
     */
    Context context2;
    private LayoutInflater inflater;
    private int titleViewId;
    int contentViewId;
    private int animatedViewId;
        /**
         * Background resource applied to each row's basic_logo_layout view; it stays 0 when the
         * view is built without attributes.
         */
        private int backgroundResId;
    private int layoutContainerId;
    private int titleColor;
    private Bitmap arrowBitmap;
    /**
     * Binder that turns an item label into a download URL and writes downloaded values into a row;
     * while it is null, startDownload does nothing and content is never filled.
     */
    FieldBinder expandListener;
    
    // 箭头动画
    private RotateAnimation expandAnimation;
    /**
     * Both arrow rotations are shared by all rows and created once in init; fillAfter keeps the
     * arrow at its end angle after the animation.
     */
    private RotateAnimation collapseAnimation;
    
    /**
     * One-shot flag: loadUrl sets it, and the next getItemView registers layoutListener and clears
     * it, so the listener is added once per load.
     */
    private boolean listenerAttached;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private ItemResultCallback expandHelper;
    /**
     * Installed on every loadUrl call, replacing any item-click listener set earlier.
     */
    private AdapterView.OnItemClickListener itemClickListener;
    
    // 正在下载或已展开的项目
    Hashtable<Integer, ExpandItem> expandedStates;
    
    /**
     * This constructor reads no attributes, so every view and resource id stays 0 and the title
     * colour stays 0.
     */
    public CustomExpandListView(Context context) {
        super(context);
        context2 = context;
        init();
    }
    
    public CustomExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        context2 = context;
        init();
    }
    
    public CustomExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
        context2 = context;
        init();
    }
    
    /**
     * 获得控件所有自定义属性
     * @param attrs 属性配置集合
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomExpandListView);
        
        // Values are read by index into the CustomExpandListView styleable: 0 title, 1 container,
        // 2 content, 3 animated view, 7 title colour, 8 background. Any attribute not set falls
        // back to 0.
        titleViewId = ta.getResourceId(0, 0);
        contentViewId = ta.getResourceId(2, 0);
        animatedViewId = ta.getResourceId(3, 0);
        layoutContainerId = ta.getResourceId(1, 0);
        backgroundResId = ta.getResourceId(8, 0);
        titleColor = ta.getColor(7, 0);
        
        ta.recycle();
    }
    
    /**
     * Starts the collapse animations and forgets the row's state at once, so the next bind of this
     * position draws it collapsed.
     */
    void collapseItem(View itemView, int itemIndex) {
        ImageView arrowView = (ImageView) itemView.findViewById(R.id.expand_close_arrow);
        if (arrowView != null) {
            arrowView.clearAnimation();
            arrowView.startAnimation(collapseAnimation);
        }
        View extraLayoutView = itemView.findViewById(contentViewId);
        
        View expandContentView = itemView.findViewById(animatedViewId);
        // Scales from full size to zero on both axes, with the pivot at the right edge and top of
        // the animated view; the content view is handed over in place of a position.
        ExpandScaleAnimation expandAnimation =
                new ExpandScaleAnimation(
                		1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, this, null, extraLayoutView);
        expandAnimation.setDuration(ProfileStore.getClientConfig().getCollapseDuration());
        expandContentView.startAnimation(expandAnimation);
        
        // Hashtable.remove takes the autoboxed int as a key, so this removes the entry for
        // itemIndex; nothing happens if that position has no entry.
        expandedStates.remove(itemIndex);
    }
    
    /**
     * 下载展开项目所需要的内容，并记录该项目的下载任务
     */
    final void startDownload(View itemView, int position) {
        if (null != expandListener) {
            // The position is passed along as the task's tag, so the shared expandHelper callback
            // can tell which row a result belongs to.
            HttpTask task =
                    new HttpTask(
                            itemView,
                            ProfileStore.getClientConfig().getConnectTimeout(),
                            ProfileStore.getClientConfig().getReadTimeout(),
                            expandHelper,
                            Integer.valueOf(position));
            View v = itemView.findViewById(R.id.progressbar);
            v.setVisibility(View.VISIBLE);
            
            // The item at this adapter position must be a TagData, because its label is what
            // expandListener.normalize turns into the request URL.
            String contentUrl = expandListener.normalize(((TagData) getItemAtPosition(position)).label);
            task.start(new String[] { contentUrl });
            
            ExpandItem state = new ExpandItem(this, task);
            state.itemView = itemView;
            
            // Recording the task under its position lets cancelDownloads cancel it and lets getItemView
            // show the progress bar again when a recycled row comes back to this position.
            expandedStates.put(position, state);
        }
    }

    /**
     * Runs after a row's content has arrived. It animates only when the position lies between
     * getFirstPosition and getLastPosition, because an off-screen row has no view to animate. The
     * state change below happens in both cases, and it needs the entry that startDownload recorded
     * for this position.
     */
    final void expandItem(View itemView, int position) {
        if (position >= getFirstPosition() && position <= getLastPosition()) {
        
        ImageView arrowView = (ImageView) itemView.findViewById(R.id.expand_close_arrow);
        if (arrowView != null) {
            arrowView.clearAnimation();
            arrowView.startAnimation(expandAnimation);
        }
        
        View extraLayoutView = itemView.findViewById(contentViewId);
        View expandContentView = itemView.findViewById(animatedViewId);
        
        // The reverse of collapseItem: it scales from zero to full size with the same pivot and
        // carries the position instead of a content view. The content view is made visible first
        // so there is something to grow.
        ExpandScaleAnimation expandAnimation =
                new ExpandScaleAnimation(
                		0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, this, position, null);
        extraLayoutView.setVisibility(View.VISIBLE);
        expandAnimation.setDuration(ProfileStore.getClientConfig().getExpandDuration());
        expandContentView.startAnimation(expandAnimation);
        }
        
        ExpandItem state = expandedStates.get(position);
        state.setState(ExpandState.EXPANDING);
    }
    
    /**
     * 初始化数据和对象
     * 包括Hashtable，LayoutInflater以及箭头动画等
     */
    private void init() {
        expandedStates = new Hashtable<Integer, ExpandItem>();
        listenerAttached = false;
        inflater = (LayoutInflater) context2.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Rotates the arrow from 0 to -180 degrees about its centre at a constant speed;
        // collapseAnimation runs the same path backwards.
        expandAnimation =
                new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
        expandAnimation.setInterpolator(new LinearInterpolator());
        expandAnimation.setDuration(ProfileStore.getClientConfig().getArrowRotateDuration());
        expandAnimation.setFillAfter(true);
        collapseAnimation =
                new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(new LinearInterpolator());
        collapseAnimation.setDuration(ProfileStore.getClientConfig().getArrowRotateDuration());
        collapseAnimation.setFillAfter(true);
        // 载入展开箭头的图片
        arrowBitmap =
                AppUtils.loadScaledBitmap(R.drawable.ic_menu_closelist, (int) AppUtils
                        .getDimen(R.dimen.basicpage_expandarrow_width));
        // The three helpers take this list, so they can reach its state and methods such as
        // startDownload and expandItem.
        expandHelper = new ExpandLoadCallback(this);        
        layoutListener = new ExpandFirstItemClicker(this);            
        itemClickListener = new ExpandItemClickListener(this);
    }
    
    /**
     * 终止所有正在活动的下载任务
     */
    private void cancelDownloads() {
        for (ExpandItem item : expandedStates.values()) {
            if (item.task != null) {
                item.task.cancel(true);
            }
        }
    }
    
    /**
     * 设置选项的UI，包括标题、图标以及扩展栏内容等
     * @param position 选项在选项集合中的位置
     * @return 选项的view
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
        	
            // A fresh row gets an ExpandRowViews tag on itself and an ExpandHolder tag on its
            // content view. The recycled-row branch and the later lookups depend on both tags
            // being present.
            rowView = inflater.inflate(rowLayoutId, parent, false);
            View contentView = rowView.findViewById(contentViewId);

            ExpandRowViews itemViews =
                    new ExpandRowViews(this,
                            (RelativeLayout) rowView.findViewById(layoutContainerId),
                            (TextView) rowView.findViewById(titleViewId), contentView);
            rowView.setTag(itemViews);
            contentView.setTag(new ExpandHolder(this, contentView.findViewById(animatedViewId)));
            
           
        } else if (null != rowView) {
            // A recycled row still carries the data object it was last bound to; cancelling its
            // count and logo tasks keeps late results from being drawn into the row's new
            // position.
            ExpandRowViews beforeViews = (ExpandRowViews) rowView.getTag();
            
            if (beforeViews.loader != null) {
                // 取消复用视图上未完成的任务
                if (beforeViews.loader.countTask != null) beforeViews.loader.countTask.cancel(true);
                if (beforeViews.loader.logoTask != null) beforeViews.loader.logoTask.cancel(true);
            }
        }
        // 将当前position对应的值，放置到正确的行
        ExpandRowViews itemViews = (ExpandRowViews) rowView.getTag();
        itemViews.label.setText(getItemAt(position).label);
        itemViews.label.setTextColor(titleColor);
        
		View llayout = itemViews.container.findViewById(R.id.basic_logo_layout);
		        llayout.setBackgroundResource(backgroundResId);
		        
        // The payload is created on first bind and stored back on the item, so later binds and
        // refreshVisibleItems find the same ListItemData.
        ListItemData dataItem = (ListItemData) getItemAt(position).payload;
        if (null == dataItem) {
            getItemAt(position).payload = dataItem = new ListItemData();
        }
        
        // An idle list binds statistics and a scrolling one binds actions; onScrollStateChange
        // refreshes statistics only when idle as well.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            AppUtils.bindStatInfo(itemViews.container, dataItem, getItemAt(position).label, getItemAt(position).index);
        } else {
            AppUtils.bindActions(itemViews.container, dataItem, getItemAt(position).label, getItemAt(position).index);
        }

        AppUtils.bindLogo(itemViews.container, dataItem, getItemAt(position).label, getItemAt(position).index);
        // Remembering the data object here is what lets the recycled-row branch cancel its tasks
        // when this view is reused.
        itemViews.loader = dataItem;

        View holderView = itemViews.indicator;
        ImageView arrowView = (ImageView) itemViews.container.findViewById(R.id.expand_close_arrow);
        
        // A recycled view may last have shown a different position, so every branch below sets the
        // progress bar, the content visibility and the arrow explicitly.
        ExpandItem item = expandedStates.get(position);
        if (null != item) {
            item.itemView = rowView;
             
            if (item.state == ExpandState.DOWNLOADING) {
                // 下载中显示进度条
                rowView.findViewById(R.id.progressbar).setVisibility(View.VISIBLE);
                
            } else { // 填充控件数据
                rowView.findViewById(R.id.progressbar).setVisibility(View.INVISIBLE);
                View container = ((ExpandHolder) holderView.getTag()).view;
                // Content is filled only when a binder, a holder view and downloaded data are all
                // present; otherwise the row keeps whatever content visibility it had.
                if (null != expandListener && null != container && null != item.tag) {
                    expandListener.writeValue(container, item.tag);
                    rowView.findViewById(contentViewId).setVisibility(View.VISIBLE);

                    if (arrowView != null) {
                        AnimatorProxy proxy = AnimatorProxy.wrap(arrowView);
                        // Setting rotationX to 180 flips the arrow upright-to-inverted with no
                        // animation, matching an expanded row; the collapsed branch resets it to
                        // 0.
                        proxy.setRotationX(180.0f);
                        arrowView.setImageBitmap(arrowBitmap);
                    }
                }
            }
        } else {
            View v = rowView.findViewById(R.id.progressbar);
            v.setVisibility(View.INVISIBLE);

            View extraLayoutView = rowView.findViewById(contentViewId);
            extraLayoutView.setVisibility(View.GONE);
            if (arrowView != null) {
                AnimatorProxy proxy = AnimatorProxy.wrap(arrowView);
                proxy.setRotationX(0.0f);
                arrowView.setImageBitmap(arrowBitmap);
            }
        }
        
        if (listenerAttached) {
            listenerAttached = false;
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        return rowView;
    }

    /**
     * 列表滚动状态变化时，在scrollState为0时刷新可见项目的统计信息
     * @param paramAbsListView 列表实例
     * @param paramInt 滚动状态
     */
    @Override
    protected void onScrollStateChange(AbsListView paramAbsListView, int paramInt) {    	
        // Tests the list's scrollState field rather than paramInt, so visible rows are refreshed
        // whenever the field says idle.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            refreshVisibleItems();
        }
    }
    
    /**
     * 加载expandListview对应的url
     * @param url 链接
     * @param flag 是否将layoutListener添加到列表的view中
     */
    public void loadUrl(String url, boolean flag) {
        // Tasks are cancelled before the map is cleared, because once the entries are gone they
        // can no longer be reached to cancel.
        cancelDownloads();
        expandedStates.clear();
        super.setUrl(url);
        
        listenerAttached = flag;
        // With flag false, any listener left over from an earlier load is removed; with flag true
        // it is added later, from getItemView.
        if (!listenerAttached) {
            getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
        setOnItemClickListener(itemClickListener);
    }
    
    @Override
    protected void onDataLoaded(String data) {
        // 不执行任何操作
    }

    /**
     * 刷新所有可见项目的统计信息
     */
    public void refreshVisibleItems() {
        // Loops over the visible range and reads each row through getChildAt(i - first). For
        // example, with first visible 5 and i = 7, it reads child 2.
        int startItem = this.getFirstVisiblePosition();
        int endItem = this.getLastVisiblePosition();
        int i;

        for (i = startItem; i <= endItem; i++) {
            if (this.getItemAtPosition(i) == null) continue;
            
            int childIndex = i - startItem;
            View view = this.getChildAt(childIndex);
            View target = view.findViewById(layoutContainerId);
            // Rows without the container view, such as headers or footers, are skipped.
            if (null == target) continue;
            
            // Wraps the item's data, label, index and container into a ListItem and passes them to
            // bindStatInfo, the same call getItemView makes for an idle list.
            ListItem holder = new ListItem();
            TagData item = (TagData) this.getItemAtPosition(i);
            holder.setTag((ListItemData) item.payload);
            holder.setLabel(item.label);
            holder.setPosition(item.index);
            holder.setView(target);
            
            AppUtils.bindStatInfo(holder.getView(), (ListItemData) holder.getTag(), holder.getLabel(), holder.getPosition());
        }
    }
    
    /**
     * 设置展开列表的Item获取/设置工具
     *
     * @param helper 展开项目的获取/设置工具
     */
    public void setOnExpandItemListener(FieldBinder helper) {
        this.expandListener = helper;
    }
}
