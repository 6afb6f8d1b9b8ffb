package com.dorrivel.slidingmenu;

/**
 * Posted to run the next step of the menu's slide.
 */
class SettleRunnable implements Runnable {
	final SlidingMenu menu;

	SettleRunnable(SlidingMenu menu) {
		this.menu = menu;
	}

	@Override
	public void run() {
		// settleStep posts this same runnable again until the slide ends.
		menu.settleStep();
	}
}
