package nativ;

import android.app.Activity;
import android.content.Intent;

import ixvevik.CarTypeActivity;
import ixvevik.ChooseProvins;
import ixvevik.SelectCityInfoActivity;
import ixvevik.SelectPositionActivity;

/**
 * Opens the pickers for a result. The request codes are the ones the callers' onActivityResult
 * reads: car type 4 ("cartype"), province 101 ("sf"), city 7 (Constants.KEY_ENTITY).
 */
public class NavigateManager {

    public static void gotoCarTypeActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CarTypeActivity.class), 4);
    }

    public static void gotoChooseProvins(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ChooseProvins.class), 101);
    }

    public static void gotoSelectCityActivity(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SelectCityInfoActivity.class), 7);
    }

    /**
     * SelectPositionActivity answers with result code 30 and a LocationEntity under "location".
     */
    public static void gotoSelectPositionActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SelectPositionActivity.class), requestCode);
    }
}
