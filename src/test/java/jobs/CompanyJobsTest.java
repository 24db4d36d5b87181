/*
 * Drives the company profile, driver, car and insurance screens through the shared test backend.
 * Helpers answer activity requests the way the system apps would. picture() writes a real 64 x 48
 * PNG; picked() and pickPhoto() return it for a gallery request and, when asked for a crop, write
 * the crop output file too. pickPlace() sets the map properties, then runs the picker and hands
 * its choice back. Most tests log in a boss, change a screen, and wait until the reloaded screen
 * or the store shows the change. The @After method clears the map properties.
 */
package jobs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;
import ixvevik.AddCarActivity;
import ixvevik.AddDriverActivity;
import ixvevik.CarInfoActivity;
import ixvevik.CarManagerActivity;
import ixvevik.CarTypeActivity;
import ixvevik.ChooseProvins;
import ixvevik.CompanyInfoActivity;
import ixvevik.DriverInfoActivity;
import ixvevik.DriverManager;
import ixvevik.EditeCarActivity;
import ixvevik.EditerDriverActivity;
import ixvevik.HomeActivity;
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.RegisterActivity;
import ixvevik.ReleaseGoodsActivity;
import ixvevik.SelectPositionActivity;
import ui.BussInsuranceActivity;
import ui.CompanyBankInfoActivity;
import ui.CompanyContactActivity;
import ui.CompanyInsuranceActivity;
import ui.CompanySizeActivity;
import ui.ServiceRangeActivity;

/** The company profile, driver and car jobs. */
public class CompanyJobsTest extends JobTest {

	/** The map stand-in's settings (see SDKInitializer): this device in Beijing, Tiananmen a place nearby. */
	private static final String[] MAP = {"baidu.location", "116.404,39.915", "baidu.province", "北京市", "baidu.city", "北京市",
			"baidu.district", "东城区", "baidu.street", "东长安街", "baidu.pois", "天安门,116.3975,39.9087"};
	/**
	 * Taken from today's date, so the insurance tests pick years relative to the current one.
	 */
	static final int YEAR = LocalDate.now().getYear();

	@After
	public void clearMap() {
		// Keys sit at even indices and their values at the odd index after each.
		for (int i = 0; i < MAP.length; i += 2) {
			System.clearProperty(MAP[i]);
		}
	}

	/** Taps a view of the dialog on screen a frame later, as a finger would (ButterKnife drops a 2nd tap in one frame). */
	static void dialogClick(int id) {
		ShadowLooper.idleMainLooper();
		dialogView(id).performClick();
	}

	static void itemClick(ListView list, int position) {
		// Positions count from the list's first adapter row.
		list.performItemClick(null, position, 0);
	}

	/** A small real picture (64 x 48) written where a picker or crop app hands it back. */
	static Uri picture(File file, Color color) {
		// 64 x 48 differs from the 48 x 48 placeholders, which is how showsPicture tells a loaded
		// picture from a placeholder.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		try {
			ImageIO.write(image, "png", file);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return Uri.fromFile(file);
	}

