/*
 * Creates cache.db at version 1 with two tables of the same shape, Table_TXT for text and
 * Table_BIN for blobs, both keyed by url. Each table gets an ascending index on (lastgettime,
 * gettimes) for scanning the oldest, least-fetched rows first.
 */
package com.dorrivel.android.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CacheDbHelper extends SQLiteOpenHelper {

	public CacheDbHelper(Context context) {
		super(context, "cache.db",  null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql;
		sql = "create table Table_TXT(url CHAR(33) primary key , json TEXT, lastgettime BIGINT, gettimes INT)";
		db.execSQL(sql);
		sql = "create index Table_TXT_idelete on Table_TXT(lastgettime asc, gettimes asc)";
		db.execSQL(sql);
		sql = "create table Table_BIN(url CHAR(33) primary key , json BLOB, lastgettime BIGINT, gettimes INT)";
		db.execSQL(sql);
		sql = "create index Table_BIN_idelete on Table_BIN(lastgettime asc, gettimes asc)";
		db.execSQL(sql);
	}

	/**
	 * Empty, so raising the version passed to super leaves the existing tables unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
	}
	
}
