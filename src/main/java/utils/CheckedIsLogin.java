/*
 * Reads a login flag from the private preferences file named login, and writes string values into
 * any named private preferences file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class CheckedIsLogin {
	/**
	 * 根据shareperference判断是否登录过
	 * @param context
	 * @return
	 */
	public static boolean isLogin(Context context){
		SharedPreferences preferences=context.getSharedPreferences("login", Context.MODE_PRIVATE);
		// Defaults to false when the key has never been written, so a fresh install reads as
		// logged out.
		boolean isLogin=preferences.getBoolean("isLogin", false);
		return isLogin;
	}
	/*
	 * 向指定的 SharedPreferences 写入字符串
	 */
	public static void editString(Context context,String sharePreferenceName ,String key,String value){
		SharedPreferences preferences=context.getSharedPreferences(sharePreferenceName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread; its success result is discarded here.
		editor.commit();
	}
}
