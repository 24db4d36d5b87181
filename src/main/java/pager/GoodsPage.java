/*
 * Shows the signed-in user's own goods listings in a pull-to-refresh list, inside a FrameLayout
 * that swaps between that list and a placeholder view. initView inflates both views and wires the
 * listeners. getData posts a signed page request and hands the decrypted reply to checkedResult.
 * checkedResult replaces or appends rows in pagerList depending on the isfrst, isRefresh and
 * isPull flags, which setIsfrst and onRefresh set. A long press opens a delete dialog, and once
 * its sure listener fires, the row is animated out before it is removed from pagerList.
 */
package pager;

import adapter.GoodsPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.ReleaseGoodsActivity;

import bean.GoodsListBean;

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

import mydialog.DeleteItemDialog;
import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 我的货源页面
 */
public class GoodsPage extends BasePager implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener {

    /**
     * Backing rows for the list. The adapter is built over this same instance, so edits here
     * appear after notifyDataSetChanged or after a new adapter is set.
     */
    private ArrayList<GoodsListBean.GoodsListInfon> pagerList = new ArrayList<GoodsListBean.GoodsListInfon>();// 集合
    private ListView listView;
    /**
     * Pull-to-refresh wrapper; listView is the ListView inside it, and its header/footer state
     * tells onRefresh which gesture happened.
     */
    private PullToRefreshListView goodspager_ls;
    /**
     * Last response body, with any leading BOM stripped before it is decrypted.
     */
    private String result;// 获取数据
    /**
     * Placeholder swapped into frameLayout when there are no rows; it holds tv_nodata and the real
     * tips layout.
     */
    private View noDataView;// 数据为空提示
    private View refreshView;// 刷新
    /**
     * Page number sent with the next request. onRefresh resets it to 1 or increments it, and a
     * failed pull-up decrements it again.
     */
    private int page = 1;// 默认为第一页，动态加载
    private Button btLogin;
    private HintDialog1 hintDialog1;
    private FrameLayout frameLayout;
    /**
     * checkedResult checks isfrst first, then isRefresh, then isPull, to decide whether rows are
     * replaced or appended.
     */
    private boolean isRefresh = false; // 刷新
    private boolean isPull = false; // 上拉
    private boolean isfrst = true; // 第一次加载
    private TextView tv_nodata;
    private GoodsPagerAdapter adapter;
    /**
     * Tips layout holding the login button; it is shown instead of tv_nodata when the user is
     * signed out.
     */
    private RelativeLayout real;
    public String TAG = getClass().getSimpleName();
    /**
     * Milliseconds timestamp that onRefresh compares against the current time; a request is sent
     * only if more than 2000 ms have passed since it.
     */
    private long mLastBackPressTime;

    public GoodsPage(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        // 布局
        View view = View.inflate(context, R.layout.goods_pager,null);
        // Container whose single child is either refreshView or noDataView; every state change
        // removes all children before adding one.
        frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
        refreshView = View.inflate(context, R.layout.refresh_listview, null);
        // 数据为空时界面。
        noDataView = View.inflate(context, R.layout.no_data, null);
        tv_nodata = (TextView) noDataView.findViewById(R.id.nodata);
        tv_nodata.setOnClickListener(this);
        // 找到控件
        goodspager_ls = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        // Passing null resets the header and footer labels to the default typeface.
        goodspager_ls.getLoadingLayoutProxy().setTextTypeface(null);// 顶部刷新控件
        goodspager_ls.getFooterLayout().setTextTypeface(null);// 底部刷新控件
        listView = goodspager_ls.getRefreshableView();
        // 下拉加载动画
        goodspager_ls.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(context.getResources().getDrawable(R.drawable.pull_loading));

        goodspager_ls.setOnRefreshListener(this);
        // 初始化配制Adapter
        if (adapter == null) {
            adapter = new GoodsPagerAdapter(context, pagerList);
        }
        listView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // 配置适配器
        listView.setAdapter(adapter);
        //给listView设置长点击删除条目
        listView.setOnItemLongClickListener(this);
        // Starts with the list shown, even before any data arrives.
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        // Mode的意思是模式（上拉／下拉）
        if (pagerList != null && pagerList.size() >= 3) {
            goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
        }
        real = (RelativeLayout) noDataView.findViewById(R.id.ll_tips);
        btLogin = (Button) noDataView.findViewById(R.id.bt_publish_empty);
        btLogin.setOnClickListener(this);
        return view;
    }

