/*
 * Writes messages at error level under the tag "tag" while isLog is true.
 */
package utils;

import android.util.Log;

public class LogUtil {
    private static boolean isLog = true;

    public static void myLog(String targ){
        if (isLog)
            Log.e("tag", targ);
    }
}
