/*
 * Draws a vertical résumé timeline: a ring with today's label at the top, a main line below it,
 * and one band per year from startYear to endYear, each with a divider and a year label.
 * setResumeData stores the data and runs layoutYears. layoutYears clears and reloads the per-year
 * tag lists, orders each list by month from latest to earliest with a placeholder after each
 * month, and assigns y positions and band heights. Bands stack from the newest year at the top
 * down to startYear. The running mainLineRect.bottom becomes the measured height, so layout must
 * run before onMeasure and onDraw use it.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import unnamed.ResumeData;
import unnamed.ResumeEntry;

/**
 * 个人履历时间线，按年份和月份显示履历标签
 */

public class ResumeLineView extends View {
    private static final String todayLabel = AppUtils.getString(R.string.today);

    /**
     * Gap in pixels between the space reserved for a year label and the main line.
     */
    private static final short labelOffset = (short) AppUtils.dpToPx(10);
    /**
     * Index i holds year startYear + i; after layoutYears each list runs from the latest month to
     * the earliest, with type -1 placeholders.
     */
    private ArrayList<ResumeLineEntry> yearTags[]; // 各年份履历标签
    private ResumeLinePadding yearParams[]; // 各年份绘制参数，在layoutYears中计算
    /**
     * top stays 0, left and right are set on each draw from the view width, and bottom is the
     * running total from layoutYears that onMeasure also uses as the height.
     */
    private Rect mainLineRect; // 主时间轴所在区域
    private int startYear, endYear;
    private int perMonthHeight; // 默认15
    private int perTagHeight; // 每条标签所占高度，默认48dp
    private ResumeData resumeData;
    private Paint mainLinePaint, yearLinePaint, yearTextPaint, todayTextPaint, circlePaint;
    private int lineWidth, circleRadius;
    private float yearTextWidth, topMargin, textHeight;
    ViewTreeObserver.OnGlobalLayoutListener layoutListener; // 全局布局监听器

    /**
     * 支持显示的标签类型
     */
	public static final HashSet<Integer> supportedTagIds = new HashSet<Integer>();
	/**
	 * 标签类型对应的显示名称
	 */
	public static final SparseArray<String> tagNames = new SparseArray<String>();
	
	/**
	 * When false, only the current year gets perMonthHeight as its empty height; other years with
	 * no tags get 0 and are not drawn.
	 */
	private boolean showAllYears;
	/**
	 * Kept so init can read styled attributes; the one-argument constructor leaves it null.
	 */
	private AttributeSet attrs;
	private int defStyleAttr;
    public ResumeLineView(Context context) {
        super(context);
        init();
    }

