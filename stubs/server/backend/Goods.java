// Part of the backend stand-in: the endpoints of the goods-source and empty-truck screens.
package backend;

import static backend.Backend.BASE_V1;
import static backend.Backend.BASE_V2;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.row;
import static backend.Store.str;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Tables: "goods" (goods sources, key id, publisher user_id, com_id), "empties" (empty trucks, key id,
 * user_id, com_id: the company's records are "mine"), "reads" (com_id, goods_id, truck_id: a match the
 * company has seen), "calls" (user_id, order_id, ...), "pushes" (user_id, goods_id, truck_id),
 * "dispatches" (user_id, goods_id, truck_id); read:
 * "users", "drivers" (user_id, com_id), "trucks" (truck_id or id, com_id).
 * A goods source and an empty truck match when the cities of one lie, in order, on the route
 * (way_city: start, the cities passed, end) of the other, or when the goods were pushed to the truck.
 */
public class Goods {

	/** Latitude and longitude of the cities a route is measured by and may pass. */
	static final Map<String, double[]> CITIES = new LinkedHashMap<>();

	static {
		for (String city : ("北京:39.90,116.41;天津:39.13,117.20;石家庄:38.04,114.51;保定:38.87,115.46;济南:36.65,117.12;"
				+ "郑州:34.75,113.62;徐州:34.26,117.18;南京:32.06,118.80;合肥:31.82,117.23;苏州:31.30,120.59;"
				+ "上海:31.23,121.47;杭州:30.27,120.16;宁波:29.87,121.55;武汉:30.59,114.31;长沙:28.23,112.94;"
				+ "南昌:28.68,115.86;福州:26.07,119.30;广州:23.13,113.26;东莞:23.02,113.75;深圳:22.54,114.06").split(";")) {
			String[] parts = city.split("[:,]");
			CITIES.put(parts[0], new double[]{Double.parseDouble(parts[1]), Double.parseDouble(parts[2])});
		}
	}

