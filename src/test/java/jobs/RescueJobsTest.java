/*
 * Robolectric tests drive the rescue screens against the test backend. Orders are placed through
 * the backend's customer endpoint or written straight into its store, then screens are started,
 * clicked and polled until they show the expected state. The static helpers build the shared
 * fixtures: orders, drivers and a recognised socket. They also locate list rows, started intents
 * and map centres. Each test usually logs in, seeds data, opens the home screen and waits for the
 * socket before acting, then checks store rows and recorded socket messages; editing store rows
 * behind the app's back stands for a customer or driver acting meanwhile.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;
import base.RescueMapActivity;
import bean.LocationEntity;
import fragment.RescueBaseFragment;
import fragment.RescueListFragment;
import fragment.RescueMileageFragment;
import fragment.RescuePhotoFragment;
import ixvevik.DriverSelectManager;
import ixvevik.HomeActivity;
import ixvevik.LoginActivity;
import ixvevik.PhotoActivity;
import ixvevik.PublishRescueActivity;
import ixvevik.RescutActivity;
import ixvevik.SelectDriverActivity;
import ixvevik.SendRescueSuccessActivity;
import ixvevik.TrackActivity;
import ixvevik.UrgentScheduleActivity;
import ui.RescueDetailActivity;
import utils.DriverCountShared;
import utils.SocketClient;

/** Rescue orders, their dispatch to drivers, the live driver map. */
public class RescueJobsTest extends JobTest {

	/** A customer's order for the boss's company, sent as the customer app does; its id. */
	static String customerOrder(Map<String, Object> boss, String... fields) throws Exception {
		// The form is a flat list of alternating keys and values describing one tow order with
		// pickup and destination points; caller fields are appended after the defaults, so tests
		// that repeat a key such as poi_name expect the later value to take effect.
		List<String> form = new ArrayList<>(List.of("com_id", String.valueOf(boss.get("com_id")), "order_type", "1", "city", "北京市",
				"county", "朝阳区", "poi_name", "国贸大厦", "user_address", "建国门外大街1号", "user_point", "116.46,39.91", "truck_model", "重型货车",
				"user_truck_num", "京A12345", "mobile", "13800001111", "s_county", "顺义区", "destination", "首都机场", "s_poi_name", "T3",
				"destination_point", "116.61,40.05"));
		form.addAll(List.of(fields));
		// Posting through the customer endpoint runs the backend's own order handling, including
		// the push that the urgent-notice test waits for, rather than inserting a row directly.
		http(backend.url("Apiv/Customer/Order_Add"), form.toArray(new String[0]));
		// The id is read from the table's first row, so callers that use it as the order just sent
		// depend on the store listing the newest order first.
		return String.valueOf(backend.store.table("rescue_orders").get(0).get("id"));
	}

	/** A driver of the boss's company as the driver app keeps him: where he is, his truck. */
	static Map<String, Object> driver(Map<String, Object> boss, String name, String point) {
		// One fresh store id serves as row id and user_id and is appended to the mobile prefix, so
		// id 7 gives mobile 137000007.
		String id = backend.store.nextId();
		// is_del 0, user_status "0" and is_online "1" make an available online driver; tests later
		// edit user_status or drop truck_license_plate on the returned map and expect the server
		// to see it.
		return backend.store.insert("drivers", Store.row("id", id, "user_id", id, "com_id", boss.get("com_id"), "true_name", name,
				"mobile_num", "13700000" + id, "is_del", 0, "user_status", "0", "is_online", "1", "point_str", point,
				"truck_license_plate", "京B54321", "truck_models", "平板拖车"));
	}

	/** Waits until the app's rescue socket is open and the server knows it as the boss's. */
	static void socketOf(Map<String, Object> boss) {
		SocketClient client = SocketClient.getInstance(app());
		String bid = String.valueOf(boss.get("user_id"));
		// Each unsuccessful poll sends a heartbeat on the app's socket; the wait ends on the first
		// poll that finds a connection whose bid equals the boss's user id, and no heartbeat is
		// sent then.
		waitUntil("the boss's socket", () -> {
			boolean known = backend.socket.conns.stream().anyMatch(c -> bid.equals(c.bid));
			if (!known) {
				client.sendHeart();
			}
			return known;
		});
	}

	/** Whether the server got the app's socket message about the order. */
	static boolean received(String inname, String oid) {
		// Only the order id and the message's inname are matched; the content is not checked, and
		// one or more matching rows count as received.
		return backend.store.where("rescue_messages", "oid", oid).stream().anyMatch(m -> inname.equals(m.get("inname")));
	}

