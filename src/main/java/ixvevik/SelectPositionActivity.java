/*
 * Lets the user pick a place on a map and hands it back to the caller as a LocationEntity.
 * onCreate binds views, then initData builds the map handle, geocoder, POI search and two list
 * adapters, then initListener wires clicks and starts a location fix. A map pan, a fix, a
 * search-list tap or a city choice can each lead to a reverse geocode. Its result fills the
 * nearby-place list and the province, city, district, street and address fields that later steps
 * read. Typing runs a city-wide keyword search shown in a second list, and picking from either
 * list leads to returnLocationEntity.
 */
package ixvevik;

import adapter.SelectPositionAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.LocationEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import nativ.NavigateManager;

import utils.Constants;
import utils.KeyBoardUtil;
import utils.MapLocationManager;
import utils.OnGetLocationListener;
import utils.ToastUtils;

public class SelectPositionActivity extends Activity implements OnGetGeoCoderResultListener, View.OnClickListener {
    @Bind(R.id.tv_select_city)
    TextView tvSelectCity;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.rl_top_view)
    RelativeLayout rlTopView;
    @Bind(R.id.mapView)
    MapView mapView;
    @Bind(R.id.iv_my_position)
    ImageView ivMyPosition;
    @Bind(R.id.rlMap)
    RelativeLayout rlMap;
    @Bind(R.id.img_line)
    ImageView imgLine;
    @Bind(R.id.lv_map)
    ListView lvMap;
    @Bind(R.id.rlItemShow)
    RelativeLayout rlItemShow;
    @Bind(R.id.lv_search)
    ListView lvSearch;
    /**
     * True while the search box holds text. It routes POI results to lvSearch instead of lvMap,
     * and makes the cancel button clear the search rather than close the screen. Finishing a map
     * pan resets it.
     */
    private boolean isEtSearch = false;
    /**
     * Set when a search-list item is tapped, so the next reverse-geocode result returns currentPoi
     * once the address fields have been refreshed for it.
     */
    private boolean isSearch = false;
    private BaiduMap baiduMap;
    private GeoCoder geoCoder;
    private PoiSearch poiSearch;
    private MapLocationManager locationManager;
    private String TAG = getClass().getSimpleName();

    /**
     * Last device fix. It stays null until the first fix succeeds, and the my-position button
     * checks for that.
     */
    private LatLng latLng;

    private SelectPositionAdapter mapAdapter, searchAdapter;
    public final static int REQUEST_CODE = 4369;
    /**
     * Address parts from the latest reverse geocode or city choice. city also scopes keyword
     * searches and fills in a POI's missing city on return.
     */
    private String province, city, district, street, address;
    private PoiInfo currentPoi;
    /**
     * Last place passed to returnLocationEntity.
     */
    PoiInfo poiInfo = null;

    LatLng tempLatLng;
    boolean isClick = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        ButterKnife.bind(this);
        // Order matters: initData reads the bound mapView, and initView sets the adapters that
        // initData creates.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        baiduMap = mapView.getMap();
        geoCoder = GeoCoder.newInstance();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListenerImpl());
        geoCoder.setOnGetGeoCodeResultListener(this);
        mapAdapter = new SelectPositionAdapter(this);
        searchAdapter = new SelectPositionAdapter(this);
    }

    /**
     * Centres the map on the point and requests a reverse geocode of it. The answer arrives later
     * in onGetReverseGeoCodeResult, not here.
     */
    private void locateMyLocation(final LatLng latLng) {
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                .target(latLng).build());
        baiduMap.animateMapStatus(mapStatusUpdate);
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    private void initView() {
        // The search list stays hidden until a typed search returns places.
        lvSearch.setVisibility(View.GONE);
        //显示我的位置
        baiduMap.setMyLocationEnabled(true);
        lvMap.setAdapter(mapAdapter);
        lvSearch.setAdapter(searchAdapter);
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        //移除百度地图图标
        mapView.removeViewAt(1);
        //移除比例尺控件
        mapView.showScaleControl(false);
        //移除缩放控件
        mapView.showZoomControls(false);
        //设置地图缩放级别
        MapStatusUpdate zoomUpdate = MapStatusUpdateFactory.zoomBy(4f);
        // zoomBy is relative: it adds 4 levels to the current zoom rather than setting an absolute
        // level.
        baiduMap.animateMapStatus(zoomUpdate);
        //监听地图拖动事件
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // After each finished pan or zoom, search mode is dropped and the new centre is
                // reverse geocoded, so lvMap is refilled with places around it.
                KeyBoardUtil.hideKeyboard(SelectPositionActivity.this);
                isEtSearch = false;
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                lvMap.setAdapter(mapAdapter);
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }
        });
    }

    private void initListener() {
        tvCancel.setOnClickListener(this);
        tvSelectCity.setOnClickListener(this);
        ivMyPosition.setOnClickListener(this);
        lvMap.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PoiInfo poi = (PoiInfo) parent.getItemAtPosition(position);
                // Places in the map list already carry a location, so they are returned at once
                // without another geocode.
                returnLocationEntity(poi);
                Log.e(TAG, "onItemClick: " + poi.city + poi.address + poi.location.toString());
            }
        });
        //定位开始
        locationManager = new MapLocationManager(this);
        locationManager.startGetLocation();
        locationManager.setOnGetLocationListener(new OnGetLocationListener() {
            @Override
            public void onFailed() {

            }

            @Override
            public void onSucceed(BDLocation bdLocation) {
                if (bdLocation != null) {
                    latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    // Updates stop after the first non-null fix, so centring and the marker happen
                    // once. Later presses of the my-position button reuse latLng.
                    locationManager.stopGetLocation();
                    //地图上显示我的位置
                    locateMyLocation(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                    //在地图上添加我的位置标记
                    OverlayOptions options = createOverlayOptions("rescue_my_position", bdLocation.getLongitude(),
                            bdLocation.getLatitude(), R.mipmap.myplace);
                    // createOverlayOptions takes longitude before latitude, matching the argument
                    // order above.
                    baiduMap.addOverlay(options);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so whitespace-only input counts as empty and hides the
                // list. Each other change issues a new page-0 search in the current city.
                String content = s.toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    isEtSearch = true;
                    poiSearch.searchInCity((new PoiCitySearchOption())
                            .city(city)
                            .keyword(content)
                            .pageNum(0));
                } else {
                    isEtSearch = false;
                    lvSearch.setVisibility(View.GONE);
                }
            }
        });

        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A search result is not returned directly. Its location is reverse geocoded first
                // so province, district and address match it, and onGetReverseGeoCodeResult then
                // returns it.
                currentPoi = (PoiInfo) parent.getItemAtPosition(position);
                isSearch = true;
                Log.e(TAG, "onItemClick: " + currentPoi.address);
                Log.e(TAG, "onItemClick: " + currentPoi.name);
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentPoi.location));
            }
        });
        lvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtil.hideKeyboard(SelectPositionActivity.this);
                // Returns false so the list still gets the touch for scrolling and item clicks.
                return false;
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // While a search is active, cancel only leaves search mode. A press with no search
                // active closes the screen.
                if (isEtSearch) {
                    isEtSearch = false;
                    // Clearing the text also fires afterTextChanged with empty input, which sets
                    // the same flag and hides the list again.
                    etSearch.setText("");
                    KeyBoardUtil.hideKeyboard(SelectPositionActivity.this);
                    lvSearch.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.tv_select_city:
                NavigateManager.gotoSelectCityActivity(this);
                break;
            case R.id.iv_my_position:
                // Before the first fix there is no position to go to.
                if (latLng != null) locateMyLocation(latLng);
                break;
            default:
        }
    }

    private void searchPosition() {
        // With an empty city nothing is searched. The district, when present, is the keyword.
        // Results reach onGetPoiResult, and with an empty search box they recentre the map on the
        // first place.
        if (!TextUtils.isEmpty(city)) {
            PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
            poiCitySearchOption.city(city);
            if (!TextUtils.isEmpty(district)) {
                poiCitySearchOption.keyword(district);
            }
            poiCitySearchOption.pageNum(0);
            poiSearch.searchInCity(poiCitySearchOption);
        }

    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // A forward geocode result moves the map only when it carries a location.
        if (geoCodeResult.getLocation() != null) {
            locateMyLocation(geoCodeResult.getLocation());
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        // Results without a POI list are ignored entirely, so the address fields and the city
        // label keep their earlier values.
        if (reverseGeoCodeResult.getPoiList() != null) {
            mapAdapter.refreshData(reverseGeoCodeResult.getPoiList());
            province = reverseGeoCodeResult.getAddressDetail().province;
            city = reverseGeoCodeResult.getAddressDetail().city;
            district = reverseGeoCodeResult.getAddressDetail().district;
            street = reverseGeoCodeResult.getAddressDetail().street;
            address = reverseGeoCodeResult.getAddress();
            tvSelectCity.setText(city);
            // A pending search-list choice is returned only after the fields are refreshed, so its
            // entity carries this geocode's province, district and address.
            if (isSearch) {
                isSearch = false;
                returnLocationEntity(currentPoi);
            }
        }
    }

    private void returnLocationEntity(PoiInfo poi) {
        this.poiInfo = poi;
        // The POI's city comes first. When it is empty, the current city is written into the POI
        // object itself and then used.
        if (TextUtils.isEmpty(poi.city)) {
            poi.city = city;
        }
        Intent intent = new Intent();
        // Name and coordinates come from the POI, while province, district and address come from
        // the latest reverse geocode or city choice.
        LocationEntity location = new LocationEntity(province, poi.city, district, address, poi.name, poi.location.latitude, poi.location.longitude);
        intent.putExtra("location", location);
        // Result code 30 carries the entity under the key "location".
        setResult(30, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 7 with RESULT_OK is handled. The extra is split on single spaces into
        // province, city and district in that order, so "A B C" gives province A, city B and
        // district C. Fewer than three parts throws ArrayIndexOutOfBoundsException.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            String cityinfos = data.getStringExtra(Constants.KEY_ENTITY);
            province = cityinfos.split(" ")[0];
            city = cityinfos.split(" ")[1];
            district = cityinfos.split(" ")[2];
            tvSelectCity.setText(city);
            // The label shows the new city at once. searchPosition then moves the map to a place
            // in it.
            searchPosition();
        }
    }

    /**
     * sx is longitude and sy is latitude, so LatLng is built as (sy, sx). The index string travels
     * with the draggable marker in its extra Bundle under a fixed key.
     */
    protected final OverlayOptions createOverlayOptions(String index, double sx, double sy, int image) {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("keyx_index", index);
        OverlayOptions options;
        options = new MarkerOptions()
                .position(new LatLng(sy, sx))
                .icon(getMarkerIcon(image))// 设置覆盖物图片
                .draggable(true)//设置Marker覆盖物是否可拖拽
                .extraInfo(extraInfo);
        return options;
    }

    public BitmapDescriptor getMarkerIcon(int resId) {
        return BitmapDescriptorFactory.fromResource(resId);
    }

    /**
     * 百度地图定位我的位置
     */
    protected void locateMyPosition(LatLng myPosition) {
        // Moves only the map centre and keeps the zoom. It skips the move while baiduMap is null,
        // and any exception from building or applying the update is swallowed.
        try {
            MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(myPosition);
            if (baiduMap != null) {
                baiduMap.animateMapStatus(update);
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        // The MapView is resumed and paused along with the activity. Page tracking brackets the
        // visible period under a fixed page name.
        mapView.onResume();
        MobclickAgent.onPageStart("SelectPositionActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        MobclickAgent.onPageEnd("SelectPositionActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates stop and my-location display turns off before the MapView is destroyed.
        locationManager.stopGetLocation();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Receives POI search results from both the typed search and the city choice.
     */
    class OnGetPoiSearchResultListenerImpl implements OnGetPoiSearchResultListener {
        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            // A null or not-found detail result shows the not-found toast.
            if (poiDetailResult == null || SearchResult.ERRORNO.RESULT_NOT_FOUND == poiDetailResult.error) {
                ToastUtils.showToast(SelectPositionActivity.this, "未查询到结果");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
        }

        @Override
        public void onGetPoiResult(PoiResult pois) {
            // Null results, not-found errors and empty lists all show the same toast and leave
            // both lists unchanged.
            if (pois == null || SearchResult.ERRORNO.RESULT_NOT_FOUND == pois.error || pois.getAllPoi() == null || pois.getAllPoi().size() == 0) {
                ToastUtils.showToast(SelectPositionActivity.this, "未查询到结果");
            } else {
                // Typed searches fill and show lvSearch. Otherwise the results refill lvMap, and
                // the first place becomes the map centre and is reverse geocoded.
                if (isEtSearch) {
                    lvSearch.setVisibility(View.VISIBLE);
                    searchAdapter.refreshData(pois.getAllPoi());
                } else {
                    mapAdapter.refreshData(pois.getAllPoi());
                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                            .target(pois.getAllPoi().get(0).location).build());
                    baiduMap.animateMapStatus(mapStatusUpdate);
                    locateMyLocation(pois.getAllPoi().get(0).location);

                }
            }

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    }


}
