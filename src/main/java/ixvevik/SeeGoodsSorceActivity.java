/*
 * Shows the cargo listings that match one empty-truck post, taken from the launching Intent's
 * extras, in a pull-to-refresh list with paging. onCreate reads the extras, builds the views in
 * init and requests page 1. getData posts the page request, and its callback passes the reply to
 * checkedResult. checkedResult then fills, replaces or extends the shared list, or swaps in the
 * no-data view. The isfrst, isRefresh and isPull flags tell checkedResult which request the reply
 * answers; onRefresh sets them and the page number before it calls getData again.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bean.SeeGoodsBean;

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

import mydialog.HintDialog1;
import mydialog.ShareDialog;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/*点击发送的货源信息*/
public class SeeGoodsSorceActivity extends Activity implements View.OnClickListener,PullToRefreshBase.OnRefreshListener<ListView> {

    private long startTime;
    private String start;
    private String end;
    private TextView tv_wayCity;
    private String wayCity;
    private TextView tv_back;
    private String emptyCarId;
    private HintDialog1 hintDialog1;
    private PullToRefreshListView list_seegoods;
    private String emptyId;
    /**
     * Backing data for SeeGoodsAdapter, which reads this field directly, so any change must be
     * followed by a new adapter or notifyDataSetChanged.
     */
    private ArrayList<SeeGoodsBean.SeeGoodsData> list = new ArrayList<>();
    private ListView listView;
    private SeeGoodsAdapter adapter;
    private View no_data;
    private FrameLayout frameLayout;
    /**
     * Last page requested, starting at 1; onRefresh resets it to 1 when the header is pulled and
     * adds 1 when the footer is pulled.
     */
    private int page = 1;
    /**
     * isRefresh and isPull mark a pending header or footer request; each is cleared in
     * checkedResult or onFailure once its reply arrives.
     */
    private boolean isRefresh = false;
    private boolean isPull = false;
    private int carNum;
    private TextView tv_nodata;
    private View refreshView;
    /**
     * True until the first reply with data arrives; it picks the first-load branch in
     * checkedResult and gates the loading dialog in onStart.
     */
    private boolean isfrst = true;
    private Bundle bundle;
    private int flag;
    String km;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content is set, so this call
        // must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seegoods);
        Intent intent=getIntent();
        bundle=intent.getExtras();
        wayCity = bundle.getString("way_city");
        // emptyCarId and emptyId are both read from the "emptyid" extra; getData and the share
        // dialog use emptyId.
        emptyCarId = bundle.getString("emptyid");
        km=bundle.getString("km");
        // Falls back to 41 when the "flag" extra is absent; "numCar" falls back to 0 in the same
        // way.
        flag=bundle.getInt("flag",41);
         carNum = bundle.getInt("numCar", 0);
        start=bundle.getString("start");
        end=bundle.getString("end");
        emptyId=bundle.getString("emptyid");
        startTime=bundle.getLong("startTime");
        init();
        // The request runs asynchronously, so the list is normally still empty when the lines
        // below run; checkedResult sets the list mode again once data arrives.
        getData(1);
        if (adapter == null) {
            adapter = new SeeGoodsAdapter();
        }

