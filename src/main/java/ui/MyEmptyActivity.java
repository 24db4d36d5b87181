/*
 * Shows the user's empty-vehicle orders in a pull-to-refresh list fetched page by page from a
 * server, and swaps in a placeholder or login prompt when there is nothing to show. onCreate binds
 * views, builds both the list view and the placeholder view, registers listeners and EventBus,
 * then requests page 1. getData posts a signed request and hands the decrypted reply to
 * checkedResult. The flags isfrst, isRefresh and isPull record which kind of load is in flight and
 * decide whether a result replaces or extends the shared list. EventBus messages from other
 * screens trigger reloads or in-place item updates.
 */
package ui;

import adapter.EmptyPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.ReleaseEmptyActivity;

import bean.EmptyBeanList;
import bean.EventEntity;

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

import mydialog.DeleteItemDialog;
import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class MyEmptyActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener {

    /**
     * Holds either refreshView or noDataView; every switch removes all children before adding one,
     * so exactly one is shown.
     */
    private FrameLayout frameLayout;
    private PullToRefreshListView empty_ls;
    private ListView listView;
    private EmptyPagerAdapter adapter;
    private HintDialog1 hintDialog1;
    private TextView tv_nodata;
    private View noDataView;
    private View refreshView;
    private Button btLogin;
    /**
     * Last raw response body, with a leading BOM stripped before it is decrypted.
     */
    private String result;
    private RelativeLayout real;
    /**
     * onRefresh only sends a request when more than 2000 ms have passed since this time.
     */
    private long mLastBackPressTime;
    /**
     * Backing data shared with the adapter by reference; it is changed in place and then followed
     * by notifyDataSetChanged.
     */
    private ArrayList<EmptyBeanList.EmptyInfo> list = new ArrayList<>();
    /**
     * One-based page sent to the server; a header pull resets it to 1 and a footer pull increments
     * it before the request.
     */
    private int page = 1;
    /**
     * isRefresh marks a header pull or reload event (replace the list), isPull a footer pull
     * (append), and isfrst the first load or a retry (append and show the loading dialog).
     */
    private boolean isRefresh = false;
    private boolean isPull = false;
    private boolean isfrst = true;

    /**
     * Header views injected by the generated ViewBinder; they are null before ButterKnife.bind and
     * after ButterKnife.unbind.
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
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView so the header views exist, and initView must run
        // before addListener because addListener uses btLogin and tv_nodata, which initView looks
        // up.
        setContentView(R.layout.empty_pager);
        ButterKnife.bind(this);
        initView();
        addListener();
        getData(page);
    }

    public void initView() {
        tvTitle.setText("空车订单");
        ivHeadRight.setImageResource(R.mipmap.release);
        tvHeadRight.setText("发布空车");
        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);
        refreshView = View.inflate(this, R.layout.refresh_listview, null);
        empty_ls = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        empty_ls.getLoadingLayoutProxy().setTextTypeface(null);
        empty_ls.getFooterLayout().setTextTypeface(null);
        listView = empty_ls.getRefreshableView();
        // Only the pull-down (start) loading layout gets the custom drawable; the pull-up one
        // keeps its default.
        empty_ls.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        empty_ls.setOnRefreshListener(this);
        listView.setOnItemLongClickListener(this);
        // Placeholder view: tv_nodata and real are toggled so that either the message or the login
        // area is visible for a given state.
        noDataView = View.inflate(this, R.layout.no_data, null);
        tv_nodata = (TextView) noDataView.findViewById(R.id.nodata);
        real = (RelativeLayout) noDataView.findViewById(R.id.ll_tips);
        btLogin = (Button) noDataView.findViewById(R.id.bt_publish_empty);
        adapter = new EmptyPagerAdapter(this, list);
        listView.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
    }

    private void addListener() {
        btLogin.setOnClickListener(this);
        tv_nodata.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;

            case R.id.linear_head_right:
                Intent toSenEmptyCar = new Intent(this, ReleaseEmptyActivity.class);
                startActivity(toSenEmptyCar);
                break;

            case R.id.nodata:
                // Only the exact failure text set in onFailure makes the message act as a retry;
                // other messages ignore taps. A retry restores the list view and repeats a first
                // load of page 1, with the loading dialog.
                if (tv_nodata.getText().toString().equals("加载失败,点击重新加载")) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(refreshView);
                    isfrst = true;
                    getData(1);

                }
                break;
            case R.id.bt_publish_empty:
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }


    public void getData(int index) {
        // Without a stored token no request is sent and the placeholder shows real instead of the
        // message.
        if (TextUtils.isEmpty(TokenUtil.getToken(MyEmptyActivity.this))) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("page", String.valueOf(index));
            params.addBodyParameter("limit", "10");
            params.addBodyParameter("user_token", TokenUtil.getToken(MyEmptyActivity.this));
            // The secret is the lowercase MD5 of page, limit, token and Security.url joined in
            // that order, so for page 3 the hashed text begins with "310" followed by the token;
            // changing any body parameter means changing this string to match.
            params.addBodyParameter("secret", Security.MD5(String.valueOf(index) + "10" + TokenUtil.getToken(MyEmptyActivity.this) + Security.url).toLowerCase());

            HttpUtils httpUtils = new HttpUtils();
            httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.emptyListURL, params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // The dialog is only shown for a first load or retry; pull loads rely on the
                    // list's own indicator.
                    if (isfrst) {
                        hintDialog1 = new HintDialog1(MyEmptyActivity.this);
                        hintDialog1.showHintDialog("加载中...");
                    }
                }

                @Override
                public void onFailure(HttpException exception, String message) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    // With nothing loaded yet, the failure replaces the list with the retry
                    // message; otherwise the existing rows stay and only the pull state is reset.
                    if (list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(noDataView);
                        tv_nodata.setText("加载失败,点击重新加载");
                        tv_nodata.setVisibility(View.VISIBLE);
                        real.setVisibility(View.GONE);
                        empty_ls.onRefreshComplete();
                    } else {
                        empty_ls.onRefreshComplete();
                        isRefresh = false;
                        if (isPull) {
                            isPull = false;
                            // Undoes the increment from onRefresh so the next footer pull asks for
                            // the same page again; a failed request for page 3 leaves page at 2,
                            // and the next pull retries 3.
                            page--;
                        }
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (hintDialog1 != null) {
                        hintDialog1.dismissDialog1();
                    }
                    // Ends the pull animation only if one is showing; first loads have no visible
                    // indicator.
                    if (empty_ls.isHeaderShown() || empty_ls.isFooterShown()) {
                        empty_ls.onRefreshComplete();
                    }
                    result = responseInfo.result;
                    //去掉开头的BOM
                    if (result != null && result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    if (result != null) {
                        // The body is encrypted; only the decrypted text is JSON.
                        checkedResult(Security.decrypt(result));
                    }
                }
            });
        }
    }

    /**
     * Branches on the decoded status: 1 carries either a page of rows (total > 0) or none, -11
     * switches to the login prompt, and any other value is handled like an empty result.
     */
    private void checkedResult(String result) {
        Log.e(TAG, "checkedResult: " + result);
        EmptyBeanList bean = JsonUtil.json2Bean(result, EmptyBeanList.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                // A first load appends to the still-empty list; initView has already set the
                // adapter, so normally it is only notified.
                if (isfrst) {
                    isfrst = false;
                    list.addAll(bean.data);
                    if (adapter == null) {
                        adapter = new EmptyPagerAdapter(MyEmptyActivity.this, list);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    // Pulling up to load more is enabled only once at least 3 rows are shown; with
                    // fewer the list keeps its current mode.
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                } else if (isPull) {
                    isPull = false;
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 3) {
                        empty_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Empty page: a refresh empties the list; a footer pull just ends and keeps the
                // existing rows; otherwise an empty list switches to the placeholder, with the
                // message when logged in or the login area when not.
                if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                if (isPull) {
                    isPull = false;
                } else if (list.size() <= 0) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(noDataView);
                    if (CheckedIsLogin.isLogin(MyEmptyActivity.this)) {
                        tv_nodata.setText("暂无空车订单");
                    } else {
                        tv_nodata.setVisibility(View.GONE);
                        real.setVisibility(View.VISIBLE);
                    }


                }
            }

        } else if (bean.status == -11) {
            // Status -11 shows the login area whatever is already loaded.
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            // Any other status: a refresh empties the list; then an empty list gets the
            // placeholder, while a non-empty one keeps its rows and shows a toast saying there is
            // no more data.
            if (isRefresh) {
                isRefresh = false;
                list.clear();
                adapter.notifyDataSetChanged();
            }
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(noDataView);
                if (CheckedIsLogin.isLogin(MyEmptyActivity.this)) {
                    tv_nodata.setText("暂无空车订单");
                    tv_nodata.setVisibility(View.VISIBLE);
                    real.setVisibility(View.GONE);
                } else {
                    tv_nodata.setVisibility(View.GONE);
                    real.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(MyEmptyActivity.this, "没有更多数据哦");

            }

        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // isHeaderShown separates pull-down from pull-up. The page changes before the time check,
        // so it moves even when no request is sent.
        if (empty_ls.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                getData(page);
            }
        } else if (empty_ls.isFooterShown()) {
            isPull = true;
            page++;
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                getData(page);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // position - 1 treats the first ListView row as a non-data header, so data index 0 sits at
        // position 1. Returning false leaves the long press unconsumed, so a normal item click can
        // still follow.
        DeleteItemDialog dialog = new DeleteItemDialog(this, TokenUtil.getToken(this), list.get(position - 1).id);
        dialog.showDialog();
        dialog.setOnSureListner(new DeleteItemDialog.SureListner() {
            @Override
            public void OnSureListner() {
                // The row is only removed locally after the user confirms in the dialog.
                removeListItem(view, position - 1);

                // Notifies other EventBus subscribers with the "delect_goods" type; this
                // activity's own handler has no case for it.
                EventBus.getDefault().post(new EventEntity("delect_goods"));
            }
        });

        return false;
    }

    /**
     * The item is removed from list only when the animation ends, so the animated row keeps
     * showing it while it plays.
     */
    protected void removeListItem(View rowView, final int positon) {
        Animation animation = AnimationUtils.loadAnimation(rowView.getContext(), R.anim.item_anim);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                list.remove(positon);
                adapter.notifyDataSetChanged();

            }
        });
        rowView.startAnimation(animation);
    }

    /**
     * EventBus delivers this on the main thread, so views can be touched directly.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            // Reloads page 1 as a refresh so the list is replaced, first restoring the list view
            // in case the placeholder was showing.
            case "release_empty":
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefresh = true;
                page = 1;
                getData(page);
                break;
            case "send_empty":
                try {
                    // Replaces the entry with the same id at the same position, so the list size
                    // is unchanged during the loop; any exception, such as a payload of another
                    // type, skips the update.
                    EmptyBeanList.EmptyInfo info = (EmptyBeanList.EmptyInfo) entity.getObj();
                    Log.e(TAG, "onEventMainThread: " + info.city + "  " + info.s_city);
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        if (list.get(i).id.equals(info.id)) {
                            Log.e(TAG, "onEventMainThread: equals");
                            list.remove(i);
                            list.add(i, info);
                            adapter.notifyDataSetChanged();
                        }

                    }
                } catch (Exception e) {


                }

                break;
            // Handled exactly like "release_empty": a full reload of page 1.
            case "match_empty":
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefresh = true;
                page = 1;
                getData(page);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this); //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the header fields, and unregistering pairs with the register call in
        // addListener, so EventBus stops delivering to this destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
