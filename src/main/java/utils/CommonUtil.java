/*
 * Thin wrappers that forward to NetUtils and ToastUtils, plus a prompt dialog with a single OK
 * button.
 */
package utils;

import android.app.AlertDialog;
import android.content.Context;

public class CommonUtil {
    /**
     * 是否有网络，同NetUtils.isNetworkAvailable
     */
    public static boolean hasNetwork(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static void StartToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    /**
     * 只有一个确定按钮的提示框
     */
    public static void showInfoDialog(Context context, String message) {
        // With a null listener, tapping 确定 only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .show();
    }
}
