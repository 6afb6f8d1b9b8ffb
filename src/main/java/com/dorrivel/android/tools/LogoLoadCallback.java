/*
 * Handles a logo download for a list item: it clears the item's logoTask, marks the logo as done
 * on an image or HTTP 204, and for an image scales it, crops it to a circle, stores it on the item
 * and in the view's ID_TagLogo tag, then fades the view out so LogoFadeInListener can fade the
 * bitmap in.
 */
package com.dorrivel.android.tools;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dorrivel.android.R;
import com.dorrivel.android.framework.ListItemData;
import org.apache.http.HttpStatus;

final class LogoLoadCallback implements LogoCallback {
    final ListItemData target;
    final ImageView imageView;
    final String logoName;

    LogoLoadCallback(ListItemData target, ImageView imageView, String logoName) {
        this.target = target;
        this.imageView = imageView;
        this.logoName = logoName;
    }

    @Override
    public void onProgress(int progress, int total) {

    }

    @Override
    public void onLogoLoaded(Uri logoImage, int responseCode) {
        target.logoTask = null;
        // HTTP 204 counts as done, so needsLogo is cleared without setting a bitmap; a null URI
        // with any other code leaves needsLogo set.
        if (logoImage != null || responseCode == HttpStatus.SC_NO_CONTENT) {
            target.needsLogo = false;
            if (responseCode != HttpStatus.SC_NO_CONTENT) {
                // Scaling targets the view's layout params width and height, not its measured
                // size.
                Bitmap circleImage = AppUtils.loadScaledBitmap(logoImage, imageView.getLayoutParams().width, imageView.getLayoutParams().height);
                circleImage = AppUtils.toCircleBitmap(circleImage);
                target.bitmap = circleImage;
                imageView.setTag(R.id.ID_TagLogo, target.bitmap);
                // ID_TagName is cleared so LogoFadeInListener sets it to this logoName.
                imageView.setTag(R.id.ID_TagName, null);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(ProfileStore.getClientConfig().getFadeOutDuration());
                animation.setFillAfter(true);
                animation.setAnimationListener(new LogoFadeInListener(this));
                imageView.startAnimation(animation);
            }
        }
    }
}