    public ResumeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init();
    }

    public ResumeLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        this.defStyleAttr = defStyle;
        init();
    }

    /**
     * Get the entry at a given month
     *
     * @param entryList the list of entries
     * @param month     the month
     * @param index     the index among the entries of that month
     * @return the entry at the month, or null
     */
    private ResumeLineEntry findTagAt(ArrayList<ResumeLineEntry> entryList, int month, int index) {
        // An empty or null list gives null straight away.
        if (null == entryList || entryList.size() == 0) return null;
        // One Calendar is reused for every entry and only its month field is read, so entries from
        // any year match.
        Calendar calendar = Calendar.getInstance();
        int count = 0;
        for (int i = 0; i < entryList.size(); i++) {
            ResumeLineEntry entry = entryList.get(i);
            calendar.setTime(entry.item.getDate());
            // Calendar.MONTH counts from 0, so month is 1-based here; index counts matches in list
            // order, e.g. index 1 returns the second entry dated in that month.
            if (calendar.get(Calendar.MONTH) + 1 == month) {
                if (count++ == index)
                    return entry;
            }
        }
        return null;
    }

    /**
     * 从fromMonth起按月份倒序排列条目，每个月末尾添加一个空条目
     */
    private ArrayList<ResumeLineEntry> buildYearTags(ArrayList<ResumeLineEntry> list, int fromMonth) {
        // An empty or null list is returned as is, with no placeholders. The year then keeps
        // the height from the first branch of layoutYears.
        if (null == list || list.size() == 0) return list;
        // Result is built as a new list; the input list is only read.
        ArrayList<ResumeLineEntry> result = new ArrayList<ResumeLineEntry>();
        // Walks months from fromMonth down to 1, so output starts with the latest month. For each
        // month it appends that month's entries in list order, then one placeholder; e.g.
        // fromMonth 3 with A in March and B in January gives A, March placeholder, February
        // placeholder, B, January placeholder.
        for (int i = fromMonth; i > 0; i--) {
            ResumeLineEntry entry = findTagAt(list, i, 0);
            int j = 0;
            // Each pass rescans the whole list through findTagAt, asking for the j-th match until
            // none is left.
            while (entry != null) {
                j++;
                result.add(entry);
                entry = findTagAt(list, i, j);
            }
            // 此月份再没有了
            if (entry == null) {
                // The placeholder has type -1 and a date whose zero-based month is i - 1, so it
                // matches the month it closes; layoutYears gives it no height.
                ResumeEntry newEntry = new ResumeEntry("", Integer.valueOf(-1), new Date(0, i - 1, 1));
                result.add(new ResumeLineEntry(this, newEntry, -1));
            }
        }
        return result;
    }

    /**
     * 获取月份（从0起）不晚于toMonth的履历标签
     */
    private ArrayList<ResumeLineEntry> filterUntilMonth(ArrayList<ResumeLineEntry> list, int toMonth) {
        // An empty or null input is returned itself, not a new list.
        if (null == list || list.size() == 0) return list;
        Calendar calendar = Calendar.getInstance();
        ArrayList<ResumeLineEntry> result = new ArrayList<ResumeLineEntry>();
        for (ResumeLineEntry entry : list) {
            calendar.setTime(entry.item.getDate());
            // toMonth is 0-based like Calendar.MONTH, so passing 3 keeps entries in months 0
            // through 3; years are not compared.
            if (calendar.get(Calendar.MONTH) <= toMonth) {
                result.add(entry);
            }
        }
        return result;
    }

    /**
     * 加载标签之前，请先清空这些标签队列
     */
    private void clearYearTags() {
        if (null == yearTags || yearTags.length == 0) return;
        for (int j = 0; j < yearTags.length; j++) {
            // loadTags only appends, so without this each layout would add every entry again on
            // top of the previous lists.
            yearTags[j].clear();
        }
    }

    /**
     * 加载所有能显示的标签，不包括今天以后的
     */
    private void loadTags() {
        if (null == yearParams || yearParams.length == 0) return;
        if (null == yearTags || yearTags.length == 0) {
            yearTags = new ArrayList[yearParams.length];
        }
        // Needs resumeData set; requestLayoutUpdate only runs layout when it is.
        List<ResumeEntry> entries = resumeData.getEntries();
        if (null == entries) return;
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR), currentMonth = calendar.get(Calendar.MONTH);
        List<ResumeEntry> entries1 = new ArrayList<ResumeEntry>();
        // First pass keeps entries dated in an earlier year, or in the current year up to and
        // including the current month; later entries are dropped.
        for (ResumeEntry entry : entries) {
            calendar.setTime(entry.getDate());
            if (calendar.get(Calendar.YEAR) < currentYear) {
                entries1.add(entry);
            }
            if (calendar.get(Calendar.YEAR) == currentYear) {
                if (calendar.get(Calendar.MONTH) <= currentMonth) {
                    entries1.add(entry);
                }
            }
        }

        // Second pass keeps only types in supportedTagIds and files each by its year offset from
        // startYear, skipping years outside the array. Real tags are wrapped with 0 as the third
        // argument, where placeholders use -1.
        for (ResumeEntry e : entries1) {
            if (supportedTagIds.contains(e.getType())) {
                calendar.setTime(e.getDate());
                int i = calendar.get(Calendar.YEAR) - startYear;
                if (i >= 0 && i < yearTags.length) {
                    yearTags[i].add(new ResumeLineEntry(this, e, 0));
                }
            }
        }
    }

    /**
     * 计算并设置 年轴 及所有标签的起止坐标
     */
    private void layoutYears() {
        // Order matters: the lists are cleared and refilled first, then rebuilt below, and each
        // rebuilt list replaces the original in yearTags.
        clearYearTags();
        loadTags();
        // Bands start below the ring drawn in onDraw, whose diameter is circleRadius * 2; with
        // circleRadius 30 the newest year starts at y 60.
        mainLineRect.bottom = circleRadius * 2; //要画圆环
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR), currentMonth = calendar.get(Calendar.MONTH);
        // Runs from the newest year at the last index down to startYear, so later years sit higher
        // and each startY is the bottom left by the year before.
        for (int i = yearParams.length - 1; i >= 0; i--) {
            yearParams[i].year = startYear + i;
            yearParams[i].startY = mainLineRect.bottom;
            // Height for a year that ends up with no tags; a year with tags has this replaced by
            // the tag total below.
            if (showAllYears || startYear + i == currentYear) {
                yearParams[i].height = perMonthHeight; // 还需加上各标签占的高度
            } else {
                yearParams[i].height = 0;
            }
            ArrayList<ResumeLineEntry> entries = yearTags[i];
            int fromMonth = 12;
            // For the current year, months after today are cut and the walk starts at the current
            // month, e.g. currentMonth 3 keeps months 0 to 3 and gives fromMonth 4.
            if (currentYear == yearParams[i].year) {
                entries = filterUntilMonth(entries, currentMonth);
                fromMonth = currentMonth + 1;
            }
            yearTags[i] = buildYearTags(entries, fromMonth); // 获取此年中各月份以内的各标签
            // 处理标签间位置
            ArrayList entries1 = yearTags[i];
            if (entries1 != null && entries1.size() >= 1) {
                ((ResumeLineEntry) entries1.get(0)).y = this.yearParams[i].startY;
            }
            int base = 0;
            for (int k = 1; k < entries1.size(); k++) {
                ResumeLineEntry last = (ResumeLineEntry) entries1.get(k - 1);
                ResumeLineEntry current = (ResumeLineEntry) entries1.get(k);
                // Each real entry pushes the next one down by perTagHeight, while placeholders add
                // nothing. For example, with tags A and B and one placeholder, the positions are
                // startY, startY + h, startY + 2h, and the height is 2h.
                if (last.item.getType() != -1) {
                    base += perTagHeight;
                }
                current.y = (yearParams[i].startY + base);
            }
            // For a non-empty list this total replaces the default height, so two real tags with
            // perTagHeight 48 give 96 whatever perMonthHeight is.
            if (entries1 != null && entries1.size() >= 1) {
                ResumeLineEntry lastEntry = (ResumeLineEntry) entries1.get(entries1.size() - 1);
                if (lastEntry.item.getType() != -1) {
                    base += perTagHeight;
                }
                yearParams[i].height = base;
            }
            // dividerY is the bottom of the band, where onDraw draws the divider and year label;
            // startY 60 with height 96 gives 156, which becomes the next older year's startY.
            yearParams[i].dividerY = yearParams[i].startY + yearParams[i].height;
            mainLineRect.bottom += yearParams[i].height;
        }

        // Adds topMargin less lineWidth; onDraw draws the closing bar in the last lineWidth pixels
        // above this bottom.
        mainLineRect.bottom += ((int) topMargin) - lineWidth;
        // force update
        this.invalidate();
        // requestLayout makes onMeasure read the new bottom as the view height.
        this.requestLayout();
    }

    private void init() {
        // The static set and map are shared by all instances and filled only when still empty, so
        // the first view constructed fills them.
        if (supportedTagIds.size() == 0) {
            supportedTagIds.add(1176);
            supportedTagIds.add(1177);
            supportedTagIds.add(1180);
            supportedTagIds.add(7);
            supportedTagIds.add(1248);
            supportedTagIds.add(1251);
            supportedTagIds.add(1250);
            supportedTagIds.add(1249);
            supportedTagIds.add(1252);//出生
            supportedTagIds.add(1253);//上市
            supportedTagIds.add(1254);//收购
            supportedTagIds.add(1255);//合并
            supportedTagIds.add(1256);//演讲
            supportedTagIds.add(1257);//出版
            supportedTagIds.add(1258);//授予
            supportedTagIds.add(1259);//联合创立
            supportedTagIds.add(1260);//开播
            supportedTagIds.add(1261);//成就
            supportedTagIds.add(1262);//参军
        }
        
        if(tagNames.size() == 0){
        	tagNames.put(1176, "担任 ");
            tagNames.put(1177, "加入 ");
            tagNames.put(1180, "毕业 ");
            tagNames.put(7, "月薪 ");
            tagNames.put(1248, "投资 ");
            tagNames.put(1251, "结婚 ");
            tagNames.put(1250, "创建 ");
            tagNames.put(1249, "财富 ");
            tagNames.put(1252, "出生 ");//出生
            tagNames.put(1253, "上市 ");//上市
            tagNames.put(1254, "收购 ");//收购
            tagNames.put(1255, "合并 ");//合并
            tagNames.put(1256, "演讲 ");//演讲
            tagNames.put(1257, "出版 ");//出版
            tagNames.put(1258, "授予 ");//授予
            tagNames.put(1259, "联合创立 ");//联合创立
            tagNames.put(1260, "开播 ");//开播
            tagNames.put(1261, "成就 ");//成就
            tagNames.put(1262, "参军 ");//参军
        }

        resumeData = null;

        // The year arrays span startYear through this value.
        endYear = AppUtils.currentYear;
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ResumeLineView, defStyleAttr, 0);
        // Attribute indices are positions in R.styleable.ResumeLineView; changing the array order
        // shifts every lookup here.
        topMargin = ta.getDimensionPixelSize(10, (int) AppUtils.dpToPx(30));
        // perMonthHeight and lineWidth use getLayoutDimension, so their defaults of 15 and 4 are
        // raw pixels, while other size defaults go through dpToPx.
        perMonthHeight = ta.getLayoutDimension(7, 15);
        perTagHeight = ta.getDimensionPixelSize(8, (int) AppUtils.dpToPx(48));
        startYear = ta.getInteger(9, 1990);

        circleRadius = ta.getDimensionPixelSize(11, (int) AppUtils.dpToPx(30));

        showAllYears = ta.getBoolean(12, true);

        // One slot per year, inclusive: startYear 1990 and endYear 1999 give 10 slots, with index
        // 0 for 1990; a startYear after endYear gives an empty array and no bands.
        yearParams = endYear - startYear + 1 > 0 ? new ResumeLinePadding[endYear - startYear + 1] : new ResumeLinePadding[0];
        yearTags = new ArrayList[yearParams.length];
        for (int i = 0; i < yearParams.length; i++) {
            yearParams[i] = new ResumeLinePadding(this);
            yearTags[i] = new ArrayList<ResumeLineEntry>();
        }
        mainLineRect = new Rect();
        mainLineRect.top = 0;

        mainLinePaint = new Paint();
        // The main line and the ring share attribute 0 for colour; the alpha of 100 out of 255 is
        // set only on the line paint.
        mainLinePaint.setColor(ta.getColor(0, 0xff0000ff));
        mainLinePaint.setStrokeWidth(2);
        mainLinePaint.setAlpha(100);

        lineWidth = ta.getLayoutDimension(1, 4);

        // 画圆形
        circlePaint = new Paint();
        circlePaint.setColor(ta.getColor(0, 0xff0000ff));
        circlePaint.setStrokeWidth(2);
        circlePaint.setAntiAlias(true);

        todayTextPaint = new Paint();
        todayTextPaint.setColor(ta.getColor(6, 0xffffffff));
        todayTextPaint.setAntiAlias(true);
        todayTextPaint.setTextSize(AppUtils.getDimen(R.dimen.text_size_medium));
        todayTextPaint.setTextAlign(Paint.Align.CENTER);

        yearLinePaint = new Paint();
        yearLinePaint.setColor(ta.getColor(2, 0xffff0000));
        yearLinePaint.setStrokeWidth(4);

        yearTextPaint = new Paint();
        yearTextPaint.setColor(ta.getColor(4, 0xffcccccc));
        yearTextPaint.setTextSize(ta.getDimensionPixelSize(5, (int) AppUtils.getDimen(R.dimen.text_size_medium)));
        yearTextPaint.setAntiAlias(true);
        Rect bounds = new Rect();
        // textHeight is a digit's bounds height, used to center year labels on their divider;
        // yearTextWidth is the width of a five-digit string, reserved left of the line for each
        // label.
        yearTextPaint.getTextBounds("9", 0, 1, bounds);
        textHeight = bounds.height();
        yearTextWidth = yearTextPaint.measureText("19000");

        // onDraw()前先计算
        layoutListener = new ResumeLineLayoutListener(this);
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // resumeData was just cleared, so this does nothing here; tags are laid out once
        // setResumeData supplies data.
        requestLayoutUpdate();

        // 回收TypedArray
        ta.recycle();
    }

    /**
     * 获取指定标签在时间线上的纵向位置，找不到时返回0
     *
     * @param key
     * @return
     */
    public int getTagPosition(ResumeEntry key) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(key.getDate());
        // A year outside startYear..endYear has no tags on the line.
        int i = calendar.get(Calendar.YEAR) - startYear;
        if (i < 0 || i >= yearTags.length) return 0;
        // Matches by equals on the wrapped item and returns the y set by the last layoutYears; 0
        // also comes back before any layout, when the lists are empty.
        for (ResumeLineEntry tag : yearTags[i]) {
            if (tag.item.equals(key)) {
                return tag.y;
            }
        }
        return 0;
    }

    /**
     * Does nothing until resumeData is set, so it can be called before data arrives.
     */
    public void requestLayoutUpdate() {
        if (null != resumeData)
            layoutYears();
    }

    /**
     * 设置履历数据并重新计算布局
     *
     * @param data
     */
    public void setResumeData(ResumeData data) {
        resumeData = data;
        requestLayoutUpdate();
    }

    /**
     * startYear is the oldest year, drawn lowest on the line.
     */
    public int getBottomYear() {
        return startYear;
    }

    public int getCircleRadius() {
        return circleRadius;
    }

    public Rect getMainLineRect() {
        return mainLineRect;
    }

    public int getPerMonthHeight() {
        return perMonthHeight;
    }

    public int getPerTagHeight() {
        return perTagHeight;
    }

    /**
     * Both getters return the live arrays that layoutYears rewrites, not copies.
     */
    public ResumeLinePadding[] getYearParam() {
        return yearParams;
    }

    public ArrayList<ResumeLineEntry>[] getYearTagsArray() {
        return yearTags;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn when startYear lies after the current year.
        if (Calendar.getInstance().get(Calendar.YEAR) >= startYear) {
            // 设置初始点（x轴）
            mainLineRect.left = getWidth() / 2 - lineWidth;
            mainLineRect.right = getWidth() / 2;

            // 画圆环
            canvas.drawCircle(mainLineRect.left + lineWidth, circleRadius, circleRadius, circlePaint);
            // Baseline is circleRadius plus half the font's height above the baseline, which
            // places the text near the vertical middle of the ring.
            canvas.drawText(todayLabel, mainLineRect.left + lineWidth, circleRadius + (0 - todayTextPaint.getFontMetrics().top) / 2, todayTextPaint);

            canvas.drawRect(mainLineRect, mainLinePaint);
            // A bar 30 pixels wider on each side closes the bottom of the line.
            canvas.drawRect(mainLineRect.left - 30, mainLineRect.bottom - lineWidth, mainLineRect.right + 30, mainLineRect.bottom, mainLinePaint);

            for (int i = yearParams.length - 1; i >= 0; i--) {
                // Years of height 0 get no divider or label; with showAllYears false this hides
                // past years that have no tags.
                if (yearParams[i].height > 0) {
                    canvas.drawLine(mainLineRect.left, yearParams[i].dividerY, mainLineRect.right, yearParams[i].dividerY, yearLinePaint);
                    canvas.drawText(String.valueOf(yearParams[i].year), mainLineRect.left - yearTextWidth - labelOffset, yearParams[i].dividerY + textHeight / 2, yearTextPaint);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always mainLineRect.bottom from the last layout, whatever the parent's height
        // spec.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), mainLineRect.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claims every touch it receives, so those touches are not passed on to the parent's
        // onTouchEvent.
        return true;
    }

    public void setResumeStartYear(int year) {
        // Rebuilds empty arrays for the new range but runs no layout; call setResumeData or
        // requestLayoutUpdate afterwards so the new years get positions.
        startYear = year;
        yearParams = endYear - startYear + 1 > 0 ? new ResumeLinePadding[endYear - startYear + 1] : new ResumeLinePadding[0];
        yearTags = new ArrayList[yearParams.length];
        for (int i = 0; i < yearParams.length; i++) {
            yearParams[i] = new ResumeLinePadding(this);
            yearTags[i] = new ArrayList<ResumeLineEntry>();
        }
    }
}
