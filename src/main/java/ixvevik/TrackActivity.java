/*
 * Draws a rescue's driving track on a Baidu map. onCreate binds the views, reads "rescutID" from
 * the Intent, then initData posts that id, the user token and an MD5 signature to the track
 * endpoint. The decrypted reply is mapped to RunTrackBean; on status 1 initRun draws the route,
 * markers and framing, and on any other status the server's info text is shown as a toast. If that
 * path throws, the same payload is reparsed as TrackBeanError, and only markers are placed,
 * centred between the grab and user points. Every point string is read as "longitude,latitude".
 */
package ixvevik;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import bean.RunTrackBean;
import bean.TrackBeanError;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 行驶轨迹
 */
public class TrackActivity extends Activity implements View.OnClickListener {
    private MapView mapView;
    private BaiduMap baiduMap;
    private TextView back;
    private ArrayList<LatLng> list = new ArrayList<>();
    private static final int GETDATA = 1;
    private String rescutID;
    /**
     * Holds the most recently added marker, overwritten by each addOverlay call.
     */
    private Marker marker;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track);
        // Has to run before initView, which uses tvTitle and tvBack.
        ButterKnife.bind(this);
        initView();
        // Read before initData, which sends this id and folds it into the signature.
        rescutID = getIntent().getStringExtra("rescutID");
        initData();
    }


    /**
     * 初始化界面
     */
    private void initView() {
        tvTitle.setText("行驶轨迹");
        mapView = (MapView) findViewById(R.id.bmapView);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        tvBack.setOnClickListener(this);
    }

    /**
     * 初始化地图对象
     */
    private void initMap() {
        // 添加路线,设置点的大小颜色
        OverlayOptions ooPolyline = new PolylineOptions().width(8).color(0xAAFF0000).points(list);
        baiduMap.addOverlay(ooPolyline);
    }

    /**
     * 获取界面所需的数据
     */
    private void initData() {
        RequestParams params = new RequestParams();//请求参数
        params.addBodyParameter("id", rescutID);
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        // The signature is the lowercase MD5 of the id, the token and Security.url joined in that
        // order.
        params.addBodyParameter("secret", Security.MD5(rescutID + TokenUtil.getToken(this) + Security.url).toLowerCase());
        //请求网络
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.runTrack, params, new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.myLog("TrackActivity:" + responseInfo.result);
                if (responseInfo.result != null) {
                    String json = responseInfo.result;
                    // Drops a leading byte-order mark and surrounding whitespace before the text
                    // is decrypted.
                    if (json.startsWith("\uFEFF")) {
                        json = json.substring(1).trim();
                    }
                    try {
                        RunTrackBean info = JsonUtil.json2Bean(Security.decrypt(json), RunTrackBean.class);
                        if (info.getStatus() == 1) {//返回字段status:状态码，1：成功，其他失败
                            initRun(info);
                        } else {
                            ToastUtils.showToast(TrackActivity.this, info.info);
                        }
                    } catch (Exception e) {
                        // Reached by any exception, including one thrown inside initRun. Here only
                        // markers are placed and no route is drawn.
                        TrackBeanError info = JsonUtil.json2Bean(Security.decrypt(json), TrackBeanError.class);
                        // Index 1 is latitude and index 0 is longitude, e.g. "116.4,39.9" places
                        // the marker at latitude 39.9, longitude 116.4.
                        TrackActivity.this.addOverlay(Double.parseDouble(info.data.grab_point.split(",")[1]), Double.parseDouble(info.data.grab_point.split(",")[0]), R.mipmap.rescue_car_green3);
                        TrackActivity.this.addOverlay(Double.parseDouble(info.data.user_point.split(",")[1]), Double.parseDouble(info.data.user_point.split(",")[0]), R.mipmap.listen_rescues);
                        if (!TextUtils.isEmpty(info.data.destination_point)) {
                            TrackActivity.this.addOverlay(Double.parseDouble(info.data.destination_point.split(",")[1]), Double.parseDouble(info.data.destination_point.split(",")[0]), R.mipmap.rescues_repair);
                        }
                        // The midpoint of the grab and user points, e.g. latitudes 30.0 and 31.0
                        // average to 30.5.
                        double lat = (Double.parseDouble(info.data.grab_point.split(",")[1]) + Double.parseDouble(info.data.user_point.split(",")[1])) / 2;
                        double lng = (Double.parseDouble(info.data.grab_point.split(",")[0]) + Double.parseDouble(info.data.user_point.split(",")[0])) / 2;
                        LatLng southwest = new LatLng(Double.parseDouble(info.data.grab_point.split(",")[1]), Double.parseDouble(info.data.grab_point.split(",")[0]));
                        LatLng northeast = new LatLng(Double.parseDouble(info.data.user_point.split(",")[1]), Double.parseDouble(info.data.user_point.split(",")[0]));
                        LatLngBounds bounds = new LatLngBounds.Builder().include(southwest).include(northeast).build();
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
                        // First fits both points in view; the next update keeps the zoom this
                        // produced.
                        baiduMap.setMapStatus(u);

                        // Re-centres on the midpoint, two zoom levels further out than the fitted
                        // view.
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(new LatLng(lat, lng), baiduMap.getMapStatus().zoom - 2);
                        baiduMap.setMapStatus(mapStatusUpdate);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    private void initRun(RunTrackBean info) {
        // A local list; the route drawn below is built here, not in the field.
        ArrayList<LatLng> list = new ArrayList<>();
        int len = info.getData().getTrack_list().size();
        for (int i = 0; i < len; i++) {
            // String.valueOf turns a null point into the text "null". That text has no comma, so
            // the length check below skips it.
            String bean = String.valueOf(info.getData().getTrack_list().get(i).getPoint_str());
            if (bean != null) {
                String[] strings = bean.split(",");
                // Points with fewer than two comma-separated parts are skipped, so the route may
                // hold fewer points than track_list has entries.
                if (strings.length >= 2) {
                    LatLng latLng = new LatLng(Double.parseDouble(strings[1]), Double.parseDouble(strings[0]));
                    list.add(latLng);
                }
            }
        }

        // 判断list是否为空
        if (list.size() >= 2) {
            // 添加路线,设置点的大小颜色
            OverlayOptions ooPolyline = new PolylineOptions().width(8).color(0xAAFF0000).points(list);
            baiduMap.addOverlay(ooPolyline);
            addOverlay(Double.parseDouble(info.getData().getGrab_point().split(",")[1]), Double.parseDouble(info.getData().getGrab_point().split(",")[0]), R.mipmap.rescue_car_green3);

            addOverlay(Double.parseDouble(info.getData().getUser_point().split(",")[1]), Double.parseDouble(info.getData().getUser_point().split(",")[0]), R.mipmap.listen_rescues);

            // The destination marker appears only when a destination point is given.
            if (!info.getData().getDestination_point().equals("")) {
                addOverlay(Double.parseDouble(info.getData().getDestination_point().split(",")[1]), Double.parseDouble(info.getData().getDestination_point().split(",")[0]), R.mipmap.rescues_repair);
            }

            // 设置地图的显示范围
            String bean = String.valueOf(info.getData().getTrack_list().get(0).getPoint_str());
            String beanEnd = String.valueOf(info.getData().getTrack_list().get(info.getData().getTrack_list().size() - 1).getPoint_str());
            String[] strs = bean.split(",");
            String[] lastStrs = beanEnd.split(",");
            MapStatusUpdate u = MapStatusUpdateFactory
                    .newLatLngBounds(new LatLngBounds.Builder()
                            .include(new LatLng(Double.parseDouble(strs[1]), Double.parseDouble(strs[0])))
                            .include(new LatLng(Double.parseDouble(lastStrs[1]), Double.parseDouble(lastStrs[0]))).build());
            baiduMap.setMapStatus(u);

        }
    }

    /**
     * 增加图钉
     */
    public Marker addOverlay(double latitude, double longitude, int drawId) {
        // The arguments are swapped to match createOverlayOptions, which takes longitude first.
        // Both calls end up building LatLng(latitude, longitude).
        OverlayOptions ooA = createOverlayOptions(longitude, latitude, drawId);
        marker = (Marker) baiduMap.addOverlay(ooA);
        return marker;
    }

    protected final OverlayOptions createOverlayOptions(double longitude,
                                                        double latitude, int markerIcon) {
        OverlayOptions ooA = new MarkerOptions().position(new LatLng(latitude, longitude)).icon((getMarkerIcon(markerIcon)));
        return ooA;
    }

    public BitmapDescriptor getMarkerIcon(int markerIcon) {
        // Turns a drawable resource id into the marker bitmap.
        return BitmapDescriptorFactory.fromResource(markerIcon);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // The map view is released here, when the activity is destroyed.
        mapView.onDestroy();
    }
}
