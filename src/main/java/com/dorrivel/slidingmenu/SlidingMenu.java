package com.dorrivel.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Holds a menu behind the content. The content slides aside to show the menu, by a drag or by
 * toggle(), and the menu follows at a fraction of the content's speed.
 * Mode 0 puts the menu on the left, 1 on the right. Touch modes: 0 = from the edge (margin),
 * 1 = anywhere (fullscreen), 2 = none.
 */
public class SlidingMenu extends ViewGroup {
	/**
	 * Any mode other than 0 is handled as a right menu, since every check compares with LEFT only.
	 */
	private static final int LEFT = 0;
	private static final int TOUCHMODE_MARGIN = 0;
	private static final int TOUCHMODE_FULLSCREEN = 1;
	private static final int MARGIN_DP = 48;
	/**
	 * In milliseconds. Every slide takes this long, however short the distance.
	 */
	private static final int SETTLE_DURATION = 250;

	private View content;
	private View menu;
	private int mode = LEFT;
	private int behindWidth;
	/**
	 * 0 by default, which keeps the menu fixed at its final place while the content slides.
	 */
	private float behindScrollScale;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private boolean slidingEnabled = true;
	private Drawable shadowDrawable;
	private int shadowWidth;
	private float fadeDegree;
	private final Paint fadePaint = new Paint();
	private OnMenuOpenListener openListener;
	private OnMenuOpenedListener openedListener;
	private OnMenuClosedListener closedListener;

	/**
	 * How far the content is moved: 0 when closed, behindWidth (left menu) or -behindWidth
	 * (right menu) when open.
	 */
	private int offset = 0;
	/**
	 * The state the menu is in, or is settling to.
	 */
	private boolean menuShowing = false;
	private final Scroller scroller;
	private final Runnable settleRunnable = new SettleRunnable(this);

	private final int touchSlop;
	private final int minFlingVelocity;
	private final int marginWidth;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private float lastX;
	private boolean touchAllowed;
	private boolean dragging;
	/**
	 * A touch that starts on the content while the menu is open closes the menu on release.
	 */
	private boolean quickReturn;

