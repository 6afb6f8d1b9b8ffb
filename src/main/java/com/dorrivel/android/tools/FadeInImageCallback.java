/*
 * Receives a downloaded image URI for an ImageView and starts a fade-out; FadeInAnimationListener
 * then swaps in the image and fades it back in. Progress reports are ignored.
 */
package com.dorrivel.android.tools;

import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dorrivel.android.R;

final class FadeInImageCallback implements LogoCallback {
    final ImageView imageView;
    final String urlTag;

    FadeInImageCallback(ImageView imageView, String urlTag) {
        this.imageView = imageView;
        this.urlTag = urlTag;
    }

    @Override
    public void onProgress(int progress, int total) {
    }

    @Override
    public void onLogoLoaded(Uri tmpImage, int responseCode) {
        // VIEW_HOLDER is cleared on every result, before the URL check, so it is reset even when
        // the result is dropped.
        imageView.setTag(R.id.VIEW_HOLDER, null);
        if (imageView.getTag(R.id.URL) != null) {
            String url = (String) imageView.getTag(R.id.URL);
            if (urlTag != url) {
                return;
            }
        }

        // A null URI leaves the view untouched.
        if (tmpImage != null) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(ProfileStore.getClientConfig().getFadeOutDuration());
            // fillAfter keeps the view at zero alpha after the fade-out, so the old image does not
            // flash back before the fade-in.
            animation.setFillAfter(true);
            animation.setAnimationListener(new FadeInAnimationListener(this, tmpImage));
            imageView.startAnimation(animation);
        }
    }
}
