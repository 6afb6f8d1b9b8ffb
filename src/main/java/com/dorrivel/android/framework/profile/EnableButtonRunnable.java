/*
 * When run, makes the calculate view clickable again and then asks ProfileFragment for a
 * recommendation, in that order.
 */
package com.dorrivel.android.framework.profile;

import com.dorrivel.android.R;

class EnableButtonRunnable implements Runnable {
    final ProfileFragment fragment;

    EnableButtonRunnable(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public void run() {
        this.fragment.rootView.findViewById(R.id.calculate).setClickable(true);
        this.fragment.requestRecommendation();
    }
}
