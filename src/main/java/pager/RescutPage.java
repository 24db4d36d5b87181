/*
 * Lists rescue orders in a pull-to-refresh list, inside a FrameLayout that swaps between the list
 * and a placeholder view. The flow matches the goods page: initView wires the views, and getData
 * sends a signed POST whose decrypted reply goes to checkedResult. checkedResult replaces or
 * appends rows in list according to the isfrst, isRefresh and isPull flags that setIsfrst and
 * onRefresh set. Here status and total arrive as strings. checkedResult itself ends the pull
 * indicator, and a failed request always clears both pull flags. Item clicks are received but
 * ignored.
 */
package pager;

import adapter.RescutPageAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.ReleaseEmptyActivity;

import bean.OderData;
import bean.RescutPageBean;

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

import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 救援订单页面
 */
public class RescutPage extends BasePager implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Backing rows shared with the adapter; replacements build a new adapter over this same list,
     * appends only notify.
     */
    private ArrayList<OderData> list = new ArrayList<OderData>();// 集合
    private ListView listView;
    private PullToRefreshListView empty_ls;
    private String result;// 获取数据
    private View noDataView;// 数据为空提示
    private View refreshView;// 刷新
    /**
     * Page number for the next request. Pull-down sets it to 1 and pull-up increments it; a
     * failure or an errored pull-up reply decrements it.
     */
    private int page = 1;// 默认为第一页，动态加载
    private Button btLogin;
    private HintDialog1 hintDialog1;
    private FrameLayout frameLayout;
    private boolean isRefresh = false;
    private boolean isPull = false;
    /**
     * Set on construction and by setIsfrst; checkedResult checks it before isRefresh and isPull
     * and clears it after the first filled reply.
     */
    private boolean isfrst = true;
    private TextView tv_nodata;
    private RescutPageAdapter adapter;
    /**
     * Tips layout with the login button, shown in place of tv_nodata for signed-out users.
     */
    private RelativeLayout real;
    public String TAG = getClass().getSimpleName();

    public RescutPage(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // 布局
        View view = View.inflate(context, R.layout.rescut_pager,null);
        // Always holds exactly one child, refreshView or noDataView, because each swap removes all
        // children first.
        frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
        refreshView = View.inflate(context, R.layout.refresh_listview, null);
        empty_ls = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        // 数据为空时界面。
        noDataView = View.inflate(context, R.layout.no_data, null);
        tv_nodata = (TextView) noDataView.findViewById(R.id.nodata);
        // Null resets header and footer labels to the default typeface.
        empty_ls.getLoadingLayoutProxy().setTextTypeface(null);// 顶部刷新控件
        empty_ls.getFooterLayout().setTextTypeface(null);// 底部刷新控件
        listView = empty_ls.getRefreshableView();
        // 下拉加载动画
        empty_ls.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(context.getResources().getDrawable(R.drawable.pull_loading));
        empty_ls.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        listView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // 初始化配制Adapter
        if (adapter == null) {
            adapter = new RescutPageAdapter(context, list);
        }
        // Both pull directions are enabled only once 3 or more rows exist.
        if (list != null && list.size() >= 3) {
            empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // 配置适配器
        listView.setAdapter(adapter);
        tv_nodata.setOnClickListener(this);
        // The list is shown first, before any reply arrives.
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        real = (RelativeLayout) noDataView.findViewById(R.id.ll_tips);
        btLogin = (Button) noDataView.findViewById(R.id.bt_publish_empty);
        btLogin.setOnClickListener(this);
        return view;
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    /**
     * The action follows tv_nodata's current text, so these strings must equal the ones passed to
     * setText elsewhere.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                String tvString = tv_nodata.getText().toString();
                if (tvString.equals("您还未登录,点击登录")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (tvString.equals("发布空车信息,匹配沿途货源,去发布>")) {
                    Intent toSenEmptyCar = new Intent(context, ReleaseEmptyActivity.class);
                    context.startActivity(toSenEmptyCar);
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    // Forces a first-load pass, so the retry shows the dialog and replaces rows.
                    isfrst = true;
                    getData(1);
                }
                break;
            // The tips button always opens the login screen.
            case R.id.bt_publish_empty:
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 重新加载
     */
    public void setIsfrst() {
        isfrst = true;
    }

    /**
     * Signed out: shows the login tips and sends nothing. Signed in: posts page and limit 10 with
     * the token and a signature, then decrypts the body in onSuccess before checkedResult.
     */
    @Override
    public void getData(int page) {
        Log.e(TAG, "getData");
        final boolean isLogin = CheckedIsLogin.isLogin(context);
        if (!isLogin) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("limit", "10");
            params.addBodyParameter("user_token", TokenUtil.getToken(context));
            params.addBodyParameter("secret",
                    Security.MD5(String.valueOf(page) + "10" + TokenUtil.getToken(context) + Security.url).toLowerCase());
            // xUtils takes 5000 as the connection timeout in milliseconds.
            HttpUtils utils = new HttpUtils(5000);
            utils.send(HttpRequest.HttpMethod.POST, AllUrLl.rescutList, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Only a first load blocks with a dialog; pulls show the list's own indicator.
                    if (isfrst) {
                        // 显示加载对话框
                        hintDialog1 = new HintDialog1(context);
                        hintDialog1.showHintDialog("加载中...");
                    }
                }

                @Override
                public void onFailure(HttpException exception, String arg1) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    // Undoes the pull-up increment, so the failed page is requested again next
                    // time.
                    if (isPull) {
                        RescutPage.this.page--;
                    }
                    // Both flags are cleared whatever the gesture, so a later success is not taken
                    // as a pending refresh or append.
                    isPull = false;
                    isRefresh = false;
                    // With no rows the reload prompt is shown; with rows, the list stays and only
                    // the indicator ends.
                    if (list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(noDataView);
                        tv_nodata.setText("加载失败,点击重新加载");
                        tv_nodata.setVisibility(View.VISIBLE);
                        real.setVisibility(View.GONE);
                        empty_ls.onRefreshComplete();
                    } else {
                        empty_ls.onRefreshComplete();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    result = responseInfo.result;
                    // 去除utf-8的BOM标识符
                    if (result != null && result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    if (result != null) {
                        checkedResult(Security.decrypt(result));
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
    }

    /**
     * @param result 检测服务器返回数据
     */
    private void checkedResult(String result) {
        Log.e("tag", "rescuePage:" + result);
        RescutPageBean bean = JsonUtil.json2Bean(result, RescutPageBean.class);
        if (bean.status.equals("1")) {
            if (Integer.parseInt(bean.total) > 0) {
                // A first load wins over pending pull flags: rows are cleared, refilled and shown
                // in a new adapter.
                if (isfrst) {
                    if (list == null || list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                    }
                    list.clear();
                    isfrst = false;
                    list.addAll(bean.data);
                    adapter = new RescutPageAdapter(context, list);
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    listView.setAdapter(adapter);
                    tv_nodata.getText().toString();
                    frameLayout.removeAllViews();
                    frameLayout.addView(refreshView);
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter = new RescutPageAdapter(context, list);
                    listView.setAdapter(adapter);
                    empty_ls.onRefreshComplete();
                } else if (isPull) {
                    isPull = false;
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                    empty_ls.onRefreshComplete();
                }
            } else {
                // An empty page on pull-down empties the list.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page on pull-up only ends the indicator; page is not rolled back here.
                if (isPull) {
                    isPull = false;
                    empty_ls.onRefreshComplete();
                } else if (list.size() <= 0) {// 判断集合是否为空
                    frameLayout.removeAllViews();
                    frameLayout.addView(noDataView);
                    // Signed-in users see tv_nodata with whatever text it already holds; others
                    // get the login tips.
                    if (CheckedIsLogin.isLogin(context)) {
                        tv_nodata.setVisibility(View.VISIBLE);
                        real.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        real.setVisibility(View.VISIBLE);
                    }
                    empty_ls.onRefreshComplete();
                }
            }
        } else if (bean.status.equals("-11")) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            if (isRefresh) {
                isRefresh = false;
                list.clear();
                adapter.notifyDataSetChanged();
            }
            if (list.size() <= 0) {// 判断集合是否为空
                frameLayout.removeAllViews();
                frameLayout.addView(noDataView);
                Log.e("tag", "login:" + CheckedIsLogin.isLogin(context));
                // Signed in with no rows shows the no-rescue-orders message; onClick has no action
                // for that text.
                if (CheckedIsLogin.isLogin(context)) {
                    tv_nodata.setVisibility(View.VISIBLE);
                    tv_nodata.setText("暂无救援订单");
                    real.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    real.setVisibility(View.VISIBLE);
                }
                empty_ls.onRefreshComplete();
            } else {
                // Rows already exist, so this is treated as the end of the data; a pull-up's page
                // increment is undone.
                if (isPull) {
                    isPull = false;
                    page--;
                }
                ToastUtils.showToast(context, "没有更多数据哦");
                empty_ls.onRefreshComplete();
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Header shown means pull-down: reload page 1 and mark a refresh so rows are replaced.
        // Unlike the goods page, there is no time gate.
        if (empty_ls.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            getData(page);
            adapter.notifyDataSetChanged();
        } else if (empty_ls.isFooterShown()) {
            // Footer shown means pull-up: request page + 1 and mark isPull so rows are appended.
            isPull = true;
            page++;
            getData(page);
        }
    }

    /**
     * Row taps are registered in initView but do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
