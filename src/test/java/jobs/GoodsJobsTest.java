/*
 * Drives the goods-source and empty-truck screens end to end under Robolectric, then checks both
 * the views and the rows the backend store holds. The release screens publish listings, the find
 * tabs of HomeActivity filter and page them, and the My screens list, delete and match a boss's
 * own listings. Activities never start each other here: tap and after take the next started
 * intent, open starts the activity it names, and pickCity and pickFirst run a picker and pass its
 * result back to the caller with receiveResult. Many helpers wait on asynchronous loads before
 * acting, so the order of calls inside each helper matters.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import backend.Store;
import bean.CityBean;
import cn.jpush.android.api.JPushInterface;
import dralebex.AllUrLl;
import fragment.EmptyFragment;
import fragment.GoodsFragment;
import ixvevik.HomeActivity;
import ixvevik.ReleaseEmptyActivity;
import ixvevik.ReleaseGoodsActivity;
import ixvevik.SelectCityInfoStart;
import ui.MyEmptyActivity;
import ui.MyGoodsActivity;
import wheel.widget.WheelView;

/** The goods-source and empty-truck jobs. */
public class GoodsJobsTest extends JobTest {

	/**
	 * Province, city and county names, in the order the city picker's rows are tapped.
	 */
	static final String[] BEIJING = {"北京", "北京", "东城区"}, SHANGHAI = {"上海", "上海", "黄浦区"};

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			// Needs an explicit intent, since getComponent() is null for an implicit one such as a
			// dial intent. A missing class becomes an AssertionError so the test fails.
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Gives the intent the click started, or null if it started nothing.
	 */
	static Intent tap(Activity activity, View view) {
		return after(activity, view::performClick);
	}

	/** Runs the action and gives the activity it starts (dropping the ones started before). */
	static Intent after(Activity activity, Runnable action) {
		// Drains every start still queued so that the intent returned below can only come from the
		// action. Without this, an earlier start that nobody consumed would be returned.
		while (nextStarted(activity) != null) {
			continue;
		}
		action.run();
		// Only the first start the action made is returned; any later ones stay queued for the
		// next caller.
		return nextStarted(activity);
	}

	static Intent tap(Activity activity, int id) {
		return tap(activity, activity.findViewById(id));
	}

	/** Taps the named rows of a city list in turn. */
	static void choose(ListView cities, String... names) {
		// Each tap moves the picker down a level (province, then city, then county), so the
		// adapter changes and the search restarts at row 0 for every name.
		for (String name : names) {
			int i = 0;
			// A name that no row holds walks past the end of the adapter and throws, which fails
			// the test.
			while (!name.equals(((CityBean.CityEntity) cities.getAdapter().getItem(i)).getValue())) {
				i++;
			}
			// The row index serves as both position and id.
			cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
		}
	}

