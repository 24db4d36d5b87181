/*
 * Stores one int under "count" in the private "driver_count" preferences file. saveDriverCount
 * writes it and getDriverCount reads it back.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The company's driver count as last synced; 0 until one is saved.
 */
public class DriverCountShared {
    public static void saveDriverCount(Context context, int count){
        // A separate file from "car_count", so the two counts never collide even though both use
        // the key "count".
        SharedPreferences sharedPreferences = context.getSharedPreferences("driver_count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", count);
        // commit blocks until the value is written, so a read right after returns it.
        editor.commit();
    }

    public static int getDriverCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("driver_count", Context.MODE_PRIVATE);
        // Returns 0 when no count has been saved yet.
        return sharedPreferences.getInt("count", 0);
    }
}
