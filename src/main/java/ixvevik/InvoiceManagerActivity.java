/*
 * Shows a paged list of invoices in a frame layout, loads pages through HttpUtil, and lets the
 * user open an invoice from a row. Each request carries an int code (GETDATA, REFRESH, ADD or
 * OPEN). That code comes back to onSuccess or onFailure and decides how the JSON reply is parsed
 * and applied. The first GETDATA success builds the adapter. Later pulls either replace the rows
 * from page 1 or append the next page, and an OPEN reply flips the matching row's status from "0"
 * to "1".
 */
package ixvevik;

import adapter.InvoiceAdapter;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.InvoiceBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import global.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import receiver.OpenCallBack;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class InvoiceManagerActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, HttpCallBack {
    public static final int GETDATA = 1;//获取数据
    public static final int REFRESH = 2;//刷新
    public static final int ADD = 3;//加载更多

    public static final int OPEN = 4;//开票



    @Bind(R.id.carmanager_back)
    TextView carmanagerBack;
    @Bind(R.id.frameLayout)
    FrameLayout frameLayout;
    /**
     * Number of the last requested page. It starts at 1, is reset by a top pull or the no-data
     * tap, and is advanced by a bottom pull, then lowered again if that load-more fails.
     */
    private int page = 1;

    private HttpUtil httpUtil;//网络请求
    private Gson gson;
    private PullToRefreshListView listView; //自定义的listview
    private View viewNoData;//没有数据展示界面
    private View viewRefreshList;//下拉刷新列表界面
    private View viewNoWifi;//没有网络展示界面
    private InvoiceAdapter adapter;//  ListView的适配器
    private ListView myRefresh;
    private boolean isfrst = true;//是否第一次进入
    private boolean isRefresh = false;// 是否刷新
    private boolean isPull = false;//是否上拉
    /**
     * Rows shown by the list. It is changed in place and never reassigned, and the adapter is
     * notified after each change.
     */
    private List<InvoiceBean.Invoice> list = new ArrayList<>();
    /**
     * Id from the most recent open request, used by the OPEN reply to find its row.
     */
    private String mId;
    private TextView tvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    //初始化视图
    private void initView() {

        viewNoData = View.inflate(this, R.layout.no_data, null);//初始化自定义的没有数据界面
        viewRefreshList = View.inflate(this, R.layout.refresh_listview, null);
        viewNoWifi = View.inflate(this, R.layout.no_wifi_view, null);//初始化自定义的没有网络界面
        tvData = (TextView) viewNoData.findViewById(R.id.nodata);

        listView = (PullToRefreshListView) viewRefreshList.findViewById(R.id.div_list);
        listView.getLoadingLayoutProxy().setTextTypeface(null);
        listView.getFooterLayout().setTextTypeface(null);
        listView.getLoadingLayoutProxy(true, false)
                .setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        myRefresh = listView.getRefreshableView();
        frameLayout.removeAllViews();

        frameLayout.addView(viewRefreshList);


        addListener();
    }

    //添加监听的方法
    private void addListener() {
        carmanagerBack.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        tvData.setOnClickListener(this);

    }

    //获取网络数据
    private void initDate() {
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        httpUtil.getInvoiceList(GETDATA, isfrst, page);
        isfrst = false;


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carmanager_back:
                finish();
                break;
            // Tapping the no-data text loads page 1 into the list, as the first load does.
            case R.id.nodata:
                page = 1;
                frameLayout.removeAllViews();
                frameLayout.addView(viewRefreshList);
                httpUtil.getInvoiceList(GETDATA, true, page);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull from the top resets to page 1, and REFRESH results replace the old rows once they
        // arrive.
        if (listView.isHeaderShown()) {
            page = 1;
            // The adapter exists only after a GETDATA success, so while it is null a top pull
            // retries GETDATA, which creates it. It does not send REFRESH, whose handler would
            // call notifyDataSetChanged on the missing adapter.
            httpUtil.getInvoiceList(adapter == null ? GETDATA : REFRESH, isfrst, page);
        } else if (listView.isFooterShown()) {
            // Example: with page 2 loaded, a bottom pull asks for page 3; if that fails, page
            // drops back to 2, so the next pull asks for 3 again.
            page++;
            httpUtil.getInvoiceList(ADD, isfrst, page);
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        // Ends the pull indicator whichever request failed, so the list can be pulled again.
        if (listView.isHeaderShown() || listView.isFooterShown()) {
            listView.onRefreshComplete();
        }
        if (request == REFRESH || ADD == request) {
            listView.onRefreshComplete();
        }
        if (request == ADD) {
            page--;
        }
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e("tag", "invoice:" + responseInfo);
        if (listView.isHeaderShown() || listView.isFooterShown()) {
            listView.onRefreshComplete();
        }
        if (request == OPEN) {
            BaseEntity baseEntity = gson.fromJson(responseInfo, BaseEntity.class);
            if (baseEntity.status == 1) {
                int size = list.size();

                for (int i = 0; i < size; i++) {
                    // Only a row that has the opened id and is still at status "0" is changed, so
                    // a duplicate or late reply leaves an already-opened row alone.
                    if (list.get(i).in_id.equals(mId) && list.get(i).in_status.equals("0")) {
                        list.get(i).in_status = "1";
                        adapter.notifyDataSetChanged();

                    }
                }
            } else {
                ToastUtils.showToast(InvoiceManagerActivity.this, baseEntity.info);
            }

        } else {
            InvoiceBean bean = gson.fromJson(responseInfo, InvoiceBean.class);
            if (bean.status == 1) {
                switch (request) {
                    case GETDATA:
                        list.addAll(bean.data);
                        // GETDATA appends to the list and builds a fresh adapter, then attaches
                        // the callback that sends each row's open tap as an OPEN request.
                        adapter = new InvoiceAdapter(InvoiceManagerActivity.this, list);
                        myRefresh.setAdapter(adapter);
                        adapter.setOpenCallBack(new OpenCallBack() {
                            @Override
                            public void open(String id) {
                                mId = id;
                                httpUtil.http(AllUrLl.invoiceOpen, OPEN, getParams(id));
                            }
                        });

                        // Top and bottom pulls are both allowed only once there are at least two
                        // rows; otherwise the list keeps its current mode.
                        if (list != null && list.size() >= 2) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                        break;
                    case REFRESH://刷新

                        // Clearing before adding makes a top pull replace the rows with page 1
                        // instead of appending it.
                        list.clear();
                        list.addAll(bean.data);

                        if (list != null && list.size() >= 2) {
                            listView.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case ADD://加载更多
                        list.addAll(bean.data);
                        adapter.notifyDataSetChanged();
                        break;

                }
            } else if (request == GETDATA) {
                frameLayout.removeAllViews();
                frameLayout.addView(viewNoData);
            } else if (request == ADD) {
                // A non-1 status on load-more is taken as the end of the data, so the page counter
                // is rolled back and a toast says there is nothing more.
                page--;
                ToastUtils.showToast(InvoiceManagerActivity.this, "没有更多数据哦");
            }
        }


    }

    public Map getParams(String id) {
        // A TreeMap keeps the parameters in sorted key order, so in_id comes before user_token
        // when iterated.
        Map<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(InvoiceManagerActivity.this));
        map.put("in_id", id);
        return map;
    }
}
