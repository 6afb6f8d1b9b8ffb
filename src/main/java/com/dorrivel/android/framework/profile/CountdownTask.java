/*
 * Runs on the Timer's background thread and only posts an empty message, so that CountdownHandler
 * changes the button on its own looper thread.
 */
package com.dorrivel.android.framework.profile;

import android.os.Message;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final SendCodeCallback callback;

    CountdownTask(SendCodeCallback sendCodeCallback) {
        this.callback = sendCodeCallback;
    }

    @Override
    public void run() {
        this.callback.listener.fragment.countdownHandler.sendMessage(Message.obtain());
    }
}
