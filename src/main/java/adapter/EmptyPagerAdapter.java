/*
 * Binds a list of EmptyBeanList.EmptyInfo records to a ListView row showing route, masked plate,
 * driver, phone, distance, start time and match status. Each getView reuses or creates a
 * ViewHodler kept in the row's tag, writes the record's fields, then applies one of two styles.
 * Rows with a non-zero order_num show a match count and open EmptyDetailActivity on tap, while
 * rows with no matches are styled by status and get no row tap. The phone, share and delete
 * buttons act on the record at the bound position, and a confirmed delete removes it from the held
 * list and redraws.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.SeeGoodsSorceActivity;

import bean.EmptyBeanList;

import com.garvivel.BossAdroid.R;

import java.io.Serializable;
import java.util.ArrayList;

import mydialog.DeleteItemDialog;
import mydialog.DeleteItemDialog.SureListner;
import mydialog.ShareDialog;

import ui.EmptyDetailActivity;

import utils.DateUtil;
import utils.TokenUtil;

public class EmptyPagerAdapter extends BaseAdapter{

	/**
	 * The initial empty list is replaced by the constructor argument, which is held by reference,
	 * so a delete also changes the caller's list.
	 */
	private ArrayList<EmptyBeanList.EmptyInfo> list=new ArrayList<EmptyBeanList.EmptyInfo>();
	private Context mContext;
	/**
	 * Record of the row currently being bound. The click handlers re-read list.get(position)
	 * instead, because this field changes on every bind.
	 */
	private EmptyBeanList.EmptyInfo info;
	

	public EmptyPagerAdapter(Context mContext, ArrayList<EmptyBeanList.EmptyInfo> ist) {
		super();
		this.mContext = mContext;
		this.list=ist;		
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView asks for no rows.
		if(list!=null&&list.size()>0){
			return list.size();
		}else{
			return 0;
		}
		
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		if (convertView == null) {
			convertView= View.inflate(mContext, R.layout.local_emptypager_item, null);
			holder=new ViewHodler(convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHodler)convertView.getTag();
		}	
		info=list.get(position);
		
		// A missing county shows "- -", and a missing city falls back to the province with 市
		// appended.
		if(TextUtils.isEmpty(info.county)){
			holder.tv_county.setText("- -");
		}else{
			holder.tv_county.setText(info.county);
		}
		
		if(TextUtils.isEmpty(info.city)){
			holder.start_address.setText(info.province+"市");
		}else{
			holder.start_address.setText(info.city);
		}
		
		if(TextUtils.isEmpty(info.s_city)){
			holder.end_address.setText(info.s_province+"市");
		}else{
			holder.end_address.setText(info.s_city);
		}
		
		if(TextUtils.isEmpty(info.s_county)){
			holder.tv_scounty.setText("- -");
		}else{
			holder.tv_scounty.setText(info.s_county); 
		}
	   
		try{
			// The plate is masked to its first two characters, its third, *** and its last one.
			// For example, "AB12345" gives "AB 1***5". A null plate or one shorter than three
			// characters throws, and the catch shows 车类型错误 instead.
			holder.carnote.setText(info.truck_type+" ["+info.truck_license_plate.substring(0, 2)+" "
				+info.truck_license_plate.substring(2, 3)+"***"+info.truck_license_plate.substring(info.truck_license_plate.length()-1)+"]");
		}catch(Exception e){
			holder.carnote.setText("车类型错误");
		}
		holder.driver_name.setText(info.true_name);
		holder.km.setText(info.km+"km");
		holder.prson_tel.setText(info.mobile_num);
		
		
		// Matched rows never reach the status switch below. Only rows with order_num 0 are styled
		// by status.
		if(info.order_num!=0){//是否有匹配货源				
			holder.cuont.setVisibility(View.VISIBLE);
			holder.danwei.setVisibility(View.VISIBLE);		
			
			// With no positive new_num, the total match count is shown and can be tapped.
			// Otherwise only the new count is shown and the total is hidden. new_num must be empty
			// or numeric for parseInt.
			if(TextUtils.isEmpty(info.new_num)||Integer.parseInt(info.new_num)<=0){
				holder.list_status.setText("匹配货源:");
				holder.cuont.setVisibility(View.VISIBLE);
				holder.cuont.setText(info.order_num+"");
				// 沿途货源: tapping the count lists the goods matched to this truck.
				holder.cuont.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, SeeGoodsSorceActivity.class);
						intent.putExtra("emptyid", list.get(position).id);
						intent.putExtra("numCar", list.get(position).order_num);
						intent.putExtra("start", list.get(position).city);
						intent.putExtra("end", list.get(position).s_city);
						// Scaled by 1000, the same conversion the date text below uses.
						intent.putExtra("startTime", list.get(position).start_time * 1000L);
						mContext.startActivity(intent);
					}
				});
				holder.danwei.setText("个");
				holder.tvNewNum.setVisibility(View.GONE);
			}else{
				holder.list_status.setText("新匹配货源");
				holder.danwei.setText("");
				holder.cuont.setVisibility(View.GONE);
				holder.tvNewNum.setVisibility(View.VISIBLE);
				holder.tvNewNum.setText(info.new_num);
			}			
			holder.list_status.setTextColor(Color.parseColor("#666666"));
			holder.prson_tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			
			holder.share.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.GONE);
			holder.prson_tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.prson_tel.setTextColor(Color.parseColor("#3ac974"));
			
			// The selector background replaces any flat colour a recycled status row had set.
			holder.root.setBackgroundResource(R.drawable.item_backgroud_selector);
			holder.root.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, EmptyDetailActivity.class);
					intent.putExtra("bean", (Serializable)list.get(position));
					intent.putExtra("id", list.get(position).id);
					mContext.startActivity(intent);
				}
			});
		}else{
			holder.tvNewNum.setVisibility(View.GONE);
			holder.cuont.setVisibility(View.GONE);
			holder.danwei.setVisibility(View.GONE);
			// Cleared so a recycled matched row does not keep opening the detail screen.
			holder.root.setOnClickListener(null);
		
		// Status -5 and 3 grey the row and show delete in place of share. Status 0 shows share
		// with the highlighted phone. Any other value leaves these views as the recycled row had
		// them.
		switch (info.status) {
		case -5: // 取消
			holder.list_status.setText("已取消");			
			holder.list_status.setTextColor(Color.parseColor("#666666"));	
			
			holder.root.setBackgroundColor(Color.parseColor("#fafafa"));
			
			holder.share.setVisibility(View.GONE);
			holder.delete.setVisibility(View.VISIBLE);
			holder.prson_tel.getPaint().setFlags(0);
			holder.prson_tel.setTextColor(Color.parseColor("#666666"));											
			break;
		case 0:
			holder.list_status.setTextColor(Color.parseColor("#ff8103"));
			holder.list_status.setText("配货中...");
			
			holder.root.setBackgroundColor(Color.parseColor("#ffffff"));
			
			holder.share.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.GONE);
			holder.prson_tel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			holder.prson_tel.setTextColor(Color.parseColor("#3ac974"));
			break;
		case 3: // 过期
			holder.list_status.setText("已过期");
			holder.list_status.setTextColor(Color.parseColor("#666666"));
			holder.root.setBackgroundColor(Color.parseColor("#fafafa"));
			
			holder.share.setVisibility(View.GONE);
			holder.delete.setVisibility(View.VISIBLE);
			holder.prson_tel.getPaint().setFlags(0);
			holder.prson_tel.setTextColor(Color.parseColor("#666666"));
			break;
		default:
			break;
		}
		}
		holder.prson_tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				// Dialing needs a stored token. Without one, the tap opens LoginActivity instead.
				if (!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri
							.parse("tel:"+list.get(position).mobile_num));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);					
				}else{
					//去登录
					Intent toRegist=new Intent(mContext, LoginActivity.class);
					mContext.startActivity(toRegist);
				}
			}
		});
		// The substring drops the first five and last three characters of myFormat's result. If
		// the result is too short, the exception is swallowed and the old text stays.
		long time=info.start_time*1000L;	
		String aa=DateUtil.myFormat(time);
		try{		
		String startTime=aa.substring(5, aa.length()-3);
		holder.data.setText(startTime);
		}catch(Exception e){}
		
		holder.share.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View view) {
		     
			// Built from the tapped record on each tap, so it reflects the list as it is at that
			// moment.
			ShareDialog mShare=new ShareDialog(mContext, list.get(position).city,
					list.get(position).s_city, 30, list.get(position).id);
			mShare.setCarMum(list.get(position).order_num);
			mShare.setTime(list.get(position).start_time*1000L, 0L,list.get(position).truck_type);
			mShare.showDialog();
				}
		});
		
		
		holder.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
			
				DeleteItemDialog  dialog=new DeleteItemDialog(mContext, TokenUtil.getToken(mContext),
						list.get(position).id);
				dialog.showDialog();
				dialog.setOnSureListner(new SureListner(){
					@Override
					public void OnSureListner() {
						// Runs only after the dialog confirms. position is the one bound when this
						// listener was set, and notifyDataSetChanged rebinds the remaining rows at
						// their new positions.
						list.remove(position);
						notifyDataSetChanged();
					}
					
				});
			}
		});			    				
		// Returning false leaves the long press unconsumed.
		holder.root.setOnLongClickListener(new OnLongClickListener() {							
			@Override
			public boolean onLongClick(View v) {
				return false;
			}
		});
		return convertView;
	}
	static class ViewHodler{
		public TextView list_status;
		public TextView start_address;
		public TextView end_address;
		public TextView carnote;
		public TextView driver_name;
		public TextView data;
		public TextView km;
		public TextView prson_tel;
		public TextView cuont;
		public TextView allcity;
		public TextView comecity;
		public TextView danwei;
		public TextView empty_call;
		public TextView share;
		public TextView delete;
		public TextView tvNewNum;
		public LinearLayout root;
		public RelativeLayout fram_replace;
		public TextView tv_scounty;
		public TextView tv_county;
		/**
		 * Looks up the views by id once per inflated row. Fields not assigned here stay null.
		 */
		public ViewHodler(View conertView){
			root=(LinearLayout)conertView.findViewById(R.id.linear);
			list_status = (TextView)conertView. findViewById(R.id.list_status);
			start_address = (TextView)conertView.findViewById(R.id.start_address);
			end_address = (TextView)conertView.findViewById(R.id.end_address);
			carnote = (TextView)conertView.findViewById(R.id.carnote);
			driver_name = (TextView)conertView.findViewById(R.id.driver_name);
			data = (TextView)conertView.findViewById(R.id.data);
			prson_tel = (TextView)conertView.findViewById(R.id.prson_tel);
			cuont = (TextView)conertView.findViewById(R.id.cuont);
			danwei = (TextView)conertView.findViewById(R.id.danwei);
			tv_county = (TextView)conertView.findViewById(R.id.tv_county);
			tv_scounty = (TextView)conertView.findViewById(R.id.tv_scounty);
			share=(TextView) conertView.findViewById(R.id.tv_share);
			km=(TextView) conertView.findViewById(R.id.tv_km);
			delete=(TextView) conertView.findViewById(R.id.tv_delect);
			tvNewNum =(TextView)conertView.findViewById(R.id.tv_new_num);
		}
		/**
		 * Returns the holder stored in the view's tag, creating and storing one on first use so
		 * each view is scanned only once.
		 */
		public static ViewHodler getHolder(View conertView){
			ViewHodler holder=(ViewHodler)conertView.getTag();
			if(holder==null){
				holder=new ViewHodler(conertView);
				conertView.setTag(holder);
			}
			return holder;
		}
	
	}
	
}
