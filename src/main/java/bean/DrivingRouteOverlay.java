/*
 * Turns a DrivingRouteLine into overlay options for OverlayManager. setData stores the route, and
 * setR and setWidth style the line. getOverlayOptions joins every step's way points into one
 * polyline and adds start and end markers when a subclass supplies icons. Settings apply the next
 * time getOverlayOptions runs. The click handlers claim only the markers and polylines held in the
 * inherited overlays list.
 */
package bean;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：起点、终点标记和一条经过每一步的折线。
 * Subclasses give the start and end icons; without an icon that marker is left out.
 */
public class DrivingRouteOverlay extends OverlayManager {

    private DrivingRouteLine mRouteLine = null;
    /**
     * Default colour is blue with alpha 178 of 255, roughly 70% opaque.
     */
    private int color = Color.argb(178, 0, 78, 255);
    private int width = 10;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    /**
     * 设置路线数据
     */
    public void setData(DrivingRouteLine line) {
        this.mRouteLine = line;
    }

    /**
     * 路线颜色，argb
     */
    public void setR(int a, int r, int g, int b) {
        this.color = Color.argb(a, r, g, b);
    }

    /**
     * 路线宽度，像素
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 起点图标，默认没有
     */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /**
     * 终点图标，默认没有
     */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    @Override
    public List<OverlayOptions> getOverlayOptions() {
        // With no route set this returns null rather than an empty list, so the caller has to
        // handle null.
        if (mRouteLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        for (DrivingRouteLine.DrivingStep step : mRouteLine.getAllStep()) {
            List<LatLng> wayPoints = step.getWayPoints();
            // A step without way points is skipped, so addAll never receives null.
            if (wayPoints == null) {
                continue;
            }
            points.addAll(wayPoints);
        }
        // A line needs at least two points; a route whose steps give a single way point gets
        // markers only.
        if (points.size() >= 2) {
            options.add(new PolylineOptions().width(width).color(color).points(points));
        }
        // The node check matters because getLocation is called on it; a route without a starting
        // node gets no start marker even when an icon exists.
        if (getStartMarker() != null && mRouteLine.getStarting() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getStarting().getLocation()).icon(getStartMarker()));
        }
        if (getTerminalMarker() != null && mRouteLine.getTerminal() != null) {
            options.add(new MarkerOptions().position(mRouteLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        }
        return options;
    }

    /**
     * 点中本图层的标记时返回true
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return overlays.contains(polyline);
    }
}
