// Part of the backend stand-in: feedback, shares, bill mailboxes and exports, invoices.
// Tables: "feedback" and "shares" (user_id), "emails" (user_id, email), "bill_exports" (com_id, month, email),
// "invoices" (key in_id = id; com_id, in_status, the InvoiceBean fields); read: Rescue's wallet (the bill of a month).
package backend;

import static backend.Backend.BASE_V1;
import static backend.Backend.BASE_V2;
import static backend.Backend.ok;
import static backend.Backend.reply;
import static backend.Store.row;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Money {

	static final String[] INVOICE_FIELDS = {"in_linkman", "in_mobile", "in_province", "in_city", "in_county", "in_details",
			"in_amount", "in_truck_num", "in_report_number"};

	static void register(Backend b) {
		Store store = b.store;
		b.route(BASE_V2 + "MyAccount/Feedback", req -> {
			store.insert("feedback", row("user_id", req.user.get("user_id"), "content", req.get("content"), "add_time", now()));
			return reply(1, "提交成功");
		});
		b.route(BASE_V2 + "MyAccount/Share", req -> {
			store.insert("shares", row("user_id", req.user.get("user_id"), "share_id", req.get("id"), "add_time", now()));
			return reply(1, "成功");
		});
		// the mailboxes the bills are sent to, per account
		b.route(BASE_V2 + "MyAccount/Email_List", req -> ok(Backend.array(store.where("emails", "user_id", req.user.get("user_id")))));
		b.route(BASE_V2 + "MyAccount/Add_Email", req -> {
			for (Map<String, Object> email : store.where("emails", "user_id", req.user.get("user_id"))) {
				if (email.get("email").equals(req.get("email"))) {
					return reply(-2, "邮箱已存在");
				}
			}
			Map<String, Object> email = store.insert("emails", row("user_id", req.user.get("user_id"), "email", req.get("email")));
			return ok(row("id", email.get("id")));
		});
		// the v1 and v2 deletes of one address may come in either order: an address already gone is no error
		Backend.Handler delEmail = req -> {
			store.table("emails").removeIf(email -> email.get("id").equals(req.get("id")) && email.get("user_id").equals(req.user.get("user_id")));
			return reply(1, "删除成功");
		};
		b.route(BASE_V2 + "MyAccount/Del_Email", delEmail);
		b.route(BASE_V1 + "BossMyAccount/Del_Email", delEmail);
		b.route(BASE_V2 + "MyAccount/Export_Bills", req -> {
			List<String> emails = new ArrayList<>();
			for (String email : req.get("email").split(",")) {
				if (!email.trim().isEmpty()) {
					emails.add(email.trim());
				}
			}
			if (emails.isEmpty()) {
				return reply(-1, "邮箱不能为空");
			}
			// the bill of the month is its wallet: none when the company took no order then
			if ("0".equals(((Map<?, ?>) Rescue.wallet(store, req).get("data")).get("this_month_total"))) {
				return reply(0, "暂无账单");
			}
			for (String email : emails) {
				store.insert("bill_exports", row("com_id", req.user.get("com_id"), "user_id", req.user.get("user_id"),
						"month", req.get("month"), "email", email, "add_time", now()));
			}
			return reply(1, "导出成功");
		});
		// invoices: in_status "0" asked for by the customer, "1" issued by the company
		b.route(BASE_V1 + "BossMyAccount/Invoice", req -> {
			JSONObject answer = Backend.page(req, store.where("invoices", "com_id", req.user.get("com_id")));
			// a page past the last one ends the paging
			if (answer.getJSONArray("data").isEmpty()) {
				answer.putAll(reply(0, "暂无数据"));
			}
			return answer;
		});
		b.route(BASE_V2 + "BossMyAccount/Make_Invoice", req -> {
			Map<String, Object> invoice = store.find("invoices", "in_id", req.get("in_id"));
			if (invoice == null || !invoice.get("com_id").equals(String.valueOf(req.user.get("com_id"))) || !"0".equals(invoice.get("in_status"))) {
				return reply(0, "该发票不能开具");
			}
			invoice.put("in_status", "1");
			return reply(1, "开票成功");
		});
		// what the customer app sends once a rescue order of the company com_id has finished
		b.openRoute(BASE_V1 + "Customer/Invoice_Add", req -> {
			if (store.find("users", "com_id", req.get("com_id")) == null) {
				return reply(0, "公司不存在");
			}
			String id = store.nextId();
			Map<String, Object> invoice = row("id", id, "in_id", id, "com_id", req.get("com_id"), "in_status", "0", "in_addtime", now());
			for (String field : INVOICE_FIELDS) {
				invoice.put(field, req.get(field));
			}
			store.insert("invoices", invoice);
			return ok(row("in_id", id));
		});
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
