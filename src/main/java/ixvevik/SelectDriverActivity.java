/*
 * Shows a pageable list of drivers fetched from a dispatch endpoint and returns the one the user
 * picks to the calling activity. onCreate reads the "point" extra, builds the pull-to-refresh list
 * and requests page 1. Each response goes through checkedResult, which uses the isfrst, isRefresh
 * and isPull flags to decide whether to replace the list, append to it, or swap a message view
 * into fram_replace. Pulling the header reloads page 1, pulling the footer asks for the next page,
 * and a failed footer request rolls the page counter back. Picking a driver, by row tap or the
 * adapter's dispatch callback, sets result code 1 with the driver under "bean" and finishes.
 */
package ixvevik;

import adapter.DriverAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.io.Serializable;
import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * @Title: SelectDriverActivity
 * @Package ixvevik
 * @Description: 选择司机
 */

public class SelectDriverActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {
  private Context mContext;
  private TextView back;
  private FrameLayout fram_replace;
  /**
   * nodata_view, refreshListView and nowifi are inflated once and swapped in and out as the single
   * child of fram_replace.
   */
  private View nodata_view, loding, refreshListView, nowifi;
  private TextView tv_data;
  private PullToRefreshListView listView;
  private ListView myRefresh;
  private DriverAdapter adapter;
  /**
   * Mark which gesture started the pending request so checkedResult knows whether to replace the
   * list (refresh) or append to it (pull).
   */
  private boolean isRefresh = false, isPull = false;
  /**
   * Stays true until a status "1" response arrives, so the first successful load takes the
   * first-load branch even if earlier requests failed.
   */
  private boolean isfrst = true;
  /**
   * Last page requested by a footer pull, starting at 1; onFailure rolls it back by one if that
   * pull fails.
   */
  private int page = 1;
  private View nodata;
  private HintDialog1 dialog1;
  /**
   * Location value passed in by the caller; it is sent to the server and also feeds the request
   * signature.
   */
  private String type, bid,point;
  private ArrayList<bean.RescutDriverBean.IsDriverInfo> list=new ArrayList<>();

