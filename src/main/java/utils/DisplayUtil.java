/*
 * Converts a dp value to whole pixels with the screen density.
 */
package utils;

import android.content.Context;

public class DisplayUtil {
    /**
     * dip转换成px，四舍五入到整像素
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