	static void register(Backend b) {
		Store store = b.store;
		b.route(BASE_V2 + "Goods/Goods_Add", req -> {
			if (req.get("goods_city").isEmpty() || req.get("goods_s_city").isEmpty() || time(req.get("goods_start_time")) == 0) {
				return reply(-1, "请填写出发地、目的地和发货时间");
			}
			Map<String, Object> goods = owned(req, req.get("user_mobile"));
			for (String key : "province,city,county,s_province,s_city,s_county".split(",")) {
				goods.put(key, req.get("goods_" + key));
			}
			for (String key : "goods_type,goods_driver_type,reference_price,unit_price".split(",")) {
				goods.put(key, req.get(key));
			}
			goods.put("start_time", time(req.get("goods_start_time")));
			return published(store, route(goods));
		});
		b.route(BASE_V2 + "Goods/Mat_Add", req -> {
			Map<String, Object> driver = store.find("drivers", "user_id", req.get("driver_id"));
			Map<String, Object> truck = truck(store, req.get("truck_id"));
			if (driver == null || truck == null || !same(driver, req.user, "com_id") || !same(truck, req.user, "com_id")) {
				return reply(-1, "请选择本公司的司机和车辆");
			}
			if (req.get("city").isEmpty() || req.get("s_city").isEmpty() || time(req.get("start_time")) == 0) {
				return reply(-1, "请填写出发地、目的地和发车时间");
			}
			String mobile = req.get("user_mobile").isEmpty() ? str(driver.get("mobile_num")) : req.get("user_mobile");
			Map<String, Object> empty = owned(req, mobile);
			empty.put("mobile_num", empty.remove("user_mobile"));
			for (String key : "driver_id,truck_id,province,city,county,s_province,s_city,s_county".split(",")) {
				empty.put(key, req.get(key));
			}
			empty.put("start_time", time(req.get("start_time")));
			empty.put("true_name", str(driver.get("true_name")));
			for (String key : "truck_models,truck_tonnage,truck_pic".split(",")) {
				empty.put(key, str(truck.get(key)));
			}
			String sf = str(truck.get("province")), plate = str(truck.get("truck_license_plate"));
			empty.put("sf", sf);
			empty.put("truck_license_plate", plate.startsWith(sf) ? plate : sf + plate);
			empty.put("truck_type", str(truck.get("truck_type")).isEmpty() ? str(truck.get("truck_models")) : truck.get("truck_type"));
			return published(store, route(empty));
		});
		b.route(BASE_V2 + "Goods/Get_Km", req -> ok(row("km", String.valueOf(km(req.get("city"), req.get("s_city"))))));
		b.route(BASE_V2 + "Goods/Way_City", req -> {
			Map<String, Object> record = record(store, req.get("id"));
			return record == null ? reply(0, "没有该记录") : ok(row("km", record.get("km"), "way_city", record.get("way_city")));
		});
		b.route(BASE_V2 + "Goods/Goods", req -> list(req, filter(req, rows(store, "goods")), g -> goods(store, req.user, g)));
		b.route(BASE_V2 + "Goods/Matching", req -> list(req, filter(req, rows(store, "empties")), t -> {
			JSONObject view = empty(store, req.user, t);
			view.put("com_status", Integer.parseInt(view.getString("com_status")));
			view.put("is_push", has(store, "pushes", "user_id", req.user.get("user_id"), "truck_id", t.get("id")) ? 1 : 0);
			return view;
		}));
		b.route(BASE_V2 + "MyAccount/Goods", req -> list(req, mine(store, req, "goods"), g -> goods(store, req.user, g)));
		b.route(BASE_V2 + "MyAccount/Truck", req -> list(req, mine(store, req, "empties"), t -> empty(store, req.user, t)));
		b.route(BASE_V2 + "Boss/Choose_Truck", req -> list(req, mine(store, req, "empties"), t -> empty(store, req.user, t)));
		b.route(BASE_V1 + "Boss/Push_Goods_List", req -> list(req, mine(store, req, "goods"), g -> {
			JSONObject view = goods(store, req.user, g);
			view.put("total", Integer.parseInt(view.getString("order_num")));
			return view;
		}));
		b.route(BASE_V2 + "MyAccount/Del_Goods", req -> {
			boolean deleted = store.table("goods").removeIf(g -> same(g, req.fields, "id") && same(g, req.user, "com_id"))
					| store.table("empties").removeIf(t -> same(t, req.fields, "id") && same(t, req.user, "com_id"));
			return deleted ? reply(1, "删除成功") : reply(0, "没有该记录");
		});
		b.route(BASE_V2 + "MyAccount/Match_Goods", req -> matches(store, req, "empties", "truck_details", "goods", "list"));
		b.route(BASE_V2 + "MyAccount/Match_Truck", req -> matches(store, req, "goods", "goods_details", "empties", "list"));
		b.route(BASE_V2 + "BossMyAccount/push_goods", req -> matches(store, req, "empties", null, "goods", null));
		b.route(BASE_V2 + "BossMyAccount/push_truck", req -> matches(store, req, "goods", null, "empties", null));
		b.route(BASE_V2 + "MyAccount/Read", req -> {
			Object com = req.user.get("com_id");
			if (!has(store, "reads", "com_id", com, "goods_id", req.get("goods_id"), "truck_id", req.get("truck_id"))) {
				store.insert("reads", row("com_id", com, "goods_id", req.get("goods_id"), "truck_id", req.get("truck_id")));
			}
			return reply(1, "成功");
		});
		b.route(BASE_V1 + "BossMyAccount/Message_Num", req -> {
			return ok(row("goods_message_num", String.valueOf(Company.unread(store, req.user, "goods", "empties")),
					"truck_message_num", String.valueOf(Company.unread(store, req.user, "empties", "goods"))));
		});
		b.route(BASE_V1 + "Boss/Push_Match", req -> {
			Map<String, Object> goods = store.find("goods", "id", req.get("goods_id"));
			if (goods == null || store.find("empties", "id", req.get("truck_id")) == null || !same(goods, req.user, "com_id")) {
				return reply(-1, "参数错误");
			}
			if (has(store, "pushes", "goods_id", req.get("goods_id"), "truck_id", req.get("truck_id"))) {
				return reply(0, "该货源已推送给此空车");
			}
			store.insert("pushes", row("user_id", req.user.get("user_id"), "goods_id", req.get("goods_id"), "truck_id", req.get("truck_id")));
			return reply(1, "推送成功");
		});
		b.route(BASE_V1 + "Boss/Dispatching", req -> {
			Map<String, Object> goods = store.find("goods", "id", req.get("goods_id"));
			Map<String, Object> empty = store.find("empties", "id", req.get("truck_id"));
			if (goods == null || empty == null || !same(empty, req.user, "com_id")) {
				return reply(-1, "参数错误");
			}
			if (same(goods, req.user, "com_id")) {
				return reply(-2, "不能将自己的货源派给自己的司机");
			}
			store.insert("dispatches", row("user_id", req.user.get("user_id"), "goods_id", goods.get("id"), "truck_id", empty.get("id")));
			return reply(1, "派工成功");
		});
		b.route(BASE_V2 + "Init/Tel", req -> {
			Map<String, Object> call = row("user_id", req.user.get("user_id"), "time", System.currentTimeMillis() / 1000);
			for (String key : "to_user_id,tel,type,order_id,node".split(",")) {
				call.put(key, req.get(key));
			}
			store.insert("calls", call);
			return reply(1, "成功");
		});
	}

