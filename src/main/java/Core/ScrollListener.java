package Core;

/**
 * Interface for scroll edge events.
 */
public interface ScrollListener {
	/**
	 * Fired by Scroller when scrolling reaches the content bottom while not extending.
	 */
	void onEdge();
}