	/** Taps opener, picks the named rows in the city picker it starts and hands the result back to caller. */
	static Intent pickCity(Activity caller, View opener, String... names) {
		// The picker is started separately by open, so its result reaches the caller only through
		// receiveResult below.
		Intent request = tap(caller, opener);
		Activity picker = open(request);
		choose(picker.findViewById(R.id.lvCity), names);
		// The last name must finish the picker; for a city without counties that happens at the
		// city.
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		// Calls the caller's onActivityResult with the original request, so the request code
		// matches the one the caller sent.
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), result);
		return result;
	}

	/** Taps opener and hands back the first row of the list picker (car type, driver, car) it starts. */
	static void pickFirst(Activity caller, int opener) {
		Intent request = tap(caller, caller.findViewById(opener));
		Activity picker = open(request);
		// Some pickers use the shared div_list view and others use cartypelist, so whichever is
		// present is used.
		ListView list = picker.findViewById(R.id.div_list) != null ? list(picker)
				: picker.findViewById(R.id.cartypelist);
		// The rows load asynchronously; tapping before they arrive would hit an empty adapter.
		waitUntil("rows of " + picker, () -> rowCount(list) > 0);
		// Skips header rows. With one pull-to-refresh header, the first data row is at position 1.
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		// Unlike pickCity, this does not check that the picker finished; it passes back whatever
		// result code and intent the picker set.
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static View row(ListView list, int i) {
		// Maps data row i past the headers (row 0 is position 1 with one header). The view is
		// built fresh with a null convertView, so it is not the child that is on screen.
		return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
	}

	/** The texts each row of the list shows. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < rowCount(list); i++) {
			// Joins a row's texts with single spaces, so substring checks such as "宁波 江北区 → 南京
			// 秦淮区" depend on that spacing.
			rows.add(String.join(" ", texts(row(list, i))));
		}
		return rows;
	}

	static void sure() {
		// Confirms whatever dialog opened last; callers open the time picker just before calling
		// this, which accepts its default time.
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
	}

	/** Waits for the hint dialog (HintDialog) to show the text. */
	static void waitForHint(String hint) {
		// Searches every text in the latest dialog's window, so the hint may sit anywhere in its
		// layout.
		waitUntil("the hint " + hint, () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(hint));
	}

	/** Drags the list's end (up) or start (down) far enough to refresh it. */
	static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		// Scrolls toward the end (up) or the start in 300px steps, at most 100 steps, idling 20ms
		// after each so layout catches up before the next canScrollList check.
		for (int i = 0; i < 100 && list.canScrollList(up ? 1 : -1); i++) {
			list.scrollListBy(up ? 300 : -300);
			idleFor(20);
		}
		long t = SystemClock.uptimeMillis();
		// The drag starts at y 400 and ends at 50 when pulling up (350px) or at 800 when pulling
		// down (400px). All events share x 100 and one timestamp.
		int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, up ? 350 : 450},
				{MotionEvent.ACTION_MOVE, up ? 50 : 800}, {MotionEvent.ACTION_UP, up ? 50 : 800}};
		for (int[] move : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
		}
	}

	static <F extends Fragment> F tab(HomeActivity home, int tab, Class<F> type) {
		((RadioGroup) home.findViewById(R.id.main_radio)).check(tab);
		return fragment(home, type);
	}

	/** Fills ReleaseGoodsActivity: the two cities, the default time, the first brand and goods type. */
	static ReleaseGoodsActivity fillGoods(String[] from, String[] to) {
		ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class);
		// The goods-type dialog lists sourceData, read here by reflection, and 2.5 is the unit
		// price once it has loaded. Picking before either arrives would leave the form incomplete.
		waitUntil("unit price and goods types", () -> text(release, R.id.tv_price).equals("2.5")
				&& !((List<?>) field(release, "sourceData")).isEmpty());
		pickCity(release, release.findViewById(R.id.send_place), from);
		pickCity(release, release.findViewById(R.id.endplace), to);
		click(release, R.id.start_time);
		sure();
		pickFirst(release, R.id.choosetype);
		click(release, R.id.sorceType);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		return release;
	}

	/** Publishes a goods source through ReleaseGoodsActivity; gives the SendSucessActivity it opens. */
	static Intent publishGoods(String[] from, String[] to) {
		ReleaseGoodsActivity release = fillGoods(from, to);
		// Waits for the distance look-up on the chosen route to end before submitting.
		waitUntil("distance", () -> text(release, R.id.tvDistance).endsWith("km"));
		click(release, R.id.tv_send);
		waitUntil("published", release::isFinishing);
		// The success screen is started as the release screen finishes.
		return nextStarted(release);
	}

	/** A driver and a truck of the boss's company, as Company.java keeps them. */
	static void driverAndTruck(Map<String, Object> boss) {
		// The same new id serves as the row id and as user_id or truck_id, and com_id ties both
		// rows to the boss's company.
		String id = backend.store.nextId();
		backend.store.insert("drivers", Store.row("id", id, "user_id", id, "com_id", boss.get("com_id"), "is_del", 0,
				"true_name", "王师傅", "mobile_num", newMobile(), "user_status", "0", "points", "5", "reg_datetime", 1500000000L));
		id = backend.store.nextId();
		// The province and the plate are stored apart; later checks expect them shown as "京A12345"
		// and masked as "[京A 1***5]".
		backend.store.insert("trucks", Store.row("id", id, "truck_id", id, "com_id", boss.get("com_id"), "is_del", "0", "province", "京",
				"truck_models", "平板车", "truck_tonnage", "20吨", "truck_type", "20吨平板车", "truck_license_plate", "A12345", "sf", "京",
				"truck_time", "1500000000"));
	}

	/** Publishes an empty truck (the company's first driver and truck) through ReleaseEmptyActivity; gives the next screen. */
	static Intent publishEmpty(String[] from, String[] to) {
		// No contact phone is typed; the staff case in the last test is the only one that needs
		// it.
		ReleaseEmptyActivity release = start(ReleaseEmptyActivity.class);
		pickCity(release, release.findViewById(R.id.send_place), from);
		pickCity(release, release.findViewById(R.id.end_place), to);
		click(release, R.id.expect_time);
		sure();
		pickFirst(release, R.id.choose_driver);
		pickFirst(release, R.id.car_type);
		click(release, R.id.tv_resources);
		waitUntil("published", release::isFinishing);
		return nextStarted(release);
	}

	/** Opens a find tab of home and filters it by the city on one side; gives the tab's view. */
	static View filter(HomeActivity home, int tab, Class<? extends Fragment> type, int side, String... city) {
		View root = tab(home, tab, type).getView();
		// Each load, first on opening the tab and then after the city is picked, shows a loading
		// dialog, so both are waited out.
		loaded();
		pickCity(home, root.findViewById(side), city);
		loaded();
		return root;
	}

	/** Taps the first row of the list, and gives the first row of the list (of one) on the screen it opens. */
	static View open(HomeActivity home, ListView list) {
		// Position 1 matches row(list, 0) only when the list has exactly one header.
		ListView next = list(open(after(home, () -> list.performItemClick(row(list, 0), 1, 0))));
		// The screen opened from a found row is expected to list exactly one row of the user's
		// own.
		waitUntil("the rows", () -> rowCount(next) == 1);
		return row(next, 0);
	}

	/** Waits until the loading dialog the screen shows is gone. */
	static void loaded() {
		// Relies on the loading dialog being the latest dialog.
		waitUntil("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps submit and checks the toast it shows. */
	static void rejects(Activity activity, int submit, String toast) {
		click(activity, submit);
		assertEquals(toast, toast());
	}

	static long count(String table, Predicate<Map<String, Object>> which) {
		// Counts the rows of a backend table that match the predicate, so checks can wait on
		// server-side effects.
		return backend.store.table(table).stream().filter(which).count();
	}

	@Test
	public void cityPickersHandBackProvinceCityAndCounty() {
		loggedInBoss();
		ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class);
		Intent chosen = pickCity(release, release.findViewById(R.id.send_place), "广东", "广州", "天河区");
		// The picked names come back as one string joined by spaces.
		assertEquals("广东 广州 天河区", chosen.getStringExtra("key_entity"));
		assertEquals("天河区", text(release, R.id.tv_area));
		assertEquals("广州市", text(release, R.id.more_send));
		// a city without counties comes back at once, with the "1县" marker
		chosen = pickCity(release, release.findViewById(R.id.endplace), "广东", "东莞");
		assertEquals("广东 东莞 1县", chosen.getStringExtra("key_entity"));
		assertEquals("东莞", text(release, R.id.tv_end_area));
		assertEquals("东莞市", text(release, R.id.more_end));
		ReleaseEmptyActivity empty = start(ReleaseEmptyActivity.class);
		pickCity(empty, empty.findViewById(R.id.send_place), "广东", "东莞");
		pickCity(empty, empty.findViewById(R.id.end_place), "广东", "中山");
		assertEquals("东莞市 中山市", text(empty, R.id.tv_start_place) + " " + text(empty, R.id.tv_end_place));
		// The empty-truck screen looks up a distance once both cities are set.
		waitUntil("distance", () -> text(empty, R.id.tvDistance).endsWith("km"));

		HomeActivity home = start(HomeActivity.class);
		// The rb_empty tab holds the GoodsFragment.
		GoodsFragment goods = tab(home, R.id.rb_empty, GoodsFragment.class);
		chosen = pickCity(home, goods.getView().findViewById(R.id.rl_start_city), "江苏", "苏州");
		// The find filter stops at the city, leaving an empty county after the trailing space.
		assertEquals("江苏 苏州 ", chosen.getStringExtra("key_entity"));
		assertEquals("苏州", text(goods.getView(), R.id.tv_send));
		chosen = pickCity(home, goods.getView().findViewById(R.id.rl_end_city), "全部");
		// Choosing "全部" stops at once and repeats it for all three levels.
		assertEquals("全部 全部 全部", chosen.getStringExtra("key_entity"));

		// no screen starts SelectCityInfoStart; it is started as its own start() does
		Intent request = new Intent(app(), SelectCityInfoStart.class).putExtra("flag", "");
		// Passes an empty flag extra to the picker.
		SelectCityInfoStart start = start(SelectCityInfoStart.class, request);
		choose(start.findViewById(R.id.lvCity), "浙江", "杭州", "西湖区");
		assertEquals("浙江 杭州 西湖区", shadowOf(start).getResultIntent().getStringExtra("key_entity"));
	}

	@Test
	public void publishGoodsShowsPriceDistanceAndIsSeenInFindGoodsAndMyGoods() {
		Map<String, Object> boss = loggedInBoss();
		ReleaseGoodsActivity release = fillGoods(new String[]{"河北", "保定", "莲池区"}, SHANGHAI);
		waitUntil("distance", () -> text(release, R.id.tvDistance).endsWith("km"));
		// Kept so the wait below can tell when the second look-up has replaced it.
		String km = text(release, R.id.tvDistance);
		// a second look-up after the start changes: the distance and total follow the new route
		pickCity(release, release.findViewById(R.id.send_place), "广东", "东莞");
		waitUntil("new distance", () -> !text(release, R.id.tvDistance).equals(km));
		String distance = text(release, R.id.tvDistance).replace("km", "");
		// Raises the unit price by 0.1, from 2.5 to 2.6.
		click(release, R.id.iv_add);
		assertEquals("2.6", text(release, R.id.tv_price));
		// Total is distance times 2.6 to one decimal; for example, 1234 km gives "总价: 3208.4元".
		assertEquals("总价: " + new DecimalFormat("0.0").format(Float.parseFloat(distance) * 2.6) + "元", text(release, R.id.tv_money));
		click(release, R.id.tv_send);
		waitUntil("published", release::isFinishing);

		Map<String, Object> goods = backend.store.where("goods", "com_id", boss.get("com_id")).get(0);
		// A city without counties is stored as both city and county.
		assertEquals("东莞", goods.get("city"));
		assertEquals("东莞", goods.get("county"));
		assertEquals("2.6", goods.get("unit_price"));
		Activity success = open(nextStarted(release));
		assertTrue(text(success, R.id.pipei).endsWith("为您匹配空车"));
		Activity way = open(tap(success, R.id.tv_city));
		// The route screen must show the same distance the release screen computed.
		waitUntil("way cities", () -> text(way, R.id.tv_km).equals(distance + "km"));
		List<String> stops = rows(way.findViewById(R.id.lv_way));
		assertEquals("东莞", stops.get(0));
		// The stops start at the new origin and end at the destination.
		assertEquals("上海", stops.get(stops.size() - 1));

		Activity mine = open(tap(success, R.id.looklist));
		waitUntil("my goods", () -> rowCount(list(mine)) > 0);
		assertTrue(rows(list(mine)).get(0).contains("东莞 东莞 → 上海 黄浦区"));

		ListView found = list(filter(start(HomeActivity.class), R.id.rb_empty, GoodsFragment.class, R.id.rl_start_city, "广东", "东莞"));
		// Every filtered row shows the start city, and the first row must carry the company name
		// the test expects.
		assertTrue(rows(found).stream().allMatch(r -> r.contains("东莞")));
		assertTrue(rows(found).get(0).contains("顺达救援有限公司"));
	}

	/** On a find tab: filters by the two cities, pages past ten rows, swaps them (nothing goes back) and calls from the first row. */
	static Intent findAndCall(int tab, Class<? extends Fragment> type, String table, String[] from, String[] to) {
		HomeActivity home = start(HomeActivity.class);
		View root = filter(home, tab, type, R.id.rl_start_city, from[0], from[1]);
		pickCity(home, root.findViewById(R.id.rl_end_city), to[0], to[1]);
		loaded();
		ListView found = list(root);
		// Only the first page of ten shows, which is why callers publish eleven listings.
		assertEquals(10, rowCount(found));
		// For example "武汉 江汉区 → 宁波 海曙区" in each row.
		assertTrue(rows(found).stream().allMatch(r -> r.contains(from[1] + " " + from[2] + " → " + to[1] + " " + to[2])));
		pull((PullToRefreshListView) root.findViewById(R.id.div_list), true);
		// Counts the listings on the route in the store: 11 when the store held no others there.
		long total = count(table, r -> from[1].equals(r.get("city")) && to[1].equals(r.get("s_city")));
		waitUntil("the second page", () -> rowCount(found) == total);
		// Swaps the two cities. The swapped route has no listings, so the hint shows and the list
		// keeps its old rows.
		root.findViewById(R.id.empty_refresh).performClick();
		assertEquals(to[1] + " " + from[1], text(root, R.id.tv_send) + " " + text(root, R.id.tv_end));
		waitForHint("没有搜索到结果");
		assertEquals(total, rowCount(found));
		View first = row(found, 0);
		// Calling marks the row as contacted, checked on the same fresh row view.
		Intent dial = tap(home, first.findViewById(R.id.linear_call));
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_contanted).getVisibility());
		return dial;
	}

	@Test
	public void findGoodsPagesFiltersBothWaysAndCallsTheShipper() {
		Map<String, Object> boss = loggedInBoss();
		String[] from = {"湖北", "武汉", "江汉区"}, to = {"浙江", "宁波", "海曙区"};
		// Eleven listings give one full page plus one row for the second page.
		for (int i = 0; i < 11; i++) {
			publishGoods(from, to);
		}
		Intent dial = findAndCall(R.id.rb_empty, GoodsFragment.class, "goods", from, to);
		assertEquals("tel:" + boss.get("user_mobile"), dial.getDataString());
		// The boss calls their own listing, so the call is logged under the boss's own user id.
		waitUntil("the call logged", () -> count("calls", c -> "Goods".equals(c.get("node")) && boss.get("user_id").equals(c.get("user_id"))) == 1);
	}

	@Test
	public void findEmptyTrucksPagesFiltersBothWaysAndCallsTheDriver() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		String[] from = {"河北", "保定", "竞秀区"}, to = {"河南", "郑州", "金水区"};
		for (int i = 0; i < 11; i++) {
			publishEmpty(from, to);
		}
		Map<String, Object> driver = backend.store.where("drivers", "com_id", boss.get("com_id")).get(0);
		Intent dial = findAndCall(R.id.rb_goods, EmptyFragment.class, "empties", from, to);
		assertEquals("tel:" + driver.get("mobile_num"), dial.getDataString());
		// A call about an empty truck is logged under the driver as the callee.
		waitUntil("the call logged", () -> count("calls", c -> "Matching".equals(c.get("node")) && driver.get("user_id").equals(c.get("to_user_id"))) == 1);
	}

	@Test
	public void publishEmptyTruckWithDriverAndCarIsSeenInFindEmptyAndMyEmpty() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		Activity success = open(publishEmpty(new String[]{"江苏", "南京", "玄武区"}, new String[]{"广东", "深圳", "南山区"}));
		Map<String, Object> truck = backend.store.where("empties", "com_id", boss.get("com_id")).get(0);
		assertEquals("王师傅", truck.get("true_name"));
		// The plate shown joins the province and the number.
		assertEquals("京A12345", truck.get("truck_license_plate"));
		assertTrue(text(success, R.id.pipei).endsWith("为您匹配货源"));

		Activity mine = open(tap(success, R.id.looklist));
		ListView rows = list(mine);
		waitUntil("my empty trucks", () -> rowCount(rows) > 0);
		// The row shows the route, the distance, the truck type, the masked plate and the driver.
		assertTrue(rows(rows).get(0).contains("南京 玄武区 → 深圳 南山区 1389km 20吨平板车 [京A 1***5] 王师傅"));

		View root = filter(start(HomeActivity.class), R.id.rb_goods, EmptyFragment.class, R.id.rl_start_city, "江苏", "南京");
		assertTrue(rows(list(root)).get(0).contains("顺达救援有限公司"));
		assertTrue(rows(list(root)).stream().allMatch(r -> r.contains("南京")));
	}

	@Test
	public void myGoodsAndMyEmptyTrucksDeleteALongPressedRow() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		String[] from = {"浙江", "宁波", "江北区"}, to = {"江苏", "南京", "秦淮区"};
		publishGoods(from, to);
		publishEmpty(from, to);
		for (Class<? extends Activity> type : List.of(MyGoodsActivity.class, MyEmptyActivity.class)) {
			Activity mine = start(type);
			ListView rows = list(mine);
			waitUntil("my rows", () -> rowCount(rows) == 1);
			assertTrue(rows(rows).get(0).contains("宁波 江北区 → 南京 秦淮区"));
			// Lets the list lay out so child 1, the first data row after the header, exists.
			idleFor(100);
			rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(1), 1, 0);
			ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
			waitUntil("the row removed", () -> rowCount(rows) == 0);
			String table = type == MyGoodsActivity.class ? "goods" : "empties";
			waitUntil("deleted on the server", () -> backend.store.where(table, "com_id", boss.get("com_id")).isEmpty());
			Activity reloaded = start(type);
			// The nodata view appears only once the reloaded list is empty.
			waitUntil("the empty list", () -> reloaded.findViewById(R.id.nodata) != null);
			assertEquals(type == MyGoodsActivity.class ? "暂无货源订单" : "暂无空车订单", text(reloaded, R.id.nodata));
		}
	}

	@Test
	public void shareAListingFromTheSuccessScreenRecordsTheShare() {
		Map<String, Object> boss = loggedInBoss();
		Activity success = open(publishGoods(new String[]{"江苏", "苏州", "姑苏区"}, SHANGHAI));
		String id = (String) backend.store.where("goods", "com_id", boss.get("com_id")).get(0).get("id");
		click(success, R.id.tv_share);
		Dialog share = ShadowDialog.getLatestDialog();
		share.findViewById(R.id.img_wechat).performClick();
		// Picking a share target closes the dialog.
		assertTrue(!share.isShowing());
		waitUntil("the share recorded", () -> count("shares", r -> id.equals(r.get("share_id"))) == 1);
	}

	/** Opens the detail a push names, waits for its matches and taps share. */
	static void sharePushed(String jump, String id) {
		HomeActivity home = start(HomeActivity.class);
		Activity pushed = open(after(home, () -> {
			// Sends the notification-opened broadcast with a JSON extra naming the screen and the
			// listing; idling the main looper delivers it inside after(), so the detail it opens
			// is caught.
			app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
					.putExtra(JPushInterface.EXTRA_EXTRA, "{\"jump\":\"" + jump + "\",\"id\":\"" + id + "\",\"content\":\"新匹配\"}"));
			ShadowLooper.idleMainLooper();
		}));
		ListView matches = ((PullToRefreshListView) pushed.findViewById(R.id.refreshView)).getRefreshableView();
		// The detail must list more than its first row before share is tapped.
		waitUntil("the pushed detail", () -> rowCount(matches) > 1);
		click(pushed, R.id.linear_head_right);
		// The share dialog must show its share targets.
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.img_qq).getVisibility());
	}

	/** My row opens its detail, whose match is read there; then the row's count opens the matches along the way. */
	static List<String> detailThenAlong(Activity mine, String newText, String countText, int count, String goods, String truck) {
		ListView rows = list(mine);
		waitUntil("my row", () -> rowCount(rows) == 1);
		assertTrue(rows(rows).get(0).contains(newText));
		Activity detail = open(tap(mine, row(rows, 0).findViewById(R.id.linear)));
		ListView matches = ((PullToRefreshListView) detail.findViewById(R.id.refreshView)).getRefreshableView();
		// Row 1 is the single match, expected at 100%.
		waitUntil("the matches", () -> rowCount(matches) == 2);
		assertTrue(rows(matches).get(1).contains("100%"));
		// Opening the detail records a read of the goods and truck pair.
		waitUntil("the match read", () -> count("reads", r -> goods.equals(r.get("goods_id")) && truck.equals(r.get("truck_id"))) == 1);
		waitUntil("the row updated", () -> rows(rows).get(0).contains(countText));
		// The count view differs between screens (comecar or cuont).
		Activity along = open(tap(mine, row(rows, 0).findViewById(count)));
		ListView found = list(along);
		waitUntil("the matches along the way", () -> rowCount(found) == 1);
		return rows(found);
	}

	static String id(String table, Map<String, Object> boss) {
		return (String) backend.store.where(table, "com_id", boss.get("com_id")).get(0).get("id");
	}

	@Test
	public void myGoodsOpensItsMatchedTrucksAndAPushedDetailShares() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		String[] from = {"河北", "石家庄", "新华区"}, to = {"河北", "保定", "莲池区"};
		// Publishing the truck first lets the goods find it as a match on the same route.
		publishEmpty(from, to);
		publishGoods(from, to);
		String goods = id("goods", boss);
		List<String> trucks = detailThenAlong(start(MyGoodsActivity.class), "新匹配空车", "匹配空车: 1 个", R.id.comecar, goods, id("empties", boss));
		assertTrue(trucks.get(0).contains("石家庄 新华区"));
		assertTrue(trucks.get(0).contains("保定 莲池区"));
		sharePushed("goods_details", goods);
	}

	@Test
	public void myEmptyTruckOpensItsMatchedGoodsAndAPushedDetailShares() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		String[] from = {"广东", "深圳", "福田区"}, to = {"广东", "广州", "越秀区"};
		publishGoods(from, to);
		publishEmpty(from, to);
		String truck = id("empties", boss);
		List<String> goods = detailThenAlong(start(MyEmptyActivity.class), "新匹配货源", "匹配货源: 1 个", R.id.cuont, id("goods", boss), truck);
		assertTrue(goods.get(0).contains("深圳"));
		assertTrue(goods.get(0).contains("广州"));
		sharePushed("truck_details", truck);
	}

	@Test
	public void pushMyGoodsToAFoundTruckAndDispatchMyTruckToFoundGoods() {
		Map<String, Object> a = loggedInBoss();
		driverAndTruck(a);
		String[] from = {"浙江", "杭州", "萧山区"}, to = {"北京", "北京", "丰台区"};
		publishGoods(from, to);
		publishEmpty(from, to);
		// A second boss signs in, and the rows published below belong to that company.
		Map<String, Object> b = loggedInBoss();
		driverAndTruck(b);
		String[] own = {"浙江", "杭州", "滨江区"};
		publishGoods(own, SHANGHAI);
		publishEmpty(own, SHANGHAI);

		HomeActivity home = start(HomeActivity.class);
		// Filtering trucks bound for Beijing finds boss a's truck, and opening it shows boss b's
		// own goods with a push button.
		View myGoods = open(home, list(filter(home, R.id.rb_goods, EmptyFragment.class, R.id.rl_end_city, "北京", "北京")));
		assertEquals("推送", text(myGoods, R.id.tv_push));
		myGoods.findViewById(R.id.tv_push).performClick();
		waitForToast("推送成功");
		assertEquals(1, count("pushes", r -> id("goods", b).equals(r.get("goods_id")) && id("empties", a).equals(r.get("truck_id"))));

		View goods = filter(home, R.id.rb_empty, GoodsFragment.class, R.id.rl_end_city, "北京", "北京");
		// Boss a's goods, dispatched to boss b's truck.
		open(home, list(goods)).findViewById(R.id.dispatch).performClick();
		waitForToast("派工成功");
		assertEquals(1, count("dispatches", r -> id("goods", a).equals(r.get("goods_id")) && id("empties", b).equals(r.get("truck_id"))));

		// my own goods can't be given to my own truck
		pickCity(home, goods.findViewById(R.id.rl_end_city), "上海", "上海");
		loaded();
		open(home, list(goods)).findViewById(R.id.dispatch).performClick();
		waitForToast("不能将自己的货源派给自己的司机");
	}

	@Test
	public void publishScreensToastEachMissingFieldAndTheStaffContactPhone() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		// a staff account must give the contact's phone
		app().getSharedPreferences("user_token", 0).edit().putString("user_mobile", AllUrLl.kefu).commit();
		ReleaseGoodsActivity goods = start(ReleaseGoodsActivity.class);
		waitUntil("goods types", () -> !((List<?>) field(goods, "sourceData")).isEmpty());
		rejects(goods, R.id.tv_send, "请选择出发地");
		pickCity(goods, goods.findViewById(R.id.send_place), BEIJING);
		assertEquals("北京市", text(goods, R.id.more_send));
		rejects(goods, R.id.tv_send, "请选目的地");
		pickCity(goods, goods.findViewById(R.id.endplace), "江苏", "苏州", "昆山市");
		rejects(goods, R.id.tv_send, "请选择发货时间");
		click(goods, R.id.start_time);
		Dialog time = ShadowDialog.getLatestDialog();
		((WheelView) time.findViewById(R.id.wheel1)).setSelection(0, false);
		((WheelView) time.findViewById(R.id.wheel2)).setSelection(0, false);
		sure();
		rejects(goods, R.id.tv_send, "不能早于当前时间");
		click(goods, R.id.start_time);
		sure();
		rejects(goods, R.id.tv_send, "请选择货源车型");
		pickFirst(goods, R.id.choosetype);
		rejects(goods, R.id.tv_send, "请选择货源类型");
		click(goods, R.id.sorceType);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).performItemClick(null, 0, 0);
		rejects(goods, R.id.tv_send, "请输入联系人手机号");
		// Seven digits fail the phone check, and the twelve used below fail it too; eleven pass.
		type(goods, R.id.etPhone, "1391234");
		rejects(goods, R.id.tv_send, "请输入正确的联系人手机号");
		type(goods, R.id.etPhone, "13912345678");
		click(goods, R.id.tv_send);
		waitUntil("published", goods::isFinishing);
		// The contact phone typed is stored as the goods row's user_mobile.
		assertEquals("13912345678", backend.store.where("goods", "com_id", boss.get("com_id")).get(0).get("user_mobile"));

		ReleaseEmptyActivity empty = start(ReleaseEmptyActivity.class);
		rejects(empty, R.id.tv_resources, "请选择出发地");
		pickCity(empty, empty.findViewById(R.id.send_place), BEIJING);
		assertEquals("北京市", text(empty, R.id.tv_start_place));
		rejects(empty, R.id.tv_resources, "请选择目的地");
		pickCity(empty, empty.findViewById(R.id.end_place), "江苏", "苏州", "昆山市");
		rejects(empty, R.id.tv_resources, "请选择出发时间");
		click(empty, R.id.expect_time);
		sure();
		rejects(empty, R.id.tv_resources, "请选择司机");
		pickFirst(empty, R.id.choose_driver);
		rejects(empty, R.id.tv_resources, "请选择车辆");
		pickFirst(empty, R.id.car_type);
		rejects(empty, R.id.tv_resources, "请输入联系人手机号");
		type(empty, R.id.etPhone, "139123456789");
		rejects(empty, R.id.tv_resources, "请输入正确的联系人手机号");
		type(empty, R.id.etPhone, "13912345678");
		click(empty, R.id.tv_resources);
		waitUntil("published", empty::isFinishing);
		// For the empty truck, the same phone is stored as mobile_num.
		assertEquals("13912345678", backend.store.where("empties", "com_id", boss.get("com_id")).get(0).get("mobile_num"));
	}
}
