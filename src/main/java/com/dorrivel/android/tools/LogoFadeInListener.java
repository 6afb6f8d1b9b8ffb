/*
 * Second half of LogoLoadCallback's cross-fade: after the fade-out it shows the circular bitmap
 * held in the view's ID_TagLogo tag and fades it in.
 */
package com.dorrivel.android.tools;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dorrivel.android.R;

class LogoFadeInListener implements Animation.AnimationListener {
    final LogoLoadCallback owner;

    LogoFadeInListener(LogoLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        alpha.setDuration(ProfileStore.getClientConfig().getFadeInDuration());
        // When the tag has been cleared nothing is set or animated, and the view stays at the
        // faded-out alpha kept by fillAfter.
        if (owner.imageView.getTag(R.id.ID_TagLogo) != null) {
            owner.imageView.setImageBitmap((Bitmap) owner.imageView.getTag(R.id.ID_TagLogo));
            // ID_TagName is set to logoName only when empty; LogoLoadCallback clears it before
            // starting the fade.
            if (owner.imageView.getTag(R.id.ID_TagName) == null) {
                owner.imageView.setTag(R.id.ID_TagName, owner.logoName);
            }

            owner.imageView.startAnimation(alpha);
        }
    }
}
