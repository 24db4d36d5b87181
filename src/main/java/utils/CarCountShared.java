/*
 * Stores one int under "count" in the private "car_count" preferences file. saveCarCount writes it
 * and getCarCount reads it back.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The company's car count as last synced; 0 until one is saved.
 */
public class CarCountShared {
    public static void saveCarCount(Context context, int count){
        SharedPreferences sharedPreferences = context.getSharedPreferences("car_count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", count);
        // commit writes synchronously before returning, so a getCarCount call right after sees the
        // new value.
        editor.commit();
    }

    public static int getCarCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("car_count", Context.MODE_PRIVATE);
        // A fresh install, or one where nothing has been saved yet, reads 0.
        return sharedPreferences.getInt("count", 0);
    }
}
