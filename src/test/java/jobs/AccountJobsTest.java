/*
 * Drives the account screens end to end under Robolectric against the shared test backend. Each
 * test seeds rows in backend.store, starts an activity, taps views, then waits for a toast, a
 * started intent or a change in the store. Two helpers look into state the framework keeps
 * private. queued() walks the main looper's message list to see whether the splash has scheduled
 * its next screen, and shownDialog() finds the newest dialog still showing that holds a given
 * view. The @After method empties the ads and versions tables, so seeds from one test never reach
 * the next.
 */
package jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;

import com.garvivel.BossAdroid.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import backend.Store;
import cn.jpush.android.api.JPushInterface;
import ixvevik.AnimSplash_activity;
import ixvevik.HomeActivity;
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.RegisterActivity;
import ixvevik.SetingActivity;
import ixvevik.UpdatePhoneActivity;
import server.DownLoadServer;
import ui.AdlaunchActivity;
import ui.AdlaunchClickActivity;
import ui.GoodsDetailActivity;

/** The account jobs: the later-run start, the version check, login, registration, the bound phone, logout, push. */
public class AccountJobsTest extends JobTest {

	/** A 1x1 PNG, the launch ad's image. */
	private static final byte[] PNG = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

	/**
	 * Runs after every test. These are the two tables this class seeds directly, so a later splash
	 * or home start sees an ad or a version only if its own test inserted one.
	 */
	@After
	public void clearSeeds() {
		backend.store.table("ads").clear();
		backend.store.table("versions").clear();
	}

	/** Whether the main looper holds a runnable that the class (or one of its inner classes) posted. */
	private static boolean queued(Class<?> owner) {
		// MessageQueue has no public way to list its pending messages, so the method reads the
		// private head field mMessages and follows each Message's private next link.
		MessageQueue queue = Looper.getMainLooper().getQueue();
		try {
			Field head = MessageQueue.class.getDeclaredField("mMessages");
			Field next = Message.class.getDeclaredField("next");
			head.setAccessible(true);
			next.setAccessible(true);
			// MessageQueue locks on itself while enqueueing, so holding the same lock keeps the
			// list from being relinked during the walk.
			synchronized (queue) {
				for (Message m = (Message) head.get(queue); m != null; m = (Message) next.get(m)) {
					// Only posted Runnables carry a callback. Nested, anonymous and lambda classes
					// are all named Owner$..., so the "$" prefix matches the class's own runnables
					// and nothing from a class whose name merely begins the same way.
					if (m.getCallback() != null && m.getCallback().getClass().getName().startsWith(owner.getName() + "$")) {
						return true;
					}
				}
			}
			return false;
		} catch (ReflectiveOperationException e) {
			// If the framework fields are missing, the test fails with the reflection error
			// instead of reporting an empty queue.
			throw new AssertionError(e);
		}
	}

