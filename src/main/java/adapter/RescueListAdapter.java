/*
 * Binds rescue orders to rows showing the order type name, address, truck model and plate, order
 * time, an accident tag and a status block. The status block's tip text, icon, font and bottom
 * buttons depend on order_status. Taps on the three bottom buttons and on the row itself all go to
 * the single OnItemChildListener registered through setOnCallBack. That listener receives the
 * tapped view and the row position and must tell the buttons apart by view. A long press on a row
 * opens a yes/no dialog asking whether to cancel the order. Every status branch resets the views
 * it touches because ListView reuses row views.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.RescueListBean;

import com.garvivel.BossAdroid.R;

import global.CommonAppUtil;

import java.util.ArrayList;

import mydialog.NoOrYes;

import utils.DateUtil;

public class RescueListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getCount calls list.size() directly, so the constructor must be given a non-null list.
     */
    private ArrayList<RescueListBean.RescueItem> list = new ArrayList<>();
    private OnItemChildListener onItemChildListener;

    public RescueListAdapter(Context mContext, ArrayList<RescueListBean.RescueItem> list) {
        this.mContext = mContext;
        this.list = list;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A freshly inflated row gets its holder at once. A recycled row's holder is read back
        // from its tag, and getHolder builds one if the tag is empty.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_rescue_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = ViewHolder.getHolder(convertView);
        }

        RescueListBean.RescueItem rescueItem = list.get(position);
        // For a null entry nothing in the row is rebound and no listener is set.
        if (rescueItem != null) {
            holder.tv_type_name.setText(rescueItem.order_type_name);
            //地址
            holder.tv_address.setText(rescueItem.city + rescueItem.county + rescueItem.poi_name);
            //车类型
            String carType;
            // A plate longer than two characters is split after the second one, e.g. XY12345
            // becomes "model  [XY  12345]". A null, empty or two-character plate shows 未知 instead.
            if (!TextUtils.isEmpty(rescueItem.user_truck_num) && rescueItem.user_truck_num.length() > 2) {
                carType = rescueItem.truck_model + "  [" + rescueItem.user_truck_num.substring(0, 2) + "  " + rescueItem.user_truck_num.substring(2) + "]";
            } else {
                carType = rescueItem.truck_model + "  " + "未知";
            }
            holder.tv_car_type.setText(carType);
            //时间
            long time = 0;
            // use_time is parsed as a number. A null or non-numeric value throws
            // NumberFormatException, which is printed, and time stays 0 for DateUtil.getTime.
            try {
                time = Long.parseLong(rescueItem.use_time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            holder.tv_time.setText(DateUtil.getTime(time) + " 发单");
            //事故
            if (TextUtils.equals(rescueItem.order_type, "1")) {
                holder.tv_is_accident.setVisibility(View.VISIBLE);
                if (TextUtils.equals(rescueItem.is_accident, "0")) {
                    holder.tv_is_accident.setText("非事故");
                } else if (TextUtils.equals(rescueItem.is_accident, "1")) {
                    holder.tv_is_accident.setText("事故");
                } else {
                    holder.tv_is_accident.setVisibility(View.GONE);
                }
            } else {
                holder.tv_is_accident.setVisibility(View.GONE);
            }

            String status_name;
            String tip;
            // 0 等待救援，1、2 救援中，其余状态直接显示状态值
            Drawable drawable;
            Typeface typeface;
            int tip_color;
            // Status "0" gets a bold red 无人接单 tip with the alarm icon, shows all three bottom
            // buttons, and styles tv_menu2 as 调度订单.
            if (TextUtils.equals(rescueItem.order_status, "0")) {
                status_name = "等待救援..";
                typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                drawable = CommonAppUtil.getResources().getDrawable(R.mipmap.list_alarm);
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tip = "无人接单";
                tip_color = CommonAppUtil.getResources().getColor(R.color.red);
                holder.ll_bottom.setVisibility(View.VISIBLE);
                holder.tv_menu1.setText("联系客户");
                holder.tv_menu2.setText("调度订单");
                holder.tv_menu2.setVisibility(View.VISIBLE);
                holder.tv_menu3.setVisibility(View.VISIBLE);
                holder.tv_menu2.setBackgroundResource(R.drawable.shape_border2_selector);
                holder.tv_menu2.setTextColor(mContext.getResources().getColorStateList(R.color.textcolor_white_orange_selector));
            } else if (TextUtils.equals(rescueItem.order_status, "1") || TextUtils.equals(rescueItem.order_status, "2")) {
                status_name = "救援中..";
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                drawable = null;
                tip_color = CommonAppUtil.getResources().getColor(R.color.word_333333);
                holder.ll_bottom.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(rescueItem.plate_number) && rescueItem.plate_number.length() > 2) {
                    tip = rescueItem.true_name + "  [" + rescueItem.plate_number.substring(0, 2) + "  " + rescueItem.plate_number.substring(2) + "]";
                } else {
                    tip = rescueItem.true_name + "  " + "未知";
                }

                holder.tv_menu1.setText("联系司机");
                holder.tv_menu2.setText("改派订单");
                holder.tv_menu2.setVisibility(View.GONE);
                holder.tv_menu3.setVisibility(View.GONE);
                holder.tv_menu2.setBackgroundResource(R.drawable.shape_border_selector);
                holder.tv_menu2.setTextColor(mContext.getResources().getColorStateList(R.color.textcolor_orange_white_selector));
            } else {
                status_name = rescueItem.order_status;
                typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                drawable = null;
                tip_color = CommonAppUtil.getResources().getColor(R.color.word_333333);
                tip = "";
                holder.ll_bottom.setVisibility(View.GONE);
                holder.tv_menu1.setText("");
                holder.tv_menu2.setText("");
                holder.tv_menu2.setBackgroundResource(R.drawable.shape_border2_selector);
                holder.tv_menu2.setTextColor(mContext.getResources().getColorStateList(R.color.textcolor_white_orange_selector));
            }
            // These are applied after the branch so each recycled row gets all five properties; a
            // null drawable clears an icon left over from a status "0" row.
            holder.tv_status_name.setText(status_name);
            holder.tv_tip.setCompoundDrawables(drawable, null, null, null);
            holder.tv_tip.setTypeface(typeface);
            holder.tv_tip.setText(tip);
            holder.tv_tip.setTextColor(tip_color);
            // Each bind replaces the listeners so they carry the current position; with no
            // listener registered, taps are ignored.
            holder.tv_menu1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildListener != null) {
                        onItemChildListener.onItemChildClick(v, position);
                    }
                }
            });
            holder.tv_menu2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildListener != null) {
                        onItemChildListener.onItemChildClick(v, position);
                    }
                }
            });
            holder.tv_menu3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildListener != null) {
                        onItemChildListener.onItemChildClick(v, position);
                    }
                }
            });
            // The row itself reports through the same callback, with ll_item_rescue as the view.
            holder.ll_item_rescue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemChildListener != null) {
                        onItemChildListener.onItemChildClick(v, position);
                    }
                }
            });
            holder.ll_item_rescue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    NoOrYes.showOkCancelDialog(mContext, "是否要取消该订单？", "是", "否", new NoOrYes.SureListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    });
                    // Returning true consumes the long press, so the item click does not fire
                    // when the finger lifts.
                    return true;
                }
            });
        }


        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns off all click forwarding.
     */
    public void setOnCallBack(OnItemChildListener onItemChildListener) {
        this.onItemChildListener = onItemChildListener;
    }

    /**
     * Called with the exact child view tapped (tv_menu1, tv_menu2, tv_menu3 or ll_item_rescue) and
     * the row position it was bound to.
     */
    public interface OnItemChildListener {
        void onItemChildClick(View v, int position);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row and later binds
     * reach them through the view tag.
     */
    static class ViewHolder {
        LinearLayout ll_item_rescue;
        LinearLayout ll_bottom;
        TextView tv_status_name, tv_address, tv_car_type, tv_time, tv_tip, tv_menu1, tv_menu2, tv_menu3, tv_type_name, tv_is_accident;

        public ViewHolder(View convertView) {
            ll_item_rescue = (LinearLayout) convertView.findViewById(R.id.ll_item_rescue);
            ll_bottom = (LinearLayout) convertView.findViewById(R.id.ll_bottom);
            tv_type_name = (TextView) convertView.findViewById(R.id.tv_type_name);
            tv_is_accident = (TextView) convertView.findViewById(R.id.tv_is_accident);
            tv_status_name = (TextView) convertView.findViewById(R.id.tv_status_name);
            tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            tv_car_type = (TextView) convertView.findViewById(R.id.tv_car_type);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            tv_tip = (TextView) convertView.findViewById(R.id.tv_tip);
            tv_menu1 = (TextView) convertView.findViewById(R.id.tv_menu1);
            tv_menu2 = (TextView) convertView.findViewById(R.id.tv_menu2);
            tv_menu3 = (TextView) convertView.findViewById(R.id.tv_menu3);
        }

        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