	/** Hands a picked picture back for the gallery request that the screen just started. */
	static void picked(Activity screen) {
		// nextStarted(screen) is the gallery request; the result carries the picture's file uri as
		// data, the way a gallery replies.
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK,
				new Intent().setData(picture(new File(app().getCacheDir(), "picked.png"), Color.GREEN)));
	}

	/** Chooses the gallery in the screen's photo dialog, then for a photo through imageCrop the crop app writes its output. */
	static void pickPhoto(Activity screen, int view, boolean cropped) {
		click(screen, view);
		dialogClick(R.id.tv_photo);
		picked(screen);
		if (cropped) {
			// The crop request names its output file in EXTRA_OUTPUT. An orange picture is written
			// there, and an empty OK result follows because the image travels through the file.
			Intent crop = nextStarted(screen);
			picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.ORANGE);
			shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
		}
	}

	/** Whether the view shows a loaded picture: one of ours (the placeholders are 48 x 48), or one the loader rounded. */
	static boolean showsPicture(ImageView view) {
		Drawable shown = view.getDrawable();
		// A rounded drawable from the image loader counts at any size; a plain bitmap counts only
		// at 64 x 48.
		return shown instanceof RoundedBitmapDisplayer.RoundedDrawable
				|| shown instanceof BitmapDrawable && shown.getIntrinsicWidth() == 64 && shown.getIntrinsicHeight() == 48;
	}

	/** Runs the map picker that the caller started and hands its chosen place back (result 30). */
	static void pickPlace(Activity caller) {
		// Set before the picker starts, so its location and nearby places come from these values.
		for (int i = 0; i < MAP.length; i += 2) {
			System.setProperty(MAP[i], MAP[i + 1]);
		}
		Intent request = nextStarted(caller);
		SelectPositionActivity select = start(SelectPositionActivity.class, request);
		ListView places = select.findViewById(R.id.lv_map);
		// Row 1 is taken once the list has more than one row. The tests then find
		// 116.3975,39.9087, the coordinates of the place given in baidu.pois, stored as the point.
		waitUntil("places near", () -> places.getCount() > 1);
		itemClick(places, 1);
		// Returns the picker's result to the caller for the same request.
		handBack(caller, request, select);
	}

	static CompanyInfoActivity companyInfo() {
		CompanyInfoActivity info = start(CompanyInfoActivity.class);
		// A filled phone field marks the profile as loaded.
		waitUntil("company info", () -> !text(info, R.id.tv_phone).isEmpty());
		return info;
	}

	static CompanyInfoActivity locatedCompany() {
		CompanyInfoActivity info = companyInfo();
		// The banner asks for the missing location, and tapping it opens the map picker.
		assertEquals("立即补充", text(info, R.id.tv_fail_tips));
		click(info, R.id.lin_fail);
		pickPlace(info);
		waitUntil("address saved", () -> text(info, R.id.tv_address).contains("天安门"));
		return info;
	}

	@Test
	public void newBossCompletesTheProfileWithTheLicencePhoto() {
		String mobile = newMobile();
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.et_username, mobile);
		click(register, R.id.bt_code);
		waitForToast("验证短信已发送，请查收");
		type(register, R.id.et_code, backend.store.codes.get(mobile));
		type(register, R.id.et_password, "secret123");
		click(register, R.id.bt_next);
		waitUntil("registered", register::isFinishing);

		NewCompanyActivity form = start(NewCompanyActivity.class, nextStarted(register));
		// The types come from the server, so the lambda taps the row again until the dialog lists
		// more than one entry; each try opens the dialog anew.
		waitUntil("company types", () -> {
			click(form, R.id.real_company_type);
			return ((ListView) dialogView(R.id.listview)).getCount() > 1;
		});
		idleFor(50);
		assertEquals(asList("救援公司", "物流公司", "维修厂", "个人货主"), texts(dialogView(R.id.listview)));
		itemClick((ListView) dialogView(R.id.listview), 0);
		type(form, R.id.et_company_name, "顺达救援");
		click(form, R.id.real_address);
		pickPlace(form);
		// Submitting without a licence photo is refused locally.
		click(form, R.id.tv_commite);
		assertEquals("营业执照未上传", toast());
		click(form, R.id.iv_photo);
		// This photo dialog uses tv_icon for the gallery, where pickPhoto uses tv_photo.
		dialogClick(R.id.tv_icon);
		picked(form);
		click(form, R.id.tv_commite);
		waitForToast("资料上传成功");

		Map<String, Object> user = backend.store.users.byMobile(mobile);
		// The point stored for the company is the one picked on the map.
		assertEquals("116.3975,39.9087", user.get("point"));
		assertTrue(String.valueOf(user.get("licence_pic")).startsWith(backend.url("uploads/")));
		CompanyInfoActivity info = companyInfo();
		assertEquals("救援公司", text(info, R.id.tv_company_type));
		assertEquals("顺达救援", text(info, R.id.tv_company_name));
		assertTrue(text(info, R.id.tv_address).contains("天安门"));

		// the review fails: the profile corrected from the banner goes back under review
		user.put("status", -1);
		user.put("reason", "执照不清晰");
		CompanyInfoActivity failed = companyInfo();
		assertEquals("审核失败 原因:执照不清晰", text(failed, R.id.tv_fail));
		click(failed, R.id.lin_fail);
		NewCompanyActivity fix = start(NewCompanyActivity.class, nextStarted(failed));
		// Waits until the form has put the saved licence into its file field, so resubmitting
		// needs no new photo.
		waitUntil("the saved licence", () -> field(fix, "file") != null);
		click(fix, R.id.tv_commite);
		waitUntil("resubmitted", fix::isFinishing);
		// After resubmission the status reads as pending again.
		assertEquals("待审核", text(companyInfo(), R.id.tv_status));
	}

	@Test
	public void unfinishedProfileKeepsItsTypeLicenceAndPointOnLogin() throws IOException {
		// an account left with is_details 0 after an earlier profile: no screen of the app makes one
		String mobile = newMobile(), id = backend.store.nextId();
		File old = new File(app().getCacheDir(), "old.png");
		picture(old, Color.RED);
		backend.store.uploads.put("uploads/old.jpg", Files.readAllBytes(old.toPath()));
		// The seeded row carries a type, short name, place, point and licence url but is_details
		// 0, so login sends it to the profile form.
		backend.store.insert("users", Store.row("user_id", id, "com_id", id, "user_mobile", mobile, "is_details", 0,
				"company_type", "物流公司", "company_shortname", "顺达物流", "city", "北京市", "county", "东城区", "area_name",
				"北京市东城区", "address", "东长安街1号", "point", "116.3975,39.9087", "licence_pic", backend.url("uploads/old.jpg")));
		LoginActivity login = start(LoginActivity.class);
		logIn(login, mobile, true);
		waitForToast("请完善您的信息");

		NewCompanyActivity form = start(NewCompanyActivity.class, nextStarted(login));
		assertEquals("物流公司", text(form, R.id.tv_company_type));
		assertEquals("营业执照/身份证", text(form, R.id.businesslicence));
		// The form loads the saved licence from its url before submitting.
		waitUntil("licence shown", () -> showsPicture(form.findViewById(R.id.iv_photo)));
		click(form, R.id.tv_commite);
		waitForToast("资料上传成功");
		Map<String, Object> user = backend.store.users.byMobile(mobile);
		assertEquals("116.3975,39.9087", user.get("point"));
		// Resubmitting uploads the licence again, so the stored url is a new one.
		assertTrue(!backend.url("uploads/old.jpg").equals(user.get("licence_pic")));
	}

	@Test
	public void companyLocationIsSetOnTheMap() {
		loggedInBoss();
		locatedCompany();
		CompanyInfoActivity again = companyInfo();
		assertEquals(View.GONE, again.findViewById(R.id.lin_fail).getVisibility());
		// The first line is city and district; the second joins province, city, district, street
		// and the picked place, all from MAP.
		assertEquals("北京市东城区\n北京市北京市东城区东长安街天安门", text(again, R.id.tv_address));
		String token = session().getString("user_token", "");
		assertEquals("116.3975,39.9087", backend.store.users.byToken(token).get("point"));
	}

	@Test
	public void bankInfoIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_bank_info_add);
		CompanyBankInfoActivity bank = start(CompanyBankInfoActivity.class, nextStarted(info));
		type(bank, R.id.et_bank_account, "6222020200112233");
		click(bank, R.id.tv_save);
		// With the account typed but the bank name empty, the bank name is the first field
		// refused.
		assertEquals("开户行不能为空", toast());
		type(bank, R.id.et_bank_name, "工商银行北京分行");
		type(bank, R.id.et_account_name, "顺达救援");
		click(bank, R.id.tv_save);
		// Saving asks for confirmation in a dialog before the request is sent.
		dialogClick(R.id.tvConfirm);
		waitUntil("saved", bank::isFinishing);
		waitUntil("reload", () -> text(info, R.id.tv_bank_info_name).equals("账号：6222020200112233(顺达救援)"));
	}

	@Test
	public void emergencyContactIsSavedAndEditedAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_contact_add);
		CompanyContactActivity contact = start(CompanyContactActivity.class, nextStarted(info));
		type(contact, R.id.et_name, "李四");
		type(contact, R.id.et_phone, "12345678901");
		click(contact, R.id.tv_save);
		// An eleven-digit number beginning with 12 is refused as a phone number.
		assertEquals("请输入正确的电话号码", toast());
		// Spaces and hyphens are stripped, so the number is saved as 13800138000.
		type(contact, R.id.et_phone, "138 0013-8000");
		click(contact, R.id.tv_save);
		waitUntil("saved", contact::isFinishing);
		waitUntil("reload", () -> text(info, R.id.tv_contant_phone).equals("13800138000"));
		assertEquals("李四", text(info, R.id.tv_contant_name));

		click(info, R.id.real_contact);
		CompanyContactActivity edit = start(CompanyContactActivity.class, nextStarted(info));
		// Editing opens the form already filled with the saved contact.
		assertEquals("李四", text(edit, R.id.et_name));
		assertEquals("13800138000", text(edit, R.id.et_phone));
	}

	@Test
	public void serviceRangeIsSavedAndShownAgain() {
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_service_add);
		ServiceRangeActivity range = start(ServiceRangeActivity.class, nextStarted(info));
		// Tapping row real1 selects bt1, so after bt2 the two saved services are the first two
		// kinds.
		click(range, R.id.real1);
		click(range, R.id.bt2);
		click(range, R.id.tv_save);
		waitUntil("saved", range::isFinishing);
		waitUntil("reload", () -> texts(info.findViewById(R.id.flow_service)).equals(asList("拖车", "搭电")));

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
		// The grid id comes from the library module's R, not the app's.
		GridView grid = info.findViewById(garvivel.com.library.R.id.gridview);
		// Six cells once loaded; cell 0 holds the driver count with its unit, "5人".
		waitUntil("reload", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		assertEquals(asList("司机数", "5人"), texts(grid.getAdapter().getView(0, null, grid)));

		click(info, R.id.real_size_edit);
		CompanySizeActivity edit = start(CompanySizeActivity.class, nextStarted(info));
		assertEquals("5", text(edit, R.id.et_driver));
		assertEquals("2", text(edit, R.id.et_pingban_car));
	}

	/** Opens the date dialog from the row, steps its year to the given one and confirms. */
	static void pickYear(Activity screen, int row, int year) {
		click(screen, row);
		// Reads the year shown in the dialog with the 年 suffix removed.
		int shown = Integer.parseInt(text(screen(dialog()), R.id.tv_year).replace("年", ""));
		// Steps one year per tap toward the target, each through dialogClick so every tap lands in
		// its own frame. From YEAR to YEAR + 2 that is two taps on add; to YEAR - 1 it is one tap
		// on reduce.
		for (; shown != year; shown += shown < year ? 1 : -1) {
			dialogClick(shown < year ? R.id.linear_year_add : R.id.linear_year_reduce);
		}
		dialogClick(R.id.sure);
	}

	/** The insurance kinds of the server's list, once shown. */
	static ViewGroup kinds(BussInsuranceActivity insurance) {
		ViewGroup kinds = insurance.findViewById(R.id.flowLayout);
		// The server's list has four insurance kinds.
		waitUntil("insurance kinds", () -> kinds.getChildCount() == 4);
		return kinds;
	}

	@Test
	public void insuranceIsSavedAndShownAgain() {
		// tapped while no company info has loaded (logged out): the form opens blank
		CompanyInfoActivity early = start(CompanyInfoActivity.class);
		click(early, R.id.real_insturance_edit);
		// With nothing loaded, no qiang extra is sent.
		assertFalse(nextStarted(early).hasExtra("qiang"));
		loggedInBoss();
		CompanyInfoActivity info = companyInfo();
		click(info, R.id.real_insturance_add);
		BussInsuranceActivity insurance = start(BussInsuranceActivity.class, nextStarted(info));
		// Child 1 is the kind shown afterwards as "20万".
		kinds(insurance).getChildAt(1).findViewById(R.id.bt).performClick();
		click(insurance, R.id.tv_save);
		assertEquals("请选择商业险到期时间", toast());
		pickYear(insurance, R.id.real_buss_time, YEAR - 1);
		// A past year is refused with a toast and the dialog stays open, hence the cancel tap.
		assertEquals("选择的时间不能小于当前日期", toast());
		dialogClick(R.id.cancel);
		pickYear(insurance, R.id.real_buss_time, YEAR + 2);
		pickYear(insurance, R.id.real_qiang_time, YEAR + 1);
		assertTrue(text(insurance, R.id.tv_qiang_time).startsWith((YEAR + 1) + "年"));
		click(insurance, R.id.tv_save);
		waitUntil("saved", insurance::isFinishing);
		// Both dates show on the profile after it reloads, each beginning with its year.
		waitUntil("reload", () -> text(info, R.id.tv_buss).startsWith(String.valueOf(YEAR + 2)));
		assertTrue(text(info, R.id.tv_qiang).startsWith(String.valueOf(YEAR + 1)));
		assertEquals(asList("20万"), texts(info.findViewById(R.id.flowLayout)));
	}

	@Test
	public void insuranceSummaryFromMyPageAddsAndEditsTheCover() {
		loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.rb_my);
		click(home, R.id.real_insurance);
		CompanyInsuranceActivity summary = start(CompanyInsuranceActivity.class, nextStarted(home));
		// The compulsory add row opens the date dialog directly.
		pickYear(summary, R.id.real_qiang_add, YEAR + 1);
		// Only the year is stepped, so the date reads as the 1st of month 1. The compulsory line
		// has no zero padding, while the commercial line below is padded to 01.
		waitUntil("compulsory added", () -> text(summary, R.id.tv_qiangxian).equals((YEAR + 1) + "年1月1日 到期"));
		click(summary, R.id.real_bussines_add);
		BussInsuranceActivity add = start(BussInsuranceActivity.class, nextStarted(summary));
		kinds(add).getChildAt(1).findViewById(R.id.bt).performClick();
		pickYear(add, R.id.real_buss_time, YEAR + 2);
		click(add, R.id.tv_save);
		waitUntil("commercial added", () -> texts(summary.findViewById(R.id.flow_layout)).equals(asList("20万")));
		assertEquals((YEAR + 2) + "年01月01日 到期", text(summary, R.id.tv_shangye));

		click(summary, R.id.real_bussines);
		BussInsuranceActivity edit = start(BussInsuranceActivity.class, nextStarted(summary));
		assertEquals((YEAR + 2) + "年01月01日", text(edit, R.id.tv_buss_time));
		ViewGroup kinds = kinds(edit);
		assertTrue(kinds.getChildAt(1).findViewById(R.id.bt).isSelected());
		// Child 3 adds "100万" next to the kind already selected.
		kinds.getChildAt(3).findViewById(R.id.bt).performClick();
		click(edit, R.id.tv_save);
		waitUntil("edited", () -> texts(summary.findViewById(R.id.flow_layout)).equals(asList("20万", "100万")));
	}

	/** How many rows the manager lists, -1 while it shows no list. */
	static int listed(Activity manager) {
		// Without div_list the manager shows its empty state instead of a list.
		return manager.findViewById(R.id.div_list) == null ? -1 : rowCount(list(manager));
	}

	static List<String> row(Activity manager, int position) {
		ListView list = list(manager);
		// position + 1 skips adapter row 0, so row(manager, 0) is the first entry, just as
		// itemClick(list, 1) opens it.
		return texts(list.getAdapter().getView(position + 1, null, list));
	}

	static <T extends Activity> T empty(Class<T> type, String tip) {
		T manager = start(type);
		// Waits until the empty state carries the given tip, which also shows the first page has
		// arrived.
		waitUntil(tip, () -> manager.findViewById(R.id.nodata) != null && tip.equals(text(manager, R.id.nodata)));
		return manager;
	}

	/** Opens the add screen from the manager's entry and fills it in, both photos, then saves. */
	static AddDriverActivity addDriver(Activity manager, int entry, String name, String mobile) {
		click(manager, entry);
		AddDriverActivity add = start(AddDriverActivity.class, nextStarted(manager));
		// The driver photo goes through the crop step; the licence photo below does not.
		pickPhoto(add, R.id.driver_carm, true);
		type(add, R.id.drivername, name);
		type(add, R.id.drivertel, mobile);
		pickPhoto(add, R.id.licence, false);
		click(add, R.id.tv_save);
		return add;
	}

	static DriverInfoActivity addedDriverShown(DriverManager manager, String mobile) {
		// addDriver returns the add screen; the wait ends when that screen finishes after saving.
		waitUntil("added", addDriver(manager, R.id.linear_head_right, "王五", mobile)::isFinishing);
		waitUntil("listed", () -> listed(manager) == 1);
		itemClick(list(manager), 1);
		return start(DriverInfoActivity.class, nextStarted(manager));
	}

	/** A manager left before its first page arrives: the late reply finds the screen gone. */
	static void leftBeforeTheList(Class<? extends Activity> type) {
		// The manager is created and destroyed at once, and the wait lasts until no dialog is left
		// showing once the reply arrives.
		Robolectric.buildActivity(type).create().destroy();
		waitUntil("the late reply", () -> dialog() == null);
	}

	@Test
	public void driverIsAddedWithPhotosAndListed() {
		loggedInBoss();
		DriverManager manager = empty(DriverManager.class, "您还未添加司机,点击添加");
		// A seven-digit number is refused with a format toast before anything is sent.
		AddDriverActivity add = addDriver(manager, R.id.nodata, "王五", "1380013");
		assertEquals("手机号码格式不正确", toast());
		type(add, R.id.drivertel, "13800138000");
		click(add, R.id.tv_save);
		waitForToast("添加司机成功");
		assertTrue(add.isFinishing());
		waitUntil("list reloaded", () -> text(manager, R.id.tv_title).equals("司机管理(1)"));
		// The row shows the mobile in groups of 3, 4 and 4 digits.
		assertTrue(row(manager, 0).containsAll(asList("王五", "138 0013 8000")));
		Map<String, Object> driver = backend.store.find("drivers", "mobile_num", "13800138000");
		assertTrue(String.valueOf(driver.get("head_pic")).startsWith(backend.url("uploads/")));
		assertTrue(String.valueOf(driver.get("driving_licence")).startsWith(backend.url("uploads/")));
		leftBeforeTheList(DriverManager.class);
	}

	@Test
	public void driverIsViewedAndSwitchedUnusable() {
		loggedInBoss();
		DriverInfoActivity info = addedDriverShown(empty(DriverManager.class, "您还未添加司机,点击添加"), "13800138001");
		// The driver screen reuses the car_palte and car_type ids for the name and the mobile.
		assertEquals(asList("王五", "13800138001"), asList(text(info, R.id.car_palte), text(info, R.id.car_type)));
		assertEquals("可用", text(info, R.id.info_iscould));
		// The canUse control switches the driver between usable and unusable on the server.
		click(info, R.id.canUse);
		waitForToast("修改成功");
		assertEquals("不可用", text(info, R.id.info_iscould));
		DriverManager again = start(DriverManager.class);
		waitUntil("listed", () -> listed(again) == 1);
		// An unusable driver's row shows the tv_stop mark.
		assertEquals(View.VISIBLE, list(again).getAdapter().getView(1, null, list(again)).findViewById(R.id.tv_stop).getVisibility());
	}

	@Test
	public void driverIsEditedThenDeleted() {
		loggedInBoss();
		DriverManager manager = empty(DriverManager.class, "您还未添加司机,点击添加");
		DriverInfoActivity info = addedDriverShown(manager, "13800138002");
		click(info, R.id.linear_head_right);
		EditerDriverActivity edit = start(EditerDriverActivity.class, nextStarted(info));
		// Waits for both saved photos, so saving does not ask for new ones.
		waitUntil("photos loaded", () -> showsPicture(edit.findViewById(R.id.driver_carm)) && showsPicture(edit.findViewById(R.id.licence)));
		// A name of a single space counts as empty.
		type(edit, R.id.drivername, " ");
		click(edit, R.id.tv_save);
		assertEquals("司机名不能为空", toast());
		type(edit, R.id.drivername, "赵六");
		click(edit, R.id.tv_save);
		waitForToast("编辑司机成功");
		waitUntil("info reloaded", () -> text(info, R.id.car_palte).equals("赵六"));
		waitUntil("list reloaded", () -> row(manager, 0).contains("赵六"));

		click(info, R.id.linear_head_right);
		EditerDriverActivity delete = start(EditerDriverActivity.class, nextStarted(info));
		click(delete, R.id.bt_delect);
		dialogClick(R.id.confirm);
		waitForToast("删除成功");
		// A confirmed delete finishes both the edit screen and the info screen under it.
		assertTrue(delete.isFinishing() && info.isFinishing());
		waitUntil("list emptied", () -> manager.findViewById(R.id.nodata) != null);
		assertNull(backend.store.find("drivers", "mobile_num", "13800138002"));
	}

	@Test
	public void callIconDialsTheDriverOfItsOwnRowAfterScrolling() {
		loggedInBoss();
		DriverManager manager = empty(DriverManager.class, "您还未添加司机,点击添加");
		// Nine drivers with mobiles 13900000000 through 13900000008.
		for (int i = 0; i < 9; i++) {
			waitUntil("added", addDriver(manager, R.id.linear_head_right, "司机" + i, "1390000000" + i)::isFinishing);
		}
		DriverManager again = start(DriverManager.class);
		waitUntil("listed", () -> listed(again) == 9);
		ListView list = list(again);
		idleFor(100);
		// Scrolls in 50-pixel steps until position 9, the ninth entry after row 0, is on screen,
		// so row views are recycled on the way.
		while (list.getLastVisiblePosition() < 9) { // scrolled a finger's way, so rows are recycled
			list.scrollListBy(50);
			idleFor(20);
		}
		// Looks among the rows now on screen for the one naming 司机0; its call icon must dial that
		// driver's own number.
		for (int i = 0; i < list.getChildCount(); i++) {
			View shown = list.getChildAt(i);
			if (shown.findViewById(R.id.call) != null && text(shown, R.id.person_name).equals("司机0")) {
				shown.findViewById(R.id.call).performClick();
				assertEquals(Uri.parse("tel:13900000000"), nextStarted(again).getData());
				return;
			}
		}
		// Fails with the visible row texts when 司机0 is off screen.
		throw new AssertionError("司机0 not shown: " + texts(list));
	}

	/** Picks the plate province in ChooseProvins, started by the screen's province view. */
	static void chooseProvince(Activity screen, int view, String province) {
		click(screen, view);
		Intent request = nextStarted(screen);
		ChooseProvins choose = start(ChooseProvins.class, request);
		GridView grid = choose.findViewById(garvivel.com.library.R.id.gridview);
		// Taps every cell whose item equals the province.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (province.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, 0);
			}
		}
		handBack(screen, request, choose);
	}

	/** Opens the add screen from the manager's entry (once the server named the plate province), fills in a box truck, saves. */
	static AddCarActivity addCar(Activity manager, int entry, String province, String plate, int tonnage) {
		click(manager, entry);
		AddCarActivity add = start(AddCarActivity.class, nextStarted(manager));
		// Waits until the plate province the server named is shown; the empty string stands for no
		// province named.
		waitUntil("plate province", () -> text(add, R.id.tv_choose).equals(province));
		pickPhoto(add, R.id.iv_pic, true);
		type(add, R.id.carnum, plate);
		click(add, R.id.choose);
		// tv_b picks the type that the tests read back as 箱车.
		dialogClick(R.id.tv_b);
		click(add, R.id.rl_tone);
		// tonnage is a view id in the dialog: tone_a reads back as 3T, tone_b as 5T.
		dialogClick(tonnage);
		click(add, R.id.tv_save);
		return add;
	}

	@Test
	public void carIsAddedWithProvinceTypeAndPhoto() {
		Map<String, Object> boss = loggedInBoss(); // no city: the server knows no plate province for the company
		CarManagerActivity manager = empty(CarManagerActivity.class, "您还未添加车辆,点击添加");
		AddCarActivity add = addCar(manager, R.id.nodata, "", "a12345", R.id.tone_a);
		// The plate is upper-cased as it is typed.
		assertEquals("A12345", text(add, R.id.carnum));
		assertEquals("请选择省份", toast());
		// After a second, the add screen is still open and the store holds no truck for this
		// company.
		idleFor(1000);
		assertTrue(!add.isFinishing() && backend.store.where("trucks", "com_id", boss.get("com_id")).isEmpty());
		chooseProvince(add, R.id.tv_choose, "粤");
		click(add, R.id.tv_save);
		waitForToast("添加车辆成功");
		waitUntil("list reloaded", () -> text(manager, R.id.tv_title).equals("车辆管理(1)"));
		// The first row cell joins province and plate; the second joins type and tonnage.
		assertEquals(asList("粤A12345", "箱车 3T"), row(manager, 0).subList(0, 2));
		leftBeforeTheList(CarManagerActivity.class);
	}

	@Test
	public void carIsViewedEditedAndDeleted() {
		loggedInBoss();
		locatedCompany(); // the plate province follows the company's city
		CarManagerActivity manager = empty(CarManagerActivity.class, "您还未添加车辆,点击添加");
		addCar(manager, R.id.linear_head_right, "京", "B23456", R.id.tone_b);
		waitUntil("listed", () -> listed(manager) == 1);
		itemClick(list(manager), 1);
		CarInfoActivity info = start(CarInfoActivity.class, nextStarted(manager));
		assertEquals("京B23456", text(info, R.id.car_palte));
		assertEquals("箱车 5T", text(info, R.id.car_type));

		click(info, R.id.linear_head_right);
		EditeCarActivity edit = start(EditeCarActivity.class, nextStarted(info));
		waitUntil("photo loaded", () -> showsPicture(edit.findViewById(R.id.iv_pic)));
		// An empty plate is refused locally.
		type(edit, R.id.carnum, "");
		click(edit, R.id.tv_save);
		assertEquals("车牌号不能为空", toast());
		type(edit, R.id.carnum, "B65432");
		chooseProvince(edit, R.id.tv_choosesf, "津");
		click(edit, R.id.rl_tone);
		dialogClick(R.id.tone_a);
		click(edit, R.id.tv_save);
		waitForToast("编辑车辆成功");
		waitUntil("info reloaded", () -> text(info, R.id.car_palte).equals("津B65432"));
		assertEquals("箱车 3T", text(info, R.id.car_type));
		waitUntil("list reloaded", () -> row(manager, 0).contains("津B65432"));

		click(info, R.id.linear_head_right);
		EditeCarActivity delete = start(EditeCarActivity.class, nextStarted(info));
		click(delete, R.id.bt_delect);
		dialogClick(R.id.confirm);
		waitForToast("删除成功");
		assertTrue(delete.isFinishing() && info.isFinishing());
		waitUntil("list emptied", () -> manager.findViewById(R.id.nodata) != null);
	}

	@Test
	public void truckBrandIsPickedFromTheServerList() {
		loggedInBoss();
		ReleaseGoodsActivity goods = start(ReleaseGoodsActivity.class);
		click(goods, R.id.choosetype);
		Intent request = nextStarted(goods);
		CarTypeActivity brands = start(CarTypeActivity.class, request);
		ListView list = brands.findViewById(R.id.cartypelist);
		// Ten rows in all, letter headings included.
		waitUntil("brands", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		// Row 1 pairs the letter D with its first brand; row 2 holds a brand alone.
		assertEquals(asList("D", "东风"), texts(list.getAdapter().getView(1, null, list)));
		assertEquals(asList("大运"), texts(list.getAdapter().getView(2, null, list)));
		itemClick(list, 2);
		handBack(goods, request, brands);
		// The chosen brand shows on the goods form after the result is handed back.
		assertEquals("大运", text(goods, R.id.car_type));
	}
}
