/*
 * Empties the owning view's suggestion list, then re-runs its filter with a null constraint so the
 * drop-down updates.
 */
package com.dorrivel.android.controls;

class ClearAndRefilter implements Runnable {

	final TypeAheadCallback owner;

	ClearAndRefilter(TypeAheadCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.owner.suggestionAdapter.clear();
		owner.owner.suggestionAdapter.getFilter().filter(null, owner.owner);
	}
}
