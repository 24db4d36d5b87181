/*
 * Binds goods records to list rows, each showing departure time, route with counties, distance,
 * vehicle and goods type, company, price and a contacted label. getView inflates a row only when
 * no recycled view is passed in, gets its cached ViewHodler through the view tag, and fills it
 * from the list entry at that position. Each row has two tap areas that first check for a stored
 * token and open LoginActivity when there is none. With a token, the call area passes the record
 * to a registered OnCallCallBack and the route area opens WayCitActivity for that record.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ixvevik.LoginActivity;
import ixvevik.WayCitActivity;

import bean.FindGoodsBean;

import com.garvivel.BossAdroid.R;

import java.util.ArrayList;

import utils.DateUtil;
import utils.TokenUtil;

public class FindAdapter extends BaseAdapter {
    /**
     * The constructor replaces this initial empty list with the list passed in, and getCount
     * treats a null or empty list as zero rows.
     */
    private ArrayList<FindGoodsBean.GoodsInfo> list = new ArrayList<>();
    private Context mContext;

    /**
     * Sent as the "goods" extra when the route area opens WayCitActivity.
     */
    public static final int FINDGOODS_FIND=0x01;

    public FindAdapter(Context context, ArrayList<FindGoodsBean.GoodsInfo> list) {
        super();
        mContext = context;
        this.list = list;

    }

    @Override
    public int getCount() {
        return (list == null || list.size() <= 0) ? 0 : list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Overwritten with the current row's record on every getView call, so it only reflects the
     * most recently bound row; the click handlers therefore look the record up again by position.
     */
    private FindGoodsBean.GoodsInfo goodsInfo;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            view = View.inflate(mContext, R.layout.local_find_item, null);
        }
        // Reuses the holder stored in the view's tag when the view is recycled, so findViewById
        // runs only once per inflated row.
        final ViewHodler hodler = ViewHodler.getHolder(view);

        goodsInfo = list.get(position);
        // start_time is treated as seconds and turned into milliseconds; the long literal keeps
        // the product in long arithmetic.
        long time = goodsInfo.start_time*1000L;
        String aa = DateUtil.myFormat(time);
        // Drops the first five and the last three characters of the formatted time, so a
        // 19-character string keeps characters 5 through 15. A string shorter than 8 characters
        // makes substring throw.
        String startTime = aa.substring(5, aa.length() - 3);

        // Status "1" shows iv_con and any other value hides it, which also clears the state left
        // over from a recycled row.
        if (goodsInfo.com_status.equals("1")){
            hodler.iv_con.setVisibility(View.VISIBLE);
        }else {
            hodler.iv_con.setVisibility(View.GONE);
        }

        hodler.tv_date.setText(startTime);//发车时间
        hodler.company_name.setText(list.get(position).company_name);
        hodler.tv_cartype.setText(goodsInfo.goods_driver_type+" ("+goodsInfo.goods_type+")");
        hodler.tv_start.setText(goodsInfo.city);
        hodler.tv_end.setText(goodsInfo.s_city);
        // County fields are blanked when empty so a recycled row does not keep the previous
        // record's county.
        if (!TextUtils.isEmpty(goodsInfo.county)){
            hodler.tv_country.setText(goodsInfo.county);
        }else {
            hodler.tv_country.setText("");
        }
        if (!TextUtils.isEmpty(goodsInfo.s_county)) {
            hodler.tv_scountry.setText(goodsInfo.s_county);
        }else {
            hodler.tv_scountry.setText("");
        }
        hodler.tv_allkm.setText(goodsInfo.km + "km");
        if (goodsInfo.is_contact.equals("1")) {
            hodler.tvContacted.setVisibility(View.VISIBLE);
        }else{
            hodler.tvContacted.setVisibility(View.GONE);
        }
        // A missing price or the exact string "0.0" counts as no price and shows tv_null instead.
        // Otherwise, for reference_price "120" and unit_price "1.5", the text reads 120元 ( 1.5元/公里
        // ).
        if (TextUtils.isEmpty(goodsInfo.reference_price)||TextUtils.equals(goodsInfo.reference_price,"0.0")){
            hodler.tv_price.setVisibility(View.GONE);
            hodler.tv_null.setVisibility(View.VISIBLE);
        }else{
            hodler.tv_price.setVisibility(View.VISIBLE);
            hodler.tv_price.setText(goodsInfo.reference_price+"元 ( "+goodsInfo.unit_price+"元/公里 )");
            hodler.tv_null.setVisibility(View.GONE);
        }

        //点击拨打电话进行商品列表界面相关操作
        hodler.linearCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断用户是否登陆
                if (!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    // A non-empty stored token counts as logged in. The record goes to the
                    // callback only when one is registered, and the contacted label is then shown
                    // on this row at once. The record's is_contact is not changed here, so a later
                    // rebind shows the stored value.
                    if (callBack != null) {
                        callBack.call(list.get(position));
                        hodler.tvContacted.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a token, both tap areas open LoginActivity instead of acting.
                    Intent toRegist = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(toRegist);
                }
            }
        });


        //点击途经城市的相关操作
        hodler.linearWayCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
