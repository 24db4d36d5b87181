// Part of the backend stand-in: its in-memory data, tables of records kept newest first.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Store {

	public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
	/** The SMS code last sent to each mobile number. */
	public final Map<String, String> codes = new ConcurrentHashMap<>();
	public final Users users = new Users();
	private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
	private final AtomicInteger ids = new AtomicInteger(100);

	public String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}

	public List<Map<String, Object>> table(String name) {
		return tables.computeIfAbsent(name, n -> Collections.synchronizedList(new ArrayList<>()));
	}

	/** Adds a record with a new "id" (unless it has one) at the head of the table. */
	public Map<String, Object> insert(String table, Map<String, Object> row) {
		row.putIfAbsent("id", nextId());
		table(table).add(0, row);
		return row;
	}

	public Map<String, Object> find(String table, String key, Object value) {
		synchronized (table(table)) {
			for (Map<String, Object> row : table(table)) {
				if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
					return row;
				}
			}
		}
		return null;
	}

	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<>();
		synchronized (table(table)) {
			for (Map<String, Object> row : table(table)) {
				if (String.valueOf(value).equals(String.valueOf(row.get(key)))) {
					rows.add(row);
				}
			}
		}
		return rows;
	}

	public boolean delete(String table, String key, Object value) {
		return table(table).removeIf(row -> String.valueOf(value).equals(String.valueOf(row.get(key))));
	}

	/** A field's value as text, "" for none. */
	public static String str(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	/** Great-circle kilometres between two points given as latitude and longitude. */
	public static double greatCircleKm(double lat1, double lng1, double lat2, double lng2) {
		double lat = Math.toRadians(lat2 - lat1), lng = Math.toRadians(lng2 - lng1);
		double h = Math.pow(Math.sin(lat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(lng / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	public static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/** Accounts and their sessions: a new login gives a new token and ends the earlier one. */
	public class Users {
		private final Map<String, Map<String, Object>> byToken = new ConcurrentHashMap<>();

		public Map<String, Object> byToken(String token) {
			return token == null || token.isEmpty() ? null : byToken.get(token);
		}

		public Map<String, Object> byMobile(String mobile) {
			return find("users", "user_mobile", mobile);
		}

		public String login(Map<String, Object> user) {
			logout(String.valueOf(user.get("user_token")));
			String token = UUID.randomUUID().toString().replace("-", "");
			user.put("user_token", token);
			byToken.put(token, user);
			return token;
		}

		public void logout(String token) {
			if (token != null) {
				byToken.remove(token);
			}
		}
	}
}