        listView.setAdapter(adapter);
        // The frame holds either refreshView or no_data; the list view is shown first and
        // checkedResult swaps in no_data when there is nothing to show.
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        if (list != null) {
            if (list.size() >= 3) {
                // Mode BOTH turns on the pull-up footer as well as the header, and it is only
                // enabled once at least three rows exist.
                list_seegoods.setMode(PullToRefreshBase.Mode.BOTH);
            }

        }


    }

    /**
     * Looks up the header views and inflates the two content views that take turns in the frame;
     * it must run before getData so the callback can use them.
     */
    private void init() {
        tv_wayCity = (TextView) findViewById(R.id.tv_push);

        tv_back = (TextView) findViewById(R.id.tv_back);
        //得到FramLayout
        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);
        //没有数据的状态
        no_data = View.inflate(SeeGoodsSorceActivity.this, R.layout.no_data, null);
        tv_nodata = (TextView) no_data.findViewById(R.id.nodata);
        //有数据的状态
        refreshView = View.inflate(SeeGoodsSorceActivity.this, R.layout.refresh_listview, null);
        //得到listView
        list_seegoods = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        // Rows go into the inner ListView, while refresh state and mode are set on the
        // PullToRefreshListView that wraps it.
        listView = list_seegoods.getRefreshableView();
        listView.setDividerHeight(0);
        //设置下拉刷新的图片
        list_seegoods.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        //添加刷新的监听
        list_seegoods.setOnRefreshListener(this);
        //设置listView 背景色
        listView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        tv_back.setOnClickListener(this);
        tv_wayCity.setOnClickListener(this);


    }

    /**
     * Requests one page of 10 rows for emptyId. The secret is an MD5 of the id, page, limit, token
     * and Security.url joined in that order; for id "5" on page 2 the text is "5" + "2" + "10" +
     * token + Security.url.
     */
    private void getData(int pageNum) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", emptyId);
        params.addBodyParameter("page", String.valueOf(pageNum));
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(SeeGoodsSorceActivity.this));
        // The 10 here must match the "limit" parameter, or the signature no longer covers the
        // values that are sent.
        params.addBodyParameter("secret", Security.MD5(emptyId + String.valueOf(pageNum) + 10 + TokenUtil.getToken(SeeGoodsSorceActivity.this) + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.seeGoodsURL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                //加载动画
                if (isfrst) {
                    hintDialog1 = new HintDialog1(SeeGoodsSorceActivity.this);
                    hintDialog1.showHintDialog("加载中...");
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure both pending flags are cleared and the pull indicator is stopped, so
                // the list can be pulled again.
                if (hintDialog1 != null) {
                    hintDialog1.dismissDialog1();
                }
                isRefresh = false;
                isPull = false;
                list_seegoods.onRefreshComplete();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (hintDialog1 != null) {
                    hintDialog1.dismissDialog1();
                }
                // A null result leaves the list unchanged and does not stop the pull indicator.
                if (responseInfo.result != null) {

                    checkedResult(responseInfo.result);
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back://退回到前一个页面
                finish();

                break;

            case R.id.tv_push://发布空车信息
                // Opens the share dialog for the same trip, with the route ends, emptyId, truck
                // count and start time taken from the extras.
                ShareDialog mShare = new ShareDialog(this, start,
                        end, 30,emptyId);
                mShare.setCarMum(carNum);
                mShare.setTime(startTime, 1, "");
                mShare.showDialog();

                break;
            default:

                break;

        }

    }

    /**
     * Parses one page reply and updates the list according to which request was pending. With
     * status 1 and a positive total, the first load or a refresh replaces the rows, and a footer
     * pull appends them. With status 1 and no rows, or any status other than -11, the placeholder
     * appears only when the list is still empty. Status -11 shows a login prompt.
     */
    private void checkedResult(String result) {
        Log.e("tag",result);
        String temp = result;
        // Strips a leading U+FEFF byte-order mark and trims, since the text would otherwise not
        // parse.
        if (result.startsWith("\uFEFF")) {
            result = result.substring(1);
            temp = result.trim();
        }
        // The reply body is passed through Security.decrypt before JsonUtil maps it onto
        // SeeGoodsBean.
        SeeGoodsBean bean = JsonUtil.json2Bean(Security.decrypt(temp), SeeGoodsBean.class);
        if( bean.status == 1){
            if (bean.total > 0) {
                if (isfrst) {
                    isfrst = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null) {
                        if (list.size() >= 3) {
                            list_seegoods.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                    }
                    // A new adapter is attached after replacing the rows; the refresh branch below
                    // does the same.
                    adapter = new SeeGoodsAdapter();
                    listView.setAdapter(adapter);
                } else if (isRefresh) {
                    isRefresh = false;
                    list.clear();
                    list.addAll(bean.data);
                    if (list != null) {
                        if (list.size() >= 3) {
                            list_seegoods.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                    }
                    adapter = new SeeGoodsAdapter();
                    listView.setAdapter(adapter);
                    list_seegoods.onRefreshComplete();
                } else if (isPull) {
                    isPull = false;
                    // A footer pull appends page N after the rows already shown, so the same
                    // adapter is only notified rather than replaced.
                    list.addAll(bean.data);
                    if (list != null) {
                        if (list.size() >= 3) {
                            list_seegoods.setMode(PullToRefreshBase.Mode.BOTH);
                        }

                    }
                    adapter.notifyDataSetChanged();
                    list_seegoods.onRefreshComplete();
                }

            } else {
                // An empty page after a footer pull just stops the indicator and keeps the rows
                // already shown.
                if (isPull) {
                    isPull = false;
                    list_seegoods.onRefreshComplete();
                } else {
                    isRefresh = false;
                    list_seegoods.onRefreshComplete();
                    // After a first load or refresh with no rows, the placeholder replaces the
                    // list only if nothing was loaded before; otherwise the old rows stay.
                    if (list.size() <= 0) {
                        //添加没有数据的状态
                        frameLayout.removeAllViews();
                        frameLayout.addView(no_data);
                        tv_nodata.setText("发布空车信息,匹配沿途货源,去发布>");
                        list_seegoods.onRefreshComplete();
                    }
                }

            }

        }else if(bean.status==-11){
            // The placeholder is shown here even if rows were loaded earlier, and the pull
            // indicator is not stopped.
            frameLayout.removeAllViews();
            frameLayout.addView(no_data);
            tv_nodata.setText("您还未登录,点击登录");

        }else {
            //没有数据
            if (list.size() <= 0) {
                //添加没有数据的状态
                frameLayout.removeAllViews();
                frameLayout.addView(no_data);
                tv_nodata.setText("发布空车信息,匹配沿途货源,去发布>");
                list_seegoods.onRefreshComplete();
            } else {
                ToastUtils.showToast(SeeGoodsSorceActivity.this, "已没有更多");
                list_seegoods.onRefreshComplete();
            }

        }


    }

    /**
     * The library calls this for both directions, and isHeaderShown and isFooterShown tell them
     * apart: the header restarts at page 1, and the footer asks for the next page.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (list_seegoods.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            getData(page);
        } else if (list_seegoods.isFooterShown()) {
            isPull = true;
            page++;
            getData(page);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page timing: onPageStart and onResume here pair with onPageEnd and onPause in
        // onPause.
        MobclickAgent.onPageStart("SeeGoodsSorceActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SeeGoodsSorceActivity");
        MobclickAgent.onPause(this);

    }


    /**
     * Builds one row per entry of the activity's list, reusing the recycled view when the ListView
     * passes one in.
     */
    class SeeGoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convert, ViewGroup parent) {
            View convertView;
            if (convert == null) {
                convertView = View.inflate(SeeGoodsSorceActivity.this, R.layout.seegoods_item, null);
            } else {
                convertView = convert;
            }
            TextView way_city = (TextView) convertView.findViewById(R.id.way_city);
            TextView tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);
            TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            // start_time is cast to long before it is multiplied by 1000, so the millisecond value
            // does not overflow int.
            String time = DateUtil.myFormat((long) list.get(position).start_time * 1000);
            // Drops the first five and last three characters of the formatted time; a 19-character
            // string keeps indexes 5 through 15.
            tv_date.setText(time.substring(5, time.length() - 3));
            TextView tv_start = (TextView) convertView.findViewById(R.id.tv_star);
            tv_start.setText(list.get(position).city);
            TextView tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            tv_end.setText(list.get(position).s_city);
            TextView tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            // Shows the driver type followed by the goods type in parentheses, for example "X
            // (Y)".
            tv_type.setText(list.get(position).goods_driver_type + " (" + list.get(position).goods_type + ")");
            TextView tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            tv_km.setText(list.get(position).km + "km");
            TextView company = (TextView) convertView.findViewById(R.id.company);
            ImageView isrel = (ImageView) convertView.findViewById(R.id.isrel);
            TextView phoneNum = (TextView) convertView.findViewById(R.id.phonenum);
            try {
                // Masks the middle of the number: "abcdefghijk" becomes "abc****hijk". A null or
                // shorter number throws, and the catch shows the number as given.
                phoneNum.setText(list.get(position).user_mobile.substring(0, 3) + "****" + list.get(position).user_mobile.substring(7));
            } catch (Exception e) {
                phoneNum.setText(list.get(position).user_mobile);
            }
            //查看途径城市
            way_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent toWayCity = new Intent(SeeGoodsSorceActivity.this, WayCitActivity.class);
                    toWayCity.putExtra("id", list.get(position).id);
                    toWayCity.putExtra("goods",7);

                    startActivity(toWayCity);
                }
            });
            //货主电话
            tv_goto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentTel = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).user_mobile));
                    intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentTel);
                }
            });
            //根据company_name 是否为空
            if (list.get(position).company_name != null) {
                company.setText(list.get(position).company_name);
            } else {
                // Clearing the text matters because a recycled row would otherwise keep the
                // previous company name.
                company.setText("");
            }
            // The isrel image is shown only when com_status is the string "1".
            if (list.get(position).com_status.equals("1")) {
                isrel.setVisibility(View.VISIBLE);
            } else {
                isrel.setVisibility(View.GONE);
            }

            return convertView;
        }
    }
}
