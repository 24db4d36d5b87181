/*
 * Lets the user pick a vehicle brand from a list grouped by first letter and returns the chosen
 * name to the screen that opened it. onCreate binds the header and connects the list and the
 * letter index bar. LoadData then posts a signed request, decrypts the reply and appends its
 * brands to the list that the inner adapter reads. Touching a letter on the index bar scrolls to
 * the first brand with that letter. Tapping a row returns its name with RESULT_OK and closes the
 * screen.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import bean.CarTypeBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import mydialog.HintDialog1;

import quickIndex.QuickIndexBar;
import quickIndex.ShowLetter;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;

public class CarTypeActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	private static final String TAG = CarTypeActivity.class.getName();
	private ListView carTypeListView;
	@Bind(R.id.tv_back)
	TextView tvBack;
	private TextView tv_back;
	@Bind(R.id.tv_title)
	TextView tvTitle;
	private HintDialog1 dialog1;
	/**
	 * The adapter, the index bar search and onItemClick all read this list. Headers and index
	 * jumps use FIRST_LETTER, so the grouping shows correctly only when rows arrive ordered by
	 * that letter.
	 */
	private ArrayList<CarTypeBean.CarType> list = new ArrayList<>();
	private QuickIndexBar bar;
	private MyPersonAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_type);
		ButterKnife.bind(this);
		initView();
		LoadData();

	}

	private void LoadData() {
		RequestParams params = new RequestParams();
		// The only body field is a secret: the lowercase MD5 of Security.url.
		params.addBodyParameter("secret", (Security.MD5( Security.url)).toLowerCase());
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST, AllUrLl.CarTypeURL, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				if (dialog1 != null) {
					dialog1.dismissDialog1();
				}
			}

			@Override
			public void onStart() {
				// The dialog is created once and reused if loading runs again.
				if (dialog1 == null) {
					dialog1 = new HintDialog1(CarTypeActivity.this);
				}
				dialog1.showHintDialog("加载中...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if (dialog1 != null) {
					dialog1.dismissDialog1();
				}
				String result = responseInfo.result;
				Log.e(TAG, "onSuccess: " + result);
				if (result != null) {
					if (result.startsWith("\ufeff")) {
						result = result.substring(1).trim();
					}
					LogUtil.myLog(TAG + Security.decrypt(result));
					CarTypeBean bean = JsonUtil.json2Bean(Security.decrypt(result), CarTypeBean.class);
					// If the reply does not parse or has no data, the list stays as it was and no
					// adapter is set.
					if (bean == null || bean.data == null) {
						return;
					}
					// Rows are appended, not replaced, so each call adds its brands to those
					// already listed.
					list.addAll(bean.data);
					if (adapter == null) {
						adapter = new MyPersonAdapter();
					}
					carTypeListView.setAdapter(adapter);
				}
			}
		});

	}

	private void initView() {
		tvTitle.setText("选择货源品牌");
		carTypeListView = (ListView) findViewById(R.id.cartypelist);
		carTypeListView.setOnItemClickListener(this);
		carTypeListView.setBackgroundColor(Color.TRANSPARENT);
		bar = (QuickIndexBar) findViewById(R.id.qib);
		tvBack.setOnClickListener(this);

		bar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

			@Override
			public void onLetterUpdate(String letter) {
				// Shows the letter as a toast and jumps to the first row with that letter. If no
				// row matches, the list does not move.
				ShowLetter.showToast(CarTypeActivity.this, letter);
				for (int i = 0; i < list.size(); i++) {
					String l = list.get(i).FIRST_LETTER;

					if (TextUtils.equals(l, letter)) {
						carTypeListView.setSelection(i);
						break;
					}
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position maps straight to the list because this plain ListView has no header rows.
		CarTypeBean.CarType type = list.get(position);
		Intent intent = new Intent();
		intent.putExtra("cartype", type.MAKE_NAME);
		// The caller reads the brand name from the "cartype" extra of the result.
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		MobclickAgent.onPageStart("CarTypeActivity"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		//友盟的统计
		MobclickAgent.onPageEnd("CarTypeActivity");  
	    MobclickAgent.onPause(this);
	}

	/**
	 * Reads the activity's list directly, so the row count follows whatever LoadData appended.
	 */
	public class MyPersonAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused. Each call resets both text views, so a reused row shows no stale
			// header.
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.layout_person_item, null);
			}
			TextView tv_index = (TextView) convertView.findViewById(R.id.tv_index);
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			String currentIndexStr = list.get(position).FIRST_LETTER;

			String lastIndexStr = null;
			String indexStr = null;
			// A letter header appears on the first row and wherever the letter changes. Example:
			// letters A, A, B give headers on rows 0 and 2 only.
			if (position == 0) {
				indexStr = currentIndexStr;
			} else {
				lastIndexStr = list.get(position - 1).FIRST_LETTER;
				if (!TextUtils.equals(currentIndexStr, lastIndexStr)) {
					indexStr = currentIndexStr;
				}
			}
			tv_index.setVisibility(indexStr == null ? View.GONE : View.VISIBLE);
			tv_index.setText(indexStr);

			tv_name.setText(list.get(position).MAKE_NAME);
			return convertView;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sets the bound header fields to null once the screen is gone.
		ButterKnife.unbind(this);
	}
}
