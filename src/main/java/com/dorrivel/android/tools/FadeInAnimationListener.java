/*
 * Second half of FadeInImageCallback's cross-fade: when the fade-out ends, it loads the image URI
 * into the view, fades it in over the configured duration and tags the view with DOWNLOAD_SUCCESS.
 */
package com.dorrivel.android.tools;

import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.dorrivel.android.R;

class FadeInAnimationListener implements Animation.AnimationListener {
    final FadeInImageCallback owner;
    final Uri uri;

    FadeInAnimationListener(FadeInImageCallback owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A URL tag that is not the same String as urlTag means the view now belongs to another
        // image request, so this image is not shown.
        if (owner.imageView.getTag(R.id.URL) != null) {
            String url = (String) owner.imageView.getTag(R.id.URL);
            if (owner.urlTag != url) {
                return;
            }
        }

        AlphaAnimation fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(ProfileStore.getClientConfig().getFadeInDuration());
        // The background resource is cleared so only the new image shows behind the fade-in.
        owner.imageView.setBackgroundResource(0);
        owner.imageView.setImageURI(uri);
        owner.imageView.startAnimation(fadeInAnimation);
        owner.imageView.setTag(R.id.DOWNLOAD_SUCCESS, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
