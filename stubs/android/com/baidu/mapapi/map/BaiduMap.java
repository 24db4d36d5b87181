// Stand-in for the Baidu Map SDK's BaiduMap (not served): keeps overlays and the map status, draws no map.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of a MapView. It starts centred on the {@code baidu.location} setting (see
 * SDKInitializer), or on 0,0 without it. Status changes take effect at once; the status listener
 * hears of them on the main looper, as from the real map's render thread. Taps and drags on the
 * MapView reach the marker, map click and status listeners. The screen scale is 256 pixels for the
 * whole earth's width at zoom 0, halving with each level.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    private static final float MIN_ZOOM = 4, MAX_ZOOM = 21;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status;
    private InfoWindow infoWindow;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
        LatLng start = SDKInitializer.settingLatLng("baidu.location");
        status = new MapStatus(start != null ? start : new LatLng(0, 0), 12);
        setMapType(MAP_TYPE_NORMAL);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        hideInfoWindow();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() != null) {
            ((ViewGroup) window.view.getParent()).removeView(window.view);
        }
        view.addView(window.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.removeView(infoWindow.view);
            infoWindow = null;
        }
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** The change is not drawn, so it takes effect at once like setMapStatus. */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        LatLng target = status.target;
        float zoom = status.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            zoom = fitZoom(update.bounds, zoom);
        }
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        zoom += update.zoomBy;
        status = new MapStatus(target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
        view.requestLayout();
        notifyChanged();
    }

    private void notifyChanged() {
        final MapStatus changed = status;
        handler.post(() -> {
            OnMapStatusChangeListener listener = statusChangeListener;
            if (listener != null) {
                listener.onMapStatusChangeStart(changed);
                listener.onMapStatusChangeStart(changed, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
                listener.onMapStatusChange(changed);
                listener.onMapStatusChangeFinish(changed);
            }
        });
    }

    /** The zoom at which the bounds just fill the view; the current one while the view has no size. */
    private float fitZoom(LatLngBounds bounds, float current) {
        double degreesPerPixel = Math.max((bounds.northeast.longitude - bounds.southwest.longitude) / view.getWidth(),
                (bounds.northeast.latitude - bounds.southwest.latitude) / view.getHeight());
        if (view.getWidth() == 0 || view.getHeight() == 0 || degreesPerPixel <= 0) {
            return current;
        }
        return (float) (Math.log(360 / (256 * degreesPerPixel)) / Math.log(2));
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, status.zoom));
    }

    PointF toScreen(LatLng point) {
        double scale = degreesPerPixel();
        return new PointF((float) (view.getWidth() / 2 + (point.longitude - status.target.longitude) / scale),
                (float) (view.getHeight() / 2 - (point.latitude - status.target.latitude) / scale));
    }

    private LatLng fromScreen(float x, float y) {
        double scale = degreesPerPixel();
        return new LatLng(status.target.latitude - (y - view.getHeight() / 2) * scale,
                status.target.longitude + (x - view.getWidth() / 2) * scale);
    }

    /** A tap on the view: the topmost marker under it is clicked, or else the map. */
    void tap(float x, float y, float touchSize) {
        for (int i = overlays.size() - 1; i >= 0; i--) {
            if (overlays.get(i) instanceof Marker) {
                Marker marker = (Marker) overlays.get(i);
                PointF p = toScreen(marker.getPosition());
                // A marker's icon stands on its point.
                if (Math.abs(x - p.x) <= touchSize && y <= p.y + touchSize / 2 && y >= p.y - 2 * touchSize) {
                    if (markerClickListener != null) {
                        markerClickListener.onMarkerClick(marker);
                    }
                    return;
                }
            }
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreen(x, y));
        }
    }

    /** A drag on the view moves the map with the finger; the status listener hears each step. */
    void drag(float dx, float dy, boolean first) {
        LatLng centre = fromScreen(view.getWidth() / 2 - dx, view.getHeight() / 2 - dy);
        status = new MapStatus(centre, status.zoom);
        view.requestLayout();
        if (statusChangeListener != null) {
            if (first) {
                statusChangeListener.onMapStatusChangeStart(status);
                statusChangeListener.onMapStatusChangeStart(status, OnMapStatusChangeListener.REASON_GESTURE);
            }
            statusChangeListener.onMapStatusChange(status);
        }
    }

    void dragEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    /** The first layout of the view settles the map at its starting status. */
    void loaded() {
        notifyChanged();
    }

    public void setMapType(int type) {
        view.setBackgroundColor(type == MAP_TYPE_SATELLITE ? 0xFF3E5B3A : 0xFFF2EFE6);
    }

    public void setTrafficEnabled(boolean enabled) {
        // The plain map draws no traffic layer.
    }

    public void setMyLocationEnabled(boolean enabled) {
        // The plain map draws no location dot.
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        int REASON_GESTURE = 1;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
