/*
 * Posted by ApkDownloadTask through its handler when the download was not cancelled but did not
 * yield a file with HTTP 200, showing the error_network string.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.R;

class NetworkErrorToast implements Runnable {
    final ApkDownloadTask owner;

    NetworkErrorToast(ApkDownloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppUtils.showToast(owner.activity, R.string.error_network);
    }
}
