/*
 * Clicks the owning PopupClickListener's anchor view when run. That listener posts this task after
 * dismissing its popup.
 */
package com.dorrivel.android.tools;

class DelayedClickTask implements Runnable {
	final PopupClickListener owner;

	DelayedClickTask(PopupClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.anchor.performClick();
	}
}
