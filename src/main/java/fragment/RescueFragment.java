/*
 * Shows a company's drivers as markers on a Baidu map and keeps them moving as live updates arrive
 * over EventBus. initView inflates and binds the layout. initData then opens the preference files
 * and starts the map and location services. A full "dispatch_map" payload rebuilds every marker in
 * setCovering. "dispatch_map_driver" payloads glide existing markers to new points on a worker
 * thread that posts each frame to the handler, and "driver_online" payloads move them straight to
 * the new point. Markers, driver data and the stored "address" and "has" flags are shared across
 * these paths, and together they decide which tip banner is shown. switchLogorOff swaps the whole
 * screen between a join prompt when no token exists and the map.
 */
package fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.AddDriverActivity;
import ixvevik.CompanyInfoActivity;
import ixvevik.HomeActivity;
import ixvevik.RegisterActivity;

import bean.AddAddressBean;
import bean.CompnayCountBean;
import bean.DispatchMapDriverBean;
import bean.DriverData;
import bean.EventEntity;
import bean.RescutListBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import myview.MyZoom;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.DisplayUtil;
import utils.DriverCountShared;
import utils.DriverUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.MapLocationManager;
import utils.MapUtil;
import utils.OnGetLocationListener;
import utils.SocketClient;
import utils.TokenUtil;

