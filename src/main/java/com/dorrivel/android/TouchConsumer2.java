/*
 * Returns true for every touch, so the view it is attached to consumes all touch events and they
 * are not passed on further.
 */
package com.dorrivel.android;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumer2 implements View.OnTouchListener {

    final CompanyCompareView owner;

    TouchConsumer2(CompanyCompareView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
