/*
 * Shows the user's account entries for one month, grouped by date in an expandable list with a
 * pinned group header, and loads further pages with a footer pull. initView sets the year and
 * month labels from the current date, and initData posts a signed request for that month and page.
 * A successful response is decrypted and parsed into CountBean. controlList then regroups it
 * through groupData into groupList, map and childList, the collections CountListAdapter reads. The
 * refresh flag decides whether grouped data is rebuilt or extended.
 */
package ixvevik;

import adapter.CountListAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CountBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import mydialog.HintDialog1;
import mydialog.TimerDialog;

import myview.PinnedHeaderExpandableListView;
import myview.StickyLayout;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.SortComparator;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 我的账户
 */
public class CountNewActivity extends Activity implements
        PinnedHeaderExpandableListView.OnHeaderUpdateListener,
        StickyLayout.OnGiveUpTouchEventListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener {
    /**
     * Keyed by date string in first-seen order; groupList holds the same keys and childList the
     * same lists, so index i in groupList and childList describes one date group.
     */
    private LinkedHashMap<String, ArrayList<CountBean.AllInfo.Wallet_List>> map = new LinkedHashMap<>();
    private ArrayList<String> groupList = new ArrayList<>();
    private ArrayList<ArrayList<CountBean.AllInfo.Wallet_List>> childList = new ArrayList<>();
    private CountListAdapter adapter;

    private TextView headerDateTv;
    private TextView headerMoneyTv;
    private TextView year;
    private TextView month;
    private RelativeLayout reyear;
    private ViewGroup headerView;
    private PinnedHeaderExpandableListView.PinnedExpandableLv expandableListView;
    private StickyLayout stickyLayout;
    private TextView allmoney;
    private TextView alllist;
    /**
     * first limits the loading dialog to the first request; refresh means the next successful
     * response replaces the grouped data and re-attaches the adapter.
     */
    private boolean first = true;
    private TextView count_iv_back;
    private boolean refresh = true;
    private HintDialog1 hintDialog1;
    private TextView outlist;
    private PinnedHeaderExpandableListView pinParentExpandRefresh;
    /**
     * Set while a footer load is pending, so a failure can undo its page increment and an empty
     * response can toast.
     */
    private boolean isPull = false;
    private int page = 1;
    private LinearLayout stickyContent;
    private Dialog todayIncomeDialog;
    /**
     * Stays true until today's date has been the pinned header once; while true, header updates
     * for other dates clear the stored "account" value.
     */
    private boolean isFirst = true;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private ViewGroup fram_replace;
    private ViewGroup nodata_view;
    private String todayStr;
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_count_new);
        initView();
        initData(page);
    }

    private void initView() {
        fram_replace = (ViewGroup) findViewById(R.id.fram_main_replace);
        nodata_view = (ViewGroup) View.inflate(this, R.layout.no_data, null);
        stickyLayout = (StickyLayout) View.inflate(this, R.layout.count_stick_layout, null);
        stickyContent = (LinearLayout) stickyLayout.findViewById(R.id.sticky_content);
        pinParentExpandRefresh = (PinnedHeaderExpandableListView) stickyLayout
                .findViewById(R.id.pull_refresh_expandable_list);
        pinParentExpandRefresh.getLoadingLayoutProxy().setTextTypeface(null);
        pinParentExpandRefresh.getFooterLayout().setTextTypeface(null);
        pinParentExpandRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pinParentExpandRefresh.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        pinParentExpandRefresh.setOnRefreshListener(this);
        expandableListView = (PinnedHeaderExpandableListView.PinnedExpandableLv) pinParentExpandRefresh
                .getRefreshableView();
        expandableListView.setCacheColorHint(Color.parseColor("#000000"));
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
        allmoney = (TextView) stickyLayout.findViewById(R.id.allmoney);
        alllist = (TextView) stickyLayout.findViewById(R.id.alllist);
        reyear = (RelativeLayout) stickyLayout.findViewById(R.id.reyear);
        count_iv_back = (TextView) findViewById(R.id.count_iv_back);
        outlist = (TextView) findViewById(R.id.outlist);
        year = (TextView) stickyLayout.findViewById(R.id.year);
        month = (TextView) stickyLayout.findViewById(R.id.month);
        setListener();
        // With the first pattern, characters 0–1 are the day, 2–3 the month and 4–7 the year,
        // which the substrings below pick out; todayStr is compared for equality with group date
        // strings in updatePinnedHeader.
        SimpleDateFormat s = new SimpleDateFormat("ddMMyyyyhhmmss");
        SimpleDateFormat s1 = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        String format = s.format(date);
        todayStr = s1.format(date);
        int nowYear = Integer.parseInt(format.substring(4, 8));
        String nowMonth = format.substring(2, 4);
        year.setText(nowYear + "");
        month.setText(nowMonth);
        // Preferences file "money" keeps, under the key "account", the today-income value last
        // shown in the dialog, or an empty string once cleared.
        sharedPreferences = getSharedPreferences("money", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    private void setListener() {
        outlist.setOnClickListener(this);
        count_iv_back.setOnClickListener(this);
        reyear.setOnClickListener(this);
    }

    /**
     * A new HintDialog1 is made for each request, and this request's callbacks dismiss that
     * instance.
     */
    private void initData(int page) {
        hintDialog1 = new HintDialog1(this);
        // Uses the first four characters of the year label, so that label needs at least four
        // characters; the month parameter becomes year, a dash and the month label, as in yyyy-MM.
        String thisYear = year.getText().toString().trim().substring(0, 4);
        String thisMonth = month.getText().toString().trim();
        String yearParams = thisYear + "-" + thisMonth;
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("src", "Android");
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("month", yearParams);
        // The signature is the lowercase MD5 of token, "Android", page, the month parameter and
        // Security.url joined in that order.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + "Android" + String.valueOf(page) + yearParams + Security.url).toLowerCase());
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.allCount, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failed footer load reverts the increment from onRefresh, so the same
                        // page is asked for next time.
                        if (isPull) {
                            CountNewActivity.this.page--;
                            isPull = false;
                        }
                        pinParentExpandRefresh.onRefreshComplete();
                        hintDialog1.dismissDialog1();
                    }

                    @Override
                    public void onStart() {
                        // Only the very first request shows the loading dialog; later requests
                        // rely on the pull-to-refresh spinner.
                        if (first) {
                            hintDialog1.showHintDialog("加载中...");
                            first = false;
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        if (arg0.result != null) {
                            String str = arg0.result;
                            if (str.startsWith("\uFEFF")) {
                                str = str.substring(1).trim();
                            }
                            LogUtil.myLog(TAG + Security.decrypt(str));
                            CountBean bean = JsonUtil.json2Bean(
                                    Security.decrypt(str), CountBean.class);
                            // Success needs a parsed bean, non-null data and status "1"; only a
                            // non-empty wallet_list reaches controlList.
                            if (bean != null && bean.data != null && bean.status.equals("1")) {
                                if (bean.data.wallet_list != null
                                        && bean.data.wallet_list.size() > 0) {
                                    controlList(bean.data.wallet_list,
                                            bean.data);
                                } else {
                                    // An empty month on a fresh load shows the no-data view with
                                    // zero totals; on a footer load the groups already shown stay
                                    // and only the toast appears.
                                    if (refresh) {
                                        refreshLayout(true);
                                    }
                                    pinParentExpandRefresh.onRefreshComplete();
                                    hintDialog1.dismissDialog1();
                                    ToastUtils.showToast(CountNewActivity.this, "没有更多数据");
                                }

                            } else {
                                // For other statuses the no-data view appears only if nothing has
                                // been grouped yet, and the toast only for a footer load.
                                if (childList == null || childList.size() <= 0) {
                                    refreshLayout(true);
                                }
                                pinParentExpandRefresh.onRefreshComplete();
                                hintDialog1.dismissDialog1();
                                if (isPull) {
                                    ToastUtils.showToast(CountNewActivity.this, "没有更多数据");
                                }
                            }
                        }
                    }

                });
    }

    /**
     * stickyLayout is always put back first. With b true its content is hidden, the totals are
     * zeroed and nodata_view is added after it; with b false the content is made visible.
     */
    private void refreshLayout(boolean b) {
        fram_replace.removeAllViews();
        fram_replace.addView(stickyLayout);
        if (b) {
            allmoney.setText("0.00");
            alllist.setText("0");
            stickyContent.setVisibility(View.GONE);
            fram_replace.addView(nodata_view);
        } else {
            stickyContent.setVisibility(View.VISIBLE);
        }

    }

    private void controlList(ArrayList<CountBean.AllInfo.Wallet_List> wallet_list, CountBean.AllInfo allinfo) {
        // A fresh load discards earlier groups. A footer load keeps groupList and map, so entries
        // for a date already shown join that date's group.
        if (refresh) {
            groupList.clear();
            map.clear();
        }
        // groupData rebuilds childList from every entry in map, so clearing it here keeps groups
        // from being listed twice.
        childList.clear();
        groupData(wallet_list);
        allmoney.setText(allinfo.this_month_income);
        alllist.setText(allinfo.this_month_total);
        hintDialog1.dismissDialog1();

        if (adapter == null) {
            // Created once over the same collections, so later updates only need
            // notifyDataSetChanged.
            adapter = new CountListAdapter(
                    expandableListView, this,
                    groupList, childList);
        }

        // After a fresh load the adapter is attached again and the sticky content shown; refresh
        // then stays false until the next header pull or month choice.
        if (refresh) {
            expandableListView.setAdapter(adapter);
            refresh = false;
            refreshLayout(false);
        }
        adapter.notifyDataSetChanged();
        int count = adapter.getGroupCount();
        // Every group is expanded after each update, including groups added by a footer load.
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        isPull = false;
        pinParentExpandRefresh.onRefreshComplete();
        expandableListView.setOnHeaderUpdateListener(this);
        expandableListView.setOnGroupClickListener(null, false);
        stickyLayout.setOnGiveUpTouchEventListener(this);
    }

    /**
     * 将数据变成一对多的数据结构
     */
    private void groupData(ArrayList<CountBean.AllInfo.Wallet_List> wallet_list) {
        // SortComparator orders the entries before grouping, and groups then appear in that order.
        Comparator comp = new SortComparator();
        Collections.sort(wallet_list, comp);
        int len = wallet_list.size();
        // For example, entries dated A, A, B in that order give groupList [A, B], map with two
        // entries under A and one under B, and childList [[A1, A2], [B1]].
        for (int i = 0; i < len; i++) {
            String dateStr = wallet_list.get(i).date;
            if (!groupList.contains(dateStr)) {//判断是否包含
                groupList.add(dateStr);
                ArrayList<CountBean.AllInfo.Wallet_List> tempList = new ArrayList<>();
                tempList.add(wallet_list.get(i));
                map.put(dateStr, tempList);
            } else {
                map.get(dateStr).add(wallet_list.get(i));
            }
        }

        // Iterating the LinkedHashMap keys yields dates in insertion order, the same order as
        // groupList, which keeps both lists index-aligned.
        Set<String> set2 = map.keySet();

        Iterator<String> it2 = set2.iterator();
        while (it2.hasNext()) {
            ArrayList<CountBean.AllInfo.Wallet_List> obj = map.get(it2.next());
            childList.add(obj);
        }

    }

    public void showTodayIncomeDialog(String account) {
        // Once this has run, todayIncomeDialog is non-null, so updatePinnedHeader shows no further
        // dialog for this activity instance.
        todayIncomeDialog = new Dialog(this);
        todayIncomeDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable built without arguments is transparent, so only the inflated layout is
        // visible.
        todayIncomeDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.money_pop, null);
        TextView incomingTv = (TextView) viewGroup.findViewById(R.id.tv_account);
        incomingTv.setText(account);
        todayIncomeDialog.setContentView(viewGroup);
        todayIncomeDialog.setCancelable(true);
        todayIncomeDialog.setCanceledOnTouchOutside(true);
        todayIncomeDialog.show();
    }

    /**
     * Inflated on the first call and reused for every later header update.
     */
    public View getPinnedHeader() {
        if (headerView == null) {
            headerView = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.count_group_item, null);
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return headerView;
    }

    /**
     * Fills the pinned header for the first visible group, taking the total from that group's
     * first entry and the date from groupList at the same index.
     */
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        // The text views are looked up only on the first call, so later calls rely on being given
        // the same header view.
        if (null == headerDateTv) {
            headerDateTv = (TextView) headerView.findViewById(R.id.list_date);
        }
        if (null == headerMoneyTv) {
            headerMoneyTv = (TextView) headerView.findViewById(R.id.allmoney);
        }
        CountBean.AllInfo.Wallet_List bean = childList.get(firstVisibleGroupPos).get(0);
        headerMoneyTv.setText("共" + bean.the_day_income + "元");
        headerDateTv.setText(groupList.get(firstVisibleGroupPos));
        // Runs when today's group is pinned and no dialog has been shown yet. An empty stored
        // value is saved and shown, a different stored value is shown and replaced, and an equal
        // one shows nothing. For example, stored "12.00" with today's "15.50" shows the dialog and
        // stores "15.50".
        if (todayStr.equals(groupList.get(firstVisibleGroupPos)) && todayIncomeDialog == null) {
            String account = sharedPreferences.getString("account", "");
            if (TextUtils.isEmpty(account)) {
                editor.putString("account", bean.the_day_income);
                editor.commit();
                showTodayIncomeDialog(bean.the_day_income);
            } else {
                if (!account.equals(bean.the_day_income)) {
                    showTodayIncomeDialog(bean.the_day_income);
                    editor.putString("account", bean.the_day_income);
                    editor.commit();
                }
            }
            isFirst = false;
        } else {
            // Until today's group has been pinned once, pinning another group clears the stored
            // value, so today's group will then show the dialog when it is pinned.
            if (isFirst) {
                editor.putString("account", "");
                editor.commit();
            }

        }
    }

    @Override
    public boolean giveUpTouchEvent(MotionEvent event) {
        // Returns true only when the list sits at its very top: position 0 is first visible and
        // its row has not scrolled above the list's top edge.
        if (expandableListView.getFirstVisiblePosition() == 0) {
            View view = expandableListView.getChildAt(0);
            if (view != null && view.getTop() >= 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reyear:
                TimerDialog timerDialog = new TimerDialog(this);
                timerDialog.showDialog(year, month);
                timerDialog.setOnSureListner(new TimerDialog.SureListner() {
                    @Override
                    public void OnSureListner(String year) {
                        // A non-null choice clears all grouped data, redraws the empty list and
                        // reloads page 1 with refresh set; initData reads the year and month
                        // labels at that point.
                        if (year != null) {
                            groupList.clear();
                            childList.clear();
                            map.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            refresh = true;
                            page = 1;
                            initData(page);
                        }
                    }
                });
                break;
            case R.id.count_iv_back:
                finish();
                break;
            case R.id.outlist:
                Intent toExBill = new Intent(CountNewActivity.this, ExportBillActivity.class);
                startActivity(toExBill);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A header pull reloads page 1 with refresh set, so data is replaced. A footer pull
        // advances page and sets isPull, so a failure can undo it.
        if (pinParentExpandRefresh.isHeaderShown()) {
            refresh = true;
            page = 1;
            initData(page);
        } else if (pinParentExpandRefresh.isFooterShown()) {
            isPull = true;
            page++;
            initData(page);
        }
    }

}
