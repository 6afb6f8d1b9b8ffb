/*
 * Runs on LooperThread and applies one ResponseCache operation per message. what 2 writes the
 * bundle's url, jsonText and table, first trimming each table whose insert count exceeds
 * maxEntries. what 1 touches the url, and any other value deletes both the T- and B-prefixed md5
 * keys of the url.
 */
package com.dorrivel.android.tools;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class CacheMessageHandler extends Handler {
	final LooperThread parent;
	
	CacheMessageHandler(LooperThread parent){
		super();
		this.parent=parent;
	}
	
	@Override
	public void handleMessage(Message msg) {
		String url;
		// The counters are seeded from the tables' row counts on the first message only.
		if (ResponseCache.binInsertCount==null){
			ResponseCache.txtInsertCount=ResponseCache.rowCount("Table_TXT");
			ResponseCache.binInsertCount=ResponseCache.rowCount("Table_BIN");
		}
		if (msg.what==2){
			Bundle bundle=msg.getData();
			if (ResponseCache.txtInsertCount>ResponseCache.maxEntries)
				ResponseCache.trimTable("Table_TXT");
			if (ResponseCache.binInsertCount>ResponseCache.maxEntries)
				ResponseCache.trimTable("Table_BIN");
			// A failed write is dropped silently, so the caller gets no signal.
			try{
				ResponseCache.writeRow(bundle.getString("url"), bundle.getString("jsonText"), bundle.getString("table"));
			}catch(Exception ex){
			}
		}else
		if (msg.what==1){
			url=msg.getData().getString("url");
			ResponseCache.touch(url);
		}else{
			url=msg.getData().getString("url");
			String key=AppUtils.md5(url);
			ResponseCache.deleteRow("T"+key);
			ResponseCache.deleteRow("B"+key);
		}
	}

}
