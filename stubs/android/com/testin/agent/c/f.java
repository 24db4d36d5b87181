// Stand-in for the Testin Bugout SDK's device probe (not served): notes the screen size for the reports.
package com.testin.agent.c;

import android.content.Context;
import android.util.DisplayMetrics;

import com.testin.agent.info.DeviceInfo2;

public class f {

    public static void a(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        DeviceInfo2.screenWidth = metrics.widthPixels;
        DeviceInfo2.screenHeight = metrics.heightPixels;
    }
}
