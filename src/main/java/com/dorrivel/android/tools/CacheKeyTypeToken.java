/*
 * Gives Gson the generic ArrayList<String> type for parsing LogoLoadTask's stored key list.
 */
package com.dorrivel.android.tools;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

class CacheKeyTypeToken extends TypeToken<ArrayList<String>> {
	final LogoLoadTask task;
	
	CacheKeyTypeToken(LogoLoadTask task){
		super();
		this.task=task;
	}
}
