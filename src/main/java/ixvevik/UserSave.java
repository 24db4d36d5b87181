/*
 * Shows a web page named by the url extra inside a WebView, with a progress bar while it loads and
 * a back control. The extra is appended to one of two base addresses, chosen by its content. Links
 * clicked in the page load in the same view, and the Back key walks the page history before
 * closing the screen.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import dralebex.AllUrLl;

//服务条款
public class UserSave extends Activity implements View.OnClickListener {

    private WebView webView;
    private TextView tv_back;
    /**
     * Holds the path from the intent, then the full address; shouldOverrideUrlLoading overwrites
     * it with each link the page follows.
     */
    private String url;
    private ProgressBar progress;
    private TextView tvTitle;
    private Drawable img_off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usersave);
        Intent in = getIntent();
        url = in.getStringExtra("url");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Paths containing Operating_Specifications use baseUrl and the service rules title; any
        // other path uses baseUrl_v2 and the user guide title. A missing url extra makes contains
        // throw.
        if(url.contains("Operating_Specifications")){
            url = AllUrLl.baseUrl + url;
            tvTitle.setText("服务规范");
        }else {
            url = AllUrLl.baseUrl_v2 + url;
            tvTitle.setText("使用指南");
        }
        init();
    }

    private void init() {
        webView = (WebView) findViewById(R.id.wv);
        tv_back = (TextView) findViewById(R.id.tv_back);
        progress = (ProgressBar)findViewById(R.id.progress);
        tv_back.setOnClickListener(this);
        ViewUtils.inject(this);
        img_off = getResources().getDrawable(R.mipmap.x_orange);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        tv_back.setCompoundDrawables(img_off, null, null, null);
        initClick();
    }

    private void initClick() {
        // JavaScript, UTF-8 text, zoom and wide viewport are configured before loadUrl, so the
        // first page already uses them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("tag", "onProgressChanged: "+newProgress);//0-100
                // At 100 the bar is hidden, and any lower value shows it again for later loads.
                if (newProgress==100){//网页加载完成
                    Log.e("tag", "onProgressChanged:  == 100");
                    if (progress!=null){
                        progress.setVisibility(View.GONE);
                    }
                }else {
                    if (progress!=null){
                        progress.setVisibility(View.VISIBLE);
                        progress.setProgress(newProgress);
                    }
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newurl) {
                // The new address is loaded in this WebView and remembered in url. Returning true
                // tells the WebView the navigation has been handled here, so it does not load the
                // address itself as well.
                if (newurl != null) {
                    webView.loadUrl(newurl);
                    url = newurl;
                }
                return true;
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page history; only when none is left does it close the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UserSave"); // 统计页面
        MobclickAgent.onResume(this);                 // 统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UserSave");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown so its resources are
        // released.
        webView.destroy();
        super.onDestroy();
    }
}
