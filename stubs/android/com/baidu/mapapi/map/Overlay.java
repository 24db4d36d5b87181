// Stand-in for the Baidu Map SDK's Overlay (not served): something the map keeps until it is removed.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
