/*
 * Keeps SDK-wide static state. On the singleton, b() recreates any null helper objects. When the
 * static context b is set, it also runs setup on b and registers a connectivity receiver. It then
 * always starts init thread i. The receiver stores the latest network state string in m.
 */
package com.testin.agent.a;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.testin.agent.BugoutConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds the SDK's global state. A single instance is created lazily.
 */
@SuppressLint("NewApi")
public class h extends Application {

	public static Context b = null;

	public static long c = 0;
	public static long d = 0;


	public static BugoutConfig a;

	public static boolean e_2 = false;
	public static boolean f_3 = false;

	public static com.testin.agent.c.d g_3 = new com.testin.agent.c.d();
	public static l h_2 = new l();

	public static com.testin.agent.a.a i = new com.testin.agent.a.a();


	public static Long j = null;
	public static Long k = null;
	public Set <String>l = new HashSet<String>();


	private String m;

	private h() {
		// f_3 becomes true once the singleton exists, so it shows that a() has run.
		f_3 = true;
	}

	private static h n = null;

	public static synchronized h a() {
		if (n == null) {
			n = new h();
		}
		return n;
	}

	private void c() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// 1000 equals IntentFilter.SYSTEM_HIGH_PRIORITY.
		filter.setPriority(1000);
		BroadcastReceiver receiver = new a();
		// Registers on the static context b; b() calls this only after checking that b is
		// non-null.
		b.registerReceiver(receiver, filter);
	}

	public void b() {
		if (h_2 == null) {
			h_2 = new l();
		}
		if (i == null) {
			i = new com.testin.agent.a.a();
		}
		if (b != null) {
			com.testin.agent.e.g.a((Long) null);

			com.testin.agent.c.f.a(b);
			com.testin.agent.e.e.a(b);
			c();
		}

		Thread initThread = new i(this);
		initThread.start();
	}

	class a extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();


			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo info = manager.getActiveNetworkInfo();

				// With no active or available network the state stays "UNCONNECTED". Otherwise it
				// is the type and subtype joined by a dash, for example "MOBILE-LTE".
				String currentState = "UNCONNECTED";
				if (info != null && info.isAvailable()) {
					currentState = info.getTypeName() + "-"
							+ info.getSubtypeName();
				}
				if (!TextUtils.equals(currentState, m)) {
					m = currentState;
				}
			}
		}
	}

}
