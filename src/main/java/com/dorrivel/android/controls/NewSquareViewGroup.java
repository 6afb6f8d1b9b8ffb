/*
 * Lays out a set of NewSquareView tiles from TagStyle entries. addData appends each entry and its
 * listener to two parallel lists, and update turns them into one child block: in template mode an
 * XML layout picked at random for the item count is inflated and its tagged squares are bound,
 * otherwise rows of squares are built at random in code. Each bound or created square is recorded
 * in views in build order, and clear resets the lists, the defaults and the children.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 方块标签视图的布局容器
 */
public class NewSquareViewGroup extends LinearLayout implements ViewHost {

	private final static float defaultMarginLeft = AppUtils.dpToPx(2);
	private final static float defaultMarginRight = AppUtils.dpToPx(2);
	private final static float defaultMarginTop = AppUtils.dpToPx(2);
	private final static float defaultMarginBottom = AppUtils.dpToPx(2);

	/**
	 * Row k−1 holds the template variants for k items, one of which is picked at random;
	 * rectLayouts offers one variant per count.
	 */
	private final static int[][] squareLayouts = {
			{ R.layout.template_square1 },
			{ R.layout.template_square2_1, R.layout.template_square2_2 },
			{ R.layout.template_square3_1, R.layout.template_square3_2,
					R.layout.template_square3_3 },
			{ R.layout.template_square4_1, R.layout.template_square4_2,
					R.layout.template_square4_3, R.layout.template_square4_4 },
			{ R.layout.template_square5_1, R.layout.template_square5_2,
					R.layout.template_square5_3, R.layout.template_square5_4,
					R.layout.template_square5_5 } };

	private final static int[][] rectLayouts = { { R.layout.template_rect1 },
			{ R.layout.template_rect2 },
			{ R.layout.template_rect3 },
			{ R.layout.template_rect4 },
			{ R.layout.template_rect5 }
	};

	private List<TagStyle> dataList;
	private List<View.OnClickListener> listeners;
	private List<NewSquareView> views;

	private int marginLeft;
	private int marginRight;
	private int marginTop;
	private int marginBottom;
	private ContentBounds layoutStyle;
	private boolean square;
	private int maxCount;

	private final int smallSize = (int) AppUtils
			.getDimen(R.dimen.square_smallsize);
	private final int bigSize = (int) AppUtils.getDimen(R.dimen.square_bigsize);

	private Context context;

	public NewSquareViewGroup(Context context) {
		super(context);
		this.context = context;
		resetState();
	}

