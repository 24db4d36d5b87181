package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garvivel.BossAdroid.R;

import org.junit.Test;

import java.util.Map;

import ixvevik.AnimSplash_activity;
import ixvevik.HomeActivity;
import ixvevik.LoginActivity;
import ixvevik.SplashActivity;

/**
 * The start (README): the launcher splash, the first-run guide, the home screen and a log-in with the
 * SMS code; the next launch goes on to the home screen with the company's rescue orders from the server.
 */
public class StartTest extends JobTest {

	static void show(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("  texts: " + texts(screen(activity)));
	}

	@Test
	public void firstRunGoesThroughTheGuideToHomeAndItsOrders() throws Exception {
		AnimSplash_activity splash = start(AnimSplash_activity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), AnimSplash_activity.class));
		show(splash);
		idleFor(2000);
		SplashActivity guide = startNext(splash, SplashActivity.class);
		show(guide);
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
		click(guide, R.id.bt_next);
		assertFalse(app().getSharedPreferences("isSplash", 0).getBoolean("isSplash", true));
		HomeActivity home = startNext(guide, HomeActivity.class);
		show(home);

		// the boss's account on the server, and a customer's rescue order waiting for the company
		String mobile = newMobile();
		Map<String, Object> boss = account(mobile, 1);
		RescueJobsTest.customerOrder(boss);
		click(home, R.id.rb_my);
		click(home, R.id.iv_no_login);
		LoginActivity login = startNext(home, LoginActivity.class);
		show(login);
		logIn(login, mobile, true);
		waitForToast("登录成功");
		// the home screen, told of the login, binds the phone's push alias
		waitUntil("the push alias", () -> "860000000000001".equals(boss.get("alias")));

		// the next launch asks for a launch ad, finds none and opens the home screen with the orders
		AnimSplash_activity later = start(AnimSplash_activity.class);
		waitUntil("the home screen", () -> {
			idleFor(500);
			return shadowOf(later).peekNextStartedActivity() != null;
		});
		home = startNext(later, HomeActivity.class);
		RescueJobsTest.monitored(home, 1);
		show(home);
		assertTrue(texts(RescueJobsTest.monitor(home)).contains("北京市朝阳区国贸大厦"));
		assertEquals(boss.get("user_token"), session().getString("user_token", null));
	}
}
