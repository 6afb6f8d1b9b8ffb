/*
 * Restores the hint color saved by HintColorRunnable, then calls AppUtils.showKeyboardDelayed on
 * the same field with the countdown lowered by one.
 */
package com.dorrivel.android.tools;

class HintColorResetRunnable implements Runnable {
    final HintColorRunnable owner;

    HintColorResetRunnable(HintColorRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.hintView.setHintTextColor(owner.hintColor);
        AppUtils.showKeyboardDelayed(owner.hintView, owner.countdown - 1);
    }
}
