/*
 * Shows a launch advertisement whose image URL comes from the starting intent, with a close button
 * that appears only after the image arrives. initData sets up the shared image loader and reads
 * the url, web and id extras. It then loads the bitmap asynchronously and keeps it in mBitmap so
 * onDestroy can recycle it. Tapping the image opens AdlaunchClickActivity with the web and id
 * extras. It then closes this screen through the same method as the close button, which finishes
 * with a custom transition.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import global.MyApplication;

import myview.RoundImageView;

public class AdlaunchActivity extends Activity {


    @Bind(R.id.iv)
    RoundImageView iv;
    private ImageLoader loader;
    private DisplayImageOptions options;

    private Bitmap mBitmap;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    private String web;
    private String id;
    private final String TAG = "AdlaunchActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_adlaunch);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        new MyApplication();
        // The loader singleton has to be initialised before getInstance returns a usable loader.
        MyApplication.initImageLoader(getApplicationContext());
        loader = ImageLoader.getInstance();
        // Default display options, with no caching or placeholder settings.
        options = new DisplayImageOptions.Builder().build();

        String url = getIntent().getStringExtra("url");
        web = getIntent().getStringExtra("web");
        id = getIntent().getStringExtra("id");
        Log.e(TAG, "initData: " + url);

        // The image is loaded without a target view, so the completion callback places the bitmap
        // itself.
        loader.loadImage(url, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // Loading is asynchronous and may finish after onDestroy has unbound the views.
                // Returning here avoids using null fields.
                if (iv == null || ivClose == null) {
                    return;
                }
                // Kept so that onDestroy can free the bitmap.
                mBitmap = bitmap;
                iv.setImageBitmap(bitmap);
                // The close button stays hidden until an image is showing. If loading fails, it
                // never appears.
                ivClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    @OnClick(R.id.iv_close)
    public void setIvClose() {
        finish();
        // Called right after finish so the exit uses these animations instead of the default.
        overridePendingTransition(R.anim.adlaunch_in, R.anim.adlaunch_out);
    }

    @OnClick(R.id.iv)
    public void setIv() {
        Intent intent = new Intent(this, AdlaunchClickActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("web", web);
        // The click screen is started before this one finishes, so the ad is not left on the back
        // stack.
        startActivity(intent);
        setIvClose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AdlaunchActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdlaunchActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // mBitmap stays null if loading never completed. The isRecycled check avoids recycling the
        // same bitmap twice.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();

        }
    }
}
