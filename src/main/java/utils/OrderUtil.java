/*
 * Helpers for rescue orders: they map an order-type code to a label, parse a pushed JSON message
 * into an OderData, add an order marker to a Baidu map and show its info window. Both the marker
 * and the window read user_point as "longitude,latitude" text. Tapping the window opens
 * RescutActivity with the order id.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ixvevik.RescutActivity;

import bean.OderData;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;

import org.json.JSONObject;

public class OrderUtil {
    /**
     * Codes "1" to "4" map to labels for towing, tyre change, fuel delivery and jump start; any
     * other value, including null, gives "".
     */
    public static String getOrderType(String order_type) {
        String resultString = "";
        if ("1".equals(order_type)) {
            resultString = "拖车";
        } else if ("2".equals(order_type)) {
            resultString = "换胎";
        } else if ("3".equals(order_type)) {
            resultString = "送油";
        } else if ("4".equals(order_type)) {
            resultString = "搭电";
        }
        return resultString;
    }

    /**
     * 解析推送过来的订单数据
     *
     * @return 订单实体，解析失败时为null
     */
    public static OderData parseOrderFromJson(String orderpush) {
        OderData oderData = null;
        try {
            JSONObject jsonObject = new JSONObject(orderpush);
            // The order is read from the top-level "data" object. Bad JSON, a missing key or any
            // exception during conversion returns null after the stack trace is printed.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            oderData = JsonUtil.json2Bean(jsonObject1.toString(), OderData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oderData;
    }
    /**
     * 处理地图上增加订单坐标
     */
    public static void addOrderCovering(OderData orderData, BaiduMap mMap, HashMap<String, Marker> markers, BitmapDescriptor orderDescriptor) {
        String orderMarkerData = "orderData";
        // Index 1 becomes the latitude and index 0 the longitude, e.g. "116.40,39.90" gives
        // LatLng(39.90, 116.40). A value with no comma makes temp[1] throw, and nothing here
        // catches it.
        String[] temp = orderData.user_point.split(",");
        OverlayOptions option = new MarkerOptions()
                .position(new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]))).icon(orderDescriptor);
        Marker marker = (Marker) (mMap.addOverlay(option));
        Bundle bundle = new Bundle();
        // The order is stored in the marker's Bundle under "orderData" so that a marker click can
        // read it back.
        bundle.putSerializable(orderMarkerData,
                orderData);
        marker.setExtraInfo(bundle);
        // The map is keyed by order id, so adding the same id again points the entry to the new
        // marker; the earlier overlay is not removed here.
        markers.put(orderData.id, marker);
    }

    /**
     * 设置订单坐标弹出框
     *
     * @param oData 订单实体
     */
    public static void OrderPosition(final OderData oData, final Context context, final BaiduMap mMap, View popoView, TextView pop_rescut_type, TextView popo_adress, TextView popo_plate) {
        String[] temp = oData.user_point.split(",");
        LatLng point = new LatLng(Double.parseDouble(temp[1]), Double.parseDouble(temp[0]));

        double latitude = point.latitude;
        double longitude = point.longitude;
        LatLng pt = new LatLng(latitude, longitude);
        pop_rescut_type.setText(OrderUtil.getOrderType(oData.order_type));
        // The county and user_address are joined with no separator.
        popo_adress.setText(oData.county
                + oData.user_address);
        popo_plate.setText("[" + oData.user_truck_num + "] "
                + oData.truck_model);

        popoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info window is hidden before the order screen opens.
                mMap.hideInfoWindow();
                Intent intent = new Intent(context, RescutActivity.class);
                intent.putExtra("orderId", oData.id);
                context.startActivity(intent);
            }
        });
        InfoWindow mInfoWindow = new InfoWindow(popoView, pt, -47);
        mMap.showInfoWindow(mInfoWindow);
    }
}
