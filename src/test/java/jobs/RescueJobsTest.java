package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import fragment.RescueListFragment;
import ixvevik.DriverSelectManager;
import ixvevik.HomeActivity;
import ixvevik.LoginActivity;
import utils.SocketClient;

/** Rescue orders, their dispatch to drivers, the live driver map. */
public class RescueJobsTest extends JobTest {

	private final List<ActivityController<?>> shown = new ArrayList<>();

	/** Ends the screens a test opened, as Android would: their receivers, subscribers and the socket go with them. */
	@After
	public void closeScreens() {
		for (ActivityController<?> controller : shown) {
			try {
				controller.pause().stop().destroy();
			} catch (RuntimeException ignored) {
				// already finished
			}
		}
	}

	private <T extends Activity> T show(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		shown.add(controller);
		return controller.get();
	}

	/** A customer's order for the boss's company, sent as the customer app does; its id. */
	static String customerOrder(Map<String, Object> boss, String... fields) throws Exception {
		StringBuilder form = new StringBuilder("com_id=" + boss.get("com_id") + "&user_id=c" + backend.store.nextId()
				+ "&order_type=1&province=北京市&city=北京市&county=朝阳区&poi_name=国贸大厦&user_address=建国门外大街1号"
				+ "&user_point=116.46,39.91&truck_model=重型货车&user_truck_num=京A12345&mobile=13800001111&is_accident=0"
				+ "&s_county=顺义区&destination=首都机场&s_poi_name=T3&destination_point=116.61,40.05");
		for (int i = 0; i + 1 < fields.length; i += 2) {
			form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection http = (HttpURLConnection) new URL(backend.url("Apiv/Customer/Order_Add")).openConnection();
		http.setDoOutput(true);
		try (OutputStream out = http.getOutputStream()) {
			out.write(form.toString().replace("+", "%2B").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, http.getResponseCode());
		return String.valueOf(backend.store.table("rescue_orders").get(0).get("id"));
	}

	/** A driver of the boss's company as the driver app keeps him: where he is, his truck. */
	static Map<String, Object> driver(Map<String, Object> boss, String name, String point) {
		String id = backend.store.nextId();
		return backend.store.insert("drivers", Store.row("id", id, "user_id", id, "com_id", boss.get("com_id"),
				"true_name", name, "mobile_num", "13700000" + id, "is_del", 0, "user_status", "0", "is_online", "1",
				"reg_datetime", 1500000000L, "points", "8", "order_success", "0", "user_attendance_time", "2",
				"point_str", point, "truck_license_plate", "京B54321", "truck_models", "平板拖车", "truck_tonnage", "5"));
	}

	/** Waits until the app's rescue socket is open and the server knows it as the boss's. */
	static void socketOf(Map<String, Object> boss) {
		SocketClient client = SocketClient.getInstance(app());
		String bid = String.valueOf(boss.get("user_id"));
		waitUntil("the boss's socket", () -> {
			boolean known = backend.socket.conns.stream().anyMatch(c -> bid.equals(c.bid));
			if (!known) {
				client.sendHeart();
			}
			return known;
		});
	}

	static boolean received(String inname, String oid) {
		return backend.store.where("rescue_messages", "oid", oid).stream().anyMatch(m -> inname.equals(m.get("inname")));
	}

	static RescueListFragment monitor(HomeActivity home) {
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof RescueListFragment) {
				return (RescueListFragment) fragment;
			}
		}
		throw new AssertionError("no RescueListFragment");
	}

