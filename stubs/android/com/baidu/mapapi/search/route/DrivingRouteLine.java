// Stand-in for the Baidu Map SDK's DrivingRouteLine (not served): a route made of straight steps between its stops.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> stops;
    private final List<DrivingStep> steps = new ArrayList<>();

    DrivingRouteLine(List<LatLng> stops) {
        this.stops = stops;
        for (int i = 0; i + 1 < stops.size(); i++) {
            // Each step holds only its two stops, whereas the SDK's steps carry the points along
            // the road.
            steps.add(new DrivingStep(Arrays.asList(stops.get(i), stops.get(i + 1))));
        }
    }

    public RouteNode getStarting() {
        return new RouteNode(stops.get(0));
    }

    public RouteNode getTerminal() {
        return new RouteNode(stops.get(stops.size() - 1));
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(List<LatLng> wayPoints) {
            this.wayPoints = wayPoints;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }
}
