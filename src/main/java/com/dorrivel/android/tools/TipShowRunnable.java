/*
 * Last step of the add-skill tip chain. It shows the tip window on the owner's view if that view's
 * activity is still on top.
 */
package com.dorrivel.android.tools;

import com.dorrivel.android.R;

class TipShowRunnable implements Runnable {
	final TipScrollRunnable owner;

	TipShowRunnable(TipScrollRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (AppUtils.getTopActivity() != owner.owner.view.getContext()) {
			return;
		}
		if (AppUtils.showTipWindow(owner.owner.view, R.layout.tip_add_skill, R.id.closeBtn, true, "tipAddSkill", null)) {
			// The counter grows only when showTipWindow returns true, so a failed show leaves the
			// tip eligible again.
			ProfileStore.putIntSetting("tipAddSkill", ProfileStore.getIntSetting("tipAddSkill", 0) + 1);
		}
	}
}
