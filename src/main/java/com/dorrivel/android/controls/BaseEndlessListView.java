/*
 * Abstract ListView that fills its adapter page by page from URLs of the form base/start/count.
 * setUrl clears the list and loads from the start, startUrlPaging only arms paging so each
 * onListEnd appends a page, and startUrlWithPage fetches one block. Every request goes through
 * loadPageData, which cancels any running HttpTask first. An optional footer shows loading text
 * and progress. Subclasses supply row views, parsing of loaded data and scroll-state handling.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;
import com.dorrivel.android.tools.HttpTask;

public abstract class BaseEndlessListView<T> extends ListView
{
  private final String tag = "BaseEndlessListView";
  private int footerLayoutRes;
  View footerView;
  private TextView loadingText;
  private View loadingProgress;
  EndlessAdapter<T> adapter;
  HttpTask loadTask;
  private String baseUrl;
  private final int defaultPageSize = 10;
  int pageSize = defaultPageSize;

  private boolean hasMoreData = true;
  private boolean refreshing = false;
  private boolean autoLoad = true;
  private int loadingTextRes;
  boolean paging;
  protected int scrollState;
  private AbsListView.OnScrollListener scrollListener;
  private TouchListener touchListener;
  private com.dorrivel.android.tools.ResultCallback taskCallback;
  protected int rowLayoutId;
  int emptyTextRes;
  Context context;
  String cacheName;
  ItemSource<T> dataListener;
  String thisUpdateTime;
  String lastUpdateTimeKey;
  String lastUpdateDate;
  OnActionListener finishListener;
  private OnEventListener listEndListener;
  final float bigTextSize = AppUtils.getDimen(R.dimen.text_size_bigger);
  final float defaultTextSize = AppUtils.getDimen(R.dimen.default_text_size);

  /**
   * Without attributes no footer layout or text resources are read, so the view has no footer and
   * keeps page size 10.
   */
  public BaseEndlessListView(Context paramContext)
  {
    super(paramContext);
    this.context = paramContext;
    initView();
  }

  public BaseEndlessListView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.context = paramContext;
    readAttributes(paramAttributeSet);
    initView();
  }

  public BaseEndlessListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
    this.context = paramContext;
    readAttributes(paramAttributeSet);
    initView();
  }

  /**
   * Any running task is detached and cancelled first, so a stale response cannot reach
   * taskCallback after a newer request starts.
   */
  private void loadPageData(int paramInt1, int paramInt2)
  {
    if (this.loadTask != null) {
      this.loadTask.setListener(null);
      this.loadTask.cancel(true);
    }

    this.loadTask = new com.dorrivel.android.tools.HttpTask(this, this.taskCallback);
    // With autoLoad false the task gets setUseCache(false); otherwise its default is left alone.
    if (!autoLoad)
      this.loadTask.setUseCache(autoLoad);

    // request URL: <base>/<start>/<count>
    String url = this.baseUrl + paramInt1 + "/" + paramInt2;
    // For example, baseUrl items/ with start 20 and count 10 requests items/20/10.
    this.loadTask.start(new String[] { url });
  }

  /**
   * This shows nothing when no footer layout was given, since loadingText and loadingProgress are
   * then null. The text size is set in pixels from the two dimens read at construction, and the
   * footer is never hidden here.
   */
  void updateFooter(int paramInt, boolean paramBoolean, SizeMode paramSizeMode)
  {
    if (this.loadingProgress != null)
      this.loadingProgress.setVisibility(paramBoolean ? View.VISIBLE : View.INVISIBLE);

    if (this.loadingText != null) {
      if (paramSizeMode == SizeMode.BIG)
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, bigTextSize);
      else
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);

      this.loadingText.setText(paramInt);
      this.footerView.setVisibility(View.VISIBLE);
    }
  }

  private void readAttributes(AttributeSet paramAttributeSet) {
    // Attribute indexes follow the order in R.styleable.BaseEndlessListView; page size defaults
    // to 10.
    TypedArray localTypedArray = getContext().obtainStyledAttributes(paramAttributeSet, R.styleable.BaseEndlessListView);
    this.footerLayoutRes = localTypedArray.getResourceId(0, 0);
    this.loadingTextRes = localTypedArray.getResourceId(1, R.string.loading);
    this.emptyTextRes = localTypedArray.getResourceId(2, R.string.warning_nosearchresult);
    this.pageSize = localTypedArray.getInteger(5, 10);
    this.rowLayoutId = localTypedArray.getResourceId(4, 0);
    this.autoLoad = localTypedArray.getBoolean(3, true);
    localTypedArray.recycle();
  }

  private void loadNextPage()
  {
    // The next page starts after the items already held: 20 items with page size 10 request start
    // 20, count 10. hasMoreData is reset to true on every call.
    int start = this.adapter.getCount();

    hasMoreData = true;
    loadPageData(start, this.pageSize);
  }

  /**
   * Without paging the end of the list is only reported to listEndListener. With paging it appends
   * the next page as a non-refresh load and shows the large loading footer.
   */
  void onListEnd()
  {
    if (!this.paging)
    {
      if (this.listEndListener != null)
        this.listEndListener.onEvent();
    }
    else
    {
      this.refreshing = false;
      loadNextPage();
      updateFooter(this.loadingTextRes, true, SizeMode.BIG);
    }
  }

  protected abstract View getItemView(int position, View newView, ViewGroup parent);

  protected abstract void onDataLoaded(String data);

  protected abstract void onScrollStateChange(AbsListView view, int scrollState);

  protected T getItemAt(int position) {
    return this.adapter.getItem(position);
  }

  /**
   * Drops header rows and never goes below 0: with 2 headers, position 5 gives 3.
   */
  protected int getFirstPosition() {
    int position = getFirstVisiblePosition();
    return position > getHeaderViewsCount() ? position - getHeaderViewsCount() : 0;
  }

  /**
   * Header positions give 0 and data rows give their adapter index. A visible footer gives the
   * item count: 1 header, 10 items and 2 footers make getCount 13, and position 12 returns
   * 13-2-1=10.
   */
  protected int getLastPosition() {
    int position = getLastVisiblePosition();

    if (position < getHeaderViewsCount())
      return 0;

    if (position < getCount() - getFooterViewsCount())
      return position - getHeaderViewsCount();

    return getCount() - getFooterViewsCount() - getHeaderViewsCount();
  }

  /**
   * Creates the single callback and scroll listener that every later request and URL call reuses.
   */
  private void initView() {
    this.paging = false;
    this.scrollState = 0;
    this.lastUpdateTimeKey = null;
    this.cacheName = null;
    this.touchListener = null;
    this.taskCallback = new LoadResultCallback(this);
    this.scrollListener = new ExpandScrollListener(this);
    this.footerView = null;
    this.loadingText = null;
    this.loadingProgress = null;

    // The footer stays GONE until updateFooter shows it. A second empty GONE view is also added,
    // so there are two footer views, and getLastPosition subtracts both.
    if (this.footerLayoutRes != 0) {
      this.footerView = View.inflate(this.context, this.footerLayoutRes, null);
      this.footerView.setOnTouchListener(new ConsumeTouchListener(this));
      this.footerView.setVisibility(View.GONE);
      this.loadingText = ((TextView)this.footerView.findViewById(R.id.loadingText));
      this.loadingProgress = this.footerView.findViewById(R.id.loadingProgressbar);
      addFooterView(this.footerView);

      View view = new View(this.context);
      view.setVisibility(View.GONE);
      addFooterView(view);
    }

    this.baseUrl = null;
    this.loadTask = null;

    // The adapter is set after the footers are added, which older ListView versions require.
    this.adapter = new EndlessAdapter(this, this.context, 0, 0);
    setAdapter(this.adapter);
  }

  public void clearItems() {
    this.adapter.clear();
  }

  public boolean hasMoreData() {
    return this.hasMoreData;
  }

  public boolean isRefreshing() {
    return this.refreshing;
  }

  public EndlessAdapter getEndlessAdapter()
  {
    return this.adapter;
  }

  public String getLastUpdateDate() {
    return this.lastUpdateDate;
  }

  public boolean onTouchEvent(MotionEvent event) {
    if (this.touchListener != null) {
      this.touchListener.onTouch(event);
    }
    return super.onTouchEvent(event);
  }

  public void setAutoLoad(boolean value)
  {
    this.autoLoad = value;
  }

  public void setCacheName(String name)
  {
    this.cacheName = name;
  }

  public void setDataListener(ItemSource<T> listener)
  {
    this.dataListener = listener;
  }

  public void setLastUpdateTime(String x)
  {
    this.lastUpdateDate = x;
  }

  public void setLastUpdateTimeKey(String key)
  {
    this.lastUpdateTimeKey = key;
  }

  public void setOnFinishListener(OnActionListener listener) {
    this.finishListener = listener;
  }

  public void setOnListEndListener(OnEventListener listener)
  {
    this.listEndListener = listener;
  }

  public void setOnTouchListListener(TouchListener listener) {
    this.touchListener = listener;
  }

  public void setPageSize(int size) {
    this.pageSize = size;
  }

  public void setThisUpdateTime(String update)
  {
    thisUpdateTime = update;
  }

  /**
   * Full reload: the adapter is emptied first, so the request starts at 0 and refreshing is true.
   * The URL must be non-empty, because its last character is read; a/b becomes a/b/.
   */
  public void setUrl(String url) {
    this.paging = false;
    this.scrollState = 0;

    updateFooter(this.loadingTextRes, true, SizeMode.BIG);

    this.baseUrl = (url.charAt(url.length() - 1) != '/' ? url + "/" : url);
    setOnScrollListener(this.scrollListener);
    this.adapter.clear();
    this.refreshing = true;
    loadNextPage();
  }

  /**
   * Only arms paging and sets the base URL; nothing loads, and the adapter keeps its items until
   * onListEnd asks for a page.
   */
  public void startUrlPaging(String url) {
    this.paging = true;
    setOnScrollListener(this.scrollListener);
    this.baseUrl = (url.charAt(url.length() - 1) != '/' ? url + "/" : url);
  }

  /**
   * Makes one request for limit items from index 0 without clearing the adapter, with hasMoreData
   * false and paging off.
   */
  public void startUrlWithPage(String url, int limit) {
    this.paging = false;
    this.scrollState = 0;

    updateFooter(this.loadingTextRes, true, SizeMode.BIG);

    this.baseUrl = (url.charAt(url.length() - 1) != '/' ? url + "/" : url);
    setOnScrollListener(this.scrollListener);
    this.hasMoreData = false;
    this.refreshing = false;
    loadPageData(0, limit);
  }
}
