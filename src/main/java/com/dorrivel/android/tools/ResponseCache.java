/*
 * Caches response text in two SQLite tables: texts shorter than textSizeLimit are stored as-is in
 * Table_TXT, longer ones gzip-compressed in Table_BIN, each row keyed by a T or B prefix plus
 * AppUtils.md5 of the URL's last path segment. Reads run on the caller's thread against the read
 * handle, while writeCache, scheduleDelete and each cache hit send Messages with what codes 2, 3
 * and 1 to LooperThread. The package-level helpers take prefixed keys or table names and serialize
 * their writes by locking the write handle. init must run first; freshness depends on the
 * connection type and per-table TTLs from the client config.
 */
package com.dorrivel.android.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;

import com.dorrivel.android.MyApplication;

import java.io.IOException;
import java.util.Calendar;

public class ResponseCache {
    /**
     * Limits and TTLs are read once from the client config when the class loads, so later config
     * changes are not seen; the TTLs are added to millisecond timestamps.
     */
    static final int maxEntries = ProfileStore.getClientConfig().getCacheMaxEntries();
    private static final int trimLimit = ProfileStore.getClientConfig().getCacheTrimCount();
    private static final int textSizeLimit = ProfileStore.getClientConfig().getCacheTextSizeLimit();
    private static final int txtTtlPrimary = ProfileStore.getClientConfig().getTxtTtlPrimary();
    private static final int txtTtlSecondary = ProfileStore.getClientConfig().getTxtTtlSecondary();
    private static final int binTtlPrimary = ProfileStore.getClientConfig().getBinTtlPrimary();
    private static final int binTtlSecondary = ProfileStore.getClientConfig().getBinTtlSecondary();
    private static final int thTtl = ProfileStore.getClientConfig().getThTtl();

    /**
     * Set once by init; the read and write paths all use these handles, so init must run before
     * any other call.
     */
    private static CacheDbHelper cacheHelper = null;
    private static SQLiteDatabase writeDb = null;
    private static SQLiteDatabase readDb = null;
    /**
     * Per-table insert counters, raised under the writeDb lock by writeRow for each new row.
     */
    static Integer txtInsertCount = null, binInsertCount = null;
    public static String homePageData = "home_page_data",
            homeAds = "home_ads",
            topCompany = "top_company",
            topJobtitle = "top_jobtitle",
            topSkill = "top_skill",
            topSchool = "top_school";

    public static String read(String urlString, boolean allowStale) throws IOException {
        return read(urlString, allowStale, null);
    }

    /**
     * Missing and stale rows both return defaultValue; a fresh row, or any row when allowStale is
     * true, returns its payload.
     */
    public static String read(String urlString, boolean allowStale, String defaultValue) throws IOException {
        String rval = null;
        String url = AppUtils.getLastPathSegment(urlString);

        // Text rows are tried first under the T key, then binary rows under the B key.
        String urlL = AppUtils.md5(url), tableName = null;
        Cursor cursor = readDb.rawQuery("select * from Table_TXT where url=?", new String[] {"T" + urlL});
        if (cursor.moveToNext()) {
            tableName = "T";
        } else {
            cursor.close();
            cursor = readDb.rawQuery("select * from Table_BIN where url=?", new String[] {"B" + urlL});
            if (cursor.moveToNext()) {
                tableName = "B";
            }
        }

        if (tableName != null) {
            // Column 1 is read as the payload and column 2 as the stored time, so this relies on
            // the column order of both tables.
            if (allowStale || isFresh(cursor.getLong(2), url, tableName)) {
                if (tableName.equals("T")) {
                    rval = cursor.getString(1);
                } else {
                    // Binary rows hold the gzip-compressed bytes written by writeRow and are
                    // decoded here as UTF-8.
                    byte[] blob = cursor.getBlob(1);
                    byte[] json = AppUtils.gzipDecompress(blob);
                    rval = new String(json, "UTF-8");
                }

                // Each hit sends what=1 with the prefixed key, the same T or B form that touch and
                // deleteRow use to choose a table; it is skipped while the handler is not yet set.
                if (LooperThread.handler != null) {
                    Message msg = new Message();
                    msg.what = 1;
                    Bundle data = new Bundle();
                    data.putString("url", tableName + urlL);
                    msg.setData(data);
                    LooperThread.handler.sendMessage(msg);
                }
            } else if (defaultValue != null) {
                rval = defaultValue;
            }
        }

        // Closes whichever cursor is current; the text cursor was already closed before the binary
        // query.
        cursor.close();
        return rval != null ? rval : defaultValue;
    }

