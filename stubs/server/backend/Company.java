// Part of the backend stand-in: the company profile, drivers, trucks (and the truck brands) and dispatchers.
// Tables: "users" (Accounts' accounts: the company fields live on the boss's record, com_id),
// "drivers" (key user_id = id; com_id, the DriverInfo fields, point_str "lng,lat", user_status),
// "trucks" (key truck_id = id; com_id, the CarInfo fields), "dispatchers" (key admin_id = id; com_id, admin_name).
// Counted here, kept by Goods.java: "goods" and "empties" (com_id), with their unread matches.
package backend;

import static backend.Backend.BASE_V2;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.row;
import static backend.Store.str;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Company {

	/** The coverage codes ServiceRangeActivity sends (1 tow, 2 tyre, 3 fuel, 4 jump-start, ...), shown by name. */
	static final JSONArray COVERAGE = Accounts.names("拖车", "换胎", "送油", "搭电", "困境救援", "长途拖运", "24小时服务").getJSONArray("data");
	/** company_size: the field sent, the name CompanySizeActivity reads back, the unit. */
	static final String[][] SIZES = {{"driver_number", "司机数", "人"}, {"fwc", "服务车", "辆"}, {"pbs", "平板式", "辆"},
			{"lds", "落地式", "辆"}, {"tcs", "拖叉式", "辆"}, {"dc", "吊车", "辆"}};
	/** The plate short name first, then the province and its cities. */
	static final String[] PROVINCES = {"京北京", "津天津", "沪上海", "渝重庆", "冀河北石家庄保定唐山邯郸廊坊", "晋山西太原大同",
			"蒙内蒙古呼和浩特包头", "辽辽宁沈阳大连", "吉吉林长春", "黑黑龙江哈尔滨", "苏江苏南京苏州无锡常州", "浙浙江杭州宁波温州",
			"皖安徽合肥", "闽福建福州厦门", "赣江西南昌", "鲁山东济南青岛", "豫河南郑州洛阳", "鄂湖北武汉", "湘湖南长沙",
			"粤广东广州深圳东莞佛山", "桂广西南宁桂林", "琼海南海口三亚", "川四川成都", "贵贵州贵阳", "云云南昆明", "藏西藏拉萨",
			"陕陕西西安", "甘甘肃兰州", "青青海西宁", "宁宁夏银川", "新新疆乌鲁木齐"};

	/** The truck brands CarTypeActivity lists, with their first letters, in letter order. */
	static final String[][] BRANDS = {{"B", "北奔"}, {"D", "东风"}, {"D", "大运"}, {"F", "福田"}, {"H", "红岩"}, {"J", "江淮"},
			{"J", "解放"}, {"O", "欧曼"}, {"S", "陕汽"}, {"Z", "重汽"}};

	static void register(Backend b) {
		Store store = b.store;
		b.openRoute(BASE_V2 + "System/And_brand", req -> {
			JSONArray brands = new JSONArray();
			for (int i = 0; i < BRANDS.length; i++) {
				brands.add(row("ID", String.valueOf(i + 1), "MAKE_NAME", BRANDS[i][1], "FIRST_LETTER", BRANDS[i][0]));
			}
			JSONObject answer = ok(brands);
			answer.put("total", String.valueOf(BRANDS.length));
			return answer;
		});
		// ---- company profile ----
		b.route(BASE_V2 + "Login/Perfect", req -> {
			if (req.get("city").isEmpty()) {
				return reply(-4, "请选择公司所在城市");
			}
			copy(req, req.user, "company_type", "company_shortname", "city", "county", "address", "point");
			// a profile corrected after a failed review (-1) goes back under review
			if ("-1".equals(str(req.user.get("status")))) {
				req.user.put("status", 0);
				req.user.put("reason", "");
			}
			req.user.put("company_name", req.get("company_shortname"));
			req.user.put("type", "救援公司".equals(req.get("company_type")) ? 3 : 6);
			req.user.put("is_details", 1);
			files(b, req, req.user, "licence_pic");
			located(req.user);
			return reply(1, "资料上传成功");
		});
		b.route(BASE_V2 + "MyAccount/My", req -> ok(profile(store, req.user)));
		b.route(BASE_V2 + "MyAccount/Com_Info", req -> ok(profile(store, req.user)));
		b.route(BASE_V2 + "MyAccount/isAddress", req -> ok(profile(store, req.user)));
		b.route(BASE_V2 + "MyAccount/Update_Com_Info", req -> {
			switch (req.get("type")) {
				case "bank":
					copy(req, req.user, "bank_name", "bank_man", "bank_account");
					break;
				case "emergency_contact_name":
					copy(req, req.user, "emergency_contact_name", "emergency_contact_number");
					break;
				case "coverage":
					req.user.put("coverage", names(COVERAGE, req.get("coverage")));
					req.user.put("is_24h", ("," + req.get("coverage") + ",").contains(",7,") ? "1" : "0");
					break;
				case "company_size":
					JSONArray size = new JSONArray();
					int trucks = 0;
					for (String[] kind : SIZES) {
						int count = Math.max(0, req.getInt(kind[0], 0));
						size.add(row("name", kind[1], "value", count + kind[2]));
						trucks += kind[0].equals("driver_number") ? 0 : count;
					}
					req.user.put("company_size", size);
					req.user.put("driver_number", String.valueOf(Math.max(0, req.getInt("driver_number", 0))));
					req.user.put("trucks_number", String.valueOf(trucks));
					break;
				default:
					return reply(0, "未知的修改类型");
			}
			return reply(1, "保存成功");
		});
		b.route(BASE_V2 + "MyAccount/SupplementAddress", req -> {
			copy(req, req.user, "city", "county", "address", "point");
			located(req.user);
			return reply(1, "保存成功");
		});
		b.route(BASE_V2 + "MyAccount/Insurance", req -> {
			JSONObject data = new JSONObject(true);
			for (String field : new String[] {"compulsory_insurance_expiring_date", "commercial_insurance_expiring_date", "commercial_insurance"}) {
				data.put(field, str(req.user.get(field)));
			}
			data.put("status", req.user.getOrDefault("insurance_status", "0"));
			return ok(data);
		});
		b.route(BASE_V2 + "MyAccount/Insurance_Edit", req -> {
			copy(req, req.user, "compulsory_insurance_expiring_date", "commercial_insurance_expiring_date");
			if (req.fields.containsKey("commercial_insurance")) {
				// the values of the System/getCommercialInsurance list, kept as its names
				JSONArray kinds = ((JSONObject) b.routes.get(BASE_V2 + "System/getCommercialInsurance").apply(req)).getJSONArray("data");
				req.user.put("commercial_insurance", names(kinds, req.get("commercial_insurance")));
			}
			req.user.putIfAbsent("insurance_status", "0");
			return reply(1, "保存成功");
		});
		b.route(BASE_V2 + "MyAccount/setDriverShowAmount", req -> {
			copy(req, req.user, "is_show_amount");
			return reply(1, "操作成功");
		});

		// ---- drivers ----
		b.route(BASE_V2 + "Content/Driver_List", req -> Backend.page(req, list(store, "drivers", req)));
		b.route(BASE_V2 + "Content/Driver_Add", req -> {
			if (req.get("true_name").trim().isEmpty()) {
				return reply(-3, "司机姓名不能为空");
			}
			if (store.find("drivers", "mobile_num", req.get("mobile_num")) != null) {
				return reply(-2, "手机号已存在");
			}
			String id = store.nextId();
			Map<String, Object> driver = row("id", id, "user_id", id, "com_id", req.user.get("com_id"), "is_del", 0,
					"reg_datetime", Money.now(), "user_status", "0", "is_online", "1", "user_attendance_time", "0",
					"order_success", "0", "points", "0", "is_egt_8", "0",
					"point_str", driverPoint(req.user, store.where("drivers", "com_id", req.user.get("com_id")).size()));
			copy(req, driver, "true_name", "mobile_num");
			files(b, req, driver, "head_pic", "driving_licence");
			store.insert("drivers", driver);
			return reply(1, "添加司机成功");
		});
		b.route(BASE_V2 + "Content/Driver_Edit", req -> {
			Map<String, Object> driver = mine(store, "drivers", "user_id", req.get("user_id"), req);
			if (driver == null) {
				return reply(0, "司机不存在");
			}
			copy(req, driver, "true_name", "mobile_num");
			files(b, req, driver, "head_pic", "driving_licence");
			if (req.get("is_del").matches("[01]")) {
				driver.put("is_del", req.getInt("is_del", 0));
			}
			return reply(1, "编辑司机成功");
		});
		// is_del 0 usable, 1 stopped, 2 deleted
		b.route(BASE_V2 + "Content/Driver_Edit_Stat", req -> {
			Map<String, Object> driver = mine(store, "drivers", "user_id", req.get("user_id"), req);
			if (driver == null) {
				return reply(0, "司机不存在");
			}
			if (req.get("is_del").equals("2")) {
				store.table("drivers").remove(driver);
				return reply(1, "删除成功");
			}
			driver.put("is_del", req.getInt("is_del", 0));
			return reply(1, "修改成功");
		});
		b.route(BASE_V2 + "Content/Driver_Info", req -> {
			Map<String, Object> driver = mine(store, "drivers", "user_id", req.get("user_id"), req);
			return driver == null ? reply(0, "司机不存在") : ok(driver);
		});

		// ---- trucks ----
		b.route(BASE_V2 + "Content/Truck_List", req -> Backend.page(req, list(store, "trucks", req)));
		b.route(BASE_V2 + "Content/Truck_Add", req -> {
			if (!req.get("truck_license_plate").matches("[A-Z][A-Z0-9]{5,6}")) {
				return reply(-3, "车牌号格式不正确");
			}
			synchronized (store.table("trucks")) {
				for (Map<String, Object> truck : store.table("trucks")) {
					if ((req.get("province") + req.get("truck_license_plate")).equals(str(truck.get("province")) + truck.get("truck_license_plate"))) {
						return reply(-2, "车牌号已存在");
					}
				}
			}
			String id = store.nextId();
			Map<String, Object> truck = row("id", id, "truck_id", id, "com_id", req.user.get("com_id"), "is_del", "0",
					"truck_time", String.valueOf(Money.now()));
			truck(b, req, truck);
			store.insert("trucks", truck);
			return reply(1, "添加车辆成功");
		});
		b.route(BASE_V2 + "Content/Truck_Edit", req -> {
			Map<String, Object> truck = mine(store, "trucks", "truck_id", req.get("truck_id"), req);
			if (truck == null) {
				return reply(0, "车辆不存在");
			}
			truck(b, req, truck);
			return reply(1, "编辑车辆成功");
		});
		b.route(BASE_V2 + "Content/Truck_Edit_Stat", req -> {
			Map<String, Object> truck = mine(store, "trucks", "truck_id", req.get("user_id"), req);
			if (truck == null) {
				return reply(0, "车辆不存在");
			}
			truck.put("is_del", req.get("is_del"));
			return reply(1, "修改成功");
		});
		b.route(BASE_V2 + "Content/Truck_Del", req -> {
			Map<String, Object> truck = mine(store, "trucks", "truck_id", req.get("truck_id"), req);
			if (truck == null) {
				return reply(0, "车辆不存在");
			}
			store.table("trucks").remove(truck);
			return reply(1, "删除成功");
		});
		b.route(BASE_V2 + "Content/Truck_Info", req -> {
			Map<String, Object> truck = mine(store, "trucks", "truck_id", req.get("truck_id"), req);
			return truck == null ? reply(0, "车辆不存在") : ok(truck);
		});
		// the plate short name of the company's province, found from its city (北京市 gives 京)
		b.route(BASE_V2 + "Content/getProvinceForShort", req -> {
			String city = str(req.user.get("city")).replaceAll("[市省]$", "");
			for (String province : PROVINCES) {
				if (!city.isEmpty() && province.indexOf(city, 1) > 0) {
					return ok(row("proshort_name", province.substring(0, 1)));
				}
			}
			return reply(0, "未找到公司所在省份");
		});

		// ---- dispatchers ----
		b.route(BASE_V2 + "Content/Dispatch_Add", req -> {
			if (!req.get("admin_name").matches(Accounts.MOBILE)) {
				return reply(-1, "手机号码格式错误");
			}
			if (mine(store, "dispatchers", "admin_name", req.get("admin_name"), req) != null) {
				return reply(-2, "该调度员已添加");
			}
			String id = store.nextId();
			store.insert("dispatchers", row("id", id, "admin_id", id, "com_id", req.user.get("com_id"), "admin_name", req.get("admin_name")));
			return ok(row("admin_id", id, "admin_name", req.get("admin_name")));
		});
		b.route(BASE_V2 + "Content/Dispatch_List", req -> {
			// oldest first, the order the screen appends new ones in
			List<Map<String, Object>> dispatchers = store.where("dispatchers", "com_id", req.user.get("com_id"));
			Collections.reverse(dispatchers);
			return ok(Backend.array(dispatchers));
		});
		b.route(BASE_V2 + "Content/Dispatch_Del", req -> {
			Map<String, Object> dispatcher = mine(store, "dispatchers", "admin_id", req.get("admin_id"), req);
			if (dispatcher == null) {
				return reply(0, "调度员不存在");
			}
			store.table("dispatchers").remove(dispatcher);
			return reply(1, "删除成功");
		});
	}

	/** The account with its company and the counts: what My, Com_Info and isAddress answer. */
	static JSONObject profile(Store store, Map<String, Object> user) {
		JSONObject data = Accounts.userData(store, user);
		Object com = user.get("com_id");
		int goodsNew = unread(store, user, "goods", "empties"), trucksNew = unread(store, user, "empties", "goods");
		data.put("true_trucks_number", String.valueOf(store.where("trucks", "com_id", com).size()));
		data.put("my_goods_number", String.valueOf(store.where("goods", "com_id", com).size()));
		data.put("goods_new_num", String.valueOf(goodsNew));
		data.put("truck_new_num", String.valueOf(trucksNew));
		data.put("my_num", String.valueOf(goodsNew));
		data.putIfAbsent("is_address", 0);
		data.putIfAbsent("is_show_amount", "1");
		data.putIfAbsent("insurance_status", "0");
		data.putIfAbsent("reason", "");
		data.putIfAbsent("service_score", "0");
		data.putIfAbsent("service_ranking", "0");
		// "1" asks the boss to complete the company profile
		boolean complete = true;
		for (String field : new String[] {"bank_account", "coverage", "company_size", "emergency_contact_number"}) {
			complete &= !str(user.get(field)).isEmpty();
		}
		data.put("step", complete ? "0" : "1");
		return data;
	}

	/** The company's rows of a table; method Mat_Add (choosing for an empty-truck post) gives the usable ones only. */
	static List<Map<String, Object>> list(Store store, String table, Backend.Req req) {
		List<Map<String, Object>> rows = store.where(table, "com_id", req.user.get("com_id"));
		if (req.get("method").equals("Mat_Add")) {
			rows.removeIf(row -> !"0".equals(str(row.get("is_del"))));
		}
		return rows;
	}

	/** The row of the caller's company whose key has the value, or null. */
	static Map<String, Object> mine(Store store, String table, String key, String value, Backend.Req req) {
		for (Map<String, Object> row : store.where(table, "com_id", req.user.get("com_id"))) {
			if (value.equals(str(row.get(key)))) {
				return row;
			}
		}
		return null;
	}

	/** A truck's fields as AddCarActivity/EditeCarActivity send them; truck_type is the tonnage then the model. */
	static void truck(Backend b, Backend.Req req, Map<String, Object> truck) {
		copy(req, truck, "province", "truck_models", "truck_license_plate", "is_del");
		truck.put("truck_tonnage", req.get("truck_tonnage"));
		truck.put("truck_type", req.get("truck_tonnage") + req.get("truck_models"));
		truck.put("sf", truck.get("province"));
		files(b, req, truck, "truck_pic");
	}

	/** Copies the fields that were sent into the record. */
	static void copy(Backend.Req req, Map<String, Object> record, String... fields) {
		for (String field : fields) {
			if (req.fields.containsKey(field)) {
				record.put(field, req.get(field));
			}
		}
	}

	/** Keeps each file that was sent and puts its URL into the record. */
	static void files(Backend b, Backend.Req req, Map<String, Object> record, String... fields) {
		for (String field : fields) {
			if (req.files.containsKey(field)) {
				record.put(field, b.upload(req, field));
			}
		}
	}

	/** After the company's place changed: its area name, its point and whether it has a full address. */
	static void located(Map<String, Object> user) {
		user.put("area_name", str(user.get("city")) + str(user.get("county")));
		user.put("point_str", str(user.get("point")));
		user.put("is_address", str(user.get("address")).isEmpty() || !str(user.get("point")).contains(",") ? 0 : 1);
	}

	/** The names of the {name,value} kinds whose values are in the comma list, space separated. */
	static String names(List<Object> kinds, String values) {
		StringBuilder text = new StringBuilder();
		for (String value : values.split(",")) {
			for (Object kind : kinds) {
				if (value.trim().equals(((Map<?, ?>) kind).get("value"))) {
					text.append(((Map<?, ?>) kind).get("name")).append(' ');
				}
			}
		}
		return text.toString().trim();
	}

	/** Where the n-th driver of a company shows on the rescue map: boss.driverPoint, else near the company. */
	static String driverPoint(Map<String, Object> user, int n) {
		String point = System.getProperty("boss.driverPoint");
		if (point != null) {
			return point;
		}
		try {
			String[] lngLat = str(user.get("point")).split(",");
			return String.format(Locale.ROOT, "%.5f,%.5f", Double.parseDouble(lngLat[0]) + 0.004 * (n + 1),
					Double.parseDouble(lngLat[1]) + 0.003 * (n + 1));
		} catch (RuntimeException e) {
			return "116.40,39.90";
		}
	}

	/** The matches of the company's rows of table with the other table that the user has not seen yet. */
	static int unread(Store store, Map<String, Object> user, String table, String other) {
		int count = 0;
		for (Map<String, Object> row : store.where(table, "com_id", user.get("com_id"))) {
			count += Goods.count(store, user, row, other, true);
		}
		return count;
	}
}