    /**
     * Does nothing; rows are loaded only through getData.
     */
    @Override
    public void initData() {
    }

    @Override
    public View getRootView() {
        return super.getRootView();
    }

    /**
     * Signed-out users get the login tips placeholder and no request is sent. Otherwise a POST for
     * ten rows of the given page is sent, and the reply goes through BOM stripping and
     * Security.decrypt into checkedResult.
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
            return;
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("limit", "10");
            params.addBodyParameter("user_token", TokenUtil.getToken(context));
            // The signature is the lowercase MD5 of page, the limit, the token and Security.url
            // joined as text. The int plus "10" concatenates, so page 3 gives "310" followed by
            // the token and url.
            params.addBodyParameter("secret",
                    Security.MD5(page + "10" + TokenUtil.getToken(context) + Security.url).toLowerCase());
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, AllUrLl.myGoodsListURL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // The blocking dialog appears only on a first load; pulls rely on the list's
                    // own header or footer indicator.
                    if (isfrst) {
                        // 显示加载对话框
                        hintDialog1 = new HintDialog1(context);
                        hintDialog1.showHintDialog("加载数据...");
                    }
                }

                @Override
                public void onFailure(HttpException exception, String arg1) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    // Closes the pull indicator if a pull started this request.
                    if (goodspager_ls.isHeaderShown() || goodspager_ls.isFooterShown()) {
                        goodspager_ls.onRefreshComplete();
                    }
                    // Undoes the increment from onRefresh, so the next pull-up asks for the same
                    // page again.
                    if (isPull) {
                        isPull = false;
                        GoodsPage.this.page--;
                    }
                    // The reload prompt replaces the list only when no rows are shown; existing
                    // rows stay visible after a failed pull.
                    if (pagerList.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(noDataView);
                        tv_nodata.setText("加载失败,点击重新加载");
                        tv_nodata.setVisibility(View.VISIBLE);
                        real.setVisibility(View.GONE);
                        goodspager_ls.onRefreshComplete();
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    if (goodspager_ls.isHeaderShown() || goodspager_ls.isFooterShown()) {
                        goodspager_ls.onRefreshComplete();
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

    /**
     * tv_nodata shows one of several messages, and its current text decides the action. Each
     * string here must match a setText value exactly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nodata:
                String tvString = tv_nodata.getText().toString();
                if (tvString.equals("您还未登录,点击登录")) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else if (tvString.equals("发布货源信息,匹配途经空车,去发布>")) {
                    Intent toSenEmptyCar = new Intent(context, ReleaseGoodsActivity.class);
                    context.startActivity(toSenEmptyCar);
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    // Marking a first load makes the retry show the dialog and makes checkedResult
                    // replace the rows.
                    isfrst = true;
                    getData(1);
                }
                break;
            // The button inside the tips layout always opens the login screen.
            case R.id.bt_publish_empty:
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads from page 1 and sets isRefresh, so checkedResult replaces the rows.
        if (goodspager_ls.isHeaderShown()) {// 下拉刷新
            isRefresh = true;
            page = 1;
            if (System.currentTimeMillis() - mLastBackPressTime > 2 * 1000) {
                getData(page);// 重新获取服务器数据
            }

            // Runs right away with the current rows, before the response arrives.
            adapter.notifyDataSetChanged();
        } else if (goodspager_ls.isFooterShown()) {// 上拉加载
            // Pull-up asks for the next page, for example 1 to 2, and sets isPull so checkedResult
            // appends.
            isPull = true;
            page++;
            if (System.currentTimeMillis() - mLastBackPressTime > 2 * 1000) {
                getData(page);
            }
        }
    }

    /**
     * 重新加载
     */
    public void setIsfrst() {
        isfrst = true;
    }

