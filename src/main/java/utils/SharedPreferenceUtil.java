/*
 * Reads and writes string and boolean settings by key in one private preferences file, which getSp
 * looks up on each call. The getters return the caller's default when a key is absent.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept in the "config" preferences file.
 */
public class SharedPreferenceUtil {
    private static final String NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(Context context, String key, String value) {
        // commit stores the value before returning, so a later getString or getBoolean reads it.
        getSp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }
}
