/*
 * Flashes an EditText's hint red for 200 ms, after which HintColorResetRunnable restores the saved
 * color and passes the countdown on.
 */
package com.dorrivel.android.tools;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Handler;
import android.widget.EditText;

final class HintColorRunnable implements Runnable {
    final EditText hintView;
    final int countdown;
    final ColorStateList hintColor;

    HintColorRunnable(EditText hintView, ColorStateList hintColor, int countdown) {
        this.hintView = hintView;
        this.hintColor = hintColor;
        this.countdown = countdown;
    }

    @Override
    public void run() {
        hintView.setHintTextColor(Color.RED);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new HintColorResetRunnable(this), 200);
    }
}
