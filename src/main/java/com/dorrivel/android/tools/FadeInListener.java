/*
 * Second half of ImageLoadCallback's fade. Once the fade-out ends, it clears the image view's
 * background, sets the loaded bitmap and fades the view back in.
 */
package com.dorrivel.android.tools;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
	final ImageLoadCallback parent;
	final Bitmap bitmap;

	FadeInListener(ImageLoadCallback parent, Bitmap bitmap) {
		this.parent = parent;
		this.bitmap = bitmap;
	}

	@Override
	public void onAnimationStart(Animation arg0) {
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	/**
	 * Runs only when the fade-out ends, so the swap happens while the view is fully transparent.
	 * The fade-in lasts the client config's fade-in duration.
	 */
	@Override
	public void onAnimationEnd(Animation arg0) {
		AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
		alpha.setDuration(ProfileStore.getClientConfig().getFadeInDuration());
		parent.imageView.setBackgroundResource(0);
		parent.imageView.setImageBitmap(bitmap);
		parent.imageView.startAnimation(alpha);
	}
}
