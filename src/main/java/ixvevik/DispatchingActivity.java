/*
 * Shows a paged, pull-to-refresh list of empty vehicles fetched from the server, with a goods id
 * and a list position taken from the launching intent and passed to the adapter. onCreate builds
 * the views and requests page 1. onRefresh sets isRefresh or isPull, adjusts page and calls
 * iniData, whose callback hands the body to checkedResult. checkedResult strips a leading
 * byte-order mark, decrypts and parses the body, then uses the flags to decide whether to append,
 * replace or just notify. fram_replace swaps between the list view and a no-data view, and onClick
 * compares that view's message text to choose login, publishing or a retry.
 */
package ixvevik;

import adapter.MyEmptyCarAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.EmptyCarBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;

import global.CommonAppUtil;

import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 派工页面
 */
public class DispatchingActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
    /**
     * Rebuilt around the shared list on the first load and on pull-down, but reused with
     * notifyDataSetChanged on load-more.
     */
    private MyEmptyCarAdapter adapter;
    /**
     * Backing list shared with the adapter, so appending to it and then notifying the adapter is
     * enough to show new rows.
     */
    private ArrayList<EmptyCarBean.MyEmptyCar> list = new ArrayList<>();
    private PullToRefreshListView listView;
    /**
     * Number of the last requested page: reset to 1 on pull-down, incremented on pull-up, and
     * decremented again if that load-more fails.
     */
    private int page = 1;
    /**
     * checkedResult tests these flags in the order isfrst, isRefresh, isPull, so while isfrst is
     * still true a response is always handled as the first load.
     */
    private boolean isRefresh = false;
    private boolean isPull = false;
    private boolean isfrst = true;
    private ListView list_car;
    private Context mContext;
    private View refreshView;
    private String idString;
    private FrameLayout fram_replace;
    private TextView choose_back;
    private View rl_nodata;
    private TextView nodata, tv_push;
    /**
     * Read from the extras and handed unchanged to every adapter built here.
     */
    private int position = -1;
    private final String TAG = getClass().getSimpleName();
    private HintDialog1 hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatching);
        mContext = this;
        Intent dispatchIntent = getIntent();
        Bundle bundle = dispatchIntent.getExtras();
        idString = bundle.getString("goodsid");
        // Read under the key "positon" exactly as spelled; the sender must use the same key or
        // this yields 0.
        position = bundle.getInt("positon");
        mContext = this;
        this.initView();
        if (adapter == null) {
            adapter = new MyEmptyCarAdapter(mContext, list, idString, position);
        }

        list_car.setAdapter(adapter);
        // The list view goes into the frame before the first request so it, not the no-data view,
        // is visible while loading.
        fram_replace.removeAllViews();
        fram_replace.addView(refreshView);
        this.iniData(1);
        if (list != null && list.size() >= 3) {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }


    /**
     * Decodes one response and applies it according to which flag started the request: the first
     * load and pull-down build a fresh adapter, while load-more appends and notifies.
     */
    private void checkedResult(String response) {

        // A leading U+FEFF byte-order mark is removed so the remaining text can be decrypted and
        // parsed.
        if (response.startsWith("\ufeff")) {
            response = response.substring(1).trim();
        }
        LogUtil.myLog(TAG + Security.decrypt(response));
        EmptyCarBean bean = JsonUtil.json2Bean(Security.decrypt(response), EmptyCarBean.class);

        // Status 1 is data, -11 means not logged in, and any other status is read as "no more
        // data" or "nothing published" depending on whether rows are already shown.
        if (bean.status == 1) {
            if (isfrst) {//第一次请求数据
                isfrst = false;
                list.addAll(bean.data);
                // Pull-up loading is enabled once at least three rows exist; with fewer the mode
                // is left as it was.
                if (list != null && list.size() >= 3) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter = new MyEmptyCarAdapter(mContext, list, idString, position);
                list_car.setAdapter(adapter);
                listView.onRefreshComplete();
            } else if (isRefresh) {//下拉刷新
                isRefresh = false;
                // Clearing first makes pull-down replace the old pages with fresh page-1 rows
                // instead of appending duplicates.
                list.clear();
                list.addAll(bean.data);
                if (list != null && list.size() >= 3) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter = new MyEmptyCarAdapter(this, list, idString, position);
                list_car.setAdapter(adapter);
                listView.onRefreshComplete();
            } else if (isPull) {//上拉加载更多
                isPull = false;
                list.addAll(bean.data);
                if (list != null && list.size() >= 3) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // Notifying instead of setting a new adapter keeps the list's scroll position
                // while rows are appended.
                adapter.notifyDataSetChanged();
                listView.onRefreshComplete();
            }

        } else if (bean.status == -11) {
            fram_replace.removeAllViews();
            fram_replace.removeAllViews();
            fram_replace.addView(rl_nodata);
            // onClick matches this exact text to open the login screen, so the two strings must
            // stay identical.
            nodata.setText("您还未登陆,点击登陆");
        } else {
            // For example, a load-more on page 3 with 20 rows shown only toasts and keeps the
            // list, while a first load with no rows swaps in the no-data view.
            if (list.size() > 0) {
                ToastUtils.showToast(this, "没有更多的数据了哦");
                listView.onRefreshComplete();
            } else {
                fram_replace.removeAllViews();
                fram_replace.addView(rl_nodata);
                nodata.setText("您还没有发布空车,点击发布空车");
                listView.onRefreshComplete();
            }
        }

    }

    /**
     * Posts one page request with a fixed limit of 10 and a secret, which is the lowercase MD5 of
     * page, "10", the token and Security.url joined in that order; for page 2 the hashed text
     * starts with "210".
     */
    private void iniData(int page) {
        hintDialog = new HintDialog1(this);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("secret",
                Security.MD5(String.valueOf(page) + "10" + TokenUtil.getToken(this) + Security.url).toLowerCase());

        CommonAppUtil.MyHttp(AllUrLl.chooseEmptyCarURL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                hintDialog.showHintDialog("派工中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("空车派工", responseInfo.result);
                if (responseInfo.result != null) {
                    LogUtil.myLog(responseInfo.result);
                    hintDialog.dismissDialog1();
                    checkedResult(responseInfo.result);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                hintDialog.dismissDialog1();
                // Undoes the increment from onRefresh so the next pull-up asks for the same page
                // again; page 3 failing resets to 2, and the next pull requests 3.
                if (isPull) {
                    DispatchingActivity.this.page--;
                }
                isRefresh = false;
                isPull = false;
                listView.onRefreshComplete();
                // The failure message only replaces the view when nothing has loaded; otherwise
                // the existing rows stay visible.
                if (list.isEmpty()) {
                    fram_replace.removeAllViews();
                    fram_replace.addView(rl_nodata);
                    nodata.setText("加载失败,点击重新加载");
                }
            }
        });
    }


    private String bc(String d) {
        return d;
    }


    /**
     * rl_nodata and refreshView are inflated detached and swapped into fram_replace as needed;
     * listView lives inside refreshView and list_car is its inner ListView.
     */
    private void initView() {
        fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
        choose_back = (TextView) findViewById(R.id.choose_back);
        tv_push = (TextView) findViewById(R.id.tv_push);
        choose_back.setOnClickListener(this);
        tv_push.setOnClickListener(this);
        rl_nodata = View.inflate(this, R.layout.no_data, null);
        refreshView = View.inflate(this, R.layout.refresh_listview, null);
        nodata = (TextView) rl_nodata.findViewById(R.id.nodata);
        nodata.setOnClickListener(this);
        listView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        list_car = listView.getRefreshableView();
        // The proxy for (true, false) changes only the start (pull-down) loading layout.
        ILoadingLayout layout = listView.getLoadingLayoutProxy(true, false);
        layout.setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        listView.setOnRefreshListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.choose_back:
                finish();
                break;
            case R.id.nodata:
                // The action is chosen from the message currently shown, which was set by
                // checkedResult or onFailure.
                String tvString = nodata.getText().toString();
                if (tvString.equals("您还未登陆,点击登陆")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (tvString.equals("您还没有发布空车,点击发布空车")) {
                    Intent toSendEmptyCar = new Intent(this, ReleaseEmptyActivity.class);
                    startActivity(toSendEmptyCar);
                    this.finish();
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    // A retry restores the list view and requests page 1 with isfrst set, so the
                    // response is handled as a first load.
                    fram_replace.removeAllViews();
                    fram_replace.addView(refreshView);
                    iniData(1);
                    isfrst = true;
                }
                break;

        }

    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The visible header means a pull-down refresh and the visible footer means a pull-up
        // load-more.
        if (listView.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            iniData(page);
        } else if (listView.isFooterShown()) {
            isPull = true;
            page++;
            iniData(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("DispathingActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DispathingActivity");
        MobclickAgent.onPause(this);
    }
}
