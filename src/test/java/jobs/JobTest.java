package jobs;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URI;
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
		// each test is a new app process: the singletons the JVM keeps across tests start over
		for (Object[] field : new Object[][] {{SocketClient.class, "instance"}, {EventBus.class, "defaultInstance"}}) {
			Field singleton = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
			singleton.setAccessible(true);
			singleton.set(null, null);
		}
		MyApplication.isConnect = false;
		MyApplication.isConnecting = false;
	}

	protected static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new mobile number that no account has yet. */
	protected static String newMobile() {
		return String.format("139%05d%03d", System.nanoTime() % 100000, mobiles++ % 1000);
	}

	/** A boss whose company is complete, logged in on the server and in the app's preferences. */
	protected static Map<String, Object> loggedInBoss() {
		String mobile = newMobile();
		String id = backend.store.nextId();
		Map<String, Object> user = backend.store.insert("users", Store.row("user_id", id, "com_id", id,
				"user_mobile", mobile, "true_name", "老板", "type", 1, "status", 1, "is_details", 1,
				"company_name", "顺达救援有限公司", "company_shortname", "顺达救援"));
		String token = backend.store.users.login(user);
		app().getSharedPreferences("user_token", 0).edit().putString("user_token", token)
				.putString("user_id", id).putString("user_mobile", mobile).putInt("type", 1)
				.putString("company_name", "顺达救援").commit();
		app().getSharedPreferences("login", 0).edit().putBoolean("isLogin", true).commit();
		return user;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(app(), type));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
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