	static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Row i of a list as shown (the pull-to-refresh header is the list's first child). */
	static View row(ListView list, int i) {
		idleFor(20);
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** A finger drag that pulls the top (or the bottom) of a list past its threshold. */
	static void pull(PullToRefreshListView view, boolean top) {
		ListView list = view.getRefreshableView();
		for (int i = 0; i < 50 && list.canScrollList(top ? -1 : 1); i++) {
			list.scrollListBy((top ? -1 : 1) * list.getHeight() / 2);
			idleFor(20);
		}
		idleFor(300);
		float y = 300, dy = top ? 400 : -400;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y + dy / 4, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** The next screen (or action) an activity started that is of the given class (or action); earlier ones are passed over. */
	static Intent opened(Activity activity, String what) {
		for (Intent next; (next = nextStarted(activity)) != null; ) {
			if (what.equals(next.getAction()) || next.getComponent() != null && what.equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		throw new AssertionError("nothing opened " + what);
	}

	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	@Test
	public void monitorListsPagesRefreshesCallsAndKeepsTheScreenOn() throws Exception {
		Map<String, Object> boss = loggedInBoss();
		for (int i = 0; i < 12; i++) {
			customerOrder(boss, "poi_name", "路口" + i);
		}
		HomeActivity home = show(HomeActivity.class, new Intent(app(), HomeActivity.class));
		View root = monitor(home).getView();
		PullToRefreshListView pulled = (PullToRefreshListView) root.findViewById(R.id.div_list);
		ListView list = pulled.getRefreshableView();
		waitUntil("page 1", () -> rows(list) == 10);
		List<String> first = texts(row(list, 0));
		assertTrue(first.toString(), first.containsAll(List.of("拖车", "等待救援..", "北京市朝阳区路口11", "无人接单", "联系客户", "调度订单")));

		pull(pulled, false);
		waitUntil("page 2", () -> rows(list) == 12);
		String newest = customerOrder(boss, "poi_name", "新路口", "mobile", "13900002222");
		pull(pulled, true);
		waitUntil("the refreshed page 1", () -> rows(list) == 10 && texts(row(list, 0)).contains("北京市朝阳区新路口"));

		row(list, 0).findViewById(R.id.tv_menu1).performClick();
		assertEquals("tel:13900002222", opened(home, Intent.ACTION_DIAL).getData().toString());
		waitUntil("the call logged", () -> backend.store.find("calls", "order_id", newest) != null);
		Map<String, Object> call = backend.store.find("calls", "order_id", newest);
		assertEquals("getOrderList", call.get("node"));
		assertEquals("13900002222", call.get("tel"));

		assertEquals(0, home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		root.findViewById(R.id.tv_back).performClick();
		assertEquals("您已开启了屏幕长亮", toast());
		HomeActivity again = show(HomeActivity.class, new Intent(app(), HomeActivity.class));
		assertTrue((again.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
	}

	@Test
	public void monitorShowsLoginOfflineAndEmptyStatesAndRecovers() throws Exception {
		HomeActivity out = show(HomeActivity.class, new Intent(app(), HomeActivity.class));
		View root = monitor(out).getView();
		waitUntil("the login prompt", () -> texts(root).contains("您还未登录,点击登录"));
		root.findViewById(R.id.nodata).performClick();
		opened(out, LoginActivity.class.getName());

		Map<String, Object> boss = loggedInBoss();
		HomeActivity empty = show(HomeActivity.class, new Intent(app(), HomeActivity.class));
		View none = monitor(empty).getView();
		waitUntil("no orders yet", () -> texts(none).contains("暂无数据,点击重新加载"));
		customerOrder(boss);
		none.findViewById(R.id.nodata).performClick();
		waitUntil("the order shown", () -> texts(none).contains("北京市朝阳区国贸大厦"));

		shadowOf((ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).clearAllNetworks();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		System.setProperty("http.nonProxyHosts", "");
		View offline;
		try {
			offline = monitor(show(HomeActivity.class, new Intent(app(), HomeActivity.class))).getView();
			idleFor(3000);
			System.out.println("DBG offline " + texts(offline) + " net=" + utils.NetUtils.isNetworkAvailable(app()));
			waitUntil("the offline view", () -> texts(offline).contains("网络未连接,点击重试"));
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}
		offline.findViewById(R.id.rl_nowifi).performClick();
		waitUntil("the orders again", () -> texts(offline).contains("北京市朝阳区国贸大厦"));
	}
}
