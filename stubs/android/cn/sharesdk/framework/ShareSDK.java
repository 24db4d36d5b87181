// Stand-in for ShareSDK's ShareSDK (not served): nothing to start, no sharing service is reached.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
