/*
 * Full-screen viewer that shows one picture in a zoomable PhotoView, either from a Bitmap passed
 * in or loaded by URL through ImageLoader. With a Bitmap, the picture animates out of the
 * rectangle given by info. With a URL, a centre overlay shows while loading, and the result is
 * drawn at twice its size. Tapping the picture or pressing back animates it back to info and then
 * closes the dialog, while tapping the overlay closes it at once. showDialog builds a fresh view
 * and dialog on each call.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvivel.BossAdroid.R;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import global.MyApplication;

public class BigImageDialog {

	private Bitmap bitmap;
	private Context context;
	private View view;
	private Dialog mdialog;
	private Info info;
	private ImageView img_center;
	private RelativeLayout rl_center;
	private PhotoView mImage;
	private long mLastBackPressTime;
	private final int SPACETIME = 2000;
	private String bitmapURL;
	private Window window = null;
	private  Matrix mBaseMatrix = new Matrix();
	private  Matrix mAnimaMatrix = new Matrix();
	private Matrix mSynthesisMatrix = new Matrix();
	private Matrix mTmpMatrix = new Matrix();
	private boolean isInit;

	// 一张图的

	public BigImageDialog(Context context, Bitmap bitmap, Info info) {
		this.context = context;
		this.bitmap = bitmap;
		this.info = info;
		MyApplication.initImageLoader(context);
	}

	// 按地址加载大图，mBitmap 用于占位显示
	private Bitmap mBitmap;
	public BigImageDialog(Context context, String bitmapURL, Info info,Bitmap mBitmap) {
		this.context = context;
		this.bitmapURL = bitmapURL;
		this.info = info;
		this.mBitmap=mBitmap;
		MyApplication.initImageLoader(context);
	}

	public void showDialog() {
		view = View.inflate(context, R.layout.see_bigimage, null);
		mdialog = new Dialog(context, R.style.DialogFullscreena);
		mdialog.setContentView(view);
		rl_center = (RelativeLayout) view.findViewById(R.id.rl_center);
		img_center=(ImageView) view.findViewById(R.id.img_center);
		// The overlay starts hidden; only the URL load's start callback, or the no-bitmap branch
		// of checkedBitmap, shows it.
		rl_center.setVisibility(View.GONE);
		
		// 手动消失
		rl_center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mdialog.dismiss();
			}
		});

		mImage = (PhotoView) view.findViewById(R.id.iv_photo);
		mImage.enable();
		// A bitmap given to the constructor takes precedence; the URL is loaded only when bitmap
		// is null.
		if (bitmap != null)
			checkedBitmap();
		else
		ImageLoader.getInstance().loadImage(bitmapURL,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						rl_center.setVisibility(View.VISIBLE);

					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
						rl_center.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						if (arg2 == null) {
							rl_center.setVisibility(View.GONE);
							return;
						}
						int width=arg2.getWidth();
						int height=arg2.getHeight();
						Matrix matrix = new Matrix();
						// Doubles both sides, e.g. a 400x300 download becomes an 800x600 bitmap.
						matrix.postScale((float) (2), (float) (2)); // 长和宽放大缩小的比例
						Bitmap newbm = Bitmap.createBitmap(arg2, 0, 0, width, height, matrix,true);
						mImage.setImageBitmap(newbm);
						rl_center.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});

		mImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Info from the constructor is the target rectangle; the Runnable dismisses
				// once the animation ends.
				mImage.animaTo(info, new Runnable() {

					@Override
					public void run() {
						mdialog.dismiss();
					}
				});
			}
		});

		// 返回键时先做动画再关闭
		mdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mImage.animaTo(info, new Runnable() {

						@Override
						public void run() {
							dialog.dismiss();
						}
					});
					// Consuming back stops the dialog from closing before the animation ends;
					// other keys return false and get default handling.
					return true;
				}
				return false;
			}
		});

		mdialog.show();
	}

	// 先检查bitmap是否传入
	private void checkedBitmap() {
		// showDialog calls this only with a bitmap; the null branch shows mBitmap in the overlay
		// and asks the handler to run the check again.
		if (bitmap == null) {
			handler.sendEmptyMessage(1);
			img_center.setImageBitmap(mBitmap);
			rl_center.setVisibility(View.VISIBLE);
		} else {
			mImage.setImageBitmap(bitmap);
			rl_center.setVisibility(View.GONE);
			mImage.enable();
			mImage.animaFrom(info);
		}
	}

	/**
	 * Bound to the looper of the thread that constructs this object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (bitmap == null)
				checkedBitmap();
		}
	};
}
