/*
 * Shows the user's empty-vehicle listings in a pull-to-refresh list, fetched ten at a time by a
 * signed POST whose decrypted JSON reply is merged in checkedResult. A frame layout swaps between
 * the list view and a no-data panel, which holds either a text prompt or a login panel. Three
 * flags decide how a reply is merged: isfrst replaces the list and shows a loading dialog,
 * isRefresh (pull down) replaces it from page 1, and isPull (pull up) appends the next page.
 * Long-pressing a row opens a delete dialog, and confirming it animates the row and then removes
 * it.
 */
package pager;

import adapter.EmptyPagerAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.ReleaseEmptyActivity;

import bean.EmptyBeanList;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.util.ArrayList;

import mydialog.DeleteItemDialog;
import mydialog.DeleteItemDialog.SureListner;
import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 空车界面
 */
public class EmptyPage extends BasePager implements OnClickListener,
		OnRefreshListener, OnItemLongClickListener {

	private FrameLayout frameLayout;
	private View noDataView;
	private TextView tv_nodata;
	private PullToRefreshListView empty_ls;
	/**
	 * Backing rows shared with the adapter; checkedResult and removeListItem change it in place
	 * and then notify or replace the adapter.
	 */
	private ArrayList<EmptyBeanList.EmptyInfo> list = new ArrayList<EmptyBeanList.EmptyInfo>();
	private EmptyPagerAdapter adapter;
	private ListView listView;
	/**
	 * Page last requested; onRefresh moves it before calling getData, and failure paths move it
	 * back so a failed pull-up retries the same page.
	 */
	private int page = 1;
	private boolean isRefresh = false;
	private boolean isPull = false;
	private String result;
	private long mLastBackPressTime;
	private Button btLogin;
	private RelativeLayout real;
	private HintDialog1 hintDialog1;
	private View refreshView;
	/**
	 * When true, the next request shows a loading dialog, and a non-empty reply replaces the list
	 * and shows the list view; it is cleared after that load.
	 */
	private boolean isfrst = true;
	private String TAG = getClass().getSimpleName();

	public EmptyPage(Context context) {

		super(context);

	}

	@Override
	public View initView() {
		View view = View.inflate(context, R.layout.empty_pager, null);
		frameLayout = (FrameLayout) view.findViewById(R.id.fram_replace);
		refreshView = View.inflate(context, R.layout.refresh_listview, null);
		empty_ls = (PullToRefreshListView) refreshView
				.findViewById(R.id.div_list);
		noDataView = View.inflate(context, R.layout.no_data, null);
		tv_nodata = (TextView) noDataView.findViewById(R.id.nodata);
		real = (RelativeLayout) noDataView.findViewById(R.id.ll_tips);
		btLogin = (Button) noDataView.findViewById(R.id.bt_publish_empty);
		empty_ls.getLoadingLayoutProxy().setTextTypeface(null);
		empty_ls.getFooterLayout().setTextTypeface(null);
		listView = empty_ls.getRefreshableView();
		empty_ls.getLoadingLayoutProxy(true, false).setLoadingDrawable(
				context.getResources().getDrawable(R.drawable.pull_loading));
		empty_ls.setOnRefreshListener(this);
		listView.setOnItemLongClickListener(this);
		listView.setBackgroundColor(Color.parseColor("#f2f2f2"));

		if (adapter == null) {
			adapter = new EmptyPagerAdapter(context, list);
		}
		// Pull-up loading (both modes) is switched on only once at least three rows exist, and no
		// shown path switches it back.
		if (list != null && list.size() >= 3) {
			empty_ls.setMode(Mode.BOTH);
		}
		listView.setAdapter(adapter);
		tv_nodata.setOnClickListener(this);
		frameLayout.removeAllViews();

		frameLayout.addView(refreshView);
		btLogin.setOnClickListener(this);
		return view;
	}

	@Override
	public View getRootView() {

		return super.getRootView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.bt_publish_empty:
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);

			break;
		case R.id.nodata:
			String tvString = tv_nodata.getText().toString();

			// One TextView shows two prompts, so its current text picks the action; these literals
			// must stay identical to the ones set in onFailure and checkedResult.
			if (tvString.equals("发布空车信息,匹配沿途货源,去发布>")) {

				Intent toSenEmptyCar = new Intent(context,
						ReleaseEmptyActivity.class);
				context.startActivity(toSenEmptyCar);

			} else if (tvString.equals("加载失败,点击重新加载")) {
				// A retry counts as a first load again, so the dialog shows and the reply replaces
				// the list.
				isfrst = true;
				getData(1);

			}
			break;
		}
	}

	/**
	 * Lets a caller make the next getData behave as a first load.
	 */
	public void setIsfrst() {
		isfrst = true;
	}

	@Override
	public void getData(int pager) {
		Log.e(TAG, "getData");
		// When logged out, the login panel replaces the prompt text and no request is sent.
		if (!CheckedIsLogin.isLogin(context)) {
			frameLayout.removeAllViews();
			frameLayout.addView(noDataView);
			tv_nodata.setVisibility(View.GONE);
			real.setVisibility(View.VISIBLE);

		} else {

			RequestParams params = new RequestParams();
			params.addBodyParameter("page", String.valueOf(pager));
			params.addBodyParameter("limit", "10");
			params.addBodyParameter("user_token", TokenUtil.getToken(context));
			// The signature is the lower-cased MD5 of page, limit and token followed by
			// Security.url; for page 2 that is "2" + "10" + token + url, so limit must change in
			// both places together.
			params.addBodyParameter(
					"secret",
					Security.MD5(
							String.valueOf(pager) + "10"
									+ TokenUtil.getToken(context) + Security.url).toLowerCase());
			// The callbacks run when the reply arrives, so they read the flags and page as they
			// are then, not as they were when the request was sent.
			HttpUtils httpUtils = new HttpUtils();
			httpUtils.send(HttpMethod.POST, AllUrLl.emptyListURL, params,
					new RequestCallBack<String>() {

						@Override
						public void onStart() {

							// Only first loads show the dialog; pull requests rely on the list's
							// own indicator.
							if (isfrst) {
								hintDialog1 = new HintDialog1(context);
								hintDialog1.showHintDialog("加载中...");
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {

							if (hintDialog1 != null) {
								hintDialog1.dismissDialog1();
							}

							// On failure, rows already loaded stay visible; the retry prompt
							// appears only when nothing is loaded.
							if (list.size() <= 0) {
								frameLayout.removeAllViews();
								frameLayout.addView(noDataView);
								tv_nodata.setText("加载失败,点击重新加载");
								tv_nodata.setVisibility(View.VISIBLE);
								real.setVisibility(View.GONE);
							}
							empty_ls.onRefreshComplete();
							// Undoes the increment from onRefresh: page 2 becomes 3 on pull-up and
							// returns to 2 here.
							if (isPull) {
								page--;
							}
							isPull = false;
							isRefresh = false;


						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.e("empty",responseInfo.result);

							System.out.print(responseInfo.result);
							if (hintDialog1 != null) {
								hintDialog1.dismissDialog1();
							}
							// The pull indicator is ended only when one is showing, which is the
							// case for pull-started requests.
							if (empty_ls.isHeaderShown()
									|| empty_ls.isFooterShown()) {
								empty_ls.onRefreshComplete();

							}
							result = responseInfo.result;

							// A leading byte-order mark is stripped before decryption.
							if (result != null && result.startsWith("\ufeff")) {
								result = result.substring(1).trim();
							}

							if (result != null) {
								checkedResult(Security.decrypt(result));
							}
						}
					});

		}
	}

	@Override
	public void initData() {

	}

	/**
	 * 描述:检查返回的结果
	 * 
	 * @param result
	 */
	private void checkedResult(String result) {

		EmptyBeanList bean = JsonUtil.json2Bean(result, EmptyBeanList.class);
		// Status 1 merges data, -11 shows the login panel, and any other status is handled like an
		// empty reply.
		if (bean.status == 1) {
			if (bean.total > 0) {

				if (isfrst == true) {
					if (list != null && list.size() > 0) {

					} else {

						frameLayout.removeAllViews();
						frameLayout.addView(refreshView);
					}

					// A first load discards any rows and builds a fresh adapter; the frame is set
					// back to the list view below in every case.
					list.clear();
					isfrst = false;
					list.addAll(bean.data);
					adapter = new EmptyPagerAdapter(context, list);
					if (list != null && list.size() >= 3) {
						empty_ls.setMode(Mode.BOTH);
					}
					listView.setAdapter(adapter);
					String noDataTip = tv_nodata.getText().toString();

					frameLayout.removeAllViews();
					frameLayout.addView(refreshView);

				} else {
					// For later replies, a refresh replaces the rows and a pull-up appends them;
					// with neither flag set the reply is ignored.
					if (isRefresh == true) {
						isRefresh = false;
						list.clear();
						list.addAll(bean.data);
						if (list != null && list.size() >= 3) {
							empty_ls.setMode(Mode.BOTH);
						}
						adapter = new EmptyPagerAdapter(context, list);
						listView.setAdapter(adapter);

					} else if (isPull == true) {
						isPull = false;
						list.addAll(bean.data);
						if (list != null && list.size() >= 3) {
							empty_ls.setMode(Mode.BOTH);
						}
						adapter.notifyDataSetChanged();

					}
				}

			} else {
				// With a zero total, a refresh empties the list, while a pull-up only clears its
				// flag and keeps the incremented page.
				if (isRefresh) {
					isRefresh = false;
					list.clear();
					adapter.notifyDataSetChanged();
				}
				if (isPull) {
					isPull = false;
				} else {

					// The no-data panel appears only when there are no rows, with the publish
					// prompt when logged in and the login panel otherwise.
					if (list.size() <= 0) {
						frameLayout.removeAllViews();
						frameLayout.addView(noDataView);
						if (CheckedIsLogin.isLogin(context)) {
							tv_nodata
									.setText("发布空车信息,匹配沿途货源,去发布>");
						} else {
							tv_nodata.setVisibility(View.GONE);
							real.setVisibility(View.VISIBLE);
						}

					}
				}

			}
		}

		else if (bean.status == -11) {

			frameLayout.removeAllViews();
			frameLayout.addView(noDataView);

			tv_nodata.setVisibility(View.GONE);
			real.setVisibility(View.VISIBLE);

		}

		else {

			// For other statuses, when rows are already shown a pull-up rolls page back and a
			// no-more-data toast appears; with no rows, the no-data panel appears as for an empty
			// reply.
			if (isRefresh) {
				isRefresh = false;
				list.clear();
				adapter.notifyDataSetChanged();
			}
			if (list.size() <= 0) {
				frameLayout.removeAllViews();
				frameLayout.addView(noDataView);
				if (CheckedIsLogin.isLogin(context)) {
					tv_nodata.setText("发布空车信息,匹配沿途货源,去发布>");
					tv_nodata.setVisibility(View.VISIBLE);
					real.setVisibility(View.GONE);
				} else {
					tv_nodata.setVisibility(View.GONE);
					real.setVisibility(View.VISIBLE);
				}

			} else {
				if (isPull) {
					isPull = false;
					page--;
				}
				ToastUtils.showToast(context, "没有更多数据哦");
			}

		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A header pull reloads from page 1; a footer pull asks for the next page.
		if (empty_ls.isHeaderShown()) {
			isRefresh = true;
			page = 1;
			// A request is sent only when more than 2000 ms have passed since mLastBackPressTime,
			// but the flags and page change either way.
			if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
				getData(page);
			}
			adapter.notifyDataSetChanged();
		} else if (empty_ls.isFooterShown()) {
			isPull = true;
			page++;

			if ((System.currentTimeMillis() - mLastBackPressTime) > 2000) {
				getData(page);
			}
		}
	}

	/**
	 * Merges fresh rows into list by id. A match with the same status is dropped from newList, and
	 * a match with a changed status replaces the old row at its index and is dropped too. For
	 * example, list [a:1, b:2] and newList [b:3, c:1] leave list [a:1, b:3] and return [c:1]. Both
	 * lists are modified and the adapter is not notified.
	 */
	public ArrayList<EmptyBeanList.EmptyInfo> FindEmptyCarList(
			ArrayList<EmptyBeanList.EmptyInfo> newList) {
		ArrayList<EmptyBeanList.EmptyInfo> similarFriendChildList = new ArrayList<EmptyBeanList.EmptyInfo>();
		for (int i = 0; i < list.size(); i++) {
			EmptyBeanList.EmptyInfo allInfo = list.get(i);
			for (int j = 0; j < newList.size(); j++) {
				EmptyBeanList.EmptyInfo newInfo = newList.get(j);
				if (allInfo.id.equals(newInfo.id)) {
					if (allInfo.status == newInfo.status) {
						newList.remove(j);
						// Steps back so the element shifted into slot j is not skipped.
						j--;
					} else {
						list.remove(i);
						list.add(i, newInfo);
						newList.remove(j);
						j--;

					}

				}
			}

		}
		return newList;

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// position counts the header row that the pull-to-refresh list adds, so position - 1 is
		// the index into list.
		DeleteItemDialog dialog = new DeleteItemDialog(context,
				TokenUtil.getToken(context), list.get(position - 1).id);
		dialog.showDialog();
		dialog.setOnSureListner(new SureListner() {

			@Override
			public void OnSureListner() {
				removeListItem(view, position - 1);

			}
		});
		// Returning false leaves the long press unconsumed.
		return false;
	}

	/**
	 * The row leaves list only when the animation ends, so the animation plays on that row before
	 * the adapter rebinds the rows.
	 */
	protected void removeListItem(View rowView, final int positon) {
		Animation animation = AnimationUtils.loadAnimation(
				rowView.getContext(), R.anim.item_anim);
		animation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				list.remove(positon);
				adapter.notifyDataSetChanged();
			}
		});

		rowView.startAnimation(animation);
	}
}
