/*
 * Shows one order's details and a pull-to-refresh, paged list of drivers for it, keyed by the
 * orderId intent extra. onCreate reads the order id and the token-derived type and bid, then
 * starts two independent POSTs. getRescutDetails fills the header text views through setView, and
 * getDriverList feeds checkedResult, which fills the list shared with Rescut_DriverAdapter. The
 * isfrst, isRefresh and isPull flags, set at start and by onRefresh, tell checkedResult whether to
 * replace or append rows. Dispatch events from EventBus reach the adapter while the activity is
 * registered, between onCreate and onDestroy.
 */
package ixvevik;

import adapter.Rescut_DriverAdapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.EventEntity;
import bean.RescutDispatchBean;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class RescutActivity extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	private View nodata;
	private View nodata_view;
	private PullToRefreshListView listView;
	private ListView myRefresh;
	private View refreshListView;
	private Rescut_DriverAdapter adapter;
	private Context mContext;
	String rescutId;
	private TextView list_type,list_oder,list_price,list_addr,car_plate,car_time;
	private ArrayList<bean.RescutDriverBean.IsDriverInfo> list = new ArrayList<bean.RescutDriverBean.IsDriverInfo>();
	private View nowifi;
	/**
	 * isRefresh and isPull record which pull gesture started the pending driver request. isfrst
	 * stays true until the first successful response, which checkedResult handles apart from both.
	 */
	private boolean isRefresh =false;
	private boolean isPull = false;
	private boolean isfrst = true;
	private TextView tv_data,back;
	/**
	 * Last requested driver page, starting at 1. onRefresh resets or increments it, and a failed
	 * load-more rolls it back.
	 */
	private int page =1;
	private String bid ;
	private String type;
	private String orderId = null;
	private FrameLayout fram_replace;
	private HintDialog1 dialog1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rescut);
		mContext = this;
		orderId = getIntent().getStringExtra("orderId");
		type = String.valueOf(TokenUtil.getType(mContext));
		bid = TokenUtil.getBid(mContext);
		initView();
		// Both requests are asynchronous, so the adapter setup below runs before either answer
		// arrives.
		getRescutDetails();
		getDriverList(1);
		if(adapter==null){
			adapter = new Rescut_DriverAdapter(RescutActivity.this,list,bid,type,orderId);
		}
		myRefresh.setAdapter(adapter);
		// The list container is shown while loading; checkedResult may later swap in nodata_view
		// instead.
		fram_replace.removeAllViews();
		fram_replace.addView(refreshListView);
		if(list!=null && list.size()>=3){
			listView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		// Registered last so events only arrive once the adapter and views exist.
		EventBus.getDefault().register(this);
	}

	/** The socket's answer to a row's dispatch. */
	public void onEventMainThread(EventEntity entity) {
		// Only events typed "rescueorder_dispatch" are handled; their payload is cast to String
		// and passed to the adapter's dispachCallBack.
		if (entity.getType().equals("rescueorder_dispatch")) {
			adapter.dispachCallBack((String) entity.getObj());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate so the bus stops delivering to a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
	
	private void initView() {
		nodata_view = View.inflate(this, R.layout.no_data, null);
		refreshListView = View.inflate(this, R.layout.refresh_listview, null);
		nowifi = View.inflate(this, R.layout.no_wifi_view, null);
		fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
		tv_data = (TextView) nodata_view.findViewById(R.id.nodata);
		back = (TextView) findViewById(R.id.back);
		//设置PUllToRefreshListView属性和提示信息
		listView = (PullToRefreshListView) refreshListView.findViewById(R.id
				.div_list);
		listView.getLoadingLayoutProxy().setTextTypeface(null);
		listView.getFooterLayout().setTextTypeface(null);
		// The (true, false) proxy targets only the header loading layout, so only pull-down shows
		// this drawable.
		listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R
				.drawable.pull_loading));
		myRefresh = listView.getRefreshableView();// 得到显示在内部的ListView控件
		// Gap between rows is 10dp converted to pixels for the current screen.
		myRefresh.setDividerHeight(dip2px(mContext, 10));
		listView.setOnRefreshListener(this);
		
		list_type = (TextView) findViewById(R.id.list_type);
		list_oder = (TextView) findViewById(R.id.list_oder);
		list_price = (TextView) findViewById(R.id.list_price);
		list_addr = (TextView) findViewById(R.id.list_addr);
		car_plate = (TextView) findViewById(R.id.car_plate);
		car_time = (TextView) findViewById(R.id.car_time);
		addListner();
	}
	
	/**
	 * dip转换成px
	 */
	public int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds to nearest: with density 2.0 and 10dp, 10*2+0.5 =
		// 20.5, cast to 20.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	private void addListner() {
		
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/** 救援单详情 */
	private void getRescutDetails() {
		// Without an orderId no details request is sent and the header views keep their layout
		// defaults.
		if (orderId != null) {
			dialog1 = new HintDialog1(mContext);
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", orderId);
			params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
			// The secret is the lowercase MD5 of orderId, token and Security.url joined in that
			// order, built from the same values as the body fields.
			params.addBodyParameter(
					"secret",
					Security.MD5(orderId + TokenUtil.getToken(mContext)
							+ Security.url).toLowerCase());
			HttpUtils http = new HttpUtils(5000);
			http.send(HttpRequest.HttpMethod.POST, AllUrLl.rescutDispatch, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {
							// The dialog opened here is dismissed by getDriverList's callbacks,
							// not by this request.
							dialog1.showHintDialog("加载中...");
						}

						@Override
						public void onFailure(HttpException error, String msg) {

						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							if (responseInfo.result != null) {
								Log.e("tag", "调度:" + responseInfo.result);
								String result = responseInfo.result;
								// A leading byte-order mark is stripped before decryption and JSON
								// parsing.
								if (result.startsWith("\ufeff")) {
									result = result.substring(1).trim();
								}
								RescutDispatchBean rescutDispatchBean = JsonUtil.json2Bean(
										Security.decrypt(result),
										RescutDispatchBean.class);
								rescutId = rescutDispatchBean.data.id;
								setView(rescutDispatchBean.data);
							}
						}
					});
		}
	}

	/**
	 * Maps order_type "1" to "4" onto the labels towing, tire change, fuel delivery and jump
	 * start. Only "3" shows list_oder, filled with oil type and amount. Any other value leaves
	 * both views untouched. The price, address, plate and time views are then filled from the same
	 * data.
	 */
	private void setView(RescutDispatchBean.RescutInfo data) {
		//订单类型
		if(data.order_type.equals("1")){
			list_type.setText("拖车");
			list_oder.setVisibility(View.GONE);
		}	
		else if(data.order_type.equals("2")){
			list_type.setText("换胎");
			list_oder.setVisibility(View.GONE);
		}	
		else if(data.order_type.equals("3")){
			list_type.setText("送油");
			list_oder.setText(data.oil_type+" "+data.oil_amount);
			list_oder.setVisibility(View.VISIBLE);
		}	
		else if(data.order_type.equals("4")){
			list_type.setText("搭电");
			list_oder.setVisibility(View.GONE);
		}
		
		//费用
		if(TextUtils.isEmpty(data.order_amount)||data.order_amount.equals("0")){
			list_price.setText("--");
		}else{
			list_price.setText("¥"+data.order_amount);
		}
		//地址
		list_addr.setText(data.county+data.poi_name);
		//车牌号
		car_plate.setText(data.truck_model+"["+data.user_truck_num+"]");
		//开始时间
		long start = Long.parseLong(data.use_time)*1000;
		// use_time holds seconds, so it is multiplied by 1000 to get milliseconds. The substring
		// then drops the first five and last three characters of the formatted text.
		String date = DateUtil.myFormat(start);
		String startTime =date.substring(5,date.length()-3);
		car_time.setText(startTime);
	}
	
	/** 调度司机 */
	private void getDriverList(final int page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", String.valueOf(page));
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("id", orderId);
		params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
		// The secret joins page, the fixed limit "10", orderId, token and Security.url before
		// hashing. For page 2 the hashed text starts with "210".
		params.addBodyParameter(
				"secret",
				Security.MD5(
						String.valueOf(page) + "10" + orderId
								+ TokenUtil.getToken(RescutActivity.this)
								+ Security.url).toLowerCase());
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, AllUrLl.disptchDriver, params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Both outcomes dismiss the loading dialog that getRescutDetails opened.
						dialog1.dismissDialog1();
						if (isPull) {
							// A failed load-more rolls the field back. For example, a failed
							// request for page 3 restores page 2, so the next footer pull asks for
							// 3 again.
							RescutActivity.this.page = page - 1;
						}
						isRefresh = false;
						isPull = false;
						listView.onRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dialog1.dismissDialog1();
						if (responseInfo.result != null) {
							LogUtil.myLog("调度司机:" + responseInfo.result);
							checkedResult(responseInfo.result);
						}
					}



				});
	}

	/**
	 * Branches on status. "1" fills the list according to the pull flags; "-11" shows a login
	 * prompt. Any other status shows a no-vehicle message when the list is empty, or a
	 * no-more-data toast otherwise.
	 */
	private void checkedResult(String result) {

		if (result.startsWith("\ufeff")) {
			result = result.substring(1).trim();
		}
		bean.RescutDriverBean rescutDriverBean = JsonUtil.json2Bean(
				Security.decrypt(result), bean.RescutDriverBean.class);
		if (rescutDriverBean.status.equals("1")) {
			// The first success wins over the pull flags. Empty data here shows nodata_view with a
			// no-idle-drivers message.
			if (isfrst) {
				isfrst = false;
				if (rescutDriverBean.data!=null
						&& rescutDriverBean.data.size()>0) {
					list.clear();
					list.addAll(rescutDriverBean.data);
					if(list!=null && list.size()>=6){
						// Pull-up loading is enabled only once at least 6 rows are present.
						listView.setMode(PullToRefreshBase.Mode.BOTH);
					}
					adapter = new Rescut_DriverAdapter(RescutActivity.this,
							list,bid,type,orderId);
					myRefresh.setAdapter(adapter);
					if (list != null || list.size() > 0) {
						fram_replace.removeAllViews();
						fram_replace.addView(refreshListView);
					}
				} else {
					fram_replace.removeAllViews();
					fram_replace.addView(nodata_view);
					tv_data.setText("您没有闲置的司机");
				}
			} else if (isRefresh) {
				// A header refresh replaces all rows with page 1 and rebuilds the adapter over the
				// same list.
				isRefresh = false;
				list.clear();
				list.addAll(rescutDriverBean.data);
				if(list!=null && list.size()>=6){
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				adapter = new Rescut_DriverAdapter(RescutActivity.this,
						list,bid,type,orderId);
				myRefresh.setAdapter(adapter);
				listView.onRefreshComplete();
			} else if (isPull) {
				isPull = false;
				// Load-more appends the new page after the rows already shown.
				list.addAll(rescutDriverBean.data);
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		} else if (rescutDriverBean.status.equals("-11")) {
			fram_replace.removeAllViews();
			fram_replace.addView(nodata_view);
			tv_data.setText("您还未登录,点击登录");
		} else {
			if (list.size() <= 0) {
				fram_replace.removeAllViews();
				fram_replace.addView(nodata_view);
				tv_data.setText("您还未添加车辆,点击添加");
				listView.onRefreshComplete();
			} else {
				// A non-"1" status with rows already shown is treated as the end of the pages.
				ToastUtils.showToast(mContext, "没有更多数据哦");
				listView.onRefreshComplete();
			}
		}
	}
	
	/**
	 * 刷新Listview，两种操作，刷新和加载更多
	 */
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {

		// Header pull reloads page 1; footer pull asks for the next page. The flag is set before
		// the request so checkedResult and onFailure know which case they are finishing.
		if (listView.isHeaderShown()) {
			//刷新
			isRefresh = true;
			page = 1;
			getDriverList(page);
			// This runs immediately, before the page-1 response arrives.
			adapter.notifyDataSetChanged();
		} else if (listView.isFooterShown()) {
			//加载更多
			isPull = true;
			page = page + 1;
			getDriverList(page);
		}
	}
}
