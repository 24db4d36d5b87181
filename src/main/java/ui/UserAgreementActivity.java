/*
 * onCreate builds the page: the title comes from pageTitle and the WebView loads pageUrl. These
 * two hooks are what subclasses override. The on-screen back label and the hardware back key both
 * walk the WebView history before leaving. Umeng page tracking uses the runtime class's simple
 * name, so each subclass is counted as its own page.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import dralebex.AllUrLl;

/**
 * 用户协议: the service agreement page (AllUrLl.AGREEMENT) in a WebView; subclasses show another page.
 * Back steps through the page history first, then closes the screen.
 */
@SuppressLint("SetJavaScriptEnabled")
public class UserAgreementActivity extends Activity {

    private WebView webview;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useinstruction);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(pageTitle());
        progress = (ProgressBar) findViewById(R.id.progress);
        // The WebView id comes from the library module's R class, not the app's.
        webview = (WebView) findViewById(garvivel.com.library.R.id.webview);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.getSettings().setJavaScriptEnabled(true);
        // Loading the link in the same view and returning true keeps navigation inside this
        // WebView instead of handing it to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hidden at 100 and shown with the percentage otherwise, so each new page load
                // brings the bar back.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // pageUrl is called from this base onCreate. An override must not depend on anything a
        // subclass sets after calling super.onCreate.
        webview.loadUrl(pageUrl());
    }

    protected String pageTitle() {
        return "用户协议";
    }

    protected String pageUrl() {
        return AllUrLl.AGREEMENT;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed only when there is history. Otherwise the default handling finishes the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end are paired in onResume and onPause, so each visible stretch counts as one
        // page view.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, while the activity still holds it.
        webview.destroy();
        super.onDestroy();
    }
}
