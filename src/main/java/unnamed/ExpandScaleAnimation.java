package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.dorrivel.android.controls.CustomExpandListView;

/**
 * Scales a row's expandable content. When it ends, the given view is hidden (collapse), or the
 * expanded row at the given position is scrolled into view (expand).
 */
public class ExpandScaleAnimation extends ScaleAnimation implements Animation.AnimationListener {
	private final CustomExpandListView list;
	private final Integer position;
	private final View hideView;

	public ExpandScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue,
			int pivotYType, float pivotYValue, CustomExpandListView list, Integer position, View hideView) {
		super(fromX, toX, fromY, toY, pivotXType, pivotXValue, pivotYType, pivotYValue);
		this.list = list;
		this.position = position;
		this.hideView = hideView;
		// The animation is its own listener, which is what makes onAnimationEnd run. Calling
		// setAnimationListener with another listener drops the hide and scroll steps.
		setAnimationListener(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The two steps are independent: a null view skips hiding, and a null position skips
		// scrolling.
		if (hideView != null) {
			hideView.setVisibility(View.GONE);
		}
		if (position != null) {
			list.smoothScrollToPosition(position.intValue());
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
