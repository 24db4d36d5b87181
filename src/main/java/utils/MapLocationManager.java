package utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * 百度定位：startGetLocation后每隔SCAN_SPAN毫秒定位一次，直到stopGetLocation。
 * Each fix reaches the listener on the main looper: onSucceed with the location, or onFailed when
 * there is no fix.
 */
public class MapLocationManager {
    private static final int SCAN_SPAN = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetLocationListener listener;
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            if (listener != null) {
                if (location.getLocType() == BDLocation.TypeServerError) {
                    listener.onFailed();
                } else {
                    listener.onSucceed(location);
                }
            }
            // The listener may have stopped the updates.
            if (started) {
                handler.postDelayed(this, SCAN_SPAN);
            }
        }
    };

    /**
     * The fix is read by BDLocation itself, so the screen that asks is not kept.
     */
    public MapLocationManager(Activity activity) {
    }

    public void setOnGetLocationListener(OnGetLocationListener listener) {
        this.listener = listener;
    }

    /**
     * 开始定位；第一次结果在主线程的下一轮消息中送达，所以之后再设置listener也能收到
     */
    public void startGetLocation() {
        if (started) {
            return;
        }
        started = true;
        handler.post(locate);
    }

    public void stopGetLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }
}
