package com.dorrivel.android.framework.profile;

import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.dorrivel.android.R;
import com.dorrivel.android.tools.ProfileStore;

/**
 * Toggles the experience editor between modify and done, reading the current mode from the button's
 * own text.
 */
class ModifyToggleListener implements View.OnClickListener {
	
	ModifyToggleListener(ProfileEditFragment fragment){
		this.outer = fragment;
	}
	
	final ProfileEditFragment outer;
	
	@Override
	public void onClick(View v) {
		if (outer.getString(R.string.modify).contentEquals(((TextView) v).getText())) {
			((TextView) v).setText(outer.getString(R.string.done));
			outer.rootView.findViewById(R.id.addExpTag).setVisibility(View.VISIBLE);
			ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(ProfileStore.getClientConfig().getAnimDuration());
			scaleAnimation.setInterpolator(new BounceInterpolator());
			// One shared scale animation pops in every delete icon at once, and each icon is wired
			// to the fragment's delete listener.
			for(int i =0; i < outer.resumesLayout.getChildCount(); ++i){
				outer.resumesLayout.getChildAt(i).findViewById(R.id.deleteTagImage).setVisibility(View.VISIBLE);
				outer.resumesLayout.getChildAt(i).findViewById(R.id.deleteTagImage).startAnimation(scaleAnimation);
				outer.resumesLayout.getChildAt(i).findViewById(R.id.deleteTagImage).setOnClickListener(outer.deleteListener);
			}
			((TextView) v).setText(outer.getString(R.string.done));
			// Entering edit mode clears needsRefresh, so leaving it rebuilds only if a delete set it in
			// between.
			outer.needsRefresh = false;
		} else {
			outer.rootView.findViewById(R.id.addExpTag).setVisibility(View.INVISIBLE);
			for(int i =0; i < outer.resumesLayout.getChildCount(); ++i){
				outer.resumesLayout.getChildAt(i).findViewById(R.id.deleteTagImage).setVisibility(View.INVISIBLE);
			}
			((TextView) v).setText(outer.getString(R.string.modify));
			if(outer.needsRefresh){
				// The timeline is laid out again before the rows are rebuilt; the empty message is
				// updated in every case.
				outer.timeLine.requestLayoutUpdate();
				outer.refreshExperienceList();
			}
			outer.updateNoExpMessage();
		}
		
	}
}
