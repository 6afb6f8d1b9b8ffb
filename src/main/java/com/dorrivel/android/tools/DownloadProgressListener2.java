package com.dorrivel.android.tools;

public interface DownloadProgressListener2 {
   void onDownloadProgress(int length, int progress);
 }