	public SlidingMenu(Context context) {
		super(context);
		scroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		marginWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, MARGIN_DP,
				getResources().getDisplayMetrics());
		fadePaint.setColor(Color.BLACK);
	}

	/**
	 * Moves the activity's content into this view and puts this view in its place. A content
	 * without a background gets the window background, so the menu does not show through it.
	 */
	void attachToActivity(Activity activity) {
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		int background = a.getResourceId(0, 0);
		a.recycle();

		ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
		View above = contentParent.getChildAt(0);
		contentParent.removeView(above);
		contentParent.addView(this);
		setContent(above);
		if (above.getBackground() == null) {
			above.setBackgroundResource(background);
		}
	}

	void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(content);
	}

	void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		// index 0, so the content is drawn over the menu
		addView(menu, 0);
		// An invisible menu is neither drawn nor handed touches while the content covers it fully.
		menu.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	public void setMode(int mode) {
		this.mode = mode;
		requestLayout();
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
		requestLayout();
	}

	public void setBehindScrollScale(float scale) {
		behindScrollScale = scale;
	}

	public void setTouchModeAbove(int mode) {
		touchModeAbove = mode;
	}

	public void setTouchModeBehind(int mode) {
		touchModeBehind = mode;
	}

	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
	}

	public void setShadowDrawable(int resId) {
		shadowDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		invalidate();
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setOnOpenListener(OnMenuOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnMenuOpenedListener listener) {
		openedListener = listener;
	}

	public void setOnClosedListener(OnMenuClosedListener listener) {
		closedListener = listener;
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	/**
	 * Opens the menu when it is closed, and closes it when it is open.
	 */
	public void toggle() {
		settle(!menuShowing);
	}

	private int getOpenOffset() {
		return mode == LEFT ? behindWidth : -behindWidth;
	}

	/**
	 * Slides to the open or closed position. The open listener hears of it as the menu starts to
	 * open; the opened or closed listener once the slide ends.
	 */
	private void settle(boolean open) {
		if (open && !menuShowing && openListener != null) {
			openListener.onMenuOpen();
		}
		// Set before the slide starts, so isMenuShowing and onLayout already see the target state.
		menuShowing = open;
		int target = open ? getOpenOffset() : 0;
		// Starts from the current offset, so a settle during a slide or a drag continues from
		// where the content is.
		scroller.startScroll(offset, 0, target - offset, 0, SETTLE_DURATION);
		removeCallbacks(settleRunnable);
		post(settleRunnable);
	}

	/**
	 * One step of the slide, repeated about every 16 ms until the slide ends.
	 */
	final void settleStep() {
		if (scroller.computeScrollOffset()) {
			setOffset(scroller.getCurrX());
		}
		// isFinished is read after computeScrollOffset has applied the final position, so the
		// listeners run with the content in place.
		if (!scroller.isFinished()) {
			postDelayed(settleRunnable, 16);
		} else if (menuShowing) {
			if (openedListener != null) {
				openedListener.onMenuOpened();
			}
		} else if (closedListener != null) {
			closedListener.onMenuClosed();
		}
	}

	private void setOffset(int newOffset) {
		offset = newOffset;
		if (menu != null) {
			menu.setVisibility(offset == 0 ? View.INVISIBLE : View.VISIBLE);
		}
		layoutChildren(getWidth(), getHeight());
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		if (menu != null) {
			menu.measure(MeasureSpec.makeMeasureSpec(behindWidth, MeasureSpec.EXACTLY), heightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A new size or width keeps the menu's state: open stays fully open.
		if (scroller.isFinished() && !dragging) {
			// During a slide or a drag the offset is left alone, so a layout pass does not make
			// the content jump.
			offset = menuShowing ? getOpenOffset() : 0;
		}
		layoutChildren(r - l, b - t);
	}

	/**
	 * The content sits at the offset. The menu moves by behindScrollScale of the content's
	 * distance, e.g. with scale 0.33 it starts a third of its width off its final place.
	 */
	private void layoutChildren(int width, int height) {
		if (content != null) {
			content.layout(offset, 0, offset + width, height);
		}
		if (menu != null) {
			int menuLeft;
			if (mode == LEFT) {
				// Left menu: with behindWidth 300 and scale 0.33, closed offset 0 puts the menu at
				// about -99, and open offset 300 puts it at 0.
				menuLeft = (int) ((offset - behindWidth) * behindScrollScale);
			} else {
				// Right menu: with width 1080, behindWidth 300 and scale 0.33, offset 0 gives
				// about 879, and open offset -300 gives 780.
				menuLeft = width - behindWidth + (int) ((offset + behindWidth) * behindScrollScale);
			}
			menu.layout(menuLeft, 0, menuLeft + behindWidth, height);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (offset == 0 || content == null) {
			return;
		}
		int left = content.getLeft();
		int right = content.getRight();
		// the shadow lies on the menu, along the content's edge
		if (shadowDrawable != null && shadowWidth > 0) {
			if (mode == LEFT) {
				shadowDrawable.setBounds(left - shadowWidth, 0, left, getHeight());
			} else {
				shadowDrawable.setBounds(right, 0, right + shadowWidth, getHeight());
			}
			shadowDrawable.draw(canvas);
		}
		// the menu is darkened by fadeDegree when closed, and not at all when fully open
		if (fadeDegree > 0 && behindWidth > 0) {
			// With fadeDegree 0.5, half open gives alpha 0.5 × 255 × 0.5 = 63 after truncation,
			// and fully open gives 0.
			float openPercent = Math.abs(offset) / (float) behindWidth;
			fadePaint.setAlpha((int) (fadeDegree * 255 * Math.abs(1 - openPercent)));
			if (mode == LEFT) {
				canvas.drawRect(0, 0, left, getHeight(), fadePaint);
			} else {
				canvas.drawRect(right, 0, getWidth(), getHeight(), fadePaint);
			}
		}
	}

	private boolean isOnContent(float x) {
		return content != null && x >= content.getLeft() && x < content.getRight();
	}

	/**
	 * Whether a touch at x may slide the menu: while open it follows the behind touch mode,
	 * while closed the above touch mode.
	 */
	private boolean isTouchAllowed(float x) {
		if (!slidingEnabled || content == null) {
			return false;
		}
		if (menuShowing) {
			// While open, touch mode 2 or any other value allows no slide. Margin mode then means
			// a touch on the content.
			return touchModeBehind == TOUCHMODE_FULLSCREEN
					|| (touchModeBehind == TOUCHMODE_MARGIN && isOnContent(x));
		}
		if (touchModeAbove == TOUCHMODE_FULLSCREEN) {
			return true;
		}
		if (touchModeAbove == TOUCHMODE_MARGIN) {
			// The strip is measured from the content's current edge; 48 dp at density 2 is 96 px.
			return mode == LEFT ? x <= content.getLeft() + marginWidth : x >= content.getRight() - marginWidth;
		}
		return false;
	}

	/**
	 * A closed menu slides only towards open, an open one only towards closed.
	 */
	private boolean isSlideAllowed(float dx) {
		boolean towardsOpen = mode == LEFT ? dx > 0 : dx < 0;
		return menuShowing ? !towardsOpen : towardsOpen;
	}

	private void onDown(MotionEvent ev) {
		downX = lastX = ev.getX();
		downY = ev.getY();
		dragging = false;
		touchAllowed = isTouchAllowed(downX);
		// Set only where the touch may slide the menu, so a tap on the content of an open menu can
		// close it.
		quickReturn = touchAllowed && menuShowing && isOnContent(downX);
		if (velocityTracker != null) {
			velocityTracker.clear();
		}
	}

	private void checkStartDrag(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		// The move must pass the slop and be more horizontal than vertical, so a vertical scroll
		// in the content keeps its touches.
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && isSlideAllowed(dx)) {
			dragging = true;
			// lastX restarts here, so the content does not jump by the distance already moved.
			lastX = ev.getX();
			scroller.abortAnimation();
			removeCallbacks(settleRunnable);
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		} else if (Math.abs(dy) > touchSlop || Math.abs(dx) > touchSlop) {
			// a vertical move, or a slide the wrong way, is left to the views below
			touchAllowed = false;
			quickReturn = false;
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			onDown(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (touchAllowed && !dragging) {
				checkStartDrag(ev);
			}
			break;
		}
		if (touchAllowed) {
			// Tracked from the down event on, so the fling speed includes moves made before the
			// drag began.
			trackVelocity(ev);
		}
		// A quick return intercepts from the down, so children of the content never see the tap
		// that closes the menu.
		return dragging || quickReturn;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!touchAllowed) {
			return false;
		}
		trackVelocity(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				checkStartDrag(ev);
			}
			if (dragging) {
				int newOffset = offset + (int) (ev.getX() - lastX);
				lastX = ev.getX();
				int openOffset = getOpenOffset();
				// kept between closed and open
				newOffset = Math.max(Math.min(newOffset, Math.max(0, openOffset)), Math.min(0, openOffset));
				setOffset(newOffset);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				float velocity = velocityTracker.getXVelocity();
				boolean open;
				// a fling decides by its direction, a slow release by the halfway point
				if (Math.abs(velocity) > minFlingVelocity) {
					open = mode == LEFT ? velocity > 0 : velocity < 0;
				} else {
					// With behindWidth 300, offset 151 opens and 150 closes. Integer division
					// makes 301 split at 150 too.
					open = Math.abs(offset) > behindWidth / 2;
				}
				settle(open);
			} else if (quickReturn && isOnContent(ev.getX())) {
				settle(false);
			}
			dragging = false;
			quickReturn = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				// A cancel gives no release speed to use, so only the halfway point decides.
				settle(Math.abs(offset) > behindWidth / 2);
			}
			dragging = false;
			quickReturn = false;
			break;
		}
		return true;
	}
}
