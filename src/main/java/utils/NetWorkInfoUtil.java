/*
 * Answers connectivity questions: whether any network is connected, which it leaves to NetUtils,
 * and the kind of the active network as a short string.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkInfoUtil {
    /**
     * 是否有已连接的网络，同NetUtils.isNetworkAvailable
     */
    public static boolean isContent(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    /**
     * 当前网络类型：wifi为"WIFI"，移动网络为"MOBILE"，没有网络为""
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than wifi, such as ethernet or bluetooth, is reported as
        // "MOBILE".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }
}
