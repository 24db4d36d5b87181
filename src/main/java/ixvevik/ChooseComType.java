/*
 * Shows six company types in a list and returns the tapped one to the caller as the "comType"
 * extra. The adapter displays `list` while the result is read from `strings`. Both hold the same
 * six labels in the same order, so a tapped position returns the label shown in that row.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChooseComType extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView info_back;
	private ListView listView;
	private ArrayList<String> list = new ArrayList<String>();
	String[] strings = { "救援公司", "汽车物流", "品牌4S店", "汽车经销商", "汽车修理厂", "个人货主" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView adds content, so it comes first
		// here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comtype);
		list.add("救援公司");
		list.add("汽车物流");
		list.add("品牌4S店");
		list.add("汽车经销商");
		list.add("汽车修理厂");
		list.add("个人货主");
		init();
	}

	private void init() {
		info_back = (TextView) findViewById(R.id.info_back);
		info_back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.lv);
		listView.setAdapter(new MyComTypeAdapter());
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent data = new Intent();
		// Indexes strings by row position, so its order must match list.
		data.putExtra("comType", strings[position]);
		setResult(RESULT_OK, data);
		finish();
	}

	class MyComTypeAdapter extends BaseAdapter {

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
			// Inflates a row only when there is no recycled view to reuse.
			if (convertView == null) {
				convertView = View.inflate(ChooseComType.this, R.layout.comtype_item, null);
			}
			convertView.findViewById(R.id.line);
			TextView tv = (TextView) convertView.findViewById(R.id.tv);
			tv.setText(list.get(position));
			return convertView;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking; onPause ends the page that starts here.
		MobclickAgent.onPageStart("ChooseComType"); //统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ChooseComType"); //统计页面
		MobclickAgent.onPause(this);
	}
}
