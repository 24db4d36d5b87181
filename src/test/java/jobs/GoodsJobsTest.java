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
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import fragment.EmptyFragment;
import fragment.GoodsFragment;
import ixvevik.HomeActivity;
import ixvevik.ReleaseEmptyActivity;
import ixvevik.ReleaseGoodsActivity;
import ixvevik.SelectCityInfoStart;

/** The goods-source and empty-truck jobs (issue 8). */
public class GoodsJobsTest extends JobTest {

	static final String[] BEIJING = {"北京市", "北京市", "东城区"}, SHANGHAI = {"上海市", "上海市", "黄浦区"};

	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) {
		try {
			return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Taps the view and gives the activity it starts (the ones started before are dropped). */
	static Intent tap(Activity activity, View view) {
		while (nextStarted(activity) != null) {
			continue;
		}
		view.performClick();
		return nextStarted(activity);
	}

	static Intent tap(Activity activity, int id) {
		return tap(activity, activity.findViewById(id));
	}

	/** Taps opener, picks the named rows in the city picker it starts and hands the result back to caller. */
	static Intent pickCity(Activity caller, View opener, String... names) {
		Intent request = tap(caller, opener);
		Activity picker = open(request);
		ListView cities = picker.findViewById(R.id.lvCity);
		for (String name : names) {
			ListAdapter adapter = cities.getAdapter();
			int i = 0;
			while (!name.equals(((CityBean.CityEntity) adapter.getItem(i)).getValue())) {
				i++;
			}
			cities.performItemClick(adapter.getView(i, null, cities), i, i);
		}
		assertTrue(picker.isFinishing());
		Intent result = shadowOf(picker).getResultIntent();
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), result);
		return result;
	}

	/** Taps opener and hands back the first row of the list picker (car type, driver, car) it starts. */
	static void pickFirst(Activity caller, int opener) {
		Intent request = tap(caller, caller.findViewById(opener));
		Activity picker = open(request);
		ListView list = picker.findViewById(R.id.div_list) != null ? list(picker.getWindow().getDecorView())
				: picker.findViewById(R.id.cartypelist);
		waitUntil("rows of " + picker, () -> rowCount(list) > 0);
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, 0);
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.div_list)).getRefreshableView();
	}

	static ListAdapter data(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static int rowCount(ListView list) {
		return data(list) == null ? 0 : data(list).getCount();
	}

	static View row(ListView list, int i) {
		return data(list).getView(i, null, list);
	}

	/** The texts each row of the list shows. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < rowCount(list); i++) {
			rows.add(String.join(" ", texts(row(list, i))));
		}
		return rows;
	}

	static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	static void sure() {
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
	}

	/** The text of the hint dialog the code shows last. */
	static String hint() {
		return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv);
	}

	/** Drags the list's end (up) or start (down) far enough to refresh it. */
	static void pull(PullToRefreshListView view, boolean up) {
		ListView list = view.getRefreshableView();
		for (int i = 0; i < 100 && list.canScrollList(up ? 1 : -1); i++) {
			list.scrollListBy(up ? 300 : -300);
			idleFor(20);
		}
		long t = SystemClock.uptimeMillis();
		int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, up ? 350 : 450},
				{MotionEvent.ACTION_MOVE, up ? 50 : 800}, {MotionEvent.ACTION_UP, up ? 50 : 800}};
		for (int[] move : moves) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 100, move[1], 0));
		}
	}

	@SuppressWarnings("unchecked")
	static <F extends Fragment> F tab(HomeActivity home, int tab, Class<F> type) {
		((RadioGroup) home.findViewById(R.id.main_radio)).check(tab);
		for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return (F) fragment;
			}
		}
		throw new AssertionError("no " + type);
	}

	/** Fills ReleaseGoodsActivity up to the submit: the two cities, tomorrow noon, the first brand and goods type. */
	static ReleaseGoodsActivity fillGoods(String[] from, String[] to) {
		ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class);
		waitUntil("unit price and goods types", () -> text(release, R.id.tv_price).equals("2.5")
				&& !((List<?>) field(release, "sourceData")).isEmpty());
		pickCity(release, release.findViewById(R.id.send_place), from);
		pickCity(release, release.findViewById(R.id.endplace), to);
		click(release, R.id.start_time);
		sure();
		pickFirst(release, R.id.choosetype);
		click(release, R.id.sorceType);
		ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		types.performItemClick(null, 0, 0);
		return release;
	}

	/** Publishes a goods source through ReleaseGoodsActivity; gives the SendSucessActivity it opens. */
	static Intent publishGoods(String[] from, String[] to) {
		ReleaseGoodsActivity release = fillGoods(from, to);
		waitUntil("distance", () -> text(release, R.id.tvDistance).endsWith("km"));
		click(release, R.id.tv_send);
		waitUntil("published", release::isFinishing);
		return nextStarted(release);
	}

	/** A driver and a truck of the boss's company, as Company.java keeps them. */
	static void driverAndTruck(Map<String, Object> boss) {
		String id = backend.store.nextId();
		backend.store.insert("drivers", Store.row("id", id, "user_id", id, "com_id", boss.get("com_id"), "is_del", 0,
				"true_name", "王师傅", "mobile_num", newMobile(), "user_status", "0", "points", "5", "reg_datetime", 1500000000L));
		id = backend.store.nextId();
		backend.store.insert("trucks", Store.row("id", id, "truck_id", id, "com_id", boss.get("com_id"), "is_del", "0", "province", "京",
				"truck_models", "平板车", "truck_tonnage", "20吨", "truck_type", "20吨平板车", "truck_license_plate", "A12345", "sf", "京",
				"truck_time", "1500000000"));
	}

	/** Publishes an empty truck (the company's first driver and truck) through ReleaseEmptyActivity; gives the next screen. */
	static Intent publishEmpty(String[] from, String[] to) {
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

	/** Waits until the loading dialog the screen shows is gone. */
	static void loaded() {
		waitUntil("loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
	}

	static long count(String table, Predicate<Map<String, Object>> which) {
		return backend.store.table(table).stream().filter(which).count();
	}

	static Object field(Object target, String name) {
		try {
			java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void cityPickersHandBackProvinceCityAndCounty() {
		loggedInBoss();
		ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class);
		Intent chosen = pickCity(release, release.findViewById(R.id.send_place), "广东省", "广州市", "天河区");
		assertEquals("广东省 广州市 天河区", chosen.getStringExtra("key_entity"));
		assertEquals("天河区", text(release, R.id.tv_area));
		// a city without counties comes back at once, with the "1县" marker
		chosen = pickCity(release, release.findViewById(R.id.endplace), "广东省", "东莞市");
		assertEquals("广东省 东莞市 1县", chosen.getStringExtra("key_entity"));
		assertEquals("东莞市", text(release, R.id.tv_end_area));

		HomeActivity home = start(HomeActivity.class);
		GoodsFragment goods = tab(home, R.id.rb_empty, GoodsFragment.class);
		chosen = pickCity(home, goods.getView().findViewById(R.id.rl_start_city), "江苏省", "苏州市");
		assertEquals("江苏省 苏州市 ", chosen.getStringExtra("key_entity"));
		assertEquals("苏州市", text(goods.getView(), R.id.tv_send));
		chosen = pickCity(home, goods.getView().findViewById(R.id.rl_end_city), "全部");
		assertEquals("全部 全部 全部", chosen.getStringExtra("key_entity"));

		// no screen starts SelectCityInfoStart; it is started as its own start() does
		Intent request = new Intent(app(), SelectCityInfoStart.class).putExtra("flag", "");
		SelectCityInfoStart start = start(SelectCityInfoStart.class, request);
		ListView cities = start.findViewById(R.id.lvCity);
		for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
			for (int i = 0; i < cities.getAdapter().getCount(); i++) {
				if (name.equals(((CityBean.CityEntity) cities.getAdapter().getItem(i)).getValue())) {
					cities.performItemClick(cities.getAdapter().getView(i, null, cities), i, i);
					break;
				}
			}
		}
		assertEquals("浙江省 杭州市 西湖区", shadowOf(start).getResultIntent().getStringExtra("key_entity"));
	}

	@Test
	public void publishGoodsShowsPriceDistanceAndIsSeenInFindGoodsAndMyGoods() {
		Map<String, Object> boss = loggedInBoss();
		ReleaseGoodsActivity release = fillGoods(new String[]{"河北省", "保定市", "莲池区"}, SHANGHAI);
		waitUntil("distance", () -> text(release, R.id.tvDistance).endsWith("km"));
		String km = text(release, R.id.tvDistance);
		// a second look-up after the start changes: the distance and total follow the new route
		pickCity(release, release.findViewById(R.id.send_place), "广东省", "东莞市");
		waitUntil("new distance", () -> !text(release, R.id.tvDistance).equals(km));
		String distance = text(release, R.id.tvDistance).replace("km", "");
		click(release, R.id.iv_add);
		assertEquals("2.6", text(release, R.id.tv_price));
		assertEquals("总价: " + new DecimalFormat("0.0").format(Float.parseFloat(distance) * 2.6) + "元", text(release, R.id.tv_money));
		click(release, R.id.tv_send);
		waitUntil("published", release::isFinishing);

		Map<String, Object> goods = backend.store.where("goods", "com_id", boss.get("com_id")).get(0);
		assertEquals("东莞市", goods.get("city"));
		assertEquals("东莞市", goods.get("county"));
		assertEquals("2.6", goods.get("unit_price"));
		Activity success = open(nextStarted(release));
		assertEquals("板牙平台将为您匹配空车", text(success, R.id.pipei));
		Activity way = open(tap(success, R.id.tv_city));
		waitUntil("way cities", () -> text(way, R.id.tv_km).equals(distance + "km"));
		List<String> stops = rows(way.findViewById(R.id.lv_way));
		assertEquals("东莞市", stops.get(0));
		assertEquals("上海市", stops.get(stops.size() - 1));

		Activity mine = open(tap(success, R.id.looklist));
		waitUntil("my goods", () -> rowCount(list(mine.getWindow().getDecorView())) > 0);
		assertTrue(rows(list(mine.getWindow().getDecorView())).get(0).contains("东莞市 东莞市 → 上海市 黄浦区"));

		HomeActivity home = start(HomeActivity.class);
		GoodsFragment find = tab(home, R.id.rb_empty, GoodsFragment.class);
		pickCity(home, find.getView().findViewById(R.id.rl_start_city), "广东省", "东莞市");
		ListView found = list(find.getView());
		waitUntil("found goods", () -> rowCount(found) > 0 && rows(found).stream().allMatch(r -> r.contains("东莞市")));
		assertTrue(rows(found).get(0).contains("顺达救援有限公司"));
	}

	@Test
	public void findGoodsPagesFiltersBothWaysAndCallsTheShipper() {
		Map<String, Object> boss = loggedInBoss();
		String[] from = {"河北省", "石家庄市", "长安区"}, to = {"浙江省", "宁波市", "海曙区"};
		for (int i = 0; i < 11; i++) {
			publishGoods(from, to);
		}
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_empty, GoodsFragment.class).getView();
		loaded();
		pickCity(home, root.findViewById(R.id.rl_start_city), "河北省", "石家庄市");
		loaded();
		pickCity(home, root.findViewById(R.id.rl_end_city), "浙江省", "宁波市");
		loaded();
		ListView found = list(root);
		assertEquals(10, rowCount(found));
		assertTrue(rows(found).stream().allMatch(r -> r.contains("石家庄市 长安区 → 宁波市 海曙区")));
		pull((PullToRefreshListView) root.findViewById(R.id.div_list), true);
		long total = count("goods", g -> "石家庄市".equals(g.get("city")) && "宁波市".equals(g.get("s_city")));
		waitUntil("the second page", () -> rowCount(found) == total);

		// the swap: nothing goes from 宁波 to 石家庄, so the rows stay and a hint says so
		click(home, R.id.empty_refresh);
		assertEquals("宁波市", text(root, R.id.tv_send));
		assertEquals("石家庄市", text(root, R.id.tv_end));
		waitUntil("the hint", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv) != null);
		assertEquals("没有搜索到结果", hint());

		View first = row(found, 0);
		Intent dial = tap(home, first.findViewById(R.id.linear_call));
		assertEquals("tel:" + boss.get("user_mobile"), dial.getDataString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_contanted).getVisibility());
		waitUntil("the call logged", () -> count("calls", c -> "Goods".equals(c.get("node")) && boss.get("user_id").equals(c.get("user_id"))) == 1);
	}

	@Test
	public void findEmptyTrucksPagesFiltersBothWaysAndCallsTheDriver() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		String[] from = {"河北省", "保定市", "竞秀区"}, to = {"浙江省", "杭州市", "西湖区"};
		for (int i = 0; i < 11; i++) {
			publishEmpty(from, to);
		}
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_goods, EmptyFragment.class).getView();
		loaded();
		pickCity(home, root.findViewById(R.id.rl_start_city), "河北省", "保定市");
		loaded();
		pickCity(home, root.findViewById(R.id.rl_end_city), "浙江省", "杭州市");
		loaded();
		ListView found = list(root);
		assertEquals(10, rowCount(found));
		assertTrue(rows(found).stream().allMatch(r -> r.contains("保定市 竞秀区 → 杭州市 西湖区")));
		pull((PullToRefreshListView) root.findViewById(R.id.div_list), true);
		long total = count("empties", t -> "保定市".equals(t.get("city")) && "杭州市".equals(t.get("s_city")));
		waitUntil("the second page", () -> rowCount(found) == total);

		click(home, R.id.empty_refresh);
		assertEquals("杭州市", text(root, R.id.tv_send));
		waitUntil("the hint", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv) != null);
		assertEquals("没有搜索到结果", hint());

		View first = row(found, 0);
		Map<String, Object> driver = backend.store.where("drivers", "com_id", boss.get("com_id")).get(0);
		Intent dial = tap(home, first.findViewById(R.id.linear_call));
		assertEquals("tel:" + driver.get("mobile_num"), dial.getDataString());
		waitUntil("the call logged", () -> count("calls", c -> "Matching".equals(c.get("node"))
				&& driver.get("user_id").equals(c.get("to_user_id"))) == 1);
	}

	@Test
	public void publishEmptyTruckWithDriverAndCarIsSeenInFindEmptyAndMyEmpty() {
		Map<String, Object> boss = loggedInBoss();
		driverAndTruck(boss);
		Activity success = open(publishEmpty(new String[]{"江苏省", "南京市", "玄武区"}, new String[]{"广东省", "深圳市", "南山区"}));
		Map<String, Object> truck = backend.store.where("empties", "com_id", boss.get("com_id")).get(0);
		assertEquals("王师傅", truck.get("true_name"));
		assertEquals("京A12345", truck.get("truck_license_plate"));
		assertEquals("板牙平台将为您匹配货源", text(success, R.id.pipei));

		Activity mine = open(tap(success, R.id.looklist));
		ListView rows = list(mine.getWindow().getDecorView());
		waitUntil("my empty trucks", () -> rowCount(rows) > 0);
		assertTrue(rows(rows).get(0).contains("南京市 玄武区 → 深圳市 南山区 1389km 20吨平板车 [京A 1***5] 王师傅"));

		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_goods, EmptyFragment.class).getView();
		loaded();
		pickCity(home, root.findViewById(R.id.rl_start_city), "江苏省", "南京市");
		loaded();
		assertTrue(rows(list(root)).get(0).contains("顺达救援有限公司"));
		assertTrue(rows(list(root)).stream().allMatch(r -> r.contains("南京市")));
	}
}
