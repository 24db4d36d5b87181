/*
 * Shows a paged list of drivers loaded by POST, with pull-down reload, pull-up paging and a
 * tappable placeholder for empty, failed or logged-out states. onCreate binds the header, inflates
 * the list and placeholder views and calls initData(1). The request's success callback hands the
 * body to checkedResult, which decrypts and parses it and, guided by the isfrst, isRefresh and
 * isPull flags, replaces or extends the shared list that MyAdapter draws. fram_replace holds
 * either refreshListView or nodata, and the placeholder's text decides what a tap on it does. A
 * broadcast with action ACTION_NAME and extra add "addriver" reloads page 1.
 */
package ixvevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.ComStatusBean;
import bean.DriverManagerBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;

import global.MyApplication;

import java.util.ArrayList;

import mydialog.BigImageDialog;
import mydialog.HintDialog1;

import myview.GifView;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class DriverManager extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener, HttpCallBack {

    /**
     * Pull-to-refresh wrapper inside refreshListView; myRefresh is the ListView it wraps, and its
     * header and footer states tell onRefresh which way the user pulled.
     */
    private PullToRefreshListView driver_list;
    private Context mContext;
    private TextView add;
    View refreshListView;
    View nowifi;
    private ListView myRefresh;
    private MyAdapter adapter;
    View loding;
    /**
     * Page last requested. onRefresh raises it before a footer load, while a failed footer load or
     * a non-success reply steps it back down, so a repeated pull asks for the same page again.
     */
    private int page = 1;
    private DriverManagerBean bean;
    private long mLastBackPressTime;
    private ILoadingLayout endtLabels;
    private TextView tv_seartch;
    private FrameLayout fram_replace;
    private HintDialog1 dialog1;
    private GifView gf;
    /**
     * 无数据展现的view
     */
    View nodata;
    private TextView nodataTv;
    /**
     * Serves both as the action the receiver checks and as the only action in the filter built in
     * registerBoradcastReceiver.
     */
    private final String ACTION_NAME = "添加司机";
    String token;
    /**
     * The same list object is handed to every MyAdapter, so clearing or filling it here changes
     * what the list view draws once the adapter is reset or notified.
     */
    private ArrayList<DriverManagerBean.DriverInfo> list = new ArrayList<>();
    /**
     * Set by a header pull; checkedResult clears it after replacing the list, and the failure
     * callback clears it too.
     */
    private boolean isRefresh = false;
    /**
     * Set by a footer pull; checkedResult clears it after appending, and the failure callback
     * clears it after stepping page back.
     */
    private boolean isPull = false;
    private String fristResult;
    /**
     * While true, the request shows the loading dialog and a successful reply replaces the list
     * and writes the total into the title. checkedResult tests it before isRefresh and isPull, so
     * it wins when several are set.
     */
    private boolean isfrst = true;
    // 广播接收者
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String add = intent.getStringExtra("add");
            if (action.equals(ACTION_NAME)) {
                // Only the extra value "addriver" triggers a reload; other broadcasts with this
                // action are ignored.
                if (add != null && add.equals("addriver")) {// 刷新

                    // Returning to first-load mode makes the reply replace the list and refresh
                    // the title count instead of appending.
                    isfrst = true;
                    page = 1;
                    initData(1);
                }
            }
        }
    };

    /**
     * These five fields are filled by the generated view binder during ButterKnife.bind and set
     * back to null in onDestroy.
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
    private final String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_drivermanager);
        // Must run before init, which writes to tvTitle, ivHeadRight and tvHeadRight and sets
        // listeners on tvBack and linearHeadRight.
        ButterKnife.bind(this);
        token = TokenUtil.getToken(this);
        fristResult = null;

        init();
        // The request only starts here and its reply is handled later in the callbacks, so list is
        // still empty at the size check below; checkedResult repeats that check after data arrive.
        initData(1);
        if (adapter == null) {
            // adapter is still null on a fresh create, so this wraps the shared list before any
            // data are in it.
            adapter = new MyAdapter(list);

        }
        myRefresh.setAdapter(adapter);// 把最新数据加载到listview中去
        fram_replace.removeAllViews();
        fram_replace.addView(refreshListView);
        if (list != null && list.size() >= 6) {
            driver_list.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Paired with unregisterReceiver in onDestroy.
        registerBoradcastReceiver();
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        // Routes this HttpUtil's results to onSuccess(int, String) and onFailure(int, String)
        // below.
        httpUtil.setHttpCallBack(this);

    }

    /**
     * 注册一个广播用于刷新事件
     */
    public void registerBoradcastReceiver() {

        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        registerReceiver(receiver, myIntentFilter);
    }

    private HttpUtil httpUtil;
    private Gson gson;


    /**
     * Requests one page of ten drivers. The parameter shadows the field page, which is why the
     * failure callback writes DriverManager.this.page.
     */
    private void initData(int page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("method", "");
        // The signature is the lowercase MD5 of page, the literal 10, the token and Security.url
        // joined as text. Page 3 signs "310" followed by the token and the URL, so the page
        // parameter, limit and this string have to stay in step.
        params.addBodyParameter("secret", Security.MD5(String.valueOf(page) + 10 + TokenUtil.getToken(this) + Security.url).toLowerCase());

        // xUtils client with a 5000 ms timeout; send runs the request asynchronously and reports
        // through the callback below.
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.driverManagerUrl, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Only first-load requests show the blocking dialog; pulls rely on the widget's
                // own header or footer indicator.
                if (isfrst) {
                    dialog1 = new HintDialog1(DriverManager.this);
                    dialog1.showHintDialog("加载中...");
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Closes the pull indicator if a pull started this request, so the widget can be
                // pulled again.
                if (driver_list.isHeaderShown() || driver_list.isFooterShown()) {
                    driver_list.onRefreshComplete();
                }
                // Undoes the page++ from a footer pull: a failed load of page 3 leaves page at 2,
                // and the next pull asks for 3 again.
                if (isPull) {
                    DriverManager.this.page--;
                }
                isPull = false;
                isRefresh = false;
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                // The failure placeholder appears only when nothing is loaded; with rows on screen
                // they stay visible. onClick matches this exact text to retry.
                if (list.size() <= 0) {
                    fram_replace.removeAllViews();
                    fram_replace.addView(nodata);
                    nodataTv.setText("加载失败,点击重新加载");
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                if (driver_list.isHeaderShown() || driver_list.isFooterShown()) {
                    driver_list.onRefreshComplete();
                }
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                // Decrypting, parsing and updating the list all happen in checkedResult.
                checkedResult(responseInfo.result);

            }
        });
    }





    /**
     * 检测返回的数据状态码是否有误
     */
    private void checkdeStatus(int status) {
        // Status 0 swaps the placeholder into the frame without changing its text; any other
        // status leaves the frame as it is.
        switch (status) {
            case 0:
                fram_replace.removeAllViews();
                fram_replace.addView(nodata);
                break;

            default:
                break;
        }
    }

    /**
     * 初始化
     */
    private void init() {
        tvTitle.setText("司机管理");
        ivHeadRight.setImageResource(R.mipmap.list_plus_add);
        tvHeadRight.setText("添加");

        // These inflated views are the alternatives swapped into fram_replace: refreshListView
        // holds the list and nodata the tappable placeholder.
        loding = View.inflate(this, R.layout.loading, null);
        fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
        refreshListView = View.inflate(this, R.layout.refresh_listview,
                null);

        nowifi = View.inflate(this, R.layout.no_wifi_view, null);
        nodata = View.inflate(this, R.layout.no_data, null);

        nodataTv = (TextView) nodata.findViewById(R.id.nodata);

        gf = (GifView) loding.findViewById(R.id.gf);
        gf.setMovieResource(R.raw.loading);

        driver_list = (PullToRefreshListView) refreshListView
                .findViewById(R.id.div_list);
        // The proxy with arguments true, false covers only the header, so only the pull-down
        // indicator gets the custom drawable.
        driver_list.getLoadingLayoutProxy(true, false).setLoadingDrawable(
                getResources().getDrawable(R.drawable.pull_loading));
        driver_list.getLoadingLayoutProxy().setTextTypeface(null);
        driver_list.getFooterLayout().setTextTypeface(null);
        endtLabels = driver_list.getLoadingLayoutProxy(true, false);
        myRefresh = driver_list.getRefreshableView();
        myRefresh.setBackgroundColor(Color.parseColor("#f2f2f2"));
        // A cache color hint of 0 is transparent, keeping the #f2f2f2 background visible while
        // scrolling.
        myRefresh.setCacheColorHint(0);
        // Divider height in pixels, which sets the gap between driver cards.
        myRefresh.setDividerHeight(10);

        driver_list.setOnRefreshListener(this);

        // Runs last because it needs nodataTv, nodata and myRefresh, which are created above.
        addListener();
    }

    /**
     * 添加所有控件监听
     */
    private void addListener() {
        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        // onClick decides what a placeholder tap does from the text nodataTv shows at that moment.
        nodataTv.setOnClickListener(this);
        myRefresh.setOnItemClickListener(this);
        nodata.setOnClickListener(this);
    }

    /**
     * Reads rows from the list given to its constructor, which is always the activity's shared
     * list. getItem and getItemId carry no data, so onItemClick reads the list itself.
     */
    public class MyAdapter extends BaseAdapter {

        /**
         * Avatars show the useravatar image while loading, for an empty URL and on failure. They
         * are cached in memory and on disk and drawn with a corner radius of 40 dp converted to
         * pixels.
         */
        public DisplayImageOptions yuan_options;
        ArrayList<DriverManagerBean.DriverInfo> list;
        /**
         * Fade from transparent to opaque, played on the avatar when it is tapped.
         */
        private AlphaAnimation in = new AlphaAnimation(0, 1);
        private int yuan = 0;// 设置圆角弧度

        public MyAdapter(ArrayList<DriverManagerBean.DriverInfo> list) {
            this.list = list;
            yuan = StringUtil.dip2px(DriverManager.this, 40);
            yuan_options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.mipmap.useravatar)
                    .showImageForEmptyUri(R.mipmap.useravatar)
                    .showImageOnFail(R.mipmap.useravatar)
                    .cacheInMemory(true).cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(yuan)).build();
            MyApplication.initImageLoader(DriverManager.this);
        }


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

        /**
         * Caches a row's child views so they are looked up only once, when the row is inflated.
         */
        class ViewHolder {
            View last;
            ImageView call;
            PhotoView person;
            ImageView status;
            TextView person_name, points, driver_tel, tv_stop, reg_datetime;
            Button bt_status;
            ImageView iv_status;
        }


        @SuppressLint("ViewHolder")
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final ViewHolder holder;
            // A fresh row is inflated and its views looked up once; a recycled row reuses the
            // holder stored in its tag, so every value below is set again on each bind.
            if (convertView == null) {
                holder = new ViewHolder();
                // 给ListView设置条目显示样式
                convertView = View.inflate(DriverManager.this, R.layout.local,
                        null);

                holder.last = convertView.findViewById(R.id.last);
                holder.call = (ImageView) convertView.findViewById(R.id.call);
                holder.call.setBackgroundResource(R.drawable.tellphone_selector);
                holder.person = (PhotoView) convertView.findViewById(R.id.person);
                holder.status = (ImageView) convertView.findViewById(R.id.status);
                holder.person_name = (TextView) convertView
                        .findViewById(R.id.person_name);
                holder.points = (TextView) convertView.findViewById(R.id.points);
                holder.driver_tel = (TextView) convertView
                        .findViewById(R.id.driver_tel);
                holder.reg_datetime = (TextView) convertView
                        .findViewById(R.id.reg_datetime);
                holder.tv_stop = (TextView) convertView
                        .findViewById(R.id.tv_stop);
                holder.bt_status = (Button) convertView.findViewById(R.id.bt_status);
                holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.person_name
                        .setText(list.get(position).true_name);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            // Set on every bind, so a reused row shows the underline only when it is the last one.
            if (position == list.size() - 1) {// 最后一条

                holder.last.setVisibility(View.VISIBLE);
            } else {

                holder.last.setVisibility(View.GONE);
            }
            convertView.setBackgroundResource(R.color.listViewItemW);
            // Set on every bind, so a recycled row dials the driver it now shows.
            holder.call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL opens the dialer prefilled with the driver's number rather than
                    // placing the call.
                    Intent intent = new Intent(
                            "android.intent.action.DIAL", Uri.parse("tel:"
                            + list.get(position).mobile_num));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });

            // Loads the avatar URL into the row with the rounded options from the constructor.
            loader.displayImage(list.get(position).head_pic, holder.person, yuan_options);
            DriverManagerBean.DriverInfo driverInfo = list.get(position);
            holder.person_name.setText(driverInfo.true_name);
            holder.points.setText(driverInfo.points);
            try {
                // Formats an 11-digit number in 3-4-4 groups, so "13812345678" becomes "138 1234
                // 5678". A shorter number throws inside substring, and the catch shows it
                // unformatted.
                holder.driver_tel.setText(driverInfo.mobile_num.substring(0, 3) + " " + driverInfo.mobile_num.substring(3, 7) + " " + driverInfo.mobile_num.substring(7, 11));
            } catch (Exception e) {
                holder.driver_tel.setText(driverInfo.mobile_num);
            }
            // reg_datetime is in seconds. Multiplying by 1000L gives milliseconds in long
            // arithmetic, because 1,500,000,000 seconds times 1000 would overflow an int.
            String time = DateUtil.myFormatEdite(driverInfo.reg_datetime * 1000L);
            holder.reg_datetime.setText("添加时间:" + time);
            // is_del 0 shows an active driver with a dark name and the online button and icon. Any
            // other value shows the stop label and a grey name, and hides both status views.
            int statu = driverInfo.is_del;
            if (statu == 0) {
                holder.tv_stop.setVisibility(View.GONE);
                holder.person_name.setTextColor(DriverManager.this.mContext.getResources().getColor(R.color.word_333));
                holder.bt_status.setVisibility(View.VISIBLE);
                holder.iv_status.setVisibility(View.VISIBLE);
            } else {
                holder.tv_stop.setVisibility(View.VISIBLE);
                holder.person_name.setTextColor(DriverManager.this.mContext.getResources().getColor(R.color.word_999));
                holder.bt_status.setVisibility(View.GONE);
                holder.iv_status.setVisibility(View.GONE);
            }
            // Online drivers show their attendance hours on a green button with a fully opaque
            // avatar; ImageView.setAlpha(int) takes 0 to 255.
            if (driverInfo.is_online.equals("1")) {

                holder.bt_status.setText("在线 " +driverInfo.user_attendance_time+"小时");
                holder.bt_status.setBackgroundResource(R.drawable.green_corner_shape);
                holder.bt_status.setTextColor(DriverManager.this.mContext.getResources().getColor(R.color.green));
                holder.person.setAlpha(255);
                holder.iv_status.setImageResource(R.mipmap.list_online);
            } else if (driverInfo.is_online.equals("0")) {
                holder.iv_status.setImageResource(R.mipmap.list_offline);
                // Offline avatars are dimmed to 123 of 255, and to 178 when is_del is exactly 1.
                holder.person.setAlpha(123);
                if (statu == 1)
                    holder.person.setAlpha(178);
                // An offline driver with a positive attendance time still shows hours online. Zero
                // or a negative value shows "未登录". A non-numeric value throws and also shows
                // "未登录".
                if (!TextUtils.isEmpty(driverInfo.user_attendance_time)) {
                    try {

                        // The grey style is applied before parsing, so both the hours text and
                        // "未登录" appear grey.
                        holder.bt_status.setBackgroundResource(R.drawable.grey_corner_shape);
                        holder.bt_status.setTextColor(DriverManager.this.mContext.getResources().getColor(R.color.word_999));
                        float tempTime = Float.parseFloat(driverInfo.user_attendance_time);
                        if (tempTime > 0) {
                            holder.bt_status.setText("在线 " + driverInfo.user_attendance_time + "小时");
                        } else {
                            holder.bt_status.setText("未登录");
                        }
                    } catch (Exception e) {
                        holder.bt_status.setText("未登录");
                    }
                }

            }
            // 点击头像,进行放大显示
            holder.person.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.person.startAnimation(in);
                    BigImageDialog dialog = new BigImageDialog(
                            mContext, list.get(position).head_pic,
                            holder.person.getInfo(), null);
                    dialog.showDialog();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, the header's right area opens AddDriverActivity, and a
        // placeholder tap is dispatched by its current text.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.et_Search:
                tv_seartch.setVisibility(View.GONE);
                break;
            case R.id.linear_head_right:
                Intent toAdd = new Intent(this, AddDriverActivity.class);
                startActivity(toAdd);
                break;
            case R.id.nodata:

                String tvString = nodataTv.getText().toString();
                // These three strings must match the texts set in checkedResult and the failure
                // callback exactly, or a tap does nothing.
                if (tvString.equals("您还未登录,点击登录")) {

                    Intent intent = new Intent(this,
                            LoginActivity.class);
                    startActivity(intent);
                } else if (tvString.equals("您还未添加司机,点击添加")) {

                    Intent toAdd1 = new Intent(this, AddDriverActivity.class);
                    startActivity(toAdd1);
                } else if (tvString.equals("加载失败,点击重新加载")) {

                    // Retries page 1 and returns to first-load mode, so the reply replaces the
                    // list and updates the title.
                    initData(1);
                    isfrst = true;
                }

                break;

        }
    }


    /**
     * A header pull reloads page 1 in refresh mode. A footer pull advances page and loads it in
     * append mode, so from page 1 it requests page 2. When the 2000 ms check against
     * mLastBackPressTime fails, only the indicator is closed.
     */
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        if (driver_list.isHeaderShown()) {
            isRefresh = true;
            page = 1;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                initData(1);
                adapter.notifyDataSetChanged();

            } else {
                driver_list.onRefreshComplete();
            }
        } else if (driver_list.isFooterShown()) {
            isPull = true;
            page++;
            if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
                initData(page);

            } else {
                driver_list.onRefreshComplete();
            }

        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * Shared ImageLoader singleton that getView uses for avatars.
     */
    ImageLoader loader = ImageLoader.getInstance();

    // 点击司机查看数据
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The pull-to-refresh ListView puts its loading header at position 0, so rows start at 1:
        // tapping the first driver gives position 1 and list index 0.
        DriverManagerBean.DriverInfo info = list.get(position - 1);
        Intent intent = new Intent(this, DriverInfoActivity.class);
        intent.putExtra("true_name", info.true_name);
        intent.putExtra("mobile_num", info.mobile_num);
        intent.putExtra("driving_licence", info.driving_licence);
        intent.putExtra("is_del", info.is_del);
        intent.putExtra("user_status", info.user_status);
        // reg_datetime is sent as a string; the other extras keep the types of the bean's fields.
        intent.putExtra("reg_datetime", info.reg_datetime + "");
        intent.putExtra("head_pic", info.head_pic);
        intent.putExtra("user_id", info.user_id);
        intent.putExtra("point", info.points);
        intent.putExtra("order_success", info.order_success);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking opened here is closed by onPageEnd with the same name in onPause, while
        // onResume and onPause together time the session.
        MobclickAgent.onPageStart("DriverManager");
        MobclickAgent.onResume(this); // 统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("DriverManager");
        MobclickAgent.onPause(this);


    }

    /**
     * 解析数据
     */
    private void checkedResult(String result) {
        Log.e(TAG, result);
        // A leading byte order mark is removed, so Security.decrypt receives only the body after
        // it.
        if (result.startsWith("\ufeff")) {
            result = result.substring(1).trim();
        }
        LogUtil.myLog(TAG+Security.decrypt(result));
        // Security.decrypt turns the body into JSON, which JsonUtil maps onto DriverManagerBean;
        // its status field then chooses the branch.
        DriverManagerBean bean = JsonUtil.json2Bean(Security.decrypt(result), DriverManagerBean.class);
        // On status 1 the mode flags are checked in the order isfrst, isRefresh, isPull, and only
        // the first one that is set is acted on.
        if (bean.status == 1) {// 如果数据正确
            if (isfrst) {
                isfrst = false;
                // A reply that arrives after onDestroy finds the title unbound.
                if (tvTitle != null) tvTitle.setText("司机管理(" + bean.total + ")");
                list.clear();
                list.addAll(bean.data);

                // Pull-up paging is turned on only once six or more rows are loaded; with fewer
                // the widget keeps its existing mode.
                if (list != null
                        && list.size() >= 6) {
                    driver_list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // A new adapter over the same list resets the list view to the fresh data.
                adapter = new MyAdapter(list);
                myRefresh.setAdapter(adapter);
                if (list != null || list.size() > 0) {
                    fram_replace.removeAllViews();
                    fram_replace.addView(refreshListView);
                }

            } else if (isRefresh) {// 刷新
                isRefresh = false;
                list.clear();
                list.addAll(bean.data);
                if (list != null
                        && list.size() >= 6) {
                    driver_list.setMode(PullToRefreshBase.Mode.BOTH);
                }
                adapter = new MyAdapter(list);
                myRefresh.setAdapter(adapter);

            } else if (isPull) {// 上拉
                isPull = false;
                // Pull-up appends the new page; the adapter already wraps this list, so notifying
                // it is enough.
                list.addAll(bean.data);
                adapter.notifyDataSetChanged();

            }
        } else if (bean.status == -11) {// 未登录
            fram_replace.removeAllViews();
            fram_replace.addView(nodata);
            nodataTv.setText("您还未登录,点击登录");
        } else {
            // Any other status counts as no data. With two or more rows loaded it is taken as the
            // end of paging: page steps back, so 10 rows plus a refused page 2 leave page at 1,
            // and a toast says there is no more. With zero or one row the add-driver placeholder
            // appears and the title loses its count.
            if (list.size() > 0 && list.size() != 1) {
                if (page > 1) {
                    --page;
                }

                ToastUtils.showToast(this, "没有更多数据哦");
            } else {

                fram_replace.removeAllViews();
                fram_replace.addView(nodata);
                nodataTv.setText("您还未添加司机,点击添加");
                if (tvTitle != null) tvTitle.setText("司机管理");
            }
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        // Handles results of requests made through httpUtil; a failure only shows a toast.
        ToastUtils.showToast(this, "请求出现异常");
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        // A data status of "1" lets the user go on to AddDriverActivity; any other value shows a
        // toast saying the company review has not passed.
        ComStatusBean bean = gson.fromJson(responseInfo, ComStatusBean.class);
        if (bean.data.status.equals("1")) {

            Intent toAdd = new Intent(this, AddDriverActivity.class);
            startActivity(toAdd);
        } else {
            ToastUtils.showToast(this, "公司状态审核没通过，暂时不能添加司机");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound header views; replies arriving later must check them for null, as
        // checkedResult does for tvTitle.
        ButterKnife.unbind(this);
        //注销广播
        unregisterReceiver(receiver);
    }


}
