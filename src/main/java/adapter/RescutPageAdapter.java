/*
 * Binds rescue orders to rows, starting with a service label picked from order_type "1" to "4" and
 * its extra line: spare tyre for "2", oil type and amount for "3". A destination is shown only for
 * towing type "1". Each row also shows the address, the truck, a shortened creation time, a status
 * text and success icon chosen by checkedStatus, and an appointment badge. order_type,
 * order_status and is_appointment are compared with equals or switch, so each must be non-null.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.OderData;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;

import utils.DateUtil;

public class RescutPageAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<OderData> list = new ArrayList<>();
	public RescutPageAdapter (Context mContext,ArrayList<OderData> list){
		this.mContext = mContext;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null list and an empty list both report zero rows.
		return list == null || list.size()<=0 ?0:list.size();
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
		if (convertView ==null){
			convertView =View.inflate(mContext,R.layout.rescut_page_item,null);
		}
		ViewHodler hodler = ViewHodler.getHolder(convertView);
		OderData data = list.get(position);
		if (data.order_type.equals("1")){
			hodler.olie.setVisibility(View.GONE);
			hodler.rescut_type.setText("拖车");
			// The placeholder 待定 is shown only when county, destination and poi name are all
			// empty; otherwise the null parts become "" and the rest are joined.
			if (TextUtils.isEmpty(data.s_county)&& TextUtils.isEmpty(data.destination)& TextUtils.isEmpty(data.s_poi_name)){
				hodler.rescut_destination.setText("待定");
			}else {
				hodler.rescut_destination.setText((data.s_county==null?"":data.s_county)+""+(data.destination==null?"":data.destination)+""+(data.s_poi_name==null?"":data.s_poi_name));
			}
		}else if (data.order_type.equals("2")){
			// A spares value other than "0" or "1" leaves the label's text as it was.
			if (data.spares.equals("1")){
				hodler.olie.setText("有备胎");
			}else if (data.spares.equals("0")){
				hodler.olie.setText("无备胎");
			}
			hodler.rescut_type.setText("换胎");
			hodler.olie.setVisibility(View.VISIBLE);

		}else if (data.order_type.equals("3")){
			hodler.olie.setText(data.oil_type+" ¥"+data.oil_amount);
			hodler.rescut_type.setText("送油");
			hodler.olie.setVisibility(View.VISIBLE);
		}else if (data.order_type.equals("4")){
			hodler.olie.setVisibility(View.GONE);
			hodler.rescut_type.setText("搭电");
		}
		if(data.order_type.equals("1")){
			hodler.rescut_destination.setVisibility(View.VISIBLE);
		}else{
			hodler.rescut_destination.setVisibility(View.GONE);
		}

		hodler.rescut_addr.setText(data.county+""+data.user_address+""+data.poi_name);
		hodler.rescut_cartype.setText(data.truck_model+"["+data.user_truck_num+"]");
		// create_time is in seconds and is parsed outside the try, so a non-numeric value throws
		// here; only the formatting step is guarded.
		long time = Long.parseLong(data.create_time)*1000;
		try {
			String startTime = DateUtil.myFormat(time);
			// Drops the first five and last three characters of the formatted time; any exception
			// is swallowed and the time view keeps its previous text.
			String subTime = startTime.substring(5, startTime.length() - 3);
			hodler.rescut_time.setText(subTime);
		} catch (Exception e) {
		}
		// checkedStatus runs next and sets the icon again for every status it handles. For
		// example, status "1" is made visible here and then hidden there, so this line decides
		// only for unlisted statuses, which end hidden.
		if (data.order_status.equals("1")){
			hodler.rescut_suc.setVisibility(View.VISIBLE);
		}else {
			hodler.rescut_suc.setVisibility(View.GONE);
		}
		checkedStatus(hodler.rescut_suc,hodler.rescut_status,data.order_status,data.order_amount);
		if (data.is_appointment.equals("1")){
			hodler.appointment.setVisibility(View.VISIBLE);
		}else {
			hodler.appointment.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Statuses 3, 4 and 5 show the price in orange with the success icon. 1 and 2 show 救援中, 0
	 * shows 等待救援, and -1 to -3 show 已取消 in grey, all without the icon. Any other value leaves both
	 * the text and the icon unchanged.
	 */
	private void checkedStatus(ImageView imageView, TextView textView, String status, String price) {
		switch (status) {
			case "4":
				textView.setTextColor(Color.parseColor("#ff8103"));
				textView.setText(price);
				imageView.setVisibility(View.VISIBLE);
				break;
			case "3":
				textView.setTextColor(Color.parseColor("#ff8103"));
				textView.setText(price);
				imageView.setVisibility(View.VISIBLE);
				break;
			case "2":
			case "1":
				textView.setTextColor(Color.parseColor("#ff8103"));
				textView.setText("救援中");
				imageView.setVisibility(View.GONE);
				break;
			case "5":
				textView.setTextColor(Color.parseColor("#ff8103"));
				textView.setText(price);
				imageView.setVisibility(View.VISIBLE);
				break;
			case "-1":
			case "-2":
			case "-3":
				textView.setText("已取消");
				textView.setTextColor(Color.parseColor("#666666"));
				imageView.setVisibility(View.GONE);
				break;
			case "0":
				textView.setTextColor(Color.parseColor("#ff8103"));
				textView.setText("等待救援");
				imageView.setVisibility(View.GONE);
				break;
		}
	}


	/**
	 * Holds the row's child views so each is looked up once per inflated row and reached later
	 * through the view tag.
	 */
	static class ViewHodler {
		TextView rescut_type,rescut_status,rescut_addr,rescut_cartype,rescut_time;
		ImageView rescut_suc;
		TextView olie,appointment,rescut_destination;
		RelativeLayout real;
		Button bt_phone,bt_publish;
		public ViewHodler (View convertView){
			rescut_type =(TextView)convertView.findViewById(R.id.rescut_type);
			rescut_status=(TextView)convertView.findViewById(R.id.rescut_status);
			rescut_addr =(TextView)convertView.findViewById(R.id.rescut_addr);
			rescut_cartype=(TextView)convertView.findViewById(R.id.rescut_cartype);
			rescut_time =(TextView)convertView.findViewById(R.id.rescut_time);
			rescut_suc =(ImageView)convertView.findViewById(R.id.rescut_suc);
			olie =(TextView)convertView.findViewById(R.id.olie);
			appointment =(TextView)convertView.findViewById(R.id.appointment);
			// The destination field is bound to the tvEndLocation view id.
			rescut_destination =(TextView)convertView.findViewById(R.id.tvEndLocation);
			real =(RelativeLayout)convertView.findViewById(R.id.real);
			bt_phone=(Button) convertView.findViewById(R.id.bt_contact_driver);
			bt_publish =(Button)convertView.findViewById(R.id.bt_again_publish);
		}
		public static ViewHodler getHolder (View convertView){
			ViewHodler holder =(ViewHodler)convertView.getTag();
			if (holder ==null){
				holder =new ViewHodler(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