    /**
     * The body runs only while cacheHelper is null, so repeated calls open nothing new.
     */
    public static void init() {
        if (cacheHelper == null) {
            cacheHelper = new CacheDbHelper(MyApplication.getAppContext());
            writeDb = cacheHelper.getWritableDatabase();
            readDb = cacheHelper.getReadableDatabase();
            new LooperThread().start();
        }
    }

    /**
     * Sends what=3 with the raw last path segment, neither hashed nor prefixed, and skips segments
     * starting with https; LooperThread.handler must already be set.
     */
    public static void scheduleDelete(String urlString) {
        String url = AppUtils.getLastPathSegment(urlString);
        if (!url.startsWith("https")) {
            Message msg = new Message();
            msg.what = 3;
            Bundle data = new Bundle();
            data.putString("url", url);
            msg.setData(data);
            LooperThread.handler.sendMessage(msg);
        }
    }

    /**
     * Needs non-null text of at least 5 characters and a URL not starting with https; with a limit
     * of 1000, a 999-character text goes to Table_TXT and a 1000-character text to Table_BIN.
     */
    public static void writeCache(String urlString, String jsonText) {
        if (jsonText != null && !urlString.startsWith("https") && jsonText.length() >= 5) {
            String url = AppUtils.getLastPathSegment(urlString);
            Message msg = new Message();
            msg.what = 2;
            Bundle data = new Bundle();
            data.putString("url", url);
            data.putString("jsonText", jsonText);
            data.putString("table", jsonText.length() < textSizeLimit ? "Table_TXT" : "Table_BIN");
            msg.setData(data);
            LooperThread.handler.sendMessage(msg);
        }
    }

    /**
     * Offline every row is fresh. Online, a row is stale only when at least one TTL has run out
     * and the one that applies has too: getTh URLs use thTtl, mobile uses the primary TTLs
     * (checked before wifi), wifi the secondary ones, and any other connection makes it stale.
     * Example: stored at 1,000,000 with txtTtlPrimary 60,000, a text row read on mobile at
     * 1,070,000 is stale.
     */
    private static boolean isFresh(long lastTime, String url, String type) {
        boolean retval = true;

        if (AppUtils.isNetworkConnected()) {
            long now = Calendar.getInstance().getTimeInMillis();
            boolean primaryTxtNotExpired = lastTime + txtTtlPrimary >= now,
                    secondaryTxtNotExpired = lastTime + txtTtlSecondary >= now,
                    primaryBinNotExpired = lastTime + binTtlPrimary >= now,
                    secondaryBinNotExpired = lastTime + binTtlSecondary >= now,
                    thNotExpired = lastTime + thTtl >= now;

            if (!thNotExpired || !secondaryBinNotExpired || !primaryBinNotExpired || !primaryTxtNotExpired || !secondaryTxtNotExpired) {
                if (isGetThUrl(url)) {
                    if (!thNotExpired)
                        retval = false;
                } else if (AppUtils.isMobileConnected()) {
                    if ("T".equals(type)) {
                        if (!primaryTxtNotExpired)
                            retval = false;
                    } else {
                        if (!primaryBinNotExpired)
                            retval = false;
                    }
                } else if (AppUtils.isWifiConnected()){
                    if ("T".equals(type)) {
                        if (!secondaryTxtNotExpired)
                            retval = false;
                    } else {
                        if (!secondaryBinNotExpired)
                            retval = false;
                    }
                } else {
                    retval = false;
                }
            }
        }

        return retval;
    }

    public static String readAny(String urlString) throws IOException {
        return read(urlString, false, null);
    }

    /**
     * Closes the handles without clearing the static fields, so a later init sees cacheHelper set
     * and reopens nothing.
     */
    public static void close() {
        if (cacheHelper != null) {
            writeDb.close();
            readDb.close();
            cacheHelper.close();
        }
    }

