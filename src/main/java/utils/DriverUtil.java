/*
 * Places driver markers on a Baidu map and fills the popup for a chosen driver. addDriverCovering
 * parses point_str as longitude then latitude and picks a grey or orange icon from user_status. It
 * stores the DriverData in the marker's Bundle under driverData and records the marker in the
 * caller's map keyed by user_id. driverPosition reads the same fields to fill the supplied popup
 * views, wires the phone button to the dialer and shows the popup at the driver's point.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bean.DriverData;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvivel.BossAdroid.R;

import java.text.DecimalFormat;
import java.util.HashMap;

public class DriverUtil {
    private static String TAG = "DriverUtil";

    /**
     * @param driverData 司机数据
     * @param mMap 地图对象
     */
    public static void addDriverCovering(DriverData driverData, BaiduMap mMap,HashMap<String, Marker> dMarkers){
       String driverMarkerData = "driverData";
        String temp[] = driverData.point_str.split(",");
        // Points with fewer than two comma-separated parts are skipped. LatLng takes latitude
        // first, so temp[1] is latitude and temp[0] is longitude.
        if (temp.length > 1) {
            LatLng point = new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]));
            BitmapDescriptor greyBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_driver_grey);
            BitmapDescriptor orangeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_driver_orange);

            OverlayOptions option;
            // Only status 2 gets the grey icon; any other value, including null, gets orange.
            if ("2".equals(driverData.user_status)) {//司机未听单状态
                option = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(point).icon(greyBitmap);
            } else {
                option = new MarkerOptions().flat(true).anchor(0.5f, 0.5f).position(point).icon(orangeBitmap);
            }
            Marker marker = (Marker) (mMap.addOverlay(option));
            Bundle bundle = new Bundle();
            bundle.putSerializable(driverMarkerData, driverData);
            marker.setExtraInfo(bundle);
            // A second marker for the same user_id replaces the earlier entry in dMarkers.
            dMarkers.put(driverData.user_id,marker);
        }

    }

    /**
     * @param mMap 地图对象
     * @param popoDriver 气泡对象
     * @param body_name 名字
     * @param body_addr 地址
     * @param ivTell 电话按钮
     */
    public static void driverPosition(final DriverData driverData, final Context context, BaiduMap mMap, View popoDriver, TextView body_name, TextView body_addr, ImageView ivTell){
        Drawable img_off = context.getResources().getDrawable(R.mipmap.speed);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        DecimalFormat df = new DecimalFormat("######0.0");

        // There is no length check here, so point_str must hold two numeric parts or this throws.
        String temp[] = driverData.point_str.split(",");
        LatLng pt = new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]));

        body_name.setText(driverData.true_name);
        // user_status must be non-null. Status 2 shows 未听单 with no icon; any other value shows
        // speed to one decimal, so 42.37 becomes 42.4km/h.
        if (driverData.user_status.equals("2")) {
            body_addr.setCompoundDrawables(null, null, null, null);
            body_addr.setText("未听单");
        } else {
            body_addr.setCompoundDrawables(img_off, null, null, null);
            body_addr.setText(df.format(driverData.speed) + "km/h");
        }

        // -30 is the vertical pixel offset of the popup relative to pt.
        InfoWindow infoWindow = new InfoWindow(popoDriver, pt, -30);

        ivTell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + driverData.mobile_num));
                // ACTION_DIAL opens the dialer with the number filled in. FLAG_ACTIVITY_NEW_TASK
                // lets a non-Activity context start it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                Log.e(TAG, " tell onClick: ");
            }
        });
        mMap.hideInfoWindow();   //点击马克后先隐藏，
        mMap.showInfoWindow(infoWindow);   //再显示
    }


}
