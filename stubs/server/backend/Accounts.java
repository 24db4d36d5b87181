// Part of the backend stand-in: SMS codes, registration, login, sessions, version and system lists.
package backend;

import static backend.Backend.BASE_V2;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.row;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class Accounts {

	static final Random RANDOM = new Random();
	/** A mainland mobile number, the rule every route that takes one applies. */
	static final String MOBILE = "1\\d{10}";

	static void register(Backend b) {
		Store store = b.store;
		b.openRoute(BASE_V2 + "Login/send_code", req -> {
			String mobile = req.get("user_mobile");
			if (!mobile.matches(MOBILE)) {
				return reply(-1, "手机号码格式错误");
			}
			Map<String, Object> user = store.users.byMobile(mobile);
			if ("1".equals(req.get("source")) && user != null) {
				return reply(-2, "该账号已经注册");
			}
			if ("2".equals(req.get("source")) && user == null) {
				return reply(-3, "该账号不存在");
			}
			String code = String.format("%04d", RANDOM.nextInt(10000));
			store.codes.put(mobile, code);
			System.out.println("backend SMS to " + mobile + ": " + code);
			return reply(1, "验证码已发送");
		});
		b.openRoute(BASE_V2 + "Login/Register", req -> {
			String mobile = req.get("user_mobile");
			if (!req.get("code").equals(store.codes.get(mobile))) {
				return reply(-2, "验证码不正确");
			}
			if (store.users.byMobile(mobile) != null) {
				return reply(-2, "该账号已经注册");
			}
			store.codes.remove(mobile);
			String id = store.nextId();
			Map<String, Object> user = store.insert("users", row("user_id", id, "com_id", id, "user_mobile", mobile,
					"pass_word", req.get("pass_word"), "true_name", "", "type", 1, "status", 1, "is_details", 0,
					"company_name", "", "company_shortname", ""));
			JSONObject answer = reply(1, "注册成功");
			answer.put("user_token", store.users.login(user));
			answer.put("data", userData(store, user));
			return answer;
		});
		b.openRoute(BASE_V2 + "Login/Login", req -> {
			String mobile = req.get("user_mobile");
			if (mobile.isEmpty() || req.get("code").isEmpty()) {
				return reply(-5, "手机号、验证码不能为空");
			}
			Map<String, Object> user = store.users.byMobile(mobile);
			if (user == null) {
				return reply(-4, "该账号不存在");
			}
			if (!req.get("code").equals(store.codes.get(mobile))) {
				return reply(-2, "验证码不正确");
			}
			store.codes.remove(mobile);
			// an earlier session of this account is told on its socket that it was logged in elsewhere
			b.socket.sendTo(String.valueOf(user.get("user_id")), "{\"inname\":\"login_out\",\"info\":\"该账号已在其他设备登录\"}");
			JSONObject answer = reply(Integer.valueOf(1).equals(user.get("is_details")) ? 1 : -3, "登录成功");
			answer.put("user_token", store.users.login(user));
			answer.put("data", userData(store, user));
			return answer;
		});
		b.route(BASE_V2 + "Login/Edit_mobile", req -> {
			String mobile = req.get("user_mobile");
			if (!mobile.matches(MOBILE)) {
				return reply(-1, "手机号码格式错误");
			}
			if (!req.get("code").equals(store.codes.get(mobile))) {
				return reply(0, "验证码不正确");
			}
			if (store.users.byMobile(mobile) != null) {
				return reply(2, "该手机号已绑定其他账号");
			}
			store.codes.remove(mobile);
			req.user.put("user_mobile", mobile);
			JSONObject answer = reply(1, "修改成功");
			answer.put("user_token", req.user.get("user_token"));
			answer.put("data", userData(store, req.user));
			return answer;
		});
		b.route(BASE_V2 + "Login/Login_Out", req -> {
			store.users.logout(req.get("user_token"));
			return reply(1, "退出成功");
		});
		b.route(BASE_V2 + "Login/Alias", req -> {
			req.user.put("alias", req.get("Android_Alias"));
			req.user.put("jpush_id", req.get("Android_Jpushid"));
			return reply(1, "成功");
		});
		b.openRoute(BASE_V2 + "System/Boss_Get_Version", req -> {
			// the newest version kept in the "versions" table, against the app's own version name
			String ver = JSON.parseObject(req.get("common").isEmpty() ? "{}" : req.get("common")).getString("ver");
			List<Map<String, Object>> versions = store.table("versions");
			JSONObject data = new JSONObject(true);
			data.put("has_update", 0);
			data.put("force_update", "0");
			if (!versions.isEmpty() && newer(Store.str(versions.get(0).get("version")), Store.str(ver))) {
				data.putAll(versions.get(0));
				data.put("has_update", 1);
			}
			return ok(data);
		});
		b.openRoute(BASE_V2 + "System/getAdLaunch", req -> {
			JSONObject answer = ok(Backend.array(store.table("ads")));
			answer.put("total", store.table("ads").size());
			return answer;
		});
		b.openRoute(BASE_V2 + "System/addAdLog", req -> {
			store.insert("ad_log", row("ad_id", req.get("id"), "event_type", req.get("event_type")));
			return reply(1, "成功");
		});
		// NewCompanyActivity puts 救援公司 first itself and shows 其他 as 个人货主
		b.openRoute(BASE_V2 + "System/Com_Type", req -> names("物流公司", "维修厂", "其他"));
		b.openRoute(BASE_V2 + "System/getSourceType", req -> names("普通货", "冷链货", "危险品", "大件货"));
		b.openRoute(BASE_V2 + "System/getCommercialInsurance", req -> names("10万", "20万", "50万", "100万"));
		b.openRoute(BASE_V2 + "System/getUnitPrice", req -> ok("2.5"));
		b.openRoute(BASE_V2 + "System/Company_Num", req -> ok(row("company_num", store.table("users").size())));
	}

	/** Whether the dotted version a is newer than b, part by part (1.10 after 1.9). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int order = Integer.compare(part(x, i), part(y, i));
			if (order != 0) {
				return order > 0;
			}
		}
		return false;
	}

	/** Part i of a version as a number, 0 when it has none. */
	static int part(String[] parts, int i) {
		try {
			return Integer.parseInt(parts[i].trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A {data:[{name,value}], total} list whose values are 1, 2, ... */
	static JSONObject names(String... names) {
		JSONArray data = new JSONArray();
		for (int i = 0; i < names.length; i++) {
			data.add(row("name", names[i], "value", String.valueOf(i + 1)));
		}
		JSONObject answer = ok(data);
		answer.put("total", names.length);
		return answer;
	}

	/** The account as the login and registration replies give it. */
	static JSONObject userData(Store store, Map<String, Object> user) {
		JSONObject data = new JSONObject(true);
		data.putAll(user);
		data.remove("pass_word");
		data.remove("user_token");
		data.put("true_driver_number", String.valueOf(store.where("drivers", "com_id", user.get("com_id")).size()));
		return data;
	}
}
