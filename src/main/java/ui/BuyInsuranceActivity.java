/*
 * Shows one of three web pages in a WebView, chosen by the "type" intent extra, and sets a
 * matching title. Type "1" adds the user token and an MD5-derived secret to the query string, and
 * type "2" also shows a bar whose click calls SystemUtils.startPanel. The page gets a JavaScript
 * bridge named "androidjs", a progress bar driven by the chrome client, and link handling that
 * hands tel: links to the system and loads every other link in place. Back, from the title bar or
 * from the key, first steps back through page history and only then finishes the activity.
 */
package ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import dralebex.AllUrLl;

import utils.SystemUtils;
import utils.TokenUtil;

/**
 * 服务 1=服务评分；2=救援保障险；3=车辆说明；
 */
@SuppressLint("SetJavaScriptEnabled")
public class BuyInsuranceActivity extends Activity {

    @Bind(garvivel.com.library.R.id.webview)
    WebView webview;
    /**
     * Set from the type in onCreate, and later overwritten by each non-tel link that is loaded in
     * place. It stays null when type is empty or is not "1", "2" or "3".
     */
    private String url;
    /**
     * Used both as the log tag and as the page name passed to MobclickAgent in onResume and
     * onPause.
     */
    private String TAG = getClass().getSimpleName();
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(R.id.linear_more)
    LinearLayout linearMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_insturace);
        ButterKnife.bind(this);
        String type = getIntent().getStringExtra("type");
        //判断来自哪里
        if (!TextUtils.isEmpty(type)) {
            // Only "1", "2" and "3" are handled, and any other value falls through with url and
            // title left unset.
            switch (type) {
                case "1":
                    // The query string becomes "?user_token=<token>&secret=<hex>", where hex is
                    // the lowercased MD5 of the token followed by Security.url. The token is read
                    // once for each part.
                    url = AllUrLl.SERVICE_SCORE + "?user_token=" + TokenUtil.getToken(this) + "&secret="
                            + Security.MD5(TokenUtil.getToken(this) + Security.url).toLowerCase();
                    tvTitle.setText("服务评分");
                    break;
                case "2":
                    url = AllUrLl.COMPANY_INSTURACE;
                    tvTitle.setText("救援保障险");
                    // Only type "2" shows linearMore, so the click listener set on it at the end
                    // of onCreate can only be reached for this page.
                    linearMore.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    url = AllUrLl.CAR_DES;
                    tvTitle.setText("车辆说明");
                    break;
            }
        }
        // 只记录不含查询参数的地址，避免令牌进入日志
        Log.e(TAG, "onCreate: " + (url == null ? null : url.split("\\?")[0]));

        // The title-bar back button mirrors onKeyDown: it steps back in page history if there is
        // any, and otherwise finishes.
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
            }
        });


        webview.getSettings().setDefaultTextEncodingName("utf-8");
        // JavaScript must be enabled for the page to reach the "androidjs" bridge added below.
        webview.getSettings().setJavaScriptEnabled(true);
        /**
         * webView与js交互代码
         */
        webview.addJavascriptInterface(new JavaScriptInterface(this), "androidjs");
        webview.loadUrl(url);
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden, and any lower value shows it again for later page
                // loads. The null checks matter because unbind nulls the bar in onDestroy,
                // while the page can still report progress.
                if (newProgress == 100) {
                    if (progress != null) progress.setVisibility(View.GONE);
                } else {
                    if (progress != null) {
                        progress.setVisibility(View.VISIBLE);
                        progress.setProgress(newProgress);
                        Log.e(TAG, "onProgressChanged: " + newProgress);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {

                if (url1 != null) {
                    // Any link with the "tel:" scheme goes to the system as
                    // ACTION_VIEW. Every other link is loaded here and becomes the current url.
                    if (url1.startsWith("tel:")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                        startActivity(intent);
                    } else {
                        webview.loadUrl(url1);
                        url = url1;
                    }
                }
                // Returning true tells the WebView that the app handled the navigation itself.
                // Non-tel links are still shown because of the explicit loadUrl above, while a
                // null link loads nothing.
                return true;
            }
        });
        linearMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.startPanel(BuyInsuranceActivity.this, "4000000000");
            }
        });
    }

    /**
     * android与js交互
     */
    public class JavaScriptInterface {
        Context context;

        JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String showInfoFromJs(String name) {
            // Calls from the page arrive on a WebView thread rather than the main thread, so the
            // toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BuyInsuranceActivity.this, "hello", Toast.LENGTH_LONG).show();
                }
            });
            // This string goes back to the calling script as the return value of its call.
            return "I'M FROM ANDROID!!!";
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with history goes back in the page. Back without history finishes the activity
        // before the default handling runs; other keys get only the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause are paired under the same TAG, so each visible
        // stretch of the activity is recorded once.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every view from the decor view detaches the WebView before it is destroyed.
        // destroy must run before unbind, because unbind nulls the webview field.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        webview.destroy();
        ButterKnife.unbind(this);
    }

}
