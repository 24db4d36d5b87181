/*
 * Saves one export string in the private guide_export preferences and reads it back, returning an
 * empty string if nothing was saved.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ExportShared {
    public static void saveExport(Context context, String export){
        SharedPreferences sharedPreferences = context.getSharedPreferences("guide_export", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("export", export);
        // commit writes synchronously, so a following getExport sees the new value.
        editor.commit();
    }

    public static String getExport(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("guide_export", Context.MODE_PRIVATE);
        String export = sharedPreferences.getString("export", "");
        return export;
    }
}
