package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.garvivel.BossAdroid.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;
import ixvevik.CompanyInfoActivity;
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.RegisterActivity;
import ixvevik.SelectPositionActivity;
import ixvevik.HomeActivity;
import ui.BussInsuranceActivity;
import ui.CompanyBankInfoActivity;
import ui.CompanyContactActivity;
import ui.CompanyInsuranceActivity;
import ui.CompanySizeActivity;
import ui.ServiceRangeActivity;

/** The company profile, driver and car jobs (issue 7). */
public class CompanyJobsTest extends JobTest {

	private static final String[] MAP = {"baidu.location", "116.40400,39.91500", "baidu.province", "北京市", "baidu.city", "北京市",
			"baidu.district", "东城区", "baidu.street", "东长安街", "baidu.pois", "天安门,116.39750,39.90870,东长安街1号"};

	static View root(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	static void dialogClick(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static void itemClick(ListView list, int position) {
		list.performItemClick(null, position, 0);
	}

	/** A small real picture in the app's cache dir, as a picker or crop app hands it back. */
	static Uri picture(String name, Color color) {
		File file = new File(app().getCacheDir(), name);
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		g.dispose();
		try {
			ImageIO.write(image, "png", file);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return Uri.fromFile(file);
	}

	/** Runs the map picker the caller started and hands its chosen place back (result 30). */
	static void pickPlace(Activity caller) {
		for (int i = 0; i < MAP.length; i += 2) {
			System.setProperty(MAP[i], MAP[i + 1]);
		}
		Intent request = nextStarted(caller);
		SelectPositionActivity select = start(SelectPositionActivity.class, request);
		ListView places = select.findViewById(R.id.lv_map);
		waitUntil("places near", () -> places.getCount() > 1);
		itemClick(places, 1);
		assertTrue(select.isFinishing());
		shadowOf(caller).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	private static final List<ActivityController<?>> screens = new ArrayList<>();

	/** As JobTest's, but kept so that the screens are destroyed after the test (EventBus holds them). */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	@After
	public void closeScreensAndClearMap() {
		Collections.reverse(screens);
		for (ActivityController<?> screen : screens) {
			try {
				screen.pause().stop().destroy();
			} catch (RuntimeException e) {
				// already gone
			}
		}
		screens.clear();
		for (int i = 0; i < MAP.length; i += 2) {
			System.clearProperty(MAP[i]);
		}
	}

	static CompanyInfoActivity companyInfo() {
		CompanyInfoActivity info = start(CompanyInfoActivity.class);
		waitUntil("company info", () -> !text(root(info), R.id.tv_phone).isEmpty());
		return info;
	}

	@Test
	public void newBossCompletesTheProfileWithTheLicencePhoto() {
		String mobile = mobile();
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.et_username, mobile);
		click(register, R.id.bt_code);
		waitUntil("sms code", () -> backend.store.codes.containsKey(mobile));
		type(register, R.id.et_code, backend.store.codes.get(mobile));
		type(register, R.id.et_password, "secret123");
		click(register, R.id.bt_next);
		waitUntil("registered", register::isFinishing);

		NewCompanyActivity form = start(NewCompanyActivity.class, nextStarted(register));
		click(form, R.id.tv_commite);
		assertEquals("未选择公司类型", toast());
		waitUntil("company types", () -> {
			click(form, R.id.real_company_type);
			return ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview)).getCount() > 1;
		});
		itemClick((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), 0);
		type(form, R.id.et_company_name, "顺达");
		click(form, R.id.tv_commite);
		assertEquals("公司简称最少3个字", toast());
		type(form, R.id.et_company_name, "顺达救援");
		click(form, R.id.real_address);
		pickPlace(form);
		click(form, R.id.tv_commite);
		assertEquals("营业执照未上传", toast());
		click(form, R.id.iv_photo);
		dialogClick(R.id.tv_icon);
		Intent pick = nextStarted(form);
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture("licence.png", Color.BLUE)));
		click(form, R.id.tv_commite);
		waitForToast("资料上传成功");

