/*
 * Shows the user's published goods sources as a paged pull-to-refresh list, fetched ten items per
 * request. onCreate reads the position and emptyId extras, builds the views and requests page 1.
 * onRefresh asks for page 1 again from the header, or for the next page from the footer. Each
 * response has any leading byte order mark removed, is decrypted with Security and goes to
 * checkedResult. checkedResult uses the isfrst, isRefresh and isPull flags to decide whether to
 * replace or extend the shared list, and may show a no-data view whose text onClick reads.
 */
package ixvevik;

import adapter.PushAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.PushBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class ChoseGoodsSorce extends Activity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    private ListView myList;
    private PushAdapter adapter;
    /**
     * Passed unchanged into every PushAdapter along with emptyId; it is -1 when the launching
     * intent has no "position" extra.
     */
    private int position;
    private String emptyId;
    /**
     * no_data and refreshView are inflated once in initView, and frameLayout holds one of them at
     * a time because every swap calls removeAllViews first.
     */
    private View no_data;
    private View refreshView;
    private FrameLayout frameLayout;
    private Context mContext;
    // 第几页
    private int page = 1;
    private Bundle bundle;
    private TextView tv_back;
    private TextView tv_nodata;
    private PullToRefreshListView choose_list;
    private ArrayList<PushBean.PushInfo> list = new ArrayList<>();
    /**
     * isRefresh and isPull record which gesture started the pending request, so checkedResult
     * knows whether to replace or append; isfrst stays true until the first response with status
     * 1.
     */
    private boolean isRefresh = false;
    private boolean isPull = false;
    private boolean isfrst = true;
    private final String TAG = this.getClass().getSimpleName();
    private TextView tv_push;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose);
        Intent intent = getIntent();
        intent.getExtras();
        bundle = intent.getExtras();
        position = intent.getIntExtra("position", -1);
        // Requires the launching intent to carry extras, since bundle is used here without a null
        // check.
        emptyId = bundle.getString("emptyId");
        mContext = this;
        initView();
        initData(1);
        if (adapter == null) {
            // The adapter wraps the same list instance that checkedResult fills, so additions show
            // after notifyDataSetChanged.
            adapter = new PushAdapter(this, list, emptyId, position);
        }
        myList.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);

        // Both pull directions, and with them footer paging, are enabled only once the list holds
        // at least three items.
        if (list != null && list.size() >= 3) {
            choose_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private void initData(int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        // The signature is the lowercase MD5 of page, the fixed limit "10", the token and
        // Security.url joined in that order; for page 2 the hashed text begins with "210" and then
        // the token, so a change to the limit must be made here too.
        params.addBodyParameter("secret", Security.MD5(page + "10" + TokenUtil.getToken(this) + Security.url).toLowerCase());
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.pushSorclistURL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // A failed footer load undoes the page++ from onRefresh, so the next pull asks for
                // the same page; the flags are reset and the spinner stopped so another gesture
                // can start.
                if (isPull) {
                    ChoseGoodsSorce.this.page--;
                }
                isRefresh = false;
                isPull = false;
                choose_list.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (arg0 != null) {
                    String result = arg0.result;
                    // Removes a leading Unicode byte order mark before the text is decrypted.
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(result));
                    checkedResult(Security.decrypt(result));
                }
            }
        });
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);
        no_data = View.inflate(this, R.layout.no_data, null);
        refreshView = View.inflate(this, R.layout.refresh_listview, null);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_nodata = (TextView) no_data.findViewById(R.id.nodata);
        tv_push = (TextView) findViewById(R.id.tv_push);
        choose_list = (PullToRefreshListView) refreshView
                .findViewById(R.id.div_list);
        // Sets the custom loading drawable on the start (header) loading layout only.
        choose_list.getLoadingLayoutProxy(true, false).setLoadingDrawable(
                getResources().getDrawable(R.drawable.pull_loading));
        myList = choose_list.getRefreshableView();
        myList.setBackgroundColor(Color.parseColor("#f2f2f2"));
        tv_back.setOnClickListener(this);
        choose_list.setOnRefreshListener(this);
        tv_nodata.setOnClickListener(this);
    }

    /**
     * Parses the decrypted JSON into PushBean and acts on its status. Status 1 fills the list,
     * while -11 shows no_data with a login prompt. Any other status shows no_data with a publish
     * prompt if nothing is loaded, and otherwise only toasts that there is no more data.
     */
    private void checkedResult(String result) {
        PushBean bean = JsonUtil.json2Bean(result, PushBean.class);
        if (bean.status == 1) {
            if (isfrst) {
                isfrst = false;
                isRefresh = false;
                list.addAll(bean.data);
                if (list != null) {
                    if (list.size() >= 3) {
                        choose_list.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
                adapter = new PushAdapter(this, list, emptyId, position);
                myList.setAdapter(adapter);
                choose_list.onRefreshComplete();
            } else {
                // Header refresh replaces the whole list with page 1; for example, 25 items shown
                // before become the 10 just returned, and a new adapter is attached.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null) {
                        if (list.size() >= 3) {
                            choose_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    adapter = new PushAdapter(this, list, emptyId, position);
                    myList.setAdapter(adapter);
                    choose_list.onRefreshComplete();
                } else if (isPull) {
                    isPull = false;
                    list.addAll(bean.data);
                    if (list != null) {
                        if (list.size() >= 3) {
                            choose_list.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    choose_list.onRefreshComplete();
                }
            }
        } else if (bean.status == -11) {
            frameLayout.removeAllViews();
            frameLayout.addView(no_data);
            tv_nodata.setText("您还未登录,点击登录");
        } else {
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(no_data);
                tv_nodata.setText("您还没有发布货源,点击发布货源");
            } else {
                ToastUtils.showToast(this, "没有更多的数据哦");
                isRefresh = false;
                isPull = false;
                choose_list.onRefreshComplete();
            }

        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.nodata:
                // Only the publish prompt navigates, so this literal has to match the one set in
                // checkedResult exactly; the login prompt does nothing here.
                if (tv_nodata.getText().toString().trim()
                        .equals("您还没有发布货源,点击发布货源")) {
                    Intent toGoods = new Intent(ChoseGoodsSorce.this,
                            ReleaseGoodsActivity.class);
                    startActivity(toGoods);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Header pull resets page to 1 and sets isRefresh so the list is replaced; footer pull
        // advances page and sets isPull so results are appended or the increment undone.
        if (choose_list.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            initData(1);
            // Runs straight after the request is sent, before any new data arrives, so it only
            // redraws the current list.
            adapter.notifyDataSetChanged();
        } else if (choose_list.isFooterShown()) {
            isPull = true;
            page++;
            initData(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChoseGoodsSorce"); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls in onResume so the analytics page session
        // is closed.
        MobclickAgent.onPageEnd("ChoseGoodsSorce");
        MobclickAgent.onPause(this);
    }

}
