/*
 * Downloads an APK into the cache directory while a ProgressDialog shows progress, then either
 * opens the file with the package-archive view intent or posts a toast through the handler.
 * DownloadProgressListener fills the dialog and cancels the HttpClient when the shared
 * AppUtils.downloadCancelled flag is set, and this task clears that flag again afterwards.
 */
package com.dorrivel.android.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.dorrivel.android.R;

import java.io.File;
import org.apache.http.HttpStatus;

final class ApkDownloadTask implements Runnable {
    final ProgressDialog dialog;
    final String url;
    final Handler handler;
    final Activity activity;

    ApkDownloadTask(ProgressDialog dialog, String url, Handler handler, Activity activity) {
        this.dialog = dialog;
        this.url = url;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public void run() {
        HttpClient task = new HttpClient(60 * 1000);
        task.setProgressListener(new DownloadProgressListener(this, task));
        // A null or empty url falls back to the HOME_URL string resource plus a fixed APK file
        // name.
        String fileUrl = url != null && !url.isEmpty() ? url : AppUtils.getString(R.string.HOME_URL) + "Zjzb_release.apk";
        File downloadedFile = task.downloadToFile(fileUrl, AppUtils.getCacheDir() + "/zjzb.apk");
        // The dialog is closed before any outcome is reported, whether the download finished,
        // failed or was cancelled.
        dialog.cancel();
        // Cancellation is checked first, so a cancelled download never opens the installer even if
        // a file came back; resetting the flag lets the next download start uncancelled.
        if (AppUtils.downloadCancelled) {
            handler.post(new CancelDownloadToast(this));
            AppUtils.downloadCancelled = false;
        } else if (task.getResponseCode() == HttpStatus.SC_OK && downloadedFile != null) {
            // The installer opens only with both HTTP 200 and a non-null file; any other result
            // posts the network error toast.
            Intent viewApk = new Intent();
            viewApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewApk.setAction(Intent.ACTION_VIEW);
            viewApk.setDataAndType(Uri.fromFile(downloadedFile), "application/vnd.android.package-archive");
            AppUtils.startActivityThrottled(activity, viewApk);
        } else {
            handler.post(new NetworkErrorToast(this));
        }
    }
}