		Map<String, Object> user = backend.store.users.byMobile(mobile);
		assertEquals("116.3975,39.9087", user.get("point"));
		assertTrue(String.valueOf(user.get("licence_pic")).startsWith(backend.url("uploads/")));
		CompanyInfoActivity info = companyInfo();
		assertEquals("救援公司", text(root(info), R.id.tv_company_type));
		assertEquals("顺达救援", text(root(info), R.id.tv_company_name));
		assertTrue(text(root(info), R.id.tv_address).contains("天安门"));
	}

	@Test
	public void bankInfoIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_bank_info_add);
		CompanyBankInfoActivity bank = start(CompanyBankInfoActivity.class, nextStarted(info));
		type(bank, R.id.et_bank_account, "6222020200112233");
		type(bank, R.id.et_bank_name, "工商银行北京分行");
		type(bank, R.id.et_account_name, "顺达救援");
		click(bank, R.id.tv_save);
		dialogClick(R.id.tvConfirm);
		waitUntil("saved", bank::isFinishing);
		waitUntil("reload", () -> text(root(info), R.id.tv_bank_info_name).contains("6222020200112233"));
	}

	/** An 11-digit mobile number no account has yet. */
	static String mobile() {
		return String.format("137%08d", (System.nanoTime() / 1000) % 100000000L);
	}

	@Test
	public void unfinishedProfileKeepsItsTypeLicenceAndPointOnLogin() {
		// an account left with is_details 0 after an earlier profile (no screen of the app makes one)
		String mobile = mobile(), id = backend.store.nextId();
		byte[] png = new byte[0];
		try {
			png = java.nio.file.Files.readAllBytes(new File(picture("old.png", Color.RED).getPath()).toPath());
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		backend.store.uploads.put("uploads/old.jpg", png);
		backend.store.insert("users", Store.row("user_id", id, "com_id", id, "user_mobile", mobile, "type", 1, "status", 0,
				"is_details", 0, "company_type", "物流公司", "company_name", "顺达物流", "company_shortname", "顺达物流",
				"city", "北京市", "county", "东城区", "area_name", "北京市东城区", "address", "东长安街1号",
				"point", "116.3975,39.9087", "licence_pic", backend.url("uploads/old.jpg")));
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.et_username, mobile);
		click(login, R.id.tv_auth);
		waitUntil("sms code", () -> backend.store.codes.containsKey(mobile));
		type(login, R.id.et_auth, backend.store.codes.get(mobile));
		click(login, R.id.bt_login);
		for (int i = 0; i < 6; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); try { Thread.sleep(500); } catch (InterruptedException e) {} System.out.println("DEBUG4 " + i + " " + toast() + " " + shadowOf(login).peekNextStartedActivity() + " " + org.robolectric.shadows.ShadowLooper.getShadowMainLooper().getNextScheduledTaskTime()); }
		waitForToast("请完善您的信息");

		NewCompanyActivity form = start(NewCompanyActivity.class, nextStarted(login));
		assertEquals("物流公司", text(root(form), R.id.tv_company_type));
		assertEquals("营业执照/身份证", text(root(form), R.id.businesslicence));
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(backend.url("uploads/old.jpg"), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
			public void onLoadingFailed(String u, View v, com.nostra13.universalimageloader.core.assist.FailReason r) { System.out.println("DEBUG3 failed " + r.getType() + " " + r.getCause()); if (r.getCause() != null) r.getCause().printStackTrace(System.out); }
			public void onLoadingComplete(String u, View v, android.graphics.Bitmap b) { System.out.println("DEBUG3 ok " + b.getWidth()); }
		});
		android.graphics.drawable.Drawable placeholder = ((android.widget.ImageView) form.findViewById(R.id.iv_photo)).getDrawable();
		waitUntil("licence shown", () -> ((android.widget.ImageView) form.findViewById(R.id.iv_photo)).getDrawable() != placeholder);
		click(form, R.id.tv_commite);
		waitForToast("资料上传成功");
		Map<String, Object> user = backend.store.users.byMobile(mobile);
		assertEquals("116.3975,39.9087", user.get("point"));
		assertEquals(1, user.get("is_details"));
		assertTrue(!backend.url("uploads/old.jpg").equals(user.get("licence_pic")));
	}

	@Test
	public void companyLocationIsSetOnTheMap() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		assertEquals("立即补充", text(root(info), R.id.tv_fail_tips));
		click(info, R.id.lin_fail);
		pickPlace(info);
		waitUntil("address saved", () -> text(root(info), R.id.tv_address).contains("天安门"));
		assertEquals("116.3975,39.9087", backend.store.users.byToken(app().getSharedPreferences("user_token", 0)
				.getString("user_token", "")).get("point"));
		CompanyInfoActivity again = companyInfo();
		assertEquals(View.GONE, again.findViewById(R.id.lin_fail).getVisibility());
		assertEquals("北京市东城区\n北京市北京市东城区东长安街天安门", text(root(again), R.id.tv_address));
	}

	@Test
	public void emergencyContactIsSavedAndEditedAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_contact_add);
		CompanyContactActivity contact = start(CompanyContactActivity.class, nextStarted(info));
		type(contact, R.id.et_name, "李四");
		click(contact, R.id.tv_save);
		assertEquals("请输入联系号码", toast());
		type(contact, R.id.et_phone, "12345678901");
		click(contact, R.id.tv_save);
		assertEquals("请输入正确的电话号码", toast());
		type(contact, R.id.et_phone, "138 0013-8000");
		click(contact, R.id.tv_save);
		waitUntil("saved", contact::isFinishing);
		waitUntil("reload", () -> text(root(info), R.id.tv_contant_phone).equals("13800138000"));
		assertEquals("李四", text(root(info), R.id.tv_contant_name));

		click(info, R.id.real_contact);
		CompanyContactActivity edit = start(CompanyContactActivity.class, nextStarted(info));
		assertEquals("李四", text(root(edit), R.id.et_name));
		assertEquals("13800138000", text(root(edit), R.id.et_phone));
	}

	@Test
	public void serviceRangeIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_service_add);
		ServiceRangeActivity range = start(ServiceRangeActivity.class, nextStarted(info));
		click(range, R.id.real1);
		click(range, R.id.bt2);
		click(range, R.id.real7);
		click(range, R.id.real7);
		click(range, R.id.tv_save);
		waitUntil("saved", range::isFinishing);
		waitUntil("reload", () -> texts(info.findViewById(R.id.flow_service)).equals(java.util.Arrays.asList("拖车", "搭电")));

		click(info, R.id.real_service_edit);
		ServiceRangeActivity edit = start(ServiceRangeActivity.class, nextStarted(info));
		assertTrue(edit.findViewById(R.id.bt1).isSelected() && edit.findViewById(R.id.bt2).isSelected());
		assertTrue(!edit.findViewById(R.id.bt3).isSelected() && !edit.findViewById(R.id.bt7).isSelected());
	}

	@Test
	public void companySizeIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_size_add);
		CompanySizeActivity size = start(CompanySizeActivity.class, nextStarted(info));
		type(size, R.id.et_driver, "5");
		type(size, R.id.et_pingban_car, "2");
		click(size, R.id.tv_save);
		waitUntil("saved", size::isFinishing);
		android.widget.GridView grid = info.findViewById(garvivel.com.library.R.id.gridview);
		waitUntil("reload", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		assertEquals(java.util.Arrays.asList("司机数", "5人"), texts(grid.getAdapter().getView(0, null, grid)));
		assertEquals(java.util.Arrays.asList("平板式", "2辆"), texts(grid.getAdapter().getView(2, null, grid)));

		click(info, R.id.real_size_edit);
		CompanySizeActivity edit = start(CompanySizeActivity.class, nextStarted(info));
		assertEquals("5", text(root(edit), R.id.et_driver));
		assertEquals("2", text(root(edit), R.id.et_pingban_car));
	}

	/** Opens the shared date dialog from the row, steps the year and confirms. */
	static void pickYear(Activity screen, int row, int step) {
		click(screen, row);
		for (int i = 0; i < Math.abs(step); i++) {
			dialogClick(step > 0 ? R.id.linear_year_add : R.id.linear_year_reduce);
		}
		dialogClick(R.id.sure);
	}

	@Test
	public void insuranceIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_insturance_add);
		BussInsuranceActivity insurance = start(BussInsuranceActivity.class, nextStarted(info));
		android.view.ViewGroup kinds = insurance.findViewById(R.id.flowLayout);
		waitUntil("insurance kinds", () -> kinds.getChildCount() == 4);
		click(insurance, R.id.tv_save);
		assertEquals("请选择信息", toast());
		kinds.getChildAt(1).findViewById(R.id.bt).performClick();
		click(insurance, R.id.tv_save);
		assertEquals("请选择商业险到期时间", toast());
		pickYear(insurance, R.id.real_buss_time, -1);
		assertEquals("选择的时间不能小于当前日期", toast());
		dialogClick(R.id.cancel);
		assertEquals("", text(root(insurance), R.id.tv_buss_time));
		pickYear(insurance, R.id.real_buss_time, 2);
		pickYear(insurance, R.id.real_qiang_time, 1);
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
		System.out.println("DEBUG " + texts(root(insurance)) + " " + toast() + " " + texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertTrue(text(root(insurance), R.id.tv_qiang_time).startsWith((year + 1) + "年"));
		click(insurance, R.id.tv_save);
		waitUntil("saved", insurance::isFinishing);
		waitUntil("reload", () -> text(root(info), R.id.tv_buss).startsWith(String.valueOf(year + 2)));
		assertTrue(text(root(info), R.id.tv_qiang).startsWith(String.valueOf(year + 1)));
		assertEquals(java.util.Arrays.asList("20万"), texts(info.findViewById(R.id.flowLayout)));
	}

	@Test
	public void insuranceSummaryFromMyPageEditsTheCommercialCover() {
		Map<String, Object> boss = loggedInBoss();
		long due = java.time.LocalDate.now().plusYears(1).atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
		boss.put("commercial_insurance", "20万");
		boss.put("commercial_insurance_expiring_date", String.valueOf(due));
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.rb_my);
		click(home, R.id.real_insurance);
		CompanyInsuranceActivity summary = start(CompanyInsuranceActivity.class, nextStarted(home));
		waitUntil("summary", () -> texts(summary.findViewById(R.id.flow_layout)).equals(java.util.Arrays.asList("20万")));
		assertEquals(View.VISIBLE, summary.findViewById(R.id.real_qiang_add).getVisibility());

		click(summary, R.id.real_bussines);
		BussInsuranceActivity edit = start(BussInsuranceActivity.class, nextStarted(summary));
		String dueText = utils.DateUtil.myFormatNoHour(due);
		assertEquals(dueText, text(root(edit), R.id.tv_buss_time));
		android.view.ViewGroup kinds = edit.findViewById(R.id.flowLayout);
		waitUntil("insurance kinds", () -> kinds.getChildCount() == 4);
		assertTrue(kinds.getChildAt(1).findViewById(R.id.bt).isSelected());
		kinds.getChildAt(3).findViewById(R.id.bt).performClick();
		click(edit, R.id.tv_save);
		waitUntil("saved", edit::isFinishing);
		waitUntil("reload", () -> texts(summary.findViewById(R.id.flow_layout)).equals(java.util.Arrays.asList("20万", "100万")));
		assertEquals(dueText + " 到期", text(root(summary), R.id.tv_shangye));
	}
}
