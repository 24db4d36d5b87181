/*
 * Drives the boss app's wallet, monthly ledger, bill export, invoice, settings, feedback and
 * web-page screens end to end under Robolectric, against the backend that JobTest starts. Each
 * test seeds the backend store with a logged-in boss, rescue orders or invoices posted over http,
 * then reaches screens as a user would. tab shows a home fragment, and follow clicks a view and
 * starts the intent that click produced. opened drains the started intents to name the screen a
 * click would open. Checks read visible text through texts and shown, or rows of the store, while
 * waitUntil pumps the main looper that carries the app's replies.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;
import backend.Store;
import dralebex.AllUrLl;
import fragment.MoneyFragment;
import fragment.MyFragment;
import ixvevik.AboutUsActivity;
import ixvevik.AccountRuleActivity;
import ixvevik.AddCarActivity;
import ixvevik.AddDriverActivity;
import ixvevik.AdviceActivity;
import ixvevik.CompanyInfoActivity;
import ixvevik.CountNewActivity;
import ixvevik.ExportBillActivity;
import ixvevik.HomeActivity;
import ixvevik.InvoiceManagerActivity;
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.RegisterActivity;
import ixvevik.SetingActivity;
import ixvevik.UserSave;
import ui.BuyInsuranceActivity;
import ui.CompanySizeActivity;
import ui.HelpActivity;
import ui.MoneyTimeActivity;
import ui.MyEmptyActivity;
import ui.MyGoodsActivity;
import ui.RescueDetailActivity;
import ui.UserAgreementActivity;
import utils.SharedPreferenceUtil;

/** Wallet, bills, invoices, settings, feedback and the web pages, each from the screen the app opens for it. */
public class MoneyJobsTest extends JobTest {

	/** Shows the home tab of the radio button; its fragment. */
	static <T extends Fragment> T tab(HomeActivity home, int radio, Class<T> type) {
		// The click switches the tab. Idling 100 ms lets the fragment transaction and its posted
		// work run, so that fragment() can find the fragment; fragment() throws AssertionError if
		// none of the type is attached.
		home.findViewById(radio).performClick();
		idleFor(100);
		return fragment(home, type);
	}

	/** The screen the activity opened last (draining the others), as its class name or its action and data. */
	static String opened(Activity activity) {
		// getNextStartedActivity pops one intent per call, so this loop empties the queue and
		// keeps only the last intent; it returns null when nothing was started.
		Intent next;
		String last = null;
		while ((next = nextStarted(activity)) != null) {
			// An explicit intent gives its class name. An implicit one has no component and gives
			// "action data", for example the dial intent becomes "android.intent.action.DIAL
			// tel:4000000000".
			last = next.getComponent() == null ? next.getAction() + " " + next.getData() : next.getComponent().getClassName();
		}
		return last;
	}

	/** The screen that the click opens, started as Android would. */
	static <T extends Activity> T follow(Activity from, View view, Class<T> type) {
		// Draining first leaves only the intent this click starts, so startNext cannot pick up one
		// left over from an earlier click.
		opened(from);
		view.performClick();
		return startNext(from, type);
	}

