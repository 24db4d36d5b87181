// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (not served): the address of a point and the places near it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.address = address;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
        // Here a null POI list alone marks the result as not found; the SDK takes the error from
        // the search service.
        if (poiList == null) {
            error = ERRORNO.RESULT_NOT_FOUND;
        }
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