    /**
     * @param result 检测服务器返回数据
     */
    private void checkedResult(String result) {
        Log.e("tag", "goodsPage:" + result);
        // status and total are numeric fields here, compared directly.
        GoodsListBean bean = JsonUtil.json2Bean(result, GoodsListBean.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                if (isfrst) {
                    if (pagerList == null || pagerList.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                    }
                    // Clearing before addAll makes a first load replace rows rather than append to
                    // them.
                    pagerList.clear();
                    isfrst = false;
                    pagerList.addAll(bean.data);
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // A fresh adapter over pagerList is set each time rows are replaced.
                    adapter = new GoodsPagerAdapter(context, pagerList);
                    listView.setAdapter(adapter);
                    tv_nodata.getText().toString();
                    frameLayout.removeAllViews();
                    frameLayout.addView(refreshView);
                } else if (isRefresh) {
                    isRefresh = false;
                    pagerList.clear();
                    pagerList.addAll(bean.data);
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter = new GoodsPagerAdapter(context, pagerList);
                    listView.setAdapter(adapter);
                } else if (isPull) {
                    isPull = false;
                    pagerList.addAll(bean.data);
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page on pull-down means the user has no listings any more, so the old
                // rows are dropped.
                if (isRefresh) {
                    isRefresh = false;
                    pagerList.clear();
                    adapter.notifyDataSetChanged();
                }
                // An empty page on pull-up just ends the indicator; page keeps its incremented
                // value here.
                if (isPull) {
                    isPull = false;
                    goodspager_ls.onRefreshComplete();
                } else if (pagerList.size() <= 0) {// 判断集合是否为空
                    frameLayout.removeAllViews();
                    frameLayout.addView(noDataView);
                    // Signed-in users get the publish prompt, which onClick routes to
                    // ReleaseGoodsActivity; others see the login tips.
                    if (CheckedIsLogin.isLogin(context)) {
                        tv_nodata.setText("发布货源信息,匹配途经空车,去发布>");
                        tv_nodata.setVisibility(View.VISIBLE);
                        real.setVisibility(View.GONE);
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        real.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (bean.status == -11) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            // Any other status also clears rows on a pull-down, then shows a placeholder if empty
            // or a no-more-data toast otherwise.
            if (isRefresh) {
                isRefresh = false;
                pagerList.clear();
                adapter.notifyDataSetChanged();
            }
            if (pagerList.size() <= 0) {// 判断集合是否为空
                frameLayout.removeAllViews();
                frameLayout.addView(noDataView);
                if (CheckedIsLogin.isLogin(context)) {
                    tv_nodata.setText("发布货源信息,匹配途经空车,去发布>");
                    tv_nodata.setVisibility(View.VISIBLE);
                    real.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    real.setVisibility(View.VISIBLE);
                }
            } else {
                // Rolls the page back, so a later pull-up retries the same page number.
                if (isPull) {
                    isPull = false;
                    page--;
                }
                ToastUtils.showToast(context, "没有更多的数据哦");
            }
        }
    }

    /**
     * The row position is reduced by one to index pagerList; long-pressing position 3 targets
     * pagerList index 2, both for the dialog's id and for removal. Returning false leaves the long
     * press unconsumed.
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, long id) {
        //显示对话框问一问
        DeleteItemDialog dialog = new DeleteItemDialog(context,TokenUtil.getToken(context),pagerList.get(position-1).id);
        dialog.showDialog();
        dialog.setOnSureListner(new DeleteItemDialog.SureListner() {
            @Override
            public void OnSureListner() {
                removeListItem(view,position-1);
            }
        });

        return false;
    }

    /**
     * 给条目添加动画
     */
    protected void removeListItem(final View rowView,final int positon) {
        // 动画
        Animation anim = AnimationUtils.loadAnimation(rowView.getContext(),
                R.anim.item_anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Removes by the index captured when the dialog opened, so pagerList must still
                // hold that index.
                pagerList.remove(positon);
                adapter.notifyDataSetChanged();
            }
        });
        rowView.startAnimation(anim);
    }
}
