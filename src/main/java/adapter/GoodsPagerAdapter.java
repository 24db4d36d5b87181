/*
 * Binds a list of goods entries to rows of R.layout.local_goods_item for a ListView, recycling
 * each row's child views through a ViewHodler stored in the view's tag. getView picks the row's
 * styling from order_num, status and new_num, then fills in the route, date and price fields. It
 * also wires click handlers that open SeeEmptyCar or GoodsDetailActivity, show a ShareDialog, or
 * run a DeleteItemDialog. Handlers read list.get(position) when they fire, and a confirmed delete
 * removes that entry from the shared list and refreshes the adapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.GoodsListBean;

import com.garvivel.BossAdroid.R;

import java.io.Serializable;
import java.util.ArrayList;

import mydialog.DeleteItemDialog;
import mydialog.ShareDialog;

import ixvevik.SeeEmptyCar;
import ui.GoodsDetailActivity;

import utils.DateUtil;
import utils.TokenUtil;

public class GoodsPagerAdapter extends BaseAdapter {

	/**
	 * The initial empty ArrayList is replaced by the constructor's list reference, so the caller
	 * and this adapter share one list and deletions made here remove from it.
	 */
	private ArrayList<GoodsListBean.GoodsListInfon>list = new ArrayList<GoodsListBean.GoodsListInfon>();
	/**
	 * Holds only the row most recently bound in getView; click handlers read list.get(position)
	 * instead, because by the time a click happens this field may point at another row.
	 */
	private GoodsListBean.GoodsListInfon pageInfo;
	private Context mContext;
	
	public GoodsPagerAdapter(Context context,ArrayList<GoodsListBean.GoodsListInfon> list){
		this.mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// A null or empty list reports zero rows, so the ListView never calls getView in that
		// case.
		return (list==null||list.size()<=0)?0:list.size();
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
		ViewHodler hodler = null;
		// A null convertView means a fresh row: inflate it and cache its child views in the tag;
		// otherwise reuse the cached holder.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.local_goods_item, null);
			hodler = new ViewHodler(convertView);
			convertView.setTag(hodler);
		}else{
			hodler  = (ViewHodler) convertView.getTag();
		}
		pageInfo = list.get(position);
		hodler.tv_allkm.setText(pageInfo.km+"km");
		// order_num "0" means no matched vehicles, so the counts and the tappable match link are
		// hidden. status then picks one of three styles (0, 3 or -5), each setting the label,
		// which of share or delete is visible, and the background.
		if(pageInfo.order_num.equals("0")){
			hodler.tvNewNum.setVisibility(View.GONE);

			hodler.tv_count.setVisibility(View.GONE);
			hodler.comecar.setVisibility(View.GONE);
			// Cleared because a recycled row may still carry the detail-page listener set in the
			// other branch.
			hodler.root.setOnClickListener(null);
			if(pageInfo.status.equals("0")){
				hodler.wayCar.setTextColor(Color.parseColor("#ff8103"));
				hodler.wayCar.setText("配车中...");
				hodler.share.setVisibility(View.VISIBLE);
				hodler.delect.setVisibility(View.GONE);
				hodler.root.setBackgroundColor(Color.parseColor("#ffffff"));
			}else if(pageInfo.status.equals("3")){
				hodler.wayCar.setTextColor(Color.parseColor("#666666"));
				hodler.wayCar.setText("已过期");
				hodler.share.setVisibility(View.GONE);
				hodler.delect.setVisibility(View.VISIBLE);
				hodler.root.setBackgroundColor(Color.parseColor("#fafafa"));
			}else if(list.get(position).status.equals("-5")){
				hodler.wayCar.setTextColor(Color.parseColor("#666666"));
				hodler.wayCar.setText("已取消");
				hodler.share.setVisibility(View.GONE);
				hodler.delect.setVisibility(View.VISIBLE);
				hodler.root.setBackgroundColor(Color.parseColor("#fafafa"));
			}
		}else{
			hodler.comecar.setVisibility(View.VISIBLE);
			hodler.tv_count.setVisibility(View.VISIBLE);
			// A non-empty new_num above zero shows a badge with that number in place of the
			// tappable count; for example, new_num "3" hides comecar and shows 3 in tvNewNum.
			if(!TextUtils.isEmpty(pageInfo.new_num) && Integer.parseInt(pageInfo.new_num)>0){//有新匹配车辆

				hodler.wayCar.setText("新匹配空车");
				hodler.tv_count.setText("");
				hodler.comecar.setVisibility(View.GONE);

				hodler.tvNewNum.setVisibility(View.VISIBLE);
				hodler.tvNewNum.setText(pageInfo.new_num);
				
				
			}else{

				hodler.comecar.setVisibility(View.VISIBLE);
				hodler.wayCar.setText("匹配空车:");
				hodler.comecar.setVisibility(View.VISIBLE);
				hodler.comecar.setText(""+pageInfo.order_num);
				// 沿途空车: tapping the count lists the trucks matched to this source.
				hodler.comecar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, SeeEmptyCar.class);
						intent.putExtra("goodsID", list.get(position).id);
						intent.putExtra("num", list.get(position).order_num);
						intent.putExtra("start", list.get(position).start_time * 1000L);
						intent.putExtra("carType", list.get(position).goods_driver_type);
						intent.putExtra("startAddress", list.get(position).city);
						intent.putExtra("endAddress", list.get(position).s_city);
						mContext.startActivity(intent);
					}
				});
				hodler.tv_count.setText("个");
				hodler.tvNewNum.setVisibility(View.GONE);
			}
			hodler.wayCar.setTextColor(Color.parseColor("#666666"));
			hodler.share.setVisibility(View.VISIBLE);
			hodler.delect.setVisibility(View.GONE);
			hodler.root.setBackgroundResource(R.drawable.item_backgroud_selector);
			// Opens the detail screen with the whole entry passed as a Serializable extra plus its
			// id.
			hodler.root.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, GoodsDetailActivity.class);
					intent.putExtra("bean", (Serializable)list.get(position));
					intent.putExtra("id", list.get(position).id);
					mContext.startActivity(intent);
				}
			});
		}
		// Falls back to the province with 市 appended when city is empty, so province "A" with an
		// empty city shows "A市". The destination uses s_province and s_city the same way.
		if(TextUtils.isEmpty(pageInfo.city)){
			hodler.startcity.setText(pageInfo.province+"市");
		}else{
			hodler.startcity.setText(pageInfo.city);
		}
		
		if(TextUtils.isEmpty(pageInfo.s_city)){
			hodler.endcity.setText(pageInfo.s_province+"市");
		}else{
			hodler.endcity.setText(pageInfo.s_city);
		}		
		
		if(TextUtils.isEmpty(pageInfo.county)){
			hodler.tv_county.setText("- -");
		}else{
			hodler.tv_county.setText(pageInfo.county);
		}
		
		if(TextUtils.isEmpty(pageInfo.s_county)){
			hodler.tv_scounty.setText("- -");
		}else{
			hodler.tv_scounty.setText(pageInfo.s_county);
		}
		
		// start_time is in seconds; multiplying by a long 1000 gives milliseconds without int
		// overflow, so 1,600,000,000 becomes 1,600,000,000,000.
		long time = list.get(position).start_time*1000l;
		try {
			String aa = DateUtil.myFormat(time);
			// Keeps the formatted text from index 5 up to three characters before its end. Any
			// exception, such as a string shorter than eight characters, is swallowed and leaves
			// the date view's text unchanged.
			String startTime =  aa.substring(5, aa.length()-3);
			hodler.date.setText(startTime);
		} catch (Exception e) {

		}

		
		// An empty price or "0.0" shows only the vehicle and goods type. Otherwise the price row
		// is shown; reference_price "350" with unit_price "2.5" gives "350元 ( 2.5元/公里 )".
		if(TextUtils.isEmpty(pageInfo.reference_price) || TextUtils.equals(pageInfo.reference_price, "0.0")){
			hodler.linearType.setVisibility(View.GONE);
			hodler.cartype.setVisibility(View.VISIBLE);

			hodler.cartype.setText(pageInfo.goods_driver_type+" ("+pageInfo.goods_type+")");
		}else{
			hodler.linearType.setVisibility(View.VISIBLE);
			hodler.cartype.setVisibility(View.GONE);

			hodler.tvCarType.setText(pageInfo.goods_driver_type+" ("+pageInfo.goods_type+")");
			hodler.tvPrice.setText(pageInfo.reference_price+"元"+" ( "+pageInfo.unit_price+"元/公里 )");
		}
			
		hodler.share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShareDialog mShare = new ShareDialog(mContext, list.get(position).city,list.get(position).s_city,40,list.get(position).id);
				// num stays 0 when order_num is not a valid integer.
				int num = 0;
				try{
				num = Integer.parseInt(list.get(position).order_num);
				}catch(Exception e){
					
				}
				mShare.setCarMum(num);
				mShare.setTime(list.get(position).start_time*1000l,0L, list.get(position).goods_driver_type);
				mShare.showDialog();
			}
		});

		hodler.delect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				DeleteItemDialog dialog = new DeleteItemDialog(mContext, TokenUtil.getToken(mContext), list.get(position).id);
				dialog.showDialog();
				dialog.setOnSureListner(new DeleteItemDialog.SureListner() {
					
					@Override
					public void OnSureListner() {
						// notifyDataSetChanged re-runs getView for the visible rows, so each
						// listener is recreated with its row's shifted position after the removal.
						list.remove(position);
						notifyDataSetChanged();
					}
				});
			}
		});
		
		hodler.root.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		
		
		return convertView;
	}
	
	/**
	 * Caches one inflated row's child views. root and linearType must be LinearLayouts in the
	 * layout, or the casts throw ClassCastException.
	 */
	static class ViewHodler{

		public LinearLayout root;
		public TextView comecar;
		public TextView delect;
		public TextView startcity;
		public TextView endcity;
		public TextView tv_county;
		public TextView tv_scounty;
		public TextView share;
		public TextView tvNewNum;
		public TextView cartype;
		public TextView tvCarType;
		public TextView tvPrice;
		public TextView tv_count;
		public TextView wayCar;
		public TextView tv_allkm;
		public TextView date;
		public LinearLayout linearType;
		
		public ViewHodler(View convertView){
			root = (LinearLayout) convertView.findViewById(R.id.linear);
			linearType = (LinearLayout) convertView.findViewById(R.id.linear_type);
			wayCar = (TextView) convertView.findViewById(R.id.way_car);
			comecar = (TextView) convertView.findViewById(R.id.comecar);
			startcity = (TextView) convertView.findViewById(R.id.startcity);
			endcity = (TextView) convertView.findViewById(R.id.endcity);
			cartype = (TextView) convertView.findViewById(R.id.cartype);
			date = (TextView) convertView.findViewById(R.id.date);
			tv_count = (TextView) convertView.findViewById(R.id.tv_count);
			tv_allkm = (TextView) convertView.findViewById(R.id.tv_allkm);
			tv_county = (TextView) convertView.findViewById(R.id.tv_county);
			tv_scounty = (TextView) convertView.findViewById(R.id.tv_scounty);
			share = (TextView) convertView.findViewById(R.id.tv_share);
			delect = (TextView) convertView.findViewById(R.id.tv_delect);
			tvNewNum = (TextView) convertView.findViewById(R.id.tv_new_num);
			tvCarType = (TextView) convertView.findViewById(R.id.tv_car_type);
			tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
		}
		
		
	}

}
