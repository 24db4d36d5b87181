/*
 * Serves a fixed String array to a wheel: the count is the array length, items are read by index,
 * and the maximum length is that of the longest non-null entry.
 */
package wheel.solok.datatime;

/**
 * string array wheel view adapter
 */
public class StringArrayAdapter implements WheelAdapter {
	
	private String[] strings = new String[0] ;

	/**
	 * Constructor
	 * 
	 * @param strings
	 *            0 ~ strings.length
	 */
	public StringArrayAdapter(String[] strings) {
		this.strings = strings;
	}

	@Override
	public int getItemsCount() {
		return strings.length;
	}

	@Override
	public String getItem(int index) {
		// An index outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
		return strings[index];
	}

	@Override
	public int getMaximumLength() {
		// Null entries are skipped, and an empty array yields 0.
		int maxLength = 0;
		for (String s : strings) {
			if (s != null && s.length() > maxLength) {
				maxLength = s.length();
			}
		}
		return maxLength;
	}

}
