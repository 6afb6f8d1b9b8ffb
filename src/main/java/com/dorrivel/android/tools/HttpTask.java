/*
 * Runs one HTTP request as an AsyncTask. start queues it, the background step sleeps for the
 * configured delay, and then a plain GET is served from ResponseCache when possible or downloaded
 * through HttpClient. Back on the UI thread, the text, the weakly held view and the status code go
 * to the ResultCallback and/or the ItemResultCallback. The request body comes from setPostData,
 * setBodyBytes or setBodyText, so these and setUseCache take effect only if called before start.
 * resultCode is written by the background step and read when the result is delivered.
 */
package com.dorrivel.android.tools;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import org.apache.http.HttpStatus;

/**
 * 
 * 网络连接任务 协同HttpClient 处理网络连接，通知调用者
 */
public class HttpTask extends AsyncTask {

	/**
	 * A new instance is made for each download, named after the URL's last path segment; its event
	 * is finished only when content arrived or the server answered 204.
	 */
	private StatsReporter stats;
	/**
	 * Held weakly so a pending request does not keep a discarded view alive; callbacks can
	 * therefore receive a null view.
	 */
	private WeakReference<View> viewRef;
	private ResultCallback listener;
	private ItemResultCallback resultCallback;
	/**
	 * HTTP status of the last download, 200 when the text came from the cache, 1 when the request
	 * threw and no fallback was set, and 2 when the delay sleep was interrupted.
	 */
	private int resultCode;
	private int timeout;
	private String postData;
	/**
	 * Returned in place of null when the request throws; every constructor passes null through
	 * configure.
	 */
	private String fallbackResult;
	private int delay;
	private Integer tag;
	private boolean useCache;
	private byte[] bodyBytes;
	private String bodyText;
	private final static int defaultTimeout = ProfileStore.getClientConfig().getRequestTimeout();
	private final static int defaultDelay = ProfileStore.getClientConfig().getRequestDelay();
	
	/**
	 * 注册回调处理
	 */
	public HttpTask(final View view, int timeout, int delay, ResultCallback callback) {
		this.configure(view, timeout, delay, callback, null, null);
	}
	
	/**
	 * 请求项回调处理
	 */
	public HttpTask(final View view, int timeout, int delay, ItemResultCallback callback, Integer tag) {
		// The tag is handed back to onItemResult so one callback can tell several requests apart;
		// listener stays null for this form.
		this.configure(view, timeout, delay, null, null, tag);
		this.resultCallback = callback;
	}
	
	/**
	 * 通用回调处理，使用默认超时和延迟
	 */
	public HttpTask(final View view, ResultCallback callback) {
		this.configure(view, defaultTimeout, defaultDelay, callback, null, null);
	}

	private void configure(View view, int timeout, int delay, ResultCallback listener, String fallbackResult, Integer tag) {
		this.viewRef = new WeakReference<View>(view);
		this.timeout = timeout;
		this.delay = delay;
		this.listener = listener;
		this.fallbackResult = fallbackResult;
		this.stats = null;
		this.bodyBytes = null;
		this.bodyText = null;
		this.postData = null;
		this.tag = tag;
		this.useCache = true;
	}

	/**
	 * 通过http client下载回数据，结束统计事件
	 */
	private String downloadText(String url) throws UnsupportedEncodingException {
		HttpClient client = new HttpClient(timeout);

		String content = null;
		byte[] reply = null;
		String api = AppUtils.getLastPathSegment(url);
		stats = new StatsReporter(URLDecoder.decode(api, "UTF-8"));

		// Only one body is sent: postData takes precedence over bodyBytes, which takes precedence
		// over bodyText; with none set the request is a GET.
		if (postData != null) {//表单提交
			reply = client.postString(url, postData);
		} else if (bodyBytes != null) {//字节提交
			reply = client.post(url, bodyBytes);
		} else if (bodyText != null) {//文本提交
			reply = client.postString(url, bodyText);
		} else {//直接get
			content = client.getString(url);
		}
		if (reply != null) content = new String(reply, "UTF-8");
		resultCode = client.getResponseCode();
    
		// A 204 reply counts as a finished event even though content is null.
		if (stats != null && (content != null || resultCode == HttpStatus.SC_NO_CONTENT)) {
			stats.finishEvent("");
		}
		return content;
	}

	public HttpTask start(String... params) {
		// Above Honeycomb the thread-pool executor is chosen so several tasks run in parallel;
		// older versions fall back to execute.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	        executeOnExecutor(THREAD_POOL_EXECUTOR, params);  
	    } else {
	    	execute(params);
	    }
		return this;
	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	protected void deliverResult(String content) {
		// A cancelled task, such as one replaced by SessionManager.fetchSession, delivers nothing.
		if (isCancelled()) {
			return;
		}

		// Exceptions from the callbacks are swallowed; if the ResultCallback throws, the
		// ItemResultCallback is not reached.
		try {
			if (listener != null) {
				listener.onResult(content, viewRef.get(), resultCode);
			}
			if (resultCallback != null) {
				resultCallback.onItemResult(content, viewRef.get(), resultCode, tag);
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	public void setUseCache(boolean useCache) {
		this.useCache = useCache;
	}

	public void setBodyBytes(byte[] bodyBytes) {
		this.bodyBytes = bodyBytes;
	}

	protected void deliverProgress(Integer... args) {
		if (isCancelled()) {
			return;
		}

		try {
			if (listener != null) {
				// args[0] is passed as the width and args[1] as the height.
				listener.onSizeChanged(args[0].intValue(), args[1].intValue());
			}
		} catch (Exception e) {
			// do nothing
		}
	}

	protected String requestInBackground(String... args) {
		String content;
		try {
			Thread.sleep(delay);
		} catch (InterruptedException e) {
			resultCode = 2;
			return null;
		}
		try {
			// The cache is used only for non-https GETs with useCache left on.
			if (!args[0].startsWith("https") && this.useCache != false && postData == null && bodyBytes == null && bodyText == null) {
				content = ResponseCache.readAny(args[0]);
				// On a cache hit the status is forced to 200. On a miss the download is stored if
				// it is non-empty. If the download yields null with any status but 204,
				// ResponseCache.read(url, true) is tried, and if it returns text the status is
				// reported as 200.
				if (content == null) {
					content = downloadText(args[0]);
					if (content != null && !content.isEmpty()) {
						ResponseCache.writeCache(args[0], content);
					} else if (content == null && resultCode != HttpStatus.SC_NO_CONTENT) {
						content = ResponseCache.read(args[0], true);
						if (content != null) {
							resultCode = HttpStatus.SC_OK;
						}
					}
				} else {
					resultCode = HttpStatus.SC_OK;
				}
			} else {
				// https, body-carrying or uncached requests go to the network here but still store
				// any non-empty reply.
				content = downloadText(args[0]);
				if (content != null && !content.isEmpty()) {
					ResponseCache.writeCache(args[0], content);
				}
			}
		} catch (Exception e) {
			if (fallbackResult == null) {
				content = null;
				resultCode = 1;
			} else {
				content = fallbackResult;
			}
		}
		return content;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}

	/**
	 * These raw AsyncTask hooks cast the arrays back to String[] and Integer[]; start passes
	 * Strings.
	 */
	protected Object doInBackground(Object[] params) {
		return requestInBackground((String[])params);
	}

	protected void onPostExecute(Object result) {
		deliverResult((String)result);
	}

	protected void onProgressUpdate(Object[] values) {
		deliverProgress((Integer[])values);
	}
}
