/*
 * Shows a message as a short-duration toast in the given context.
 */
package utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /**
     * 短时间显示一条提示
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
