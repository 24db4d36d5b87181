/*
 * Full-screen viewer that loads one image by URL into a PhotoView, caching it in memory and on
 * disk. A centre overlay shows while loading. On success the image is drawn at twice its size and
 * the overlay is hidden, and on failure the dialog closes. Tapping the image or the overlay closes
 * it without animation, and each showDialog call builds a new view and dialog.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import global.MyApplication;

public class BigImageDialogOne {

		private Bitmap bitmap;
		private Context context;
		private Dialog dialog;
		private ImageView img_center;
		private RelativeLayout rl_center;
		private long mLastBackPressTime;
		private final int SPACETIME = 2000;
		private String bitmapURL;

		// 一张图的

		public BigImageDialogOne(Context context,String bitmapURL) {
			this.context = context;
			this.bitmapURL = bitmapURL;
			// Applies the app's ImageLoader configuration before any load.
			MyApplication.initImageLoader(context);
		}

		public void showDialog() {
			View view = View.inflate(context, R.layout.see_big_one, null);
			dialog = new Dialog(context, R.style.DialogFullscreena);
			dialog.setContentView(view);
			PhotoView mImage=(PhotoView) view.findViewById(R.id.iv_photo);
			rl_center = (RelativeLayout) view.findViewById(R.id.rl_center);
			img_center=(ImageView) view.findViewById(R.id.img_center);
			rl_center.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			 DisplayImageOptions options;
			 // These options turn on both caches for this load only.
			 options = new DisplayImageOptions.Builder() 
			    .cacheOnDisk(true)
			    .cacheInMemory(true)
			    .build();
			ImageLoader.getInstance().loadImage(bitmapURL,options,new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							// Shown only once loading actually starts; the layout decides its
							// initial visibility.
							rl_center.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1,FailReason arg2) {
							// A failed load closes the viewer rather than leaving it empty.
							dialog.dismiss();
						}

						@Override
						public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
							int width=arg2.getWidth();
							int height=arg2.getHeight();
							Matrix matrix = new Matrix();
							// Scales by 2 on each axis, e.g. 500x500 becomes 1000x1000.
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
					// Unlike BigImageDialog, a tap closes at once with no return animation.
					dialog.dismiss();
				}
			});

			dialog.show();

		}
	}
