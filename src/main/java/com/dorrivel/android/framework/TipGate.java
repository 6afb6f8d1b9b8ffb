package com.dorrivel.android.framework;

/**
 * Tells whether a guide overlay is showing, which keeps tip windows from opening. Nothing in the
 * app shows such a guide, so the gate stays open.
 */
public class TipGate
{
	private static final TipGate instance = new TipGate();
	/**
	 * Nothing here ever sets blocked, so isBlocked always returns false.
	 */
	private boolean blocked = false;

	public static TipGate getInstance()
	{
		return instance;
	}

	public boolean isBlocked()
	{
		return blocked;
	}
}
