/*
 * Shows each pushable goods entry as a row with start and end city and county, goods type and a
 * shortened start time, and lets the user push that entry to the truck given at construction.
 * Tapping a row's push button calls commitInfo, which posts the truck id, goods id, user token and
 * an MD5 signature, with a progress dialog shown until the reply arrives. The reply is stripped of
 * a leading byte-order mark, decrypted and parsed. On a success message it sends two broadcasts,
 * shows a toast and finishes the host screen, so the Context passed in must be a ChoseGoodsSorce.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ixvevik.ChoseGoodsSorce;

import bean.PushBean;
import bean.PushSuccesBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class PushAdapter extends BaseAdapter {
	private ArrayList<PushBean.PushInfo> list = new ArrayList<>();
	private Context mContext;
	/**
	 * Row position of the calling page, sent back as the "position" extra of the success
	 * broadcast; the constructor always overwrites the -1 default.
	 */
	private int page =-1;
	private String truk_id;
	public PushAdapter(Context mContext ,ArrayList<PushBean.PushInfo> list,String truk_id,int page) {
		this.truk_id =truk_id;
		this.mContext=mContext;
		this.list = list;
		this.page =page;
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return list == null||list.size()<=0 ? 0 : list.size();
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
	public View getView(final int position, View myView, ViewGroup parent) {
		if (myView == null) {
			myView = View.inflate(mContext, R.layout.push_item, null);
		}
		PushBean.PushInfo info = list.get(position);
		ViewHodler hodler = ViewHodler.getHolder(myView);
		// Row views are recycled, so the divider is set both ways: it is shown only under the last
		// row and hidden on every other row.
		if (position ==list.size() -1){
			hodler.line.setVisibility(View.VISIBLE);
		} else {
			hodler.line.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a recycled row pushes its current position
		// and not the one it was first created for.
		hodler.tv_push.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitInfo(position);
			}
		});
		hodler.tv_start.setText(info.city);
		// TextUtils.isEmpty treats null and "" alike, so either one shows the "- -" placeholder.
		if (TextUtils.isEmpty(info.county)){
			hodler.tv_county.setText("- -");
		}else {
			hodler.tv_county.setText(info.county);
		}
		hodler.tv_end.setText(info.s_city);
		if (TextUtils.isEmpty(info.s_county)){
			hodler.tv_scounty.setText("- -");
		}else {
			hodler.tv_scounty.setText(info.s_county);
		}

		hodler.tv_type.setText(info.goods_driver_type +"(" +info.goods_type+")");
		// start_time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
		long  start_time  = info.start_time *1000L;
		String aa = DateUtil.myFormat(start_time);
		// Drops the first five and last three characters of the formatted time, so myFormat must
		// return at least eight characters or substring throws.
		String  startTime = aa.substring(5, aa.length() - 3);

		hodler.tv_data.setText(startTime);
		return myView;
	}

	static class ViewHodler {
		public TextView tv_start,tv_end,tv_type;
		public TextView tv_push;
		public TextView tv_data,tv_county,tv_scounty,tv_km;
		 View line;

		public ViewHodler(View convertView) {
			tv_start =(TextView)convertView.findViewById(R.id.tv_start);
			tv_end=(TextView)convertView.findViewById(R.id.tv_end);
			tv_type=(TextView)convertView.findViewById(R.id.tv_type);
			tv_push =(TextView)convertView.findViewById(R.id.tv_push);
			tv_data=(TextView)convertView.findViewById(R.id.tv_data);
			line =convertView.findViewById(R.id.line);
			tv_county =(TextView)convertView.findViewById(R.id.tv_county);
			tv_scounty=(TextView)convertView.findViewById(R.id.tv_scounty);
			tv_km=(TextView)convertView.findViewById(R.id.tv_km);
		}

		public static ViewHodler getHolder(View convertView) {
			ViewHodler holder = (ViewHodler) convertView.getTag();
			if (holder == null) {
				holder = new ViewHodler(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}


	private HintDialog1 dialog1;

	/**
	 * A new dialog is created on every tap. The callback below refers to the dialog of its own tap.
	 */
	private void commitInfo(int index) {
		final HintDialog1 dialog = dialog1 = new HintDialog1(mContext);
		RequestParams params = new RequestParams();
		params.addBodyParameter("truck_id", truk_id);
		params.addBodyParameter("goods_id", list.get(index).id);
		params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
		// The signature is the lowercase MD5 of truck id, goods id, token and Security.url joined
		// in that order; changing the order or any part changes the hash.
		params.addBodyParameter("secret", Security.MD5(truk_id + list.get(index).id + TokenUtil.getToken(mContext) + Security.url).toLowerCase());

		HttpUtils utils1 = new HttpUtils();
		utils1.send(HttpRequest.HttpMethod.POST, AllUrLl.pushMatchURL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// A failed request only closes the dialog; the user gets no message.
				dialog.dismissDialog1();
			}

			@Override
			public void onStart() {
				dialog.showHintDialog("推送中...");
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dialog.dismissDialog1();
				String result = responseInfo.result;
				// A leading U+FEFF byte-order mark is removed and the rest is trimmed before the
				// text is decrypted and parsed.
				if (result.startsWith("\uFEFF")) {
					result = result.substring(1).trim();
				}
				PushSuccesBean bean1 = JsonUtil.json2Bean(Security.decrypt(result), PushSuccesBean.class);
				// Success is decided only by an exact match of the info text; any other text is
				// just shown as a toast.
				if (bean1.info.equals("推送成功")) {
					// On success the home receiver is told choose=101, then a "推送" broadcast
					// carries page, and the host screen closes only after both are sent.
					Intent toHome = new Intent("com.example.jpushdemo.MESSAGE_RECEIVED_ACTION");
					toHome.putExtra("choose", "101");
					mContext.sendBroadcast(toHome);
					Intent mIntent = new Intent("推送");
					mIntent.putExtra("position", page);
					mContext.sendBroadcast(mIntent);
					ToastUtils.showToast(mContext, bean1.info);
					ChoseGoodsSorce activity = (ChoseGoodsSorce) mContext;
					activity.finish();

				}else {
					ToastUtils.showToast(mContext, bean1.info);

				}

			}
		});
	}

}
