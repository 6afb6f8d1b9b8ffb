/*
 * Mirrors download progress into ApkDownloadTask's dialog and turns the shared
 * AppUtils.downloadCancelled flag into a cancel of the HttpClient.
 */
package com.dorrivel.android.tools;

class DownloadProgressListener implements OnDownloadProgressListener {
    final ApkDownloadTask owner;
    final HttpClient task;

    DownloadProgressListener(ApkDownloadTask owner, HttpClient task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void onDownloadProgress(int totalSize, int downloadedSize) {
        owner.dialog.setMax(totalSize);
        owner.dialog.setProgress(downloadedSize);
        // The flag is polled on each progress report, so cancellation takes effect at the next
        // report.
        if (AppUtils.downloadCancelled) {
            task.cancel();
        }
    }
}
