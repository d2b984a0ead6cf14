/*
 * Callback contract taking a single int request code.
 */
package download.Utils;

public interface QueueObserver {
	public void wakeUp(int request);
}
