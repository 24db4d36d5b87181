/*
 * Shows a paged list of rescue orders fetched by signed POST requests, and lets the user call,
 * dispatch or refuse each order. initView builds the header, the pull-to-refresh list and the
 * offline and no-data views, which take turns inside frameLayout. getData sends a page request and
 * checkedResult applies the decrypted reply. The flags isfrst, isRefresh and isPull are set before
 * each getData call and decide whether the reply replaces list or extends it, while page tracks
 * the last page asked for. The keep-screen-on choice is stored in shared preferences and restored
 * each time initView runs.
 */
package fragment;

import adapter.RescueListAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.DriverSelectManager;
import ixvevik.LoginActivity;
import ixvevik.PublishRescueActivity;

import base.RescueMapActivity;

import bean.EventEntity;
import bean.RefuseOrder;
import bean.RescueListBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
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
import mydialog.NoOrYes;

import ui.RescueDetailActivity;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.Constants;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.NetUtils;
import utils.SharedPreferenceUtil;
import utils.SocketClient;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

public class RescueListFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    /**
     * Static, so one client reference is shared by every instance of this fragment; it is set in
     * initView and used to report refused orders.
     */
    public static SocketClient socketClient ;
    private PullToRefreshListView listView;
    private FrameLayout frameLayout;
    private static final String TAG = RescueListFragment.class.getSimpleName();
    /**
     * Last page requested: reset to 1 on a header pull, increased on a footer pull, and stepped
     * back again if that footer request fails.
     */
    private int page = 1;
    /**
     * onRefresh sends a request only when more than 2000 ms have passed since this time.
     */
    private long mLastBackPressTime;
    private HttpUtil httpUtil;
    private String result;
    private View rl_data;
    private RelativeLayout rl_nowifi;

    private TextView tvNoData;
    private String sendPlace;
    private String endPlace;
    private boolean mIsScreenAlwaysLight;
    /**
     * Backing list of the adapter, changed in place by clear, addAll and remove, so the adapter
     * sees each change after notifyDataSetChanged.
     */
    private ArrayList<RescueListBean.RescueItem> list = new ArrayList<>();
    /**
     * Set by a header pull or an event so that the next successful reply replaces list; cleared
     * when that reply is applied.
     */
    private boolean isRefresh = false;
    /**
     * Set by a footer pull so that the next reply is appended; cleared when the reply arrives or
     * the request fails.
     */
    private boolean isPull = false;
    /**
     * True for the first load and for explicit reloads. checkedResult checks it before isRefresh
     * and isPull, and onStart shows the loading dialog only while it is set.
     */
    private boolean isfrst = true;
    /**
     * Set by the offline and no-data views' retries, so that a successful load puts refreshView
     * back into frameLayout.
     */
    private boolean reLoad = false;
    private View refreshView, nowifi;
    private RescueListAdapter adapter;
    private FrameLayout parent;
    private PhotoView img;
    private boolean isGreate = false;
    private HintDialog1 dialog1;
    /**
     * When set, a reply with a status other than 1 and rows still listed shows a no-results dialog
     * instead of a toast; cleared after that dialog and on footer pulls.
     */
    private boolean isCha = false;
    /**
     * getData's onStart posts to this handler with a 200 ms delay, so the pull indicator closes
     * shortly after each request starts instead of waiting for the reply.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView.isHeaderShown() || listView.isFooterShown()) {
                listView.onRefreshComplete();
            }
        }
    };

    /**
     * Adds or clears FLAG_KEEP_SCREEN_ON on the activity window, shows a toast, and puts the
     * matching icon at the left of tvBack. setBounds is needed because setCompoundDrawables uses
     * the drawable's existing bounds.
     */
    private void showKeepScreenOnState(boolean isLight) {
        int id;
        if (isLight) {
            id = R.mipmap.screen_on;
            ToastUtils.showToast(getContext(), "您已开启了屏幕长亮");
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            id = R.mipmap.screen_off;
            ToastUtils.showToast(getContext(), "您已关闭了屏幕长亮");
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        Drawable img_off = getResources().getDrawable(id);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off
                .getMinimumHeight());
        tvBack.setCompoundDrawables(img_off, null, null, null);
    }

    /**
     * Saves under KeepScreenOnState, the key initView reads back.
     */
    private void setKeepScreenOnState(boolean isLight) {
        showKeepScreenOnState(isLight);
        SharedPreferenceUtil.saveBoolean(getContext(), "KeepScreenOnState", isLight);
    }

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_rescue_list, null);
        // Binding must come before any use of the header fields below, including tvBack in
        // setKeepScreenOnState.
        ButterKnife.bind(this, view);
        tvTitle.setText("救援监控");
        tvHeadRight.setText("司机位置");
        ivHeadRight.setImageResource(R.mipmap.release);
        ivHeadRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        nowifi = View.inflate(mContext, R.layout.checked_net, null);
        rl_nowifi = (RelativeLayout) nowifi.findViewById(R.id.rl_nowifi);
        rl_nowifi.setOnClickListener(this);
        rl_data = View.inflate(mContext, R.layout.no_data, null);
        tvNoData = (TextView) rl_data.findViewById(R.id.nodata);
        tvNoData.setOnClickListener(this);

        socketClient = SocketClient.getInstance(getContext());
        // Defaults to off; restoring the state also shows its toast each time the view is built.
        mIsScreenAlwaysLight = SharedPreferenceUtil.getBoolean(getContext(),"KeepScreenOnState",false);
        setKeepScreenOnState(mIsScreenAlwaysLight);

        // frameLayout holds one of refreshView, nowifi or rl_data at a time; each swap removes all
        // children first.
        frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
        refreshView = View.inflate(mContext, R.layout.refresh_listview, null);
        listView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getLoadingLayoutProxy().setTextTypeface(null);
        listView.getFooterLayout().setTextTypeface(null);
        lvRescue = listView.getRefreshableView();
        img = (PhotoView) view.findViewById(R.id.img);
        parent = (FrameLayout) view.findViewById(R.id.parent);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        // BOTH enables header pulls, which reload page 1, and footer pulls, which fetch the next
        // page; onRefresh tells them apart.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        // The adapter is built only once and kept across view rebuilds, so list survives. The item
        // callback maps the clicked child's id to an action on list.get(position).
        if (adapter == null) {
            adapter = new RescueListAdapter(mContext, list);
            adapter.setOnCallBack(new RescueListAdapter.OnItemChildListener() {
                @Override
                public void onItemChildClick(View view, int position) {
                    switch (view.getId()){
                        case R.id.ll_item_rescue:
                            Intent intent = new Intent(getContext(), RescueDetailActivity.class);
                            intent.putExtra("id",list.get(position).id);
                            startActivity(intent);
                            break;
                        case R.id.tv_menu1:
                            call(position);
                            break;
                        case R.id.tv_menu2:
                            dispatchOrder(position);
                            break;
                        case R.id.tv_menu3:
                            // cancelOrder runs only when the dialog's confirm button is pressed.
                            NoOrYes.showOkCancelDialog(getContext(), "您确定要拒绝该订单吗？", "确定", "取消", new NoOrYes.SureListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelOrder(position);
                                }
                            });
                            break;
                    }
                }
            });
        }
        lvRescue.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);

        linearHeadRight.setOnClickListener(this);
        // Guarded so that a repeated initView does not register this instance twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Refusing applies only to orders with status "0"; any other status does nothing. After
     * success, the socket is told about the order, its row leaves the list and page 1 is reloaded
     * as a first load.
     */
    private void cancelOrder(final int position) {
        if (TextUtils.equals(list.get(position).order_status, "0")) {
            SharedPreferences preferences = getContext().getSharedPreferences("user_token", Context.MODE_PRIVATE);
            RequestParams params = new RequestParams();
            params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
            params.addBodyParameter("oid", list.get(position).id);
            params.addBodyParameter("uid", preferences.getString("user_id", ""));
            // secret is the lowercase MD5 of the token, the order id, the stored user id and
            // Security.url, joined in that order.
            params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(mContext) + list.get(position).id + preferences.getString("user_id", "") + Security.url).toLowerCase());
            HttpUtils utils = new HttpUtils(5000);
            utils.send(HttpRequest.HttpMethod.POST, AllUrLl.refuseOrder, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dialog1.dismissDialog1();
                    if (responseInfo != null && responseInfo.result != null) {
                        String result = responseInfo.result;
                        // Drops a leading byte order mark; the remaining text is decrypted and
                        // then parsed as JSON.
                        if (result.startsWith("\ufeff")) {
                            result = result.substring(1).trim();
                        }
                        RefuseOrder bean = JsonUtil.json2Bean(Security.decrypt(result), RefuseOrder.class);
                        if (bean.status == 1) {
                            ToastUtils.showToast(getContext(), "拒单成功");
                            // The socket is told before the remove call because position points to
                            // this order only until the row is removed.
                            socketClient.comRefuseOrder(list.get(position).id);
                            list.remove(position);
                            adapter.notifyDataSetChanged();
                            // isfrst makes the page-1 reply replace list. isCha turns a later
                            // error status with rows left into a no-results dialog.
                            isfrst = true;
                            isCha = true;
                            getData(1);
                        } else {
                            ToastUtils.showToast(getContext(), bean.info);
                        }
                    } else {
                        ToastUtils.showToast(getContext(), "网络请求失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dialog1.dismissDialog1();
                }
            });
        }
    }

    /**
     * Status "0" opens driver selection with request code 1, and a result of 1 triggers a reload
     * in onActivityResult. Statuses "1" and "2" only show a toast with the position, and any other
     * status does nothing.
     */
    private void dispatchOrder(int position) {
        if (TextUtils.equals(list.get(position).order_status,"0")){
            Intent intent = new Intent(mContext,DriverSelectManager.class);
            intent.putExtra("order_id",list.get(position).id);
            startActivityForResult(intent, 1);
        } else if (TextUtils.equals(list.get(position).order_status, "1") || TextUtils.equals(list.get(position).order_status, "2")) {
            ToastUtils.showToast(getContext(), "改派订单" + position);
        }
    }

    /**
     * Status "0" dials the customer's mobile (type 1), and "1" or "2" dials mobile_num (type 2).
     * The call-log request is sent for every status. With any other status type stays 0, nothing
     * is dialed and getParams adds no recipient or number.
     */
    private void call(int position) {
        int type = 0;
        if (TextUtils.equals(list.get(position).order_status, "0")) {
            type = 1;
        } else if (TextUtils.equals(list.get(position).order_status, "1") || TextUtils.equals(list.get(position).order_status, "2")) {
            type = 2;
        }
        if (type == 1) {
            SystemUtils.startPanel(mContext, list.get(position).mobile);
        } else if (type == 2) {
            SystemUtils.startPanel(mContext, list.get(position).mobile_num);
        }
        httpUtil = new HttpUtil(mContext);
        httpUtil.httpNoDialog(AllUrLl.CALL_LOG, 1, getParams(type, list.get(position)));
    }


    private Map getParamsCancelOrder(RescueListBean.RescueItem rescueItem) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(mContext));
        map.put("order_id", rescueItem.id);
        map.put("uid", rescueItem.user_id);
        return map;
    }

    /**
     * TreeMap keeps the keys sorted. Type 1 sends user_id and mobile, and type 2 sends driver_id
     * and mobile_num, so the logged recipient matches the number call dialed.
     */
    private Map getParams(int type, RescueListBean.RescueItem rescueItem) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(mContext));
        if (type == 1) {
            map.put("to_user_id", rescueItem.user_id);
            map.put("tel", rescueItem.mobile);
        } else if (type == 2) {
            map.put("to_user_id", rescueItem.driver_id);
            map.put("tel", rescueItem.mobile_num);
        }
        map.put("type", "2");
        map.put("order_id", rescueItem.id);
        map.put("node", "getOrderList");
        return map;
    }

    /**
     * Inner ListView of the pull-to-refresh wrapper; the adapter is set on it, not on listView.
     */
    private ListView lvRescue;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
    }

    /**
     * Closes any open pull indicator so it is not left showing while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        isGreate = true;
        listView.onRefreshComplete();
    }

    /**
     * Posts a request for one page of 10 orders. secret is the lowercase MD5 of common, the page
     * number, "10", the token and Security.url joined together; for page 2, "2" and then "10"
     * follow common. The callbacks run later, so the value returned is whatever an earlier reply
     * left in result (null before the first one), not this page.
     */
    @Override
    public String getData(int page) {
        StringBuilder builder = new StringBuilder();
        RequestParams params = new RequestParams();
        params.addBodyParameter("common", SystemUtils.getCommon(mContext));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        builder.append(SystemUtils.getCommon(mContext) + page).append("10").append(TokenUtil.getToken(mContext));
        params.addBodyParameter("secret", Security.MD5(builder.toString() + Security.url).toLowerCase());
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.GET_ORDER_LIST, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e(TAG, "onFailure: " + arg1);
                // Undoes the page++ from a footer pull: if page went from 3 to 4 and the request
                // fails, it returns to 3, so the next pull asks for 4 again.
                if (isPull) {
                    isPull = false;
                    RescueListFragment.this.page--;
                }
                if (listView.isHeaderShown() || listView.isFooterShown()) {
                    listView.onRefreshComplete();
                }
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                // With nothing listed, the body becomes the offline view when there is no network,
                // or else the no-data view with the load-failed text, which retries when tapped.
                // With rows shown, they stay and a dialog is shown instead.
                if (list.size() <= 0) {
                    if (!NetUtils.isNetworkAvailable(mContext)) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(nowifi);
                        listView.onRefreshComplete();
                    } else {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_data);
                        tvNoData.setText("加载失败,点击重新加载");
                        listView.onRefreshComplete();
                    }
                } else {
                    HintDialog.showHintDialog(mContext, "网络不给力");
                    listView.onRefreshComplete();
                }
            }

            @Override
            public void onStart() {
                // Each request creates a new dialog. The loading dialog appears only while isfrst
                // is set, with a different call when there is no network.
                dialog1 = new HintDialog1(mContext);
                handler.sendEmptyMessageDelayed(0, 200);
                if (isfrst) {
                    if (!NetUtils.isNetworkAvailable(mContext)) {
                        dialog1.showReLoading("加载中..");
                    } else {
                        dialog1.showHintDialog("加载中...");
                    }
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                result = arg0.result;
                if (result != null) {
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    Log.e(TAG, "onSuccess:" + Security.decrypt(result));
                    checkedResult(Security.decrypt(result));
                }
            }
        });
        return result;
    }

    /**
     * Status 1 with total > 0 acts on the first flag that is set among isfrst, isRefresh and
     * isPull: the first two replace list and isPull appends. Status 1 with total <= 0 ends a
     * footer pull with a toast, or shows the no-data view when list is empty. Status -11 shows the
     * not-logged-in text. Any other status shows no-data only when list is empty.
     */
    private void checkedResult(String result) {
        final RescueListBean bean = JsonUtil.json2Bean(result, RescueListBean.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                if (isfrst) {
                    list.clear();
                    if (reLoad) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                        reLoad = false;
                    }
                    isfrst = false;
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    lvRescue.setAdapter(adapter);
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    lvRescue.setAdapter(adapter);
                } else if (isPull) {
                    isPull = false;
                    if (bean.data != null && bean.data.size() > 0) {
                        list.addAll(bean.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(mContext, "没有更多数据了哦");
                    }
                }
            } else if (bean.total <= 0) {
                if (isPull) {
                    isPull = false;
                    ToastUtils.showToast(mContext, "没有更多数据了哦");
                } else {
                    if (list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_data);
                        tvNoData.setText("暂无数据,点击重新加载");
                    }
                }
            }
        } else if (bean.status == -11) {
            // onClick compares against this exact text to send a tap on the no-data view to the
            // login screen.
            frameLayout.removeAllViews();
            frameLayout.addView(rl_data);
            tvNoData.setText("您还未登录,点击登录");
        } else {
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(rl_data);
                tvNoData.setText("暂无数据,点击重新加载");
            } else {
                if (isCha) {
                    HintDialog.showHintDialog(mContext, "没有搜索到结果");
                    isCha = false;
                } else {
                    ToastUtils.showToast(mContext, "没有更多的数据了哦");
                }
            }
        }
    }

    @Override
    public void initID() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tvBack toggles keep-screen-on; it does not navigate back.
            case R.id.tv_back:
                mIsScreenAlwaysLight = !mIsScreenAlwaysLight;
                setKeepScreenOnState(mIsScreenAlwaysLight);
                break;
            case R.id.rl_nowifi:
                // A retry from the offline view reloads page 1 as a first load.
                isfrst = true;
                reLoad = true;
                getData(1);
                break;
            case R.id.linear_head_right:
                Intent intent = new Intent(getContext(),RescueMapActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_head_right:
                startActivity(new Intent(getContext(), PublishRescueActivity.class));
                break;
            // What a tap does is chosen by the view's current text, so the texts set in
            // checkedResult and onFailure must match these comparisons exactly. When the user is
            // not logged in or has no token, the text becomes the login prompt and the login
            // screen opens.
            case R.id.nodata:
                //检查是否登录
                if (CheckedIsLogin.isLogin(mContext) && !TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    String tvString = tvNoData.getText().toString();
                    if (TextUtils.equals(tvString, "您还未登录,点击登录")) {
                        Intent intent1 = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent1);
                    } else if (TextUtils.equals(tvString, "暂无数据,点击重新加载")) {
                        isfrst = true;
                        isCha = true;
                        reLoad = true;
                        getData(1);
                    } else if (TextUtils.equals(tvString, "加载失败,点击重新加载")) {
                        isfrst = true;
                        isCha = true;
                        reLoad = true;
                        getData(1);
                    }
                } else {
                    tvNoData.setText("您还未登录,点击登录");
                    Intent intent2 = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent2);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing runs, including the super call, when the returned intent is null.
        if (data != null) {
            // Request 1 is the driver selection started by dispatchOrder; a result of 1 reloads
            // page 1 as a first load.
            if (requestCode == 1 && resultCode == 1) {
                isfrst = true;
                isCha = true;
                getData(1);
            } else if (requestCode == 6) {
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    // Expects at least two space-separated parts and keeps the second, so "A B"
                    // gives "B".
                    sendPlace = cityinfo.split(" ")[1];
                    if (sendPlace != null) {
                    }
                }
                isfrst = true;
                isCha = true;
                // page = 1 resets the counter and passes 1 in one step.
                getData(page = 1);
            } else if (requestCode == 7) {
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    endPlace = cityinfo.split(" ")[1];
                    if (endPlace != null) {
                    }
                }
                isfrst = true;
                isCha = true;
                getData(page = 1);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A header pull resets page to 1 and reloads with isRefresh set. A footer pull advances page
     * and fetches that page with isPull set. Either request is sent only when more than 2000 ms
     * have passed since mLastBackPressTime; otherwise the indicator closes at once.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (listView.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                listView.onRefreshComplete();
            }
            adapter.notifyDataSetChanged();
        } else if (listView.isFooterShown()) {
            isPull = true;
            isRefresh = false;
            page++;
            isCha = false;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                listView.onRefreshComplete();
            }
        }
    }

    /**
     * EventBus delivers this on the main thread because of the method name. "login" and
     * "release_empty" put the list view back and reload page 1 as a refresh.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "login":
            case "release_empty":
                // refreshView is put back because frameLayout may still hold the no-data view
                // after a not-logged-in or empty reply.
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefresh = true;
                page = 1;
                getData(1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register call in initView.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the header fields to the root view as well; onDestroyView unbinds them, and
        // onDestroy unbinds again.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Closes any open pull indicator when the fragment becomes hidden; listView stays null
        // until initView has run.
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: "+isVisibleToUser );
        if (!isVisibleToUser && listView != null){
            listView.onRefreshComplete();
        }
    }

    /**
     * Header fields, filled by RescueListFragment$$ViewBinder and set back to null on unbind.
     */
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
}
