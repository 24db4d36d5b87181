/*
 * Switches a Baidu map between display modes and swaps the toggle button's image to match. Neither
 * method stores the state, so callers pass the current flag in and track the new value themselves.
 */
package utils;

import android.util.Log;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.garvivel.BossAdroid.R;

public class MapUtil {
    private static String TAG = "MapUtil";


    /**
     * 改变地图类型
     * @param mMap
     * @param changeStar
     * @param isChangeStar
     */
    public static void changeStar(BaiduMap mMap, ImageView changeStar, boolean isChangeStar){

        // false selects the satellite view and its icon; true returns to the normal map.
        if (!isChangeStar) {
            mMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
            changeStar.setBackgroundResource(R.mipmap.handover_satellite);
        } else {
            mMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
            changeStar.setBackgroundResource(R.mipmap.handover_map);
        }


    }
    /**
     * 切换实时路况
     * @param mMap
     * @param changeTrack
     * @param isChangeTrack
     */
    public static void changeTrack(BaiduMap mMap, ImageView changeTrack, boolean isChangeTrack){
        Log.e(TAG, "onClick: isChangeTrack"+isChangeTrack );

        // Unlike changeStar, the flag here is the target state: true turns the traffic layer on.
        mMap.setTrafficEnabled(isChangeTrack);

        if (isChangeTrack) {
            changeTrack.setBackgroundResource(R.mipmap.traffic_on);
        } else {
            changeTrack.setBackgroundResource(R.mipmap.traffic_off);
        }

    }

}
