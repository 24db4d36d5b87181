/*
 * Lists the user's vehicles in a pull-to-refresh list and returns the tapped vehicle to the
 * calling activity. initData posts a signed page request and hands the decrypted reply to
 * checkedResult. checkedResult uses the flags isfrst, isRefresh and isPull to decide whether to
 * replace the list, append to it or show a placeholder. A FrameLayout holds either the list view
 * or a no-data view, and the placeholder's text also decides what a tap on it does in onClick.
 * Because onPause sets isGreate, every later onResume reloads page 1.
 */
package ixvevik;

import adapter.CarAdapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.CarManagerBean;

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

import java.util.ArrayList;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 选择车辆页面
 */
public class ChooseCar extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener {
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
    private FrameLayout frameLayout;
    private View refreshView;
    /**
     * This list is shared with CarAdapter and is only cleared and refilled in place, so any
     * adapter built on it sees the same items.
     */
    private ArrayList<CarManagerBean.CarInfo> list = new ArrayList<CarManagerBean.CarInfo>();
    private PullToRefreshListView refreshListView;
    private CarAdapter adapter;
    /**
     * Set by a pull-down refresh; checkedResult clears it after replacing the list.
     */
    private boolean isRefresh = false;
    /**
     * Set by a pull-up load; checkedResult clears it after appending, and onFailure clears it
     * while stepping the page back.
     */
    private boolean isPull = false;
    /**
     * Marks a first load or reload. checkedResult tests it before isRefresh and isPull, so it
     * takes priority when several flags are set.
     */
    private boolean isfrst = true;
    /**
     * Page number of the last request; pull-up increments it before sending and onFailure
     * decrements it, so a retry asks for the same page.
     */
    private int page = 1;
    /**
     * Becomes true on the first onPause and stays true, so returning from AddCarActivity or
     * LoginActivity reloads the list.
     */
    private boolean isGreate = false;
    private long mLastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choocar);
        ButterKnife.bind(this);

        initView();
        // The request is asynchronous, so list is still empty when the adapter below is created;
        // items arrive later through checkedResult.
        initData(1);
        if (adapter == null) {
            adapter = new CarAdapter(ChooseCar.this, list);
        }
        list_car.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);

        // Mode BOTH adds pull-up paging to pull-down; it is enabled only once at least six items
        // are listed.
        if (list != null && list.size() >= 6) {
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    private final String TAG = ChooseCar.this.getClass().getSimpleName();

    private void initData(int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(ChooseCar.this));
        params.addBodyParameter("method", "Mat_Add");
        // The signature is the lowercased MD5 of page, the literal limit "10", the token, the
        // method name and Security.url joined with no separators; for page 2 the hashed string
        // begins "210". It must use the same values as the body parameters above.
        params.addBodyParameter("secret", Security.MD5(page + "10" + TokenUtil.getToken(ChooseCar.this) + "Mat_Add" + Security.url).toLowerCase());
        // The 5000 ms connection timeout sends slow failures to onFailure.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.carManagerURL, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // Stops the spinner only if a pull gesture started this request; the first load
                // shows no header or footer.
                if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                    refreshListView.onRefreshComplete();
                }
                if (result != null) {
                    // Strips a leading byte order mark before the body is decrypted.
                    if (result.startsWith("\uFEFF"))
                        result = result.substring(1).trim();
                    // 这里打印日志就是网络请求的结果
                    LogUtil.myLog(TAG + Security.decrypt(result));
                    checkedResult(Security.decrypt(result));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                    refreshListView.onRefreshComplete();
                }
                if (isPull) {
                    isPull = false;
                    ChooseCar.this.page--;
                }
                isRefresh = false;
                // A failure swaps in the retry placeholder only when nothing is listed; existing
                // items stay visible otherwise.
                if (list.size() <= 0) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(rl_nodata);
                    tv_nodata.setText("加载失败,点击重新加载");
                }
            }
        });
    }

    /**
     * Status 1 with a positive total applies the data according to the active flag; status 1 with
     * zero total shows a "no more" toast for a pull-up and otherwise empties the list and shows
     * the add-vehicle prompt. Status -11 shows the login prompt. Any other status shows the add
     * prompt if the list is empty, or else the toast. If no flag is set, returned data is not
     * applied.
     */
    private void checkedResult(String result) {
        CarManagerBean bean = JsonUtil.json2Bean(result, CarManagerBean.class);
        if (bean.status == 1) {
            if (bean.total > 0) {
                if (isfrst) {
                    isfrst = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 6) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter = new CarAdapter(ChooseCar.this, list);
                    list_car.setAdapter(adapter);
                    // Whichever placeholder is showing is swapped back for the list view.
                    if (rl_nodata.getParent() != null) {
                        // A non-null parent means the no-data view is currently inside
                        // frameLayout.
                        if (list.size() > 0) {
                            frameLayout.removeAllViews();
                            frameLayout.addView(refreshView);
                        }
                    }
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 6) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter = new CarAdapter(ChooseCar.this, list);
                    list_car.setAdapter(adapter);
                } else if (isPull) {
                    isPull = false;
                    // Paging appends to the existing items and keeps the same adapter, so
                    // notifying it is enough.
                    list.addAll(bean.data);
                    if (list != null && list.size() >= 6) {
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (isPull) {
                    isPull = false;
                    ToastUtils.showToast(ChooseCar.this, "没有更多的数据哦");
                } else {
                    // An empty first load or refresh clears all flags, so a later pull-up can
                    // still apply new data.
                    isfrst = false;
                    isRefresh = false;
                    list.clear();
                    adapter.notifyDataSetChanged();
                    if (list.size() <= 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(rl_nodata);
                        tv_nodata.setText("您还未添加车辆,点击添加>");
                    }
                }
            }
        } else {
            // -11 is handled before the list-size check, so the login prompt replaces even a
            // non-empty list.
            if (bean.status == -11) {
                frameLayout.removeAllViews();
                frameLayout.addView(rl_nodata);
                tv_nodata.setText("您还未登陆,点击登陆");
            } else {
                if (list.size() <= 0) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(rl_nodata);
                    tv_nodata.setText("您还未添加车辆,点击添加>");
                } else {
                    ToastUtils.showToast(ChooseCar.this, "没有更多的数据哦");
                }
            }
        }
    }

    private TextView tv_nodata;
    private View rl_nodata;
    private ListView list_car;

    private void initView() {
        tvTitle.setText("选择车辆");
        ivHeadRight.setImageResource(R.mipmap.list_plus_add);
        tvHeadRight.setText("添加");
        tvBack.setOnClickListener(this);

        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);

        // Both views are inflated once without a parent and swapped in and out of frameLayout as
        // the state changes.
        rl_nodata = View.inflate(this, R.layout.no_data, null);
        refreshView = View.inflate(ChooseCar.this, R.layout.refresh_listview, null);

        tv_nodata = (TextView) rl_nodata.findViewById(R.id.nodata);
        tv_nodata.setOnClickListener(this);
        refreshListView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        // The list is the inner ListView of the pull-to-refresh wrapper; the wrapper's header row
        // shifts item positions by one.
        list_car = refreshListView.getRefreshableView();
        list_car.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // Sets the custom drawable on the header loading layout only, not on the footer.
        refreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        refreshListView.setOnRefreshListener(this);
        list_car.setOnItemClickListener(this);
        linearHeadRight.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isfrst is set so the reply replaces the list rather than being dropped.
        if (isGreate) {
            isfrst = true;
            page = 1;
            initData(1);
        }
        MobclickAgent.onPageStart("ChooseCar"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGreate = true;
        MobclickAgent.onPageEnd("ChooseCar"); //统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.linear_head_right:
                Intent toAddCar = new Intent(ChooseCar.this, AddCarActivity.class);
                startActivity(toAddCar);
                break;
            // The placeholder's text chooses the action, so these strings must match those set in
            // checkedResult and onFailure exactly.
            case R.id.nodata:
                String tvString = tv_nodata.getText().toString();
                if (tvString.equals("您还未登陆,点击登陆")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (tvString.equals("您还未添加车辆,点击添加>")) {
                    Intent toSenEmptyCar = new Intent(ChooseCar.this, AddCarActivity.class);
                    startActivity(toSenEmptyCar);
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    isfrst = true;
                    initData(1);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is the first vehicle (index 0) because the header row occupies position 0.
        CarManagerBean.CarInfo info = list.get(position - 1);
        String plate = info.truck_license_plate;
        String type = info.truck_type;
        String truck_id = info.truck_id;
        String sf = info.province;
        Intent intent = new Intent();
        intent.putExtra("truck_license_plate", plate);
        intent.putExtra("truck_type", type);
        intent.putExtra("truck_id", truck_id);
        intent.putExtra("sf", sf);
        // The caller receives the plate, type, id and province under the key "sf".
        setResult(RESULT_OK, intent);
        CheckedIsLogin.editString(ChooseCar.this, "sendempty", "truck_id", truck_id);
        //编辑状态改变
        adapter.changeState(view, position);
        finish();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 and sets isRefresh, so the reply replaces the list.
        if (refreshListView.isHeaderShown()) {// 下拉刷新
            isRefresh = true;
            page = 1;
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                initData(page);
            }
            adapter.notifyDataSetChanged();
        } else if (refreshListView.isFooterShown()) {// 上拉更多
            // Pull-up increments page before sending and sets isPull, so the reply is appended.
            isPull = true;
            page++;
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
                initData(page);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
