/*
 * Shows a paged list of goods sources in a pull-to-refresh list, filtered by departure and
 * destination city, inside a frame that swaps between that list, an offline page and a no-data
 * page. getData posts a signed page request, and its callback hands the decrypted reply to
 * checkedResult. checkedResult uses the flags isfrsts, isRefreshs and isPulls to decide whether to
 * replace or append rows in the list shared with the adapter, and steps page back when a load-more
 * yields nothing. City pickers, the swap button, pull gestures, the retry pages and a posted
 * "release_goods" event each set these flags before calling getData.
 */
package fragment;

import adapter.FindAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.DispatchingActivity;
import ixvevik.LoginActivity;
import ixvevik.ReleaseEmptyActivity;
import ixvevik.SelectCitySend;

import bean.EventEntity;
import bean.FindGoodsBean;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import mydialog.HintDialog;
import mydialog.HintDialog1;
import mydialog.ShareDialog;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.Constants;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.NetUtils;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 找货源
 */

public class GoodsFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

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
    private RelativeLayout rl_nowifi;
    private TextView tv_resources, tv_end, tv_send, tv_nodata;
    private RelativeLayout rl_start_city, rl_end_city;
    private String result;
    /**
     * Backing rows, shared by reference with the adapter; every change here is followed by
     * notifyDataSetChanged, and item clicks index into it.
     */
    private ArrayList<FindGoodsBean.GoodsInfo> list = new ArrayList<FindGoodsBean.GoodsInfo>();
    private HintDialog1 dialog1;
    private String sendPlace;//出发地
    private String endPlace;//目的地
    /**
     * nowifi and rl_nodata are whole pages swapped into frameLayout in place of refreshView; the
     * text later set on tv_nodata decides what a tap on it does.
     */
    private View nowifi, rl_nodata;
    private PullToRefreshListView refreshListView;
    private ListView goods_listView;
    private ImageView empty_refresh;
    private FindAdapter adapter;
    private View view, refreshView;
    /**
     * Last page requested, 1-based at 10 rows per page; it is advanced before a load-more and
     * stepped back when that load fails or returns nothing.
     */
    private int page = 1;
    /**
     * Marks a load started by a city change or swap, so an empty reply on a non-empty list shows a
     * no-results dialog instead of the end-of-data toast.
     */
    private boolean isCha = false;
    private boolean isRefreshs = false;//下拉刷新
    private boolean isPulls = false;//上拉加载更多
    /**
     * While true, the next successful reply with rows replaces the list and makes sure the list
     * view is the page shown, then this is cleared.
     */
    private boolean isfrsts = true;//是否首次加载
    private boolean reLoad = false;//是否是重新加载
    private long mLastBackPressTime;
    private static final String TAG = "GoodsFragment";
    private boolean isGreate = false;
    private FrameLayout frameLayout;
    private HttpUtil httpUtil;
    private final String ACTION_NAME_Ds = "派工";

    @Override
    public View initView() {
        // The offline page is built once here; onFailure swaps it in when the list is empty and
        // the network is down.
        nowifi = View.inflate(mContext, R.layout.checked_net, null);
        rl_nowifi = (RelativeLayout) nowifi.findViewById(R.id.rl_nowifi);
        rl_nowifi.setOnClickListener(this);
        view = View.inflate(mContext, R.layout.goods_fragment, null);
        // Fills the header fields from the inflated layout, so they must not be touched before
        // this call.
        ButterKnife.bind(this, view);
        tvBack.setVisibility(View.GONE);
        tvTitle.setText("找货源");
        ivHeadRight.setImageResource(R.mipmap.release);
        tvHeadRight.setText("发布空车");
        rl_start_city = (RelativeLayout) view.findViewById(R.id.rl_start_city);
        rl_end_city = (RelativeLayout) view.findViewById(R.id.rl_end_city);
        rl_start_city.setOnClickListener(this);
        rl_end_city.setOnClickListener(this);
        rl_nodata = View.inflate(mContext, R.layout.no_data, null);
        refreshView = View.inflate(mContext, R.layout.goods_refresh, null);
        tv_nodata = (TextView) rl_nodata.findViewById(R.id.nodata);
        tv_nodata.setOnClickListener(this);
        frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
        tv_end = (TextView) view.findViewById(R.id.tv_end);//中间目的地
        tv_send = (TextView) view.findViewById(R.id.tv_send);
        empty_refresh = (ImageView) view.findViewById(R.id.empty_refresh);
        empty_refresh.setOnClickListener(this);
        // The pull-to-refresh list lives in its own layout and only becomes visible once
        // refreshView is added to frameLayout below.
        refreshListView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        refreshListView.getLoadingLayoutProxy().setTextTypeface(null);
        refreshListView.getFooterLayout().setTextTypeface(null);
        goods_listView = refreshListView.getRefreshableView();
        refreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(
                getResources().getDrawable(R.drawable.pull_loading));
        // BOTH enables pull-down refresh and pull-up load-more; onRefresh tells them apart by
        // which indicator is showing.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(this);
        // The adapter is created once and kept across view rebuilds, so it stays bound to the same
        // list instance.
        if (adapter == null) {
            adapter = new FindAdapter(mContext, list);
            adapter.setOnCallBack(new FindAdapter.OnCallCallBack() {
                @Override
                public void call(final FindGoodsBean.GoodsInfo bean) {
                    SystemUtils.startPanel(mContext, bean.user_mobile);//电话
                    // The dialer opens regardless, but the call-log request is sent only when
                    // is_contact is exactly "0".
                    if (bean.is_contact.equals("0")) {
                        httpUtil = new HttpUtil(mContext);
                        httpUtil.httpNoDialog(AllUrLl.CALL_LOG, 1, getParams(bean));
                    }
                }
            });
        }
        goods_listView.setAdapter(adapter);
        // 隐藏WiFi页面显示新的listview
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        /*****打开发布空车的页面*****/
        linearHeadRight.setOnClickListener(this);
        /***注册EventBus 监听发过来的事件****/
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 监听分享
        goods_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 是否是客服
                if (TextUtils.equals(TokenUtil.getMobile(mContext), AllUrLl.kefu)) {
                    // Only the account whose mobile equals AllUrLl.kefu reaches this share branch.
                    // position - 1 maps the clicked row back into list because the list view
                    // counts one row ahead of the first item, e.g. position 3 reads list.get(2).
                    FindGoodsBean.GoodsInfo goodsInfo = list.get(position - 1);
                    ShareDialog dialog = new ShareDialog(mContext, goodsInfo.city, goodsInfo.s_city, 1, goodsInfo.id);
                    dialog.setTime(goodsInfo.start_time * 1000L, 1L, goodsInfo.goods_type);//设置有效日期
                    dialog.showDialog();
                } else { // 派工: assign one of my empty trucks to this goods source
                    Intent toDispatch = new Intent(mContext, DispatchingActivity.class);
                    // The dispatch screen receives the goods id and the zero-based row index,
                    // under the keys "goodsid" and "positon".
                    toDispatch.putExtra("goodsid", list.get(position - 1).id);
                    toDispatch.putExtra("positon", position - 1);
                    startActivity(toDispatch);
                }
            }
        });
        return view;
    }

    /**
     * Builds the call-log body from the caller token, the poster's user id and phone, type "1",
     * the goods id as order_id and node "Goods"; TreeMap keeps the keys sorted.
     */
    private Map getParams(FindGoodsBean.GoodsInfo bean) {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(mContext));
        map.put("to_user_id", bean.user_id);
        map.put("tel", bean.user_mobile);
        map.put("type", "1");
        map.put("order_id", bean.id);
        map.put("node", "Goods");
        return map;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initID() {
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        isGreate = true;
        // Stops any running refresh animation so the indicator is not left spinning when the
        // fragment returns.
        refreshListView.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_nowifi:
                // Retry from the offline page: isfrsts makes the reply replace the list, and
                // reLoad makes checkedResult put the list view back into the frame.
                isfrsts = true;
                reLoad = true;
                getData(1);
                break;
            case R.id.rl_start_city:
                Intent toSel = new Intent(mContext, SelectCitySend.class);
                // Request code 6 returns the departure city and 7 the destination;
                // onActivityResult tells them apart by these codes.
                startActivityForResult(toSel, 6);
                break;
            case R.id.empty_refresh:
                // Swaps the two city labels and reloads from page 1. A side left at its
                // placeholder keeps the placeholder on its own side, e.g. departure unset with
                // destination X becomes departure X with destination unset. When both are unset,
                // nothing happens.
                String send = tv_send.getText().toString().trim();
                String end = tv_end.getText().toString().trim();

                if (send.equals("出发地") && end.equals("目的地")) {
                    // 未选择出发地和目的地时不交换
                } else if (send.equals("出发地") && !end.equals("目的地")) {
                    tv_send.setText(end);
                    tv_end.setText("目的地");
                    isfrsts = true;
                    page = 1;
                    isCha = true; // 查询
                    getData(1);
                } else if (!send.equals("出发地") && end.equals("目的地")) {
                    tv_send.setText("出发地");
                    tv_end.setText(send);
                    isfrsts = true;
                    page = 1;
                    isCha = true; // 查询
                    getData(1);
                } else {
                    tv_send.setText(end);
                    tv_end.setText(send);
                    isfrsts = true;
                    page = 1;
                    isCha = true; // 查询
                    getData(1);
                }
                break;
            case R.id.rl_end_city:
                Intent toEnd = new Intent(mContext, SelectCitySend.class);
                startActivityForResult(toEnd, 7);
                break;
            case R.id.linear_head_right://发布空车，进入发布空车信息页
                // Posting an empty truck requires a token; without one, the login screen opens
                // instead.
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent toGoods = new Intent(mContext, ReleaseEmptyActivity.class);
                    startActivity(toGoods);
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("state", 0).edit();
                    editor.putInt("chooseState", 1);
                    editor.commit();
                }
                break;
            case R.id.nodata: // 点击没有数据
                // The action depends on the exact text last set by checkedResult or onFailure, so
                // those strings must stay identical to the ones compared here.
                String tvString = tv_nodata.getText().toString();
                if (tvString.equals("您还未登录,点击登录")) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                } else if (tvString.equals("暂无数据,点击添加数据")) {
                    if (CheckedIsLogin.isLogin(mContext)) {
                        Intent toSenEmptyCar = new Intent(mContext, ReleaseEmptyActivity.class);
                        mContext.startActivity(toSenEmptyCar);
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    }

                } else if (tvString.equals("加载失败,点击重新加载")) {
                    reLoad = true;
                    isfrsts = true;
                    getData(1);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that returns no data leaves the filter and the list untouched.
        if (data != null) {
            if (requestCode == 6) { // 出发地
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    // The picker returns space-separated text and the second token is taken as the
                    // city, e.g. "P C" gives "C".
                    sendPlace = cityinfo.split(" ")[1];
                    if (sendPlace != null) {
                        tv_send.setText(sendPlace);
                    }
                }
                // Reloads page 1 even when no city was read; isfrsts makes the reply replace the
                // list.
                isfrsts = true;
                isCha = true; // 查询
                page = 1;
                getData(1);
            } else if (requestCode == 7) { // 目的地
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    endPlace = cityinfo.split(" ")[1];
                    if (endPlace != null) {
                        tv_end.setText(endPlace);
                    }
                }
                isfrsts = true;
                isCha = true; // 查询
                page = 1;
                getData(1);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 请求网络 按出发地和目的地查询货源列表。
     */
    @Override
    public String getData(int page) {
        // The request runs asynchronously, so rows reach the list only through checkedResult in
        // the callback below.
        result = null;
        StringBuilder builder = new StringBuilder();
        RequestParams params = new RequestParams();
        params.addBodyParameter("common", SystemUtils.getCommon(mContext));
        params.addBodyParameter("page", String.valueOf(page));// 页码
        params.addBodyParameter("limit", "10");// 默认10
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));// 用户token
        // The signature input repeats common, page, "10" and the token in the same order as the
        // body fields, e.g. page 2 with no cities gives common + "2" + "10" + token. The city pair
        // is appended only when it is sent.
        builder.append(SystemUtils.getCommon(mContext) + page).append("10").append(TokenUtil.getToken(mContext));
        String end = tv_end.getText().toString().trim();
        String send = tv_send.getText().toString().trim();
        // The placeholders and "全部" all mean no filter and become empty strings.
        if (end.equals("目的地")) {
            end = "";
        }
        if (send.equals("出发地")) {
            send = "";
        }
        if (send == null || send.equals("全部")) {
            send = "";
        }

        if (end == null || end.equals("全部")) {
            end = "";
        }
        // way_city is sent as "departure,destination" when either side is set, so one side may be
        // empty, e.g. ",X".
        if (!"".equals(send) || !"".equals(end)) {
            params.addBodyParameter("way_city", send + "," + end);
            builder.append(send + "," + end);
        }
        // secret is the lower-case MD5 of the builder text followed by Security.url, so any change
        // to the body fields must be mirrored in the builder.
        params.addBodyParameter("secret", Security.MD5(builder.toString() + Security.url).toLowerCase());
        dialog1 = new HintDialog1(mContext);
        // 5000 ms connection timeout.
        HttpUtils utils1 = new HttpUtils(5000);
        utils1.send(HttpRequest.HttpMethod.POST, AllUrLl.findGoodsURL, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                if (null != dialog1) {
                    dialog1.dismissDialog1();
                }
                if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                    refreshListView.onRefreshComplete();
                }
                if (isPulls) {
                    isPulls = false;
                    // GoodsFragment.this is needed because the page parameter shadows the field.
                    // Undoing the failed load-more makes the next pull ask for the same page
                    // again.
                    GoodsFragment.this.page -= 1;
                }
                // With no rows yet, the frame shows the offline page or the tappable failure page;
                // with rows, they stay and only a dialog appears.
                if (list.size() <= 0) {
                    if (!NetUtils.isNetworkAvailable(mContext)) { // 没有联网的时候显示点击重新刷新
                        frameLayout.removeAllViews();
                        frameLayout.addView(nowifi);
                        refreshListView.onRefreshComplete();
                    } else {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_nodata);
                        tv_nodata.setText("加载失败,点击重新加载");
                    }
                } else {
                    HintDialog.showHintDialog(mContext, "网络不给力");
                    refreshListView.onRefreshComplete();
                }
            }

            @Override
            public void onStart() {
                // Message 0 makes handler close the pull indicator about 200 ms after the request
                // starts, whenever the request itself finishes.
                handler.sendEmptyMessageDelayed(0, 200);
                // The loading dialog appears only for loads flagged by isfrsts, not for pulls.
                if (isfrsts) {
                    dialog1 = new HintDialog1(mContext);
                    dialog1.showHintDialog("加载中...");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (null != dialog1) {
                    dialog1.dismissDialog1();
                }
                if (arg0.result != null) {
                    String result = arg0.result;
                    // A leading byte-order mark is stripped before decrypting; checkedResult
                    // receives the decrypted JSON.
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    Log.e(TAG, "onSuccess: " + Security.decrypt(result));
                    checkedResult(Security.decrypt(result));
                }
            }
        });
        return result;
    }

    /**
     * Any message closes the header or footer refresh indicator if one is showing; only getData's
     * onStart posts to it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                refreshListView.onRefreshComplete();
            }
        }
    };

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down resets to page 1 and sets isRefreshs so the reply replaces the list. Pull-up
        // sets isPulls so the reply is appended, and clears isCha so an empty reply is reported as
        // end of data.
        if (refreshListView.isHeaderShown()) { // 下拉刷新
            isRefreshs = true;
            page = 1;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                refreshListView.onRefreshComplete();
            }
            adapter.notifyDataSetChanged();
        } else if (refreshListView.isFooterShown()) { // 上拉加载更多
            isPulls = true;
            isRefreshs = false;
            // With page 2 loaded, this requests page 3; checkedResult or onFailure steps it back
            // to 2 if that page yields nothing.
            page += 1;
            isCha = false;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                refreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * 处理联网返回的结果
     *
     * @param result
     */
    private void checkedResult(String result) {
        Log.e("goodsss", result);
        FindGoodsBean bean = JsonUtil.json2Bean(result, FindGoodsBean.class);
        // Status "1" is success and "-11" means not logged in; any other status is handled as no
        // rows.
        if (bean.status.equals("1")) {
            // A positive total routes the rows by the first flag set, checked in the order
            // isfrsts, isRefreshs, isPulls; if none is set, the rows are dropped.
            if (Integer.parseInt(bean.total) > 0) {
                if (isfrsts) {
                    // After a reload started from the offline page or the failure page, or whenever
                    // the list view is not showing, it is put back into the frame.
                    if (reLoad || refreshView.getParent() != frameLayout) {
                        reLoad = false;
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                    }
                    list.clear();
                    isfrsts = false;
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                } else if (isRefreshs) {
                    isRefreshs = false;
                    list.clear();
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                } else if (isPulls) {
                    isPulls = false;
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A load-more that comes back empty undoes the page increment. Any other empty
                // reply shows the no-data page only when nothing is listed yet.
                if (isPulls) {
                    isPulls = false;
                    page -= 1;
                    refreshListView.onRefreshComplete();
                } else if (list.size() <= 0) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(rl_nodata);
                    tv_nodata.setText("暂无数据,点击添加数据");
                }
            }
        } else if (bean.status.equals("-11")) { // 未登录
            frameLayout.removeAllViews();
            frameLayout.addView(rl_nodata);
            tv_nodata.setText("您还未登录,点击登录");
        } else {
            // As above, a failed load-more step is rolled back so the same page is requested next
            // time.
            if (isPulls) {
                isPulls = false;
                page -= 1;
            }
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(rl_nodata);
                tv_nodata.setText("暂无数据,点击添加数据");
            } else {
                // On a non-empty list, isCha picks the message: a city search reports no results,
                // while a pull reports no more data.
                if (isCha) {
                    HintDialog.showHintDialog(mContext, "没有搜索到结果");
                    isCha = false;
                } else {
                    ToastUtils.showToast(mContext, "没有更多的数据哦");
                }
            }
        }
    }

    /**
     * EventBus calls this on the main thread for each posted EventEntity. "release_goods" brings
     * the list view back and reloads page 1, replacing the rows through isRefreshs, or through
     * isfrsts if that is still set.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "release_goods":
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefreshs = true;
                page = 1;
                getData(page);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initView.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound header fields when the view is torn down.
        ButterKnife.unbind(this);
    }
    /**
     * 隐藏页面 关闭上拉和下拉刷新
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        // The null check covers calls that arrive before initView has built the list.
        if ((!isVisibleToUser) && (null != refreshListView)) {
            refreshListView.onRefreshComplete();
        }
    }
}
