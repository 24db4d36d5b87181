/*
 * Shows a paged list of empty trucks that can be filtered by departure and destination city,
 * loaded by a signed POST to AllUrLl.EMPTY_CAR. initView builds the list, a no-data panel and a
 * no-network panel, which take turns inside frameLayout. Clicks, city-picker results, pull
 * gestures and an EventBus event each set the flags isfrst, isRefresh, isPull, isCha and page and
 * then call getData. getData signs and sends the request, and the reply goes through
 * checkedResult. checkedResult reads those flags to choose between replacing the rows, appending
 * them, or swapping in a panel with a message.
 */
package fragment;

import adapter.EmptyAdapter;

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

import ixvevik.ChoseGoodsSorce;
import ixvevik.LoginActivity;
import ixvevik.ReleaseEmptyActivity;
import ixvevik.ReleaseGoodsActivity;
import ixvevik.SelectCitySend;

import bean.EventEntity;
import bean.FindEmptyBean;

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

public class EmptyFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    private View view;

    @Override
    public View initView() {
        // The no-network panel is built apart from the main layout. onFailure shows it, and
        // tapping it retries from page 1.
        nowifi = View.inflate(mContext, R.layout.checked_net, null);
        rl_nowifi = (RelativeLayout) nowifi.findViewById(R.id.rl_nowifi);
        rl_nowifi.setOnClickListener(this);
        view = View.inflate(mContext, R.layout.empty_fragment, null);
        // Binding must happen before tvBack and the other header fields are used in the lines that
        // follow.
        ButterKnife.bind(this, view);
        tvBack.setVisibility(View.GONE);
        tvTitle.setText("找空板车");
        ivHeadRight.setImageResource(R.mipmap.release);
        tvHeadRight.setText("发布货源");
        rl_start_city = (RelativeLayout) view.findViewById(R.id.rl_start_city);
        rl_end_city = (RelativeLayout) view.findViewById(R.id.rl_end_city);
        rl_start_city.setOnClickListener(this);
        rl_end_city.setOnClickListener(this);
        frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
        rl_data = View.inflate(mContext, R.layout.no_data, null);
        // refreshView, rl_data and nowifi compete for frameLayout. Every swap calls removeAllViews
        // first, so only one of them is shown at a time.
        refreshView = View.inflate(mContext, R.layout.refresh_listview, null);
        // 列表数据
        listView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.getLoadingLayoutProxy().setTextTypeface(null);
        listView.getFooterLayout().setTextTypeface(null);
        // The pull-to-refresh widget wraps a plain ListView, and the adapter is attached to that
        // inner list.
        empty_mylist = listView.getRefreshableView();
        img = (PhotoView) view.findViewById(R.id.img);

        parent = (FrameLayout) view.findViewById(R.id.parent);

        tv_send = (TextView) view.findViewById(R.id.tv_send);
        tv_end = (TextView) view.findViewById(R.id.tv_end);

        empty_refresh = (ImageView) view.findViewById(R.id.empty_refresh);
        empty_refresh.setOnClickListener(this);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tv_nodata = (TextView) rl_data.findViewById(R.id.nodata);
        tv_nodata.setOnClickListener(this);

        listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources()
                .getDrawable(R.drawable.pull_loading));
        // BOTH enables pull-down to refresh and pull-up for the next page. onRefresh tells them
        // apart by checking whether the header or the footer is shown.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);

        // The adapter is created once and holds the same list instance as this fragment. Any
        // change to list therefore needs a notifyDataSetChanged call to show up.
        if (adapter == null) {
            adapter = new EmptyAdapter(mContext, list, img, parent);
            adapter.setOnCallBack(new EmptyAdapter.OnCallCallBack() {
                @Override
                public void call(FindEmptyBean.MyCarInfo myCarInfo) {
                    SystemUtils.startPanel(mContext, myCarInfo.mobile_num);
                    Log.e(TAG, "call: " + myCarInfo.is_contact);
                    if (myCarInfo.is_contact.equals("0")) {
                        Log.e(TAG, "call: ==  ");
                        httpUtil = new HttpUtil(mContext);
                        httpUtil.httpNoDialog(AllUrLl.CALL_LOG, 1, getParams(myCarInfo));
                    } else {
                        Log.e(TAG, "call:!=  ");
                    }
                }
            });
        }
        empty_mylist.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        linearHeadRight.setOnClickListener(this);
        // The guard matters because EventBus rejects registering the same subscriber twice, and
        // initView may run again for this fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        // A user whose mobile matches AllUrLl.kefu gets a share dialog for the truck. Everyone
        // else is sent to pick one of their goods sources to push to this truck.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (TextUtils.equals(TokenUtil.getMobile(mContext), AllUrLl.kefu)) {
                    // The list's pull header takes position 0, so row positions are one ahead of
                    // indexes into list.
                    FindEmptyBean.MyCarInfo myCarInfo = list.get(position - 1);
                    ShareDialog dialog = new ShareDialog(mContext, myCarInfo.city, myCarInfo.s_city, 2, myCarInfo.id);
                    // start_time is in seconds. Multiplying by 1000L keeps the arithmetic in long,
                    // so a value such as 1,500,000,000 does not overflow int on its way to
                    // milliseconds.
                    dialog.setTime(myCarInfo.start_time * 1000L, 1, myCarInfo.truck_type);
                    dialog.showDialog();
                } else { // 推送: push one of my goods sources to this empty truck
                    Intent toPush = new Intent(mContext, ChoseGoodsSorce.class);
                    toPush.putExtra("emptyId", list.get(position - 1).id);
                    toPush.putExtra("position", position - 1);
                    startActivity(toPush);
                }
            }
        });
        return view;
    }

    /**
     * These fields are filled by the generated ViewBinder and set back to null by
     * ButterKnife.unbind.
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

    /**
     * Builds the call-log request. Because the map is a TreeMap, its keys iterate in sorted order:
     * node, order_id, tel, to_user_id, type, user_token.
     */
    private Map getParams(FindEmptyBean.MyCarInfo myCarInfo) {
        Map map = new TreeMap();
        Log.e(TAG, "getParams: " + myCarInfo.driver_id + " " + myCarInfo.mobile_num + " " + "\"1\" " + myCarInfo.id + " " + "Matching");
        map.put("user_token", TokenUtil.getToken(mContext));
        map.put("to_user_id", myCarInfo.driver_id);
        map.put("tel", myCarInfo.mobile_num);
        map.put("type", "1");
        map.put("order_id", myCarInfo.id);
        map.put("node", "Matching");
        return map;
    }

    private View nowifi;
    private RelativeLayout rl_nowifi;
    private ImageView empty_refresh;
    private RelativeLayout rl_end_city;
    private ListView empty_mylist;

    private TextView tv_nodata;
    private PullToRefreshListView listView;
    /**
     * page holds the 1-based page of the latest request. A pull-up raises it, and a refresh, a
     * city choice or the release event sets it back to 1.
     */
    private int page = 1;
    private FrameLayout frameLayout;
    private ArrayList<FindEmptyBean.MyCarInfo> list = new ArrayList<FindEmptyBean.MyCarInfo>();
    private EmptyAdapter adapter;
    private PhotoView img;
    private FrameLayout parent;
    /**
     * isRefresh marks a pull-down in flight, whose reply replaces the rows.
     */
    private boolean isRefresh = false;
    /**
     * isPull marks a pull-up in flight, whose reply is appended to the rows.
     */
    private boolean isPull = false;
    /**
     * isfrst makes the next successful reply a fresh load. That load clears the list, shows the
     * loading dialog and puts the list view back in frameLayout.
     */
    private boolean isfrst = true;
    /**
     * reLoad is set by the no-network retry so the next non-empty reply puts the list view back in
     * place.
     */
    private boolean reLoad = false;
    private View refreshView;
    private View rl_data;
    private RelativeLayout rl_start_city;
    private HttpUtil httpUtil;
    private TextView tv_send;
    private TextView tv_end;
    private boolean isGreate = false;
    private final String ACTION_NAME = "推送";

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
        // Leaving the screen ends any pull spinner still running.
        listView.onRefreshComplete();
    }

    private String result;

    @Override
    public String getData(int page) {
        StringBuilder builder = new StringBuilder();
        RequestParams params = new RequestParams();//请求参数
        params.addBodyParameter("common", SystemUtils.getCommon(mContext));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", 10 + "");
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        // Signing string example: with page 2 it starts as common + "2" + "10" + token, and the
        // city pair is appended only when way_city is sent.
        builder.append(SystemUtils.getCommon(mContext) + page).append(10).append(TokenUtil.getToken(mContext));
        String end = tv_end.getText().toString().trim();
        String send = tv_send.getText().toString().trim();
        // The placeholder texts and "全部" mean no filter, so each of them becomes an empty string.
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

        // way_city is sent only when at least one city is set, as "send,end". For example, a
        // destination X alone is sent as ",X".
        if (!"".equals(send) || !"".equals(end)) {
            params.addBodyParameter("way_city", send + "," + end);
            //startCity,endCity
            builder.append(send + "," + end);
        }
        // The secret is the lowercase MD5 of the signing string with Security.url appended last.
        String secret = Security.MD5(builder.toString() + Security.url).toLowerCase();
        params.addBodyParameter("secret", secret);
        // The constructor argument sets a 5000 ms timeout for this request.
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.EMPTY_CAR, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                Log.e(TAG, "onFailure: " + s);
                isRefresh = false;
                // A failed pull-up rolls page back, so the next pull asks for the same page again.
                // For example, page 3 fails, page returns to 2, and the next pull requests 3
                // again.
                if (isPull) {
                    isPull = false;
                    EmptyFragment.this.page--;
                }
                if (listView.isHeaderShown() || listView.isFooterShown()) {
                    listView.onRefreshComplete();
                }
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                // When rows are already listed, they stay on screen and a hint is shown. With no
                // rows, the screen shows either the no-network panel or a failure text, and
                // tapping that text retries.
                if (list.size() > 0) {
                    HintDialog.showHintDialog(mContext, "网络不给力");
                    listView.onRefreshComplete();
                } else {
                    if (!NetUtils.isNetworkAvailable(mContext)) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(nowifi);
                        listView.onRefreshComplete();
                    } else {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_data);
                        tv_nodata.setText("加载失败,点击重新加载");
                        listView.onRefreshComplete();
                    }
                }
            }

            @Override
            public void onStart() {
                // A new dialog is made for each request. Message 0 closes a visible pull spinner
                // 200 ms after the start, and the loading dialog appears only on fresh loads.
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
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                result = responseInfo.result;

                if (result != null) {
                    // A leading byte-order mark is removed before the body is decrypted.
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    Log.e(TAG, "onSuccess:" + Security.decrypt(result));
                    checkedResult(Security.decrypt(result));
                }
            }
        });
        // Callers in this file ignore the return value, because the reply is handled through
        // checkedResult.
        return result;
    }


    /**
     * Decides what the decrypted reply does to the screen. Status 1 with results is handled by the
     * first set flag in the order isfrst, isRefresh, isPull, and each branch clears its own flag.
     * Status 1 with no results gives a no-more toast or the no-data panel. Status -11 shows the
     * login prompt. Any other status shows the no-data panel or a message.
     */
    private void checkedResult(String result) {
        FindEmptyBean bean = JsonUtil.json2Bean(result, FindEmptyBean.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                if (isfrst) {
                    list.clear();
                    // Set by the offline retry, or the list is not showing: the list is put back.
                    if (reLoad || refreshView.getParent() != frameLayout) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                        reLoad = false;
                    }
                    isfrst = false;
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    // Setting the adapter again returns the list to its first row, so fresh loads
                    // and refreshes start at the top.
                    empty_mylist.setAdapter(adapter);
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    adapter.notifyDataSetChanged();
                    empty_mylist.setAdapter(adapter);
                } else if (isPull) {
                    isPull = false;
                    // An empty page on pull-up only shows a toast. page is not rolled back here,
                    // so a later pull asks for the page after it.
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
                    // A fresh load with no results empties the list. A plain refresh keeps the old
                    // rows, and the no-data panel appears only if the list is already empty.
                    if (isfrst) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_data);
                        tv_nodata.setText("暂无数据,点击添加数据");
                    }
                }
            }
        } else if (bean.status == -11) {
            // The exact text set here is matched in onClick under R.id.nodata to decide what a tap
            // does.
            frameLayout.removeAllViews();
            frameLayout.addView(rl_data);
            tv_nodata.setText("您还未登录,点击登录");
        } else {
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(rl_data);
                tv_nodata.setText("暂无数据,点击添加数据");
            } else {
                // isCha marks a load started by a city choice or swap. Such a load reports no
                // results with a dialog instead of a toast, and the flag is then cleared.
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

    private HintDialog1 dialog1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_nowifi:
                // reLoad makes the next successful reply put the list back in place of the
                // no-network panel.
                isfrst = true;
                reLoad = true;
                getData(1);
                break;
            case R.id.rl_start_city:
                Intent toSel = new Intent(mContext, SelectCitySend.class);
                // Request codes 6 and 7 let onActivityResult tell the departure-city picker from
                // the destination-city picker.
                startActivityForResult(toSel, 6);
                break;
            case R.id.empty_refresh:
                String send = tv_send.getText().toString().trim();
                String end = tv_end.getText().toString().trim();
                // Swaps departure and destination. When one side still shows its placeholder, the
                // chosen city moves across and the side it left gets its own placeholder back. For
                // example, departure unset and destination X becomes departure X and destination
                // unset.
                if (send.equals("出发地") && end.equals("目的地")) {
                    // neither city chosen, nothing to swap
                } else if (send.equals("出发地") && !end.equals("目的地")) {

                    tv_send.setText(end);
                    tv_end.setText("目的地");
                    isfrst = true;
                    isCha = true;
                    getData(1);
                } else if (!send.equals("出发地") && end.equals("目的地")) {

                    tv_send.setText("出发地");
                    tv_end.setText(send);
                    isfrst = true;
                    isCha = true;
                    getData(1);
                } else {
                    tv_send.setText(end);
                    tv_end.setText(send);
                    isfrst = true;
                    isCha = true;
                    getData(1);
                }
                break;
            case R.id.rl_end_city:
                Intent toEnd = new Intent(mContext, SelectCitySend.class);
                startActivityForResult(toEnd, 7);
                break;
            case R.id.linear_head_right:
                // Releasing goods needs a token. After starting ReleaseGoodsActivity, chooseState
                // 2 is saved to the "state" preferences.
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Intent toGoods = new Intent(mContext, ReleaseGoodsActivity.class);
                    startActivity(toGoods);
                    SharedPreferences sp = mContext.getSharedPreferences("state", mContext.MODE_PRIVATE);
                    SharedPreferences.Editor ed = sp.edit();
                    int chooseState = 2;
                    ed.putInt("chooseState", chooseState);
                    ed.commit();
                }
                break;
            case R.id.nodata:
                // When logged in, the tap acts on the panel text, which matches one of the three
                // strings set by checkedResult or onFailure. When not logged in, the tap always
                // leads to login.
                if (CheckedIsLogin.isLogin(mContext) && TokenUtil.getToken(mContext) != null) {
                    String tvString = tv_nodata.getText().toString();
                    if (tvString.equals("您还未登录,点击登录")) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        mContext.startActivity(intent);
                    } else if (tvString.equals("暂无数据,点击添加数据")) {
                        Intent toSenEmptyCar = new Intent(mContext, ReleaseEmptyActivity.class);
                        mContext.startActivity(toSenEmptyCar);
                    } else if (tvString.equals("加载失败,点击重新加载")) {
                        isfrst = true;
                        isCha = true;
                        getData(1);
                    }
                } else {
                    // The panel text is set to the login prompt before LoginActivity opens, so the
                    // panel shows that prompt afterwards.
                    tv_nodata.setText("您还未登录,点击登录");
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private String sendPlace;
    private String endPlace;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent is ignored completely, and super.onActivityResult is then not
        // called either.
        if (data != null) {
            if (requestCode == 6) {
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    // The picker result must hold at least two space-separated words, and the
                    // second one is used. For example, "A B" gives "B".
                    sendPlace = cityinfo.split(" ")[1];
                    if (sendPlace != null) {
                        tv_send.setText(sendPlace);
                    }
                }
                // Even when no city came back, a picker result still starts a fresh search from
                // page 1.
                isfrst = true;
                isCha = true;
                page = 1;
                getData(1);
            } else if (requestCode == 7) {
                String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
                if (cityinfo != null) {
                    endPlace = cityinfo.split(" ")[1];
                    if (endPlace != null) {
                        tv_end.setText(endPlace);
                    }
                }
                isfrst = true;
                isCha = true;
                page = 1;
                getData(1);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (listView.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            // The request runs only when more than 2000 ms have passed since mLastBackPressTime.
            // Otherwise the spinner is just closed.
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                listView.onRefreshComplete();
            }
            // This notify runs right away, before any reply arrives, so it redraws the rows
            // already in the list.
            adapter.notifyDataSetChanged();
        } else if (listView.isFooterShown()) {
            isPull = true;
            isRefresh = false;
            // page advances before the request and is rolled back on failure, not on an empty
            // reply.
            page++;
            isCha = false;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            } else {
                listView.onRefreshComplete();//刷新结束
            }
        }
    }

    private long mLastBackPressTime;
    private boolean isCha = false;

    private String TAG = "EmptyFragment";

    /**
     * EventBus calls this method on the main thread. A "release_empty" event puts the list back
     * and reloads page 1 as a refresh, which replaces the rows. Other event types are ignored.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "release_empty":
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefresh = true;
                page = 1;
                getData(1);
                break;
        }
    }

    /**
     * The handler only receives message 0 from onStart, and it closes whichever pull spinner is
     * visible.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (listView.isHeaderShown()
                    || listView.isFooterShown()) {
                listView.onRefreshComplete();//刷新结束
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment unregisters here so EventBus holds no reference to it after destruction.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife also binds against the root view returned by the base class, in addition to
        // the bind in initView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (!isVisibleToUser) {
            // The visibility hint can arrive before initView has created listView, hence the null
            // check. Becoming hidden ends any running spinner.
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }
    }

}
