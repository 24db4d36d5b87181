// Stand-in for the Baidu Map SDK's RoutePlanSearch (not served): plans from its input, asks no server.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A driving search gives one route through its start, stops and end, a straight step between each
 * two; a node without a location gives no route. The result reaches the listener that is set when
 * it arrives, on the main looper.
 */
public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        List<LatLng> stops = new ArrayList<>();
        for (PlanNode node : nodes) {
            if (node == null || node.location == null) {
                stops = null;
                break;
            }
            stops.add(node.location);
        }
        final DrivingRouteResult result = new DrivingRouteResult(stops == null ? null
                : Collections.singletonList(new DrivingRouteLine(stops)));
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
    }
}
