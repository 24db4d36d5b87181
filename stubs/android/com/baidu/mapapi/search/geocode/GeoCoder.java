// Stand-in for the Baidu Map SDK's GeoCoder (not served): answers from the settings and the input, asks no server.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Settings (see SDKInitializer): an address that names the {@code baidu.city} (in the address or
 * the option's city) geocodes to {@code baidu.location}; any other is not found. A reverse geocode
 * gives back its point with the address of {@code baidu.province}, {@code baidu.city},
 * {@code baidu.district} and {@code baidu.street}; its POI list is a place at that point, then the
 * {@code baidu.pois} places, nearest first. Results reach the listener on the main looper.
 */
public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public void geocode(GeoCodeOption option) {
        String city = SDKInitializer.setting("baidu.city");
        boolean inCity = city != null && ((option.address != null && option.address.contains(city)) || city.equals(option.city));
        final GeoCodeResult result = new GeoCodeResult(option.address, inCity ? SDKInitializer.settingLatLng("baidu.location") : null);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetGeoCodeResult(result);
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = option.location == null ? new ReverseGeoCodeResult(null, null, null)
                : reverse(option.location);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
    }

    private ReverseGeoCodeResult reverse(final LatLng point) {
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = SDKInitializer.setting("baidu.province");
        detail.city = SDKInitializer.setting("baidu.city");
        detail.district = SDKInitializer.setting("baidu.district");
        detail.street = SDKInitializer.setting("baidu.street");
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{detail.province, detail.city, detail.district, detail.street}) {
            if (part != null) {
                address.append(part);
            }
        }
        PoiInfo here = new PoiInfo();
        here.name = detail.street != null ? detail.street
                : address.length() > 0 ? address.toString() : point.longitude + "," + point.latitude;
        here.address = address.toString();
        here.city = detail.city;
        here.location = point;
        List<PoiInfo> near = SDKInitializer.places();
        Collections.sort(near, (a, b) -> Double.compare(distance(a.location, point), distance(b.location, point)));
        List<PoiInfo> pois = new ArrayList<>();
        pois.add(here);
        for (PoiInfo poi : near) {
            poi.city = detail.city;
            pois.add(poi);
        }
        return new ReverseGeoCodeResult(address.toString(), detail, pois);
    }

    private static double distance(LatLng a, LatLng b) {
        return Math.hypot(a.latitude - b.latitude, a.longitude - b.longitude);
    }
}
