/*
 * Displays the advertiser web page named by the "web" extra in a WebView, with the user token
 * appended, and reports the click to the server. onCreate binds views and builds url, and reads
 * id, before initClick. initClick configures the WebView and loads the page. It keeps later link
 * navigation inside the same WebView, toggles a progress bar from load progress, and posts the
 * click event. Back, from either the header text or the hardware key, steps through WebView
 * history and finishes only when none is left. onDestroy detaches and destroys the WebView.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.TokenUtil;

public class AdlaunchClickActivity extends Activity {


    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.progress)
    ProgressBar progress;
    @Bind(garvivel.com.library.R.id.webview)
    WebView webview;
    private String url;

    private HttpUtil httpUtil;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_useinstruction);
        ButterKnife.bind(this);
        // For example, a web extra X and token T give "X?user_token=T". The extra is used as is,
        // with the token query appended.
        url = getIntent().getExtras().getString("web") + "?user_token=" + TokenUtil.getToken(this);
        // Read here because getParams sends it with the click report made in initClick.
        id = getIntent().getExtras().getString("id");
        tvTitle.setText("服务指南");
        initClick();

    }

    @OnClick(R.id.tv_back)
    public void setTvBack() {
        // Uses WebView history first, so each back tap returns one page until the first page is
        // reached.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();

        }
    }


    @SuppressWarnings("deprecation")
    private void initClick() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDefaultTextEncodingName("UTF-8");

        webview.getSettings().setSupportZoom(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        // Starts loading the page built in onCreate; the clients below handle this load and later
        // ones.
        webview.loadUrl(url);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Returning true means this code handles the link. It loads the link in the same
                // WebView and records it in the url field.
                if (url != null) {
                    webview.loadUrl(url);
                    AdlaunchClickActivity.this.url = url;
                }
                return true;
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs up to 100. Only at 100 is the bar hidden and the WebView shown;
                // any lower value keeps the bar visible.
                if (newProgress == 100) {
                    progress.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                }

            }
        });

        httpUtil = new HttpUtil(this);
        // Sends the click record as request 1 without a progress dialog, using event_type "1" and
        // the ad id.
        httpUtil.httpNoDialog(AllUrLl.ADLAUNCHCLICK, 1, getParams("1"));

        httpUtil.setHttpCallBack(new HttpCallBack() {
            @Override
            public void onSuccess(int request, String responseInfo) {
                // The server reply is only logged.
                Log.e("tag", responseInfo);
            }

            @Override
            public void onFailure(int request, String msg) {

            }
        });



    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the activity stays open while the page history has
        // entries.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        // With no history left, back finishes the activity. The event still goes to the default
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("AdlaunchClickActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AdlaunchClickActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Removes the WebView from the window before stopping and destroying it, and before
        // super.onDestroy.
        ViewGroup view = (ViewGroup) getWindow().getDecorView();
        view.removeAllViews();
        webview.stopLoading();
        webview.destroy();
        super.onDestroy();
    }

    /**
     * Builds the request parameters in a TreeMap, so keys come out sorted: event_type before id.
     * id may be null if the extra was absent.
     */
    public Map getParams(String type) {
        Map map = new TreeMap();
        map.put("id", id);
        map.put("event_type", type);
        return map;
    }
}
