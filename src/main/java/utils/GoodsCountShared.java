/*
 * Keeps one int under the key "count" in the private "goods_count" preferences file:
 * saveGoodsCount writes it and getGoodsCount reads it back.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The company's goods count as last synced; 0 until one is saved.
 */
public class GoodsCountShared {
    public static void saveGoodsCount(Context context, int count){
        SharedPreferences sharedPreferences = context.getSharedPreferences("goods_count", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("count", count);
        // commit writes the value before returning instead of in the background.
        editor.commit();
    }

    public static int getGoodsCount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("goods_count", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("count", 0);
    }
}
