/*
 * Shows the logged-in user's income for a chosen month as a list grouped by day, with pull-down
 * refresh and pull-up paging. initView builds the views and sets the year and month labels from
 * the clock; if a token exists it calls initData, which posts the month and page, decrypts and
 * parses the reply, and passes non-empty results to controlList. controlList merges records into
 * map, groupList and childList through groupData and drives the adapter. The flags refresh, isPull
 * and first, together with page, decide whether data replaces or extends the list, which view
 * frameLayout holds, and whether the loading dialog appears. EventBus events for month selection
 * and login reset that state and reload.
 */
package fragment;

import adapter.CountListAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.ExportBillActivity;
import ixvevik.LoginActivity;

import bean.CountBean;
import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import mydialog.HintDialog1;

import myview.PinnedHeaderExpandableListView;
import myview.TimePopupWindow;
import myview.popupwindow.TipsPopupWindow;

import ui.MoneyTimeActivity;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.ExportShared;
import utils.JsonUtil;
import utils.LogUtil;
import utils.SortComparator;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

public class MoneyFragment extends BaseFragment implements View.OnClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener, PullToRefreshBase.OnRefreshListener {
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.real_time)
    RelativeLayout realTime;
    @Bind(R.id.lin_export)
    LinearLayout linExport;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_count)
    TextView tvCount;

    private PinnedHeaderExpandableListView.PinnedExpandableLv expandableListView;
    private PinnedHeaderExpandableListView pinParentExpandRefresh;

    private ViewGroup headerView;
    private TextView headerDateTv;
    private TextView headerMoneyTv;

    private RelativeLayout realTips;

    private LinearLayout stickyLayout;

    private TextView tvData;

    private ViewGroup noDataView;
    private ViewGroup frameLayout;

    private TimePopupWindow timePopupWindow;

    private PopupWindow popupWindow;
    private TipsPopupWindow tipsPopupWindow;

    //hashmap的key就是数据的日期，value是数据
    private LinkedHashMap<String, ArrayList<CountBean.AllInfo.Wallet_List>> map = new LinkedHashMap<>();

    /**
     * Index i of groupList and index i of childList refer to the same day: groupData adds each new
     * date to groupList and map together, and childList is rebuilt in map's insertion order.
     */
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<ArrayList<CountBean.AllInfo.Wallet_List>> childList = new ArrayList<>();

    private CountListAdapter adapter;

    /**
     * True until the first request starts; it creates the loading dialog and shows it only once.
     */
    private boolean first = true;
    /**
     * When true, the next successful load clears groups and resets the adapter; it is cleared
     * after that load, and by onFailure while groups are listed.
     */
    private boolean refresh = true;
    //下拉刷新和上拉加载
    private boolean isPull = false;
    /**
     * 1-based page sent to the server; pull-up raises it and a failed pull-up lowers it again.
     */
    private int page = 1;

    private final String TAG = getClass().getSimpleName();

    private HintDialog1 hintDialog1;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_money, null);
        // Binding must happen before initView(view), which writes to tvYear and tvMonth and sets
        // listeners on realTime and linExport.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onEventMainThread to receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no token, any list shown earlier is replaced by the no-data view, whose tips area
        // opens login.
        if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            realTips.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initID() {

    }

    @Override
    public String getData(int page) {
        return null;
    }

    private void initView(View view) {
        frameLayout = (ViewGroup) view.findViewById(R.id.fram_main_replace);

        noDataView = (ViewGroup) View.inflate(mContext, R.layout.layout_money_no_data, null);
        tvData = (TextView) noDataView.findViewById(R.id.tv_data);
        realTips = (RelativeLayout) noDataView.findViewById(R.id.real_tips);

        // Holds the pull-to-refresh list; it is not placed in frameLayout until refreshLayout or a
        // login event adds it.
        stickyLayout = (LinearLayout) View.inflate(mContext, R.layout.money_stick_layout, null);
        pinParentExpandRefresh = (PinnedHeaderExpandableListView) stickyLayout.findViewById(R.id.pull_refresh_expandable_list);
        pinParentExpandRefresh.getLoadingLayoutProxy().setTextTypeface(null);
        pinParentExpandRefresh.getFooterLayout().setTextTypeface(null);
        // BOTH enables the pull-down header and the pull-up footer, which onRefresh tells apart.
        pinParentExpandRefresh.setMode(PullToRefreshBase.Mode.BOTH);

        // The arguments select the header's loading layout only, so the footer keeps its default
        // drawable.
        pinParentExpandRefresh.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));

        pinParentExpandRefresh.setOnRefreshListener(this);

        expandableListView = pinParentExpandRefresh.getRefreshableView();
        expandableListView.setCacheColorHint(Color.parseColor("#000000"));
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
        //点击监听
        setListener();

        //假如用户已经退出账户，显示没有数据的布局。假如用户账户存在，就去请求网络，赋予列表数据。
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
        Date curDate = new Date();
        String str = simpleDateFormat.format(curDate);
        // With this pattern, characters 2-3 are the month and 4-7 the year, so the month label
        // keeps its leading zero, such as "03", while the year is parsed to an int.
        int nowYear = Integer.parseInt(str.substring(4, 8));
        String nowMonth = str.substring(2, 4);
        tvYear.setText(nowYear + "年");
        tvMonth.setText(nowMonth + "月");

        // Without a token no request is made and only the no-data view is shown.
        if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
            frameLayout.addView(noDataView);
            realTips.setOnClickListener(this);
            return;
        } else {
            initData(page);
        }
    }

    private void setListener() {
        realTime.setOnClickListener(this);//时间选择

        linExport.setOnClickListener(this);//导出

    }

    private void initData(int page) {
        if (first) {
            hintDialog1 = new HintDialog1(mContext);
        }
        // The labels carry the 年 and 月 suffixes, so stripping them and joining gives "year-month";
        // replace does nothing if an event set a label without a suffix.
        String thisYear = tvYear.getText().toString().trim().replace("年", "");
        String thisMonth = tvMonth.getText().toString().trim().replace("月", "");
        final String yearParams = thisYear + "-" + thisMonth;
        RequestParams params = new RequestParams();
        params.addBodyParameter("common", SystemUtils.getCommon(mContext));
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        params.addBodyParameter("src", "Android");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("month", yearParams);
        // The hash takes common, token, "Android", page and month in that order, with Security.url
        // appended, so it uses the same values as the parameters above.
        params.addBodyParameter("secret", Security.MD5(SystemUtils.getCommon(mContext) + TokenUtil.getToken(mContext) + "Android" + String.valueOf(page) + yearParams + Security.url).toLowerCase());

        // The argument is the connection timeout in milliseconds.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.allCount, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                // Only the first request shows the dialog; later loads rely on the pull-to-refresh
                // indicator.
                if (first) {
                    hintDialog1.showHintDialog("加载中...");
                    first = false;
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (hintDialog1 != null) {
                    hintDialog1.dismissDialog1();
                }
                if (responseInfo.result != null) {
                    String mmm = responseInfo.result;
                    // Drops a leading byte-order mark before decrypting.
                    if (mmm.startsWith("\uFEFF")) {
                        mmm = mmm.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(mmm));
                    CountBean bean = JsonUtil.json2Bean(Security.decrypt(mmm), CountBean.class);

                    // Success means a non-null bean and data with status "1"; an empty wallet_list
                    // means the requested page has no records.
                    if (bean != null && bean.data != null && bean.status.equals("1")) {
                        if (bean.data.wallet_list != null && bean.data.wallet_list.size() > 0) {
                            Log.e(TAG, "onSuccess: 有数据");
                            controlList(bean.data.wallet_list, bean.data);
                        } else {
                            Log.e(TAG, "onSuccess: 没有更多数据");
                            pinParentExpandRefresh.onRefreshComplete();
                            ToastUtils.showToast(getActivity(), "没有更多数据");
                            // A pull-up that returns nothing keeps the current list; any other
                            // load switches to the no-data view and zeroes the totals.
                            if (!isPull) {
                                refreshLayout(true);
                            }
                            isPull = false;
                        }
                    } else {
                        // On a failed status the no-data view appears when nothing is listed;
                        // beyond that, a pull-up only toasts and any other load shows the no-data
                        // view.
                        if (childList == null || childList.size() <= 0) {
                            refreshLayout(true);
                        }
                        pinParentExpandRefresh.onRefreshComplete();
                        hintDialog1.dismissDialog1();
                        if (isPull) {
                            ToastUtils.showToast(getActivity(), "没有更多数据");
                        } else {
                            refreshLayout(true);
                        }
                        Log.e(TAG, "onSuccess: null");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed pull-up lowers page again so the next pull-up asks for the same page.
                hintDialog1.dismissDialog1();
                pinParentExpandRefresh.onRefreshComplete();
                if (isPull) {
                    MoneyFragment.this.page--;
                    isPull = false;
                }
                // With groups listed, clearing refresh makes the next successful load add to them
                // rather than replace them.
                if (!groupList.isEmpty()) {
                    refresh = false;
                }
                Log.e(TAG, "onFailure: ");
            }
        });

    }

    private void refreshLayout(boolean nodata) {
        // stickyLayout is always re-added first; for no data it is hidden and noDataView is placed
        // after it, with totals reset to "0.00" and "0".
        frameLayout.removeAllViews();
        frameLayout.addView(stickyLayout);
        if (nodata) {
            stickyLayout.setVisibility(View.GONE);
            frameLayout.addView(noDataView);
            tvMoney.setText("0.00");
            tvCount.setText("0");
        } else {
            stickyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void controlList(ArrayList<CountBean.AllInfo.Wallet_List> wallet_list, CountBean.AllInfo data) {
        // Stores data.is_send_sms through ExportShared on every successful load.
        ExportShared.saveExport(getActivity(), data.is_send_sms);
        //表示刷新，就将数据清空
        if (refresh) {
            // Only a refreshing load drops the existing days. childList is always cleared because
            // groupData rebuilds it from the whole map, so after a pull-up it holds old and new
            // days.
            groupList.clear();
            map.clear();
        }
        childList.clear();
        //处理数据集合
        groupData(wallet_list);

        //获取数据
        tvMoney.setText(data.this_month_income);
        tvCount.setText(data.this_month_total);

        hintDialog1.dismissDialog1();

        // The adapter is created once over these same list objects, which is why they are cleared
        // and filled in place rather than reassigned.
        if (adapter == null) {
            adapter = new CountListAdapter(expandableListView, mContext, groupList, childList);
        }
        // Only a refreshing load sets the adapter and switches to the list view; appending loads
        // just notify.
        if (refresh) {
            expandableListView.setAdapter(adapter);
            refresh = false;

            refreshLayout(false);
        }
        adapter.notifyDataSetChanged();
        int count = adapter.getGroupCount();
        // Every group is expanded after each load, so newly added days open as well.
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        isPull = false;
        pinParentExpandRefresh.onRefreshComplete();
        expandableListView.setOnHeaderUpdateListener(this);
        // 如果要确保点击GroupView无法折叠, 可以直接设置一个空的OnGroupClickListener
        expandableListView.setOnGroupClickListener(null, false);

        // The export tip is shown once per fragment instance, anchored to the export button, after
        // the first successful load.
        if (tipsPopupWindow == null) {
            tipsPopupWindow = new TipsPopupWindow(getActivity());
            tipsPopupWindow.showExportPopWindows(linExport);
        }
    }

    //当天收入的进行分组
    private void groupData(ArrayList<CountBean.AllInfo.Wallet_List> wallet_list) {
        // Only the current page is sorted; days already in groupList keep their places. For
        // example, rows dated A, A, B on empty state give groupList [A, B] with two rows under A;
        // a later page with B, C adds one row to B and appends C.
        Comparator comp = new SortComparator();
        Collections.sort(wallet_list, comp);
        int len = wallet_list.size();
        for (int i = 0; i < len; i++) {
            String dateStr = wallet_list.get(i).date;
            if (!groupList.contains(dateStr)) {
                groupList.add(dateStr);

                ArrayList<CountBean.AllInfo.Wallet_List> tempList = new ArrayList<>();
                tempList.add(wallet_list.get(i));

                map.put(dateStr, tempList);
            } else {
                map.get(dateStr).add(wallet_list.get(i));
            }
        }

        Set<String> set = map.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            ArrayList<CountBean.AllInfo.Wallet_List> tempList = map.get(iterator.next());
            childList.add(tempList);
        }
    }

    @Override
    public View getPinnedHeader() {
        // Created on the first call and reused after, so updatePinnedHeader receives the same view
        // each time.
        if (headerView == null) {
            headerView = (ViewGroup) View.inflate(mContext, R.layout.count_group_item, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return headerView;
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The two text views are looked up once and cached, which depends on the header view never
        // changing.
        if (headerDateTv == null) {
            headerDateTv = (TextView) headerView.findViewById(R.id.list_date);
        }
        if (headerMoneyTv == null) {
            headerMoneyTv = (TextView) headerView.findViewById(R.id.allmoney);
        }

        // Uses the first record of the top visible group: the_day_income is the day's total, and
        // start_time is in seconds, so it is multiplied by 1000 for milliseconds.
        CountBean.AllInfo.Wallet_List mm = childList.get(firstVisibleGroupPos).get(0);
        headerMoneyTv.setText("共" + mm.the_day_income + "元");

        long cc = Long.parseLong(mm.start_time);
        String cctime = DateUtil.myFormat(cc * 1000);
        if (cctime != null) {
            // Shows characters 8 to 10 of DateUtil.myFormat's text followed by the weekday from
            // DateUtil.getWeek.
            headerDateTv.setText(cctime.substring(8, 11) + " " + DateUtil.getWeek(Long.parseLong(mm.start_time) * 1000L));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.real_time:
                // Time selection and export both need a token; without one the user is sent to
                // login instead.
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    gotoLogin();
                    return;
                } else {
                    Intent toMoneyTime = new Intent(mContext, MoneyTimeActivity.class);
                    // Passes the label text with its suffix, as it is shown.
                    toMoneyTime.putExtra("year", tvYear.getText().toString());
                    toMoneyTime.putExtra("month", tvMonth.getText().toString());
                    startActivity(toMoneyTime);
                }
                break;
            case R.id.lin_export:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    gotoLogin();
                    return;
                } else {
                    Intent toExBill = new Intent(mContext, ExportBillActivity.class);
                    startActivity(toExBill);
                }
                break;
            // The tips area in the no-data view always opens login, token or not.
            case R.id.real_tips:
                Intent login = new Intent(mContext, LoginActivity.class);
                startActivity(login);
                break;
            default:
                break;
        }
    }

    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads page 1 and replaces the list. Pull-up requests the next page and sets
        // isPull, so a failure can undo the page change and an empty reply keeps the current list.
        if (pinParentExpandRefresh.isHeaderShown()) {
            //下拉
            refresh = true;
            page = 1;
            initData(page);
        } else if (pinParentExpandRefresh.isFooterShown()) {
            //上拉
            isPull = true;
            page++;
            initData(page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * EventBus calls this on the main thread because of the method name, so the views can be
     * updated directly.
     */
    public void onEventMainThread(EventEntity event) {
        switch (event.getType()) {
            case "monty_select_time":
                // The event object's text is expected as "year,month"; the two parts go straight
                // into the labels, and initData strips any suffixes later.
                String[] strs = event.getObj().toString().split(",");
                //更新tvYear和tvMonth的值

                tvYear.setText(strs[0]);
                tvMonth.setText(strs[1]);
                //重置数据
                groupList.clear();
                childList.clear();
                map.clear();
                refresh = true;
                isPull = false;
                page = 1;
                initData(page);
                break;
            case "login":
                Log.e(TAG, "onEventMainThread: login");
                page=1;
                refresh = true;
                isPull = false;
                initData(page);
                // Switches frameLayout to the list before the reply arrives; the reply then fills
                // the list or swaps in the no-data view.
                frameLayout.removeAllViews();
                frameLayout.addView(stickyLayout);
                break;
            default:
                break;
        }
    }
}
