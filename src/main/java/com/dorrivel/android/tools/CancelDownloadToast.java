/*
 * Posted by ApkDownloadTask through its handler after a cancelled download, to show a fixed toast
 * on the owning activity.
 */
package com.dorrivel.android.tools;

class CancelDownloadToast implements Runnable {
    final ApkDownloadTask owner;

    CancelDownloadToast(ApkDownloadTask apkDownloadRunnable) {
        owner = apkDownloadRunnable;
    }

    @Override
    public void run() {
        AppUtils.showToast(owner.activity, "取消下载!");
    }
}
