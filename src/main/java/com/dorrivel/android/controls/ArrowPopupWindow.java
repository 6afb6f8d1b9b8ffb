/*
 * Wraps caller content in a ScrollView between an up arrow and a down arrow, and shows it beside
 * an anchor view. showAt first calls measureAndSize, which measures the tree unconstrained, caps
 * the width at the screen width and caps the scroll area at a height taken from the anchor. It
 * then chooses above or below and the horizontal offsets, and shows only the arrow that points at
 * the anchor. Content must be present before showAt, because sizing reads the ScrollView's first
 * child.
 */
package com.dorrivel.android.controls;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.AppUtils;

public class ArrowPopupWindow extends PopupWindow
{
  protected Context context;
  protected ArrowView arrowUp;
  protected ArrowView arrowDown;
  protected ScrollView scrollView;
  protected RelativeLayout root;
  protected int arrowColor;
  protected int maxHeight;
  protected DisplayMetrics displayMetrics;
  protected WindowManager windowManager;

  /**
   * The service names are the Context.WINDOW_SERVICE and LAYOUT_INFLATER_SERVICE values. A
   * contentLayoutId of 0 leaves the ScrollView empty until setContentView.
   */
  public ArrowPopupWindow(Context context, int contentLayoutId)
  {
    super(context);
    this.context = context;
    windowManager = ((WindowManager)context.getSystemService("window"));
    displayMetrics = AppUtils.getDisplayMetrics();

    LayoutInflater localLayoutInflater = (LayoutInflater)context.getSystemService("layout_inflater");
    root = ((RelativeLayout)localLayoutInflater.inflate(R.layout.popupwindow_with_arrow, null));
    arrowUp = ((ArrowView)root.findViewById(R.id.arrow_up));
    arrowDown = ((ArrowView)root.findViewById(R.id.arrow_down));
    scrollView = ((ScrollView)root.findViewById(R.id.scrollView));

    if (contentLayoutId != 0)
    {
      View contentView = localLayoutInflater.inflate(contentLayoutId, null);
      scrollView.addView(contentView, new ViewGroup.LayoutParams(-2, -2));
    }

    root.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
    super.setContentView(root);
  }

  /**
   * The other arrow is made INVISIBLE, not GONE, so it still takes the space measureAndSize
   * counted into the height. The margin centres the arrow on left: left 100 with an arrow 20 wide
   * gives 90. arrowUp's width is used for either arrow.
   */
  private void updateArrow(int arrow, int left)
  {
    View localView1;
    View localView2;
    if (arrow == R.id.arrow_up)
    {
      localView1 = arrowUp;
      localView2 = arrowDown;
    }
    else
    {
      localView1 = arrowDown;
      localView2 = arrowUp;
    }

    int arrowWidth = arrowUp.getMeasuredWidth();
    localView1.setVisibility(0);
    ViewGroup.MarginLayoutParams arrowLp = (ViewGroup.MarginLayoutParams)localView1.getLayoutParams();
    arrowLp.leftMargin = (left - arrowWidth / 2);
    localView2.setVisibility(4);
  }

  private void measureAndSize(View anchor)
  {
    // Mode 0 is UNSPECIFIED, so the root reports its natural size, which the width and height are
    // then clamped from.
    root.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
    setBackgroundDrawable(new BitmapDrawable(context.getResources()));

    if (root.getMeasuredWidth() > displayMetrics.widthPixels)
      setWidth(displayMetrics.widthPixels);
    else
      setWidth(root.getMeasuredWidth());

    maxHeight = (AppUtils.getPopupYOffset(anchor, 0) - arrowUp.getMeasuredHeight() - arrowDown.getMeasuredHeight());

    // Content that fits keeps its own height; taller content gets maxHeight and scrolls.
    if (scrollView.getChildAt(0).getMeasuredHeight() <= maxHeight)
      scrollView.getLayoutParams().height = scrollView.getChildAt(0).getMeasuredHeight();
    else
      scrollView.getLayoutParams().height = maxHeight;

    setHeight(scrollView.getLayoutParams().height + arrowUp.getMeasuredHeight() + arrowDown.getMeasuredHeight());
    setTouchable(true);
    setFocusable(true);
  }

  /**
   * The ScrollView background must be a GradientDrawable, or this cast throws.
   */
  public void setArrowColor(int color)
  {
    arrowColor = color;
    arrowUp.setColor(color);
    arrowDown.setColor(color);
    GradientDrawable drwable = (GradientDrawable)scrollView.getBackground();
    drwable.setColor(color);
  }

  public void showAt(View anchor)
  {
    measureAndSize(anchor);
    int[] location = new int[2];
    anchor.getLocationOnScreen(location);
    // The anchor's left is shifted 10dp left here, and the same padding is added back in the
    // updateArrow call, so the arrow still centres on the anchor.
    int padding = (int)AppUtils.dpToPx(10.0F);
    location[0] -= padding;
    Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
    int offsetX = anchorRect.left;
    int leftArrowMargin = anchorRect.width() / 2;
    // A full-width popup starts at x 0, so the arrow margin, which is relative to the popup, gains
    // the anchor's left edge.
    if ((getWidth() >= displayMetrics.widthPixels))
    {
      leftArrowMargin += anchorRect.left;
      offsetX = 0;
    }
    else if ((getWidth() < displayMetrics.widthPixels) && (getWidth() + offsetX > displayMetrics.widthPixels))
    {
      int offsetOver = getWidth() + offsetX - displayMetrics.widthPixels;
      leftArrowMargin += offsetOver;
      offsetX -= offsetOver;
    }

    int offsetY = anchorRect.top - getHeight();
    boolean isPopupAbove = true;
    // Above is preferred, with the down arrow. If the top would reach the status and action bar
    // area, the popup goes below the anchor and uses the up arrow.
    if (offsetY <= AppUtils.getStatusBarHeight() + AppUtils.getActionBarHeight())
    {
      offsetY = anchorRect.bottom;
      isPopupAbove = false;
    }

    setAnimationStyle(isPopupAbove ? R.style.PopupWidowWithArrowAnimations_Top : R.style.PopupWidowWithArrowAnimations_Bottom);
    updateArrow(isPopupAbove ? R.id.arrow_down : R.id.arrow_up, leftArrowMargin + padding);
    showAtLocation(anchor, 0, offsetX, offsetY);
  }

  public View getContentView()
  {
    return scrollView.getChildAt(0);
  }

  public void setBackgroundDrawable(Drawable background)
  {
    super.setBackgroundDrawable(background);
  }

  /**
   * Only the ScrollView's child is replaced; the root holding the arrows stays the popup's content
   * view.
   */
  public void setContentView(View contentView)
  {
    scrollView.removeAllViews();
    scrollView.addView(contentView);
  }
}
