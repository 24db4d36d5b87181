/*
 * A plus and minus zoom control for a Baidu map. setMapView must be called before any click, since
 * it supplies the BaiduMap, reads its zoom limits and registers a status listener. Each click
 * animates the map one level in or out, refreshes which buttons are enabled and reports the
 * clamped requested level to OnZoomListner. Map changes from gestures also refresh the buttons.
 */
package myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garvivel.BossAdroid.R;

/**
 * 一般日常的加减号
 * */
public class MyZoom extends LinearLayout implements View.OnClickListener {
    private Button inBtn;//放大按钮
    private Button outBtn;
    private OnZoomListner onZoomListner;
    private BaiduMap baiduMap;
    private MapStatus mapStatus;
    private float maxZoomLevel;
    private float minZoomLevel;
    private LatLng latLng;
    /**
     * Goes through the two-argument constructor, so init still inflates the buttons.
     */
    public MyZoom(Context context) {
        this(context, null);
    }

    public MyZoom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes -1 as defStyleAttr, then builds the buttons in init.
     */
    public MyZoom(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        init();
    }

    private void init() {
        // The layout is inflated with no parent, so it only shows once it is added as a child
        // below.
        View view = View.inflate(getContext(), R.layout.zoom, null);
        inBtn = (Button) view.findViewById(R.id.zoomin);
        outBtn = (Button) view.findViewById(R.id.zoomout);
        inBtn.setOnClickListener(this);
        outBtn.setOnClickListener(this);
//这里手动将控件添加到布局显示
        addView(view);

    }
    @Override
    public void onClick(View v) {
        mapStatus = baiduMap.getMapStatus();
        float targetZoom = mapStatus.zoom;
        switch (v.getId()) {
            case R.id.zoomin:
//                地图状态的更新
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom + 1));
                // targetZoom is capped at the map limit: with zoom 18.5 and maximum 19, targetZoom
                // is min(19.5, 19) = 19.
                targetZoom = Math.min(mapStatus.zoom + 1, maxZoomLevel);
                controlZoomShow();
                break;
            case R.id.zoomout:
//                mapStatus.zoom-1，这里设置缩小的变化
                baiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(mapStatus.zoom - 1));
                // Likewise floored at the minimum: zoom 3.5 with minimum 3 gives max(2.5, 3) = 3.
                targetZoom = Math.max(mapStatus.zoom - 1, minZoomLevel);
                controlZoomShow();

                break;
        }

        // The zoom listener receives the requested level, since the animated zoom is still running.
        mapStatus=baiduMap.getMapStatus();
        if (onZoomListner!=null){
            onZoomListner.getZoomStatus(targetZoom);
        }
    }

    /**
     * The zoom limits are read once here, and controlZoomShow compares against them.
     */
    public void setMapView(MapView mapView) {
         baiduMap = mapView.getMap();
//        地图拖动缩放等变化时监听控制放大缩小按钮
        baiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        maxZoomLevel = baiduMap.getMaxZoomLevel();
        minZoomLevel=baiduMap.getMinZoomLevel();
        controlZoomShow();
    }
/**
 * 通过这个设置的方法开启或屏蔽放大缩小按钮的点击监听
 *
 * */
    @Override
    public void setClickable(boolean bool){
        // Overrides View.setClickable to attach or detach the button click listeners instead of
        // changing this layout's own clickable flag.
        if (bool){
            inBtn.setOnClickListener(this);
            outBtn.setOnClickListener(this);
        }else {
            inBtn.setOnClickListener (null);
            outBtn.setOnClickListener (null);
        }
    }
    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

        }

        // Fires on every map change, including pans and pinches, so the buttons track zooms made
        // by gesture too.
        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
//            当控制后判断一下是否可用（现在的办法是disable）
            controlZoomShow();
        }
    };

    /**
     * 添加一个方法设置自定义LatLng的方法
     *
     * */
    public void setLang(LatLng latLng){
        this.latLng=latLng;
    }

    /**
     * 到了最大/最小值后去掉按钮功能
     */
    private void controlZoomShow() {
        // The >= and <= checks disable a button at or beyond its limit; at the maximum level only
        // zoom-out stays enabled.
        float zoomLable = baiduMap.getMapStatus().zoom;
        if (zoomLable >= maxZoomLevel) {
            inBtn.setEnabled(false);
        } else {
            inBtn.setEnabled(true);
        }
        if (zoomLable <= minZoomLevel) {
            outBtn.setEnabled(false);
        } else {
            outBtn.setEnabled(true);
        }
    }

    public void setOnZoomListner(OnZoomListner onZoomListner) {
        this.onZoomListner = onZoomListner;
    }

    /**
     * getZoomStatus receives the level a button requested, clamped to the map's limits.
     */
    public interface OnZoomListner {
        public void getZoomStatus(float zoomLable);
    }
}
