/*
 * Receives the total length, which is -1 when unknown, and the bytes read so far.
 */
package com.dorrivel.android.tools;

public interface OnDownloadProgressListener {
   void onDownloadProgress(int length, int progress);
 }