	// ---- records ----

	/** A new record of the user's company; the contact mobile is the one sent, else the user's. */
	static Map<String, Object> owned(Backend.Req req, String mobile) {
		return row("user_id", req.user.get("user_id"), "com_id", req.user.get("com_id"),
				"user_mobile", mobile.isEmpty() ? req.user.get("user_mobile") : mobile);
	}

	static JSONObject published(Store store, Map<String, Object> record) {
		store.insert(record.containsKey("goods_type") ? "goods" : "empties", record);
		JSONObject answer = ok(row("id", record.get("id")));
		answer.put("info", "发布成功");
		return answer;
	}

	/** Adds the distance and the route (start, the cities passed, end) of a record. */
	static Map<String, Object> route(Map<String, Object> record) {
		String from = str(record.get("city")), to = str(record.get("s_city"));
		record.put("km", String.valueOf(km(from, to)));
		record.put("way_city", wayCity(from, to));
		return record;
	}

	static Map<String, Object> truck(Store store, String id) {
		Map<String, Object> truck = store.find("trucks", "truck_id", id);
		return truck != null ? truck : store.find("trucks", "id", id);
	}

	/** A goods source or an empty truck by its id. */
	static Map<String, Object> record(Store store, String id) {
		Map<String, Object> goods = store.find("goods", "id", id);
		return goods != null ? goods : store.find("empties", "id", id);
	}

	static List<Map<String, Object>> rows(Store store, String table) {
		return new ArrayList<>(store.table(table));
	}

	static List<Map<String, Object>> mine(Store store, Backend.Req req, String table) {
		return store.where(table, "com_id", req.user.get("com_id"));
	}

	/** The rows whose start and end cities are those of way_city ("start,end", either may be empty). */
	static List<Map<String, Object>> filter(Backend.Req req, List<Map<String, Object>> rows) {
		String[] way = (req.get("way_city") + ",").split(",", -1);
		rows.removeIf(r -> !way[0].isEmpty() && !name(way[0]).equals(name(r.get("city")))
				|| !way[1].isEmpty() && !name(way[1]).equals(name(r.get("s_city"))));
		return rows;
	}

	/** A page of rows, each shown through view. */
	static JSONObject list(Backend.Req req, List<Map<String, Object>> rows, Function<Map<String, Object>, JSONObject> view) {
		JSONObject answer = Backend.page(req, rows);
		JSONArray data = new JSONArray();
		for (Object row : answer.getJSONArray("data")) {
			@SuppressWarnings("unchecked")
			Map<String, Object> record = (Map<String, Object>) row;
			data.add(view.apply(record));
		}
		answer.put("data", data);
		return answer;
	}

