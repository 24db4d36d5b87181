/*
 * Shows the map and timeline for one rescue order. The map gets markers for the user, grab, driver
 * and optional destination points, small markers along the recorded track, and driving routes
 * planned by the map search service; the panel gets times and distances. onCreateView inflates the
 * layout, binds views and sets up the map, and setContent must come after it, because addLine
 * writes to the map and the bound text views. Route searches answer through a listener that draws
 * the overlay when the result arrives. Clicks collapse or expand the bottom panel or open the
 * track screen, which reads the order id from the host RescueDetailActivity.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bean.DrivingRouteOverlay;
import bean.RescutListDetailBean;
import bean.TrackBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ixvevik.TrackActivity;

import ui.RescueDetailActivity;

import utils.AnimationUtil;
import utils.DateUtil;
import utils.HttpUtil;
import utils.TokenUtil;

public class RescueMileageFragment extends Fragment implements View.OnClickListener {
    private String id;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.point_left)
    View pointLeft;
    @Bind(R.id.tv_left_time)
    TextView tvLeftTime;
    @Bind(R.id.real)
    RelativeLayout real;
    @Bind(R.id.tv_center)
    TextView tvCenter;
    @Bind(R.id.point_center)
    View pointCenter;
    @Bind(R.id.tv_rescuing)
    TextView tvRescuing;
    @Bind(R.id.point_right)
    View pointRight;
    @Bind(R.id.line_right)
    View lineRight;
    @Bind(R.id.tv_right_time)
    TextView tvRightTime;
    @Bind(R.id.tv_rescuing_time)
    TextView tvRescuingTime;
    @Bind(R.id.linear)
    LinearLayout linear;
    @Bind(R.id.iv_down)
    ImageView ivDown;
    @Bind(R.id.real_down)
    RelativeLayout realDown;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.tv_distance_driving)
    TextView tvDistanceDriving;
    @Bind(R.id.tv_distance_yuji)
    TextView tvDistanceYuji;
    @Bind(R.id.tv_distance_tuoche)
    TextView tvDistanceTuoche;
    @Bind(R.id.tv_distance_tuoche_yuji)
    TextView tvDistanceTuocheYuji;
    /**
     * Map controller taken from mapView in initMap; every overlay and map-status call in this
     * class goes through it.
     */
    private BaiduMap baiduMap;
    /**
     * Holds the options of the most recent track marker; addPathPoint overwrites it on each call.
     */
    private OverlayOptions overlayOptions;
    private HttpUtil httpMethod;
    private Gson gson;
    /**
     * Icon for track markers, created once in initMap and shared by all of them instead of being
     * loaded per point.
     */
    private BitmapDescriptor pathDescriptor;
    /**
     * True while the bottom panel is collapsed; only the real_down click toggles it.
     */
    private boolean isBottomo=false;
    /**
     * Last marker added by addOverlay; each call replaces it.
     */
    Marker marker ;
    private String TAG=getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so no layout params from the container are applied. Binding
        // has to happen before initMap and addListener, because both read bound fields.
        View view=View.inflate(getActivity(), R.layout.fragment_rescue_track,null);
        ButterKnife.bind(this,view);
        initMap();
        addListener();
        return view;
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        // Removes the MapView's second child view by position. Which element that is depends on
        // the map library's own child order.
        mapView.removeViewAt(1);

        pathDescriptor=getMarkerIcon(R.mipmap.pathpoint);
    }


    private void addListener() {
        realDown.setOnClickListener(this);
        real.setOnClickListener(this);

    }

    /**
     * Entry point for the host to fill the fragment with one order's details. onCreateView must
     * have run first, or baiduMap and the text views are null.
     */
    public void setContent(RescutListDetailBean.DetailInfo bean) {
        addLine(bean);
    }

    private void addLine(RescutListDetailBean.DetailInfo data) {
        // Track markers are drawn only when there are more than three points. Each point_str is
        // read as longitude then latitude, so "10.5,20.25" becomes LatLng(20.25, 10.5). A
        // malformed point here is outside the try below and propagates out of setContent.
        if (data.track_list!=null&&data.track_list.size()>3){
            int  len=data.track_list.size();
            for (int i = 0; i < len; i++) {

                TrackBean.DataEntity.TrackListEntity bean = data.track_list.get(i);
                LatLng latLng=new LatLng(Double.parseDouble(bean.point_str.split(",")[1]),Double.parseDouble(bean.point_str.split(",")[0]));
                addPathPoint(latLng);
            }
        }

        // One try block covers all marker and route parsing. If any point string is null or
        // malformed, the remaining markers, routes and the recentring are skipped, but the text
        // fields below are still filled.
        try {
            double  orderLat = Double.parseDouble(data.user_point.split(",")[1]);
            double  orderLng = Double.parseDouble(data.user_point.split(",")[0]);
            addOverlay(orderLat,orderLng, R.mipmap.recuse);

            double  startLat = Double.parseDouble(data.grab_point.split(",")[1]);
            double  startLng = Double.parseDouble(data.grab_point.split(",")[0]);
            addOverlay(startLat,startLng, R.mipmap.map_star);

            double  drivertLat = Double.parseDouble(data.driver_point.split(",")[1]);
            double  driverLng = Double.parseDouble(data.driver_point.split(",")[0]);
            addOverlay(drivertLat,driverLng, R.mipmap.driver);
            //初始化路线叠加图层
            initOveral(new LatLng(startLat, startLng), new LatLng(orderLat, orderLng), 1);
            // Midpoint of the grab and user points, e.g. longitudes 10 and 12 give 11. It
            // recentres the map while keeping the current zoom.
            double centerLng = (startLng + orderLng) / 2;
            double centolat = (startLat + orderLat) / 2;
            //画终点叠加图层和救援点到终点的路线
            if (!data.destination_point.equals("")) {
                double   desLat = Double.parseDouble(data.destination_point.split(",")[1]);
                double   destLng = Double.parseDouble(data.destination_point.split(",")[0]);
                addOverlay(desLat,destLng, R.mipmap.map_trailerdes);
                // Type 2 makes the callback draw this leg, from the user point to the destination,
                // in the second colour.
                initOveral(new LatLng(orderLat, orderLng), new LatLng(Double.parseDouble(data.destination_point.split(",")[1]), Double.parseDouble(data.destination_point.split(",")[0])), 2);
            }
            //让百度地图中心居于起点和救援点中央
            baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(centolat, centerLng),
                    baiduMap.getMapStatus().zoom));

        } catch (Exception e) {
            Log.e(TAG, "addLine: ");
        }

        // Each time label is written only when its value is set, so otherwise the layout's default
        // text stays.
        if (data.grab_time != 0) {
            tvLeftTime.setText(DateUtil.getTimeNoMonth(data.grab_time));
        }
        if (data.all_times>0){
            // Shown as the value divided by 60, with a minutes suffix.
            tvTime.setText(data.all_times/60+"分钟");
        }

        if (data.arrive_scene_times>0){
            // A quotient of 1 or less is shown as 1 minute, so a value of 45 shows 1 minute;
            // larger quotients are shown as they are.
            tvRescuingTime.setText((data.arrive_scene_times/60)>1?(data.arrive_scene_times/60)+"分钟":1+"分钟");
        }
        if (data.arrive_time>0){
            tvRescuing.setText(DateUtil.getTimeNoMonth(data.arrive_time)+" ");}
        if (data.finish_time>0){
            tvRightTime.setText(DateUtil.getTimeNoMonth(data.finish_time)+"  ");}
        // The total distance is written without any check, so zero still shows with the kilometre
        // suffix.
        tvDistance.setText(data.all_driving_km+"公里");


        // Order type "1" shows both the towing leg and the leg to the scene, each as an actual and
        // an estimated figure. Any other type shows only the leg to the scene and hides the two
        // towing views. A null order_type throws here.
        if (data.order_type.equals("1")){
            tvDistanceTuoche.setText(data.driving_km+"(实际)");
            tvDistanceTuocheYuji.setText(data.estimate_driving_km+"(预计)");
            tvDistanceDriving.setText(data.arrive_scene_km+"(实际)");
            tvDistanceYuji.setText(data.arrive_scene_gps_km+"(预计)");
            // A driving_km_exception of "1" colours the actual towing distance red;
            // TextUtils.equals treats null as simply not equal.
            if (TextUtils.equals(data.driving_km_exception, "1")){
                tvDistanceTuoche.setTextColor(getResources().getColor(R.color.red));
            }
        }else {
            tvDistanceDriving.setText(data.arrive_scene_km+"(实际)");
            tvDistanceYuji.setText(data.arrive_scene_gps_km+"(预计)");
            tvDistanceTuoche.setVisibility(View.GONE);
            tvDistanceTuocheYuji.setVisibility(View.GONE);
        }

        // Checked after the branch, so it applies to every order type.
        if (TextUtils.equals(data.arrive_scene_km_exception, "1")){
            tvDistanceDriving.setTextColor(getResources().getColor(R.color.red));
        }
    }

    /**
     * Builds a TreeMap, so keys come out sorted: "id" before "user_token". The cast throws unless
     * the host activity is RescueDetailActivity.
     */
    private Map<String, String> getParams() {
        Map<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(getActivity()));
        map.put("id", ((RescueDetailActivity) getActivity()).getId());
        return map;
    }

    /**
     * Uses the shared pathDescriptor and discards the overlay that addOverlay returns, so track
     * markers are not tracked one by one.
     */
    private   void addPathPoint(LatLng latLng) {
        overlayOptions= new MarkerOptions()
                .position(latLng)
                .icon(pathDescriptor);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(overlayOptions);
    }
    /**
     * 在地图上添加指定图标的覆盖物
     */
    public Marker addOverlay(double lat, double lng, int drawId) {
        // Arguments change order here: addOverlay takes (lat, lng) but createOverlayOptions takes
        // (lng, lat). Swapping them back gives LatLng(lat, lng) in the end.
        OverlayOptions options = createOverlayOptions(lng,lat, drawId);
        marker=(Marker) baiduMap.addOverlay(options);
        return marker;
    }

    protected final OverlayOptions createOverlayOptions(double lng, double lat, int markerIcon) {
        OverlayOptions overlayOptions = new MarkerOptions()
                .position(new LatLng(lat, lng))
                .icon(getMarkerIcon(markerIcon));
        return overlayOptions;
    }

    /**
     * Creates a new descriptor from a drawable resource on each call; addOverlay calls this per
     * marker, while track points reuse pathDescriptor.
     */
    public BitmapDescriptor getMarkerIcon(int markerIcon) {
        return BitmapDescriptorFactory.fromResource(markerIcon);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.real_down:
                // Collapsing starts the slide-down animation on linear, sets it GONE at once, and
                // switches the arrow icon to up.
                if (!isBottomo){
                    ivDown.setImageResource(R.mipmap.up);
                    linear.startAnimation(AnimationUtil.moveToViewBottom());
                    linear.setVisibility(View.GONE);
                    isBottomo=true;
                }else {
                    // Expanding makes linear visible before starting the slide-in animation, so
                    // the animation plays on a shown view.
                    linear.setVisibility(View.VISIBLE);
                    ivDown.setImageResource(R.mipmap.down);
                    linear.startAnimation(AnimationUtil.moveToViewLocation());
                    isBottomo=false;
                }
                break;
            case R.id.real:
                // The time line opens the whole driving track of the order.
                Intent intent = new Intent(getActivity(), TrackActivity.class);
                // The order id comes from the host activity, so this cast needs the fragment to be
                // hosted by RescueDetailActivity.
                intent.putExtra("rescutID", ((RescueDetailActivity) getActivity()).getId());
                startActivity(intent);
                break;
        }
    }



    /**
     * Holds the latest route search. Each initOveral call replaces it, so with a destination two
     * searches are made and only the second stays referenced here.
     */
    RoutePlanSearch mSearch;


    /**
     * Requests a driving route between two points with the distance-first policy. When the result
     * arrives, the first route line is drawn 16 wide, with setR(220, 58, 201, 116) for type 1 and
     * setR(178, 255, 123, 35) for any other type.
     */
    public void initOveral(LatLng point, LatLng point1, final int type) {
        PlanNode stNode = PlanNode.withLocation(point);
        PlanNode enNode = PlanNode.withLocation(point1);
        //进行驾车路线搜索
        mSearch = RoutePlanSearch.newInstance();
        mSearch.drivingSearch((new DrivingRoutePlanOption())
                .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                .from(stNode)
                .to(enNode));
        // The listener is attached after the search is issued. Only the driving callback does
        // anything; the other route kinds are ignored.
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult result) {
                // A null result or any error shows a failure toast and draws nothing.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(getActivity(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                    DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                    // Each drawn route installs its own overlay as the map's marker click
                    // listener, so the last route to arrive handles marker clicks.
                    baiduMap.setOnMarkerClickListener(overlay);
                    // Only the first returned route line is drawn.
                    overlay.setData(result.getRouteLines().get(0));
                    if (type==1){
                        overlay.setR(220, 58, 201, 116);//设置主线路
                    }else {
                        overlay.setR(178, 255, 123, 35);//设置主线路
                    }

                    overlay.setWidth(16);
                    overlay.addToMap();
                    // zoomToSpan fits the camera to this route, so it can move the view away from
                    // the centre set in addLine.
                    overlay.zoomToSpan();
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });


    }

    /**
     * Plans one driving route through a list of nodes: the first is the start, the last the end,
     * and the nodes between are pass-by points. The first and last are removed from the caller's
     * own list. At least two nodes are needed; an empty list or a single node makes the indexing
     * throw. The result is drawn only in the first colour.
     */
    public void initOveral(List<PlanNode> lists) {
        // A null list does nothing.
        if (lists!=null){
            PlanNode stNode=lists.get(0);
            PlanNode enNode =lists.get(lists.size()-1);
            // Order of removal matters: after index 0 goes, size()-1 still points at the old last
            // node. For [A,B,C,D] the start is A, the end D, and B and C are passed by.
            lists.remove(0);
            lists.remove(lists.size()-1);
            //进行驾车路线搜索
            mSearch = RoutePlanSearch.newInstance();
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST)
                    .from(stNode)
                    .passBy(lists)
                    .to(enNode));
            mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
                @Override
                public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

                }

                @Override
                public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

                }

                @Override
                public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

                }

                @Override
                public void onGetDrivingRouteResult(DrivingRouteResult result) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        Toast.makeText(getActivity(), "抱歉，路径规划失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

                        DrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                        baiduMap.setOnMarkerClickListener(overlay);
                        overlay.setData(result.getRouteLines().get(0));
                        overlay.setR(220, 58, 201, 116);//设置主线路
                        overlay.setWidth(16);
                        overlay.addToMap();
                        overlay.zoomToSpan();
                    }
                }

                @Override
                public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

                }

                @Override
                public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

                }
            });
        }

    }

    /**
     * Route overlay whose start and end markers use a transparent icon, so the route draws no
     * visible endpoint markers of its own.
     */
    private class MyDrivingRouteOverlay extends DrivingRouteOverlay {
        public MyDrivingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_transparent);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.map_transparent);
        }


    }

    /**
     * Releases the MapView together with the fragment's view; mapView must not be used after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }
}
