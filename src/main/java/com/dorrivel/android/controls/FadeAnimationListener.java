/*
 * Listens to an animation on the count text. When that animation ends, it writes the newly
 * formatted count and fades the text back in from fully transparent to opaque over one second.
 */
package com.dorrivel.android.controls;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeAnimationListener implements Animation.AnimationListener {

	final ClickableWithCountView view;

	FadeAnimationListener(ClickableWithCountView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		view.countText.setText(view.formatCount());
		AlphaAnimation itemAlphaAnimation = new AlphaAnimation(0f, 1f);
		itemAlphaAnimation.setDuration(1000);
		view.countText.startAnimation(itemAlphaAnimation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