	/**
	 * Each call starts a new home screen, so tests call it again to see state kept from an earlier
	 * one, such as the keep-screen-on flag.
	 */
	static HomeActivity home() {
		return start(HomeActivity.class);
	}

	/** The monitor tab (the home screen's first). */
	static View monitor(HomeActivity home) {
		// The fragment's view is looked up anew on each call, so each started home yields its own
		// monitor.
		return fragment(home, RescueListFragment.class).getView();
	}

	/** The monitor's list once it shows n orders. */
	static ListView monitored(HomeActivity home, int n) {
		ListView list = list(monitor(home));
		// Polls until the shown row count equals n exactly; a later reload can still change the
		// rows of the returned list.
		waitUntil(n + " orders", () -> rowCount(list) == n);
		return list;
	}

	/** Row i of a list as shown (the pull-to-refresh header is the list's first child). */
	static View row(ListView list, int i) {
		// The idle lets pending layout finish before children are read.
		idleFor(20);
		// The child index corrects for headers and scrolling: with one header and position 0 first
		// visible, row 0 is child 1; with position 5 first visible, row 10 is child 1 + 10 - 5 =
		// 6. Rows off screen give null.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** A finger drag that pulls the top (or the bottom) of a list past its threshold. */
	static void pull(PullToRefreshListView view, boolean top) {
		ListView list = view.getRefreshableView();
		// Scrolls half a list height per step, for at most 50 steps, until the list cannot scroll
		// further that way, so the drag starts at the end the pull reacts to.
		for (int i = 0; i < 50 && list.canScrollList(top ? -1 : 1); i++) {
			list.scrollListBy((top ? -1 : 1) * list.getHeight() / 2);
			idleFor(20);
		}
		// The idle lets the scroll settle before the touch sequence begins.
		idleFor(300);
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < 4; i++) {
			// The four events share one down time, are spaced 1 ms apart and stay at x 100. For a
			// top pull y runs 300, 500, 700 and lifts at 700, from 400 * min(i, 2) / 2. For a
			// bottom pull it runs 300, 100, -100, -100, a 400-pixel travel either way.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, actions[i], 100, 300 + (top ? 1 : -1) * 400 * Math.min(i, 2) / 2f, 0));
		}
	}

	/** The next screen (or action) an activity started that is of the given class (or action); earlier ones are passed over. */
	static Intent opened(Activity activity, String what) {
		// nextStarted consumes each intent it returns, so intents before the match are dropped and
		// a later call cannot find them.
		for (Intent next; (next = nextStarted(activity)) != null; ) {
			// && binds tighter than ||, so an intent without a component can match only by its
			// action.
			if (what.equals(next.getAction()) || next.getComponent() != null && what.equals(next.getComponent().getClassName())) {
				return next;
			}
		}
		throw new AssertionError("nothing opened " + what);
	}

	/** A customer's tow order of the boss's company as the driver side leaves it finished: photos, track, amounts; its id. */
	static String finishedOrder(Map<String, Object> boss, Map<String, Object> driver, boolean tracked) throws Exception {
		// Photo rows get a backend upload URL built from the name's hash code; the detail test
		// expects these three to show as one scene thumbnail holding three pictures.
		List<Map<String, Object>> photos = new ArrayList<>(), track = new ArrayList<>();
		for (String name : new String[] {"到达现场", "装车完毕", "工单"}) {
			photos.add(Store.row("name", name, "path", backend.url("uploads/" + name.hashCode() + ".jpg"), "offsets", "0", "status", 1));
		}
		// The first point is the grab point and the last is the default order's destination, so a
		// map fitted to the ends centres at (116.54, 39.985).
		for (String point : new String[] {"116.47,39.92", "116.465,39.915", "116.46,39.91", "116.50,39.95", "116.61,40.05"}) {
			track.add(Store.row("point_str", point));
		}
		// The order goes through the endpoint first, then its stored row is completed in place to
		// stand for what the driver side reports.
		String id = customerOrder(boss);
		Map<String, Object> order = backend.store.find("rescue_orders", "id", id);
		// Times are in seconds: all_times 3600 reads as 60 minutes and arrive_scene_times 900 as
		// 15. grab_time is the current Unix second, so the mileage tab shows today. Untracked
		// orders keep whatever track_list the new order already had.
		order.putAll(Store.row("driver_id", driver.get("user_id"), "order_status", "3", "grab_point", "116.47,39.92", "pay_type", "1",
				"order_amount", "300.00", "user_charge_amount", "50.00", "initiate_rate", "100.00", "mileage_rate", "200.00",
				"all_driving_km", "35.2", "arrive_scene_km", "5.1", "arrive_scene_gps_km", "4.8", "driving_km", "30.1",
				"estimate_driving_km", "29.0", "all_times", 3600L, "arrive_scene_times", 900L, "star", "5", "info", "服务好,速度快",
				"report_number", "BA123", "attachment", photos, "grab_time", System.currentTimeMillis() / 1000, "track_list", tracked ? track : order.get("track_list")));
		return id;
	}