public class RescueFragment extends BaseFragment implements View.OnClickListener, OnGetGeoCoderResultListener, HttpCallBack {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * The fields from here to realZeroDriver are assigned by ButterKnife.bind in initView and set
     * to null by unbind in onDestroyView. Code that can run after the view is destroyed must check
     * for null before using them.
     */
    @Bind(R.id.bmapView)
    MapView mMapView;
    @Bind(R.id.changtrack)
    ImageView changeTrack;
    @Bind(R.id.changstar)
    ImageView changeStar;
    @Bind(R.id.zoomc)
    MyZoom zoomc;
    @Bind(R.id.iv)
    ImageView iv;
    @Bind(R.id.iv_refresh)
    ImageView ivRefresh;
    @Bind(R.id.real_refresh)
    RelativeLayout realRefresh;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    /**
     * Tip banner whose text lives in tvTips. While it is visible, linearType gets a 115dp top
     * margin; while it is hidden, the margin is 75dp. Every place that toggles the banner resets
     * that margin.
     */
    @Bind(R.id.real_no_driver)
    RelativeLayout realNoDriver;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.linear_type)
    LinearLayout linearType;
    @Bind(R.id.real_add)
    RelativeLayout realAdd;
    /**
     * Overlay shown when the stored driver count is 0. It goes with detaching the refresh,
     * satellite and traffic listeners until an "add_car" event restores them.
     */
    @Bind(R.id.real_zero_driver)
    RelativeLayout realZeroDriver;

    /**
     * Created lazily in getAddressInfo, which always runs before the request whose reply onSuccess
     * parses with it.
     */
    private Gson gson;
    /**
     * Created lazily in getAddressInfo, which points its callback back at this fragment.
     */
    private HttpUtil httpUtil;
    private SharedPreferences.Editor editor;
    /**
     * The "location" preference file; each location fix stores the current city under "city".
     */
    private SharedPreferences preferences;
    //是否添加网点，0未添加，1添加

    private SharedPreferences addressSp;
    private SharedPreferences.Editor addressEt;
    /**
     * The "has_driver" file holds a boolean under "has". It is set to true when a dispatch map or
     * driver update contains a driver, and false when the full list is empty; false selects the
     * driver-login tip.
     */
    private SharedPreferences driverSp;
    private SharedPreferences.Editor driverEt;
    ImageView img_joinus;
    private InfoWindow infoWindow;
    /**
     * Root view returned from initView. switchLogorOff replaces its only child with joinusView or
     * contentView.
     */
    ViewGroup layoutView;
    ViewGroup joinusView;
    ViewGroup contentView;
    private ExecutorService pool;
    /**
     * A single popup view reused for every info window; driverPosition refills its name, status
     * and dial button before each display.
     */
    View popoDriver;
    /**
     * Formats speed with exactly one decimal, e.g. 7 gives "7.0" and 42.06 gives "42.1".
     */
    private DecimalFormat df;
    /**
     * Icon placed beside the speed text; its bounds are set once in initLayout.
     */
    private Drawable img_off;

    TextView company_count;
    /**
     * Bundle key under which each driver marker keeps its DriverData; showLocation reads it back
     * to fill the popup.
     */
    private String driverMarkerData = "driverData";
    private GeoCoder geoCoder;
    //百度地图控制器
    private BaiduMap mMap;
    //地图标注图标
    private BitmapDescriptor greyBitmap;
    /**
     * Marker icons chosen by user_status: grey for "2", orange for any other value.
     */
    private BitmapDescriptor orangeBitmap;
    //语音播报资源
    private MediaPlayer player;
    /**
     * Length of one animation step in degrees, drawn every TIME_INTERVAL ms. With slope 1 the
     * latitude advances about 0.0000141 per frame, so a 0.001° latitude move takes about 71
     * frames, roughly 3.5 s.
     */
    private final static double DISTANCE = 0.00002;
    private final static int TIME_INTERVAL = 50;
    private final static int MSG_COMPANY_COUNT = 0x0;
    /**
     * Number of replays after the first play of the new-order clip, so one "new_order" event is
     * heard at most three times.
     */
    private final static int maxCount = 2;

    //定位经纬度
    private LatLng currentLatLng;
    //一开始网咯兜没兜兵法获取司机地砖告诉展示不出来，第一次打开的时候请求的网络
    private boolean zero = false;
    /**
     * Lets only the first finished map-status change fire requestForRescueData; "login" clears it
     * so the request is not repeated.
     */
    private boolean isFirstOpen = true;
    //文本是否已经读完次数，次数必须2次之内
    private int count;
    //changeTrack 是否是按下状态
    private boolean isChangeTrack = false;
    //changeStar 是否是按下状态
    private boolean isChangeStar = true;
    private HashMap<String, Marker> oMarkers = new HashMap<>();
    /**
     * Driver markers keyed by user_id; DriverUtil.addDriverCovering inserts new entries and the
     * update paths look markers up here. An empty map makes the locate button and setCovering
     * re-center on currentLatLng instead of fitting markers.
     */
    private HashMap<String, Marker> dMarkers = new HashMap<>();
    /**
     * Latest DriverData per user_id, replaced on every update for that driver.
     */
    private HashMap<String, DriverData> drivers = new HashMap<>();
    private HashMap<String, Float> rotates = new HashMap<>();

    /**
     * True while the driver popup is open; moveLooper1 and driverLine redraw the popup only while
     * it is set.
     */
    private boolean isPop = false;
    /**
     * Last marker the user tapped. driverPosition always anchors the popup at this marker's
     * position.
     */
    private Marker selectedMarker;
    /**
     * Makes only the first location fix trigger a city geocode.
     */
    private boolean isFirstLoc = true;
    private MapLocationManager locationManager;

    /**
     * A no-argument Handler runs its work on the looper of the thread that creates the fragment.
     * moveLooper1 posts marker moves here from its worker thread, and getCompanyCountFromServer
     * sends the company count through msg.obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_COMPANY_COUNT) {
                String count = (String) msg.obj;
                company_count.setText(count);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initID() {

    }

    @Override
    public String getData(int page) {
        return null;
    }

    @Override
    public View initView() {

        layoutView = (ViewGroup) View.inflate(mContext, R.layout.rescut_fragment, null);
        ButterKnife.bind(this, layoutView);
        initLayout();
        return layoutView;
    }


    /**
     * Wires the header, map buttons and banner clicks, and inflates the join and popup views that
     * switchLogorOff and driverPosition swap in later.
     */
    public void initLayout() {

        contentView = (ViewGroup) layoutView.findViewById(R.id.rescut_container);
        tvBack.setVisibility(View.VISIBLE);
        tvBack.setOnClickListener(this);
        tvTitle.setText("车辆监控");
        linearHeadRight.setVisibility(View.GONE);
        joinusView = (ViewGroup) View.inflate(mContext, R.layout.joinus, null);
        company_count = (TextView) joinusView.findViewById(R.id.company_count);
        img_joinus = (ImageView) joinusView.findViewById(R.id.img_join);
        img_joinus.setOnClickListener(this);
        popoDriver = View.inflate(mContext, R.layout.rescut_pop_driver, null);
        body_tel = (ImageView) popoDriver.findViewById(R.id.body_tel);
        body_name = (TextView) popoDriver.findViewById(R.id.body_name);
        // The popup's tv_speed view is kept as body_addr; driverPosition writes either the speed
        // or a status text into it.
        body_addr = (TextView) popoDriver.findViewById(R.id.tv_speed);
        changeTrack.setOnClickListener(this);
        changeStar.setOnClickListener(this);
        iv.setOnClickListener(this);
        realRefresh.setOnClickListener(this);
        realAdd.setOnClickListener(this);
        // Descriptors are built once and shared by every marker through setIcon.
        greyBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_driver_grey);
        orangeBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_driver_orange);
        img_off = getResources().getDrawable(R.mipmap.speed);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // fixed here at the icon's minimum size.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());

        //播放语音
        player = MediaPlayer.create(getActivity(), R.raw.new_oerder);

        // Replays the new-order clip while count is below maxCount (2). count is incremented here
        // and reset when a new order starts the clip.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (count < maxCount) {
                    count++;
                    player.start();
                }
            }
        });
    }

    @Override
    public void initData() {

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        df = new DecimalFormat("######0.0");
        pool = Executors.newCachedThreadPool();
        // Mode 0 is the same as Context.MODE_PRIVATE, which the other two files use by name.
        preferences = getActivity().getSharedPreferences("location", 0);
        editor = preferences.edit();

        addressSp = getActivity().getSharedPreferences("has_address", Context.MODE_PRIVATE);
        addressEt = addressSp.edit();

        driverSp = getActivity().getSharedPreferences("has_driver", Context.MODE_PRIVATE);
        driverEt = driverSp.edit();
        initMap();


    }

    /**
     * mMapView must already be bound. The marker listener remembers the tapped marker and opens
     * its popup, and a tap on empty map closes it.
     */
    public void initMap() {

        mMap = mMapView.getMap();
        zoomc.setMapView(mMapView);
        mMap.setMyLocationEnabled(true);

        mMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                Log.e(TAG, "onMarkerClick: ");
                selectedMarker = marker;
                showLocation(marker);
                isPop = true;
                return false;
            }
        });

        mMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {

                // Clearing isPop stops pending marker moves from reopening the popup.
                mMap.hideInfoWindow();
                isPop = false;
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        mMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // The first finished status change, normally the map's initial layout, triggers the
            // first data load.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

                if (isFirstOpen) {

                    requestForRescueData();
                    isFirstOpen = false;
                }

            }
        });

        // The built-in zoom buttons are hidden because zoomc is attached to the same map view.
        mMapView.showZoomControls(false);
        initLocationManager();
    }

    /**
     * The geocoder reports to onGetGeoCodeResult. On the first fix it geocodes province plus city,
     * so the map first centers on the city rather than on the exact fix.
     */
    private void initLocationManager() {

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        locationManager = new MapLocationManager(getActivity());
        locationManager.startGetLocation();
        locationManager.setOnGetLocationListener(new OnGetLocationListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSucceed(BDLocation location) {

                if (isFirstLoc) {

                    isFirstLoc = false;
                    try {
                        GeoCodeOption geoCodeOption = new GeoCodeOption();
                        String city = location.getCity();
                        // Province and city are joined with no separator, and the city alone is
                        // also passed as the search scope. A missing value becomes the text
                        // "null", and the catch drops any failure.
                        String address = location.getProvince() + location.getCity();
                        geoCodeOption.address(address).city(city);
                        geoCoder.geocode(geoCodeOption);
                    } catch (Exception e) {

                    }

                }
                // The city is saved on every fix, not only the first.
                editor.putString("city", location.getCity());
                editor.commit();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();

        if (!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
            Log.e("rescue", "onResume driverCount" + DriverCountShared.getDriverCount(mContext));
            if (DriverCountShared.getDriverCount(mContext) == 0) {

                realZeroDriver.setVisibility(View.VISIBLE);
                realNoDriver.setVisibility(View.GONE);
                realRefresh.setOnClickListener(null);
                changeStar.setOnClickListener(null);
                changeTrack.setOnClickListener(null);
                zoomc.setClickable(false);
                zero = true;
            } else {
                if (addressSp.getInt("address", 0) == 0) {
                    realNoDriver.setVisibility(View.VISIBLE);
                    tvTips.setText("补充公司位置，会提高公司的接单率");
                    ivClose.setOnClickListener(this);
                    realNoDriver.setOnClickListener(this);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                    params.setMargins(0, DisplayUtil.dip2px(mContext, 115F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                    linearType.setLayoutParams(params);
                    Log.e(TAG, "onResume: address == 0");
                } else {
                    Log.e(TAG, "onResume: has driver false");
                    if (!driverSp.getBoolean("has", false)) {
                        realNoDriver.setVisibility(View.VISIBLE);
                        tvTips.setText("司机登录司机端APP，即可监控司机位置");
                        ivClose.setOnClickListener(this);
                        realNoDriver.setOnClickListener(this);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                        params.setMargins(0, DisplayUtil.dip2px(mContext, 115F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                        linearType.setLayoutParams(params);
                    } else {
                        realNoDriver.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                        params.setMargins(0, DisplayUtil.dip2px(mContext, 75F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                        linearType.setLayoutParams(params);
                    }
                }
                // The map view is resumed only in the non-zero branch; the zero case relies on
                // switchLogorOff resuming it.
                mMapView.onResume();

            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationManager.stopGetLocation();
        pool.shutdown();
        EventBus.getDefault().unregister(this);
        geoCoder.destroy();
        player.release();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
            case R.id.iv:
                if (dMarkers.isEmpty()) {
                    if (currentLatLng != null) {
                        locateMyPosition(currentLatLng);
                    }
                } else {
                    setZoom();
                }
                break;
            case R.id.iv_close:
                realNoDriver.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                params.setMargins(0, DisplayUtil.dip2px(mContext, 75F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                linearType.setLayoutParams(params);
                break;
            case R.id.tv_back:
                getActivity().finish();
                break;

            case R.id.real_add:
                Intent intent = new Intent(mContext, AddDriverActivity.class);
                intent.putExtra("flag", "my");
                mContext.startActivity(intent);
                break;
            case R.id.img_join:
                Intent in = new Intent(mContext, RegisterActivity.class);
                in.putExtra("flag", "register");
                startActivity(in);
                break;
            case R.id.real_no_driver:
                // Only the address tip leads somewhere; clicking the banner while it shows the
                // driver-login tip does nothing.
                if (addressSp.getInt("address", 0) == 0) {
                    Intent intent1 = new Intent(getActivity(), CompanyInfoActivity.class);
                    intent1.putExtra("flag", "address");
                    startActivity(intent1);
                }

                break;

            case R.id.changstar:

                // Flips the toggle; the satellite state starts as true and the traffic state as
                // false.
                isChangeStar = isChangeStar ? false : true;
                MapUtil.changeStar(mMap, changeStar, isChangeStar);
                break;
            case R.id.changtrack:

                isChangeTrack = isChangeTrack ? false : true;
                MapUtil.changeTrack(mMap, changeTrack, isChangeTrack);
                break;
            case R.id.real_refresh:
                // The socket client is a static shared with HomeActivity and is created on demand
                // if that activity has not done so.
                if (HomeActivity.socketClient == null) {
                    HomeActivity.socketClient = SocketClient.getInstance(getActivity());
                }
                HomeActivity.socketClient.getDispatchMap();
                ObjectAnimator animator = ObjectAnimator.ofFloat(ivRefresh, "rotation", 0F, 360F);
                animator.setDuration(500);
                // Two repeats give three full turns of 500 ms, so the icon spins for 1.5 s whether
                // or not data arrives.
                animator.setRepeatCount(2);
                animator.setInterpolator(new LinearInterpolator());
                animator.start();
                break;
            default:
                break;
        }

    }

    /**
     * Builds bounds covering every driver marker and moves the camera to them. Both callers check
     * dMarkers is non-empty first, so the builder always has at least one point.
     */
    private void setZoom() {
        Log.e(TAG, "setZoom: ");

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        Iterator<Map.Entry<String, Marker>> iter = dMarkers.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, Marker> entry = iter.next();
            Marker marker = entry.getValue();
            final LatLng latLng = marker.getPosition();
            builder.include(latLng);
            Log.e(TAG, "setZoom: add");
        }
        LatLngBounds latLngBounds = builder.build();
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latLngBounds);
        mMap.setMapStatus(u);
    }

    ImageView body_tel;
    TextView body_name;
    TextView body_addr;

    @Override
    public void onFailure(int request, String msg) {

    }

    @Override
    public void onSuccess(int request, String responseInfo) {

        Log.e(TAG, "onSuccess: " + responseInfo + "  request:" + request);
        switch (request) {
            case 1:
                AddAddressBean addressBean = gson.fromJson(responseInfo, AddAddressBean.class);
                if (addressBean.status == 1 && addressBean.data != null) {
                    addressEt.putInt("address", addressBean.data.is_address);
                    addressEt.commit();
                    if (DriverCountShared.getDriverCount(mContext) != 0 && realNoDriver != null) {
                        if (addressBean.data.is_address == 0) {
                            realNoDriver.setVisibility(View.VISIBLE);
                            tvTips.setText("补充公司位置，会提高公司的接单率");
                            ivClose.setOnClickListener(this);
                            realNoDriver.setOnClickListener(this);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                            params.setMargins(0, DisplayUtil.dip2px(mContext, 115F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                            linearType.setLayoutParams(params);
                            Log.e(TAG, "onSuccess: is_address == 0");
                        } else {
                            if (!driverSp.getBoolean("has", false)) {
                                realNoDriver.setVisibility(View.VISIBLE);
                                tvTips.setText("司机登录司机端APP，即可监控司机位置");
                                ivClose.setOnClickListener(this);
                                realNoDriver.setOnClickListener(this);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                                params.setMargins(0, DisplayUtil.dip2px(mContext, 115F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                                linearType.setLayoutParams(params);
                            } else {
                                realNoDriver.setVisibility(View.GONE);
                                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                                params.setMargins(0, DisplayUtil.dip2px(mContext, 75F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                                linearType.setLayoutParams(params);
                            }
                        }
                    }
                    // Only the home screen shows the badge; RescueMapActivity hosts this fragment too.
                    if (addressBean.data.my_num > 0 && getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).setCount(addressBean.data.my_num);
                    }
                }
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread because of its name. "login" and "exit" wipe
     * all markers and reload, and "login" also clears isFirstOpen so the first map-status change
     * does not reload a second time. The address-related events refetch address info.
     */
    public void onEventMainThread(EventEntity entity) {

        Log.e(TAG, "onEventMainThread: entity.getObj()=" + entity.getObj() + ",entity.getType()" + entity.getType());
        switch (entity.getType()) {
            case "login":
                mMap.clear();
                oMarkers.clear();
                dMarkers.clear();
                drivers.clear();
                rotates.clear();
                isFirstOpen = false;
                requestForRescueData();
                break;
            case "exit":
                mMap.clear();
                oMarkers.clear();
                dMarkers.clear();
                drivers.clear();
                rotates.clear();
                requestForRescueData();
                break;

            case "add_car":
                // zero was set when onResume found no drivers; the first car added restores the
                // listeners that were detached then.
                if (zero) {
                    realZeroDriver.setVisibility(View.GONE);
                    realRefresh.setOnClickListener(this);
                    changeStar.setOnClickListener(this);
                    changeTrack.setOnClickListener(this);
                    zoomc.setClickable(true);
                }

                requestForRescueData();
                break;
            case "delect_driver":
                getAddressInfo();
                break;

            case "old_user_add_address":
                getAddressInfo();
                break;

            case "company_fail":
                getAddressInfo();
                break;
            case "dispatch_map":
                setCovering((String) entity.getObj());
                break;
            case "dispatch_map_driver":
                refreshDriver((String) entity.getObj());
                break;
            case "driver_online":
                driverLine((String) entity.getObj());
                break;
            case "new_order":
                // A clip already playing is left alone. Otherwise count restarts at 0, so the clip
                // plays once and then replays while count is 0 and 1, three plays in all.
                if (!player.isPlaying()) {
                    count = 0;
                    player.start();
                }
                break;
        }

    }

    // 地图覆盖物
    public void setCovering(final String json) {
        // Rebuilds the map from a full driver list. All markers and driver records are cleared
        // first, so drivers absent from the payload disappear. A status of "0" returns right after
        // the wipe, with no re-centering.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "run: " + json);
                mMap.clear();
                oMarkers.clear();
                dMarkers.clear();
                drivers.clear();
                rotates.clear();
                RescutListBean bean = JsonUtil.json2Bean(json, RescutListBean.class);
                if (bean.status.equals("0")) {
                    return;
                } else if (bean.status.equals("1") && bean.data.driver_data != null) {
                    ArrayList<DriverData> driverList = bean.data.driver_data;
                    int driverLen = driverList.size();
                    Log.e(TAG, "run: " + driverLen);
                    //目前在线0个司机，显示的数据应该是补充司机，回调页面重新显示
                    if (driverLen == 0) {

                        // An empty list marks "has" false, which later selects the driver-login
                        // tip in onResume and onSuccess.
                        driverEt.putBoolean("has", false);
                        driverEt.commit();

                        // Shows the banner only for a company that has drivers and a saved
                        // address. The driver-login tip is set as its text.
                        if (DriverCountShared.getDriverCount(mContext) != 0 && addressSp.getInt("address", 0) == 1) {
                            realNoDriver.setVisibility(View.VISIBLE);
                            tvTips.setText("司机登录司机端APP，即可监控司机位置");
                            ivClose.setOnClickListener(RescueFragment.this);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                            params.setMargins(0, DisplayUtil.dip2px(mContext, 115F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                            linearType.setLayoutParams(params);
                        }
                    } else {

                        driverEt.putBoolean("has", true);
                        driverEt.commit();
                        Log.e(TAG, "run: has driver");
                        // Hides the banner only when it currently shows the driver-login tip, so a
                        // visible address tip stays.
                        if (tvTips.getText().equals("司机登录司机端APP，即可监控司机位置") && realNoDriver.getVisibility() == View.VISIBLE) {
                            realNoDriver.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                            params.setMargins(0, DisplayUtil.dip2px(mContext, 75F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                            linearType.setLayoutParams(params);
                        }
                    }
                    for (int i = 0; i < driverLen; i++) {
                        DriverData data = driverList.get(i);
                        String driverId = data.user_id;
                        // A repeated user_id in one payload is added once, and drivers with an
                        // empty point_str get no marker or record.
                        if (!dMarkers.containsKey(driverId) && !TextUtils.isEmpty(data.point_str)) {

                            drivers.put(driverId, data);
                            DriverUtil.addDriverCovering(data, mMap, dMarkers);
                        }

                    }
                }

                Log.e(TAG, "run: dMarkers:" + dMarkers.isEmpty());
                if (dMarkers.isEmpty()) {
                    if (currentLatLng != null) {
                        locateMyPosition(currentLatLng);
                    }
                } else {
                    setZoom();
                }
            }
        });
    }

    public void refreshDriver(final String json) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty payload is ignored before parsing.
                if (TextUtils.isEmpty(json))
                    return;
                DispatchMapDriverBean bean = JsonUtil.json2Bean(json, DispatchMapDriverBean.class);
                updateDriver(bean);

            }
        });
    }

    /**
     * Passes each driver in the payload to deleteDriverMarker, which moves a known marker or adds
     * a new one.
     */
    private void updateDriver(DispatchMapDriverBean bean) {
        List<DriverData> entityDriver = bean.data;
        if (entityDriver != null) {
            int size = entityDriver.size();
            for (int i = 0; i < size; i++) {
                final DriverData entity = entityDriver.get(i);
                String drverID = entity.user_id;
                deleteDriverMarker(drverID, entity);
            }
        }
    }

    //找到要处理的
    private void deleteDriverMarker(String drverId, final DriverData entity) {
        // At most one key equals drverId, so the loop stops after updating that driver. The marker
        // glides from its current position to the new point, and its bundle is replaced so the
        // popup shows the new data.
        for (String id : dMarkers.keySet()) {
            final Marker marker = dMarkers.get(id);
            if (drverId.equals(id) && marker != null) {
                final LatLng startLatLng = marker.getPosition();
                if ("2".equals(entity.user_status)) {
                    marker.setIcon(greyBitmap);
                } else {
                    marker.setIcon(orangeBitmap);
                }
                drivers.put(drverId, entity);
                // point_str is "longitude,latitude", so index 1 is the latitude. For example,
                // "114.30,30.59" becomes LatLng(30.59, 114.30). Parsing through Float keeps only
                // about seven significant digits.
                final LatLng endLatLng = new LatLng(Float.parseFloat(entity.point_str.split(",")[1]), Float.parseFloat(entity.point_str.split(",")[0]));
                List<LatLng> latlngs = new ArrayList<>();
                latlngs.add(startLatLng);
                latlngs.add(endLatLng);
                moveLooper1(marker, latlngs);
                Bundle bundle = new Bundle();
                bundle.putSerializable(driverMarkerData, entity);
                marker.setExtraInfo(bundle);
                dMarkers.put(entity.user_id, marker);
                break;
            }
        }
        Log.e(TAG, "deleteDriverMarker: size :" + dMarkers.size());
        Log.e(TAG, "deleteDriverMarker: containskey : " + dMarkers.containsKey(drverId));
        // When the map had no markers, this driver becomes the first one, so "has" is set true and
        // any driver-login tip is hidden. With markers present, an unknown driver is only added.
        if (dMarkers.size() == 0) {
            if (!dMarkers.containsKey(drverId)) {
                drivers.put(drverId, entity);
                if (!TextUtils.isEmpty(entity.point_str)) {
                    DriverUtil.addDriverCovering(entity, mMap, dMarkers);
                }
                driverEt.putBoolean("has", true);
                driverEt.commit();
                if (tvTips.getText().equals("司机登录司机端APP，即可监控司机位置") && realNoDriver.getVisibility() == View.VISIBLE) {
                    realNoDriver.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) linearType.getLayoutParams();
                    params.setMargins(0, DisplayUtil.dip2px(mContext, 75F), DisplayUtil.dip2px(mContext, 10F), DisplayUtil.dip2px(mContext, 0F));
                    linearType.setLayoutParams(params);
                }
            }
        } else {
            if (!dMarkers.containsKey(drverId)) {

                drivers.put(drverId, entity);
                Log.e(TAG, "deleteDriverMarker: !contain");
                if (!TextUtils.isEmpty(entity.point_str)) {
                    DriverUtil.addDriverCovering(entity, mMap, dMarkers);
                }
            }
        }
    }


    /**
     * Starts a new thread per call and walks each segment in DISTANCE-long steps along latitude,
     * deriving longitude from the line through the two points. Each frame is posted to the handler
     * 50 ms apart. Going from (30.0, 114.0) to (30.0001, 114.0001) gives slope 1 and steps of
     * about 0.0000141, so about eight frames, roughly 400 ms, with the last frame landing within
     * one step before endPoint.
     */
    public void moveLooper1(final Marker mMoveMarker, final List<LatLng> latLngs) {

        new Thread() {
            @Override
            public void run() {

                for (int i = 0; i < latLngs.size() - 1; i++) {
                    LatLng startPoint = latLngs.get(i); //点1
                    final LatLng endPoint = latLngs.get(i + 1);//点2
                    mMoveMarker.setPosition(startPoint);

                    final double slope = getSlope(startPoint, endPoint);
                    final boolean isReverse = (startPoint.latitude > endPoint.latitude);
                    final double intercept = getInterception(slope, startPoint);
                    final double xMoveDistance = isReverse ? getXMoveDistance(slope) : -1.0 * getXMoveDistance(slope);
                    // Going north, isReverse is false and the step is negative, so j rises while j
                    // <= end latitude. Going south, j falls while j > end latitude. A zero slope,
                    // where both points have the same latitude, skips the loop entirely.
                    for (double j = startPoint.latitude; slope != 0 && !((j > endPoint.latitude) ^ isReverse); j = j - xMoveDistance) {
                        final LatLng latLng;
                        // A vertical segment, marked by Double.MAX_VALUE, keeps the start
                        // longitude, because the line equation cannot give one.
                        if (slope != Double.MAX_VALUE) {
                            latLng = new LatLng(j, (j - intercept) / slope);
                        } else {
                            latLng = new LatLng(j, startPoint.longitude);
                        }
                        Log.e("tag", "lat:" + latLng.latitude + "," + latLng.longitude);
                        final LatLng finalLatLng = latLng;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mMapView != null) {
                                    mMoveMarker.setPosition(finalLatLng);
                                }
                            }
                        });
                        try {
                            Thread.sleep(TIME_INTERVAL);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // With zero slope no frames were drawn, so the marker jumps straight to
                    // endPoint.
                    if (slope == 0) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mMapView != null) {
                                    mMoveMarker.setPosition(endPoint);
                                }
                            }
                        });
                    }
                    // After each segment an open popup is redrawn, so it tracks the moved marker's
                    // new data.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isPop) {
                                if (selectedMarker == mMoveMarker) {
                                    showLocation(mMoveMarker);
                                } else {
                                    showLocation(selectedMarker);
                                }
                            }
                        }
                    });
                }
            }
        }.start();

    }

    /**
     * Slope is latitude change per longitude change. Equal longitudes return Double.MAX_VALUE as a
     * vertical marker, which getXMoveDistance, moveLooper1 and getAngle all check for.
     */
    private double getSlope(LatLng fromPoint, LatLng toPoint) {

        if (toPoint.longitude == fromPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((toPoint.latitude - fromPoint.latitude) / (toPoint.longitude - fromPoint.longitude));
        return slope;

    }

    /**
     * The b in latitude = slope * longitude + b, taken at the given point. moveLooper1 uses it to
     * solve for longitude at each latitude step.
     */
    private double getInterception(double slope, LatLng point) {

        double interception = point.latitude - point.longitude * slope;
        return interception;
    }

    /**
     * The latitude part of a step of length DISTANCE along the line, |DISTANCE * slope| / sqrt(1 +
     * slope²). Slope 1 gives about 0.0000141, and a vertical line uses the full DISTANCE.
     */
    private double getXMoveDistance(double slope) {
        if (slope == Double.MAX_VALUE) {

            return DISTANCE;
        }
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }


    /**
     * Markers with no bundle, or no DriverData in it, open no popup.
     */
    public void showLocation(Marker marker) {
        Bundle bundle = marker.getExtraInfo();
        if (bundle != null) {
            Object driverData = bundle.get(driverMarkerData);
            if (driverData != null) {
                driverPosition((DriverData) driverData);
            }
        }
    }

    /**
     * A user_status of "2" shows a status text with no icon; any other value shows the speed with
     * one decimal. The dial button opens the dialer with mobile_num filled in and does not place a
     * call. The window is anchored at selectedMarker, not at the marker the data came from, with a
     * y offset of -30.
     */
    public void driverPosition(final DriverData driverData) {

        body_name.setText(driverData.true_name);
        if (driverData.user_status.equals("2")) {
            body_addr.setCompoundDrawables(null, null, null, null);
            body_addr.setText("未听单");
        } else {
            body_addr.setCompoundDrawables(img_off, null, null, null);
            body_addr.setText(df.format(driverData.speed) + "km/h");
        }
        body_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: ");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + driverData.mobile_num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        infoWindow = new InfoWindow(popoDriver, selectedMarker.getPosition(), -30);
        mMap.showInfoWindow(infoWindow);
    }

    /**
     * Moves markers straight to the new point with no animation and updates their icon and stored
     * data. Unlike deleteDriverMarker, it ignores drivers that have no marker.
     */
    public void driverLine(final String json) {

        Log.e("tag", "司机在线下线:" + json);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DispatchMapDriverBean bean = JsonUtil.json2Bean(json, DispatchMapDriverBean.class);

                List<DriverData> entityDriver = bean.data;
                if (entityDriver != null) {
                    int size = entityDriver.size();
                    for (int i = 0; i < size; i++) {
                        final DriverData entity = entityDriver.get(i);

                        String drverID = entity.user_id;
                        for (String id : dMarkers.keySet()) {
                            if (drverID.equals(id)) {
                                Marker marker = dMarkers.get(id);

                                drivers.put(drverID, entity);

                                Bundle bundle = new Bundle();
                                bundle.putSerializable(driverMarkerData, entity);
                                marker.setExtraInfo(bundle);

                                if ("2".equals(entity.user_status)) {
                                    marker.setIcon(greyBitmap);
                                } else {
                                    marker.setIcon(orangeBitmap);
                                }
                                // Uses the same "longitude,latitude" order as deleteDriverMarker.
                                marker.setPosition(new LatLng(Float.parseFloat(entity.point_str.split(",")[1]), Float.parseFloat(entity.point_str.split(",")[0])));

                                // The popup is refreshed after setPosition, while an update for
                                // an unselected marker redraws the selected driver's popup.
                                if (isPop) {
                                    if (selectedMarker == marker) {
                                        showLocation(marker);
                                    } else {
                                        showLocation(selectedMarker);
                                    }
                                }

                                dMarkers.put(entity.user_id, marker);


                            }
                        }
                    }
                }


            }
        });


    }


    /*
    * 请求救援地图
    * */
    private void requestForRescueData() {

        // The view swap happens first, so a logged-out user sees the join screen even though no
        // data is requested.
        switchLogorOff();
        if (CheckedIsLogin.isLogin(mContext)) {

            if (HomeActivity.socketClient == null) {
                HomeActivity.socketClient = SocketClient.getInstance(getActivity());
            }
            // The reply to getDispatchMap arrives later as a "dispatch_map" event handled by
            // setCovering.
            HomeActivity.socketClient.getDispatchMap();
            getAddressInfo();

        }

    }

    /**
     * Without a token, fetches the public company count and shows the join view. With one, shows
     * the map and resumes it, then shows the zero overlay if the stored driver count is 0. Does
     * nothing while the fragment has no context.
     */
    private void switchLogorOff() {

        if (mContext != null) {
            if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                getCompanyCountFromServer();
                layoutView.removeAllViews();
                layoutView.addView(joinusView);
            } else {
                Log.e(TAG, "switchLogorOff: " + DriverCountShared.getDriverCount(mContext));
                layoutView.removeAllViews();
                layoutView.addView(contentView);
                mMapView.onResume();

                if (DriverCountShared.getDriverCount(mContext) == 0) {
                    realZeroDriver.setVisibility(View.VISIBLE);
                    realNoDriver.setVisibility(View.GONE);
                    realRefresh.setOnClickListener(null);
                    changeStar.setOnClickListener(null);
                    changeTrack.setOnClickListener(null);
                    zoomc.setClickable(false);
                }

            }

        }

    }

    private void getCompanyCountFromServer() {

        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();    //请求参数
        // The secret sent is the lowercase MD5 of Security.url.
        params.addBodyParameter("secret", Security.MD5(Security.url).toLowerCase());

        http.send(HttpRequest.HttpMethod.POST, AllUrLl.Company_Num, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String response = responseInfo.result;
                if (response != null) {
                    CompnayCountBean bean = null;
                    try {
                        // A leading byte-order mark would stop the decrypted payload from parsing,
                        // so it is stripped first.
                        if (response.startsWith("\ufeff"))// BOM标记
                            response = response.substring(1).trim();
                        bean = JsonUtil.json2Bean(Security.decrypt(response), CompnayCountBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any failure in decrypting or parsing leaves bean null, and the count text
                    // keeps its old value.
                    if (bean != null) {
                        String count = bean.getData().getCompany_num();
                        Message msg = handler.obtainMessage(MSG_COMPANY_COUNT);
                        msg.obj = count;
                        // The count goes through the handler so the TextView is set on the
                        // handler's thread.
                        handler.sendMessage(msg);
                    }


                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * Sent only with a token; request code 1 is what onSuccess matches. The callback is set again
     * on each call because the HttpUtil instance is kept.
     */
    private void getAddressInfo() {
        if (!TextUtils.isEmpty(TokenUtil.getToken(getActivity()))) {

            if (httpUtil == null) {
                httpUtil = new HttpUtil(getActivity());
            }
            if (gson == null) {
                gson = new Gson();
            }
            httpUtil.setHttpCallBack(this);
            httpUtil.httpNoDialog(AllUrLl.IS_HAS_ADDRESS, 1, getAddressParams());
        }
    }

    /**
     * mMap is null until initMap runs, and then the call does nothing.
     */
    protected void locateMyPosition(LatLng latLng) {

        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
        if (mMap != null) {
            mMap.animateMapStatus(mapStatusUpdate);
        }

    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        try {
            currentLatLng = geoCodeResult.getLocation();
            if (dMarkers.isEmpty())
                locateMyPosition(currentLatLng);
            Log.e("tag", "geocode:" + geoCodeResult.getLocation() + " address:" + geoCodeResult.getAddress());
        } catch (Exception e) {
            Log.e("tag", "geo error");
        }
    }


    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

    }

    //设置地图缩放等级
    protected void setBaiduMapZoom(float zoomSize) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(zoomSize);
        mMap.setMapStatus(mapStatusUpdate);
        mMapView.showZoomControls(false);
    }

    //获取两点连线的角度
    private double getAngle(LatLng fromPoint, LatLng toPoint) {
        double slope = getSlope(fromPoint, toPoint);
        if (slope == Double.MAX_VALUE) {
            if (toPoint.latitude > fromPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }
        float deltAngle = 0;
        if ((toPoint.latitude - fromPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;

    }

    /**
     * A single user_token entry, as the address check request expects.
     */
    public Map<String, String> getAddressParams() {

        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_token", TokenUtil.getToken(getActivity()));
        return map;
    }
}
