package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dorrivel.android.R;
import com.dorrivel.android.controls.TagView;

/**
 * Pops in a tag's delete icon: the interpolated time is kept under R.id.ID_Delete, which TagView
 * draws as the scale of the icon.
 */
public class BounceAnimation extends Animation {
	private final TagView view;

	public BounceAnimation(TagView view) {
		this.view = view;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		view.setTag(R.id.ID_Delete, Float.valueOf(interpolatedTime));
		// setTag alone does not redraw, so without this call the icon's scale would not change on
		// screen each frame.
		view.invalidate();
	}
}
