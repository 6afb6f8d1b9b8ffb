/*
 * Runs blocking HTTP and HTTPS GET and POST requests over HttpURLConnection and buffers whole
 * bodies in memory. Bodies that begin with the gzip magic are gunzipped, and a 302 is followed
 * with a GET to its Location. Each request runs openConnection, then sends and reads, then
 * captures headers and stores cookies. Cookies and default headers persist on the instance, while
 * per-request headers are discarded after each call. The connection, buffer, url and response code
 * are shared by all calls, so an instance handles one request at a time.
 */
package com.dorrivel.android.tools;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpClient {
	private int connectTimeout;
	private int readTimeout;
	private HttpURLConnection connection;
	private int responseCode;
	/**
	 * Set by cancel and checked after each chunk in readResponse. It is never cleared, so after a
	 * cancel every later read on this instance fails.
	 */
	private boolean interrupted=false;
	/**
	 * Set by setBrowserHeaders. While it is true, plain http requests neither require nor add the
	 * session token cookie.
	 */
	private boolean defaultHeadersSet=false;
	/**
	 * Reset at the start of get and post; results leave it through toByteArray copies.
	 */
	private ByteArrayOutputStream responseBuffer;
	private byte[] readBuffer;
	/**
	 * requestProperties holds headers for the next request only and is replaced after each one.
	 * redirectRequestProperties keeps the map of a request that got 302, so the redirect GET
	 * resends the same headers.
	 */
	private Map<String, String> requestProperties,redirectRequestProperties; 
	/**
	 * Merged into requestProperties by every openConnection, so these headers stay on all
	 * requests.
	 */
	private Map<String, String> defaultHeaders;
	private Map <String, List< String >> responseHeaders; 
	/**
	 * Filled by storeCookies from responses and sent back as one Cookie header on each request.
	 */
	private Map<String, String> cookies; 
	private long elapsedTime;
	private String url;
	private OnDownloadProgressListener progressListener;
	private String charset;

	public HttpClient() {
		this(5000);
	}

	public HttpClient(int timeout) {
		this(timeout, timeout);
	}

	public HttpClient(int connectionTimeout,int readingTimeout) {
		connectTimeout=connectionTimeout;
		readTimeout=readingTimeout;
		responseBuffer = new ByteArrayOutputStream(1024);
		readBuffer = new byte[1024];
		requestProperties = new HashMap<String, String>();
		responseHeaders = new HashMap<String, List<String>>(); 
		cookies = new HashMap<String, String>(); 
		progressListener=null;
		charset="UTF-8";
		defaultHeaders=new HashMap<String, String>();
		// These are static settings, so they turn off automatic redirects for every
		// HttpURLConnection in the process. A 302 then reaches get and post, which follow it
		// themselves.
		HttpURLConnection.setFollowRedirects(false);
		HttpsURLConnection.setFollowRedirects(false);
	}

	private void logHeaders(int type) {
		Map<String, List<String>> headers=null;
		if (type==1){
			headers=connection.getRequestProperties();
			logDebug("-------------Request Header-------------");
		}else{
			headers=connection.getHeaderFields();
			logDebug("-------------Response Header-------------");
		}
			
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
			StringBuilder items=new StringBuilder();
		    if (entry.getValue()!=null){
		    	for(String s :entry.getValue()){
		    		items.append(s+",");
		    	}
		    }
		    // Values are joined with commas and the trailing comma is removed, so [a, b] prints
		    // a,b. A header with no values prints null.
		    if (items.length()==0){
		    	items.append("null");
		    }else{
		    	items.deleteCharAt(items.length()-1);
		    }
		    
		     
		    logDebug(entry.getKey()+": "+items.toString() );
		}
		
	}
	
	/**
	 * Copies the body in 1024-byte chunks and reports (contentLength, bytes so far) after each
	 * chunk. contentLength is -1 when the server sends no length. Cancellation is seen only
	 * between chunks, so a stalled read still waits out readTimeout.
	 */
	private void readResponse(InputStream inputStream) throws Exception {
		int n ,total=0,contentLength;
		contentLength=connection.getContentLength();
		while ((n = inputStream.read(readBuffer)) != -1) {
			responseBuffer.write(readBuffer, 0, n);
			total+=n;
			if (progressListener!=null){
				progressListener.onDownloadProgress(contentLength, total);
			}
			if (interrupted) {
				throw new Exception("User interrupted");
			}
		}
		inputStream.close();
	}

	// logging is disabled
	private void logDebug(String msg) {
	} 

	private void logError(String msg, Exception e) {
	}
	
	/**
	 * Returns the bytes unchanged unless they start with the gzip magic. Data that looks like gzip
	 * but fails to inflate becomes null, which get and post then return.
	 */
	private byte[] decompressResponse(byte[] originalContent) {
		if (isGzip(originalContent)) {
			try {
				originalContent = gzipDecompress(originalContent);
			} catch (Exception ex) {
				logError("decompressGZip() failed", ex);
				originalContent = null;
			}
		}
		return originalContent;
	}
	
	private byte[] gzipCompress(byte[] src) throws IOException {
		byte[] result=src;
		if (src==null) return result;
		final int buffer_size=1024;
		ByteArrayInputStream in = new ByteArrayInputStream(src);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPOutputStream gzipOut = new GZIPOutputStream(out);
		byte[] buf = new byte[buffer_size];
		int len;
		while ((len = in.read(buf, 0, buffer_size))!=-1) {
			gzipOut.write(buf, 0, len);
		}
		// Closing the gzip stream writes the trailer, so it must come before toByteArray.
		gzipOut.close();
		in.close();
		out.close();
		result = out.toByteArray();
		return result;
	}
	
	private byte[] gzipDecompress(byte[] src) throws IOException {
		byte[] result=src;
		if (src==null) return result;
		final int buffer_size=1024;
		ByteArrayInputStream in = new ByteArrayInputStream(src);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GZIPInputStream gzipIn = new GZIPInputStream(in);
		byte[] buf = new byte[buffer_size];
		int len;
		while ((len = gzipIn.read(buf, 0, buffer_size))!=-1) {
			out.write(buf, 0, len);
		}
		gzipIn.close();
		in.close();
		out.close();
		result = out.toByteArray();
		return result;
	}

	/**
	 * Reads bytes 0 and 1 as a little-endian short and compares it with GZIP_MAGIC (0x8b1f), which
	 * matches a body starting 1f 8b. A body of two bytes or fewer is never treated as gzip.
	 */
	private boolean isGzip(byte[] originalContent) {
		boolean bIsGzip = false;
		if (originalContent != null && originalContent.length > 2) {
			int magic = ((originalContent[0] & 0x00ff) | ((originalContent[1] << 8) & 0xff00));
			bIsGzip = (magic == GZIPInputStream.GZIP_MAGIC);
		} else {
			bIsGzip = false;
		}
		return bIsGzip;
	}

	/**
	 * Built once per process on the first https request. Passing null managers to init selects the
	 * platform's default keys and trust, and the factory becomes the default for every
	 * HttpsURLConnection.
	 */
	private static SSLContext sslContext=null;
	private void openConnection() throws Exception {
		if (url.startsWith("https")){
			if(sslContext==null){
				sslContext = SSLContext.getInstance("TLS");  
				sslContext.init(null, null, new SecureRandom());
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
			}
			URL mURL = new URL(url);
			HttpsURLConnection httpsConnection = (HttpsURLConnection)mURL.openConnection();
			connection=httpsConnection;
		}else{
			URL mURL = new URL(url);
			HttpURLConnection httpConnection = (HttpURLConnection)mURL.openConnection();
			connection=httpConnection;
			// plain-http requests carry the session token unless browser headers are used
			if (!defaultHeadersSet){
				String sessionId=SessionManager.getSessionId();
				// A missing session aborts the request; get and post catch the exception and
				// return null.
				if (sessionId==null) throw new Exception("Token is null");
				cookies.put("tk", sessionId);
			}
		}
		
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		connection.setDoInput(true);
		
		if (defaultHeaders.size()!=0){
			requestProperties.putAll(defaultHeaders);
		}
		for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
			connection.addRequestProperty(entry.getKey(), entry.getValue());
		}
		if (cookies.size()>0){
			// Pairs are joined as name=value with ; between them, so tk=abc and lang=en give
			// tk=abc;lang=en, in HashMap order.
			StringBuilder cookieString=new StringBuilder();
			for (Map.Entry<String, String> entry : cookies.entrySet()) {
				cookieString.append(entry.getKey()+"="+entry.getValue()+";");
			}
			cookieString.deleteCharAt(cookieString.length()-1);
			connection.addRequestProperty("Cookie", cookieString.toString());
		}
		// Reset so that a request failing before any status arrives reports 0, or 401 for an
		// authentication message.
		responseCode = 0;
	}
	
	/**
	 * Keeps only the first name=value segment of each Set-Cookie line, which drops attributes such
	 * as Path or Expires. A segment with no = is stored with an empty value.
	 */
	private void storeCookies(){
		List <String> setCookies = connection.getHeaderFields().get("Set-Cookie"); 
		if (setCookies!=null){
			for (String cookie : setCookies) {
				if (cookie!=null){
					String cookiesItems[]=cookie.split(";");
					String cookiesItem[]=cookiesItems[0].split("=");
					if (cookiesItem.length>1)
						cookies.put(cookiesItem[0], cookiesItem[1]);
					else
						cookies.put(cookiesItem[0], "");
				}
			}
		}
	}
    
	private byte[] handleRedirect(){
		String location=connection.getHeaderField("Location");
		logDebug("HandleResponseCode302, Location: "+location);
		if (location==null) return null;
		if (!location.startsWith("http")){
			String domain=url.substring(0,location.startsWith("/")?url.indexOf("/",url.indexOf("//")+2):url.lastIndexOf("/")+1);
			location=domain+location;
		}
		// The follow-up is always a GET with the 302 request's headers, even after a POST. Its
		// body is decoded with charset and re-encoded with the platform default charset, and a
		// further 302 repeats the process recursively.
		requestProperties=redirectRequestProperties;
		String content=getString(location);
		return content==null?null:content.getBytes();
	}
    
    /**
     * Must be called before get or post. The headers then stay on every later request of this
     * instance, and the gzip in Accept-Encoding is unpacked by decompressResponse.
     */
    public void setBrowserHeaders(){
    	defaultHeadersSet=true;
    	defaultHeaders.put("Connection", "keep-alive");
    	defaultHeaders.put("Cache-Control", "max-age=0");
    	defaultHeaders.put("Accept-Language", "zh-CN,zh;q=0.8,en;q=0.6");
    	defaultHeaders.put("Accept-Encoding", "gzip,deflate,sdch");
    	defaultHeaders.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*;q=0.8");
    	defaultHeaders.put("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.143 Safari/537.36");
    }
    
    public void setProgressListener(OnDownloadProgressListener listener){
    	progressListener=listener;
    }
    
    public void setCharset(String charsetName){
		charset=charsetName;
    }
    
    /**
     * Applies to the next request only, except for the six browser-style keys, which are also kept
     * in defaultHeaders for all later requests.
     */
    public void setRequestHeader(String key,String value){
    	requestProperties.put(key, value);
    	if ("Accept-Language".equals(key)||"Accept".equals(key)||"User-Agent".equals(key)||"Accept-Encoding".equals(key)||"Connection".equals(key)||"Cache-Control".equals(key)){
    		defaultHeaders.put(key, value);
    	}
    }
    
	/**
	 * An unsupported charset name, null text or a failed request all give null.
	 */
	public byte[] postStringWithCharset(String url,String jsonText, String charsetName){
		logDebug("Post Data: "+jsonText);
		byte[] result;
    	try {
			result=post(url, jsonText.getBytes(charsetName));
		} catch (Exception e) {
			logDebug("GET "+url);
			result = null;
		}
    	return result;
	}
	
	public byte[] postString(String url,String jsonText){
		return postStringWithCharset(url,jsonText,charset);
    }
	
	public byte[] loadFileContent(String serverUrl,String localFilePath){
		byte data[]=null;
		File file=new File(localFilePath);
		InputStream is=null;
		ByteArrayOutputStream os=null;
		// A missing file gives null and sends no request.
		if (file.exists()){
			try {
				is=new FileInputStream(file);
				os=new ByteArrayOutputStream(1024);
				byte[] buf = new byte[1024];
				int len;
				while ((len = is.read(buf)) != -1) {
					os.write(buf, 0, len);
				}
				data=this.post(serverUrl,os.toByteArray());
				os.close();
				is.close();
			} catch (Exception e) {
				logError("GET "+serverUrl, e);
				try {
				if (is!=null) is.close();
				if (os!=null) os.close();
				} catch (IOException e2){
				}
			} 
		}
		return data;
	}
	
	/**
	 * The body is written, then the status is read. A 200 buffers the body and a 302 saves the
	 * headers for handleRedirect. Any other status leaves the buffer empty, so post returns an
	 * empty array where get would return null.
	 */
	public byte[] post(String url,byte data[]) {
		logDebug("Begin POST: "+url);
		long startTime = (new Date()).getTime();
		this.url=url;
		InputStream inputStream=null;
		OutputStream os=null;
		responseBuffer.reset();
		try {
			openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			logHeaders(1);
			connection.connect();
			os = connection.getOutputStream();
			
			// The map lookup is case-sensitive, so compression only happens when the key is
			// spelled exactly Content-Encoding.
			String requestGzip=requestProperties.get("Content-Encoding");
			if (requestGzip != null && requestGzip.contains("gzip")) {
				byte[] compressedContent = gzipCompress(data);
				os.write(compressedContent);
			} else {
				os.write(data);
			}
			os.close();
			responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				readResponse(inputStream);
			} else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				redirectRequestProperties=requestProperties;
			} else {
				logDebug(String.format("Return %d when POST %s",
						responseCode, url));
			}

			logHeaders(2);
			responseHeaders.clear();
			responseHeaders.putAll(connection.getHeaderFields());
			storeCookies();
			
			connection.disconnect();
			requestProperties = new HashMap<String, String>();
		} catch (Exception ex) {
			// Any failure returns null. A message containing No authentication is mapped to 401,
			// so getResponseCode still shows the request was unauthorised.
			logError(String.format("END POST (TimeOut=%d) %s",readTimeout, url), ex);
			String msg = (ex.getMessage() == null ? "" : ex.getMessage());
			if (msg.contains("No authentication")) {
				responseCode = HttpURLConnection.HTTP_UNAUTHORIZED;
			}
			try {
				if (os != null) os.close();
				if (inputStream != null) inputStream.close();
			} catch (IOException e2) {
			}
			if (connection != null) connection.disconnect();
			requestProperties = new HashMap<String, String>();
			return null;
		}
		
		
		byte[] responseBinary = decompressResponse(responseBuffer.toByteArray());
		logDebug("End POST: "+url);
		elapsedTime = (new Date()).getTime() - startTime;
		if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
			responseBinary=handleRedirect();
		}
		return responseBinary;
	}
	
	public int getResponseCode(){
		return responseCode;
	}

	/**
	 * Decodes with charset, which is UTF-8 unless setCharset changed it.
	 */
	public String getString(String url) {
		 return this.getStringWithCharset(url, charset);
	}
    
	public String getStringWithCharset(String url,String charsetName){
		byte data[]=this.get(url);
    	String result;
    	try {
    		if (data!=null)
			result=new String(data, charsetName);
    		else
    			result=null;
		} catch (Exception e) {
			logDebug("GET "+url);
			result = null;
		}
    	return result;
    }

	/**
	 * Writes only after the whole body is in memory. A null body returns null without touching the
	 * file, and a failed write deletes the partial file.
	 */
	public File downloadToFile(String url, String filePath) {
		FileOutputStream fos=null;
		File result=null;
		try {
			byte data[]=this.get(url);
			if (data!=null){
				result=new File(filePath);
				fos=new FileOutputStream(result);
				fos.write(data);
				fos.flush();
				fos.close();
			}else{
				result = null;
			}
		} catch (Exception e) {
			logError("GET "+url, e);
			try {
				if (fos!=null) fos.close();
			} catch (IOException e2) {
			}
			if (result!=null) result.delete();
			result = null;
		}
		return result;
	}
	
    public void cancel(){
    	interrupted=true;
    }
    
	public byte[] get(String url) {
		logDebug("Begin GET: "+url);
		long startTime = (new Date()).getTime();
		this.url=url;
		
		InputStream inputStream=null;
		responseBuffer.reset();
		
		try {
			openConnection();
			connection.setRequestMethod("GET");
			logHeaders(1);
			connection.connect();
			responseCode = connection.getResponseCode();
			// getInputStream is called before the status check and throws for error statuses, so
			// those requests end in the catch block with responseCode already set.
			inputStream = connection.getInputStream();
			
			// Statuses other than 200 and 302, such as 204, return null without saving headers or
			// cookies.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				readResponse(inputStream);
			}else
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
				redirectRequestProperties=requestProperties;
			}else{
				logDebug(String.format("Return %d when GET %s",responseCode, url));
				connection.disconnect();
				elapsedTime = (new Date()).getTime() - startTime;
				return null;
			}
			
			responseHeaders.clear();
			responseHeaders.putAll(connection.getHeaderFields());
			logHeaders(2);
			storeCookies();

			connection.disconnect();
			requestProperties = new HashMap<String, String>();
		} catch (Exception ex) {
			logError(String.format("GET (TimeOut=%d) %s",readTimeout, url), ex);
			String msg = (ex.getMessage() == null ? "" : ex.getMessage());
			if (msg.contains("No authentication")) {
				responseCode = HttpURLConnection.HTTP_UNAUTHORIZED;
			}
			try {
				if (inputStream != null) inputStream.close();
			} catch (IOException e2) {
			}
			if (connection != null) connection.disconnect();
			requestProperties = new HashMap<String, String>();
			elapsedTime = (new Date()).getTime() - startTime;
			return null;
		}
		
		byte[] responseBinary = decompressResponse(responseBuffer.toByteArray());
		logDebug("End GET: "+url);
		elapsedTime = (new Date()).getTime() - startTime;
		if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP){
			responseBinary=handleRedirect();
		}
		return responseBinary;
	}
	
	/**
	 * After a redirect this holds the Location that was followed, because get stores each url it
	 * fetches.
	 */
	public String getUrl(){
		return this.url;
	}

}
