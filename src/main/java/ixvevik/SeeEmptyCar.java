/*
 * Lists entries fetched page by page from the seeEmptyCar endpoint for the goodsID passed in the
 * intent, in a pull-to-refresh list backed by SeeEmptyCarAdapter. onCreate reads the goods, route
 * and vehicle extras, builds the views in init and asks for page 1. getData posts the request, and
 * checkedResult uses the isfrst, isRefresh and isPull flags to append to or replace the shared
 * list. The way-city button opens a ShareDialog built from the same extras, and MobclickAgent page
 * tracking brackets onResume and onPause.
 */
package ixvevik;

import adapter.SeeEmptyCarAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.SeeEmptyCarBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mydialog.ShareDialog;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**作用: 查看全部的空车列表  */

public class SeeEmptyCar extends Activity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	private View refreshView;
	private View no_data;
	private ListView refresh;
	private PullToRefreshListView listView;
	private SeeEmptyCarAdapter adapter;
	private ArrayList<SeeEmptyCarBean.EmptyCarInfo> list = new ArrayList<SeeEmptyCarBean.EmptyCarInfo>();
	/**
	 * Last requested page. onRefresh resets or increments it; a failed load-more rolls it back.
	 */
	private int page = 1;
	private boolean isRefresh = false;
	private boolean isPull = false;
	private boolean isfrst = true;
	private TextView tv_data, iv_back, tv_waycar, tv_waycity;
	private FrameLayout framLayout;
	private Context mContext;
	/**
	 * Filled from the launching intent. startAddress, endAddress, carNum, startTime and carType
	 * are passed to the ShareDialog in onClick.
	 */
	private String km, goodsId, wayCity, carNum, carType, startAddress,
			endAddress;
	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_see_emptycar);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		goodsId = bundle.getString("goodsID");
		wayCity = bundle.getString("way_city");
		km = bundle.getString("km");
		carNum = intent.getStringExtra("num");
		// Defaults to 0 when the "start" extra is absent.
		startTime = intent.getLongExtra("start", 0);
		carType = intent.getStringExtra("carType");
		startAddress = intent.getStringExtra("startAddress");
		endAddress = intent.getStringExtra("endAddress");
		mContext = this;
		init();
		getData(1);
		if (adapter == null) {
			adapter = new SeeEmptyCarAdapter(SeeEmptyCar.this, list);
		}
		refresh.setAdapter(adapter);
		// The list container is shown while page 1 loads; checkedResult or onFailure may replace
		// it with no_data.
		framLayout.removeAllViews();
		framLayout.addView(refreshView);
		if (list != null && list.size() >= 3) {
			listView.setMode(Mode.BOTH);
		}
	}

	private void init() {
		// 加载无数据和刷新的布局
		no_data = View.inflate(this, R.layout.no_data, null);
		refreshView = View.inflate(this, R.layout.refresh_listview, null);

		// 初始化刷新的LisView
		listView = (PullToRefreshListView) refreshView
				.findViewById(R.id.div_list);

		refresh = listView.getRefreshableView();// 得到显示在内部的ListView控件
		// Only the pull-down header gets the custom loading drawable.
		listView.getLoadingLayoutProxy(true, false).setLoadingDrawable(
				getResources().getDrawable(R.drawable.pull_loading));
		listView.setOnRefreshListener(this);
		framLayout = (FrameLayout) findViewById(R.id.fram_replace);
		tv_data = (TextView) no_data.findViewById(R.id.nodata);
		iv_back = (TextView) findViewById(R.id.iv_back);
		tv_waycar = (TextView) findViewById(R.id.tv_waycar);
		tv_waycity = (TextView) findViewById(R.id.tv_waycity);

		tv_waycar.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_waycity.setOnClickListener(this);
		// All four clicks are routed to onClick, which acts on the back and way-city ids.
		tv_data.setOnClickListener(this);
	}

	/**
	 * Same BOM strip, decrypt and parse sequence as the driver screen, but status here is an int.
	 * 1 fills the list per flag, -11 shows a login prompt, and anything else shows an empty
	 * message or a no-more-data toast.
	 */
	private void checkedResult(String result) {
		if (result.startsWith("\ufeff")) {
			result = result.substring(1).trim();
		}
		SeeEmptyCarBean carBean = JsonUtil.json2Bean(Security.decrypt(result),
				SeeEmptyCarBean.class);
		if (carBean.status == 1) {
			if (isfrst) {
				isfrst = false;
				// The list is only filled in this method, so at the first success appending yields
				// just the first page.
				list.addAll(carBean.data);
				// Pull-up loading is enabled once 3 or more rows are present.
				if (list != null && list.size() >= 3) {
					listView.setMode(Mode.BOTH);
				}
				adapter = new SeeEmptyCarAdapter(SeeEmptyCar.this, list);
				refresh.setAdapter(adapter);
			} else if (isRefresh) {
				isRefresh = false;
				list.clear();
				list.addAll(carBean.data);
				if (list != null && list.size() >= 3) {
					listView.setMode(Mode.BOTH);
				}
				adapter = new SeeEmptyCarAdapter(SeeEmptyCar.this, list);
				refresh.setAdapter(adapter);
				listView.onRefreshComplete();
			} else if (isPull) {
				isPull = false;
				// Load-more tolerates a response with no data array and just keeps the current
				// rows.
				if (carBean.data != null) {
					list.addAll(carBean.data);
				}
				if (list != null && list.size() >= 3) {
					listView.setMode(Mode.BOTH);
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		} else if (carBean.status == -11) {
			framLayout.removeAllViews();
			framLayout.addView(no_data);
			tv_data.setText("您还未登录,点击登录");
		} else {
			if (list.size() <= 0) {
				framLayout.removeAllViews();
				framLayout.addView(no_data);
				// Shown when a non-1 status arrives before any row has loaded.
				tv_data.setText("暂无数据,点击添加数据");
				listView.onRefreshComplete();
			} else {
				ToastUtils.showToast(SeeEmptyCar.this, "已没有更多的数据");
				listView.onRefreshComplete();
			}
		}
	}

	private void getData(int pageNumber) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", String.valueOf(pageNumber));
		params.addBodyParameter("user_token", TokenUtil.getToken(SeeEmptyCar.this));
		params.addBodyParameter("id", goodsId);
		// The secret joins page, token, goodsId and Security.url in that order. For page 1 the
		// hashed text is "1" followed by the token.
		params.addBodyParameter("secret", Security.MD5( String.valueOf(pageNumber)
				+ TokenUtil.getToken(SeeEmptyCar.this) + goodsId + Security.url).toLowerCase());
		HttpUtils http = new HttpUtils();
		http.send( HttpRequest.HttpMethod.POST, AllUrLl.seeEmptyCar,
						params, new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> responseInfo) {
								if (responseInfo.result != null) {
									checkedResult(responseInfo.result);
								}
							}

							@Override
							public void onFailure(HttpException error,
									String msg) {
								// If nothing has loaded yet, no_data is shown with whatever text
								// tv_data already holds.
								if (list.size() <= 0) {
									framLayout.removeAllViews();
									framLayout.addView(no_data);
								}
								if (isPull) {
									// Undoes the increment from onRefresh so the failed page is
									// requested again on the next footer pull.
									page = page - 1;
								}
								isRefresh = false;
								isPull = false;
								listView.onRefreshComplete();
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_waycity:
			ShareDialog mShare = new ShareDialog(this, startAddress, endAddress,
					40, goodsId);
			// Stays 0 when carNum is missing or not a number, since parseInt throws and the empty
			// catch keeps the default.
			int num = 0;
			try {
				num = Integer.parseInt(carNum);
			} catch (Exception e) {
			}
			mShare.setCarMum(num);
			mShare.setTime(startTime, 1, carType);
			mShare.showDialog();
			// Returns after showing the dialog, so no other branch runs for this click.
			return;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Header pull reloads page 1; footer pull requests page + 1. The flag is set first so
		// checkedResult and onFailure know which case they are finishing.
		if (listView.isHeaderShown()) {
			isRefresh = true;// 标记为刷新
			page = 1;
			getData(page);
		} else if (listView.isFooterShown()) {
			isPull = true;// 标记为加载更多
			page = page + 1;
			getData(page);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume tracking here pair with the page end and pause calls in onPause.
		MobclickAgent.onPageStart("SeeEmptyCar");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SeeEmptyCar");
		MobclickAgent.onPause(this);
	}
}
