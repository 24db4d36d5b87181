/*
 * Shows a list of EmptyInfo records. Position 0 uses a summary layout with a horizontal route
 * list, and every later position uses a match row with driver, masked plate, truck image and
 * badges. getView picks the layout through getItemViewType, builds or retrieves the matching
 * holder from the view tag, and then binds the record. Tapping a match row's phone area passes the
 * record to a registered OnCallListener and marks it contacted in the data, so the label survives
 * rebinding. The image loader is initialised in the constructor before any row binds an image.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.EmptyBeanList;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.MyApplication;

import java.util.ArrayList;
import java.util.List;

import utils.DateUtil;
import utils.ImageLoaderOptions;

/**
 * 货源匹配
 */
public class GoodsMatchAdapter extends BaseAdapter{
    private Context context;
    /**
     * Must be non-null, because getCount and getItem call it directly; the click handler also
     * writes is_contact back into these records.
     */
    private List<EmptyBeanList.EmptyInfo> datas;
    /**
     * View type of the first row; OTHER covers every later row.
     */
    private static final int ZERO = 0;
    private static final int OTHER = 1;
    private ImageLoader imageLoader;
    public GoodsMatchAdapter(Context context,List<EmptyBeanList.EmptyInfo> datas){
        this.context=context;
        this.datas=datas;
        // The loader is initialised before getInstance is used, because displayImage in getView
        // needs a configured ImageLoader.
        MyApplication.initImageLoader(context);
        imageLoader=ImageLoader.getInstance();
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so the list only hands back a recycled view that was inflated for the same
        // type as the requested position.
        return 2;
    }

    /**
     * 标识每一项条目的类型
     */
    @Override
    public int getItemViewType(int position) {
        //用来标识每个布局,第1个布局和第2个布局
        return position == 0 ? ZERO : OTHER;
    }