    String rescutId;
    private String orderId = null;
    @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_driver);
    mContext = this;
      // May be null when the caller set no "point" extra; it is still concatenated into the
      // request signature.
      point=getIntent().getStringExtra("point");
    type = String.valueOf(TokenUtil.getType(mContext));
    bid = TokenUtil.getBid(mContext);
    initView();
    getDriverList(1);
    // The list is passed by reference, so later addAll calls show up here after
    // notifyDataSetChanged, until checkedResult replaces this adapter.
    if (adapter==null){
      adapter=new DriverAdapter(SelectDriverActivity.this,list);
    }
    myRefresh.setAdapter(adapter);
    fram_replace.removeAllViews();
    fram_replace.addView(refreshListView);
    // Both ends become pullable only once enough rows exist; otherwise the list keeps its layout's
    // default mode.
    if (list!=null&&list.size()>=3){
      listView.setMode(PullToRefreshBase.Mode.BOTH);
    }
  }

  private void initView() {
    // These views are built without a parent because they are added to fram_replace later.
    nodata_view = View.inflate(this, R.layout.no_data, null);
    refreshListView = View.inflate(this, R.layout.refresh_listview, null);
    nowifi = View.inflate(this, R.layout.no_wifi_view, null);
    fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
    tv_data = (TextView) nodata_view.findViewById(R.id.nodata);
    back = (TextView) findViewById(R.id.back);
    listView = (PullToRefreshListView) refreshListView
        .findViewById(R.id.div_list);
    listView.getLoadingLayoutProxy().setTextTypeface(null);
    listView.getFooterLayout().setTextTypeface(null);
    listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(
        getResources().getDrawable(R.drawable.pull_loading));
    // myRefresh is the inner ListView that takes the adapter and divider.
    myRefresh = listView.getRefreshableView();
    myRefresh.setDividerHeight(dip2px(mContext, 10));
    listView.setOnRefreshListener(this);
    addListner();
  }

  /**
   * Converts density-independent pixels to pixels and adds 0.5 to round to nearest, e.g. 10dp at
   * density 2.75 gives 27.5 + 0.5 = 28.
   */
  public int dip2px(Context context, float dpValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  private void addListner() {
    back.setOnClickListener(this);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (list!=null&&list.size()>0){
          Intent intent1=new Intent();
          // position includes the pull-to-refresh header row
          intent1.putExtra("bean",(Serializable) list.get(position-1));
          // Result code 1 with the driver under "bean" is the same contract the adapter's dispatch
          // callback uses.
          setResult(1,intent1);
          finish();
        }

      }
    });

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back://返回按钮
        finish();
        break;

      default:
        break;
    }
  }
    private void  getDriverList(int page){
        // A new dialog is made on every call; the callbacks below close over this field.
        dialog1=new HintDialog1(mContext);

        RequestParams params=new RequestParams();
        params.addBodyParameter("page",String.valueOf(page));
        // Pages are 10 rows each; the same "10" is baked into the signature below.
        params.addBodyParameter("limit","10");
        Log.e("tag", "select driver point:"+point );
        params.addBodyParameter("point",point);
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        // The signature is the lowercase MD5 of page, "10", point, token and Security.url joined
        // in that order, e.g. page 2 hashes "2" + "10" + point + token + url, so any change to
        // these parameters must change this string too.
        params.addBodyParameter("secret", Security.MD5((page+"10"+point+TokenUtil.getToken(this)+Security.url)).toLowerCase());

        // 5000 ms timeout for this request.
        HttpUtils utils1=new HttpUtils(5000);
        utils1.send(HttpRequest.HttpMethod.POST, AllUrLl.disptchDriver, params, new RequestCallBack<String>() {
          @Override
          public void onFailure(HttpException arg0, String arg1) {
            dialog1.dismissDialog1();
            if (isPull) {
              // Undoes the page++ from onRefresh, since the request used page as its argument, so
              // the next footer pull asks for the same page again.
              SelectDriverActivity.this.page = page - 1;
            }
            isRefresh = false;
            isPull = false;
            listView.onRefreshComplete();
          }

          @Override
          public void onStart() {
            dialog1.showHintDialog("加载中...");
          }

          @Override
          public void onSuccess(ResponseInfo<String> arg0) {
            dialog1.dismissDialog1();

            if (arg0.result != null) {
              checkedResult(arg0.result);
            }
          }
        });

    }
    private void checkedResult(String result) {
    // Drops a leading byte-order mark so the decrypted text parses as JSON.
    if (result.startsWith("\uFEFF")) {
      result = result.substring(1).trim();
    }
    LogUtil.myLog("调度司机:"+com.brivanor.banya.core.http.Security.decrypt(result));

    bean.RescutDriverBean bean1 = utils.JsonUtil.json2Bean(com.brivanor.banya.core.http.Security.decrypt(result),bean.RescutDriverBean.class);
    if (bean1.status.equals("1")) {
      // First load: show the list, or the no-data view when the server returns no drivers.
      if (isfrst) {
        isfrst = false;
        isRefresh = false;
        listView.onRefreshComplete();
        if (bean1.data != null && bean1.data.size() > 0) {
          list.clear();
          list.addAll(bean1.data);
          // Needs at least 6 rows before footer pulling is turned on here, a higher bar than the 3
          // used in onCreate.
          if (list!=null&&list.size()>=6){
            listView.setMode(PullToRefreshBase.Mode.BOTH);
          }
          adapter=new DriverAdapter(SelectDriverActivity.this,list);
          // Row actions in the adapter return the driver through this callback, with the same
          // result as a row tap.
          adapter.setDispatch(new DriverAdapter.Dispatch() {
            @Override
            public void dispatch(bean.RescutDriverBean.IsDriverInfo bean) {
              Intent intent1=new Intent();
              intent1.putExtra("bean",bean);
              setResult(1,intent1);
              finish();
            }
          });
          myRefresh.setAdapter(adapter);

          if (list==null||list.size()<=0){


          }else {
            fram_replace.removeAllViews();
            fram_replace.addView(refreshListView);
          }
        } else {
          fram_replace.removeAllViews();
          fram_replace.addView(nodata_view);
          tv_data.setText("您没有闲置的司机");
        }
      } else if (isRefresh) {
        isRefresh = false;
        list.clear();
        list.addAll(bean1.data);
        if (list!=null&&list.size()>=6){
          listView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        adapter=new DriverAdapter(SelectDriverActivity.this,list);
        adapter.setDispatch(new DriverAdapter.Dispatch() {
          @Override
          public void dispatch(bean.RescutDriverBean.IsDriverInfo bean) {
            Intent intent1=new Intent();
            intent1.putExtra("bean",bean);
            setResult(1,intent1);
            finish();
          }
        });
        myRefresh.setAdapter(adapter);

        listView.onRefreshComplete();
      } else if (isPull) {
        isPull = false;
        list.addAll(bean1.data);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
      }
    } else if (bean1.status.equals("-11")) {
      fram_replace.removeAllViews();
      fram_replace.addView(nodata_view);
      tv_data.setText("您还未登录,点击登录");
    } else {
      // Any other status either means nothing is shown yet, so the no-data view explains why, or
      // that a later page had nothing more.
      if (list.size() <= 0) {
        fram_replace.removeAllViews();
        fram_replace.addView(nodata_view);
        tv_data.setText("您还未添加车辆,点击添加");
        listView.onRefreshComplete();
      } else {
        ToastUtils.showToast(mContext, "没有更多数据哦");
        listView.onRefreshComplete();
      }
    }
  }
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // The header or footer currently showing tells which end the user pulled.
        if (listView.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            getDriverList(1);
            // The response is still pending here, so this only redraws the current rows.
            adapter.notifyDataSetChanged();
        } else if (listView.isFooterShown()) {
            isPull = true;
            page++;
            getDriverList(page);
        }
    }
}
