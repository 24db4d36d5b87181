/*
 * Binds empty-vehicle listings into local_emptyitem rows showing date, start and end city and
 * county, tonnage, model and masked plate, distance, company, a certification mark and a contacted
 * label. Tapping a photo opens a BigImageDialog; the route area opens WayCitActivity and the call
 * area invokes OnCallCallBack, both only when TokenUtil returns a non-empty token and otherwise
 * opening LoginActivity. myCarInfo is overwritten on every bind, so the click listeners read
 * list.get(position) instead.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.WayCitActivity;

import bean.FindEmptyBean;

import com.garvivel.BossAdroid.R;
import com.bm.library.Info;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.MyApplication;

import java.util.ArrayList;

import mydialog.BigImageDialog;

import myview.DialogToast;

import utils.DateUtil;
import utils.ImageLoaderOptions;
import utils.TokenUtil;

public class EmptyAdapter extends BaseAdapter {
	/**
	 * The empty list is replaced by the constructor's argument, so getCount works on the caller's
	 * list directly.
	 */
	private ArrayList<FindEmptyBean.MyCarInfo> list = new ArrayList<FindEmptyBean.MyCarInfo>();
	private Context mContext;
	private FindEmptyBean.MyCarInfo myCarInfo;
	private PhotoView img;
	private ImageLoader imageLoader;
    private Info mRectF;//点击的ImageVIEW离屏幕左侧和顶部的距离
    private  FrameLayout parentView;
    private AlphaAnimation in=new AlphaAnimation(0.0f,1.0f);
    private AlphaAnimation out=new AlphaAnimation(1.0f,0.0f);
	/**
	 * Sent as the "goods" extra when opening WayCitActivity from a row.
	 */
	public static final int SENGEMPTY=2;
	/**
	 * Set through setOnCallBack; while null, taps on the call area do nothing for a logged-in
	 * user.
	 */
	public OnCallCallBack callBack;
	
	public EmptyAdapter(Context context, ArrayList<FindEmptyBean.MyCarInfo> list,PhotoView img, FrameLayout parentView) {
		this.mContext = context;
		this.list = list;
		this.img=img;
		this.parentView=parentView;
		MyApplication.initImageLoader(context);
		imageLoader=ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	private void showImage(String link,ImageView iv) {
		DialogToast.Builder dialog=new DialogToast.Builder(mContext);
		View contentView=View.inflate(mContext,R.layout.driving_licence, null);
		ImageLoader image=ImageLoader.getInstance();
		image.displayImage(link,iv,ImageLoaderOptions.list_options);
		dialog.setContentView(contentView);
		dialog.create().show();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler hodler;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.local_emptyitem, null);
			hodler = new ViewHodler(convertView);
			convertView.setTag(hodler);
		} else {
			hodler = ViewHodler.getHolder(convertView);
		}
		// Shared field holding the item being bound; it only describes the current row during this
		// call.
		myCarInfo = list.get(position);
		// Only the last row shows the divider line.
		if (position==list.size()-1){
			hodler.line.setVisibility(View.VISIBLE);
		}else {
			hodler.line.setVisibility(View.GONE);
		}
		// Final copy so the anonymous listeners can reach this row's holder.
		final ViewHodler finalHodler = hodler;
		imageLoader.displayImage(myCarInfo.truck_pic,hodler.im_carpic,ImageLoaderOptions.list_options_car);
		img.enable();
		// With no picture the listener is removed and the view made non-clickable, so a recycled
		// row does not keep the previous item's photo handler.
		if (!TextUtils.isEmpty(myCarInfo.truck_pic)) {
			hodler.im_carpic.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new BigImageDialog(mContext,list.get(position).truck_pic, finalHodler.im_carpic.getInfo(),null).showDialog();
				}
			});
		} else {
			hodler.im_carpic.setOnClickListener(null);
			hodler.im_carpic.setClickable(false);
		}
		// start_time is passed to DateUtil.getFormat as given, with no scaling here.
		hodler.tv_date.setText(DateUtil.getFormat(myCarInfo.start_time));
		hodler.tv_star.setText(myCarInfo.city);
		hodler.tv_county.setText(myCarInfo.county);
		hodler.tv_end.setText(myCarInfo.s_city);
		hodler.tv_scounty.setText(myCarInfo.s_county);
		// For example, "ABCDEFG" becomes "[AB C***G]". A null plate or one shorter than three
		// characters throws, and the catch shows tonnage and model without the plate.
		try {
			// plate is masked: first three characters and the last one stay visible
			hodler.tv_di.setText(myCarInfo.truck_tonnage + " " + myCarInfo.truck_models + " [" + myCarInfo.truck_license_plate.substring(0,2 )+ " " + myCarInfo.truck_license_plate.substring(2, 3) + "***" + myCarInfo.truck_license_plate.substring(myCarInfo.truck_license_plate.length() - 1) + "]");
		} catch (Exception e) {
			hodler.tv_di.setText(myCarInfo.truck_tonnage + " " + myCarInfo.truck_models);
		}
		hodler.tv_km.setText(myCarInfo.km + "km");
		hodler.company_name.setText(myCarInfo.company_name);
		// com_status 1 shows the isre mark; any other value hides it.
		if(myCarInfo.com_status==1) {
			hodler.isre.setVisibility(View.VISIBLE);
		}else {
			hodler.isre.setVisibility(View.GONE);
		}
		// is_contact "1" shows the contacted label; other values hide it.
		if(myCarInfo.is_contact.equals("1")) {
			hodler.tvContacted.setVisibility(View.VISIBLE);
		}else {
			hodler.tvContacted.setVisibility(View.GONE);
		}

		hodler.linearWayCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A non-empty token opens the route screen; otherwise the user is sent to
				// LoginActivity instead.
				if(!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
					Intent toWayCity=new Intent(mContext, WayCitActivity.class);
					toWayCity.putExtra("id",list.get(position).id);
					toWayCity.putExtra("goods", SENGEMPTY);//2 代表发空车
					toWayCity.putExtra("start",list.get(position).start_time);
					mContext.startActivity(toWayCity);
				}else {
					Intent toRegist=new Intent(mContext, LoginActivity.class);
					mContext.startActivity(toRegist);
				}
			}
	});
		hodler.linearCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
					// After the callback runs, the contacted label is shown at once but the item's
					// is_contact is not changed, so a later rebind may hide it again.
					if (callBack!=null){
						callBack.call(list.get(position));
						finalHodler.tvContacted.setVisibility(View.VISIBLE);
					}
				}else {
					Intent toRegist=new Intent(mContext, LoginActivity.class);
					mContext.startActivity(toRegist);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's views; getView sets the tag itself for new rows and uses getHolder for
	 * recycled ones, which also builds a holder if the tag is empty.
	 */
	static class ViewHodler {
		TextView tv_date, tv_star, tv_end, tv_di, tv_km,company_name, tv_county, tv_scounty;
		PhotoView im_carpic;
		ImageView isre;
		LinearLayout linearWayCity;
		TextView tvWayCity;
		RelativeLayout linearCall;
		TextView tvContacted;
		View line;
		public ViewHodler(View convertView) {
			tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			im_carpic = (PhotoView) convertView.findViewById(R.id.im_carpic);
			isre = (ImageView) convertView.findViewById(R.id.isre);
			tv_star = (TextView) convertView.findViewById(R.id.tv_star);
			tv_end = (TextView) convertView.findViewById(R.id.tv_end);
			tv_di = (TextView) convertView.findViewById(R.id.tv_di);
			tv_km = (TextView) convertView.findViewById(R.id.tv_km);
			linearWayCity=(LinearLayout) convertView.findViewById(R.id.linear_waycity);
			tvWayCity= (TextView) convertView.findViewById(R.id.tv_waycity);
			linearCall= (RelativeLayout) convertView.findViewById(R.id.linear_call);
			tvContacted= (TextView) convertView.findViewById(R.id.tv_contanted);
			line=convertView.findViewById(R.id.line);
			tv_county = (TextView) convertView.findViewById(R.id.tv_county);
			tv_scounty = (TextView) convertView.findViewById(R.id.tv_scounty);
			company_name = (TextView) convertView.findViewById(R.id.company_name);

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
	/**
	 * Stores the listener that receives the item when its call area is tapped.
	 */
	public void setOnCallBack(OnCallCallBack callBack){
		this.callBack=callBack;
	}
	/**
	 * Implemented by the screen that handles a call request; call receives the tapped row's
	 * listing.
	 */
	public interface OnCallCallBack{
		void call(FindEmptyBean.MyCarInfo myCarInfo);
	}

}
