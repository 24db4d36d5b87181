/*
 * Binds a list of FindGoodsBean.GoodsInfo records to a ListView that uses two row layouts. The
 * record at position 0 fills a header layout with the route, vehicle, contact name and a
 * horizontal RecyclerView of via cities. Every later record fills a match row with price, flags
 * and a call button. getView picks the layout from getItemViewType, reuses the holder stored in
 * the row's tag, then writes the bean's fields into it. Call buttons report the tapped record
 * through an OnCallListener set with setOnCallListener, and taps do nothing while none is set.
 */
package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.FindGoodsBean;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;
import java.util.List;

import utils.DateUtil;
import utils.SystemUtils;

public class EmptyMatchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the constructor, so refresh and the call-button handler change the
     * caller's own list object.
     */
    private List<FindGoodsBean.GoodsInfo> datas;

    /**
     * Holders last set by getView. Each call reassigns the one for its row type before using it,
     * so their values only matter within a single getView call.
     */
    private ViewHolder viewHolder=null;
    private TopViewHolder topViewHolder=null;
    /**
     * View type codes. They must stay in 0..getViewTypeCount()-1, because ListView indexes its
     * recycled views by them.
     */
    private final static int ZERO = 0;
    private final static int OTHER= 1;



    public EmptyMatchAdapter(Context context, List<FindGoodsBean.GoodsInfo> datas) {
        this.context = context;
        this.datas = datas;
    }

    /**
     * Empties the held list and then copies the new items in. The argument must be a different
     * list object: if it is the same one, clearing first empties it too and the adapter shows
     * nothing.
     */
    public void refresh(List<FindGoodsBean.GoodsInfo> datas){
        this.datas.clear();
        this.datas.addAll(datas);
        this.notifyDataSetChanged();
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
    /**
     * Two types make ListView hand back only a convertView inflated for the same layout, which
     * keeps the getTag casts below valid.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the header. For example, with 3 records the types are 0, 1, 1.
        return position == 0 ? ZERO : OTHER;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int item_type=getItemViewType(position);
        /**
         * 四种情况：position=0//position!=0
         * 和 convertview是否为空的2x2情况
         */
        if (convertView == null) {//convertView为空
            switch (item_type) {
                case ZERO:
                    //convertview为空，position=0时
                    topViewHolder = new TopViewHolder();
                    // The header holder is stored as the view's tag, so a recycled header can skip
                    // the findViewById lookups.
                    convertView = View.inflate(context, R.layout.empty_details_first_item, null);
                    topViewHolder.tvStartCity = (TextView) convertView.findViewById(R.id.tv_start);
                    topViewHolder.tvStartCountry = (TextView) convertView.findViewById(R.id.tv_start_county);
                    topViewHolder.tvKm = (TextView) convertView.findViewById(R.id.tv_km);
                    topViewHolder.tvEndCity = (TextView) convertView.findViewById(R.id.tv_end);
                    topViewHolder.tvEndCountry = (TextView) convertView.findViewById(R.id.tv_end_county);
                    topViewHolder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
                    topViewHolder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
                    topViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    topViewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
                    convertView.setTag(topViewHolder);
                    break;
                case OTHER:
                    //convertview为空，position不为0时
                    viewHolder = new ViewHolder();
                    convertView = View.inflate(context, R.layout.item_match_empty, null);
                    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
                    viewHolder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
                    viewHolder.tvStartCountry = (TextView) convertView.findViewById(R.id.tv_county);
                    viewHolder.tvKm = (TextView) convertView.findViewById(R.id.tv_km);
                    viewHolder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
                    viewHolder.tvEndCountry = (TextView) convertView.findViewById(R.id.tv_scounty);
                    viewHolder.tvCar = (TextView) convertView.findViewById(R.id.tv_car);
                    viewHolder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_company_name);
                    viewHolder.ivVip = (ImageView) convertView.findViewById(R.id.iv_vip);
                    viewHolder.ivNew = (ImageView) convertView.findViewById(R.id.iv_new);
                    viewHolder.realPhone = (RelativeLayout) convertView.findViewById(R.id.real_phone);
                    viewHolder.realPhoneEd = (RelativeLayout) convertView.findViewById(R.id.real_phoneed);
                    viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                    viewHolder.tvUnitPrice = (TextView) convertView.findViewById(R.id.tv_unit_price);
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
        // The header record comes from the same list as the rows, so the list's first element is
        // shown only as the header.
        final FindGoodsBean.GoodsInfo bean = datas.get(position);
        switch (item_type) {
            case ZERO: {
                topViewHolder.tvTime.setText(DateUtil.getFormat(bean.start_time));
                topViewHolder.tvStartCity.setText(bean.city);
                topViewHolder.tvStartCountry.setText(bean.county);
                topViewHolder.tvKm.setText(bean.km + "km");
                topViewHolder.tvEndCity.setText(bean.s_city);
                topViewHolder.tvEndCountry.setText(bean.s_county);
                // goods_type is split after its second character. For example, driver type "X"
                // with goods_type "AB1234" shows "X [AB 1234]". goods_type must be at least two
                // characters long or substring throws.
                topViewHolder.tvCar.setText(bean.goods_driver_type + " [" + bean.goods_type.substring(0, 2) + " " + bean.goods_type.substring(2) + "]");
                topViewHolder.tvPhone.setText(bean.true_name);
                // setFlags replaces all of the paint's flags with the underline flag rather than
                // adding it to them.
                topViewHolder.tvPhone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

                // The label always comes first, followed by each comma-separated part of way_city
                // in order. For example, "A,B" gives [途径城市, A, B], and an empty way_city gives the
                // label plus one empty string because split returns [""].
                List<String> lists = new ArrayList<String>();
                lists.add("途径城市");
                String[] strs = bean.way_city.split(",");
                int size = strs.length;

                for (int i = 0; i<size; i++) {
                    lists.add(strs[i]);
                }
                // A new horizontal layout manager and WaycityAdapter are made on every bind, since
                // a recycled header may still be showing another record's cities.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                topViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                WaycityAdapter adapter = new WaycityAdapter(context, lists);
                topViewHolder.recyclerView.setAdapter(adapter);
                topViewHolder.tvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the bean captured for this bind, so the tap acts on the record the
                        // header currently shows.
                        SystemUtils.startPanel(context, bean.user_mobile);
                    }
                });
                break;}
            case OTHER:
                viewHolder.tvTime.setText(DateUtil.getFormat(bean.start_time));
                viewHolder.tvCount.setText(bean.matching_degree);
                viewHolder.tvStart.setText(bean.city);
                viewHolder.tvStartCountry.setText(bean.county);
                viewHolder.tvKm.setText(bean.km + "km");
                viewHolder.tvEnd.setText(bean.s_city);
                viewHolder.tvEndCountry.setText(bean.s_county);
                viewHolder.tvCar.setText(bean.goods_driver_type+" ("+bean.goods_type+")");
                viewHolder.tvCompanyName.setText(bean.company_name);

                // com_status is compared with String.equals, so it must be non-null. The other
                // flags use TextUtils.equals, which treats null as not matching.
                if (bean.com_status.equals("1")) {
                    viewHolder.ivVip.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivVip.setVisibility(View.GONE);
                }
                // Both branches set both layouts, because a recycled row may carry the other
                // state. is_contact "1" shows the already-called layout.
                if (TextUtils.equals(bean.is_contact, "1")) {
                    viewHolder.realPhoneEd.setVisibility(View.VISIBLE);
                    viewHolder.realPhone.setVisibility(View.GONE);
                } else {
                    viewHolder.realPhoneEd.setVisibility(View.GONE);
                    viewHolder.realPhone.setVisibility(View.VISIBLE);
                }
                // is_read "0" shows the new marker, and any other value, including null, hides it.
                if (TextUtils.equals(bean.is_read, "0")) {
                    viewHolder.ivNew.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivNew.setVisibility(View.GONE);
                }
                // Copied to a final local so the click handler toggles this row's own views even
                // after the shared viewHolder field is reassigned for another row.
                final ViewHolder holder = viewHolder;
                viewHolder.realPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setting is_contact to "1" makes later binds of this record show the
                        // called layout. The visibility swap updates the row at once, and
                        // notifyDataSetChanged redraws the list. Nothing changes while no listener
                        // is set.
                        if (onCallListener != null) {
                            onCallListener.call(datas.get(position));
                            datas.get(position).is_contact = "1";
                            holder.realPhoneEd.setVisibility(View.VISIBLE);
                            holder.realPhone.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                    }
                });
                // Calls again from the already-called layout without changing any state.
                viewHolder.realPhoneEd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (onCallListener != null) {
                            onCallListener.call(datas.get(position));
                        }
                    }
                });
                // A missing price or "0.0" clears both texts so a recycled row does not keep
                // another record's price. For example, reference_price "300" with unit_price "2.5"
                // shows "300元" and "2.5元/公里".
                if (TextUtils.isEmpty(bean.reference_price) || TextUtils.equals(bean.reference_price,"0.0")){
                    viewHolder.tvMoney.setText("");
                    viewHolder.tvUnitPrice.setText("");
                }else {
                    viewHolder.tvMoney.setText(bean.reference_price + "元");
                    viewHolder.tvUnitPrice.setText(bean.unit_price+ "元/公里");
                }
                break;
        }
        return convertView;
    }

    //头部介绍
    static class TopViewHolder {
        public TextView tvTime;
        public TextView tvStartCity;
        public TextView tvStartCountry;
        public TextView tvKm;
        public TextView tvEndCity;
        public TextView tvEndCountry;
        public TextView tvCar;
        public TextView tvPhone;
        public RecyclerView recyclerView;
    }
    //尾部布局
    static class ViewHolder {
        public TextView tvTime;
        public TextView tvCount;
        public TextView tvStart;
        public TextView tvStartCountry;
        public TextView tvKm;
        public TextView tvEnd;
        public TextView tvEndCountry;
        public TextView tvCar;
        public TextView tvCompanyName;
        public ImageView ivVip;
        public ImageView ivNew;
        public TextView tvMoney;
        public TextView tvUnitPrice;
        public RelativeLayout realPhone;
        public RelativeLayout realPhoneEd;
    }

    /**
     * Public and null until setOnCallListener runs. The call buttons read it at tap time, so it
     * can be set after rows are bound.
     */
    public OnCallListener onCallListener;

    public void setOnCallListener(OnCallListener onCallListener) {
        this.onCallListener = onCallListener;
    }

    /**
     * Receives the record whose call button was tapped. Match rows do no dialing themselves and
     * leave that to this callback.
     */
    public interface OnCallListener {
        void call(FindGoodsBean.GoodsInfo bean);
    }

}
