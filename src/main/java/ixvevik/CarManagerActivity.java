/*
 * Shows a paged list of the user's cars under a title with their total, with pull-down refresh and
 * pull-up paging, and lets the user open a car's details or start adding one. Each load goes
 * through initData, which posts the page number, a limit and a signed secret, strips and decrypts
 * the reply, and hands it to checkedResult. The flags isfrst, isRefresh and isPull are set before
 * a call and tell checkedResult whether to rebuild, replace or append the list. A frame switches
 * between the list and a hint view whose text also decides what a tap on it does. A broadcast sent
 * after a car is added resets the screen to page 1.
 */
package ixvevik;

import adapter.CarAdapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.CarManagerBean;
import bean.ComStatusBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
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

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class CarManagerActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener,HttpCallBack{
	@Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
	private PullToRefreshListView listView;
	private ListView myRefresh;
	private CarAdapter adapter;
	/**
	 * The adapter is built on this list, and the list is cleared, refilled or appended to in
	 * place, so the adapter shows changes after notifyDataSetChanged.
	 */
	private ArrayList<CarManagerBean.CarInfo> list =new ArrayList<>();
	private View nodata_view;
	private View refreshListView;
	private View nowifi;
	/**
	 * Last page requested. A failed or empty pull-up rolls it back by one, so the next pull asks
	 * for the same page again.
	 */
	private int page = 1;
	private FrameLayout fram_replace;
	/**
	 * isRefresh and isPull mark a pull-down or pull-up load in flight. checkedResult and onFailure
	 * read them to choose a branch and then clear them.
	 */
	private boolean isRefresh=false;
	private boolean isPull=false;
	private long mLastBackPressTime;
	private HintDialog1 dialog1;
	/**
	 * True for the first load and after a reset. It makes onStart show the loading dialog and
	 * makes checkedResult set the title count and show the list view.
	 */
	private boolean isfrst=true;
	private TextView tv_data;
	
	private EditText et_seartch;
	private TextView tv_seartch;
	
	private HttpUtil httpUtil;
	
	/**
	 * Serves both as the action this receiver checks and as the action in the filter registered in
	 * onCreate.
	 */
	private final String ACTION_NAME = "添加车辆";
	private BroadcastReceiver receiver = new BroadcastReceiver() {
	
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			String add=arg1.getStringExtra("add");
			if (action.equals(ACTION_NAME)) {
				// Only this action with the extra "add" equal to "addcar" reloads. Resetting
				// isfrst and page makes the reply rebuild the list and refresh the count in the
				// title.
				if (add!=null) {
					if (add.equals("addcar")) {
						isfrst=true;
						page=1;
						initData(1);
					}
				}
			}
			
		}
	};
	private final String TAG = getClass().getSimpleName();
	private Gson gson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carmanager);
		ButterKnife.bind(this);
		
		// init must run first because it inflates the list and hint views and finds fram_replace,
		// which the lines below and the request callbacks use.
		init();
		initData(1);
		if (adapter == null) {
			adapter = new CarAdapter(this, list);
		}
		myRefresh.setAdapter(adapter);
		fram_replace.removeAllViews();
		fram_replace.addView(refreshListView);
		
		// Pull-up paging is turned on only when six or more cars are held. With fewer, the list
		// keeps its default mode.
		if(list!= null&&list.size()>=6){
			
			listView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		
		registerBoradcastReceiver();
		
		// httpUtil delivers its results to this activity's HttpCallBack methods, and their
		// onSuccess parses the reply with the gson created below.
		httpUtil = new HttpUtil(this);
		
		gson = new Gson();
		
		httpUtil.setHttpCallBack(this);
		
	}
	// 注册广播
		public void registerBoradcastReceiver(){  
	          IntentFilter myIntentFilter = new IntentFilter();  
	          myIntentFilter.addAction(ACTION_NAME);  
	        //注册广播        
	          registerReceiver(receiver, myIntentFilter);  
	     } 
	/**
	 * Requests one page of ten cars for page i. The secret is the lowercase MD5 of the page
	 * number, "10", the token and Security.url joined together, so changing the page or limit
	 * means changing both places. Example: page 2 hashes "2" + "10" + token + Security.url.
	 */
	private void initData(int i) {
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("page",String.valueOf(i));
		params.addBodyParameter("limit", "10");
		params.addBodyParameter("user_token", TokenUtil.getToken(this));
		params.addBodyParameter("method", "");	
		params.addBodyParameter("secret", (Security.MD5(String.valueOf(i)+"10"+TokenUtil.getToken(this)+ Security.url)).toLowerCase());
		// The argument sets a 5000 ms timeout. The reply arrives on the callback below.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.carManagerURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if(dialog1!=null){
					dialog1.dismissDialog1();
				}
				
				// Ends any visible refresh indicator, rolls back the page of a failed pull-up, and
				// clears both flags so the next gesture starts fresh.
				if (listView.isHeaderShown() || listView.isFooterShown()) {
					listView.onRefreshComplete();
				}
				if (isRefresh || isPull) {
					listView.onRefreshComplete();
				} 
				if (isPull) {
					page=page-1;
				}
				isRefresh=false;
				isPull=false;
				// The failure hint replaces the view only when nothing is loaded. If rows are
				// already shown they stay, and a tap on this hint text retries page 1.
				if (list.size() <=0) {
					fram_replace.removeAllViews();
					fram_replace.addView(nodata_view);
					tv_data.setText("加载失败,点击重新加载");
				}
			}
			public void onStart() {
				// Only a first load shows the modal dialog. Pull gestures rely on the list's own
				// indicator.
				if (isfrst) {
					dialog1 = new HintDialog1(CarManagerActivity.this);
					dialog1.showHintDialog("加载中...");
				}
			};

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (listView.isHeaderShown() || listView.isFooterShown()) {
					listView.onRefreshComplete();
				}
				
				if (dialog1 != null) {
					dialog1.dismissDialog1();
				}
				if(responseInfo.result!=null){
					String str=responseInfo.result;
					// A leading byte order mark is removed so that only the encrypted payload is
					// passed to Security.decrypt.
					if (str.startsWith("\ufeff")) {
						  str = str.substring(1).trim();
					  }
					LogUtil.myLog(TAG+ Security.decrypt(str));
					checkedResult(Security.decrypt(str));
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("CarManagerActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	/**
	 * Parses the decrypted reply and routes it. Status 1 rebuilds, replaces or appends rows
	 * depending on which flag is set, and -11 shows the login hint. Any other status shows the
	 * add-car hint on a first or empty load; otherwise a pull-up ends with a "no more data"
	 * message.
	 */
	private void checkedResult(String result) {
    	CarManagerBean bean = JsonUtil.json2Bean(result, CarManagerBean.class);
    	
    	if (bean.status==1) {
    		if(isfrst){
    			//初始化车辆数量
    			// A reply that arrives after onDestroy finds the title unbound.
    			if (tvTitle != null) tvTitle.setText("车辆管理(" + bean.total + ")");
    			isfrst=false;
    			//正常情况下的处理逻辑
    			list.clear();
    			list.addAll(bean.data);
    			if(list!= null&&list.size()>=6){
    				listView.setMode(PullToRefreshBase.Mode.BOTH);
    			}
    			adapter = new CarAdapter(this, list);
    			myRefresh.setAdapter(adapter);
    			if(list!= null ||list.size()>0){
    				fram_replace.removeAllViews();
        			fram_replace.addView(refreshListView);
    			}
    			
    		}else if(isRefresh){
    			isRefresh=false;
    			list.clear();
    			list.addAll(bean.data);
    			if(list!= null&&list.size()>=6){
    				listView.setMode(PullToRefreshBase.Mode.BOTH);
    			}
    			adapter = new CarAdapter(this, list);
    			myRefresh.setAdapter(adapter);
    		}else if(isPull){
    			// A pull-up appends the new page to the rows already shown and notifies the
    			// current adapter instead of building a new one.
    			isPull=false;
    			list.addAll(bean.data);
    			adapter.notifyDataSetChanged();
    		}
		}else if(bean.status==-11){
			fram_replace.removeAllViews();
			fram_replace.addView(nodata_view);
			// onClick compares these hint texts word for word, so any change must be made in both
			// places.
			tv_data.setText("您还未登录,点击登录");
			
		}else if(isfrst||list.size()<=0){
			fram_replace.removeAllViews();
			fram_replace.addView(nodata_view);
			tv_data.setText("您还未添加车辆,点击添加");
		}else{
			// Example: on page 2 a pull-up asks for page 3. If that reply is not status 1, page
			// goes back to 2 and a toast says there is no more data.
			if (isPull) {
				page=page-1;
				isPull=false;
			}
			ToastUtils.showToast(this, "没有更多数据哦");
	}
}
	
	// 初始化控件
	private void init() {
		// The title starts without a count. checkedResult adds the total after the first
		// successful load.
		tvTitle.setText("车辆管理");
		ivHeadRight.setImageResource(R.mipmap.list_plus_add);
		tvHeadRight.setText("添加");
		// The no-data, list and no-wifi views are inflated without a parent and placed into
		// fram_replace as needed.
		nodata_view = View.inflate(this, R.layout.no_data, null);

		refreshListView = View.inflate(this, R.layout.refresh_listview, null);
		nowifi = View.inflate(this, R.layout.no_wifi_view, null);
		
		fram_replace = (FrameLayout) findViewById(R.id.fram_replace);
		tv_data=(TextView) nodata_view.findViewById(R.id.nodata);
		listView = (PullToRefreshListView) refreshListView.findViewById(R.id.div_list);
		
		listView.getLoadingLayoutProxy().setTextTypeface(null);
		listView.getFooterLayout().setTextTypeface(null);
		
		// Only the pull-down header gets the custom loading drawable; the footer keeps its
		// default.
		listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.pull_loading));//下拉刷新的加载图标
		
		// myRefresh is the inner ListView that holds the adapter and receives item clicks.
		myRefresh=listView.getRefreshableView();
		tvBack.setOnClickListener(this);
		linearHeadRight.setOnClickListener(this);
		
		listView.setOnRefreshListener(this);
		addListener();
	}
	/**
	 * 设置监听
	 */
	private void addListener() {
		tvBack.setOnClickListener(this);
		linearHeadRight.setOnClickListener(this);
		tv_data.setOnClickListener(this);
		listView.setOnRefreshListener(this);
		myRefresh.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		Intent toAdd;
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.et_Search:
			tv_seartch.setVisibility(View.GONE);
			break;
			case R.id.linear_head_right:
				toAdd=new Intent(this,AddCarActivity.class);
				startActivity(toAdd);
				break;
			// The hint's current text decides the action: open login, open the add-car screen, or
			// reload the first page.
			case R.id.nodata:
				String tvString=tv_data.getText().toString();
				if(tvString.equals("您还未登录,点击登录")){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else if(tvString.equals("您还未添加车辆,点击添加")){
					 toAdd=new Intent(this,AddCarActivity.class);
					startActivity(toAdd);
				}else if(tvString.equals("加载失败,点击重新加载")){
					initData(1);
					isfrst=true;
				}
			break;
		default:
			break;
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		//友盟的统计
		MobclickAgent.onPageEnd("CarManagerActivity");  
	    MobclickAgent.onPause(this);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position counts the header row that the pull-to-refresh list adds at the top, so
		// position 1 maps to list index 0.
		CarManagerBean.CarInfo carInfo = list.get(position - 1);
		Intent intent = new Intent(CarManagerActivity.this, CarInfoActivity.class);
		// The car's fields are passed as extras; the province goes under the key "sf".
		intent.putExtra("truck_id", carInfo.truck_id);
		intent.putExtra("truck_license_plate", carInfo.truck_license_plate);
		intent.putExtra("truck_time", carInfo.truck_time);
		intent.putExtra("truck_pic", carInfo.truck_pic);
		intent.putExtra("is_del", carInfo.is_del);
		intent.putExtra("truck_type", carInfo.truck_type);
		intent.putExtra("sf", carInfo.province);
		startActivity(intent);
	}
	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		
		// Pull-down starts again from page 1. Pull-up moves to the next page and requests it;
		// checkedResult or onFailure undoes that step if it brings nothing.
		if (listView.isHeaderShown()) {// 下拉刷新
			
			isRefresh=true;
			page=1;
				// 访问当前List的数据
				if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
					initData(1);
				}
				adapter.notifyDataSetChanged();
			
		} else if (listView.isFooterShown()) {// 上拉加载当前List的更多
			isPull=true;
				page=page+1;
				if (System.currentTimeMillis() - mLastBackPressTime > 2000) {
					initData(page);
				}
		}
		
	}
	
	@Override
	public void onFailure(int request, String msg) {
		ToastUtils.showToast(this, "请求出现异常");
	}

	/**
	 * Handles httpUtil's reply: company status "1" opens the add-car screen. Any other value shows
	 * a toast saying cars cannot be added until the company is approved.
	 */
	@Override
	public void onSuccess(int request, String responseInfo) {
		ComStatusBean statusBean = gson.fromJson(responseInfo, ComStatusBean.class);
		
		if(statusBean.data.status.equals("1")){
			Intent toAdd=new Intent(this,AddCarActivity.class);
			startActivity(toAdd);
		}else{
			ToastUtils.showToast(this, "公司状态审核没通过，暂时不能添加车辆");
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unbinding sets the header fields to null, and unregistering matches the registration
		// made in onCreate.
		ButterKnife.unbind(this);
		unregisterReceiver(receiver);
	}
}
