package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.garvivel.BossAdroid.R;

import org.junit.Test;

import ixvevik.AnimSplash_activity;
import ixvevik.HomeActivity;
import ixvevik.SplashActivity;

/** The start: the launcher splash, the first-run guide, then the home screen; each screen printed. */
public class StartTest extends JobTest {

	static void show(Activity activity) {
		System.out.println("screen: " + activity.getClass().getName());
		System.out.println("  texts: " + texts(activity.getWindow().getDecorView()));
	}

	@Test
	public void firstRunGoesThroughTheGuideToHome() {
		AnimSplash_activity splash = start(AnimSplash_activity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app(), AnimSplash_activity.class));
		show(splash);
		idleFor(2000);
		Intent next = nextStarted(splash);
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

		SplashActivity guide = start(SplashActivity.class, next);
		show(guide);
		((ViewPager) guide.findViewById(R.id.viewPager)).setCurrentItem(2);
		click(guide, R.id.bt_next);
		next = nextStarted(guide);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(!app().getSharedPreferences("isSplash", 0).getBoolean("isSplash", true));

		HomeActivity home = start(HomeActivity.class, next);
		idleFor(1000);
		show(home);
	}
}
