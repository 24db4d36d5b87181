/*
 * Launch screen that either forwards to SplashActivity after 2 s or, when the saved isSplash flag
 * is false, fetches an advert and races it against a 5 s countdown. The reply picks an image entry
 * by screen scale and preloads that image. Whichever finishes first, the loaded image or MyTimer,
 * opens HomeActivity; isFirst is cleared so the other path does nothing more, and the image path
 * also cancels the timer. A request failure or a reply that cannot be read opens HomeActivity
 * after 2 s without advert extras.
 */
package ixvevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import bean.AdlanuchBean;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import global.MyApplication;

import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.LogUtil;

/**
 * 动画闪屏页
 */
public class AnimSplash_activity extends Activity implements HttpCallBack {

	private ImageView splash;
	private ImageView ivIcon;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private Gson gson;
	private String url;
	private String id;
	private String web;
	private boolean isFirst = true;
	private MyTimer timer;
	private HttpUtil httpMethod;
	private final String TAG = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the activity is not at the root of its task and was started by a launcher MAIN
		// intent, it finishes at once without showing anything.
		if (!isTaskRoot()) {
			Intent mainIntent = getIntent();
			String action = mainIntent.getAction();
			if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
				finish();
				return;
			}
		}
		setContentView(R.layout.activity_anim_splash);
		splash = (ImageView) findViewById(R.id.splash);
		SharedPreferences sp = getSharedPreferences("isSplash", Context.MODE_PRIVATE);
		// Defaults to true, so with no stored value the 2 s SplashActivity path is taken.
		boolean isSplash = sp.getBoolean("isSplash", true);
		if (isSplash) {
			splash.postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(AnimSplash_activity.this, SplashActivity.class);
					startActivity(intent);
					finish();
				}
			}, 2000);
		} else {
			initData();
		}

	}

	private void initData() {
		new MyApplication();
		MyApplication.initImageLoader(getApplicationContext());
		ivIcon = (ImageView) findViewById(R.id.iv);
		// Runs 5000 ms in 1000 ms ticks; onTick does nothing, so only onFinish acts, as the advert
		// deadline.
		timer = new MyTimer(5000, 1000);
		timer.start();
		httpMethod = new HttpUtil(this);
		gson = new Gson();
		loader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
		// The callback must be set before the request so onSuccess or onFailure gets the reply; 1
		// is the request code handed back to them.
		httpMethod.setHttpCallBack(this);
		httpMethod.httpNoDialog(AllUrLl.ADLAUNCH, 1, getParams_2());
	}

	/**
	 * 加入网络参数
	 */
	private TreeMap getParams_2() {
		TreeMap map = new TreeMap();
		map.put("utype", "3");
		return map;
	}

	@Override
	public void onFailure(int request, String msg) {
		new Handler().postDelayed(new Runnable() {
			public void run() {

				Intent intent = new Intent(AnimSplash_activity.this, HomeActivity.class);
				startActivity(intent);
				finish();

			}
		}, 2000);
	}

	/**
	 * 广告接口返回成功
	 */
	@Override
	public void onSuccess(int request, String responseInfo) {
		LogUtil.myLog(TAG + ":" + responseInfo);
		try {
			AdlanuchBean bean = gson.fromJson(responseInfo, AdlanuchBean.class);
			// web is always read from index 1, so the reply needs at least two entries; with
			// fewer, get throws and the catch block takes the fallback.
			web = bean.data.get(1).url;
			// SCALE 3 selects entry 1's image and id, any other scale entry 0's.
			if (MyApplication.SCALE == 3) {
				url = bean.data.get(1).img_url;
				id = bean.data.get(1).id;
			} else {
				url = bean.data.get(0).img_url;
				id = bean.data.get(0).id;
			}
			loader.loadImage(url, options, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// Acts at most once, and not at all if the timer already fired, since onFinish
					// clears the flag.
					if (isFirst) {
						isFirst = false;
						// Stops the countdown so its onFinish cannot open HomeActivity a second
						// time.
						timer.cancel();
						splash.postDelayed(new Runnable() {
							@Override
							public void run() {
								Intent intent = new Intent(AnimSplash_activity.this, HomeActivity.class);
								intent.putExtra("id", id);
								intent.putExtra("url", url);
								// "yes" marks a launch that has a loaded advert image; the timer
								// path sends "no".
								intent.putExtra("format", "yes");
								intent.putExtra("web", web);
								startActivity(intent);
								finish();
							}
						}, 1000);

					}
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
		} catch (Exception e) {
			// Any parse or index error falls back to the same 2 s HomeActivity launch as
			// onFailure.
			Log.e(TAG, "onSuccess: " + e.getMessage());
			new Handler().postDelayed(new Runnable() {
				public void run() {

					Intent intent = new Intent(AnimSplash_activity.this, HomeActivity.class);
					startActivity(intent);
					finish();

				}
			}, 2000);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AnimSplashActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AnimSplashActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null when the isSplash path skipped initData.
		if (timer != null) {
			timer.cancel();
		}
	}

	class MyTimer extends CountDownTimer {

		public MyTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Clearing isFirst keeps a late image load from opening HomeActivity again; url is
			// still null if no reply had arrived.
			isFirst = false;
			Intent intent = new Intent(AnimSplash_activity.this, HomeActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("format", "no");
			startActivity(intent);
			finish();
		}
	}
}
