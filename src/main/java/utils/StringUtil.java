package utils;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Pattern;

/**
 * Small text helpers: a dp-to-pixel conversion that DisplayUtil carries out, the trimmed text of
 * input and text views, and regex checks for mobile numbers and email addresses.
 */
public class StringUtil {
    /**
     * Same conversion as DisplayUtil.dip2px.
     */
    public static int dip2px(Context context, float dpValue) {
        return DisplayUtil.dip2px(context, dpValue);
    }

    /**
     * 输入框内容，去掉首尾空格
     */
    public static String getEditeString(EditText editText) {
        return editText.getText().toString().trim();
    }

    /**
     * 文本内容，去掉首尾空格
     */
    public static String getTextString(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobile(String mobile) {
        // Pattern.matches needs the whole string to match, so "13812345678" passes while
        // "+8613812345678" and the ten-digit "1381234567" fail; null gives false.
        return mobile != null && Pattern.matches("^1\\d{10}$", mobile);
    }

    /**
     * 邮箱：name@domain.suffix
     */
    public static boolean isEmail(String email) {
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }
}