	/** The detail screen of the first order on the monitor list, opened from its row. */
	RescueDetailActivity detailOfFirstRow() {
		HomeActivity home = home();
		// Waits for exactly one order, so callers must have created exactly one before calling;
		// the row click's intent is then used to start the detail screen.
		ListView list = monitored(home, 1);
		row(list, 0).findViewById(R.id.ll_item_rescue).performClick();
		return start(RescueDetailActivity.class, opened(home, RescueDetailActivity.class.getName()));
	}

	static boolean centred(MapView map, double lng, double lat) {
		// Compares the map's current target with a tolerance of 1e-6 degrees on each axis; callers
		// poll it until route fitting has moved the camera.
		LatLng centre = map.getMap().getMapStatus().target;
		return Math.abs(centre.longitude - lng) < 1e-6 && Math.abs(centre.latitude - lat) < 1e-6;
	}

	@Test
	public void monitorListsPagesRefreshesCallsAndKeepsTheScreenOn() throws Exception {
		var boss = loggedInBoss();
		// Twelve orders give a first page of 10 rows, the page size this test expects, with the
		// last created, 路口11, at the top.
		for (int i = 0; i < 12; i++) {
			customerOrder(boss, "poi_name", "路口" + i);
		}
		var home = home();
		var root = monitor(home);
		var pulled = (PullToRefreshListView) root.findViewById(R.id.div_list);
		var list = pulled.getRefreshableView();
		waitUntil("page 1", () -> rowCount(list) == 10);
		assertTrue(texts(row(list, 0)).containsAll(List.of("拖车", "等待救援..", "北京市朝阳区路口11", "无人接单", "联系客户", "调度订单")));

		// A bottom pull loads the remaining 2 rows as page 2.
		pull(pulled, false);
		waitUntil("page 2", () -> rowCount(list) == 12);
		String newest = customerOrder(boss, "poi_name", "新路口", "mobile", "13900002222");
		// The order added just before must appear first after the top pull reloads page 1 at 10
		// rows.
		pull(pulled, true);
		waitUntil("the refreshed page 1", () -> rowCount(list) == 10 && texts(row(list, 0)).contains("北京市朝阳区新路口"));

		// The call button dials the order's mobile, and the server logs the call under node
		// getOrderList.
		row(list, 0).findViewById(R.id.tv_menu1).performClick();
		assertEquals("tel:13900002222", opened(home, Intent.ACTION_DIAL).getData().toString());
		waitUntil("the call logged", () -> backend.store.find("calls", "order_id", newest) != null);
		var call = backend.store.find("calls", "order_id", newest);
		assertEquals("getOrderList 13900002222", call.get("node") + " " + call.get("tel"));

		int on = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		// The flag starts clear; after the header button is pressed, a newly started home carries
		// FLAG_KEEP_SCREEN_ON, so the choice outlasts the activity.
		assertEquals(0, home.getWindow().getAttributes().flags & on);
		root.findViewById(R.id.tv_back).performClick();
		assertEquals("您已开启了屏幕长亮", toast());
		assertEquals(on, home().getWindow().getAttributes().flags & on);
	}

