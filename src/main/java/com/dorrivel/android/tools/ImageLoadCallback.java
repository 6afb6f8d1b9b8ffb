/*
 * Loads an image from a content URI into an ImageView once a logo load finishes. It scales the
 * image to the view's layout width, keeps the aspect ratio and can crop it to a circle. With fade
 * set, it fades the view out and FadeInListener swaps in the bitmap and fades it back in. Without
 * fade, the bitmap is set at once.
 */
package com.dorrivel.android.tools;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;

final class ImageLoadCallback implements LogoCallback {
	final ImageView imageView;
	final boolean circle;
	final boolean fade;

	ImageLoadCallback(ImageView imageView, boolean circle, boolean fade) {
		this.imageView = imageView;
		this.circle = circle;
		this.fade = fade;
	}

	@Override
	public void onProgress(int progress, int max) {
	}

	@Override
	public void onLogoLoaded(Uri uri, int responseCode) {
		// A null URI means nothing was loaded, so the view keeps its current image.
		if (uri == null) {
			return;
		}
		
		// load bitmap by layout
		int targetWidth = imageView.getLayoutParams().width;

		// The layout params must hold an explicit positive pixel width, because createScaledBitmap
		// rejects a zero or negative size.
		Bitmap resizedBitmap = null;
		try {
			Bitmap originalBitmap = MediaStore.Images.Media.getBitmap(
					AppUtils.getContentResolver(), uri);
			// The height keeps the aspect ratio using integer division. A 400x300 source at width
			// 200 gives 200*300/400 = 150.
			resizedBitmap = Bitmap.createScaledBitmap(originalBitmap,
					targetWidth, targetWidth * originalBitmap.getHeight()
							/ originalBitmap.getWidth(), true);
			if (circle) {
				resizedBitmap = AppUtils.toCircleBitmap(resizedBitmap);
			}
		} catch (FileNotFoundException e) {
			// On a read failure the bitmap stays null and the view is left untouched.
			resizedBitmap = null;
		} catch (IOException e) {
			resizedBitmap = null;
		}

		if (resizedBitmap != null) {
			if (!fade) {
				imageView.setBackgroundResource(0);
				imageView.setImageBitmap(resizedBitmap);
			} else {
				AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
				alpha.setDuration(ProfileStore.getClientConfig().getFadeOutDuration());
				// fillAfter keeps the view transparent after the fade-out until FadeInListener
				// sets the new bitmap.
				alpha.setFillAfter(true);
				alpha.setAnimationListener(new FadeInListener(this, resizedBitmap));
				imageView.startAnimation(alpha);
			}
		}
	}
}
