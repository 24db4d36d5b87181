// Stand-in for the Baidu Map SDK's SDKInitializer (not served): nothing to start; it also reads the stand-in settings.
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The Baidu stand-ins answer from these Java system properties (unset or empty means "not known"):
 * <ul>
 * <li>{@code baidu.location} = "lng,lat": this device's position (BDLocation), the map's starting
 * centre and the point that an address in the configured city geocodes to.</li>
 * <li>{@code baidu.province}, {@code baidu.city}, {@code baidu.district}, {@code baidu.street}: the
 * address of this device (BDLocation) and of any point that is reverse-geocoded.</li>
 * <li>{@code baidu.pois} = "name,lng,lat[,address];...": the places that a POI search looks through
 * and that a reverse geocode lists as nearby.</li>
 * </ul>
 */
public class SDKInitializer {

    public static void initialize(Context context) {
        // The plain map loads no engine, so there is nothing to set up.
    }

    public static String setting(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /** A "lng,lat" setting as a LatLng, or null when it is unset. */
    public static LatLng settingLatLng(String name) {
        String value = setting(name);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        return new LatLng(Double.parseDouble(parts[1].trim()), Double.parseDouble(parts[0].trim()));
    }

    /** The places of {@code baidu.pois}, without a city. */
    public static List<PoiInfo> places() {
        List<PoiInfo> places = new ArrayList<>();
        String value = setting("baidu.pois");
        if (value != null) {
            for (String entry : value.split(";")) {
                String[] f = entry.split(",");
                if (f.length < 3) {
                    continue;
                }
                PoiInfo poi = new PoiInfo();
                poi.name = f[0].trim();
                poi.location = new LatLng(Double.parseDouble(f[2].trim()), Double.parseDouble(f[1].trim()));
                poi.address = f.length > 3 ? f[3].trim() : null;
                places.add(poi);
            }
        }
        return places;
    }
}
