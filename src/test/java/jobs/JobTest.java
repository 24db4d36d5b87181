package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.Store;
import de.greenrobot.event.EventBus;
import global.MyApplication;
import utils.SocketClient;
import dralebex.AllUrLl;

/** Runs the app in Robolectric against the backend stand-in on the ports the pom sets. */
@RunWith(JobTest.Runner.class)
public abstract class JobTest {

	/** Robolectric, leaving Umeng's old bytecode (no stack maps) uninstrumented. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.doNotInstrumentPackage("com.umeng").build();
		}
	}

	protected static Backend backend;
	private static int mobiles = 1000;
	private static final List<ActivityController<?>> screens = new ArrayList<>();

	@BeforeClass
	public static void startBackend() throws Exception {
		if (backend == null) {
			backend = Backend.start(URI.create(AllUrLl.url).getPort(), URI.create(AllUrLl.rescueUrl).getPort());
		}
	}

	@Before
	public void newProcess() throws Exception {
		// the new-order tone (res/raw/new_oerder) plays for 300 ms
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
		// a phone has a device id (the app signs and sends it)
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// each test is a new app process: the singletons the JVM keeps across tests start over
		for (Object[] field : new Object[][] {{SocketClient.class, "instance"}, {EventBus.class, "defaultInstance"}}) {
			Field singleton = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
			singleton.setAccessible(true);
			singleton.set(null, null);
		}
		MyApplication.isConnect = false;
		MyApplication.isConnecting = false;
	}

	/** Ends the screens the test started, as Android would: their receivers, subscribers and the socket go with them. */
	@After
	public void closeScreens() {
		List<ActivityController<?>> shown = new ArrayList<>(screens);
		screens.clear();
		for (int i = shown.size() - 1; i >= 0; i--) {
			shown.get(i).pause().stop().destroy();
		}
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new mobile number that no account has yet. */
	protected static String newMobile() {
		return String.format("139%05d%03d", System.nanoTime() % 100000, mobiles++ % 1000);
	}

	/** A boss's account whose company is complete (details 1) or not (0), not logged in. */
	protected static Map<String, Object> account(String mobile, int details) {
		String id = backend.store.nextId();
		return backend.store.insert("users", Store.row("user_id", id, "com_id", id, "user_mobile", mobile,
				"true_name", "老板", "type", 1, "status", 1, "is_details", details,
				"company_name", "顺达救援有限公司", "company_shortname", "顺达救援"));
	}

	/** The app's session preferences. */
	protected static SharedPreferences session() {
		return app().getSharedPreferences("user_token", 0);
	}

	/** A boss whose company is complete, logged in on the server and in the app's preferences. */
	protected static Map<String, Object> loggedInBoss() {
		String mobile = newMobile();
		Map<String, Object> user = account(mobile, 1);
		String token = backend.store.users.login(user);
		session().edit().putString("user_token", token).putString("user_id", (String) user.get("user_id"))
				.putString("user_mobile", mobile).putInt("type", 1).putString("company_name", "顺达救援").commit();
		app().getSharedPreferences("login", 0).edit().putBoolean("isLogin", true).commit();
		return user;
	}

	/** On the login (or new phone) screen: asks for an SMS code for the mobile, types the one texted (or a wrong one), taps login. */
	protected static void logIn(Activity screen, String mobile, boolean rightCode) {
		type(screen, R.id.et_username, mobile);
		click(screen, R.id.tv_auth);
		waitForToast("验证码已发送，请查收");
		String code = backend.store.codes.get(mobile);
		type(screen, R.id.et_auth, rightCode ? code : "0000".equals(code) ? "1111" : "0000");
		click(screen, R.id.bt_login);
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	/** Builds the screen up to resumed; it is destroyed after the test. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
		screens.add(screen);
		return screen.get();
	}

	/** The controller of a screen that start built, to pause or resume it. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> controller(T activity) {
		for (ActivityController<?> screen : screens) {
			if (screen.get() == activity) {
				return (ActivityController<T>) screen;
			}
		}
		throw new AssertionError("not started: " + activity);
	}

	/** Starts the screen the activity started next, which must be of the type. */
	protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return start(type, next);
	}

	/** Hands the result the picker set back to the caller, for the request that started the picker. */
	protected static void handBack(Activity caller, Intent request, Activity picker) {
		shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Runs the main looper until the condition holds (the app's HTTP replies arrive through it). */
	protected static void waitUntil(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/** Lets the app's timers run for the given time. */
	protected static void idleFor(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return text(screen(activity), id);
	}

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	static View screen(Dialog dialog) {
		return dialog.getWindow().getDecorView();
	}

	/** The dialog shown last, while it shows; else null. */
	static Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	static View dialogView(int id) {
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	/** The list inside the pull-to-refresh view (R.id.div_list). */
	static ListView list(View root) {
		return ((PullToRefreshListView) root.findViewById(R.id.div_list)).getRefreshableView();
	}

	static ListView list(Activity activity) {
		return list(screen(activity));
	}

	/** The rows a list holds, less its header and footer views. */
	static int rowCount(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return (T) fragment;
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** A private field of the object, read as the app keeps it. */
	static Object field(Object target, String name) {
		try {
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** GET (no fields) or POST of a form to the backend, as another app would send it; the body, decrypted when it is a reply. */
	static String http(String url, String... fields) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(URI.create(url).toASCIIString()).openConnection();
		if (fields.length > 0) {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < fields.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
			}
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(url, 200, conn.getResponseCode());
		String text = new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		return conn.getContentType().startsWith("text/html") ? text : Security.decrypt(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void waitForToast(String text) {
		waitUntil("toast " + text, () -> text.equals(toast()));
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Every text shown under a view, in order. */
	protected static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			String text = ((TextView) view).getText().toString().trim();
			if (!text.isEmpty()) {
				out.add(text);
			}
		}
		if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}
}
