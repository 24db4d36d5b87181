// Stand-in for xUtils 2 LogUtils (not served on Maven Central): debug lines to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void d(String content) {
        Log.d("LogUtils", content);
    }
}