	public NewSquareViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		resetState();
	}

	public NewSquareViewGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		resetState();
	}

	/**
	 * 随机生成第一种样式：左右结构
	 * 
	 * @param count
	 */
	private LinearLayout buildRandomColumn(int count) {
		// Picks at random between a tall first tile beside a block of rows for the rest, and one
		// block of rows for every item.
		int randNum = AppUtils.random.nextInt(2);// 0: left-right, 1:up-down
		LinearLayout linearLayout = null;

		if (randNum == 0) {// 0: left-right,
			linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// left column
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Item 0 here is smallSize wide and bigSize tall, forming the left column.
			linearLayout.addView(createSquare(0, smallSize, bigSize), lp);
			if (count > 1) {
				// right column
				LinearLayout firstlinearLayout = buildBlock(1, count);
				LinearLayout.LayoutParams vplp = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				vplp.leftMargin = (int) AppUtils.getDimen(R.dimen.square_gap);
				linearLayout.addView(firstlinearLayout, vplp);
			}
		} else { // 1: up-down
			linearLayout = buildBlock(0, count);
		}
		return linearLayout;
	}

	/**
	 * 随机生成第二种样式：上下俩行结构
	 * 
	 * @param start
	 * @param end
	 */
	private LinearLayout buildBlock(int start, int end) {
		// middle is the size of the first row: (end - start + 1) / 2 rounds up, but from index 0
		// end / 2 rounds down with a minimum of 1. E.g. buildBlock(1, 5) puts items 1–2 over 3–4,
		// while buildBlock(0, 5) puts 0–1 over 2–4.
		int middle = (end - start + 1) / 2;
		if (start == 0) {
			middle = end / 2;
			if (middle == 0)
				middle = 1;
		}
		LinearLayout lineLayout1 = null;
		LinearLayout lineLayout2 = null;
		int i = start;
		if (i < middle + start) {
			lineLayout1 = new LinearLayout(context);
			lineLayout1.setOrientation(LinearLayout.HORIZONTAL);
		}
		while (i < middle + start) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Only items after the first in a row get the gap as left margin.
			if (i > start) {
				lp.leftMargin = (int) AppUtils.getDimen(R.dimen.square_gap);
			}
			// Index 0 is bigSize wide, so in the up-down variant it is the wide first tile.
			if (i == 0) {
				lineLayout1.addView(createSquare(i++, bigSize, smallSize), lp);
			} else {
				lineLayout1.addView(createSquare(i++, smallSize, smallSize), lp);
			}
		}
		if (i < end) {
			lineLayout2 = new LinearLayout(context);
			lineLayout2.setOrientation(LinearLayout.HORIZONTAL);
		}
		while (i < end) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i > middle + start) {
				lp.leftMargin = (int) AppUtils.getDimen(R.dimen.square_gap);
			}
			lineLayout2.addView(createSquare(i++, smallSize, smallSize), lp);
		}
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		if (lineLayout1 != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			linearLayout.addView(lineLayout1, lp);
		}
		if (lineLayout2 != null) {
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			lp.topMargin = (int) AppUtils.getDimen(R.dimen.square_gap);
			linearLayout.addView(lineLayout2, lp);
		}
		return linearLayout;
	}

	private LinearLayout inflateTemplate(int[][] templates, int n) {
		LinearLayout linearLayout = null;
		// An n below 1 is raised to 1 so the index n - 1 stays valid.
		if (n < 1)
			n = 1;
		// The largest template holds five squares, so only the first five items are shown.
		if (n > templates.length)
			n = templates.length;
		if (n > maxCount) {
			int rand = AppUtils.random
					.nextInt(templates[maxCount - 1].length);
			linearLayout = (LinearLayout) inflate(context,
					templates[maxCount - 1][rand], null);
		} else {
			int rand = AppUtils.random.nextInt(templates[n - 1].length);
			linearLayout = (LinearLayout) inflate(context, templates[n - 1][rand],
					null);
		}

		// The chosen template must hold NewSquareView children tagged "0" up to "n-1"; each is
		// bound to the entry and listener of the same index.
		bindSquares(linearLayout, n);
		return linearLayout;
	}

	/**
	 * i indexes dataList and listeners together, so both must hold at least i + 1 entries; addData
	 * keeps them the same length.
	 */
	private NewSquareView createSquare(int i, int width, int height) {
		NewSquareView square = new NewSquareView(context, width, height);
		square.setPushStyle(RotateMode.Rotate);
		square.setData(dataList.get(i));
		square.setOnClickListener(listeners.get(i));
		views.add(square);
		return square;
	}

	private void bindSquares(LinearLayout linearLayout, int n) {
		NewSquareView square;
		for (int i = 0; i < n; ++i) {
			square = (NewSquareView) linearLayout.findViewWithTag(String
					.valueOf(i));
			square.setPushStyle(RotateMode.Rotate);
			square.setData(dataList.get(i));
			square.setOnClickListener(listeners.get(i));
			views.add(square);
		}
	}

	// 初始化相关值
	private void resetState() {
		// removeAllViews here is the only place children are dropped, and the lists are replaced
		// rather than emptied, so a list taken from getViewList earlier still holds the old
		// squares.
		setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		dataList = new ArrayList<TagStyle>();
		listeners = new ArrayList<View.OnClickListener>();
		views = new ArrayList<NewSquareView>();

		// Margins of 2 dp are truncated to whole pixels.
		marginLeft = (int) defaultMarginLeft;
		marginRight = (int) defaultMarginRight;
		marginTop = (int) defaultMarginTop;
		marginBottom = (int) defaultMarginBottom;
		layoutStyle = ContentBounds.Default;
		maxCount = Integer.MAX_VALUE;
		square = true;
	}

	// 生成相关样式布局
	private void layoutSquares() {
		int n = dataList.size();
		if (n == 0)
			return;// 没有数据

		LinearLayout lay = null;
		// square true selects XML templates, the rect ones when layoutStyle is Rect; false builds
		// a random arrangement and ignores layoutStyle.
		if (square) {
			if (layoutStyle == ContentBounds.Rect) {
				lay = inflateTemplate(rectLayouts, n);
			} else {
				lay = inflateTemplate(squareLayouts, n);
			}
		} else {
			lay = buildRandomColumn(n);
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The margins surround the whole block, not each tile.
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		addView(lay, lp);
	}

	@Override
	public void update() {
		layoutSquares();
		requestLayout();
		invalidate();
	}
	
	public void addSquareView(NewSquareView square) {
		addView(square);
		// addView supplies LinearLayout params when needed, so the cast holds; this square is not
		// recorded in the views list.
		LayoutParams lp = (LayoutParams) square.getLayoutParams();
		lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
		square.setLayoutParams(lp);
	}

	public void addData(TagStyle data, View.OnClickListener listener) {
		dataList.add(data);
		listeners.add(listener);
	}

	/**
	 * 设置布局样式：用随机样式还是模板样式 true:模板样式；false:随机样式
	 * 
	 * @param square
	 *            true:模板样式；false:随机样式
	 */
	public void setSquare(boolean square) {
		this.square = square;
	}

	public void clear() {
		resetState();
	}

	@Override
	public View getView() {
		return this;
	}

	/**
	 * Returns the live list, filled as update binds or creates squares.
	 */
	public List<NewSquareView> getViewList() {
		return views;
	}
	
	public void setStyle(ContentBounds style) {
		this.layoutStyle = style;
	}

}
