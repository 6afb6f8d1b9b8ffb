/*
 * After a delay, resolves a logo URL to a local file Uri in the background, then sets it on a
 * weakly held ImageView and notifies an optional LogoCallback. Files are cached under the md5 of
 * the URL's last path segment. Segments the server answered with 204 go into a static list,
 * persisted through ResponseCache, and are not requested again until clearLogoCache runs.
 */
package com.dorrivel.android.tools;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.google.gson.Gson;
import org.apache.http.HttpStatus;

public class LogoLoadTask extends AsyncTask<String, Integer, Uri> {
	/**
	 * Read once at class load, so config changes made later do not reach new tasks.
	 */
	private static final int defaultTimeout=ProfileStore.getClientConfig().getLogoTimeout();
	private static final int defaultDelay=ProfileStore.getClientConfig().getLogoDelay();
	private int timeoutMillis, delayMillis;
	private WeakReference<ImageView> imageRef;
	private HttpClient httpClient;
	private File cacheFile;
	private static ArrayList<String> cachedKeys=null;
	private LogoCallback listener;
	private boolean skipCache=false;

	public LogoLoadTask(ImageView iv) {
		initTask(defaultTimeout, defaultDelay, iv);
	}


	private Uri resolveLogoUri(String url) {
		Uri logoUri = null;
		// Loaded on first use. A missing or unparsable entry leaves an empty list, so the read is
		// not retried.
		if (cachedKeys==null){
			try {
				String s=ResponseCache.read("noneLogoTag/cacheKey", true);
				if (s!=null){
					cachedKeys=new Gson().fromJson(s, new CacheKeyTypeToken(this).getType());
				}
			} catch (Exception ex) {
			}
			if (cachedKeys==null) cachedKeys=new ArrayList<String>();
		}
		// logos already known to be missing on the server are not requested again
		if (cachedKeys!=null && cachedKeys.contains(AppUtils.getLastPathSegment(url))){
			return null;
		}
		String localPath=AppUtils.getCacheDir()+"/"+AppUtils.md5(AppUtils.getLastPathSegment(url))+".logo";
		if (!skipCache){
			cacheFile=new File(localPath);
			// A file of 10 bytes or less counts as not cached and is fetched again. skipCache
			// forces a download.
			if (cacheFile.exists() && cacheFile.length()>10){
				Uri result=Uri.fromFile(cacheFile);
				return result;
			}
		}
		// With downloadImage on and no Wi-Fi, nothing is fetched and the result is null.
		if (ProfileStore.getBooleanSetting("downloadImage", false) && !AppUtils.isWifiConnected()) return null;
		httpClient=new HttpClient(timeoutMillis);
		cacheFile=httpClient.downloadToFile(url, localPath);
		// downloadToFile returns null on a 204, but the status stays readable, so the segment is
		// recorded as having no logo.
		if (httpClient.getResponseCode()==HttpStatus.SC_NO_CONTENT){
			// Tasks run in parallel on the thread pool, so adding to the list and persisting it
			// are serialised on the list.
			synchronized(cachedKeys){
				cachedKeys.add(AppUtils.getLastPathSegment(url));
				ResponseCache.writeCache("noneLogoTag/cacheKey", new Gson().toJson(cachedKeys));
			}
		}
		if (cacheFile!=null && cacheFile.exists()){
			logoUri=Uri.fromFile(cacheFile);
		}
		return logoUri;
	}
	
	public static void clearLogoCache(){
		ResponseCache.scheduleDelete("noneLogoTag/cacheKey");
		cachedKeys=null;
	}
	
	private void initTask(int timeout, int delay, ImageView iv) {
		timeoutMillis = timeout;
		delayMillis = delay;
		imageRef = new WeakReference<ImageView>(iv);
		listener = null;
		httpClient = null;
		cacheFile=null;
	}



	protected Uri loadLogoInBackground(String... url) {
		try {
			// An interrupt during the delay, as from cancel(true), ends the task with null, and so
			// does any failure while resolving.
			Thread.sleep(delayMillis);
		} catch (InterruptedException e) {
			return null;
		}
		
		Uri resultUri=null;
		try {
			resultUri = resolveLogoUri(url[0]);
		} catch (Exception ex) {
		}
		return resultUri;
	}
	
	/**
	 * Runs on the main thread. A cancelled task deletes cacheFile, whether that file was just
	 * downloaded or found in the cache.
	 */
	protected void showLogo(Uri logoUri){
		if (isCancelled()){
			if (cacheFile!=null) cacheFile.delete();
		}else{
			try {
				if (imageRef.get() != null && logoUri != null) {
					imageRef.get().setImageURI(logoUri);
				}
				if (listener != null) {
					int responseCode;
					// httpClient stays null when no download was tried, so the listener gets 0.
					if (httpClient == null) {
						responseCode = 0;
					} else {
						responseCode = httpClient.getResponseCode();
					}
					listener.onLogoLoaded(logoUri, responseCode);
				}
			} catch (Exception ex) {
				if (cacheFile!=null) cacheFile.delete();
			}
		}
	}
	
	public void setListener(LogoCallback listener) {
		this.listener=listener;
	}

	public void setSkipCache(boolean skipCache) {
		this.skipCache=skipCache;
	}
	
	protected void dispatchProgress(Integer... progress) {
		if (isCancelled()){
			if (cacheFile!=null) cacheFile.delete();
		}else{
			try {
				if (listener != null) {
					listener.onProgress(progress[0], progress[1]);
				}
			} catch (Exception ex) {
			}
		}
	}
	
	public LogoLoadTask start(String ... url){
		// Above Honeycomb the thread pool executor lets several logos load at once.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
		} else {
			this.execute(url);
		}
		return this;
	}

	@Override
	protected Uri doInBackground(String... url) {
		return loadLogoInBackground(url);
	}
	
	@Override
	protected void onPostExecute(Uri result){
		showLogo(result);
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress){
		dispatchProgress(progress);
	}
}
