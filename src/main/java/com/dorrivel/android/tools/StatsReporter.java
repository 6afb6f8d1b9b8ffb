/*
 * Collects usage statistics and queued upload requests and sends them from a background daemon
 * thread running StatsUploadTask. Each instance is one event: finishEvent puts it on pendingLogs,
 * and flushQueue, called by the upload thread, formats pending events into logBuffer. The buffer
 * is posted once it reaches the configured batch size, after a first attempt to send any saved
 * crash log. enqueueUpload feeds eventQueue with sub-URLs for the thread to request, and
 * restoreQueue reloads that queue from a file named after the login name. init must run before any
 * other static method, because it creates the queues and the buffer.
 */
package com.dorrivel.android.tools;

import android.content.Context;

import com.dorrivel.android.MyApplication;
import com.dorrivel.android.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.LinkedList;
import java.util.Queue;

import com.google.gson.Gson;
import org.apache.http.HttpStatus;

import unnamed.TagInfo;

public class StatsReporter {
    /**
     * Read from the client config when the class loads, so the config must be available before
     * this class is first used.
     */
    static final int sendInterval = ProfileStore.getClientConfig().getSendInterval();
    private static final int connectTimeout = ProfileStore.getClientConfig().getConnectTimeout();
    static final int startDelay = ProfileStore.getClientConfig().getStartDelay();
    /**
     * Reset to 1 after a successful request or a non-401 failure, and raised by one on each 401.
     * StatsUploadTask multiplies its start delay by this value.
     */
    static int failureCount = 1;

    static String queueFileName = null;
    private static StringBuilder logBuffer = null;
    private static Queue<StatsReporter> pendingLogs = null;
    static Queue<String> eventQueue = null;
    /**
     * Copy of eventQueue as last written to disk. It lets the upload thread skip rewriting the
     * file when nothing changed.
     */
    static Queue<String> savedQueue = null;
    private static Thread uploadThread = null;
    private static String uploadUrl = null;

    static String baseUrl = null;
    static Context appContext = null;
    static HttpClient httpClient = new HttpClient(connectTimeout);
    static boolean queueRestored = false;
    /**
     * Set once the crash log file has been sent or found empty. After that, flushQueue stops
     * reading the file.
     */
    private static boolean crashLogSent = false;

    private int logType;
    /**
     * Elapsed time is measured when flushQueue formats the record, not when finishEvent is called.
     * It therefore includes the time spent waiting in pendingLogs.
     */
    private long startTime = new Date().getTime();
    private Integer eventCode;
    private Integer eventValue;
    private String eventLabel;
    private String eventName;

    /**
     * Value event. A null eventName marks it as a value event for finishEvent.
     */
    public StatsReporter(Integer eventCode, Integer eventValue, String eventLabel) {
        this.eventCode = eventCode;
        this.eventValue = eventValue;
        this.eventLabel = eventLabel;
        eventName = null;
    }

    /**
     * Timing event identified by name; the code, value and label stay null.
     */
    public StatsReporter(String eventName) {
        this.eventName = eventName;
    }

    public static void init() {
        appContext = MyApplication.getAppContext();
        logBuffer = new StringBuilder(ProfileStore.getClientConfig().getBatchSize() * 2);
        pendingLogs = new LinkedList<StatsReporter>();
        eventQueue = new LinkedList<String>();
        savedQueue = new LinkedList<String>();

        baseUrl = appContext.getString(R.string.JSON_URL);
        uploadUrl = baseUrl + "ul/s";

        // The thread is a daemon, so it does not keep the process alive.
        uploadThread = new Thread(new StatsUploadTask());
        uploadThread.setDaemon(true);
        uploadThread.start();
    }

    public static void enqueueUpload(String subUrl) {
        if (subUrl == null || subUrl.isEmpty()) {
            return;
        }
        // Locks eventQueue because the upload thread polls it and re-adds to it at the same time.
        synchronized (eventQueue) {
            eventQueue.add(subUrl);
        }
    }

    /**
     * Replaces eventQueue's contents with the saved queue. The clear drops any URLs queued before
     * this call.
     */
    public static synchronized void restoreQueue(String loginName) {
        queueFileName = loginName;
        // readFile deletes the file after reading it. The saved queue then exists only in memory
        // until StatsUploadTask writes it back.
        String json = readFile(queueFileName);
        if (json == null || json.isEmpty()) {
            return;
        }

        Gson gson = new Gson();
        Queue<String> oldQueue = gson.fromJson(json, Queue.class);
        for (String s : oldQueue) {
        }

        synchronized (eventQueue) {
            eventQueue.clear();
            if (oldQueue.size() > 0) {
                eventQueue.addAll(oldQueue);
            }
        }
    }

