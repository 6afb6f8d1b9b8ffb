/*
 * Daemon thread running a Looper; the static handler is null until run starts.
 */
package com.dorrivel.android.tools;

import android.os.Handler;
import android.os.Looper;

class LooperThread extends Thread {
	public static Handler handler=null;
	
	public LooperThread(){
		this.setDaemon(true);
	}
	
	@Override
	public void run() {
		Looper.prepare();
		handler=new CacheMessageHandler(this);
		Looper.loop();
	}

	
}
