/*
 * Shows the signed-in user's goods list in a pull-to-refresh list, fetched by POST ten items per
 * page, and swaps a frame between that list and an empty or login panel. getData signs and sends
 * the request, and its callback decrypts the body and passes it to checkedResult. checkedResult
 * uses the flags isfrst, isRefresh and isPull to decide whether to fill, replace or append to
 * pagerList. onRefresh sets those flags and the page before calling getData, and bus events from
 * other screens trigger a reload or an in-place update.
 */
package ui;

import adapter.GoodsPagerAdapter;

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
import ixvevik.ReleaseGoodsActivity;

import bean.EventEntity;
import bean.GoodsListBean;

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

public class MyGoodsActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemLongClickListener {

    private PullToRefreshListView goodspager_ls;
    private GoodsPagerAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and then notifyDataSetChanged
     * is called, so this same instance must be kept for the adapter to see updates.
     */
    private ArrayList<GoodsListBean.GoodsListInfon> pagerList = new ArrayList<GoodsListBean.GoodsListInfon>();
    private TextView tv_nodata;
    private ListView listView;
    /**
     * Number of the last requested page, starting at 1; pull-up increments it and a failed pull-up
     * decrements it again.
     */
    private int page = 1;
    /**
     * Set by pull-down and by reload events so checkedResult replaces the list; cleared once a
     * response or failure is handled.
     */
    private boolean isRefresh = false;
    /**
     * Set by pull-up so checkedResult appends the new page; on failure the page increment is also
     * undone.
     */
    private boolean isPull = false;
    /**
     * True until the first successful non-empty load; while true, requests show a blocking loading
     * dialog and the response creates the adapter.
     */
    private boolean isfrst = true;
    private String result;
    /**
     * refreshView and noDataView are each inflated once and swapped in and out of frameLayout,
     * which holds one of them at a time.
     */
    private View refreshView;
    private HintDialog1 hintDialog1;
    private FrameLayout frameLayout;
    private View noDataView;
    private RelativeLayout real;
    private Button btLogin;
    /**
     * Serves both as the log tag and as the page name reported to analytics in onResume and
     * onPause.
     */
    public String TAG = getClass().getSimpleName();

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
     * setContentView must run before ButterKnife.bind so the header views exist, and initView
     * before getData because getData uses frameLayout, real and tv_nodata.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_pager);
        ButterKnife.bind(this);
        initView();
        getData(page);
        Log.e(TAG, "onCreate: ");
    }

    public void initView(){
        tvTitle.setText("货源订单");
        ivHeadRight.setImageResource(R.mipmap.release);
        tvHeadRight.setText("发布货源");
        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);
        refreshView = View.inflate(this,R.layout.refresh_listview,null);
        noDataView = View.inflate(this, R.layout.no_data, null);
        tv_nodata = (TextView) noDataView.findViewById(R.id.nodata);
        goodspager_ls = (PullToRefreshListView) refreshView.findViewById(R.id.div_list); //列表
        goodspager_ls.getLoadingLayoutProxy().setTextTypeface(null);
        goodspager_ls.getFooterLayout().setTextTypeface(null);
        // Only the header (pull-down) loading layout gets the custom drawable; the footer keeps
        // its default.
        goodspager_ls.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        goodspager_ls.setOnRefreshListener(this);// 刷新监听
        listView = goodspager_ls.getRefreshableView();

        // The list view is shown first; getData swaps in noDataView when no token is stored.
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);

        real = (RelativeLayout) noDataView.findViewById(R.id.ll_tips);
        btLogin = (Button) noDataView.findViewById(R.id.bt_publish_empty);
        tv_nodata.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        listView.setOnItemLongClickListener(this);
        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);

        // Registered here and unregistered in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
    }

    public void getData(final int page) {
        // Without a stored token no request is sent, and the empty view shows the login panel
        // (real) instead of the message text.
        if (TextUtils.isEmpty(TokenUtil.getToken(this))) {
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("page", String.valueOf(page));
            params.addBodyParameter("limit", "10");
            params.addBodyParameter("user_token", TokenUtil.getToken(this));
            // The signature is the lowercase MD5 of page, the limit "10", the token and
            // Security.url joined in that order; for page 2 the joined string starts with "210"
            // followed by the token, so it must agree with the page and limit sent above.
            params.addBodyParameter("secret", Security.MD5(page + "10" + TokenUtil.getToken(this) + Security.url).toLowerCase());
            HttpUtils htu = new HttpUtils();
            htu.send(HttpRequest.HttpMethod.POST, AllUrLl.myGoodsListURL, params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            // The loading dialog appears only for the first load or a
                            // tap-to-retry, not for pull gestures.
                            if (isfrst) {
                                hintDialog1 = new HintDialog1(MyGoodsActivity.this);
                                hintDialog1.showHintDialog("加载数据...");
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            if (hintDialog1 != null) {
                                hintDialog1.dismissDialog1();
                            }
                            // Stops the pull spinner only when a header or footer is showing.
                            if (goodspager_ls.isHeaderShown() || goodspager_ls.isFooterShown()) {
                                goodspager_ls.onRefreshComplete();
                            }
                            // Undoes the page++ from onRefresh: a failed pull from page 2 to 3
                            // leaves page at 2, so the next pull asks for 3 again.
                            if (isPull) {
                                MyGoodsActivity.this.page--;
                            }
                            isPull = false;
                            isRefresh = false;
                            // The retry message replaces the list only when nothing has loaded
                            // yet; otherwise the rows already shown stay visible.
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
                        public void onSuccess(ResponseInfo<String> arg0) {
                            if (hintDialog1 != null) {
                                hintDialog1.dismissDialog1();
                            }
                            if (goodspager_ls.isHeaderShown() || goodspager_ls.isFooterShown()) {
                                goodspager_ls.onRefreshComplete();
                            }
                            result = arg0.result;
                            // Strips a leading Unicode byte-order mark before the body is
                            // decrypted and parsed.
                            if (result.startsWith("\ufeff")) {
                                result = result.substring(1).trim();
                            }
                            Log.e(TAG, "onSuccess: " + Security.decrypt(result));
                            checkedResult(Security.decrypt(result));

                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.linear_head_right:
                Intent intent1 = new Intent(this,ReleaseGoodsActivity.class);
                startActivity(intent1);
                break;

            // The no-data label acts on its current text; the retry text set in onFailure resets
            // isfrst so the loading dialog shows, puts the list back and requests page 1.
            case R.id.nodata:
                String tvString = tv_nodata.getText().toString();
                if (tvString.equals("您还未登录,点击登录")) {
                    Intent intent = new Intent(MyGoodsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    isfrst = true;
                    frameLayout.removeAllViews();
                    frameLayout.addView(refreshView);
                    getData(1);
                }
                break;
            case R.id.bt_publish_empty: // 登录
                Intent intent = new Intent(MyGoodsActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {

        if (goodspager_ls.isHeaderShown()) { // 下拉
            // Pull-down resets to page 1 and marks a refresh, so checkedResult replaces the list
            // instead of appending to it.
            isRefresh = true;
            page = 1;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            }
            adapter.notifyDataSetChanged();
        } else if (goodspager_ls.isFooterShown()) { // 上拉
            // Pull-up advances the page before requesting, for example from 1 to 2; onFailure
            // steps it back if the request fails.
            isPull = true;
            page++;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                getData(page);
            }
        }
    }

    private long mLastBackPressTime;

    /**
     * Parses the decrypted JSON and branches on status and total. With status 1 and a positive
     * total, the first matching case runs: first load appends and creates the adapter once,
     * refresh clears then refills, pull-up appends. If no flag is set, nothing changes.
     */
    private void checkedResult(String result) {
        GoodsListBean bean = JsonUtil.json2Bean(result, GoodsListBean.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                if (isfrst) {
                    isfrst = false;
                    pagerList.addAll(bean.data);
                    // Mode BOTH, which allows pull-up paging as well as pull-down, is switched on
                    // once three or more items are held; this code never switches it back.
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    // The adapter is created only here; the refresh and pull branches below call
                    // notifyDataSetChanged on it.
                    if (adapter == null) {
                        adapter = new GoodsPagerAdapter(this, pagerList);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else if (isRefresh) {
                    isRefresh = false;
                    pagerList.clear();
                    pagerList.addAll(bean.data);
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                } else if (isPull) {
                    isPull = false;
                    pagerList.addAll(bean.data);
                    if (pagerList != null && pagerList.size() >= 3) {
                        goodspager_ls.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                // An empty page after pull-up means there is nothing more to add: the spinner
                // stops and the list is left as it is.
                if (isPull) {
                    isPull = false;
                    goodspager_ls.onRefreshComplete();
                } else {
                    isRefresh = false;
                    // With nothing loaded, the empty view shows the no-orders text when logged in,
                    // or the login panel otherwise.
                    if (pagerList.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(noDataView);
                        if(CheckedIsLogin.isLogin(this)) {
                            tv_nodata.setText("暂无货源订单");
                            tv_nodata.setVisibility(View.VISIBLE);
                            real.setVisibility(View.GONE);
                        }else {
                            tv_nodata.setVisibility(View.GONE);
                            real.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        } else if (bean.status == -11) {
            // For status -11 the login panel replaces the list even if rows are loaded, the same
            // view getData shows when no token is stored.
            frameLayout.removeAllViews();
            frameLayout.addView(noDataView);
            tv_nodata.setVisibility(View.GONE);
            real.setVisibility(View.VISIBLE);
        } else {
            isRefresh = false;
            // Any other status shows the empty view when nothing is loaded; otherwise only a toast
            // appears and the current rows stay.
            if (pagerList.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(noDataView);
                if(CheckedIsLogin.isLogin(this)) {
                    tv_nodata.setText("暂无货源订单");
                    tv_nodata.setVisibility(View.VISIBLE);
                    real.setVisibility(View.GONE);
                }else {
                    tv_nodata.setVisibility(View.GONE);
                    real.setVisibility(View.VISIBLE);
                }
            } else {
                ToastUtils.showToast(this, "没有更多的数据哦");
            }
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        // position counts the pull-to-refresh header row, so position - 1 is the index into
        // pagerList; the first item arrives as 1 and maps to index 0. The dialog receives the
        // token and the item id.
        DeleteItemDialog dialog = new DeleteItemDialog(this, TokenUtil.getToken(this), pagerList.get(position - 1).id);
        dialog.showDialog();
        dialog.setOnSureListner(new DeleteItemDialog.SureListner() {
            @Override
            public void OnSureListner() {
                // The row is removed locally only after the dialog's confirm callback fires, and
                // then a "delect_goods" event is posted on the bus.
                removeListItem(view, position - 1);
                EventBus.getDefault().post(new EventEntity("delect_goods"));
            }
        });
        // Returning false reports the long press as not consumed.
        return false;
    }

    /**
     * positon is an index into pagerList that has already been adjusted for the header row.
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
                // Removal waits for the animation to end, so the row finishes animating before the
                // adapter rebinds the list.
                pagerList.remove(positon);
                adapter.notifyDataSetChanged();
            }
        });
        rowView.startAnimation(animation);
    }

    /**
     * EventBus delivers events to a method with this name on the main thread, so views and the
     * adapter can be changed directly.
     */
    public void onEventMainThread(EventEntity entity) {
        Log.e(TAG, "onEventMainThread: "+entity.getType());
        switch (entity.getType()) {
            // Replaces the item with the same id at the same index, keeping the order; remove
            // followed by add keeps the size, so the loop bound stays valid. Any exception, such
            // as a failed cast, is caught and the event is dropped.
            case "send_goods":
                try {
                    GoodsListBean.GoodsListInfon info = (GoodsListBean.GoodsListInfon) entity.getObj();
                    Log.e(TAG, "onEventMainThread: " + info.city + "  " + info.s_city + "   " + info.new_num);
                    int size = pagerList.size();
                    for (int i = 0; i < size; i++) {
                        if (pagerList.get(i).id.equals(info.id)) {
                            Log.e(TAG, "onEventMainThread: equals");
                            pagerList.remove(i);
                            pagerList.add(i, info);
                            adapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {

                }
                break;
            // This event and release_goods both put the list back and reload page 1 as a refresh.
            // checkedResult then replaces pagerList, or fills it if no successful load has
            // happened yet.
            case "mtach_goods":
                frameLayout.removeAllViews();
                frameLayout.addView(refreshView);
                isRefresh = true;
                page = 1;
                getData(page);
                break;
            case "release_goods"://发布货源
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
        //友盟统计
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(TAG);
        // Mirrors onResume, so each page start and resume reported to analytics is paired with an
        // end and a pause.
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound header views, and unregistering matches the register call in
        // initView so this activity gets no events after it is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