//                判断用户是否登陆
                if (!TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
                    // Passes the record's id, its raw start_time (not the milliseconds value used
                    // for display), goods_type and FINDGOODS_FIND to the route screen.
                    Intent toWayCity = new Intent(mContext, WayCitActivity.class);
                    toWayCity.putExtra("id", list.get(position).id);
                    toWayCity.putExtra("goods",FINDGOODS_FIND);
                    toWayCity.putExtra("start",list.get(position).start_time);
                    toWayCity.putExtra("carType",list.get(position).goods_type);
                    mContext.startActivity(toWayCity);
                } else {
                    Intent toRegist = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(toRegist);
                }
            }
        });

        return view;
    }

    /**
     * Registers the receiver of call-area taps; until one is set, those taps do nothing for
     * logged-in users.
     */
    public void setOnCallBack(OnCallCallBack callBack) {
        this.callBack = callBack;
    }
    public OnCallCallBack callBack;

    public interface OnCallCallBack {
        public void call(FindGoodsBean.GoodsInfo goodsInfo);
    }

    /**
     * Holds one row's views, found once in the constructor and reused through the view tag.
     */
    static class ViewHodler {
        public TextView tv_date;//发车时间
        public TextView tv_cartype;//车类型
        public ImageView iv_con;//是否认证
        public TextView tv_start;//发车地
        public TextView tv_end;//目的地
        public TextView tv_type;//货物类型
        public TextView tv_allkm;//总公里数
        public TextView company_name;//公司名称



        public TextView tv_country;//区县
        public TextView tv_scountry;//区县
        public TextView car_pic;//车辆照片
        public TextView tv_goto;//查看详情
        public TextView way_city;
        public TextView tvContacted;//该运单已被电话通知

        public TextView tv_price;//运价
        public TextView tv_null;//单价资料空

        LinearLayout linearWayCity;//点击途经城市的相关操作
        RelativeLayout linearCall;//点击拨打电话进行商品列表界面相关操作

        
        public ViewHodler(View convertView) {
            tv_date = (TextView) convertView.findViewById(R.id.tv_data);
            tv_cartype = (TextView) convertView.findViewById(R.id.tv_cartype);
            iv_con = (ImageView) convertView.findViewById(R.id.iv_con);
            tv_start = (TextView) convertView.findViewById(R.id.tv_start);
            tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_allkm = (TextView) convertView.findViewById(R.id.tv_allkm);
            tv_goto = (TextView) convertView.findViewById(R.id.tv_goto);
            tv_country = (TextView) convertView.findViewById(R.id.tv_county);
            tv_scountry = (TextView) convertView.findViewById(R.id.tv_scounty);
            company_name = (TextView) convertView.findViewById(R.id.company_name);

            linearWayCity = (LinearLayout)convertView.findViewById(R.id.linear_waycity);
            linearCall = (RelativeLayout)convertView.findViewById(R.id.linear_call);
            tvContacted = (TextView)convertView.findViewById(R.id.tv_contanted);
            tv_price = (TextView)convertView.findViewById(R.id.tv_price);
            tv_null = (TextView)convertView.findViewById(R.id.tv_null);

        }

        /**
         * Creates and tags a holder the first time it sees a view and returns the tagged one
         * afterwards, so the tag of these rows must hold nothing else.
         */
        public static ViewHodler getHolder(View convertView) {
            ViewHodler holder = (ViewHodler) convertView.getTag();
            if (holder == null) {
                holder = new ViewHodler(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
