/*
 * Single helper that puts a fragment into a container view through one fragment transaction.
 */
package utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {
    /**
     * 把fragment放进activity中id为frameId的容器
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Uses add, not replace, so a fragment already in frameId stays and the new one is placed
        // over it. commit schedules the transaction rather than running it at once.
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