	/**
	 * The matches of the record "id" of table: a page of the other table's records that match it, each
	 * with is_read and matching_degree; with detailsKey, data is {detailsKey: the record, listKey: page}.
	 */
	static JSONObject matches(Store store, Backend.Req req, String table, String detailsKey, String other, String listKey) {
		Map<String, Object> record = store.find(table, "id", req.get("id"));
		if (record == null) {
			return reply(0, "没有该记录");
		}
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> row : rows(store, other)) {
			if (degree(store, record, row) != null) {
				found.add(row);
			}
		}
		JSONObject answer = list(req, found, row -> {
			JSONObject view = view(store, req.user, row);
			view.put("matching_degree", degree(store, record, row));
			view.put("is_read", read(store, req.user, record, row) ? "1" : "0");
			return view;
		});
		if (detailsKey != null) {
			answer.put("data", new JSONObject(row(detailsKey, view(store, req.user, record), listKey, answer.get("data"))));
		}
		return answer;
	}

	// ---- views ----

	static JSONObject view(Store store, Map<String, Object> user, Map<String, Object> record) {
		return record.containsKey("goods_type") ? goods(store, user, record) : empty(store, user, record);
	}

	/** A goods source as the lists read it (GoodsInfo, GoodsListInfon, SeeGoodsData, PushInfo). */
	static JSONObject goods(Store store, Map<String, Object> user, Map<String, Object> goods) {
		JSONObject view = common(store, user, goods);
		Map<String, Object> owner = store.find("users", "user_id", goods.get("user_id"));
		view.put("true_name", owner == null ? "" : str(owner.get("true_name")));
		view.put("status", String.valueOf(view.getIntValue("status")));
		view.put("order_num", String.valueOf(count(store, user, goods, "empties", false)));
		return view;
	}

	/** An empty truck as the lists read it (EmptyInfo, MyCarInfo, EmptyCarInfo, MyEmptyCar). */
	static JSONObject empty(Store store, Map<String, Object> user, Map<String, Object> empty) {
		JSONObject view = common(store, user, empty);
		view.put("order_num", count(store, user, empty, "goods", false));
		return view;
	}

	/** The fields both kinds show: company (its boss account), state (0 open, 3 past its start time), calls, new matches. */
	static JSONObject common(Store store, Map<String, Object> user, Map<String, Object> record) {
		JSONObject view = new JSONObject(true);
		view.putAll(record);
		Map<String, Object> company = store.find("users", "user_id", record.get("com_id"));
		view.put("company_name", company == null ? "" : str(company.get("company_name")));
		view.put("com_status", company == null ? "0" : str(company.get("status")));
		view.put("status", ((Number) record.get("start_time")).longValue() < System.currentTimeMillis() / 1000 ? 3 : 0);
		view.put("is_contact", has(store, "calls", "user_id", user.get("user_id"), "order_id", record.get("id")) ? "1" : "0");
		view.put("new_num", String.valueOf(count(store, user, record, record.containsKey("goods_type") ? "empties" : "goods", true)));
		return view;
	}

	// ---- matching ----

	/** How many records of the other table match record (only those the user's company has not seen, if unread). */
	static int count(Store store, Map<String, Object> user, Map<String, Object> record, String other, boolean unread) {
		int count = 0;
		for (Map<String, Object> row : rows(store, other)) {
			if (degree(store, record, row) != null && !(unread && read(store, user, record, row))) {
				count++;
			}
		}
		return count;
	}

	/** Whether the user's company has seen this match of a goods source and an empty truck (either order). */
	static boolean read(Store store, Map<String, Object> user, Map<String, Object> a, Map<String, Object> b) {
		Map<String, Object> goods = a.containsKey("goods_type") ? a : b, empty = goods == a ? b : a;
		return has(store, "reads", "com_id", user.get("com_id"), "goods_id", goods.get("id"), "truck_id", empty.get("id"));
	}

	/** The matching degree of a goods source and an empty truck (either order), null when they do not match. */
	static String degree(Store store, Map<String, Object> a, Map<String, Object> b) {
		Map<String, Object> goods = a.containsKey("goods_type") ? a : b, empty = goods == a ? b : a;
		int km = Integer.parseInt(str(goods.get("km"))), emptyKm = Integer.parseInt(str(empty.get("km")));
		if (on(empty, goods) || on(goods, empty)) {
			return Math.round(100f * Math.min(km, emptyKm) / Math.max(1, Math.max(km, emptyKm))) + "%";
		}
		return has(store, "pushes", "goods_id", goods.get("id"), "truck_id", empty.get("id")) ? "100%" : null;
	}

	/** Whether the start and end of a lie, in that order, on the route of b. */
	static boolean on(Map<String, Object> a, Map<String, Object> b) {
		List<String> way = new ArrayList<>();
		for (String city : str(b.get("way_city")).split(",")) {
			way.add(name(city));
		}
		int from = way.indexOf(name(a.get("city"))), to = way.lastIndexOf(name(a.get("s_city")));
		return from >= 0 && to > from;
	}

	// ---- distances ----

	/** A city name without its "市" and spaces, as cities are compared. */
	static String name(Object city) {
		return str(city).trim().replaceAll("市$", "");
	}

	/** Where a city lies: from the table, else a point in China derived from its name. */
	static double[] point(String city) {
		double[] point = CITIES.get(name(city));
		int hash = name(city).hashCode();
		return point != null ? point : new double[]{22 + Math.floorMod(hash, 2000) / 100.0, 100 + Math.floorMod(hash / 2000, 2200) / 100.0};
	}

	/** Road kilometres between two cities: the great-circle distance and a fifth more for the road. */
	static int km(String from, String to) {
		double[] a = point(from), b = point(to);
		return (int) Math.round(Store.greatCircleKm(a[0], a[1], b[0], b[1]) * 1.2);
	}

	/** "start,passed,...,end": the table's cities lying near the straight line from start to end, in order. */
	static String wayCity(String from, String to) {
		double[] a = point(from), b = point(to);
		double scale = Math.cos(Math.toRadians((a[0] + b[0]) / 2));
		double dx = (b[1] - a[1]) * scale, dy = b[0] - a[0], length = dx * dx + dy * dy;
		TreeMap<Double, String> passed = new TreeMap<>();
		for (Map.Entry<String, double[]> city : CITIES.entrySet()) {
			double px = (city.getValue()[1] - a[1]) * scale, py = city.getValue()[0] - a[0];
			double t = length == 0 ? 0 : (px * dx + py * dy) / length;
			double off = Math.hypot(px - t * dx, py - t * dy) * 111;
			if (t > 0.02 && t < 0.98 && off < Math.max(60, 0.1 * Math.sqrt(length) * 111)
					&& !city.getKey().equals(name(from)) && !city.getKey().equals(name(to))) {
				passed.put(t, city.getKey());
			}
		}
		List<String> way = new ArrayList<>(Arrays.asList(from));
		way.addAll(passed.values());
		way.add(to);
		return String.join(",", way);
	}

	// ---- helpers ----

	static long time(String seconds) {
		try {
			return Long.parseLong(seconds.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static boolean same(Map<String, ?> a, Map<String, ?> b, String key) {
		return str(a.get(key)).equals(str(b.get(key)));
	}

	/** Whether a row of table has all the given key/value pairs. */
	static boolean has(Store store, String table, Object... pairs) {
		for (Map<String, Object> row : rows(store, table)) {
			boolean all = true;
			for (int i = 0; i < pairs.length; i += 2) {
				all &= str(pairs[i + 1]).equals(str(row.get(pairs[i])));
			}
			if (all) {
				return true;
			}
		}
		return false;
	}
}
