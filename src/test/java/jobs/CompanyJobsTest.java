package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.garvivel.BossAdroid.R;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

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
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.RegisterActivity;
import ixvevik.ReleaseGoodsActivity;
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

	/** Taps a view of the dialog on screen (a frame later, as a finger would: ButterKnife drops a second tap in one frame). */
	static void dialogClick(int id) {
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	static void itemClick(ListView list, int position) {
		list.performItemClick(null, position, 0);
	}

	/** A small real picture in the app's cache dir, as a picker or crop app hands it back. */
	static Uri picture(String name, Color color) {
		return picture(new File(app().getCacheDir(), name), color);
	}

	static Uri picture(File file, Color color) {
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

	/** Chooses the gallery in the screen's photo dialog and hands a picked picture back. */
	static void pickPhoto(Activity screen, int view, Color color) {
		click(screen, view);
		dialogClick(R.id.tv_photo);
		shadowOf(screen).receiveResult(nextStarted(screen), Activity.RESULT_OK, new Intent().setData(picture("picked.png", color)));
	}

	/** As pickPhoto, then imageCrop's crop step: the crop app writes the square to the output it was given. */
	static void pickAndCrop(Activity screen, int view, Color color) {
		pickPhoto(screen, view, color);
		Intent crop = nextStarted(screen);
		picture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), color);
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());
	}

	/** Whether the image view shows a loaded picture: one of those above (64 x 48), or a loader's rounded one. */
	static boolean showsPicture(ImageView view) {
		Drawable shown = view.getDrawable();
		return shown instanceof RoundedBitmapDisplayer.RoundedDrawable || shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 64
				&& ((BitmapDrawable) shown).getBitmap().getHeight() == 48;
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
		waitForToast("验证短信已发送，请查收");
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
		waitForToast("验证码已发送，请查收");
		type(login, R.id.et_auth, backend.store.codes.get(mobile));
		click(login, R.id.bt_login);
		waitForToast("请完善您的信息");

		NewCompanyActivity form = start(NewCompanyActivity.class, nextStarted(login));
		assertEquals("物流公司", text(root(form), R.id.tv_company_type));
		assertEquals("营业执照/身份证", text(root(form), R.id.businesslicence));
		waitUntil("licence shown", () -> showsPicture(form.findViewById(R.id.iv_photo)));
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

	static final int YEAR = java.time.LocalDate.now().getYear();

	/** Opens the date dialog from the row, steps its year to the given one and confirms. */
	static void pickYear(Activity screen, int row, int year) {
		click(screen, row);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		int shown = Integer.parseInt(text(dialog, R.id.tv_year).replace("年", ""));
		for (; shown != year; shown += shown < year ? 1 : -1) {
			dialogClick(shown < year ? R.id.linear_year_add : R.id.linear_year_reduce);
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
		pickYear(insurance, R.id.real_buss_time, YEAR - 1);
		assertEquals("选择的时间不能小于当前日期", toast());
		dialogClick(R.id.cancel);
		assertEquals("", text(root(insurance), R.id.tv_buss_time));
		pickYear(insurance, R.id.real_buss_time, YEAR + 2);
		pickYear(insurance, R.id.real_qiang_time, YEAR + 1);
		int year = YEAR;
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

	static List<String> row(ListView list, int position) {
		return texts(list.getAdapter().getView(position + 1, null, list));
	}

	/** The manager's list (its first and last rows are the pull header and footer), or null while the list is not on screen. */
	static ListView listOf(Activity manager) {
		View shown = manager.findViewById(R.id.div_list);
		return shown == null ? null : ((com.handmark.pulltorefresh.library.PullToRefreshListView) shown).getRefreshableView();
	}

	/** How many rows the manager lists, -1 while it shows no list. */
	static int listed(Activity manager) {
		ListView list = listOf(manager);
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - 2;
	}

	/** Adds a driver from the manager's add entry, with both photos. */
	static void addDriver(Activity manager, int entry, String name, String mobile) {
		click(manager, entry);
		AddDriverActivity add = start(AddDriverActivity.class, nextStarted(manager));
		pickAndCrop(add, R.id.driver_carm, Color.GREEN);
		type(add, R.id.drivername, name);
		type(add, R.id.drivertel, mobile);
		pickPhoto(add, R.id.licence, Color.GRAY);
		click(add, R.id.tv_save);
		waitUntil("driver added", add::isFinishing);
	}

	static DriverManager drivers(int count) {
		DriverManager manager = start(DriverManager.class);
		waitUntil(count + " drivers", () -> count == 0 ? manager.findViewById(R.id.nodata) != null : listed(manager) == count);
		return manager;
	}

	@Test
	public void driverIsAddedWithPhotosAndListed() {
		loggedInBoss();
		DriverManager manager = start(DriverManager.class);
		waitUntil("no drivers", () -> manager.findViewById(R.id.nodata) != null
				&& "您还未添加司机,点击添加".equals(text(root(manager), R.id.nodata)));
		click(manager, R.id.nodata);
		AddDriverActivity add = start(AddDriverActivity.class, nextStarted(manager));
		click(add, R.id.tv_save);
		assertEquals("请上传司机照片", toast());
		pickAndCrop(add, R.id.driver_carm, Color.GREEN);
		type(add, R.id.drivername, "王五");
		type(add, R.id.drivertel, "1380013");
		click(add, R.id.tv_save);
		assertEquals("手机号码格式不正确", toast());
		type(add, R.id.drivertel, "13800138000");
		click(add, R.id.tv_save);
		assertEquals("请上传驾驶证", toast());
		pickPhoto(add, R.id.licence, Color.GRAY);
		click(add, R.id.tv_save);
		waitForToast("添加司机成功");
		assertTrue(add.isFinishing());
		waitUntil("list reloaded", () -> text(root(manager), R.id.tv_title).equals("司机管理(1)"));
		assertTrue(row(listOf(manager), 0).containsAll(java.util.Arrays.asList("王五", "138 0013 8000")));
		Map<String, Object> driver = backend.store.find("drivers", "mobile_num", "13800138000");
		assertTrue(String.valueOf(driver.get("head_pic")).startsWith(backend.url("uploads/")));
		assertTrue(String.valueOf(driver.get("driving_licence")).startsWith(backend.url("uploads/")));
	}

	@Test
	public void driverIsViewedAndSwitchedUnusable() {
		loggedInBoss();
		DriverManager manager = drivers(0);
		addDriver(manager, R.id.linear_head_right, "王五", "13800138001");
		waitUntil("listed", () -> listed(manager) == 1);
		itemClick(listOf(manager), 1);
		DriverInfoActivity info = start(DriverInfoActivity.class, nextStarted(manager));
		assertEquals("王五", text(root(info), R.id.car_palte));
		assertEquals("13800138001", text(root(info), R.id.car_type));
		assertEquals("可用", text(root(info), R.id.info_iscould));
		click(info, R.id.canUse);
		waitForToast("修改成功");
		assertEquals("不可用", text(root(info), R.id.info_iscould));
		ListView again = listOf(drivers(1));
		View shown = again.getAdapter().getView(1, null, again);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.tv_stop).getVisibility());
	}

	@Test
	public void driverIsEditedThenDeleted() {
		loggedInBoss();
		DriverManager manager = drivers(0);
		addDriver(manager, R.id.linear_head_right, "王五", "13800138002");
		waitUntil("listed", () -> listed(manager) == 1);
		itemClick(listOf(manager), 1);
		DriverInfoActivity info = start(DriverInfoActivity.class, nextStarted(manager));
		click(info, R.id.linear_head_right);
		EditerDriverActivity edit = start(EditerDriverActivity.class, nextStarted(info));
		waitUntil("photos loaded", () -> showsPicture(edit.findViewById(R.id.driver_carm)) && showsPicture(edit.findViewById(R.id.licence)));
		type(edit, R.id.drivername, " ");
		click(edit, R.id.tv_save);
		assertEquals("司机名不能为空", toast());
		type(edit, R.id.drivername, "赵六");
		click(edit, R.id.tv_save);
		waitForToast("编辑司机成功");
		waitUntil("info reloaded", () -> text(root(info), R.id.car_palte).equals("赵六"));
		waitUntil("list reloaded", () -> row(listOf(manager), 0).contains("赵六"));

		click(info, R.id.linear_head_right);
		EditerDriverActivity delete = start(EditerDriverActivity.class, nextStarted(info));
		click(delete, R.id.bt_delect);
		dialogClick(R.id.confirm);
		waitForToast("删除成功");
		assertTrue(delete.isFinishing() && info.isFinishing());
		waitUntil("list emptied", () -> manager.findViewById(R.id.nodata) != null
				&& "您还未添加司机,点击添加".equals(text(root(manager), R.id.nodata)));
		assertEquals(null, backend.store.find("drivers", "mobile_num", "13800138002"));
	}

	@Test
	public void callIconDialsTheDriverOfItsOwnRowAfterScrolling() {
		loggedInBoss();
		DriverManager manager = drivers(0);
		for (int i = 0; i < 9; i++) {
			addDriver(manager, R.id.linear_head_right, "司机" + i, "1390000000" + i);
		}
		ListView list = listOf(drivers(9));
		idleFor(100);
		System.out.println("DEBUG9 " + list.getHeight() + " " + list.getChildCount() + " " + texts(list));
		list.setSelection(9);
		idleFor(100);
		System.out.println("DEBUG9 " + list.getHeight() + " " + list.getChildCount() + " " + texts(list));
		for (int i = 0; i < list.getChildCount(); i++) {
			View shown = list.getChildAt(i);
			if (shown.findViewById(R.id.call) != null && text(shown, R.id.person_name).equals("司机0")) {
				shown.findViewById(R.id.call).performClick();
				assertEquals(Uri.parse("tel:13900000000"), nextStarted((Activity) list.getContext()).getData());
				return;
			}
		}
		throw new AssertionError("司机0 not shown: " + texts(list));
	}

	/** Picks the plate province in ChooseProvins, started by the screen's province view. */
	static void chooseProvince(Activity screen, int view, String province) {
		click(screen, view);
		Intent request = nextStarted(screen);
		ChooseProvins choose = start(ChooseProvins.class, request);
		android.widget.GridView grid = choose.findViewById(garvivel.com.library.R.id.gridview);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (province.equals(grid.getAdapter().getItem(i))) {
				grid.performItemClick(null, i, 0);
			}
		}
		shadowOf(screen).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
	}

	static void noCars(CarManagerActivity manager) {
		waitUntil("no cars", () -> manager.findViewById(R.id.nodata) != null
				&& "您还未添加车辆,点击添加".equals(text(root(manager), R.id.nodata)));
	}

	@Test
	public void carIsAddedWithProvinceTypeAndPhoto() {
		loggedInBoss(); // no city: the server knows no plate province for the company
		CarManagerActivity manager = start(CarManagerActivity.class);
		noCars(manager);
		click(manager, R.id.nodata);
		AddCarActivity add = start(AddCarActivity.class, nextStarted(manager));
		click(add, R.id.tv_save);
		assertEquals("没有选择车辆图片", toast());
		pickAndCrop(add, R.id.iv_pic, Color.ORANGE);
		type(add, R.id.carnum, "a12345");
		assertEquals("A12345", text(root(add), R.id.carnum));
		click(add, R.id.choose);
		dialogClick(R.id.tv_b);
		click(add, R.id.rl_tone);
		dialogClick(R.id.tone_a);
		click(add, R.id.tv_save);
		assertEquals("请选择省份", toast());
		idleFor(1000);
		assertTrue(!add.isFinishing() && backend.store.table("trucks").stream().noneMatch(t -> "A12345".equals(t.get("truck_license_plate"))));
		chooseProvince(add, R.id.tv_choose, "粤");
		click(add, R.id.tv_save);
		waitForToast("添加车辆成功");
		waitUntil("list reloaded", () -> text(root(manager), R.id.tv_title).equals("车辆管理(1)"));
		assertEquals(java.util.Arrays.asList("粤A12345", "箱车 3T"), row(listOf(manager), 0).subList(0, 2));
	}

	@Test
	public void carIsViewedEditedAndDeleted() {
		loggedInBoss().put("city", "北京市");
		CarManagerActivity manager = start(CarManagerActivity.class);
		noCars(manager);
		click(manager, R.id.linear_head_right);
		AddCarActivity add = start(AddCarActivity.class, nextStarted(manager));
		waitUntil("plate province", () -> text(root(add), R.id.tv_choose).equals("京"));
		pickAndCrop(add, R.id.iv_pic, Color.ORANGE);
		type(add, R.id.carnum, "B23456");
		click(add, R.id.choose);
		dialogClick(R.id.tv_b);
		click(add, R.id.rl_tone);
		dialogClick(R.id.tone_b);
		click(add, R.id.tv_save);
		waitUntil("listed", () -> listed(manager) == 1);
		itemClick(listOf(manager), 1);
		CarInfoActivity info = start(CarInfoActivity.class, nextStarted(manager));
		assertEquals("京B23456", text(root(info), R.id.car_palte));
		assertEquals("箱车 5T", text(root(info), R.id.car_type));

		click(info, R.id.linear_head_right);
		EditeCarActivity edit = start(EditeCarActivity.class, nextStarted(info));
		waitUntil("photo loaded", () -> showsPicture(edit.findViewById(R.id.iv_pic)));
		type(edit, R.id.carnum, "");
		click(edit, R.id.tv_save);
		assertEquals("车牌号不能为空", toast());
		type(edit, R.id.carnum, "B65432");
		chooseProvince(edit, R.id.tv_choosesf, "津");
		click(edit, R.id.rl_tone);
		dialogClick(R.id.tone_a);
		click(edit, R.id.tv_save);
		waitForToast("编辑车辆成功");
		waitUntil("info reloaded", () -> text(root(info), R.id.car_palte).equals("津B65432"));
		assertEquals("箱车 3T", text(root(info), R.id.car_type));
		waitUntil("list reloaded", () -> row(listOf(manager), 0).contains("津B65432"));

		click(info, R.id.linear_head_right);
		EditeCarActivity delete = start(EditeCarActivity.class, nextStarted(info));
		click(delete, R.id.bt_delect);
		dialogClick(R.id.confirm);
		waitForToast("删除成功");
		assertTrue(delete.isFinishing() && info.isFinishing());
		noCars(manager);
	}

	@Test
	public void truckBrandIsPickedFromTheServerList() {
		loggedInBoss();
		ReleaseGoodsActivity goods = start(ReleaseGoodsActivity.class);
		click(goods, R.id.choosetype);
		Intent request = nextStarted(goods);
		CarTypeActivity brands = start(CarTypeActivity.class, request);
		ListView list = brands.findViewById(R.id.cartypelist);
		waitUntil("brands", () -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
		assertEquals(java.util.Arrays.asList("D", "东风"), texts(list.getAdapter().getView(1, null, list)));
		assertEquals(java.util.Arrays.asList("大运"), texts(list.getAdapter().getView(2, null, list)));
		itemClick(list, 2);
		shadowOf(goods).receiveResult(request, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
		assertEquals("大运", text(root(goods), R.id.car_type));
	}
}
