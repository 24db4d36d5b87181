// Part of the backend stand-in: rescue orders, their dispatch to the company's drivers, the dispatch map socket, the wallet.
package backend;

import static backend.Backend.BASE_V1;
import static backend.Backend.BASE_V2;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.row;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tables: "rescue_orders" (key id; com_id of the company that serves it, user_id of who asked for it, driver_id once
 * dispatched; attachment [{name, path, offsets, status}] and track_list [{point_str}] as the driver's side sends them),
 * "rescue_messages" (the app's socket messages about orders: inname, bid, oid, did); read: "users" (com_id),
 * "drivers" (Company's: key user_id, com_id, point_str, user_status) and "empties" (Goods': a driver's newest empty-truck
 * post names his truck). order_status: 0 waiting, 1 dispatched, 2 at the scene, 3-5 finished, -1/-2/-3 cancelled by
 * user/driver/staff. A driver's user_status: 0 free, 1 busy, 2 not listening.
 */
public class Rescue {

	/** The fields a new order takes from publish_rescue (and from the customer app). */
	static final String[] SENT = {"province", "city", "county", "poi_name", "user_address", "user_point", "order_type", "truck_model",
			"user_truck_num", "mobile", "s_province", "s_city", "s_county", "s_poi_name", "destination", "destination_point",
			"is_accident", "spares", "oil_type", "oil_amount"};
	/** Amounts and distances of an order, set when the driver finishes it; none until then. */
	static final String[] AMOUNTS = {"user_charge_amount", "user_service_amount", "service_amount", "initiate_rate", "mileage_rate",
			"empty_driving_rate", "basement_trailer_rate", "deputy_wheel_rate"};
	static final String[] KMS = {"driving_km", "arrive_scene_km", "empty_driving_km", "all_driving_km", "deputy_wheel", "empty_driving"};
	/** Fields the beans read as numbers. */
	static final List<String> NUMBERS = Arrays.asList("arrive_scene_times", "all_times", "arrive_time", "finish_time", "cancel_time",
			"grab_time", "not_uploaded", "speed", "direction");
	/** Lists an order has only once the driver's side has sent them; left out of a reply until then. */
	static final List<String> LISTS = Arrays.asList("attachment", "track_list");
	/** bean.OderData (dispatch map, RescueOrder_List). */
	static final String ODER_DATA = "id,user_id,user_truck_num,spares,create_time,use_time,poi_name,oil_type,oil_amount,mobile,mobile_num,"
			+ "is_appointment,truck_model,city,city_id,county,user_point,destination,destination_point,distance,tip,user_address,order_amount,"
			+ "order_type,order_status,is_accident,is_friends,is_dilemma,s_city,s_county,s_poi_name,km,not_uploaded,insurance_id";
	/** bean.RescueListBean.RescueItem (the rescue monitor list). */
	static final String RESCUE_ITEM = "id,user_id,driver_id,create_time,booking_status,booking_mode,booking_time,poi_name,city,county,"
			+ "user_address,mobile,mobile_num,true_name,plate_number,truck_id,truck_model,user_truck_num,order_type,order_type_name,"
			+ "order_status,order_status_name,oil_type,oil_amount,spares,is_accident,use_time";
	/** bean.RescutListDetailBean.DetailInfo. */
	static final String DETAIL = "id,order_amount,user_charge_amount,user_service_amount,truck_pic,truck_models,star,head_pic,"
			+ "arrive_scene_times,all_times,driving_km,arrive_scene_km,empty_driving_km,all_driving_km,arrive_scene_gps_km,"
			+ "driving_km_exception,arrive_scene_km_exception,arrive_time,arrive_times,finish_time,cancel_time,grab_time,"
			+ "estimate_all_driving_km,estimate_driving_km,user_point,grab_point,destination_point,distance,attachment,track_list,"
			+ "order_type,order_status,is_accident,poi_name,is_appointment,destination,oil_type,oil_amount,spares,pay_type,service_amount,"
			+ "cancel_reason,cancel_remark,driver_mobile,driver_point,true_name,user_address,user_mobile,truck_license_plate,truck_model,"
			+ "user_truck_num,create_time,user_time,mobile_num,s_county,s_poi_name,county,info,report_number,initiate_rate,mileage_rate,"
			+ "empty_driving_rate,basement_trailer_rate,deputy_wheel_rate,deputy_wheel";
	/** bean.RescutDispatchBean.RescutInfo (the dispatch screen's head). */
	static final String DISPATCH = "id,order_type,province,city,county,poi_name,s_province,s_city,s_county,s_poi_name,user_truck_num,"
			+ "oil_type,truck_model,oil_amount,spares,use_time,is_appointment,destination,destination_point,user_point,tip,user_address,"
			+ "distance,order_status,order_amount";
	/** bean.DriverData (dispatch map) and bean.RescutDriverBean.IsDriverInfo (drivers to dispatch). */
	static final String DRIVER_DATA = "user_id,is_del,head_pic,true_name,driving_licence,speed,direction,user_status,is_online,"
			+ "order_success,sf,reg_datetime,mobile_num,truck_license_plate,truck_models,point_str,truck_tonnage,points";
	static final String DRIVER_INFO = "user_id,head_pic,mobile_num,user_status,truck_models,truck_license_plate,distance,true_name,"
			+ "truck_tonnage,point_str";
	static final String[] TYPES = {"", "拖车", "换胎", "送油", "搭电"};

	static void register(Backend b) {
		Store store = b.store;
		b.route(BASE_V2 + "Orders/getOrderList", req -> Backend.page(req, views(store, orders(store, req.user), RESCUE_ITEM)));
		b.route(BASE_V1 + "BossMyAccount/RescueOrder_List", req -> Backend.page(req, views(store, orders(store, req.user), ODER_DATA)));
		b.route(BASE_V2 + "MyAccount/RescueOrder_Details", req -> {
			Map<String, Object> order = own(store, req, "id");
			return order == null ? reply(0, "订单不存在") : ok(pick(view(store, order), DETAIL));
		});
		b.route(BASE_V2 + "MyAccount/Driving_Track", req -> {
			Map<String, Object> order = own(store, req, "id");
			if (order == null) {
				return reply(0, "订单不存在");
			}
			JSONObject track = pick(order, "order_type,grab_point,user_point,destination_point,track_list");
			// no driving track yet on a taken order (none, or the grab point alone): a string, as TrackActivity reads it
			Object points = order.get("track_list");
			if (!Store.str(order.get("grab_point")).isEmpty() && !(points instanceof List && ((List<?>) points).size() > 1)) {
				track.put("track_list", "");
			}
			return ok(track);
		});
		b.route(BASE_V1 + "Boss/Dispatch", req -> {
			Map<String, Object> order = own(store, req, "id");
			return order == null ? reply(0, "订单不存在") : ok(pick(order, DISPATCH));
		});
		b.route(BASE_V1 + "Boss/Order_Add", req -> {
			Map<String, Object> order = newOrder(store, req, req.user.get("com_id"), req.user.get("user_id"));
			JSONObject answer = reply(1, "发布成功");
			answer.put("data", row("num", free(store, req.user.get("com_id")).size(), "id", order.get("id")));
			return answer;
		});
		// what the customer app sends: a waiting order for the company com_id, told to its accounts on their socket
		b.openRoute(BASE_V1 + "Customer/Order_Add", req -> {
			List<Map<String, Object>> accounts = store.where("users", "com_id", req.get("com_id"));
			if (req.get("com_id").isEmpty() || accounts.isEmpty()) {
				return reply(0, "救援公司不存在");
			}
			Map<String, Object> order = newOrder(store, req, req.get("com_id"), req.get("user_id"));
			String message = "{\"inname\":\"new_order\",\"data\":" + pick(view(store, order), ODER_DATA).toJSONString() + "}";
			for (Map<String, Object> account : accounts) {
				b.socket.sendTo(String.valueOf(account.get("user_id")), message);
			}
			return ok(row("id", order.get("id")));
		});
		// the company passes a waiting order on: it goes back to the pool, for other companies
		b.route(BASE_V2 + "Orders/refuseOrder", req -> {
			Map<String, Object> order = own(store, req, "oid");
			if (order == null || !"0".equals(String.valueOf(order.get("order_status")))) {
				return reply(0, "该订单不能拒绝");
			}
			order.put("refuse_com_id", order.get("com_id"));
			order.put("com_id", "");
			JSONObject answer = reply(1, "拒单成功");
			answer.put("data", order.get("id"));
			return answer;
		});
		b.route(BASE_V2 + "Orders/confirmDispatch", req -> dispatch(store, own(store, req, "id"),
				store.find("drivers", "user_id", req.get("driver_id")), req.user.get("com_id")));
		// the company's free drivers who have a truck, nearest first to the order (id) or to a point
		b.route(BASE_V2 + "Boss/Dispatch_Driver_List", req -> {
			Map<String, Object> order = own(store, req, "id");
			Object from = req.fields.containsKey("point") ? req.get("point") : order == null ? "" : order.get("user_point");
			if (store.where("drivers", "com_id", req.user.get("com_id")).isEmpty()) {
				return reply(0, "您还未添加司机");
			}
			List<Map<String, Object>> drivers = new ArrayList<>();
			for (Map<String, Object> driver : free(store, req.user.get("com_id"))) {
				Map<String, Object> view = driverView(store, driver);
				if (Store.str(view.get("truck_license_plate")).isEmpty()) {
					continue;
				}
				view.put("distance", km(driver.get("point_str"), from));
				drivers.add(pick(view, DRIVER_INFO));
			}
			drivers.sort(Comparator.comparingDouble(d -> d.get("distance").toString().isEmpty() ? Double.MAX_VALUE
					: Double.parseDouble(d.get("distance").toString())));
			JSONObject answer = Backend.page(req, drivers);
			answer.put("status", 1);
			return answer;
		});
		b.route(BASE_V2 + "MyAccount/Wallet_List", req -> wallet(store, req));

		b.socket.handlers.put("dispatch_map", (conn, data) -> {
			String bid = data.containsKey("bid") && !"null".equals(data.getString("bid")) ? data.getString("bid") : conn.bid;
			Map<String, Object> boss = store.find("users", "user_id", bid);
			JSONObject answer = new JSONObject(true);
			answer.put("inname", "dispatch_map");
			answer.put("status", boss == null ? "0" : "1");
			answer.put("info", boss == null ? "请先登录" : "");
			if (boss != null) {
				List<Map<String, Object>> waiting = new ArrayList<>();
				for (Map<String, Object> order : orders(store, boss)) {
					if ("0".equals(String.valueOf(order.get("order_status")))) {
						waiting.add(order);
					}
				}
				List<Map<String, Object>> drivers = new ArrayList<>();
				for (Map<String, Object> driver : store.where("drivers", "com_id", boss.get("com_id"))) {
					drivers.add(pick(driverView(store, driver), DRIVER_DATA));
				}
				answer.put("data", row("order_data", views(store, waiting, ODER_DATA), "driver_data", drivers));
			}
			return answer;
		});
		b.socket.handlers.put("comRefuseOrder", (conn, data) -> record(store, "comRefuseOrder", conn, data));
		// a boss gives a waiting order of his company to one of his drivers: the answer (status, info) comes back on the socket
		b.socket.handlers.put("rescueorder_dispatch", (conn, data) -> {
			record(store, "rescueorder_dispatch", conn, data);
			Map<String, Object> boss = store.find("users", "user_id", conn.bid);
			Map<String, Object> order = store.find("rescue_orders", "id", data.getString("oid"));
			Object comId = boss == null ? null : boss.get("com_id");
			JSONObject answer = dispatch(store, order != null && String.valueOf(order.get("com_id")).equals(String.valueOf(comId)) ? order : null,
					store.find("drivers", "user_id", data.getString("did")), comId);
			answer.put("inname", "rescueorder_dispatch");
			return answer;
		});
		// the order is pushed to its driver, who is now busy: the boss's map recolours the driver
		b.socket.handlers.put("bossDispatchToDriver", (conn, data) -> {
			record(store, "bossDispatchToDriver", conn, data);
			Map<String, Object> order = store.find("rescue_orders", "id", data.getString("oid"));
			Map<String, Object> driver = order == null ? null : store.find("drivers", "user_id", order.get("driver_id"));
			if (driver == null) {
				return null;
			}
			JSONObject answer = reply(1, "");
			answer.put("inname", "dispatch_map_driver");
			answer.put("data", Arrays.asList(pick(driverView(store, driver), DRIVER_DATA)));
			return answer;
		});
	}

	/** Gives the waiting order to a free driver of the company comId; the reply says whether it could. */
	static JSONObject dispatch(Store store, Map<String, Object> order, Map<String, Object> driver, Object comId) {
		if (order == null || !"0".equals(String.valueOf(order.get("order_status")))) {
			return reply(0, "该订单已派出或已取消");
		}
		if (driver == null || !String.valueOf(driver.get("com_id")).equals(String.valueOf(comId))) {
			return reply(-1, "司机不存在");
		}
		if ("1".equals(String.valueOf(driver.get("user_status")))) {
			return reply(-1, "该司机正在救援中");
		}
		String point = String.valueOf(driver.getOrDefault("point_str", ""));
		order.put("order_status", "1");
		order.put("driver_id", driver.get("user_id"));
		order.put("grab_time", Money.now());
		order.put("grab_point", point);
		order.put("arrive_scene_gps_km", km(point, order.get("user_point")));
		if (point(point) != null) {
			((List<Object>) order.computeIfAbsent("track_list", k -> new JSONArray())).add(row("point_str", point));
		}
		driver.put("user_status", "1");
		return reply(1, "派工成功");
	}

	/** A new waiting order for the company comId from the fields sent. */
	static Map<String, Object> newOrder(Store store, Backend.Req req, Object comId, Object userId) {
		long now = Money.now();
		Map<String, Object> order = row("com_id", String.valueOf(comId), "user_id", userId == null ? "" : String.valueOf(userId),
				"order_status", "0", "create_time", String.valueOf(now), "use_time", String.valueOf(now), "is_appointment", "0",
				"order_amount", "0", "tip", "0", "pay_type", "", "driver_id", "", "grab_point", "", "track_list", new JSONArray());
		for (String field : SENT) {
			order.put(field, req.get(field));
		}
		for (String field : AMOUNTS) {
			order.put(field, "0.00");
		}
		for (String field : KMS) {
			order.put(field, "0");
		}
		String km = km(order.get("user_point"), order.get("destination_point"));
		order.put("km", km);
		order.put("distance", km);
		order.put("estimate_driving_km", km);
		return store.insert("rescue_orders", order);
	}

	/** The orders the company of account serves, newest first. */
	static List<Map<String, Object>> orders(Store store, Map<String, Object> account) {
		return store.where("rescue_orders", "com_id", account.get("com_id"));
	}

	/** The order named by the field key, when the caller's company serves it. */
	static Map<String, Object> own(Store store, Backend.Req req, String key) {
		Map<String, Object> order = store.find("rescue_orders", "id", req.get(key));
		return order != null && String.valueOf(order.get("com_id")).equals(String.valueOf(req.user.get("com_id"))) ? order : null;
	}

	/** The company's drivers that are in use and not on an order. */
	static List<Map<String, Object>> free(Store store, Object comId) {
		List<Map<String, Object>> drivers = store.where("drivers", "com_id", comId);
		drivers.removeIf(d -> "1".equals(String.valueOf(d.get("user_status"))) || !"0".equals(String.valueOf(d.getOrDefault("is_del", "0"))));
		return drivers;
	}

	/** The driver with the truck he last set out with (his newest empty-truck post, kept by Goods). */
	static Map<String, Object> driverView(Store store, Map<String, Object> driver) {
		Map<String, Object> view = new LinkedHashMap<>(driver);
		Map<String, Object> empty = store.find("empties", "driver_id", driver.get("user_id"));
		if (empty != null) {
			for (String field : new String[] {"truck_id", "truck_license_plate", "truck_models", "truck_tonnage", "truck_pic", "sf"}) {
				view.put(field, empty.get(field));
			}
		}
		return view;
	}

	/** The order with its names and its driver's fields, as the order beans read them. */
	static Map<String, Object> view(Store store, Map<String, Object> order) {
		Map<String, Object> view = new LinkedHashMap<>(order);
		String type = String.valueOf(order.get("order_type"));
		view.put("order_type_name", type.matches("[1-4]") ? TYPES[Integer.parseInt(type)] : "");
		view.put("order_status_name", statusName(String.valueOf(order.get("order_status"))));
		view.put("booking_status", order.get("is_appointment"));
		view.put("booking_time", order.get("use_time"));
		view.put("user_time", order.get("use_time"));
		view.put("user_mobile", order.get("mobile"));
		Map<String, Object> driver = store.find("drivers", "user_id", order.get("driver_id"));
		if (driver != null) {
			Map<String, Object> d = driverView(store, driver);
			for (String[] pair : new String[][] {{"true_name", "true_name"}, {"mobile_num", "mobile_num"}, {"driver_mobile", "mobile_num"},
					{"head_pic", "head_pic"}, {"driver_point", "point_str"}, {"truck_id", "truck_id"}, {"plate_number", "truck_license_plate"},
					{"truck_license_plate", "truck_license_plate"}, {"truck_models", "truck_models"}, {"truck_pic", "truck_pic"}}) {
				view.put(pair[0], d.get(pair[1]));
			}
		}
		return view;
	}

	static List<Map<String, Object>> views(Store store, List<Map<String, Object>> orders, String fields) {
		List<Map<String, Object>> rows = new ArrayList<>();
		for (Map<String, Object> order : orders) {
			rows.add(pick(view(store, order), fields));
		}
		return rows;
	}

	/** Only the named fields of a record; a missing one is "" (0 where the bean reads a number, left out for a list). */
	static JSONObject pick(Map<String, Object> record, String fields) {
		JSONObject object = new JSONObject(true);
		for (String field : fields.split(",")) {
			Object value = record.get(field);
			if (value != null || !LISTS.contains(field)) {
				object.put(field, value != null ? value : NUMBERS.contains(field) ? 0 : "");
			}
		}
		return object;
	}

	/** The list screen's words for an order status. */
	static String statusName(String status) {
		switch (status) {
			case "0":
				return "等待救援";
			case "1":
			case "2":
				return "救援中";
			case "3":
			case "4":
			case "5":
				return "已完成";
			case "-1":
				return "用户取消";
			case "-2":
				return "司机取消";
			case "-3":
				return "客服取消";
			default:
				return status;
		}
	}

	/** The wallet of the month "YYYY-M": the company's taken orders, the income of the finished ones, per day. */
	static JSONObject wallet(Store store, Backend.Req req) {
		String[] month = req.get("month").split("-");
		List<Map<String, Object>> rows = new ArrayList<>();
		Map<String, Double> days = new LinkedHashMap<>();
		double income = 0;
		int finished = 0;
		for (Map<String, Object> order : orders(store, req.user)) {
			String status = String.valueOf(order.get("order_status"));
			LocalDate date = Instant.ofEpochSecond(Long.parseLong(String.valueOf(order.get("create_time")))).atZone(ZoneId.systemDefault()).toLocalDate();
			if (!status.matches("[1-5]") || month.length < 2 || !String.valueOf(date.getYear()).equals(month[0].trim())
					|| !String.valueOf(date.getMonthValue()).equals(month[1].trim().replaceFirst("^0", ""))) {
				continue;
			}
			boolean done = status.matches("[3-5]");
			double amount = done ? Double.parseDouble(String.valueOf(order.get("order_amount"))) : 0;
			income += amount;
			finished += done ? 1 : 0;
			days.merge(date.toString(), amount, Double::sum);
			Map<String, Object> view = view(store, order);
			view.put("driver_name", view.get("true_name"));
			view.put("start_time", order.get("create_time"));
			view.put("date", date.toString());
			rows.add(view);
		}
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> view : rows) {
			view.put("the_day_income", String.format(Locale.ROOT, "%.2f", days.get(view.get("date"))));
			list.add(pick(view, "id,driver_name,start_time,order_status,order_type,the_day_income,empty_driving_rate,empty_driving,"
					+ "driver_id,order_amount,date"));
		}
		JSONObject data = Backend.page(req, list);
		JSONObject answer = ok(row("this_month_total", String.valueOf(rows.size()), "this_month_income", String.format(Locale.ROOT, "%.2f", income),
				"transfer_flag", "0", "goods_success_order_count", String.valueOf(finished), "is_send_sms", "0",
				"wallet_list", data.get("data")));
		// a page with no rows (an empty month, or past its last page) ends the paging; the month's totals stay
		if (data.getJSONArray("data").isEmpty()) {
			answer.putAll(reply(0, "暂无数据"));
		}
		return answer;
	}

	/** Keeps a socket message of the app about an order (the drivers' side is not part of this stand-in). */
	static Object record(Store store, String inname, SocketServer.Conn conn, JSONObject data) {
		store.insert("rescue_messages", row("inname", inname, "bid", conn.bid, "oid", data.getString("oid"), "did", data.getString("did"),
				"add_time", Money.now()));
		return null;
	}

	/** Straight-line kilometres between two "lng,lat" points, one decimal; "" when either is unknown. */
	static String km(Object from, Object to) {
		double[] a = point(from);
		double[] c = point(to);
		if (a == null || c == null) {
			return "";
		}
		return String.format(Locale.ROOT, "%.1f", Store.greatCircleKm(a[1], a[0], c[1], c[0]));
	}

	static double[] point(Object text) {
		String[] parts = String.valueOf(text).split(",");
		try {
			return parts.length < 2 ? null : new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
