package com.dorrivel.android.tools;

import com.dorrivel.android.R;

import com.google.gson.Gson;
import org.apache.http.HttpStatus;

/**
 * Background loop: flushes logs, restores the saved queue once, sends queued URLs, then persists
 * what remains.
 */
final class StatsUploadTask implements Runnable {

	@Override
	public void run() {

		// initial delay before the first upload round
		try {
			// The first wait scales with failureCount, which is always 1 at thread start.
			Thread.sleep(StatsReporter.startDelay * StatsReporter.failureCount);
		} catch (InterruptedException e1) {
			// ignore this exception if thread interrupted
		}

		while (true) {
			StatsReporter.flushQueue();

			if (!StatsReporter.queueRestored) {
				// Restoration runs after the first flush, so ProfileStore has a login name by
				// then.
				StatsReporter.restoreQueue(ProfileStore.getLoginName());
				StatsReporter.queueRestored = true;
			}

			// send queued urls until the queue is empty or a request fails
			while (true) {
				// remove current url from queue but preserve in case of failure
				String url = null;
				synchronized (StatsReporter.eventQueue) {
					url = StatsReporter.eventQueue.poll();
				}
				if (url == null) {
					break;
				}

				// The save-profile sub-URL is a POST of the encoded profile. With no profile,
				// nothing is sent and the previous response code is checked below.
				if (url.equals(StatsReporter.appContext.getString(R.string.JSON_SUBURL_UP_SAVEPROFILE))) {
	                if (ProfileStore.getProfile() != null) {
	                    String requestUrl = StatsReporter.baseUrl + StatsReporter.appContext.getString(R.string.JSON_SUBURL_UP_SAVEPROFILE);
	                    String requestJson = String.format("{\"JAE\":%s}", DataCodec.encode(ProfileStore.getProfile().getData()));
	                    StatsReporter.httpClient.setRequestHeader("Content-Type", "application/json");
	                    StatsReporter.httpClient.setRequestHeader("Content-Encoding", "gzip");
	                    StatsReporter.httpClient.postString(requestUrl, requestJson);
	                }
				} else {
					StatsReporter.httpClient.getString(StatsReporter.baseUrl + url);
				}
	            // Each success resets the back-off and continues to the next URL.
	            if (StatsReporter.httpClient.getResponseCode() == HttpStatus.SC_OK) {
	            	StatsReporter.failureCount = 1;
	            	continue;
	            }
	            if (StatsReporter.httpClient.getResponseCode() == HttpStatus.SC_UNAUTHORIZED) {
	            	StatsReporter.failureCount++;
	            } else {
	            	StatsReporter.failureCount = 1;
	            }
	            // request failed, keep the url for a later retry
	            synchronized (StatsReporter.eventQueue) {
	            	// The failed URL goes to the tail, so the order changes, and the round stops
	            	// to wait for the next interval.
	            	StatsReporter.eventQueue.add(url);
	            }
	            break;
			}

        	// persist event queue in case we lose our data
        	if (!StatsReporter.containsAll(StatsReporter.eventQueue, StatsReporter.savedQueue)) {
        		// Writes only when the contents changed since the last save, which avoids
        		// rewriting the file every interval.
        		Gson gson = new Gson();
        		StatsReporter.writeFile(StatsReporter.queueFileName, gson.toJson(StatsReporter.eventQueue));
        		StatsReporter.savedQueue.clear();
        		StatsReporter.savedQueue.addAll(StatsReporter.eventQueue);
        	}

			try {
				Thread.sleep(StatsReporter.sendInterval);
			} catch (InterruptedException e) {
				// Interruption during the interval ends the thread; interruption during the start
				// delay is ignored.
				break; // exit thread
			}
		}
	}

}
