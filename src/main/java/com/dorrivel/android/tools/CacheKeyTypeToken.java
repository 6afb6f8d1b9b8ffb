package com.dorrivel.android.tools;

import java.util.ArrayList;

import unnamed.TypeToken;

class CacheKeyTypeToken extends TypeToken<ArrayList<String>> {
	final LogoLoadTask task;
	
	CacheKeyTypeToken(LogoLoadTask t){
		super();
		task=t;
	}
}
