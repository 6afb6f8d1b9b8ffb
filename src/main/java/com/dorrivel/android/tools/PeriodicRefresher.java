/*
 * Calls SessionManager.refreshSession and then waits 55 seconds, looping until an interrupt
 * reaches the sleep.
 */
package com.dorrivel.android.tools;

/**
 * 周期刷新会话id
 * SessionManager.init使用
 */
final class PeriodicRefresher implements Runnable {
	public void run() {
		while (true) {
			SessionManager.refreshSession();
			try {
				// Sleep for 55 seconds
				Thread.sleep(55 * 1000);
			} catch (InterruptedException ex) {
				break;
			}
		}
	}
}
