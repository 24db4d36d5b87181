/*
 * Reads and clears login data kept in the private "user_token" preferences file, which
 * SocketClient also reads for its token and user id.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenUtil {
	public static String getToken(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		return sp.getString("user_token", "");
	}

	public static void DeleToken(Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE).edit();
		// Putting null through the editor removes the key, so getToken returns "" afterwards;
		// commit writes synchronously.
		edit.putString("user_token", null);
		edit.commit();
	}
	public static String getBid(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		// Unlike the other getters, this returns null when no user_id is stored.
		return sp.getString("user_id", null);
	}
	public static int getType(Context context) {
		SharedPreferences user_token = context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		// Returns -1 when no type has been stored.
		return user_token.getInt("type", -1);
	}
	public static String getMobile(Context context) {
		SharedPreferences sp = context.getSharedPreferences("user_token",
				Context.MODE_PRIVATE);
		return sp.getString("user_mobile", "");
	}
}
