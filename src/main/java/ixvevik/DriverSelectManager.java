/*
 * Activity that lists a boss's drivers page by page and, when one is tapped, dispatches that
 * driver to the order id taken from the launching intent. initData posts a signed paging request.
 * checkedResult decrypts the reply and, guided by the isfrst, isRefresh and isPull flags, replaces
 * or extends the shared list that MyAdapter renders. Pull-to-refresh gestures, a retry tap on the
 * empty view and an add-driver broadcast all re-enter initData. fram_replace swaps between the
 * list and the empty view, and a successful dispatch returns result code 1 and finishes.
 */
package ixvevik;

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
import bean.DisptchBean;
import bean.DriverManagerBean;
import bean.EventEntity;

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

import de.greenrobot.event.EventBus;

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

public class DriverSelectManager extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener, AbsListView.OnScrollListener,HttpCallBack {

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
	 * Inner ListView of driver_list; its row positions include the pull-to-refresh header, which
	 * is why onItemClick subtracts one.
	 */
	private ListView myRefresh;
	private Gson gson;
	private PullToRefreshListView driver_list;
	/**
	 * 1-based page last requested. Pull-up increments it before sending, and a failed or empty
	 * pull-up steps it back, so the next pull-up asks for the same page again.
	 */
	private int page = 1;
	private String fristResult;

