/*
 * Shows a paged, pull-to-refresh list of drivers fetched with a signed POST, and returns the
 * tapped driver's id and name to the caller as the activity result. Each request goes through
 * initData, and its decrypted JSON reaches checkedResult. There the flags isfrst, isRefresh and
 * isPull choose whether the page replaces the list and rebuilds the adapter, replaces it in place,
 * or is appended. One FrameLayout swaps between the list and a single placeholder whose text
 * records the state (not logged in, no drivers, load failed). onClick reads that same text back to
 * decide what a tap on the placeholder does.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.DriverManagerBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import global.MyApplication;

import java.util.ArrayList;

import mydialog.BigImageDialog;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.DateUtil;
import utils.ImageLoaderOptions;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class ChooseDriver extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener {
    private FrameLayout frameLayout;
    private View no_data;
    private View refreshView;
    private PullToRefreshListView refreshListView;
    private TextView tv_data;
    private MyDriverAdapter adapter;
    /**
     * Created in the constructor rather than in onCreate, so the request callbacks and the adapter
     * never see it as null.
     */
    private ArrayList<DriverManagerBean.DriverInfo> list;//司机列表
    private ListView listView;
    /**
     * One-based page number sent to the server; onRefresh moves it and onFailure rolls it back.
     */
    private int page = 1;
    private long mLastBackPressTime;
    /**
     * Set by a pull-down; the next successful response replaces the list in place.
     */
    private boolean isRefresh = false;
    /**
     * Set by a pull-up; the next successful response is appended, and a failed one undoes the page
     * increment.
     */
    private boolean isPull = false;
    /**
     * While true, the next successful response replaces the list and builds a new adapter; it
     * starts true and is set true again for every reload from page 1.
     */
    private boolean isfrst = true;
    private DisplayImageOptions options;
    private ImageLoader loader;
    /**
     * Becomes true after the first onPause, so onResume reloads from page 1 on every return to
     * this screen but not on first start.
     */
    private boolean isGreate = false;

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
     * Prefix for the logged response text.
     */
    private final String TAG=getClass().getSimpleName();

    public ChooseDriver() {
        super();
        list=new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choosedriver);
        ButterKnife.bind(this);
        initView();
        // initData only starts an asynchronous request, so the drivers are applied later in
        // checkedResult, not before the adapter is attached below.
        initData(1);

        if (adapter == null) {
            adapter = new MyDriverAdapter();
        }
        listView.setAdapter(adapter);
        frameLayout.removeAllViews();
        frameLayout.addView(refreshView);
        if(list!=null && list.size()>=6){
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }
    /**
     * 加载数据
     */
    private void initData(int page) {
        // The image options and loader are set here, before any response can fill the list, so
        // getView always finds them set.
        options = ImageLoaderOptions.yuan_options2;
        loader = ImageLoader.getInstance();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit",  "10");//数据条数
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("method", "Mat_Add");
        // The signature is the MD5 of page, limit, token, method and Security.url joined in that
        // order, then lower-cased. It must repeat the body values exactly, so changing the limit
        // "10" or the method means changing it here as well.
        params.addBodyParameter("secret", Security.MD5(String.valueOf(page) + "10" + TokenUtil.getToken(this) + "Mat_Add" + Security.url).toLowerCase());
        //创建HttpUtils对象
        HttpUtils httpUtils = new HttpUtils(1000 * 5);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.driverManagerUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // Closes any open pull header or footer so the list does not stay stuck in its
                // loading state.
                if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                    refreshListView.onRefreshComplete();
                }
                if (isPull) {
                    isPull = false;
                    // Undoes the page++ from onRefresh so the next pull-up asks for the same page
                    // again; for example, page 2 becomes 3 on the pull, and the failure sets it
                    // back to 2.
                    ChooseDriver.this.page--;
                }
                isRefresh = false;
                // The failure placeholder is shown only when nothing is listed yet; otherwise the
                // drivers already shown stay visible.
                if (list.size() <= 0) {
                    frameLayout.removeAllViews();
                    frameLayout.addView(no_data);
                    tv_data.setText("加载失败,点击重新加载");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (refreshListView.isHeaderShown() || refreshListView.isFooterShown()) {
                    refreshListView.onRefreshComplete();
                }
                if (responseInfo != null) {
                    String json = responseInfo.result;
                    // Drops a leading byte-order mark before decrypting, since decryption expects
                    // the payload to start at its first real character.
                    if (json.startsWith("\ufeff")) {
                        json = json.substring(1).trim();
                    }
                   LogUtil.myLog(TAG + Security.decrypt(json));
                    checkedResult(Security.decrypt(json));
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvTitle.setText("选择司机");
        // Both the plus icon and the "add" label sit in linearHeadRight, whose click opens
        // AddDriverActivity.
        ivHeadRight.setImageResource(R.mipmap.list_plus_add);
        tvHeadRight.setText("添加");
        frameLayout = (FrameLayout) findViewById(R.id.fram_replace);
        no_data = View.inflate(this, R.layout.no_data, null);
        refreshView = View.inflate(this, R.layout.refresh_listview, null);
        refreshListView = (PullToRefreshListView) refreshView.findViewById(R.id.div_list);
        // Only the pull-down header gets the custom loading drawable; the pull-up footer keeps its
        // default.
        refreshListView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
        tv_data = (TextView) no_data.findViewById(R.id.nodata);
        listView = refreshListView.getRefreshableView();
        listView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // One listener object handles the back button, the placeholder text and the add button,
        // and onClick tells them apart by view id.
        tvBack.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        tv_data.setOnClickListener(this);
        refreshListView.setOnRefreshListener(this);
        linearHeadRight.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isGreate = true;
        MobclickAgent.onPageEnd("ChooseDriver");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isGreate) {
            isfrst = true;
            page = 1;
            // Reloads from page 1 with isfrst set, so a driver added in AddDriverActivity appears
            // once the user comes back.
            initData(1);
        }
        MobclickAgent.onPageStart("ChooseDriver");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.linear_head_right:
                Intent toAddDriver = new Intent(this, AddDriverActivity.class);
                startActivity(toAddDriver);
                break;
            case R.id.nodata:
                // The action depends on the exact placeholder text, so these strings must stay
                // identical to the ones set in checkedResult and onFailure.
                String tvString = tv_data.getText().toString();
                if (tvString.equals("您还未登录,点击登录")) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if (tvString.equals("您还未添加司机,点击添加>")) {
                    Intent toSendEmptyCar = new Intent(this, AddDriverActivity.class);
                    startActivity(toSendEmptyCar);
                } else if (tvString.equals("加载失败,点击重新加载")) {
                    // Puts the list back first, so the reloaded page is shown in it rather than
                    // behind the placeholder.
                    frameLayout.removeAllViews();
                    frameLayout.addView(refreshView);
                    initData(1);
                    isfrst = true;
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (refreshListView.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            // mLastBackPressTime is never assigned in this class and stays 0, so this check passes
            // on each pull.
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2 * 1000) {
                initData(1);
            }

        } else if (refreshListView.isFooterShown()) {
            isPull = true;
            // Incremented before the request so it names the next page; onFailure decrements it
            // again if the request fails.
            page++;
            if ((System.currentTimeMillis() - mLastBackPressTime) > 2 * 1000) {
                initData(page);
            }
        }
    }
    private void checkedResult(String json) {
        DriverManagerBean bean = JsonUtil.json2Bean(json, DriverManagerBean.class);
        // The flags are tested in order isfrst, then isRefresh, then isPull, so a reload from page
        // 1 takes the first branch even while a pull flag is still set.
        if (bean.status == 1) {
            if (isfrst) {
                isfrst = false;
                list.clear();
                list.addAll(bean.data);
                // Pull-up paging is turned on only once at least six drivers are listed; below
                // that, the list keeps the mode the layout gave it.
                if(list!=null && list.size()>=6){
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A new adapter is attached instead of notifying the old one, so rows are rebuilt
                // from the replaced list.
                adapter=new MyDriverAdapter();
                listView.setAdapter(adapter);
                // Switches back from the placeholder to the list only when it was showing the "no
                // drivers" or "not logged in" text and drivers have now arrived.
                if (tv_data.getText().toString().equals("您还未添加司机,点击添加>")
                        || tv_data.getText().toString().equals("您还未登录,点击登录")) {
                    if (list.size() > 0) {
                        frameLayout.removeAllViews();
                        frameLayout.addView(refreshView);
                    }
                }
            } else if (isRefresh) {
                isRefresh = false;
                list.clear();
                list.addAll(bean.data);
                if(list!=null && list.size()>=6){
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            } else if (isPull) {
                isPull = false;
                list.addAll(bean.data);
                if(list!=null && list.size()>=6){
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter.notifyDataSetChanged();
                refreshListView.onRefreshComplete();
            }
        } else if (bean.status == -11) {
            frameLayout.removeAllViews();
            frameLayout.addView(no_data);
            tv_data.setText("您还未登录,点击登录");
        } else {
            // Any other status means an empty page: with nothing listed it shows the no-drivers
            // placeholder, and after earlier pages it only shows a no-more-data toast.
            if (list.size() <= 0) {
                frameLayout.removeAllViews();
                frameLayout.addView(no_data);
                tv_data.setText("您还未添加司机,点击添加>");
            } else {
                ToastUtils.showToast(ChooseDriver.this, "没有更多数据啦");
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the pull-to-refresh header as row 0, so the first driver is at
        // position 1 and list index 0.
        String user_id = list.get(position - 1).user_id;
        String name = list.get(position - 1).true_name;
        Intent intent1 = new Intent();
        intent1.putExtra("user_id", user_id);
        intent1.putExtra("true_name", name);
        // The caller receives the chosen driver's user_id and true_name through RESULT_OK; the id
        // is also handed to CheckedIsLogin.editString under the "sendempty" and "user_id" keys.
        setResult(Activity.RESULT_OK, intent1);
        CheckedIsLogin.editString(ChooseDriver.this, "sendempty", "user_id", user_id);
        adapter.changeState(view, position);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the five views bound in onCreate.
        ButterKnife.unbind(this);
    }
    /**
     * Inner adapter that reads the activity's list, image loader and options directly, so it
     * always shows whatever list currently holds.
     */
    class MyDriverAdapter extends BaseAdapter{
        /**
         * One fade-in from transparent to opaque, shared by every row and played on the avatar
         * before its enlarged dialog opens.
         */
        private AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
        public MyDriverAdapter() {
            MyApplication.initImageLoader(ChooseDriver.this);
        }
        @Override
        public int getCount() {
            // Yields 0 for an empty list, which leaves only the pull-to-refresh header in the
            // ListView.
            return list != null && list.size() > 0 ? list.size() : 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Child views are looked up once per inflated row and kept in a ViewHolder in the
            // row's tag; recycled rows only get new data below.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                convertView = View.inflate(ChooseDriver.this, R.layout.local, null);
                holder.call = (ImageView) convertView.findViewById(R.id.call);
                holder.last = (View) convertView.findViewById(R.id.last);
                holder.person = (PhotoView) convertView.findViewById(R.id.person);
                holder.status = (ImageView) convertView.findViewById(R.id.status);
                holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
                holder.points = (TextView) convertView.findViewById(R.id.points);//评分
                holder.driver_tel = (TextView) convertView.findViewById(R.id.driver_tel);//电话
                holder.call.setBackgroundResource(R.mipmap.telephone);
                // This listener is attached once per inflated row, so it reads the row index from
                // the icon's tag, which getView updates on each reuse, rather than capturing
                // position.
                holder.call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent phone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get((Integer) v.getTag()).mobile_num));
                        phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(phone);
                    }
                });
                holder.reg_datetime = (TextView) convertView.findViewById(R.id.reg_datetime);
                holder.person_name.setText(list.get(position).true_name);
                holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
                holder.bt_status = (Button) convertView.findViewById(R.id.bt_status);
                convertView.setTag(holder);
            }
            DriverManagerBean.DriverInfo driverInfo = list.get(position);
            final ViewHolder holder = (ViewHolder) convertView.getTag();
            // The "last" view is shown only under the final row; every other row hides it, because
            // a recycled row may have been the last one before.
            if (position == list.size() - 1) {
                holder.last.setVisibility(View.VISIBLE);
            } else {
                holder.last.setVisibility(View.GONE);
            }
            holder.person_name.setText(driverInfo.true_name);
            holder.points.setText(driverInfo.points);
            holder.driver_tel.setText(driverInfo.mobile_num);
            holder.call.setTag(position);
            // reg_datetime is in seconds and DateUtil expects milliseconds; for example, 1 becomes
            // 1000L, and the long literal keeps large values from overflowing int.
            holder.reg_datetime.setText(DateUtil.myFormatEdite((driverInfo.reg_datetime * 1000L)));
            loader.displayImage(list.get(position).head_pic, holder.person, options);
            final ViewHolder finalHolder = holder;
            // The listener is replaced on each bind, so position here is the row's current index
            // when the enlarged avatar opens.
            holder.person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.person.startAnimation(in);
                    BigImageDialog dialog = new BigImageDialog(ChooseDriver.this, list.get(position).head_pic, finalHolder.person.getInfo(), null);
                    dialog.showDialog();
                }
            });
            holder.iv_status.setVisibility(View.GONE);
            holder.bt_status.setVisibility(View.GONE);
            return convertView;
        }

        /**
         * Keeps at most one row's call icon toggled on: it hides the icon on the previously chosen
         * row if that row is a different one, then flips the icon on the chosen row.
         */
        public void changeState(View view, int position) {
            if (lastView != null) {
                if (lastPosition != position) {
                    ViewHolder holder = (ViewHolder) lastView.getTag();
                    switch (holder.call.getVisibility()) {
                        case View.VISIBLE:
                            holder.call.setVisibility(View.GONE);
                            break;
                        case View.GONE:
                            break;
                    }
                }
            }
            lastPosition = position;
            lastView = view;
            ViewHolder holder = (ViewHolder) view.getTag();
            switch (holder.call.getVisibility()) {
                case View.VISIBLE:
                    holder.call.setVisibility(View.GONE);
                    break;
                case View.GONE:
                    holder.call.setVisibility(View.VISIBLE);
                    break;
            }
        }

        /**
         * Row position and view passed on the previous changeState call; lastView is null until
         * the first one.
         */
        private int lastPosition;
        private View lastView;

        class ViewHolder {
            ImageView call;
            PhotoView person;
            ImageView status;
            ImageView iv_status;
            TextView person_name;//司机姓名
            TextView points;//司机评分
            TextView driver_tel;//司机电话号码
            TextView reg_datetime;//注册时间
            TextView tv_stop;//停
            Button bt_status;
            View last;
        }
    }
}
