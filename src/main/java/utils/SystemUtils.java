/*
 * Static helpers that open the phone dialer, read the app's version name, and build a JSON
 * description of the device for the "Manage" terminal.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONStringer;

public class SystemUtils {

    /**拨打电话*/
    public static void startPanel(Context context, String name){
        // ACTION_DIAL only fills in the number in the dialer; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + name);
        intent.setData(data);
        context.startActivity(intent);
    }

    public static String getVersion(Context context) {
        String version;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // Prefixes "V", so version name 1.2 becomes "V1.2"; any lookup failure yields "".
            version = "V"+info.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            version = "";
        }
        return version;
    }

    public static String getVersionNoV(Context context) {
        String version;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            version = "";
        }
        return version;
    }


    /**
     * Reads the same device fields that SocketClient sends in its heartbeat.
     */
    public static String getCommon(Context context){
        TelephonyManager telephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = telephonyMgr.getDeviceId();
        String sysver = Build.VERSION.RELEASE+"";
        String ver = getVersionNoV(context);
        String modle = Build.BRAND+Build.MODEL;

        JSONStringer jsonStringer = new JSONStringer();
        try {
            // The object is never closed with endObject, so the closing brace is appended to the
            // string below.
            jsonStringer.object()
                    .key("sys").value("Android")
                    .key("sysver").value(sysver)
                    .key("ver").value(ver)
                    .key("devid").value(deviceId)
                    .key("platform").value(modle)
                    .key("terminal").value("Manage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("tag", "getCommon: "+jsonStringer.toString()+"}" );
        return jsonStringer.toString()+"}";
    }
    
    /**
     * Same behaviour as startPanel: it opens the dialer with the given number.
     */
    public static void tell(Context context,String number){
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        context.startActivity(intent);
    }
}