	private Context mContext;
	View refreshListView;
	private GifView gf;
	private FrameLayout fram_replace;
	View loding, nowifi;
	View nodata;
	private TextView nodataTv;
	private TextView add;
	private TextView tv_seartch;
	private final String ACTION_NAME = "添加司机";
	private HintDialog1 dialog1;
	/**
	 * Compared in onRefresh: a gesture within 2000 ms of this time is ended without sending a
	 * request.
	 */
	private long mLastBackPressTime;
	private HttpUtil httpUtil;
	/**
	 * MyAdapter keeps this same ArrayList reference, so clear and addAll here change what the rows
	 * show once the adapter is notified or replaced.
	 */
	private ArrayList<DriverManagerBean.DriverInfo> list = new ArrayList<DriverManagerBean.DriverInfo>();
	private DriverManagerBean bean;
	/**
	 * isfrst, isRefresh and isPull tell checkedResult which request a reply answers. isfrst is
	 * checked first and replaces list and title, isRefresh replaces the list, isPull appends; each
	 * is cleared when its reply succeeds.
	 */
	private boolean isRefresh = false;
	private boolean isPull = false;
	private ILoadingLayout endtLabels;
	private boolean isfrst = true;
	private final String TAG = getClass().getSimpleName();
	private MyAdapter adapter;
	ImageLoader loader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_driver_selectmanager);
		ButterKnife.bind(this);
		token = TokenUtil.getToken(this);
		fristResult = null;
		init();

		// The request runs asynchronously, so the adapter below is bound to the list before the
		// first reply fills it.
		initData(1);
		if(adapter==null){
			adapter = new MyAdapter(list);
		}
		myRefresh.setAdapter(adapter);
		fram_replace.removeAllViews();
		// Shows the list container first; checkedResult or the failure callback swaps in the empty
		// view when there is nothing to show.
		fram_replace.addView(refreshListView);
		if(list != null && list.size() >= 6){
			driver_list.setMode(PullToRefreshBase.Mode.BOTH);
		}

		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerBoradcastReceiver();

		// httpUtil reports to this activity's onSuccess and onFailure, which handle the
		// company-status reply.
		httpUtil = new HttpUtil(this);
		gson=new Gson();
		httpUtil.setHttpCallBack(this);
	}
    public void registerBoradcastReceiver() {
    	IntentFilter intentFilter = new IntentFilter();
    	intentFilter.addAction(ACTION_NAME);
		registerReceiver(receiver, intentFilter);
	}

	/** A driver added meanwhile ("添加司机" with add=addriver) reloads the list as a first load. */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("addriver".equals(intent.getStringExtra("add"))) {
				isfrst = true;
				initData(1);
			}
		}
	};
	/**
	 * Posts page and a fixed limit of 10 with the user token. The secret is the lowercase MD5 of
	 * page, limit, token and Security.url joined in that order, so for page 2 the hashed text
	 * starts with "210" followed by the token. The parameter shadows the page field, so the
	 * callbacks see the page that was requested.
	 */
	private void initData(final  int page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page",String.valueOf(page));
		params.addBodyParameter("limit","10");
		params.addBodyParameter("user_token",TokenUtil.getToken(this));
		params.addBodyParameter("method","");
		params.addBodyParameter("secret", Security.MD5(String.valueOf(page) + "10"+TokenUtil.getToken(this)+Security.url).toLowerCase());
		// The timeout passed here is 5000 milliseconds.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.driverManagerUrl, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				// Only a first load (onCreate, retry tap, broadcast) shows the blocking loading
				// dialog; refresh and pull-up rely on the list's own indicator.
				if(isfrst){
					dialog1 = new HintDialog1(DriverSelectManager.this);
					dialog1.showHintDialog("加载中...");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Ends the pull indicator only when a header or footer is showing, that is, when
				// the request came from a gesture.
				if(driver_list.isHeaderShown() || driver_list.isFooterShown()){
					driver_list.onRefreshComplete();
				}
				if (dialog1 != null){
					dialog1.dismissDialog1();

				}
				checkedResult(responseInfo.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Rolls the field back after a failed pull-up: a failed request for page 3 sets
				// page to 2, so the next pull-up asks for 3 again.
				if (page > 1){
					DriverSelectManager.this.page = page - 1;
				}
				if (driver_list.isHeaderShown() || driver_list.isFooterShown()){
					driver_list.onRefreshComplete();
				}
				if (dialog1 != null){
					dialog1.dismissDialog1();

				}
				// Replaces the screen with the retry message only when nothing is loaded yet; rows
				// already showing stay in place.
				if (list.size()<=0){
					fram_replace.removeAllViews();
					fram_replace.addView(nodata);
					nodataTv.setText("加载失败,点击重新加载");
				}
			}
		});
	}

	/**
	 * Shows the empty view for 0; any other value changes nothing.
	 */
	private void checkdeStatus(int i) {
		switch (i) {
		case 0:
			fram_replace.removeAllViews();
			fram_replace.addView(nodata);
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the header texts and reads order_id for the later dispatch request. It inflates the
	 * swappable loading, list, offline and empty views and styles the pull-to-refresh list. It
	 * writes to the bound header views, so it must run after ButterKnife.bind.
	 */
	private void init() {
		tvTitle.setText("司机管理");
		ivHeadRight.setImageResource(R.mipmap.list_plus_add);
		tvHeadRight.setText("添加");
		order_id = getIntent().getStringExtra("order_id");
		loding = View.inflate(this, R.layout.loading, null);
		fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
		refreshListView = View.inflate(this,R.layout.refresh_listview, null);
		nowifi = View.inflate(this, R.layout.no_wifi_view, null);
		nodata = View.inflate(this, R.layout.no_data, null);
		nodataTv = (TextView) nodata.findViewById(R.id.nodata);
		gf = (GifView) loding.findViewById(R.id.gf);
		gf.setMovieResource(R.raw.loading);
		/*----------------自定义刷新图片--------------------*/
		driver_list = (PullToRefreshListView) refreshListView.findViewById(R.id.div_list);
		driver_list.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));
		driver_list.getLoadingLayoutProxy().setTextTypeface(null);
		driver_list.getFooterLayout().setTextTypeface(null);
		// Proxy for the header (pull-down) loading layout only, from the arguments true, false.
		endtLabels = driver_list.getLoadingLayoutProxy(true, false);
		myRefresh = driver_list.getRefreshableView();
		/*---------------去除默认的点击阴影--------------------*/
		myRefresh.setBackgroundColor(Color.parseColor("#f2f2f2"));
		// A cache colour hint of 0 is transparent, so no solid colour is painted behind rows while
		// scrolling.
		myRefresh.setCacheColorHint(0);
		myRefresh.setDividerHeight(10);
		driver_list.setOnRefreshListener(this);
		// Registers listeners on nodataTv and myRefresh, so it runs only after both have been
		// looked up above.
		addListener();
	}

	private void addListener() {
		tvBack.setOnClickListener(this);
		linearHeadRight.setOnClickListener(this);
		nodataTv.setOnClickListener(this);
		myRefresh.setOnItemClickListener(this);
		nodata.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back://返回
			this.finish();
			break;
			case R.id.et_Search:
				tv_seartch.setVisibility(View.GONE);
				break;
		case R.id.linear_head_right:{
			//添加司机
			Intent toAdd = new Intent(this,AddDriverActivity.class);
			startActivity(toAdd);
			break;
		}
		// The action depends on which message checkedResult or a failed load last put in nodataTv:
		// open login, add a driver, or reload page 1 as a first load.
		case R.id.nodata://缺省布局
			String tvString = nodataTv.getText().toString();
			if (tvString.equals("您还未登录,点击登录")) {

				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			}else if(tvString.equals("您还未添加司机,点击添加")) {
				//添加司机
				Intent toAdd = new Intent(this,AddDriverActivity.class);
				startActivity(toAdd);
			}else if(tvString.equals("加载失败,点击重新加载")){
				initData(1);
				isfrst = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * A header pull resets to page 1 and flags isRefresh; a footer pull advances page and flags
	 * isPull. Either gesture is ended without a request when less than 2000 ms have passed since
	 * mLastBackPressTime.
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		if (driver_list.isHeaderShown()) {
			// 下拉刷新
			isRefresh  = true;
			page = 1;
			if (System.currentTimeMillis() - mLastBackPressTime > 2000L) {
				initData(1);
				adapter.notifyDataSetChanged();
			}else {
				driver_list.onRefreshComplete();
			}
		} else if (driver_list.isFooterShown()) {
			isPull = true;
			++page;
			// 上拉加载
			if (System.currentTimeMillis() - mLastBackPressTime > 2000L) {
				initData(page);
			}else {
				driver_list.onRefreshComplete();
			}
		}
	}

	String token;
	/**
	 * Renders driver rows from the list reference it is given. getItem returns null and getItemId
	 * returns 0, so callers read rows from list by position.
	 */
	public class MyAdapter extends BaseAdapter {
		ArrayList<DriverManagerBean.DriverInfo> list;
		private AlphaAnimation in = new AlphaAnimation(0, 1);
		/**
		 * 40dp converted to pixels, used as the corner radius for the rounded avatar images.
		 */
		private int yuan = 0;
		public DisplayImageOptions yuan_options;

		public MyAdapter(ArrayList<DriverManagerBean.DriverInfo> list) {
			this.list=list;
			yuan = StringUtil.dip2px(DriverSelectManager.this, 40);
			//圆角
			yuan_options = new
					DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.useravatar)
					.showImageForEmptyUri(R.mipmap.useravatar)
					.showImageOnFail(R.mipmap.useravatar)
					.cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(yuan))
					.build();
			// Runs each time an adapter is built, which checkedResult does on every first load and
			// refresh.
			MyApplication.initImageLoader(DriverSelectManager.this);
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row inflates its layout and caches its child views in a ViewHolder tag. A
			// recycled row reuses them, so each field below is set again on every call.
			if (convertView == null){
				holder = new ViewHolder();
				convertView = View.inflate(DriverSelectManager.this, R.layout.local_select_item,null);
				holder.last = convertView.findViewById(R.id.last);
				holder.call = (ImageView) convertView.findViewById(R.id.call);
				holder.call.setBackgroundResource(R.drawable.tellphone_selector);
				holder.person= (PhotoView) convertView.findViewById(R.id.person);
				holder.status = (ImageView) convertView.findViewById(R.id.status);
				holder.person_name = (TextView) convertView.findViewById(R.id.person_name);
				holder.points = (TextView) convertView.findViewById(R.id.points);
				holder.driver_tel = (TextView) convertView.findViewById(R.id.driver_tel);
				holder.reg_datetime = (TextView) convertView.findViewById(R.id.reg_datetime);
				holder.tv_stop = (TextView) convertView.findViewById(R.id.tv_stop);
				holder.bt_status = (Button) convertView.findViewById(R.id.bt_status);
				holder.iv_status = (ImageView) convertView.findViewById(R.id.iv_status);
				holder.person_name.setText(list.get(position).true_name);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == list.size() - 1){
				//最后一条显示下面的下划线
				holder.last.setVisibility(View.VISIBLE);
			}else {
				holder.last.setVisibility(View.GONE);
			}
			// 每次绑定时重设，避免复用的条目拨打旧号码
			holder.call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent("android.intent.action.DIAL",Uri.parse("tel:"+list.get(position).mobile_num));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			});
			convertView.setBackgroundResource(R.color.listViewItemW);
				// Loads head_pic into the avatar; while loading, on an empty URI or on failure,
				// the default avatar is shown with the rounded corners.
				loader.displayImage(list.get(position).head_pic, holder.person, yuan_options);
				DriverManagerBean.DriverInfo driverInfo=list.get(position);
				holder.person_name.setText(driverInfo.true_name);
				holder.points.setText(driverInfo.points);
				try {
					// Formats an 11-character number as 3-4-4, for example "12345678901" becomes
					// "123 4567 8901". A shorter number throws, and the catch shows it
					// unformatted.
					holder.driver_tel.setText(driverInfo.mobile_num.substring(0, 3) + " " + driverInfo.mobile_num.substring(3, 7) + " " + driverInfo.mobile_num.substring(7, 11));
				} catch (Exception e) {
					holder.driver_tel.setText(driverInfo.mobile_num);
				}
				// Treats reg_datetime as seconds; multiplying by 1000L makes the product a long
				// millisecond value, so 1,600,000,000 seconds becomes 1,600,000,000,000 ms without
				// int overflow.
				String time= DateUtil.myFormatEdite(driverInfo.reg_datetime*1000L);
				holder.reg_datetime.setText("添加时间:" + time);
				int statu=driverInfo.is_del;

				//status 0为正常 1为停用
				if(statu==0){
					holder.tv_stop.setVisibility(View.GONE);
					holder.person_name.setTextColor(mContext.getResources().getColor(R.color.word_333));
					holder.bt_status.setVisibility(View.VISIBLE);
					holder.iv_status.setVisibility(View.VISIBLE);
				}else{
					holder.tv_stop.setVisibility(View.VISIBLE);
					holder.person_name.setTextColor(mContext.getResources().getColor(R.color.word_999));
					holder.bt_status.setVisibility(View.GONE);
					holder.iv_status.setVisibility(View.GONE);
				}

				//在线为1 离线为0
				if(driverInfo.is_online.equals("1")){
					holder.bt_status.setText("在线"+" "+driverInfo.user_attendance_time+"小时");
					holder.bt_status.setBackgroundResource(R.drawable.green_corner_shape);
					holder.bt_status.setTextColor(mContext.getResources().getColor(R.color.green));
					// setAlpha takes 0 to 255 here: online avatars are fully opaque, offline ones
					// use 123, and an offline stopped driver uses 178.
					holder.person.setAlpha(255);
					holder.iv_status.setImageResource(R.mipmap.list_online);
				}else if(driverInfo.is_online.equals("0")){
					holder.iv_status.setImageResource(R.mipmap.list_offline);
					holder.person.setAlpha(123);
					if (statu==1){
						holder.person.setAlpha(178);
					}
					// A positive attendance value shows hours. Zero or a negative value shows the
					// not-logged-in text. A non-numeric value is caught and also shows the
					// not-logged-in text.
					if(!TextUtils.isEmpty(driverInfo.user_attendance_time)){
                        try {
                            holder.bt_status.setBackgroundResource(R.drawable.grey_corner_shape);
                            holder.bt_status.setTextColor(mContext.getResources().getColor(R.color.word_999));
                            float tempTime=Float.parseFloat(driverInfo.user_attendance_time);
                            if(tempTime>0){
                                holder.bt_status.setText("在线"+" "+driverInfo.user_attendance_time+"小时");
                            }else{
                                holder.bt_status.setText("未登录");
                            }
                        }catch (Exception e){
                            holder.bt_status.setText("未登录");
                        }
					}
				}

			// The click listener needs a final copy of holder. Tapping the avatar fades it in and
			// opens a large view of head_pic, passing the PhotoView's info.
			final ViewHolder finalHolder = holder;
			holder.person.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finalHolder.person.startAnimation(in);
					BigImageDialog dialog=new BigImageDialog(mContext,list.get(position).head_pic, finalHolder.person.getInfo(),null);
					dialog.showDialog();

				}
			});
			return convertView;
		}

		class ViewHolder{
			ImageView call;
			PhotoView person;
			ImageView status;
			TextView person_name;
			TextView points;
			TextView driver_tel;
			TextView reg_datetime;
			Button bt_status;
			View last;
			ImageView iv_status;
			TextView tv_stop;
		}
	}
	private String order_id;
	/**
	 * Dispatches the tapped driver to order_id. Row positions count the pull-to-refresh header, so
	 * the first driver, at position 1, is list.get(0). The secret hashes token, order id, mobile,
	 * driver id, boss id and Security.url joined in that order.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DriverManagerBean.DriverInfo info = list.get(position - 1);
//		user_token、id、mobile（司机手机号）、driver_id（司机ID）、boss_id，
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_token",TokenUtil.getToken(this));
		params.addBodyParameter("id",order_id);
		params.addBodyParameter("mobile",info.mobile_num);
		params.addBodyParameter("driver_id",info.user_id);
		params.addBodyParameter("boss_id",TokenUtil.getBid(this));
		params.addBodyParameter("secret",Security.MD5(TokenUtil.getToken(this) + order_id + info.mobile_num+ info.user_id + TokenUtil.getBid(this) + Security.url).toLowerCase());
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST, AllUrLl.confirmDispatch, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				if(isfrst){
					dialog1 = new HintDialog1(DriverSelectManager.this);
					dialog1.showHintDialog("加载中...");
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				if(driver_list.isHeaderShown() || driver_list.isFooterShown()){
					driver_list.onRefreshComplete();
				}
				if (dialog1 != null){
					dialog1.dismissDialog1();

				}
				if (list.size()<=0){
					fram_replace.removeAllViews();
					fram_replace.addView(nodata);
					nodataTv.setText("加载失败,点击重新加载");
				}
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				if (result!=null) {
					// Strips a leading byte-order mark before decrypting; trim also drops
					// surrounding whitespace.
					if (result.startsWith("\uFEFF")) {
						result = result.substring(1).trim();
					}
					DisptchBean dispatchBean = JsonUtil.json2Bean(Security.decrypt(result), DisptchBean.class);
					ToastUtils.showToast(mContext,dispatchBean.info);
					// On status 1 it notifies other screens through EventBus, asks the socket
					// client to tell the driver, returns result code 1 with the launching intent
					// and closes. Statuses -1 and 0 show the server's info a second time, and -2
					// adds nothing.
					if (dispatchBean.status == 1) {
						ToastUtils.showToast(mContext,"派工成功");
						EventBus.getDefault().post(new EventEntity("sms_dispatch"));
						//服务器通知司机
						HomeActivity.socketClient.bossDispatchToDriver(order_id);
						//销毁当前界面
						Intent intent = getIntent();
						setResult(1,intent);
						DriverSelectManager.this.finish();
					} else if (dispatchBean.status == -1) {
						ToastUtils.showToast(mContext,dispatchBean.info);
					}else if(dispatchBean.status==0){
						ToastUtils.showToast(mContext,dispatchBean.info);
					}else if(dispatchBean.status==-2){
					}
				}
			}
		});
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page analytics start under "DriverManager"; onPause ends the page under the same name.
		MobclickAgent.onPageStart("DriverManager");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DriverManager");
		MobclickAgent.onPause(this);
	}

	/**
	 * Decrypts a page reply and parses it into DriverManagerBean, then routes on status. 1 updates
	 * the list as the flags direct, -11 asks the user to log in, and any other status with more
	 * than one row loaded counts as the end of the data. Otherwise the "add a driver" empty view
	 * appears.
	 */
	private void checkedResult(String result) {
		Log.e(TAG, result);
		if (result.startsWith("\uFEFF")) {
					result = result.substring(1).trim();
				}
		LogUtil.myLog(TAG + Security.decrypt(result));
		DriverManagerBean managerBean = JsonUtil.json2Bean(Security.decrypt(result), DriverManagerBean.class);
		if (managerBean.status == 1) {
			if (isfrst) {
				isfrst = false;
				// The title carries the server's total, so a total of 12 shows the heading
				// followed by "(12)".
				tvTitle.setText("司机管理("+managerBean.total+")");
				list.clear();
				list.addAll(managerBean.data);

				// Six or more rows enable pulling from both ends; fewer rows leave the current
				// mode unchanged.
				if(list != null && list.size() >= 6){
					driver_list.setMode(PullToRefreshBase.Mode.BOTH);
				}
				// A new adapter wrapping the same list object is bound, which rebuilds every
				// visible row.
				adapter = new MyAdapter(list);
				myRefresh.setAdapter(adapter);
				if (list != null || list.size() > 0){
					fram_replace.removeAllViews();
					fram_replace.addView(refreshListView);
				}
			}else if (isRefresh) {
				isRefresh = false;
				list.clear();
				list.addAll(managerBean.data);

				if(list != null && list.size() >= 6){
					driver_list.setMode(PullToRefreshBase.Mode.BOTH);
				}
				adapter = new MyAdapter(list);
				myRefresh.setAdapter(adapter);
			}else if (isPull) {
				isPull = false;
				// Appends the new page and notifies the existing adapter, so rows already on
				// screen keep their positions.
				list.addAll(managerBean.data);
				adapter.notifyDataSetChanged();
			}
		}else if (managerBean.status == -11) {
			fram_replace.removeAllViews();
			fram_replace.addView(nodata);
			nodataTv.setText("您还未登录,点击登录");

		}else if (list.size() > 0 && list.size() != 1){
			if (page > 1){
				--page;
			}
			ToastUtils.showToast(this, "没有更多数据哦");
		}else {
			fram_replace.removeAllViews();
			fram_replace.addView(nodata);
			nodataTv.setText("您还未添加司机,点击添加");
			tvTitle.setText("司机管理");
		}
	}

	/**
	 * Callback for the httpUtil request; any failure only shows a generic error toast.
	 */
	@Override
	public void onFailure(int request, String msg) {
		ToastUtils.showToast(this,"请求出现异常");
	}

	/**
	 * Opens AddDriverActivity only when the company's data.status is "1"; any other value shows
	 * the message that the company review has not passed.
	 */
	@Override
	public void onSuccess(int request, String responseInfo) {
		ComStatusBean statusBean = gson.fromJson(responseInfo, ComStatusBean.class);
		if(statusBean.data.status.equals("1")){
			//添加司机
			Intent toAdd = new Intent(this,AddDriverActivity.class);
			startActivity(toAdd);
		}else{
			ToastUtils.showToast(this,"公司状态审核没通过，暂时不能添加司机");
		}
	}


	@Override
	protected void onDestroy() {
		// Clears the bound views and unregisters the receiver registered in onCreate.
		// Unregistering a receiver that is not registered throws, so this call and
		// registerBoradcastReceiver must stay paired.
		super.onDestroy();
		ButterKnife.unbind(this);
		unregisterReceiver(receiver);
	}


}