	@Test
	public void monitorShowsLoginOfflineAndEmptyStatesAndRecovers() throws Exception {
		var out = home();
		var none = monitor(out);
		waitUntil("the login prompt", () -> texts(none).contains("您还未登录,点击登录"));
		// Logged out, the empty view's click starts the login screen, which is then driven with a
		// newly created account.
		none.findViewById(R.id.nodata).performClick();
		String mobile = newMobile();
		var boss = account(mobile, 1);
		logIn(start(LoginActivity.class, opened(out, LoginActivity.class.getName())), mobile, true);
		// the monitor and the rescue socket follow the login
		waitUntil("no orders yet", () -> texts(none).contains("暂无数据,点击重新加载"));
		waitUntil("the boss's socket", () -> backend.socket.conns.stream().anyMatch(c -> boss.get("user_id").equals(c.bid)));
		// The order is created after the empty state shows, so only the click on the empty view
		// brings it in.
		customerOrder(boss);
		none.findViewById(R.id.nodata).performClick();
		waitUntil("the order shown", () -> texts(none).contains("北京市朝阳区国贸大厦"));

		var net = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
		// Both Wi-Fi and mobile are reported disconnected, and these shadows are not restored
		// during the test.
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			net.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false,
					NetworkInfo.State.DISCONNECTED));
		}
		String[] proxy = {"http.proxyHost", "127.0.0.1", "http.proxyPort", "9", "http.nonProxyHosts", ""}; // where nothing answers
		View offline;
		try {
			// Names sit at even indexes and values at odd ones, so i steps by 2. An empty
			// nonProxyHosts also routes local hosts through the dead proxy.
			for (int i = 0; i < 6; i += 2) {
				System.setProperty(proxy[i], proxy[i + 1]);
			}
			// A home started while the proxy is set fails its first load and shows the offline
			// view.
			offline = monitor(home());
			waitUntil("the offline view", () -> texts(offline).contains("网络未连接,点击重试"));
		} finally {
			// Clearing happens in finally because system properties are JVM-wide and would
			// otherwise break the requests of later tests.
			for (int i = 0; i < 6; i += 2) {
				System.clearProperty(proxy[i]);
			}
		}
		// With the proxy cleared, the retry click reloads the order even though the network
		// shadows still report disconnected.
		offline.findViewById(R.id.rl_nowifi).performClick();
		waitUntil("the orders again", () -> texts(offline).contains("北京市朝阳区国贸大厦"));
	}

	@Test
	public void dispatchingAWaitingOrderGivesItToADriverAddedMeanwhile() throws Exception {
		var boss = loggedInBoss();
		String order = customerOrder(boss);
		driver(boss, "张师傅", "116.47,39.92");
		var home = home();
		// The socket is confirmed before dispatching so that the dispatch message the test later
		// checks can reach the server.
		socketOf(boss);
		var list = monitored(home, 1);
		// The dispatch button starts the driver picker for a result; that pending intent is then
		// used to start the picker.
		row(list, 0).findViewById(R.id.tv_menu2).performClick();
		var pick = shadowOf(home).getNextStartedActivityForResult();
		var select = start(DriverSelectManager.class, pick.intent);
		var root = screen(select);
		waitUntil("the drivers", () -> text(root, R.id.tv_title).equals("司机管理(1)"));

		// a driver added meanwhile: the server keeps him and the add screen tells the others
		var added = driver(boss, "李师傅", "116.50,39.95");
		// The new row is already in the store; the broadcast is what the picker is expected to
		// reload on, raising its title count to 2.
		app().sendBroadcast(new Intent("添加司机").putExtra("add", "addriver"));
		waitUntil("the added driver", () -> text(root, R.id.tv_title).equals("司机管理(2)"));
		var drivers = list(select);
		assertEquals("李师傅", text(row(drivers, 0), R.id.person_name));
		drivers.performItemClick(row(drivers, 0), 1, 0);
		// Success finishes the picker, stores the added driver's user id on the order and sends
		// bossDispatchToDriver over the socket.
		waitForToast("派工成功");
		assertTrue(select.isFinishing());
		assertEquals(added.get("user_id"), backend.store.find("rescue_orders", "id", order).get("driver_id"));
		waitUntil("the driver told", () -> received("bossDispatchToDriver", order));

		// Handing the picker's result back makes home reload the row into the rescuing state with
		// the driver's name and a spaced plate.
		handBack(home, pick.intent, select);
		waitUntil("the order dispatched", () -> texts(row(list, 0)).contains("救援中.."));
		assertTrue(texts(row(list, 0)).contains("李师傅  [京B  54321]"));
	}

	@Test
	public void refusingAWaitingOrderTakesItOffTheList() throws Exception {
		var boss = loggedInBoss();
		customerOrder(boss, "poi_name", "东门");
		// The second order created is listed first, so the refusal on row 0 hits it.
		String refused = customerOrder(boss, "poi_name", "西门");
		var home = home();
		socketOf(boss);
		var list = monitored(home, 2);
		row(list, 0).findViewById(R.id.tv_menu3).performClick();
		var confirm = dialog();
		assertEquals("您确定要拒绝该订单吗？", text(screen(confirm), R.id.tvPrompt));
		confirm.findViewById(R.id.confirm).performClick();
		waitForToast("拒单成功");
		// the reload (its loading dialog gone) leaves one order
		waitUntil("one order left", () -> dialog() == null && rowCount(list) == 1 && texts(row(list, 0)).contains("北京市朝阳区东门"));
		waitUntil("the refusal told", () -> received("comRefuseOrder", refused));
		// Refusing the remaining order goes through the same confirm dialog and leaves the empty
		// view.
		row(list, 0).findViewById(R.id.tv_menu3).performClick();
		dialog().findViewById(R.id.confirm).performClick();
		waitUntil("the empty list", () -> texts(monitor(home)).contains("暂无数据,点击重新加载"));
	}

	@Test
	public void anOrderCancelledMeanwhileCanNeitherBeRefusedNorDispatched() throws Exception {
		var boss = loggedInBoss();
		String order = customerOrder(boss);
		driver(boss, "张师傅", "116.47,39.92");
		var home = home();
		// The list loads before the cancel, so the row still offers refuse and dispatch; both are
		// then rejected by the server's stored status.
		var list = monitored(home, 1);
		backend.store.find("rescue_orders", "id", order).put("order_status", "-1"); // the customer cancels it

		row(list, 0).findViewById(R.id.tv_menu3).performClick();
		dialog().findViewById(R.id.confirm).performClick();
		waitForToast("该订单不能拒绝");

		row(list, 0).findViewById(R.id.tv_menu2).performClick();
		var select = start(DriverSelectManager.class, shadowOf(home).getNextStartedActivityForResult().intent);
		var drivers = list(select);
		waitUntil("the drivers", () -> rowCount(drivers) == 1);
		drivers.performItemClick(row(drivers, 0), 1, 0);
		// The rejected dispatch keeps the picker open and leaves driver_id empty.
		waitForToast("该订单已派出或已取消");
		assertFalse(select.isFinishing());
		assertEquals("", backend.store.find("rescue_orders", "id", order).get("driver_id"));
	}

	@Test
	public void orderDetailShowsItsTabsAccountDistancesAndPhotos() throws Exception {
		var boss = loggedInBoss();
		String id = finishedOrder(boss, driver(boss, "张师傅", "116.47,39.92"), true);
		// Only the arrive-scene distance is flagged as an exception.
		backend.store.find("rescue_orders", "id", id).put("arrive_scene_km_exception", "1");
		var detail = detailOfFirstRow();
		var base = fragment(detail, RescueBaseFragment.class).getView();
		// The fragment fills from a request, so the status is awaited before any text is read.
		waitUntil("the detail", () -> text(base, R.id.tv_status).equals("已完成"));
		assertTrue(texts(base).containsAll(List.of("拖车", "非事故", "朝阳区建国门外大街1号国贸大厦",
				"顺义区首都机场T3", "报案号：BA123", "300.00元", "50.00元", "35.2公里", "张师傅", "[京B 54321]  平板拖车", "13800001111")));

		// The account dialog splits the 300.00 total into a 100.00 start price and a 200.00
		// mileage fee; the idle lets its views fill.
		base.findViewById(R.id.real_account).performClick();
		var account = dialog();
		idleFor(50);
		assertTrue(texts(screen(account)).containsAll(List.of("300.00", "已收现金", "50.00元", "起步价", "100.00元", "里程费", "200.00元")));
		account.findViewById(R.id.iv_close).performClick();
		// The distance dialog lists the 35.2 total, 4.8 GPS and 5.1 actual to the scene, and 29.0
		// estimated and 30.1 actual driving.
		base.findViewById(R.id.rl_distance).performClick();
		assertTrue(texts(screen(dialog())).containsAll(List.of("35.2", "4.8公里", "5.1公里", "29.0公里", "30.1公里")));

		// The GPS figure 4.8 stands as the scene leg's estimate. The route from the customer
		// (116.46, 39.91) to the destination (116.61, 40.05) centres the map at (116.535, 39.98).
		var mileage = fragment(detail, RescueMileageFragment.class).getView();
		assertTrue(texts(mileage).containsAll(List.of("60分钟", "15分钟", "35.2公里", "5.1(实际)", "4.8(预计)", "30.1(实际)", "29.0(预计)")));
		// only the arrive-scene distance is flagged: its label alone turns red
		int red = app().getColor(R.color.red);
		assertEquals(red, ((TextView) mileage.findViewById(R.id.tv_distance_driving)).getCurrentTextColor());
		assertNotEquals(red, ((TextView) mileage.findViewById(R.id.tv_distance_tuoche)).getCurrentTextColor());
		// taken today: the time reads 今天
		assertTrue(text(mileage, R.id.tv_left_time).startsWith("今天 "));
		// the last route drawn runs from the customer to the destination
		waitUntil("the routes", () -> centred((MapView) mileage.findViewById(R.id.mapView), 116.535, 39.98));

		var photos = fragment(detail, RescuePhotoFragment.class).getView();
		idleFor(50);
		// The three photo rows collapse into one scene thumbnail, and tapping it opens a viewer
		// with all three pages.
		var scene = (GridView) photos.findViewById(R.id.gridView1);
		assertEquals(1, scene.getAdapter().getCount());
		scene.getChildAt(0).findViewById(R.id.iv).performClick();
		var photo = start(PhotoActivity.class, opened(detail, PhotoActivity.class.getName()));
		assertEquals("救援现场", text(photo, R.id.head_title));
		assertEquals(3, ((ViewPager) photo.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void aWaitingOrdersDetailOpensBeforeAnyPhotoIsSent() throws Exception {
		var boss = loggedInBoss();
		customerOrder(boss);
		var detail = detailOfFirstRow();
		// A fresh order has no attachment rows, yet its detail must still load the waiting status
		// and address.
		var base = fragment(detail, RescueBaseFragment.class).getView();
		waitUntil("the detail", () -> text(base, R.id.tv_status).equals("等待救援"));
		assertEquals("朝阳区建国门外大街1号国贸大厦", text(base, R.id.tv_address));
	}

	@Test
	public void aNewOrderOverTheSocketShowsTheUrgentNoticeWhoseGrabOpensDispatch() throws Exception {
		var boss = loggedInBoss();
		var home = home();
		socketOf(boss);
		// The order is placed only after the socket is confirmed, so its push reaches the open
		// home screen.
		String order = customerOrder(boss);
		Intent[] notice = new Intent[1];
		// Each poll consumes one started intent, so any non-matching screen started meanwhile is
		// dropped.
		waitUntil("the urgent notice", () -> (notice[0] = nextStarted(home)) != null
				&& notice[0].getComponent().getClassName().equals(UrgentScheduleActivity.class.getName()));
		var urgent = start(UrgentScheduleActivity.class, notice[0]);
		assertTrue(texts(screen(urgent)).containsAll(List.of("拖车", "朝阳区建国门外大街1号国贸大厦", "顺义区首都机场T3", "约¥0")));
		urgent.findViewById(R.id.ivGrab).performClick();
		// The grab button opens the dispatch screen carrying the order id as orderId.
		assertEquals(order, opened(urgent, RescutActivity.class.getName()).getStringExtra("orderId"));
	}

	@Test
	public void dispatchingFromTheDispatchScreenTellsTheDriverOverTheSocket() throws Exception {
		var boss = loggedInBoss();
		// order_type 3 with oil fields shows as an oil delivery, with type and amount joined by a
		// space.
		String order = customerOrder(boss, "order_type", "3", "oil_type", "92#", "oil_amount", "50");
		// This driver stands 0.001 degree from the customer, nearer than the other, and is
		// expected at the top.
		var busy = driver(boss, "王师傅", "116.461,39.911");
		var free = driver(boss, "张师傅", "116.47,39.92");
		socketOf(boss);
		var dispatch = start(RescutActivity.class, new Intent(app(), RescutActivity.class).putExtra("orderId", order));
		var drivers = list(dispatch);
		waitUntil("the order and its drivers", () -> rowCount(drivers) == 2 && texts(screen(dispatch)).containsAll(List.of("送油", "92# 50")));
		assertEquals("王师傅", text(row(drivers, 0), R.id.driver_name));

		busy.put("user_status", "1"); // the driver took another order meanwhile
		// The server checks the driver's status at dispatch time; the rejection closes the
		// progress dialog and keeps the screen open.
		row(drivers, 0).findViewById(R.id.dispatch).performClick();
		var progress = dialog();
		waitForToast("该司机正在救援中");
		assertFalse(progress.isShowing());
		assertFalse(dispatch.isFinishing());

		row(drivers, 1).findViewById(R.id.dispatch).performClick();
		waitForToast("派工成功");
		assertTrue(dispatch.isFinishing());
		// Dispatching the free driver stores his user id on the order and finishes the screen.
		assertEquals(free.get("user_id"), backend.store.find("rescue_orders", "id", order).get("driver_id"));
	}

	/** The publish screen opened from the monitor's header, with an address and a car type picked. */
	PublishRescueActivity publishWithAddressAndCarType(HomeActivity home) {
		// Each early commit names the first missing field, so the toasts fix the check order:
		// address, then car type.
		monitor(home).findViewById(R.id.iv_head_right).performClick();
		var publish = start(PublishRescueActivity.class, opened(home, PublishRescueActivity.class.getName()));
		click(publish, R.id.tv_commit);
		assertEquals("请选择添加地址", toast());
		click(publish, R.id.rl_add);
		// Each picker's pending intent is read right after the click that starts it. The address
		// is returned with result code 30, the car type with RESULT_OK.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, 30, new Intent()
				.putExtra("location", new LocationEntity("北京市", "北京市", "朝阳区", "建国门外大街1号", "国贸大厦", 39.91, 116.46)));
		click(publish, R.id.tv_commit);
		assertEquals("请选择车辆类型", toast());
		click(publish, R.id.rl_car_type);
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("cartype", "重型货车"));
		return publish;
	}

	@Test
	public void publishingARescueOrderGivesItToTheChosenDriver() throws Exception {
		var boss = loggedInBoss();
		var driver = driver(boss, "张师傅", "116.47,39.92");
		// Without a plate this driver is expected to be left out of the nearby list, which should
		// hold one row.
		driver(boss, "李师傅", "116.461,39.911").remove("truck_license_plate"); // added in the app, no truck yet
		var home = home();
		socketOf(boss);
		var publish = publishWithAddressAndCarType(home);
		// The plate is typed lowercase without a province and the phone with spaces; the stored
		// order is found as 京A12345 with mobile 13800001111.
		type(publish, R.id.et_car_num, "a12345");
		type(publish, R.id.etPhoneNum, "138 0000 1111");
		click(publish, R.id.rl_driver);
		var pick = shadowOf(publish).getNextStartedActivityForResult();
		var select = start(SelectDriverActivity.class, pick.intent);
		var drivers = list(select);
		waitUntil("the nearby drivers", () -> rowCount(drivers) == 1);
		assertEquals("张师傅", text(row(drivers, 0), R.id.tv_name));
		row(drivers, 0).findViewById(R.id.iv_dispatch).performClick();
		assertTrue(select.isFinishing());
		handBack(publish, pick.intent, select);
		assertEquals("张师傅 [京B 54321]", text(publish, R.id.tv_drvier));

		click(publish, R.id.tv_commit);
		// The success dialog shows first; after the idle, the success screen is started and the
		// driver assignment is polled.
		waitUntil("the success hint", () -> dialog() != null && texts(screen(dialog())).contains("发布成功"));
		var order = backend.store.find("rescue_orders", "user_truck_num", "京A12345");
		assertEquals("13800001111 重型货车 国贸大厦", order.get("mobile") + " " + order.get("truck_model") + " " + order.get("poi_name"));
		idleFor(1000);
		var sent = start(SendRescueSuccessActivity.class, opened(publish, SendRescueSuccessActivity.class.getName()));
		waitUntil("the order given to the chosen driver", () -> driver.get("user_id").equals(order.get("driver_id")));
		assertTrue(texts(screen(sent)).containsAll(List.of("等待司机接单", "继续发布", "查看订单")));
		click(sent, R.id.tv_share);
		// The share button is expected to switch the home's tab bar to rb_my.
		assertEquals(R.id.rb_my, ((RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
	}

	@Test
	public void publishingChecksThePlateThePhoneTheDriverAndTheSpareTyre() {
		loggedInBoss();
		var publish = publishWithAddressAndCarType(home());
		// Each commit reports only the first failing check: a four-character plate fails, then a
		// seven-digit phone.
		type(publish, R.id.et_car_num, "A123");
		click(publish, R.id.tv_commit);
		assertEquals("请输入正确的车牌号", toast());
		type(publish, R.id.et_car_num, "A12345");
		type(publish, R.id.etPhoneNum, "1380000");
		click(publish, R.id.tv_commit);
		assertEquals("请输入正确的手机号", toast());
		// A number with country code, spaces and dashes passes, leaving the missing driver as the
		// failure.
		type(publish, R.id.etPhoneNum, "+86 138-0000-1111");
		click(publish, R.id.tv_commit);
		assertEquals("请添加司机", toast());

		// Tyre change with no spare turns the commit into a prompt, and confirming it switches the
		// type to tow.
		click(publish, R.id.btn_huantai);
		click(publish, R.id.btn_no);
		click(publish, R.id.tv_commit);
		var tow = dialog();
		assertEquals("没有备胎将转为拖车救援，是否继续？", text(screen(tow), R.id.tvPrompt));
		tow.findViewById(R.id.confirm).performClick();
		assertTrue(publish.findViewById(R.id.btn_tuoche).isSelected());
		assertFalse(publish.findViewById(R.id.btn_huantai).isSelected());
	}

	@Test
	public void liveMapShowsTheDriversAsTheyChangeAndSwitchesItsLayers() throws Exception {
		var out = start(RescueMapActivity.class);
		// Logged out, the map shows a count equal to the users table's size.
		int companies = backend.store.table("users").size();
		waitUntil("the company count", () -> texts(screen(out)).contains(String.valueOf(companies)));

		var boss = loggedInBoss();
		DriverCountShared.saveDriverCount(app(), 1); // as the login keeps true_driver_number
		var driver = driver(boss, "张师傅", "116.47,39.92");
		// a goods source of the boss that an empty truck matches: the unread count only the home screen shows
		backend.store.insert("goods", Store.row("com_id", boss.get("com_id"), "goods_type", "普货", "km", "1200", "city", "北京市",
				"s_city", "上海市", "way_city", "北京市,上海市"));
		// The empty-truck row has com_id "0" and the same route and distance as the goods row.
		backend.store.insert("empties", Store.row("com_id", "0", "km", "1200", "city", "北京市", "s_city", "上海市", "way_city", "北京市,上海市"));
		var home = home();
		socketOf(boss);
		monitor(home).findViewById(R.id.linear_head_right).performClick();
		// The map is opened from the monitor's header after the socket is confirmed, so later
		// pushes reach it.
		var live = start(RescueMapActivity.class, opened(home, RescueMapActivity.class.getName()));
		var map = (MapView) live.findViewById(R.id.bmapView);
		waitUntil("the driver's marker", () -> {
			long t = SystemClock.uptimeMillis(); // a tap in the middle, where the map puts its only driver
			// Each poll taps the map centre, down then up 50 ms later, until the driver's name
			// appears in the map's views.
			map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, map.getWidth() / 2f, map.getHeight() / 2f, 0));
			map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, map.getWidth() / 2f, map.getHeight() / 2f, 0));
			return texts(map).contains("张师傅");
		});
		assertTrue(texts(map).contains("0.0km/h"));
		// The company address answer is kept in the has_address preferences.
		waitUntil("the company's address answer", () -> app().getSharedPreferences("has_address", 0).contains("address"));

		// the driver side stops listening, then listens again and drives on
		for (String[] change : new String[][] {{"driver_online", "2", "0", "未听单"}, {"dispatch_map_driver", "0", "36.5", "36.5km/h"}}) {
			// The JSON is assembled by hand with one driver in data; speed goes in unquoted, so
			// change[2] must be a valid JSON number.
			backend.socket.sendTo(String.valueOf(boss.get("user_id")), "{\"inname\":\"" + change[0] + "\",\"status\":1,\"data\":[{\"user_id\":\""
					+ driver.get("user_id") + "\",\"true_name\":\"张师傅\",\"user_status\":\"" + change[1]
					+ "\",\"point_str\":\"116.47,39.92\",\"speed\":" + change[2] + "}]}");
			waitUntil(change[3], () -> texts(map).contains(change[3]));
		}

		// Two clicks on changstar give the two background colours in turn.
		click(live, R.id.changstar);
		assertEquals(0xFF3E5B3A, ((ColorDrawable) map.getBackground()).getColor());
		click(live, R.id.changstar);
		assertEquals(0xFFF2EFE6, ((ColorDrawable) map.getBackground()).getColor());
		// The traffic button swaps its own background to traffic_on.
		click(live, R.id.changtrack);
		assertEquals(R.mipmap.traffic_on, shadowOf(live.findViewById(R.id.changtrack).getBackground()).getCreatedFromResId());
	}

	@Test
	public void drivingTrackIsDrawnFromTheMileageTab() throws Exception {
		var boss = loggedInBoss();
		finishedOrder(boss, driver(boss, "张师傅", "116.47,39.92"), true);
		var detail = detailOfFirstRow();
		var mileage = fragment(detail, RescueMileageFragment.class).getView();
		waitUntil("the detail", () -> text(mileage, R.id.tv_distance).equals("35.2公里"));
		// The real button on the mileage tab opens the track screen.
		mileage.findViewById(R.id.real).performClick();
		var track = start(TrackActivity.class, opened(detail, TrackActivity.class.getName()));
		// The ends' midpoint is (116.47 + 116.61) / 2 = 116.54 and (39.92 + 40.05) / 2 = 39.985.
		var map = (MapView) track.findViewById(R.id.bmapView);
		// the track runs from 116.47,39.92 to 116.61,40.05: the map is fitted to its ends
		waitUntil("the track drawn", () -> centred(map, 116.54, 39.985));

		// a dispatched order whose driver has sent no track yet shows where he took it and the customer
		String untracked = finishedOrder(boss, driver(boss, "李师傅", "116.48,39.93"), false);
		// Without a track the map holds the grab point (116.47, 39.92) and the customer (116.46,
		// 39.91), whose midpoint is (116.465, 39.915).
		var none = start(TrackActivity.class, new Intent(app(), TrackActivity.class).putExtra("rescutID", untracked));
		waitUntil("the two points shown", () -> centred((MapView) none.findViewById(R.id.bmapView), 116.465, 39.915));
	}
}
