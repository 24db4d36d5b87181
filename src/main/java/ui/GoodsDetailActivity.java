/*
 * Shows one goods listing followed by a paged list of matching empty trucks, loaded with request
 * code 1 for the first page and 2 for each further page pulled from the list's end. Replies land
 * in onSuccess or onFailure, which fill the datas list behind the adapter, with the listing itself
 * converted into row 0. As rows scroll into view, unread trucks are reported with request code 3
 * and flagged read locally. The listing's new_num counter is then lowered and posted on EventBus
 * as send_goods. A row's call button dials the driver and logs the call, and the header button
 * opens a share dialog.
 */
package ui;

import adapter.GoodsMatchAdapter;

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
import bean.GoodsListBean;
import bean.MatchGoodsBean;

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

/**
 * Acts as its own click, HTTP and pull-to-refresh listener, so onClick branches on view id and
 * onSuccess and onFailure branch on request code.
 */
public class GoodsDetailActivity extends Activity implements View.OnClickListener, HttpCallBack, PullToRefreshBase.OnRefreshListener {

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
    private ListView listView;
    private HttpUtil httpUtil;
    /**
     * Page number sent by getParams_2. It starts at 1, onRefresh raises it before each next-page
     * request, and onFailure lowers it again if that request fails.
     */
    private int page = 1;
    private GoodsMatchAdapter matchAdapter;
    /**
     * Listing id from the launching intent. It is sent as id for the match list and as goods_id
     * when a truck is marked read.
     */
    private String id;
    /**
     * Rows behind matchAdapter. Index 0 is the listing row added by the first reply, the matched
     * trucks follow, and later pages are appended in arrival order.
     */
    private ArrayList<EmptyBeanList.EmptyInfo> datas = new ArrayList<>();
    private MatchGoodsBean bean_2;
    private EmptyBeanList tempBean;
    private long mLastBackPressTime;
    private String TAG = this.getClass().getSimpleName();
    /**
     * Together with visItemCount, marks where the last read-marking pass stopped; the gap between
     * the two is the range the idle handler checks.
     */
    private int lastItemCount;
    /**
     * One past the last visible position, as reported by the latest onScroll.
     */
    private int visItemCount;
    private Gson gson;
    /**
     * Raised after new rows reach the adapter, so that the next onScroll marks the visible unread
     * rows read once; it is cleared right away.
     */
    private boolean isNotify = false;
    private int count;
    /**
     * True while the current scroll pass has marked a row read; it decides whether a bare
     * send_goods event is posted.
     */
    private boolean isSend = false;
    /**
     * Listing shown at the top, taken from the intent extra, or from the first reply when the
     * intent carried only the id.
     */
    private GoodsListBean.GoodsListInfon info;
    /**
     * Rows marked read since new_num was last lowered; subtracted from info.new_num and then reset
     * to 0.
     */
    int newCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ButterKnife.bind(this);
        init();
        addListener();
    }

    private void init() {
        tvTitle.setText("货源详情");
        ivHeadRight.setImageResource(R.mipmap.share);
        tvHeadRight.setText("分享");
        linearHeadRight.setOnClickListener(this);
        // Passing null sets the header and footer loading text back to the default typeface.
        refreshListView.getLoadingLayoutProxy().setTextTypeface(null);
        refreshListView.getFooterLayout().setTextTypeface(null);
        listView = refreshListView.getRefreshableView();
        // The pull_loading drawable goes on the start loading layout only; the end layout keeps
        // its own.
        refreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        refreshListView.setOnRefreshListener(this);

        info = (GoodsListBean.GoodsListInfon) getIntent().getSerializableExtra("bean");
        id = getIntent().getStringExtra("id");
        Log.e(TAG, "init: " + id);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        // Asks for page 1 as request 1, the only reply that onSuccess handles by adding the
        // listing row.
        httpUtil.http(AllUrLl.MATCH_EMPTY, 1, getParams_2());
        matchAdapter = new GoodsMatchAdapter(this, datas);
        matchAdapter.setOnCallListener(new GoodsMatchAdapter.OnCallListener() {
            @Override
            public void call(EmptyBeanList.EmptyInfo data) {
                // Dials the row's mobile number, then logs the call as request 3; onSuccess
                // ignores that reply and onFailure shows nothing for it.
                SystemUtils.startPanel(GoodsDetailActivity.this, data.mobile_num);
                httpUtil.httpNoDialog(AllUrLl.CALL_LOG, 3, getParams(data));
            }
        });
        listView.setAdapter(matchAdapter);


    }

    /**
     * 匹配空车列表
     */
    private Map getParams_2() {
        // limit 10 is why a reply with more than 9 trucks counts as a full page and keeps
        // pull-from-end loading on.
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("id", id);
        map.put("common", SystemUtils.getCommon(this));
        map.put("page", "" + page);
        map.put("limit", "10");
        return map;
    }

    /**
     * 拨打电话记录
     */
    private Map getParams(EmptyBeanList.EmptyInfo data) {
        // Builds the call record for one truck row, with the driver as to_user_id and the row id
        // as order_id.
        Map map = new TreeMap();
        Log.e(TAG, "getParams: " + new StringBuilder()
                .append(data.driver_id).append(" "
                )
                .append(data.mobile_num).append(" "
                ).append("\"1\"").
                        append(" "
                        ).append(data.id).
                append(" Match_Truck"));
        map.put("user_token", TokenUtil.getToken(this));
        map.put("to_user_id", data.driver_id);
        map.put("tel", data.mobile_num);
        map.put("type", "1");
        map.put("order_id", data.id);
        map.put("node", "Match_Truck");
        return map;
    }

    private Map getParamsEye(String id) {
        // The parameter id is the truck row's id and shadows the field, so goods_id comes from
        // this.id, the listing id.
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("goods_id", this.id);
        map.put("truck_id", id);
        return map;
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        // Unregistered in onDestroy; onEventMainThread is the subscriber method.
        EventBus.getDefault().register(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Log.e(TAG, "onScrollStateChanged: " + scrollState);
                if (scrollState == SCROLL_STATE_IDLE) {
                    Log.e(TAG, "onScrollStateChanged: " + " last:" + lastItemCount + "  " + visItemCount);
                    // Marks rows newly revealed since the last idle or onScroll pass. For example,
                    // lastItemCount 5 and visItemCount 8 check indices 4, 5 and 6. When scrolling
                    // back up the difference is negative and the loop does nothing.
                    if (lastItemCount != visItemCount) {
                        try {
                            for (int i = 0; i < visItemCount - lastItemCount; i++) {
                                try {

                                    // An index of -1, which comes up when lastItemCount is 0,
                                    // throws and is swallowed by the inner catch, so the loop
                                    // moves on.
                                    if (lastItemCount - 1 + i < datas.size() && TextUtils.equals(datas.get(lastItemCount - 1 + i).is_read, "0")) {
                                        EmptyBeanList.EmptyInfo tempData = datas.get(lastItemCount - 1 + i);
                                        httpUtil.httpNoDialog(AllUrLl.READ, 3, getParamsEye(tempData.id));
                                        tempData.is_read = "1";
                                        isSend = true;
                                        newCount++;

                                    }
                                } catch (Exception e) {

                                }

                            }
                        } catch (Exception e) {

                        }
                        lastItemCount = visItemCount;
                    }
                    // Worked example: new_num "5" with newCount 2 becomes "3". The listing is
                    // posted with send_goods, and newCount is reset so the same rows are not
                    // subtracted twice.
                    if (info != null && newCount > 0) {
                        info.new_num = (Integer.parseInt(info.new_num) - newCount) + "";
                        newCount = 0;
                        Log.e(TAG, "onScrollStateChanged: " + info.new_num);
                        EventBus.getDefault().post(new EventEntity("send_goods", info));

                    }
                    // A second send_goods event without the listing follows when any row was
                    // marked in this pass; isSend is then cleared for the next pass.
                    if (isSend) {
                        EventBus.getDefault().post(new EventEntity("send_goods"));
                    }
                    isSend = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // firstVisibleItem 0 with 6 visible rows gives 6.
                visItemCount = firstVisibleItem + visibleItemCount;
                if (isNotify) {
                    isNotify = false;
                    Log.e(TAG, "onScroll: " + visItemCount + " first:" + firstVisibleItem + "  visible:" + visibleItemCount);
                    if (datas.size() > 2) {
                        int size = bean_2.data.list.size();
                        Log.e(TAG, "onScroll size : " + size);
                        if (size > visItemCount) {
                            for (int i = visItemCount - 1; i < size; i++) {
                                if (datas.get(i).is_read.equals("0")) {
                                    Log.e(TAG, "onScroll: " + i + "  " + datas.get(i).id);
                                    count++;
                                }
                            }
                        }
                    }

                    // Starts at 1 to skip the listing row at index 0. The try on each index keeps
                    // a position past the end of datas from stopping the loop.
                    for (int j = 1; j < visItemCount; j++) {
                        try {
                            if (TextUtils.equals(datas.get(j).is_read, "0")) {
                                EmptyBeanList.EmptyInfo tempData = datas.get(j);
                                httpUtil.httpNoDialog(AllUrLl.READ, 3, getParamsEye(tempData.id));
                                tempData.is_read = "1";
                                isSend = true;
                                newCount++;
                            }
                        } catch (Exception e) {

                        }

                    }
                    if (info != null && newCount > 0) {
                        info.new_num = (Integer.parseInt(info.new_num) - newCount) + "";
                        Log.e(TAG, "onScroll: " + info.new_num);
                        newCount = 0;
                        EventBus.getDefault().post(new EventEntity("send_goods", info));
                    }
                    if (isSend) {
                        EventBus.getDefault().post(new EventEntity("send_goods"));
                    }
                    isSend = false;


                    // Records where this pass stopped, so the idle handler checks only the rows
                    // revealed after it.
                    lastItemCount = visItemCount;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Posts a bare send_goods before closing only if isSend is still set.
                if (isSend) {
                    EventBus.getDefault().post(new EventEntity("send_goods"));
                }
                finish();
                break;
            case R.id.linear_head_right:
                // info stays null until the intent or the first reply supplies it, so until then
                // the share button does nothing.
                if (info == null) {
                    break;
                }
                ShareDialog mShare = new ShareDialog(this, info.city, info.s_city, 40, info.id);
                mShare.setCarMum(Integer.parseInt(info.order_num));
                // start_time is scaled by 1000 from seconds to milliseconds as a long, so the
                // product cannot overflow an int.
                mShare.setTime(info.start_time * 1000L, 0, info.goods_type);
                mShare.showDialog();
                break;
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        // A failed next-page request ends the footer spinner and undoes onRefresh's increment. For
        // example, if page 3 fails, page returns to 2 and the next pull asks for 3 again.
        if (request == 2) {
            refreshListView.onRefreshComplete();
            page--;
        }
        if (request == 1 || request == 2) {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        switch (request) {
            case 1:
                bean_2 = gson.fromJson(responseInfo, MatchGoodsBean.class);
                // A push opens this screen with the id alone, so the listing comes from the reply.
                if (info == null && bean_2.data != null) {
                    info = bean_2.data.goods_details;
                }
                if (bean_2.status == 1) {
                    if (bean_2.total > 0) {
                        // Only when total is above 0 is the listing converted into row 0 ahead of
                        // the trucks; with 0 nothing is added.
                        datas.add(BeanAdapterUtils.goodsInfoChangeToEmptyInfo(bean_2.data.goods_details));
                        datas.addAll(bean_2.data.list);
                        matchAdapter.notifyDataSetChanged();
                        isNotify = true;
                        // 10 trucks, a full page under limit 10, turn on pulling from the end; 9
                        // or fewer mark the last page and turn pulling off.
                        if (bean_2.data.list.size() > 9) {
                            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        } else {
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
                // Runs before parsing, so the spinner ends even when parsing throws.
                refreshListView.onRefreshComplete();
                try {
                    MatchGoodsBean addBean = gson.fromJson(responseInfo, MatchGoodsBean.class);
                    if (addBean.status == 1) {

                        if (addBean.data.list != null && addBean.data.list.size() > 0) {

                            datas.addAll(addBean.data.list);
                            matchAdapter.notifyDataSetChanged();

                            if (addBean.data.list.size() > 9) {
                                refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                            } else {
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
                    // Any parse failure or missing data is reported as no more data; page keeps
                    // its increment on this path.
                    ToastUtils.showToast(this, "没有更多数据了哦");
                }
                break;
            case 3:
                // Call logs and read marks need nothing from the reply.
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default handling still runs after the post, so back still closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSend) {
            EventBus.getDefault().post(new EventEntity("send_goods"));
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the EventBus registration in addListener a subscriber method; events delivered here
     * are ignored.
     */
    public void onEventMainThread(EventEntity entity) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts under the class's simple name and ends in onPause under the same
        // name.
        MobclickAgent.onPageStart(TAG); // 统计页面

        MobclickAgent.onResume(this);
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
        ButterKnife.unbind(this);
        // Balances the register call in addListener.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only a pull from the footer loads more. page is advanced first so that getParams_2 sends
        // the next page number.
        if (refreshListView.isFooterShown()) {
            page++;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000L) {
                httpUtil.httpNoDialog(AllUrLl.MATCH_EMPTY, 2, getParams_2());
            }
        }
    }
}
