// Stand-in for the Baidu Location SDK's BDLocation (not served): a position fix taken from settings, no positioning is done.
package com.baidu.location;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

/**
 * new BDLocation() is this device's current fix, read from the settings {@code baidu.location}
 * ("lng,lat"), {@code baidu.province} and {@code baidu.city} (see SDKInitializer). Without
 * baidu.location there is no fix: getLocType() gives TypeServerError and the coordinates are 0.
 */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeServerError = 167;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province = SDKInitializer.setting("baidu.province");
    private final String city = SDKInitializer.setting("baidu.city");

    public BDLocation() {
        LatLng fix = SDKInitializer.settingLatLng("baidu.location");
        locType = fix != null ? TypeGpsLocation : TypeServerError;
        latitude = fix != null ? fix.latitude : 0;
        longitude = fix != null ? fix.longitude : 0;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