    /**
     * MODE_PRIVATE replaces any existing file. Write errors are swallowed, so a failed save is
     * silent.
     */
    static void writeFile(String fileName, String content) {
        try (FileOutputStream fos = appContext.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            fos.write(content.getBytes());
            fos.flush();
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * Returns true when both queues have the same size and each element of queue1 occurs in
     * queue2. Duplicates are not counted, so [a, a] against [a, b] still gives true.
     */
    static boolean containsAll(Queue<String> queue1, Queue<String> queue2) {
        if (queue1.size() == queue2.size()) {
            for (String s : queue1) {
                if (!queue2.contains(s)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reads a private internal-storage file in 1 KB chunks and deletes the file on success.
     * Returns null if the file is missing or any error occurs.
     */
    private static String readFile(String fileName) {
        String content = null;

        try {
            // 此为内置存储空间，非手机自带SD卡
            FileInputStream fis = appContext.openFileInput(fileName);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readed = -1;
            while ((readed = fis.read(buffer)) != -1) {
                baos.write(buffer, 0, readed);
            }
            baos.flush();
            baos.close();
            fis.close();
            content = baos.toString();
            appContext.deleteFile(fileName);
        } catch (FileNotFoundException e) {
            // ignore this exception if file not existed yet
        } catch (Exception ex) {
            // do nothing
        }

        return content;
    }

    /**
     * Timing events are queued only when the log level is above 1.
     */
    private void queueTimingEvent() {
        if (ProfileStore.getClientConfig().getLogLevel() > 1) {
            logType = 0;
            synchronized (pendingLogs) {
                pendingLogs.add(this);
            }
        }
    }

    /**
     * Value events need a log level above 0. Level 1 therefore keeps value events but drops timing
     * ones, and level 0 drops both.
     */
    private void queueValueEvent() {
        int level = ProfileStore.getClientConfig().getLogLevel();
        if (level > 0) {
            logType = 1;
            synchronized (pendingLogs) {
                pendingLogs.add(this);
            }
        }
    }

    static void flushQueue() {
        if (!crashLogSent) {
            // readFile has already deleted the file, so a failed post rewrites it. The crash log
            // is then retried on the next flush.
            String crashLog = readFile("crashLog.dat");
            if (crashLog != null && !crashLog.isEmpty()) {
                httpClient.setRequestHeader("Content-Encoding", "gzip");
                String logUrl = appContext.getString(R.string.JSON_URL) + "up/feedback";
                httpClient.postString(logUrl, crashLog);
                if (httpClient.getResponseCode() == HttpStatus.SC_OK) {
                    crashLogSent = true;
                    appContext.deleteFile("crashLog.dat");
                } else {
                    writeFile("crashLog.dat", crashLog);
                }
            } else {
                crashLogSent = true;
            }
        }

        // Takes one event at a time under the lock, so the lock is not held while the record is
        // formatted.
        while (true) {
            StatsReporter sr;
            synchronized (pendingLogs) {
                sr = pendingLogs.poll();
                if (sr == null) {
                    break;
                }
            }

            // Timing record: type, name, network type and elapsed ms. For example, an event named
            // open on network type 1 after 250 ms gives 0:open:1:250.
            if (sr.logType == 0) {
                logBuffer.append(String.format("%d:%s:%d:%d\n",
                        sr.logType,          // log type
                        sr.eventName,        // event name
                        AppUtils.getNetworkType(), // network type
                        new Date().getTime() - sr.startTime
                        ));
            } else {
                int eventCode = 0;
                if (sr.eventCode != null) {
                    eventCode = sr.eventCode.intValue();
                }

                // Value record. For example, code 1750, value 3 and label Help after 5000 ms gives
                // 1:1750:3:Help:5000. A null value or label prints as null, and a null code prints
                // as 0.
                logBuffer.append(String.format("%d:%s:%s:%s:%d\n",
                        sr.logType,         // log type
                        eventCode,          // event code
                        sr.eventValue,      // event value
                        sr.eventLabel,      // event label
                        new Date().getTime() - sr.startTime
                        ));

                // Events with code 1221 are also added to the active profile's history, which is
                // saved at once.
                if (eventCode == 1221) {
                    TagInfo historyEntry = new TagInfo(sr.eventLabel, null, sr.eventValue);
                    if (ProfileStore.getProfile() == null) {
                        ProfileStore.getAnonymousProfile().getHistory().add(historyEntry);
                        ProfileStore.persistAnonymousProfile();
                    } else {
                        ProfileStore.getProfile().getHistory().add(historyEntry);
                        ProfileStore.saveCurrentProfile();
                    }
                }
            }
        }

        // Below the batch size the buffer is kept, and it grows until a later flush reaches the
        // size.
        String batchContent = logBuffer.toString();
        if (batchContent.length() < ProfileStore.getClientConfig().getBatchSize()) {
            return;
        }

        httpClient.setRequestHeader("Content-Encoding", "gzip");
        httpClient.postString(uploadUrl, batchContent);
        if (httpClient.getResponseCode() != HttpStatus.SC_OK) {
            if (httpClient.getResponseCode() == HttpStatus.SC_UNAUTHORIZED) {
                failureCount++;
            } else {
                failureCount = 1;
            }
        } else {
            // The buffer is replaced only after a 200 response. On failure its content stays and
            // is sent again with later records.
            logBuffer = new StringBuilder(ProfileStore.getClientConfig().getBatchSize() * 2);
            failureCount = 1;
        }
    }

    /**
     * A non-empty finishLabel replaces the label. Timing or value handling depends on whether a
     * name was given at construction.
     */
    public void finishEvent(String finishLabel) {
        if (finishLabel != null && !finishLabel.isEmpty()) {
            eventLabel = finishLabel;
        }
        if (eventName != null) {
            queueTimingEvent();
        } else {
            queueValueEvent();
        }
    }
}
