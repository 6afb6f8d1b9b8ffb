package android.support.v4.app;

/**
 * Input control of the activity on top: tells whether a finger is on the screen, and lets a
 * popup lock the back and menu keys while it shows.
 */
public interface IEventControl {
	/**
	 * Implementations report whether a finger is down on the screen right now.
	 */
	public boolean isTouchingScreen();

	/**
	 * Pass false while the popup shows and true again once it closes.
	 */
	public void enableBackKey(boolean enabled);

	public void enableMenuKey(boolean enabled);
}
