/*
 * Debounces taps with one shared timestamp: isFastClick returns true within 500 ms of the last
 * accepted call.
 */
package utils;

public class Utils {



    private static long lastClickTime;
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        // Only accepted calls move the timestamp, so rejected taps don't extend the window.
        lastClickTime = time;
        return false;
    }
}
