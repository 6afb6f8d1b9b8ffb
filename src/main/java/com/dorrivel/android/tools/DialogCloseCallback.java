/*
 * Wraps a ResultCallback for a request shown with a progress dialog: on the result it closes the
 * dialog, forwards the result, then toasts successMsg for HTTP 200 or failMsg for any other code.
 * Size changes pass straight to the delegate.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import org.apache.http.HttpStatus;

final class DialogCloseCallback implements ResultCallback {
    final ResultCallback delegate;
    final ProgressDialog dialog;
    final Context context;
    final String successMsg, failMsg;

    DialogCloseCallback(ResultCallback delegate, ProgressDialog dialog, Context context, String successMsg, String failMsg) {
        this.delegate = delegate;
        this.dialog = dialog;
        this.context = context;
        this.successMsg = successMsg;
        this.failMsg = failMsg;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        delegate.onSizeChanged(width, height);
    }

    @Override
    public void onResult(String result, View view, int responseCode) {
        // The dialog is gone before the delegate runs and the toast follows it; any exception,
        // including a failed cast of context to Activity, is caught and the remaining steps are
        // skipped.
        try {
            dialog.cancel();
            delegate.onResult(result, view, responseCode);
            if (responseCode == HttpStatus.SC_OK) {
                AppUtils.showToast((Activity) context, successMsg);
            } else {
                AppUtils.showToast((Activity) context, failMsg);
            }
        } catch (Exception exc) { }
    }
}
