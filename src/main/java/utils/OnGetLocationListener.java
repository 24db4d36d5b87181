/*
 * Callback pair for a Baidu location lookup: onSucceed receives the BDLocation, and onFailed has
 * no arguments.
 */
package utils;

import com.baidu.location.BDLocation;

public interface OnGetLocationListener {

    /**
     * 定位成功，全程
     */
    void onSucceed(BDLocation location);

    /**
     * 定位失败，全程
     */
    void onFailed();
}
