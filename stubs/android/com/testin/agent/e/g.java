// Stand-in for the Testin Bugout SDK's helpers (not served): times, stack traces and the Wi-Fi check.
package com.testin.agent.e;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.testin.agent.a.h;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class g {

    /** The time as "yyyy-MM-dd HH:mm:ss"; null is now. */
    public static String a(Long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(time != null ? time : System.currentTimeMillis()));
    }

    public static String a(Throwable throwable) {
        StringWriter out = new StringWriter();
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    /** Whether the device is on Wi-Fi. */
    public static boolean h() {
        if (h.b == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) h.b.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