	/**
	 * Collects every visible view with the id, depth first with the root before its children.
	 */
	static List<View> views(View root, int id) {
		List<View> out = new ArrayList<>();
		// Only adding a view depends on visibility: the children of a hidden group are still
		// searched below.
		if (root.getId() == id && root.getVisibility() == View.VISIBLE) {
			out.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				out.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return out;
	}

	static List<String> shown(Activity activity) {
		return texts(screen(activity));
	}

	/** A rescue order of the boss's company taken on the day at 10:00 (finished when status is 3-5), as Rescue.java keeps it. */
	static Map<String, Object> order(Map<String, Object> boss, LocalDate day, String status, String type, String amount) {
		// Epoch seconds of 10:00 local time on the day, kept as a string, so an order seeded on
		// the 1st still falls inside that month.
		String time = String.valueOf(day.atTime(10, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
		// com_id is turned into a string to match the string fields the order keeps. Driver and
		// user are left blank, and the attachment and track lists are empty JSON arrays.
		return backend.store.insert("rescue_orders", Store.row("com_id", String.valueOf(boss.get("com_id")), "user_id", "",
				"order_status", status, "order_type", type, "order_amount", amount, "create_time", time, "use_time", time,
				"driver_id", "", "poi_name", "京承高速", "user_truck_num", "京A12345", "mobile", "13800000000",
				"attachment", new JSONArray(), "track_list", new JSONArray()));
	}

	/** The page the screen's WebView loaded, as the backend serves it. */
	static String page(Activity activity, int webView) throws Exception {
		// Asserts that the page came from the backend's base URL, then fetches that same URL with
		// http, which fails on any status but 200, so the test reads what the WebView was served.
		String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(AllUrLl.url));
		return http(url);
	}

	/** Taps the page's button as the WebView would: its call of androidjs reaches only a method marked for JavaScript. */
	static void tapBridge(BuyInsuranceActivity activity, String page) throws Exception {
		// The offset 17 is the length of "window.androidjs.", so only the first call in the page
		// is used. For a page with window.androidjs.foo('x'), call starts "foo('x')", the method
		// is foo and the argument is x.
		String call = page.substring(page.indexOf("window.androidjs.") + 17);
		Object bridge = shadowOf((WebView) activity.findViewById(garvivel.com.library.R.id.webview)).getJavascriptInterface("androidjs");
		// getMethod finds only a public method taking one String, and throws NoSuchMethodException
		// if the page names anything else.
		Method method = bridge.getClass().getMethod(call.substring(0, call.indexOf('(')), String.class);
		// Reflection could call any public method, but a WebView exposes only methods carrying
		// @JavascriptInterface, so the test fails here before invoking one that lacks it.
		assertTrue(method.getName() + " is not marked for JavaScript", method.isAnnotationPresent(JavascriptInterface.class));
		method.invoke(bridge, call.substring(call.indexOf("('") + 2, call.indexOf("')")));
	}

	static void tap(View view) {
		// A down and an up 50 ms apart at (10,10) inside the view, sent through dispatchTouchEvent
		// so the view's own touch handling reacts, as the switch below needs, rather than
		// performClick.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void myDashboardShowsTheCompanyAndOpensEveryEntry() {
		// A new account has no drivers, so the count is 0 and the add-driver, add-car and
		// company-info hints show once the company name from the server has loaded.
		loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_my, MyFragment.class).getView();
		waitUntil("my data", () -> text(root, R.id.tv_company_name).equals("顺达救援有限公司"));
		assertEquals("0", text(root, R.id.tv_driver_count));
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_add_driver).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_add_car).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.tv_company_info_tips).getVisibility());
		Object[][] entries = {{R.id.real_head, BuyInsuranceActivity.class}, {R.id.lin_service_socre, BuyInsuranceActivity.class},
				{R.id.real_driver, AddDriverActivity.class}, {R.id.real_car, AddCarActivity.class},
				{R.id.real_company, CompanyInfoActivity.class}, {R.id.lin_comp_percentage, CompanyInfoActivity.class},
				{R.id.real_buy_insurance, BuyInsuranceActivity.class}, {R.id.real_empty, MyEmptyActivity.class},
				{R.id.real_goods, MyGoodsActivity.class}, {R.id.real_count, CountNewActivity.class},
				{R.id.real_invoice, InvoiceManagerActivity.class}, {R.id.real_use, HelpActivity.class},
				{R.id.real_advice, AdviceActivity.class}, {R.id.real_setting, SetingActivity.class}};
		// opened drains the queue after each click, so each check sees only the screen its own row
		// opened.
		for (Object[] entry : entries) {
			root.findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(), opened(home));
		}
		// The service row starts an implicit dial intent with no component, so opened reports its
		// action and data instead of a class.
		root.findViewById(R.id.real_service).performClick();
		assertEquals(Intent.ACTION_DIAL + " tel:4000000000", opened(home));
	}

	@Test
	public void myDashboardFollowsTheCompanyReviewAndTheLogin() {
		Map<String, Object> boss = loggedInBoss();
		// The waits below pass only if the backend serves this same map, so changing it here
		// changes the review status the app loads.
		boss.put("status", -1);
		boss.put("reason", "执照不清晰");
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_my, MyFragment.class).getView();
		waitUntil("review failed", () -> text(root, R.id.tv_fail).equals("审核失败  原因:执照不清晰"));
		assertEquals(View.GONE, root.findViewById(R.id.iv_vip).getVisibility());
		// Clears the intents the home screen started earlier, so that nextStarted returns the one
		// from the banner.
		opened(home);
		root.findViewById(R.id.lin_fail).performClick();
		Intent fail = nextStarted(home);
		assertEquals(NewCompanyActivity.class.getName(), fail.getComponent().getClassName());
		assertEquals("fail", fail.getStringExtra("flag"));

		// approved, without an address: the banner asks for it
		boss.put("status", 1);
		// A fresh HomeActivity makes the fragment load again with status 1. The earlier screen
		// stays open until @After destroys it.
		home = start(HomeActivity.class);
		View approved = tab(home, R.id.rb_my, MyFragment.class).getView();
		waitUntil("approved", () -> approved.findViewById(R.id.iv_vip).getVisibility() == View.VISIBLE);
		assertEquals("立即补充", text(approved, R.id.tv_fail_tips));
		opened(home);
		approved.findViewById(R.id.lin_fail).performClick();
		Intent address = nextStarted(home);
		assertEquals(CompanyInfoActivity.class.getName(), address.getComponent().getClassName());
		assertEquals("address", address.getStringExtra("flag"));

		// logged out: the head and the entries that need an account go to the login
		session().edit().clear().commit();
		// With the session cleared before start, the tab shows the logged-out state, which is
		// checked without any wait.
		home = start(HomeActivity.class);
		View out = tab(home, R.id.rb_my, MyFragment.class).getView();
		assertEquals(View.VISIBLE, out.findViewById(R.id.iv_no_login).getVisibility());
		for (int id : new int[] {R.id.real_head, R.id.real_driver, R.id.real_count, R.id.real_invoice, R.id.real_advice}) {
			out.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), opened(home));
		}
	}

	@Test
	public void theWalletShowsTheMonthChosenAndOpensAnOrder() {
		Map<String, Object> boss = loggedInBoss();
		LocalDate today = LocalDate.now();
		// The two finished orders this month total 300.00 + 80.50 = 380.50 with count 2. Last
		// month's 120.00 shows only after the month is changed.
		order(boss, today.withDayOfMonth(1), "3", "1", "300.00");
		order(boss, today.withDayOfMonth(1), "4", "3", "80.50");
		Map<String, Object> last = order(boss, today.minusMonths(1).withDayOfMonth(2), "5", "2", "120.00");
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_money, MoneyFragment.class).getView();
		waitUntil("wallet", () -> text(root, R.id.tv_money).equals("380.50"));
		assertEquals("2", text(root, R.id.tv_count));
		assertTrue(texts(root).contains("共380.50元"));
		assertTrue(texts(root).contains("+300.00"));

		opened(home);
		root.findViewById(R.id.real_time).performClick();
		MoneyTimeActivity time = start(MoneyTimeActivity.class, nextStarted(home));
		// Stepping back one month from January lands in December of the previous year, so the year
		// is stepped back first.
		if (today.getMonthValue() == 1) {
			click(time, R.id.linear_reduce_year);
		}
		click(time, R.id.linear_reduce_month);
		click(time, R.id.tv_sure);
		// Confirming the month finishes the picker. The wallet then reloads for that month, which
		// the wait polls for.
		assertTrue(time.isFinishing());
		waitUntil("last month", () -> text(root, R.id.tv_money).equals("120.00"));
		// tv_month holds the month number followed by the month suffix; the suffix is stripped
		// before the number is compared.
		assertEquals(today.minusMonths(1).getMonthValue(), Integer.parseInt(text(root, R.id.tv_month).replace("月", "")));
		assertTrue(texts(root).contains("换胎"));

		// Idling lets the list lay out its rows, so views finds R.id.real. The first row is last
		// month's only order, and its click carries the order's id as the "id" extra.
		idleFor(100);
		views(root, R.id.real).get(0).performClick();
		Intent detail = nextStarted(home);
		assertEquals(RescueDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(last.get("id"), detail.getStringExtra("id"));
	}

	@Test
	public void anEmptyMonthAndALoggedOutWalletShowNoRecordsAndTheLogin() {
		loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		View root = tab(home, R.id.rb_money, MoneyFragment.class).getView();
		// The new boss has no orders, so the current month shows the no-records text and a zero
		// total.
		waitUntil("no records", () -> texts(root).contains("暂无收支记录"));
		assertEquals("0.00", text(root, R.id.tv_money));

		// logged out in the settings: back on the wallet, its tip opens the login
		SetingActivity settings = start(SetingActivity.class);
		// Logging out asks for confirmation in a dialog, and the settings screen finishes once the
		// reply arrives.
		click(settings, R.id.tv_login_out);
		dialogView(R.id.confirm).performClick();
		waitUntil("logged out", settings::isFinishing);
		// Pausing and resuming the home controller runs onResume, which lets the wallet pick up
		// the logged-out session before its tip is tapped.
		controller(home).pause().resume();
		opened(home);
		root.findViewById(R.id.real_tips).performClick();
		assertEquals(LoginActivity.class.getName(), opened(home));
	}

	@Test
	public void theMonthlyLedgerShowsAMonthChosenAndExports() {
		Map<String, Object> boss = loggedInBoss();
		LocalDate today = LocalDate.now();
		order(boss, today.withDayOfMonth(1), "3", "4", "55.00");
		order(boss, today.minusMonths(1).withDayOfMonth(3), "3", "1", "210.00");
		HomeActivity home = start(HomeActivity.class);
		View my = tab(home, R.id.rb_my, MyFragment.class).getView();
		// follow both clicks the ledger entry and starts the CountNewActivity it opened, asserting
		// the type.
		CountNewActivity ledger = follow(home, my.findViewById(R.id.real_count), CountNewActivity.class);
		waitUntil("ledger", () -> shown(ledger).contains("55.00"));
		assertTrue(shown(ledger).contains("搭电"));

		click(ledger, R.id.reyear);
		if (today.getMonthValue() == 1) {
			// In January, last month is in the previous year, so the dialog's year is stepped back
			// as well.
			dialogView(R.id.yearreduce).performClick();
		}
		dialogView(R.id.mothreduce).performClick();
		dialogView(R.id.sure).performClick();
		waitUntil("last month", () -> shown(ledger).contains("210.00"));
		assertFalse(shown(ledger).contains("搭电"));
		// a month without orders: no records, its totals zero
		click(ledger, R.id.reyear);
		// Two months before the current one crosses into the previous year in January and
		// February, hence the year step when the month is 2 or less. No order is seeded in that
		// month.
		if (today.getMonthValue() <= 2) {
			dialogView(R.id.yearreduce).performClick();
		}
		dialogView(R.id.mothreduce).performClick();
		dialogView(R.id.mothreduce).performClick();
		dialogView(R.id.sure).performClick();
		// The empty month's totals read 0.00, and last month's 210.00 must be gone, so the wait
		// cannot pass on the previous month's screen.
		waitUntil("the empty month", () -> shown(ledger).contains("0.00") && !shown(ledger).contains("210.00"));
		follow(ledger, ledger.findViewById(R.id.outlist), ExportBillActivity.class);
	}

	@Test
	public void billsAreMailedToTheAddressesAddedAndOneDeleteRequestRemovesOne() throws Exception {
		Map<String, Object> boss = loggedInBoss();
		order(boss, LocalDate.now().withDayOfMonth(1), "3", "1", "300.00");
		HomeActivity home = start(HomeActivity.class);
		View money = tab(home, R.id.rb_money, MoneyFragment.class).getView();
		ExportBillActivity export = follow(home, money.findViewById(R.id.lin_export), ExportBillActivity.class);
		// The add row becomes visible once the address list has loaded, so adding before that
		// point could race the load.
		waitUntil("emails", () -> export.findViewById(R.id.item_add_email).getVisibility() == View.VISIBLE);
		// Each address is waited for in the list before the next is added, so the two adds reach
		// the server one after the other.
		for (String email : new String[] {"boss@sd.example", "acct@sd.example"}) {
			click(export, R.id.linear_head_right);
			((EditText) dialogView(R.id.edit_add)).setText(email);
			dialogView(R.id.sure).performClick();
			waitUntil("added " + email, () -> shown(export).contains(email));
		}
		// seen again after a reload
		ExportBillActivity again = start(ExportBillActivity.class);
		waitUntil("reloaded", () -> shown(again).contains("acct@sd.example") && shown(again).contains("boss@sd.example"));
		ListView list = (ListView) again.findViewById(R.id.listview);
		// Idling lays the rows out so getChildAt(0) is not null; clicking it selects that address
		// for the export.
		idleFor(100);
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(again, R.id.export);
		assertTrue(texts(screen(dialog())).toString().contains("月的账单"));
		dialogView(R.id.tv_ok).performClick();
		waitForToast("导出成功,请注意查看邮箱");
		// Exactly one export is recorded for the boss. Its month is year, a dash and the two-digit
		// month, for example year-03 for March.
		List<Map<String, Object>> sent = backend.store.where("bill_exports", "user_id", boss.get("user_id"));
		assertEquals(1, sent.size());
		String month = LocalDate.now().getYear() + "-" + String.format("%02d", LocalDate.now().getMonthValue());
		assertEquals(month, sent.get(0).get("month"));

		// a long press deletes the address with both requests, the v1 Del_Email and the v2 one, in either order
		String v1 = Backend.BASE_V1 + "BossMyAccount/Del_Email";
		// Reads the private routes map by reflection to get the handler now serving the v1 delete,
		// so it can be wrapped and put back unchanged.
		Backend.Handler served = (Backend.Handler) ((Map<?, ?>) field(backend, "routes")).get(v1);
		AtomicInteger old = new AtomicInteger();
		// The wrapper answers as before and counts calls, which shows that the v1 request was sent
		// as well as the v2 one.
		backend.route(v1, req -> {
			Object answer = served.apply(req);
			old.incrementAndGet();
			return answer;
		});
		String first = text(list.getChildAt(0), R.id.email_item);
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		dialogView(R.id.delete).performClick();
		waitForToast("删除成功");
		assertFalse(shown(again).contains(first));
		assertEquals(1, backend.store.where("emails", "user_id", boss.get("user_id")).size());
		// The v1 request may finish after the toast, so the test waits for the count instead of
		// asserting it at once. The route is then restored for later requests.
		waitUntil("the v1 delete", () -> old.get() == 1);
		backend.route(v1, served);

		// the first screen still lists it (added last, its second row): deleting it there too is no error
		ListView stale = (ListView) export.findViewById(R.id.listview);
		assertEquals(first, text(stale.getChildAt(1), R.id.email_item));
		stale.getOnItemLongClickListener().onItemLongClick(stale, stale.getChildAt(1), 1, 0);
		dialogView(R.id.delete).performClick();
		// Deleting an address already gone on the server still removes the row and shows the same
		// success toast.
		waitUntil("deleted there too", () -> !shown(export).contains(first));
		assertEquals("删除成功", toast());
	}

	@Test
	public void exportRefusesABadAddressADoubleOneNoneChosenAndAMonthWithoutBills() {
		Map<String, Object> boss = loggedInBoss();
		ExportBillActivity export = start(ExportBillActivity.class);
		waitUntil("emails", () -> export.findViewById(R.id.item_add_email).getVisibility() == View.VISIBLE);
		click(export, R.id.item_add_email);
		((EditText) dialogView(R.id.edit_add)).setText("boss.sd.example");
		dialogView(R.id.sure).performClick();
		assertEquals("邮箱格式不正确", toast());
		click(export, R.id.export);
		assertEquals("您还未选择邮箱", toast());
		click(export, R.id.rela_list);
		// Presses year-back once more than the steps from the current year down to 2015, that is Y
		// − 2014 presses for a current year Y. The last press is refused with the before-2015
		// toast.
		for (int year = LocalDate.now().getYear(); year >= 2015; year--) {
			dialogView(R.id.yearreduce).performClick();
		}
		assertEquals("您没有2015年以前的订单", toast());
		dialogView(R.id.cancel).performClick();
		// The same address is sent twice without waiting. The server refuses the second, so only
		// one row is stored.
		for (int i = 0; i < 2; i++) {
			click(export, R.id.linear_head_right);
			((EditText) dialogView(R.id.edit_add)).setText("boss@sd.example");
			dialogView(R.id.sure).performClick();
		}
		waitForToast("邮箱已存在");
		assertEquals(1, backend.store.where("emails", "user_id", boss.get("user_id")).size());

		// the refusal of the second can come back before the first address is listed
		ListView list = (ListView) export.findViewById(R.id.listview);
		// The refusal toast can arrive before the first add's reply updates the list, so the test
		// waits for one row before selecting it.
		waitUntil("the first address listed", () -> list.getAdapter().getCount() == 1);
		idleFor(100);
		list.performItemClick(list.getChildAt(0), 0, 0);
		click(export, R.id.export);
		dialogView(R.id.tv_ok).performClick();
		// The boss has no orders, so exporting the current month is refused with the no-bills
		// toast.
		waitForToast("暂无账单");

		for (int i = 2; i <= 5; i++) {
			// A copy of i for the lambda, which needs an effectively final variable.
			int count = i;
			click(export, R.id.linear_head_right);
			((EditText) dialogView(R.id.edit_add)).setText("m" + i + "@sd.example");
			dialogView(R.id.sure).performClick();
			waitUntil(i + " addresses", () -> list.getAdapter().getCount() == count);
		}
		// With five addresses listed, the sixth add is refused at the click, which is asserted
		// without a wait.
		click(export, R.id.linear_head_right);
		assertEquals("邮箱最多只能5个", toast());
	}

	@Test
	public void invoicesAskedForByCustomersAreListedAndIssued() throws Exception {
		Map<String, Object> boss = loggedInBoss();
		// Posts an invoice request as the customer app would; http asserts a 200 reply.
		http(backend.url("Apiv/Customer/Invoice_Add"), "com_id", String.valueOf(boss.get("com_id")), "in_linkman", "张三",
				"in_mobile", "13800000001", "in_province", "北京市", "in_city", "北京市", "in_county", "朝阳区", "in_details", "望京路1号",
				"in_amount", "300.00", "in_truck_num", "京A12345", "in_report_number", "R20261201");
		HomeActivity home = start(HomeActivity.class);
		View my = tab(home, R.id.rb_my, MyFragment.class).getView();
		InvoiceManagerActivity invoices = follow(home, my.findViewById(R.id.real_invoice), InvoiceManagerActivity.class);
		waitUntil("invoice", () -> shown(invoices).contains("300.00元"));
		assertTrue(shown(invoices).contains("R20261201"));
		// The address fields are shown joined by single spaces, from province down to details.
		assertTrue(shown(invoices).toString().contains("北京市 北京市 朝阳区 望京路1号"));
		// The first invoice button issues the invoice. Once the reply arrives the row shows the
		// issued label and the button's label is gone.
		views(screen(invoices), R.id.btInvoice).get(0).performClick();
		waitUntil("issued", () -> shown(invoices).contains("已开票"));
		assertFalse(shown(invoices).contains("开发票"));

		InvoiceManagerActivity again = start(InvoiceManagerActivity.class);
		waitUntil("reloaded", () -> shown(again).contains("300.00元"));
		assertTrue(shown(again).contains("已开票"));
		// After a reload an issued invoice has no visible button, so views finds none.
		assertTrue(views(screen(again), R.id.btInvoice).isEmpty());
	}

	@Test
	public void noInvoicesShowNoDataAndOneIssuedMeanwhileIsRefused() throws Exception {
		Map<String, Object> boss = loggedInBoss();
		InvoiceManagerActivity none = start(InvoiceManagerActivity.class);
		// With no invoices, the screen shows the no-data view.
		waitUntil("no data", () -> shown(none).contains("暂无数据"));

		http(backend.url("Apiv/Customer/Invoice_Add"), "com_id", String.valueOf(boss.get("com_id")), "in_amount", "12.00");
		http(backend.url("Apiv/Customer/Invoice_Add"), "com_id", String.valueOf(boss.get("com_id")), "in_amount", "9.00");
		// a tap on the no-data view loads them; past the last page there are no more
		none.findViewById(R.id.nodata).performClick();
		waitUntil("loaded", () -> shown(none).contains("9.00元") && shown(none).contains("12.00元"));
		// Pulling the list for the next page after both invoices are listed yields the
		// no-more-data toast.
		GoodsJobsTest.pull((PullToRefreshListView) none.findViewById(R.id.div_list), true);
		waitForToast("没有更多数据哦");
		// Both screens load before either issues, so stale still shows the button for an invoice
		// that first then issues.
		InvoiceManagerActivity first = start(InvoiceManagerActivity.class);
		InvoiceManagerActivity stale = start(InvoiceManagerActivity.class);
		waitUntil("lists", () -> shown(first).contains("9.00元") && shown(stale).contains("9.00元"));
		views(screen(first), R.id.btInvoice).get(0).performClick();
		waitUntil("issued", () -> shown(first).contains("已开票"));
		views(screen(stale), R.id.btInvoice).get(0).performClick();
		// The server refuses the stale issue, and that screen keeps its button.
		waitForToast("该发票不能开具");
		assertTrue(shown(stale).contains("开发票"));
	}

	@Test
	public void settingsAddAndDeleteDispatchersAndHidePricesFromDrivers() {
		Map<String, Object> boss = loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		View my = tab(home, R.id.rb_my, MyFragment.class).getView();
		SetingActivity settings = follow(home, my.findViewById(R.id.real_setting), SetingActivity.class);
		click(settings, R.id.real_add);
		Dialog add = dialog();
		((EditText) add.findViewById(R.id.edit_add)).setText("abc");
		add.findViewById(R.id.sure).performClick();
		waitForToast("手机号码格式错误");
		((EditText) add.findViewById(R.id.edit_add)).setText("139 0000 1111");
		add.findViewById(R.id.sure).performClick();
		waitForToast("添加成功");
		assertTrue(shown(settings).contains("13900001111"));
		click(settings, R.id.real_add);
		((EditText) dialogView(R.id.edit_add)).setText("13900001111");
		dialogView(R.id.sure).performClick();
		// Adding the same number again is refused, and the store keeps one dispatcher.
		waitForToast("该调度员已添加");
		assertEquals(1, backend.store.where("dispatchers", "com_id", boss.get("com_id")).size());
		click(settings, R.id.real_add);
		((EditText) dialogView(R.id.edit_add)).setText("13900002222");
		dialogView(R.id.sure).performClick();
		waitForToast("添加成功");

		// another row long-pressed before the delete's reply: the row deleted on the server goes
		SetingActivity again = start(SetingActivity.class);
		waitUntil("dispatchers", () -> shown(again).contains("13900001111"));
		ListView list = (ListView) again.findViewById(R.id.listview);
		idleFor(100);
		// Row 1 is long-pressed before the delete of row 0 has its reply. The wait checks that the
		// number deleted on the server is the one that disappears, while row 1's number stays.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		dialogView(R.id.delete).performClick();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
		waitUntil("deleted", () -> !shown(again).contains("13900001111"));
		assertTrue(shown(again).contains("13900002222"));
		// Two dispatchers were added and one deleted, so one remains.
		assertEquals(1, backend.store.where("dispatchers", "com_id", boss.get("com_id")).size());

		// prices shown to drivers: switching off asks first; cancelled, nothing changes
		tap(again.findViewById(R.id.ss_switch));
		assertTrue(texts(screen(dialog())).contains("确定司机端不显示价格吗？"));
		dialogView(R.id.tv_cancel).performClick();
		assertEquals("1", SharedPreferenceUtil.getString(again, "driver_price", ""));
		tap(again.findViewById(R.id.ss_switch));
		// Confirming stores "0" both in the backend's user row and in the app's driver_price
		// preference.
		dialogView(R.id.tv_ok).performClick();
		waitForToast("操作成功");
		assertEquals("0", boss.get("is_show_amount"));
		assertEquals("0", SharedPreferenceUtil.getString(again, "driver_price", ""));
		// seen again: the switch is off, so a tap asks to show them
		SetingActivity third = start(SetingActivity.class);
		// A new screen reads the off state, so a tap now asks whether to show prices.
		tap(third.findViewById(R.id.ss_switch));
		assertTrue(texts(screen(dialog())).contains("确定司机端显示价格吗？"));
	}

	@Test
	public void settingsOpenTheirPagesAndShareTheApp() throws Exception {
		loggedInBoss();
		SetingActivity settings = start(SetingActivity.class);
		// Each settings row opens its page; page() checks that the WebView loaded a backend URL
		// and returns that page's body.
		UserSave rules = follow(settings, settings.findViewById(R.id.real_service), UserSave.class);
		assertTrue(page(rules, R.id.wv).contains("NewMember/Operating_Specifications"));
		AccountRuleActivity bill = follow(settings, settings.findViewById(R.id.real_account_rule), AccountRuleActivity.class);
		assertTrue(page(bill, garvivel.com.library.R.id.webview).contains("Index/getBillRule/is_app/1/city/"));
		AboutUsActivity about = follow(settings, settings.findViewById(R.id.real_aboutus), AboutUsActivity.class);
		// The about screen shows the app version after " V".
		assertTrue(text(about, R.id.tv_version).contains(" V"));

		HelpActivity help = start(HelpActivity.class);
		assertTrue(page(help, R.id.wv).contains("<h1>帮助</h1>"));
		RegisterActivity register = start(RegisterActivity.class);
		UserAgreementActivity agreement = follow(register, register.findViewById(R.id.tv_xieyi), UserAgreementActivity.class);
		assertTrue(page(agreement, garvivel.com.library.R.id.webview).contains("<h1>服务协议</h1>"));

		// The share dialog shows on the tap and is dismissed once a share target in it is tapped.
		click(settings, R.id.real_go_share);
		Dialog share = ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.img_wechat).performClick();
		assertFalse(share.isShowing());
	}

	@Test
	public void theWebPagesOfServiceScoreInsuranceAndTruckTypesCallTheirBridge() throws Exception {
		loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		View my = tab(home, R.id.rb_my, MyFragment.class).getView();
		BuyInsuranceActivity score = follow(home, my.findViewById(R.id.real_head), BuyInsuranceActivity.class);
		// The head row opens BuyInsuranceActivity titled as the service-score page.
		assertEquals("服务评分", text(score, R.id.tv_title));
		String page = page(score, garvivel.com.library.R.id.webview);
		assertTrue(page.contains("<h1>服务评分</h1>"));
		// The page's button calls the bridge, and the call is seen through the toast it shows.
		tapBridge(score, page);
		assertEquals("hello", toast());

		BuyInsuranceActivity insurance = follow(home, my.findViewById(R.id.real_buy_insurance), BuyInsuranceActivity.class);
		// The insurance page shows the linear_more view, which is checked by its visibility.
		assertEquals(View.VISIBLE, insurance.findViewById(R.id.linear_more).getVisibility());
		assertTrue(page(insurance, garvivel.com.library.R.id.webview).contains("<h1>购买保险</h1>"));

		CompanySizeActivity size = start(CompanySizeActivity.class);
		// The tips on the company-size screen open the same activity with the truck-types page.
		BuyInsuranceActivity trucks = follow(size, size.findViewById(R.id.tv_tips), BuyInsuranceActivity.class);
		assertEquals("车辆说明", text(trucks, R.id.tv_title));
		assertTrue(page(trucks, garvivel.com.library.R.id.webview).contains("<h1>车型释义</h1>"));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() {
		Map<String, Object> boss = loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		View my = tab(home, R.id.rb_my, MyFragment.class).getView();
		AdviceActivity advice = follow(home, my.findViewById(R.id.real_advice), AdviceActivity.class);
		// Text of only spaces counts as empty and is refused.
		type(advice, R.id.feedbackitem, "   ");
		click(advice, R.id.bt_submit);
		assertEquals("请输入内容", toast());
		type(advice, R.id.feedbackitem, "导出账单希望能选多个月");
		// The 11 characters typed show as 22 of 200, so the counter counts each of these
		// characters as two.
		assertEquals("22/200", text(advice, R.id.feedbackcount));
		click(advice, R.id.bt_submit);
		waitForToast("提交成功");
		assertEquals("导出账单希望能选多个月", backend.store.where("feedback", "user_id", boss.get("user_id")).get(0).get("content"));
		// After the success toast, the screen finishes within 1300 ms of the app's timers.
		idleFor(1300);
		assertTrue(advice.isFinishing());
	}
}