	/** A later run: the launcher splash asks for the launch ad and schedules the next screen. */
	private static AnimSplash_activity laterRun() {
		// commit() writes before it returns, unlike apply(), so the false flag is already in place
		// when the splash starts.
		app().getSharedPreferences("isSplash", 0).edit().putBoolean("isSplash", false).commit();
		// The main action and launcher category reproduce a start from the app icon.
		AnimSplash_activity splash = start(AnimSplash_activity.class, new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), AnimSplash_activity.class));
		// Waits on the queue instead of on time, so no clock is advanced before the splash has
		// something scheduled.
		waitUntil("the splash to schedule the next screen", () -> queued(AnimSplash_activity.class));
		return splash;
	}

	/** The dialog last shown that is still showing and holds the view. */
	private static Dialog shownDialog(int viewId) {
		// Scans from newest to oldest, so when several dialogs share a layout, the latest one
		// still showing wins. Dismissed dialogs stay in this list, which is why isShowing is
		// checked. Returns null when nothing matches, and the tests use that to assert that no
		// prompt appeared.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	@Test
	public void laterRunShowsTheLaunchAdAndItsPage() {
		// The bytes are then served at backend.url("uploads/ad.png"), the image address the ad
		// rows point to.
		backend.store.uploads.put("uploads/ad.png", PNG);
		// the ad comes in one entry per screen scale
		for (String size : new String[] {"3", "2"}) {
			backend.store.insert("ads", Store.row("img_url", backend.url("uploads/ad.png"),
					"url", backend.url("Index/ad"), "title", "新春救援", "size", size));
		}
		AnimSplash_activity splash = laterRun();
		// Lets one second pass so the step the splash scheduled can run.
		idleFor(1000);
		// When an ad is waiting, home is started with format "yes", and home then starts the ad
		// screen itself.
		HomeActivity home = startNext(splash, HomeActivity.class);
		assertEquals("yes", home.getIntent().getStringExtra("format"));

		AdlaunchActivity ad = startNext(home, AdlaunchActivity.class);
		// The close icon becoming visible is the sign this test uses that the image has loaded.
		waitUntil("the ad image", () -> ad.findViewById(R.id.iv_close).getVisibility() == View.VISIBLE);
		click(ad, R.id.iv);
		AdlaunchClickActivity page = startNext(ad, AdlaunchClickActivity.class);
		// The click page shows a fixed title, not the seeded ad title.
		assertEquals("服务指南", text(page, R.id.tv_title));
		String id = page.getIntent().getStringExtra("id");
		// The click is logged by a request the test does not wait on, so the store is polled by
		// the id the page received; the logged event_type must be "1".
		waitUntil("the ad click logged", () -> backend.store.find("ad_log", "ad_id", id) != null);
		assertEquals("1", backend.store.find("ad_log", "ad_id", id).get("event_type"));
	}

	@Test
	public void laterRunWithoutAnAdOpensHome() {
		AnimSplash_activity splash = laterRun();
		// Twice the wait of the ad test, so the empty ad answer has come back before home is
		// expected.
		idleFor(2000);
		HomeActivity home = startNext(splash, HomeActivity.class);
		// Without an ad there is no format extra, the rb_secut tab is checked and home starts
		// nothing more.
		assertNull(home.getIntent().getStringExtra("format"));
		assertEquals(R.id.rb_secut, ((android.widget.RadioGroup) home.findViewById(R.id.main_radio)).getCheckedRadioButtonId());
		assertNull(nextStarted(home));
	}

	@Test
	public void versionCheckFindsNoneThenAnUpdateThatDownloads() throws Exception {
		// an older version than the app's (1.0) is no update
		backend.store.insert("versions", Store.row("version", "0.9", "version_subject", "0.9", "version_content", "旧版",
				"version_file_apk", backend.url("uploads/boss-0.9.apk"), "filesize", "0.01", "force_update", "2"));
		start(HomeActivity.class);
		// When no dialog appears, a line under the "Update" log tag is the only sign that the
		// check has finished.
		waitUntil("the version answer", () -> !ShadowLog.getLogsForTag("Update").isEmpty());
		assertNull(shownDialog(R.id.tvPrompt));
		assertNull(shownDialog(R.id.tvVersion));

		byte[] apk = "new version".getBytes();
		backend.store.uploads.put("uploads/boss-9.9.apk", apk);
		// force_update "2" brings up the dismissible prompt (tvPrompt). The next test uses "1" for
		// the forced dialog (tvVersion).
		backend.store.insert("versions", Store.row("version", "9.9", "version_subject", "9.9", "version_content",
				"修复问题", "version_file_apk", backend.url("uploads/boss-9.9.apk"), "filesize", "0.01", "force_update", "2"));
		start(HomeActivity.class);
		waitUntil("the update prompt", () -> shownDialog(R.id.tvPrompt) != null);
		Dialog prompt = shownDialog(R.id.tvPrompt);
		assertEquals("已经有新版，点击确定开始更新", text(screen(prompt), R.id.tvPrompt));
		prompt.findViewById(R.id.confirm).performClick();
		// Confirming starts a service, not an activity, so the intent is read from the
		// application's list of started services.
		Intent service = shadowOf((android.app.Application) app()).getNextStartedService();
		assertEquals(DownLoadServer.class.getName(), service.getComponent().getClassName());
		// Set before the service is built, so it finds external storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Delivers the captured intent as start id 1.
		DownLoadServer download = Robolectric.buildService(DownLoadServer.class, service).create().startCommand(0, 1).get();
		download.onStartCommand(null, 0, 2); // a sticky restart brings no intent
		waitForToast("下载完成");
		// the service also asks for the version it downloads (its reply is encrypted like every other)
		waitUntil("the service's version answer", () -> field(download, "newVersion") != null);
		// A delta of 0 requires the parsed version to be exactly 9.9f.
		assertEquals(9.9f, (Float) field(download, "newVersion"), 0);
		// The download is saved at the storage root under a fixed name and must match the uploaded
		// bytes exactly.
		assertArrayEquals(apk, Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "示例救援.apk").toPath()));
	}

	@Test
	public void forcedUpdateCannotBeDismissedAndItsDownloadIsCheckedBeforeInstall() throws Exception {
		backend.store.uploads.put("uploads/boss-9.9.apk", "not signed".getBytes());
		backend.store.insert("versions", Store.row("version", "9.9", "version_subject", "9.9", "version_content",
				"必须更新", "version_file_apk", backend.url("uploads/boss-9.9.apk"), "filesize", "0.01", "force_update", "1"));
		HomeActivity home = start(HomeActivity.class);
		waitUntil("the forced update", () -> shownDialog(R.id.tvVersion) != null);
		Dialog update = shownDialog(R.id.tvVersion);
		assertEquals("发现新版本 V9.9", text(screen(update), R.id.tvVersion));
		// A full back press, key down then key up, is sent to the dialog itself.
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(update.isShowing());

		// Confirm is the only way out of the forced dialog; a progress dialog then tracks the
		// download.
		update.findViewById(R.id.confirm).performClick();
		assertFalse(update.isShowing());
		Dialog progress = shownDialog(R.id.progress);
		// The progress dialog closing marks the end of the download.
		waitUntil("the download", () -> !progress.isShowing());
		// an archive not signed like the app is deleted and never offered for install
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Sample_Driver9.9.apk").exists());
		// No install screen is started for the rejected file.
		assertNull(nextStarted(home));
	}

	@Test
	public void logInFromTheMyTabWithAnSmsCodeAndBindThePushAlias() {
		String mobile = newMobile();
		// The 1 marks a completed company profile, as against the 0 used later for an account that
		// must still complete it.
		Map<String, Object> user = account(mobile, 1);
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.rb_my);
		click(home, R.id.iv_no_login);
		LoginActivity login = startNext(home, LoginActivity.class);
		// true types the SMS code the backend issued; false types a wrong one, which is refused
		// with the wrong-code toast.
		logIn(login, mobile, true);
		waitForToast("登录成功");
		assertTrue(login.isFinishing());
		// The session preferences hold the token, the user id and the company short name from the
		// server's reply.
		assertEquals(user.get("user_token"), session().getString("user_token", null));
		assertEquals(user.get("user_id"), session().getString("user_id", null));
		assertEquals("顺达救援", session().getString("company_name", null));
		assertTrue(app().getSharedPreferences("login", 0).getBoolean("isLogin", false));
		// the home screen, told of the login, binds this device's push alias on the server
		waitUntil("the push alias", () -> JPushInterface.getRegistrationID(app()).equals(user.get("jpush_id")));
		assertEquals("860000000000001", user.get("alias"));
		// The company's full name appears only after home reloads the profile, so it is read after
		// the wait.
		waitUntil("the My tab filled", () -> home.findViewById(R.id.real_login).getVisibility() == View.VISIBLE);
		assertEquals("顺达救援有限公司", text(home, R.id.tv_company_name));
	}

	@Test
	public void loginChecksItsFieldsAndMapsTheServerStatuses() {
		LoginActivity login = start(LoginActivity.class);
		// Local checks run in order: empty number first, then number format. The code button has
		// its own wording for the same format error.
		click(login, R.id.bt_login);
		assertEquals("手机号不能为空", toast());
		type(login, R.id.et_username, "1391234");
		click(login, R.id.bt_login);
		assertEquals("手机号格式错误", toast());
		click(login, R.id.tv_auth);
		assertEquals("手机格式错误", toast());
		String stranger = newMobile();
		type(login, R.id.et_username, stranger);
		// A two-digit code is refused locally before any request is sent.
		type(login, R.id.et_auth, "12");
		click(login, R.id.bt_login);
		assertEquals("验证码输入错误", toast());
		click(login, R.id.tv_auth);
		// Asking for a code for an unknown number is refused by the server.
		waitForToast("该账号不存在");
		type(login, R.id.et_auth, "1234");
		click(login, R.id.bt_login);
		waitForToast("该账号不存在 ");

		String mobile = newMobile();
		account(mobile, 1);
		// A wrong code keeps the login screen open.
		logIn(login, mobile, false);
		waitForToast("验证码不正确");
		assertFalse(login.isFinishing());

		// an account whose company is not complete goes on to the company profile screen
		String newcomer = newMobile();
		Map<String, Object> user = account(newcomer, 0);
		logIn(login, newcomer, true);
		waitForToast("请完善您的信息");
		// An incomplete company gets its token through the intent extra only; nothing is written
		// to the session.
		Intent next = nextStarted(login);
		assertEquals(NewCompanyActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(user.get("user_token"), next.getStringExtra("token"));
		assertNull(session().getString("user_token", null));
	}

	@Test
	public void registerThenLogInWithThatPhone() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.linear_head_right);
		RegisterActivity register = startNext(login, RegisterActivity.class);
		String mobile = "166" + newMobile().substring(3); // a 16x number is a mobile too
		type(register, R.id.et_username, mobile);
		click(register, R.id.bt_code);
		waitForToast("验证短信已发送，请查收");
		// backend.store.codes holds the code the backend issued for each number.
		type(register, R.id.et_code, backend.store.codes.get(mobile));
		// A five-character password is refused before any request is sent.
		type(register, R.id.et_password, "abc12");
		click(register, R.id.bt_next);
		assertEquals("密码必须大于6位", toast());
		type(register, R.id.et_password, "abc123");
		click(register, R.id.bt_next);
		waitUntil("the registration", register::isFinishing);
		Intent next = nextStarted(register);
		assertEquals(NewCompanyActivity.class.getName(), next.getComponent().getClassName());
		Map<String, Object> user = backend.store.users.byMobile(mobile);
		assertEquals(user.get("user_token"), next.getStringExtra("token"));

		// A second registration with the same number already fails at the code request.
		RegisterActivity again = start(RegisterActivity.class);
		type(again, R.id.et_username, mobile);
		click(again, R.id.bt_code);
		waitForToast("该账号已经注册");

		// Reuses the login screen that is still open; the new account has no company yet, so it
		// goes to the profile form.
		logIn(login, mobile, true);
		waitForToast("请完善您的信息");
		assertEquals(NewCompanyActivity.class.getName(), nextStarted(login).getComponent().getClassName());
	}

	@Test
	public void changeTheBoundPhoneThenLogInAgain() {
		Map<String, Object> user = loggedInBoss();
		String token = (String) user.get("user_token");
		SetingActivity settings = start(SetingActivity.class);
		click(settings, R.id.real_update_phone);
		UpdatePhoneActivity phone = startNext(settings, UpdatePhoneActivity.class);
		String mobile = newMobile();
		// The phone screen reuses the login field ids, so logIn fills it in; false sends a wrong
		// code first.
		logIn(phone, mobile, false);
		waitForToast("验证码不正确");
		type(phone, R.id.et_auth, backend.store.codes.get(mobile));
		click(phone, R.id.bt_login);
		waitForToast("修改成功");
		waitUntil("the log-out", phone::isFinishing);
		assertEquals(LoginActivity.class.getName(), nextStarted(phone).getComponent().getClassName());
		// The map is the store's own row, so the server's change is visible in it.
		assertEquals(mobile, user.get("user_mobile"));
		// The old token no longer resolves: changing the phone logs the session out.
		assertNull(backend.store.users.byToken(token));
		assertNull(session().getString("user_token", null));
		assertFalse(app().getSharedPreferences("login", 0).getBoolean("isLogin", true));
	}

	@Test
	public void logOutFromTheSettingsAndTheMyTabShowsLoggedOut() {
		Map<String, Object> user = loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		click(home, R.id.rb_my);
		waitUntil("the My tab filled", () -> home.findViewById(R.id.real_login).getVisibility() == View.VISIBLE);
		click(home, R.id.real_setting);
		// Home is paused before settings opens, so the later resume plays out the user's return to
		// it.
		controller(home).pause();
		SetingActivity settings = startNext(home, SetingActivity.class);
		click(settings, R.id.tv_login_out);
		Dialog prompt = shownDialog(R.id.tvPrompt);
		assertEquals("您确定要退出登录吗？", text(screen(prompt), R.id.tvPrompt));
		prompt.findViewById(R.id.confirm).performClick();
		waitUntil("the log-out", settings::isFinishing);
		assertNull(backend.store.users.byToken((String) user.get("user_token")));
		assertNull(session().getString("user_token", null));
		assertFalse(app().getSharedPreferences("login", 0).getBoolean("isLogin", true));
		controller(home).resume();
		// After resuming, the My tab shows the logged-out entry and hides the profile block.
		assertEquals(View.VISIBLE, home.findViewById(R.id.iv_no_login).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.real_login).getVisibility());
	}

	@Test
	public void pushNotificationOpensTheScreenItsExtrasName() {
		loggedInBoss();
		HomeActivity home = start(HomeActivity.class);
		// A received notification alone starts nothing; only an opened one routes by its jump
		// extra to the named screen.
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"jump\":\"goods_details\",\"id\":\"77\",\"content\":\"新货源\"}"));
		// Idles the main looper so the broadcast reaches its receiver before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextStarted(home));
		app().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
				.putExtra(JPushInterface.EXTRA_EXTRA, "{\"jump\":\"goods_details\",\"id\":\"77\",\"content\":\"新货源\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = nextStarted(home);
		assertEquals(GoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("77", next.getStringExtra("id"));
	}

	@Test
	public void loggedInElsewhereTheSocketSendsBackToLogin() throws Exception {
		Map<String, Object> user = loggedInBoss();
		String id = (String) user.get("user_id");
		HomeActivity home = start(HomeActivity.class);
		// Waits until the backend lists a socket connection whose bid is this user's id.
		waitUntil("the socket online", () -> backend.socket.conns.stream().anyMatch(c -> id.equals(c.bid)));
		backend.socket.sendTo(id, "{\"inname\":\"login_out\",\"info\":\"该账号已在其他设备登录\"}");
		// A one-element array lets the lambda hand out the intent it found.
		Intent[] next = new Intent[1];
		waitUntil("the login screen", () -> (next[0] = nextStarted(home)) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
		// Starting the login screen with the captured intent makes it show the server's info text
		// as a toast.
		start(LoginActivity.class, next[0]);
		assertEquals("该账号已在其他设备登录", toast());
		assertNull(session().getString("user_token", null));
		assertFalse(app().getSharedPreferences("login", 0).getBoolean("isLogin", true));
	}
}
