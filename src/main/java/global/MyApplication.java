/*
 * Sets up the process on launch: onCreate starts the Baidu map SDK and JPush, records the instance
 * and a main-thread Handler, configures the global ImageLoader and stores screen size and text
 * scale in static fields. Other classes read these statics and static getters directly, so they
 * hold their defaults until onCreate has run. The static lists are shared, unsynchronized, by
 * every caller in the process.
 */
package global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;

import bean.PicBean;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MyApplication extends Application {

	public static boolean isConnecting = false;
	/**
	 * Whole part of the scaled density, e.g. 2.75 becomes 2; it stays 1 until getWidthAndHeight
	 * runs.
	 */
	public static int SCALE = 1;
	public static final boolean ISDUG = false;

	private static Handler mainHandler;

	private MoccaApi moccaApi;

	private static MyApplication mInstance;
	
	public static int width;
	public static int height;

	/**
	 * Static list shared across the process; this class only creates it, so adding and removing is
	 * left to callers.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static boolean isConnect = false;

	/**
	 * Nine static picture lists created empty here; this class never reads or fills them, so their
	 * use is up to callers.
	 */
	public static List<PicBean> pic1 = new ArrayList<PicBean>();
	public static List<PicBean> pic2 = new ArrayList<PicBean>();
	public static List<PicBean> pic3 = new ArrayList<PicBean>();
	public static List<PicBean> pic4 = new ArrayList<PicBean>();
	public static List<PicBean> pic5 = new ArrayList<PicBean>();
	public static List<PicBean> pic6 = new ArrayList<PicBean>();
	public static List<PicBean> pic7 = new ArrayList<PicBean>();
	public static List<PicBean> pic8 = new ArrayList<PicBean>();
	public static List<PicBean> pic9 = new ArrayList<PicBean>();

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());// 百度地图SDK
		JPushInterface.setDebugMode(ISDUG);// 极光推送
		JPushInterface.init(this);
		mInstance = this;
		// Created in onCreate, which runs on the main thread, so this Handler posts to the main
		// looper.
		mainHandler=new Handler();
		Set<String> set = new HashSet<String>();
		set.add("test");
		// Registers the single tag "test" with JPush, passing 1 as the sequence number.
		JPushInterface.setTags(this, 1, set);
		initImageLoader(this);
		getScrren();
		getWidthAndHeight();
	}

	public void getWidthAndHeight() {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		SCALE = (int) (metrics.scaledDensity);
	}

	public static MyApplication getAppContext() {
		return mInstance;
	}

	public MoccaApi getMoccaApi() {
		return moccaApi;
	}

	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below the UI thread.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		// LIFO loads the most recently requested image first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	public static Handler getMainHandler() {
		return mainHandler;
	}

	public void getScrren() {
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}
}
