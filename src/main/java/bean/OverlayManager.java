/*
 * Manages a set of overlays on a BaiduMap. Subclasses supply the overlay options. addToMap removes
 * what was drawn before and draws the new set, removeFromMap takes the overlays off again, and
 * zoomToSpan fits the view to the drawn markers. The overlayOptions and overlays lists are shared
 * state: addToMap fills them and removeFromMap empties them. Subclasses must also implement the
 * marker-click and polyline-click listener methods.
 */
package bean;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

    BaiduMap map = null;
    public List<OverlayOptions> overlayOptions = null;
    public List<Overlay> overlays = null;

    public OverlayManager(BaiduMap map) {
        this.map = map;

        // The fields start as null, so these checks always create fresh lists.
        if (overlayOptions == null) {
            overlayOptions = new ArrayList<OverlayOptions>();
        }
        if (overlays == null) {
            overlays = new ArrayList<Overlay>();
        }

    }

    /**
     * Returning null or an empty list makes addToMap draw nothing after it has cleared the map.
     */
    public abstract List<OverlayOptions> getOverlayOptions();

    /**
     * 添加overlay
     */
    public final void addToMap() {
        // Without a map, nothing is drawn and both lists stay as they are.
        if (map == null) {
            return;
        }

        // Clearing first keeps overlays from piling up when addToMap runs more than once.
        removeFromMap();

        // This local name shadows the overlays field, so the field is reached below as
        // this.overlays.
        List<OverlayOptions> overlays = getOverlayOptions();

        if (overlays != null) {
            overlayOptions.addAll(overlays);
        }

        // Each overlay that the map returns is stored so that removeFromMap and zoomToSpan can
        // reach it later.
        for (OverlayOptions option : overlayOptions) {
            this.overlays.add(map.addOverlay(option));
        }
    }

    /**
     * 删除覆盖物
     */
    public final void removeFromMap() {

        if (map == null) {
            return;
        }

        for (Overlay mMarker : overlays) {
            mMarker.remove();
        }

        overlayOptions.clear();
        overlays.clear();
    }


    /**
     * 放大显示包括所有覆盖物
     */
    public void zoomToSpan() {

        if (map == null) {
            return;
        }

        // With no overlays drawn, the map view stays unchanged.
        if (overlays.size() > 0) {

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            for (Overlay overlay : overlays) {

                // Only Marker positions go into the bounds; other overlay kinds, such as
                // polylines, are skipped.
                if (overlay instanceof Marker) {
                    builder.include(((Marker) overlay).getPosition());
                }
            }

            MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(builder.build());
            map.setMapStatus(update);

        }
    }


}