    /**
     * urlString is hashed as given, so it must match the string read hashes for read to find the
     * row. A key lives in only one table: a row under the other prefix is deleted and its gettimes
     * carried over, e.g. a text row with gettimes 4 rewritten as binary gets gettimes 4; an
     * existing row in the target table gets gettimes plus one.
     */
    static void writeRow(String urlString, String jsonText, String table) throws IOException {
        String urlL = AppUtils.md5(urlString), insertKey = "", deleteKey = "";

        ContentValues values = new ContentValues();
        values.put("lastgettime", Calendar.getInstance().getTimeInMillis());

        String deleteTable = null;
        if (table.equals("Table_TXT")) {
            deleteTable = "Table_BIN";
            insertKey = "T" + urlL;
            deleteKey = "B" + urlL;
            values.put("json", jsonText);
        } else {
            insertKey = "B" + urlL;
            deleteKey = "T" + urlL;
            deleteTable = "Table_TXT";
            byte[] text = jsonText.getBytes();
            values.put("json", AppUtils.gzipCompress(text));
        }

        int gettimes = 1;
        if (exists(deleteKey, deleteTable)) {
            gettimes = getGetTimes(deleteKey);
            deleteRow(deleteKey);
        }

        if (exists(insertKey, table)) {
            synchronized (writeDb) {
                values.put("gettimes", getGetTimes(insertKey) + 1);
                writeDb.update(table, values, "url=?", new String[] {insertKey});
            }
        } else {
            values.put("url", insertKey);
            values.put("gettimes", gettimes);
            synchronized (writeDb) {
                writeDb.insert(table, null, values);
                if (table.equals("Table_TXT"))
                    ++txtInsertCount;
                else
                    ++binInsertCount;
            }
        }
    }

    /**
     * table is joined into the SQL text, so it must be one of the two fixed table names; the key
     * is bound as a parameter.
     */
    private static boolean exists(String urlL, String table) {
        Cursor c = readDb.rawQuery("select url from " + table + " where url=?", new String[] {urlL});
        boolean found = c.moveToNext();
        c.close();
        return found;
    }

    /**
     * Refreshes lastgettime and raises gettimes by one in the table chosen by the T or B prefix; a
     * missing key updates no row.
     */
    static void touch(String urlL) {
        ContentValues values = new ContentValues();
        values.put("lastgettime", Calendar.getInstance().getTimeInMillis());
        values.put("gettimes", getGetTimes(urlL) + 1);
        synchronized (writeDb) {
            writeDb.update(urlL.startsWith("T") ? "Table_TXT" : "Table_BIN",
                    values, "url=?", new String[] {urlL});
        }
    }

    private static boolean isGetThUrl(String url) {
        return url.contains("/getTh/");
    }

    /**
     * Deletes up to trimLimit rows, oldest lastgettime first and, on equal times, fewest gettimes
     * first; limit 0,N means offset 0 and N rows.
     */
    static void trimTable(String tableName) {
        synchronized (writeDb) {
            writeDb.execSQL("delete from " + tableName + " where url in (select url from  " + tableName
                    + " order by lastgettime asc, gettimes asc limit 0," + trimLimit + ")");
        }
    }

    static void deleteRow(String urlL) {
        synchronized (writeDb) {
            writeDb.execSQL("delete from " + (urlL.startsWith("T") ? "Table_TXT" : "Table_BIN")
                    + " where url=?", new String[] {urlL});
        }
    }

    /**
     * tableName is joined into the SQL; 0 is returned if the query yields no row.
     */
    static int rowCount(String tableName) {
        int rval = 0;
        Cursor c = readDb.rawQuery("select count(*) from " + tableName, null);
        if (c.moveToNext()) {
            rval = c.getInt(0);
        }
        c.close();

        return rval;
    }

    /**
     * Returns 0 when the key has no row in the table chosen by its prefix.
     */
    private static int getGetTimes(String urlL) {
        int rval = 0;
        Cursor c = readDb.rawQuery("select gettimes from " + (urlL.startsWith("T") ? "Table_TXT" : "Table_BIN")
                + " where url=?", new String[] {urlL});
        if (c.moveToNext()) {
            rval = c.getInt(0);
        }
        c.close();

        return rval;
    }
}
