package wheel.solok.datatime;

/**
 * Wheel scrolled listener interface.
 * <p>Wheel is a similar to listbox or number picker.
 * Wheel scrolling is derived from Scroller object. When scrolling is started
 * The onScrollingStarted() method is called. During scrolling the onChanged() method
 * is called. When scrolling is finished the onScrollingFinished() method is called,
 */
public interface OnWheelImageScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelImageView wheel);
	
	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelImageView wheel);
}