    /**
     * Both holders are instance fields reassigned on each getView call, so code that runs later,
     * such as a click handler, must copy the current one into a local first.
     */
    ViewHolder viewHolder=null;
    TopViewHolder topViewHolder=null;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //1.先判断布局的类型,也就是每一个条目的类型
        int item_type = getItemViewType(position);
        // A new view is inflated for its type and its holder stored in the tag. A recycled view's
        // tag is cast back, which relies on getItemViewType keeping each type paired with its
        // layout.
        if (convertView == null) {
            //2.加载不同的布局
            switch (item_type) {
                //第1条布局
                case ZERO:
                    topViewHolder=new TopViewHolder();
                    convertView = View.inflate(context, R.layout.goods_details_first_item, null);
                    topViewHolder.tvStartCity=(TextView)convertView.findViewById(R.id.tv_start);
                    topViewHolder.tvStartCountry=(TextView)convertView.findViewById(R.id.tv_start_county);
                    topViewHolder.tvKm= (TextView) convertView.findViewById(R.id.tv_km);
                    topViewHolder.tvEndCity=(TextView)convertView.findViewById(R.id.tv_end);
                    topViewHolder.tvEndCountry= (TextView) convertView.findViewById(R.id.tv_end_county);
                    topViewHolder.tvCar=(TextView)convertView.findViewById(R.id.tv_car);
                    topViewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);
                    topViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                    topViewHolder.recyclerView=(RecyclerView)convertView.findViewById(R.id.recyclerView);
                    convertView.setTag(topViewHolder);
                    break;
                case OTHER:
                    viewHolder=new ViewHolder();
                    convertView = View.inflate(context, R.layout.item_match_goods, null);
                    viewHolder.tvTime=(TextView)convertView.findViewById(R.id.tv_time);
                    viewHolder.tvCount=(TextView)convertView.findViewById(R.id.tv_count);
                    viewHolder.tvStart=(TextView)convertView.findViewById(R.id.tv_start);
                    viewHolder.tvStartCountry = (TextView) convertView.findViewById(R.id.tv_county);
                    viewHolder.tvKm=(TextView)convertView.findViewById(R.id.tv_km);
                    viewHolder.tvEnd=(TextView)convertView.findViewById(R.id.tv_end);
                    viewHolder.tvEndCountry= (TextView) convertView.findViewById(R.id.tv_scounty);
                    viewHolder.tvCar=(TextView)convertView.findViewById(R.id.tv_car);
                    viewHolder.tvCompanyName=(TextView)convertView.findViewById(R.id.tv_company_name);
                    viewHolder.tvContact=(TextView)convertView.findViewById(R.id.tv_contanted);
                    viewHolder.ivVip=(ImageView)convertView.findViewById(R.id.iv_vip);
                    viewHolder.ivNew=(ImageView)convertView.findViewById(R.id.iv_new);
                    viewHolder.ivCar=(ImageView)convertView.findViewById(R.id.iv_car);
                    viewHolder.realPhone=(RelativeLayout) convertView.findViewById(R.id.real_phone);
                    viewHolder.tvDriver = (TextView) convertView.findViewById(R.id.tv_driver);
                    convertView.setTag(viewHolder);
                    break;

            }
        } else {
            switch (item_type) {
                case ZERO:
                    topViewHolder = (TopViewHolder) convertView.getTag();
                    break;
                case OTHER:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }

        final EmptyBeanList.EmptyInfo bean=datas.get(position);
        switch (item_type){
            case ZERO:
                topViewHolder.tvTime.setText(DateUtil.getFormat(bean.start_time));
                topViewHolder.tvStartCity.setText(bean.city);
                topViewHolder.tvStartCountry.setText(bean.county);
                topViewHolder.tvKm.setText(bean.km+"km");
                topViewHolder.tvEndCity.setText(bean.s_city);
                topViewHolder.tvEndCountry.setText(bean.s_county);
                topViewHolder.tvCar.setText(bean.truck_type);

                // Builds the route list as a leading label followed by each comma-separated city,
                // so way_city "A,B" gives three entries. An empty way_city still yields one empty
                // entry, because split returns a single empty string.
                List<String> lists=new ArrayList<String>();
                lists.add("途径城市");
                String[] strs=bean.way_city.split(",");
                int size=strs.length;
                for(int i=0;i<size;i++){
                    lists.add(strs[i]);
                }
                // A new horizontal layout manager and WaycityAdapter are created on every bind of
                // the first row.
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topViewHolder.recyclerView.setLayoutManager(linearLayoutManager);

                WaycityAdapter adapter=new WaycityAdapter(context,lists);
                topViewHolder.recyclerView.setAdapter(adapter);

                // An empty price or exactly "0.0" clears the price text; otherwise it shows the
                // total and the per-kilometre price.
                if (TextUtils.isEmpty(bean.reference_price)||TextUtils.equals(bean.reference_price,"0.0")){
                    topViewHolder.tvPrice.setText("");
                }else{
                    topViewHolder.tvPrice.setText(bean.reference_price+"元 ( "+bean.unit_price+"元/公里 )");
                }

                break;
            case OTHER:
                viewHolder.tvTime.setText(DateUtil.getFormat(bean.start_time));
                viewHolder.tvCount.setText(bean.matching_degree);
                viewHolder.tvStart.setText(bean.city);
                viewHolder.tvStartCountry.setText(bean.county);
                viewHolder.tvKm.setText(bean.km+"km");
                viewHolder.tvEnd.setText(bean.s_city);
                viewHolder.tvEndCountry.setText(bean.s_county);
                viewHolder.tvDriver.setText(bean.true_name);
                try {
                    // Masks the plate to its first two characters, " ***" and everything from
                    // index 6, so "ABCDEFG" becomes AB ***G. A plate shorter than six characters
                    // or a null plate throws, and the catch then shows tonnage and model alone.
                    viewHolder.tvCar.setText(bean.truck_tonnage+" "+bean.truck_models+" ["+bean.truck_license_plate.substring(0, 2) + " ***" + bean.truck_license_plate.substring(6)+"]");
                }catch (Exception e){
                    viewHolder.tvCar.setText(bean.truck_tonnage+" "+bean.truck_models);
                }
                viewHolder.tvCompanyName.setText(bean.company_name);
                // Loads truck_pic into the car image asynchronously with the shared car-list
                // display options.
                imageLoader.displayImage(bean.truck_pic, viewHolder.ivCar, ImageLoaderOptions.list_options_car);

                // TextUtils.equals accepts null, so a missing status hides the badge rather than
                // throwing.
                if (TextUtils.equals(bean.com_status,"1")){
                    viewHolder.ivVip.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.ivVip.setVisibility(View.GONE);
                }
                if (TextUtils.equals(bean.is_contact,"1")){
                    viewHolder.tvContact.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.tvContact.setVisibility(View.GONE);
                }
                // is_read "0" marks an unread record and shows the new icon.
                if (TextUtils.equals(bean.is_read,"0")){
                    viewHolder.ivNew.setVisibility(View.VISIBLE);
                }else{
                    viewHolder.ivNew.setVisibility(View.GONE);
                }
                // Captures this row's holder, because the viewHolder field may point at another
                // row by the time the click arrives.
                final ViewHolder holder = viewHolder;
                viewHolder.realPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing happens without a listener. With one, the record is marked
                        // contacted in the data as well as on screen, so later rebinds keep the
                        // label, and notifyDataSetChanged rebinds the visible rows.
                        if (onCallListener != null) {
                            onCallListener.call(datas.get(position));
                            datas.get(position).is_contact="1";
                            holder.tvContact.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
        }



        return convertView;
    }

    /**
     * Views of a match row, found once when the row is inflated.
     */
    static class ViewHolder{
        public TextView tvTime;//发车时间
        public TextView tvCount;//匹配度
        public TextView tvStart;//发车地
        public TextView tvStartCountry;//发车地区县
        public TextView tvKm;//总公里
        public TextView tvEnd;//目的地
        public TextView tvEndCountry;//目的地区县
        public TextView tvCar;//车辆信息
        public TextView tvDriver;//司机姓名
        public TextView tvCompanyName;//公司名称
        public TextView tvContact;//右下角已拨打
        public ImageView ivVip;//认证图标
        public ImageView ivNew;//新订单图标
        public ImageView ivCar;//车辆列表图标

        public RelativeLayout realPhone;//点击拨打电话进行商品列表界面相关操作
    }

    /**
     * Views of the first, summary row.
     */
    static class TopViewHolder{
        public TextView tvTime;//发车时间
        public TextView tvStartCity;//发车地
        public TextView tvStartCountry;//发车地区县
        public TextView tvKm;//总公里
        public TextView tvEndCity;//目的地
        public TextView tvEndCountry;//目的地区县
        public TextView tvCar;//车辆信息
        public TextView tvPrice;//运价
        public TextView tvPhone;//联系电话
        public RecyclerView recyclerView;
    }


    /**
     * Registers the receiver of phone-area taps on match rows.
     */
    public void setOnCallListener(OnCallListener callListener){
        this.onCallListener=callListener;
    }

    public OnCallListener onCallListener;

    public interface OnCallListener{
        public void call(EmptyBeanList.EmptyInfo emptyInfo);
    }


}
