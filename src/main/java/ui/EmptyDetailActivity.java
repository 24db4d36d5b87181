/*
 * Shows one empty truck together with a paged list of goods matched to it, loaded from MATCH_GOODS
 * for the "id" extra. The first reply puts a header row converted from truck_details at index 0 of
 * datas, followed by the matched goods, all shown through EmptyMatchAdapter. Pulling from the end
 * loads the next page. Scrolling marks unread rows read: it sends READ requests, lowers
 * info.new_num and posts "send_empty" events on EventBus. Replies are told apart by request code:
 * 1 is the first page, 2 is a further page, and 3 is a call log or read request, which onSuccess
 * ignores.
 */
package ui;

import adapter.EmptyMatchAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.BeanAdapterUtils;
import bean.EmptyBeanList;
import bean.EventEntity;
import bean.FindGoodsBean;
import bean.MatchEmptyBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import mydialog.ShareDialog;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

public class EmptyDetailActivity extends Activity implements View.OnClickListener, HttpCallBack, PullToRefreshBase.OnRefreshListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;

    @Bind(R.id.refreshView)
    PullToRefreshListView refreshListView;
    /**
     * The inner ListView of refreshListView, assigned in init. addListener needs it, so init must
     * run first.
     */
    private ListView listView;
    private long mLastBackPressTime;
    /**
     * The first-page reply. onScroll reads its list size, so it must be set before the first
     * notify pass.
     */
    private MatchEmptyBean bean_2;
    private String id;
    /**
     * A 1-based page sent by getParams_2. onRefresh raises it before a load-more, and a failed
     * request 2 lowers it again.
     */
    private int page = 1;
    private FindGoodsBean goodsBean;
    /**
     * Backs the adapter. Index 0 is the truck header row; matched goods follow in page order.
     */
    private ArrayList<FindGoodsBean.GoodsInfo> datas = new ArrayList<>();

    private HttpUtil httpUtil;
    private Gson gson;

    private EmptyMatchAdapter matchAdapter;
    private EmptyBeanList.EmptyInfo info;
    private String TAG = getClass().getSimpleName();
    /**
     * Set after rows are added, so the very next onScroll runs one read-marking pass over the rows
     * then on screen.
     */
    private boolean isNotify = false;
    /**
     * The row position up to which read-marking has already been done.
     */
    private int lastItemCount;
    /**
     * firstVisibleItem + visibleItemCount from the latest onScroll, which is one past the last
     * visible position.
     */
    private int visItemCount;
    /**
     * True once a READ request has gone out and no event has been posted for it yet. Back
     * navigation also checks it.
     */
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_details);
        ButterKnife.bind(this);
        init();
        addListener();
    }

    private void init() {
        tvTitle.setText("空车详情");
        ivHeadRight.setImageResource(R.mipmap.share);
        tvHeadRight.setText("分享");
        linearHeadRight.setOnClickListener(this);
        refreshListView.getLoadingLayoutProxy().setTextTypeface(null);
        refreshListView.getFooterLayout().setTextTypeface(null);
        listView = refreshListView.getRefreshableView();
        refreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));

        refreshListView.setOnRefreshListener(this);
        // The share button does nothing until info comes from the "bean" extra or the match reply.
        info = (EmptyBeanList.EmptyInfo) getIntent().getSerializableExtra("bean");
        // The truck id, sent as "id" in page requests and as "truck_id" in read requests.
        id = getIntent().getStringExtra("id");
        Log.e(TAG, "init: " + id);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        // The callback is registered before the first request so its reply reaches onSuccess.
        httpUtil.setHttpCallBack(this);

        httpUtil.http(AllUrLl.MATCH_GOODS, 1, getParams_2());
        matchAdapter = new EmptyMatchAdapter(this, datas);
        // Tapping call on a row opens the dialer with that row's mobile and logs the call as
        // request 3.
        matchAdapter.setOnCallListener(new EmptyMatchAdapter.OnCallListener() {
            @Override
            public void call(FindGoodsBean.GoodsInfo data) {
                SystemUtils.startPanel(EmptyDetailActivity.this, data.user_mobile);

                httpUtil.httpNoDialog(AllUrLl.CALL_LOG, 3, getParams(data));
            }
        });
        listView.setAdapter(matchAdapter);
    }

    /**
     * TreeMap keeps the keys sorted. The limit of 10 is the page size that onSuccess compares
     * against with its "> 9" check.
     */
    private Map getParams_2() {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("common", SystemUtils.getCommon(this));
        map.put("id", id);
        map.put("page", "" + page);
        map.put("limit", "10");
        return map;
    }

    /**
     * Reports a call from the match list: type "1", node "Match_Goods", and order_id taken from
     * the goods row.
     */
    private Map getParams(FindGoodsBean.GoodsInfo data) {
        Map map = new TreeMap();
        Log.e(TAG, "getParams: " + data.user_id + " " + data.user_mobile + " \"1\" " + data.id + " Matching");
        map.put("user_token", TokenUtil.getToken(this));
        map.put("to_user_id", data.user_id);
        map.put("tel", data.user_mobile);
        map.put("type", "1");
        map.put("order_id", data.id);
        map.put("node", "Match_Goods");
        return map;
    }

    /**
     * The parameter id is the goods id, while this.id is the truck this screen shows.
     */
    private Map getParamsEye(String id){
        Map map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("goods_id", id);
        map.put("truck_id", this.id);
        return map;
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling stops, rows revealed since the last pass are marked read.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // mark the items that became visible since the last check as read
                    if (lastItemCount != visItemCount){
                        try {
                            // Example: lastItemCount 5 and visItemCount 8 give i = 3, which checks
                            // indices 4, 5 and 6. After scrolling up, i is zero or negative, the
                            // loop is skipped, and lastItemCount just drops to visItemCount.
                            int i = visItemCount - lastItemCount;
                            for (int j = 0; j < i; j++) {
                                try {
                                    Log.e(TAG, "onScrollStateChanged: " + (lastItemCount -1 + j));
                                    // "0" means unread. With lastItemCount 0 the first index is
                                    // -1. That get throws, and the inner catch logs it and moves
                                    // on to the next j.
                                    if (lastItemCount + j -1< datas.size() && TextUtils.equals(datas.get(lastItemCount + j - 1).is_read, "0")) {
                                        FindGoodsBean.GoodsInfo tempData = datas.get(lastItemCount + j - 1);
                                        httpUtil.httpNoDialog(AllUrLl.READ, 3, getParamsEye(tempData.id));
                                        // Flagged locally so later passes and the adapter do not
                                        // treat the row as unread again.
                                        tempData.is_read = "1";
                                        isSend = true;
                                        ++newCount;
                                    }
                                } catch (Exception e) {
                                    Log.e(TAG, "onScrollStateChanged: " + e.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onScrollStateChanged: " + e.getMessage());
                        }
                        lastItemCount = visItemCount;
                    }
                    // new_num holds a count as text. Subtracting the rows marked since the last
                    // update keeps the unread badge in step, and resetting newCount stops them
                    // being subtracted twice.
                    if (info != null && newCount > 0) {
                        info.new_num = "" + (Integer.parseInt(info.new_num) - newCount);
                        EventBus.getDefault().post(new EventEntity("send_empty", info));
                        newCount = 0;
                    }
                    if (isSend)
                        EventBus.getDefault().post(new EventEntity("send_empty", info));
                    // Cleared after every idle pass, so a later pass posts again only when it has
                    // marked new rows.
                    isSend = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: firstVisibleItem 3 with 6 visible rows gives 9.
                visItemCount = (firstVisibleItem + visibleItemCount);
                // Runs once per page load, because isNotify is cleared straight away.
                if (isNotify) {
                    isNotify = false;
                    Log.e(TAG, "onScroll: " + visItemCount);
                    if (datas.size() > 2){
                        // Counts unread rows in datas from visItemCount - 1 up to the size of the
                        // first page's list.
                        int size = bean_2.data.list.size();
                        if (size > visItemCount) {
                            for (int i = visItemCount - 1; i < size; i++)
                                if (!TextUtils.isEmpty(datas.get(i).is_read) && datas.get(i).is_read.equals("0"))
                                    count++;
                        }
                    }
                    // Starts at 1 so the header row at index 0 is never sent as read. An index
                    // past the end of datas throws, and the empty catch swallows it.
                    for (int j = 1; j < visItemCount; j++) {
                        try {
                            Log.e(TAG, "onScroll: j="+j);
                            if (TextUtils.equals(datas.get(j).is_read, "0")) {
                                FindGoodsBean.GoodsInfo tempData = datas.get(j);
                                httpUtil.httpNoDialog(AllUrLl.READ, 3, getParamsEye(tempData.id));
                                tempData.is_read = "1";
                                isSend = true;
                                ++newCount;
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (info != null && newCount > 0) {
                        info.new_num = "" + (Integer.parseInt(info.new_num) - newCount);
                        EventBus.getDefault().post(new EventEntity("send_empty", info));
                        newCount = 0;
                    }
                    if (isSend) {
                        EventBus.getDefault().post(new EventEntity("send_empty", info));
                    }
                    isSend = false;
                    // Later idle passes then start from the rows below those handled here.
                    lastItemCount = visItemCount;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // When reads were sent, a bare "send_empty" event goes out before the screen
                // closes.
                if (isSend)
                    EventBus.getDefault().post(new EventEntity("send_empty"));
                finish();
                break;

            case R.id.linear_head_right:
                // info stays null until the "bean" extra or the first reply supplies it.
                if (info == null)
                    break;
                ShareDialog mShare = new ShareDialog(this, info.city, info.s_city, 30, info.id);
                mShare.setCarMum(info.order_num);
                // start_time is in seconds. Multiplying by 1000L gives milliseconds in long
                // arithmetic.
                mShare.setTime(info.start_time * 1000L, 0L, info.truck_type);
                mShare.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        // Only a failed load-more is handled here. It stops the spinner and rolls page back, so if
        // page 2 fails, the next pull asks for page 2 again.
        if (request == 2) {
            refreshListView.onRefreshComplete();
            page--;
        }
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        switch (request) {
            case 1:
                bean_2 = gson.fromJson(responseInfo, MatchEmptyBean.class);
                // A push opens this screen with the id alone, so the listing comes from the reply.
                if (info == null && bean_2.data != null) {
                    info = bean_2.data.truck_details;
                }
                if (bean_2.status == 1) {
                    // total arrives as text, and a non-numeric value makes parseInt throw.
                    if (Integer.parseInt(bean_2.total) > 0) {
                        // The header row goes in first, which is why the onScroll pass skips index
                        // 0.
                        datas.add(BeanAdapterUtils.emptyInfoChangeToGoodsInfo(bean_2.data.truck_details));
                        datas.addAll(bean_2.data.list);
                        matchAdapter.notifyDataSetChanged();
                        isNotify = true;
                        // More than 9 rows means a full page of 10, so more may follow and pulling
                        // from the end stays enabled. With 7 rows this is the last page and
                        // pulling is disabled.
                        if (bean_2.data.list.size() > 9){
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }else {
                            refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        ToastUtils.showToast(this, "暂无数据");
                    }
                } else {
                    ToastUtils.showToast(this, bean_2.info);
                }
                break;
            case 2:
                // The spinner is stopped before parsing so it also ends when parsing fails.
                refreshListView.onRefreshComplete();

                try {
                    MatchEmptyBean addBean = gson.fromJson(responseInfo, MatchEmptyBean.class);
                    if (addBean.status == 1) {
                        if (addBean.data.list != null && addBean.data.list.size() > 0) {
                            datas.addAll(addBean.data.list);
                            matchAdapter.notifyDataSetChanged();
                            if (addBean.data.list.size() > 9){
                                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            }else {
                                refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                            isNotify = true;
                        } else {
                            ToastUtils.showToast(this, "暂无数据");
                        }
                    } else {
                        ToastUtils.showToast(this, addBean.info);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(this, "没有更多数据了哦");

                }
                break;
            default:
                break;
        }
    }

    private int count;
    /**
     * Rows marked read since new_num was last lowered.
     */
    int newCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e(TAG, "onKeyDown: back");
        // The hardware back key sends the same bare event as tv_back. super still handles the key,
        // so the screen closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSend) {
            EventBus.getDefault().post(new EventEntity("send_empty"));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The empty handler gives the class an onEvent method, which EventBus 2 needs for register to
     * succeed.
     */
    public void onEventMainThread(EventEntity entity) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts here and is paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views and ends the EventBus registration made in addListener.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only a pull from the footer loads more. page is raised before the request is built, so
        // getParams_2 sends the next page.
        if (refreshListView.isFooterShown()) {
            page++;
            // The request goes out only when more than 2000 ms have passed since
            // mLastBackPressTime.
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                httpUtil.httpNoDialog(AllUrLl.MATCH_GOODS, 2, getParams_2());
            }
        }
    }
}
