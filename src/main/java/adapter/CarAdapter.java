/*
 * Turns a list of vehicle records into car_local rows showing plate, type and tonnage, add time
 * and photo, greying rows whose is_del is not "0". Tapping a photo fades it in and opens a
 * BigImageDialog for that picture. changeState uses lastView and lastPosition, kept between calls,
 * to move the id_district mark from the previously tapped row to the new one, while getView hides
 * the mark on every bind.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.CarManagerBean;

import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.MyApplication;

import java.util.ArrayList;

import mydialog.BigImageDialog;

import utils.DateUtil;
import utils.ImageLoaderOptions;

public class CarAdapter<T> extends BaseAdapter {
    private ArrayList<CarManagerBean.CarInfo> list;
    private Context mContext;
    private int selectedPosition = -1;// 选中的位置
    private ImageLoader imageLoader;
    /**
     * Row view and position passed to the previous changeState call; lastView stays null until the
     * first call, which therefore skips the clearing step.
     */
    private View lastView;
    private int lastPosition;
    private AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);

    public CarAdapter(Context mContext, ArrayList<CarManagerBean.CarInfo> list) {
        this.mContext = mContext;
        this.list = list;
        MyApplication.initImageLoader(mContext);
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        if (list != null && list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.car_local, null);
        }
        final ViewHodler holder = ViewHodler.getHolder(convertView);
        // The mark is hidden on each bind, so a mark set by changeState does not survive the row
        // being recycled or the list being redrawn.
        holder.id_district.setVisibility(View.GONE);
        if (list.size() != 0) {

            // Only the last row shows the divider; with 5 items, position 4 gets it and positions
            // 0 to 3 hide it.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.line.setVisibility(View.GONE);
            }
        } else
            holder.line.setVisibility(View.GONE);
        final CarManagerBean.CarInfo ifo = list.get(position);
        // Only is_del equal to "0" gets the normal colours and the selector background; any other
        // value shows the iscanuse label and greys all three texts.
        if (ifo.is_del.equals("0")) {
            holder.iscanuse.setVisibility(View.GONE);
            holder.car_tag.setTextColor(mContext.getResources().getColor(R.color.word_333));
            holder.car_type.setTextColor(mContext.getResources().getColor(R.color.word_666));
            holder.addtime.setTextColor(mContext.getResources().getColor(R.color.word_666));
            holder.linearLayout.setBackgroundResource(R.drawable.item_backgroud_selector);
        } else {
            holder.iscanuse.setVisibility(View.VISIBLE);
            holder.car_tag.setTextColor(mContext.getResources().getColor(R.color.word_999));
            holder.car_type.setTextColor(mContext.getResources().getColor(R.color.word_999));
            holder.addtime.setTextColor(mContext.getResources().getColor(R.color.word_999));
            holder.linearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.fafa));
        }
        holder.car_tag.setText(ifo.province + ifo.truck_license_plate);
        String tonn = ifo.truck_type;
        if (!(tonn == null) && !tonn.equals("")) {
            // Types containing this marker show truck_models as is instead of being split into
            // type and tonnage.
            if (tonn.indexOf("路修服务车") != -1) {
                holder.car_type.setText(ifo.truck_models);
            } else {
                // first two characters hold the tonnage, the rest the vehicle type
                String tone = ifo.truck_type.substring(0, 2);
                // For example, a truck_type of "12ABC" is shown as "ABC 12".
                holder.car_type.setText(ifo.truck_type.substring(2, ifo.truck_type.length()) + " " + tone);
            }


        } else {
            holder.car_type.setText("未添加");
        }
        // truck_time holds seconds and is scaled to milliseconds, so "1500000000" becomes
        // 1500000000000 before formatting.
        holder.addtime.setText("添加时间:" + DateUtil.myFormatEdite(Long.parseLong(ifo.truck_time) * 1000));

        imageLoader.displayImage(list.get(position).truck_pic, holder.car_back, ImageLoaderOptions.list_options);
        // The listener is replaced on each bind and captures this position and holder, so a
        // recycled row opens the picture of the item it now shows.
        holder.car_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.car_back.startAnimation(in);
                new BigImageDialog(mContext,list.get(position).truck_pic,holder.car_back.getInfo(),null).showDialog();
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views; getHolder returns the holder stored in the view's tag or
     * builds and stores one, so findViewById runs once per inflated row.
     */
    static class ViewHodler {
        LinearLayout linearLayout;
        PhotoView car_back;
        TextView car_tag, car_type;
        TextView addtime;
        ImageView id_district;
        View line;
        TextView iscanuse;

        public ViewHodler(View convertView) {
            linearLayout = (LinearLayout) convertView.findViewById(R.id.linear);
            car_back = (PhotoView) convertView.findViewById(R.id.car_back);
            car_tag = (TextView) convertView.findViewById(R.id.car_tag);
            car_type = (TextView) convertView.findViewById(R.id.car_type);
            addtime = (TextView) convertView.findViewById(R.id.addtime);
            id_district = (ImageView) convertView.findViewById(R.id.id_district);
            line = convertView.findViewById(R.id.line);
            iscanuse = (TextView) convertView.findViewById(R.id.iscanuse);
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
     * Toggles the id_district mark on the tapped row and clears it on the row from the previous
     * call. Tapping 2 shows its mark, tapping 2 again hides it, then tapping 5 hides row 2's mark
     * and shows row 5's.
     */
    public void changeState(View view, int position) {
        ViewHodler holder;
        // hide the mark on the previously selected row
        if (lastView != null && lastPosition != position) {
            holder = ViewHodler.getHolder(lastView);
            switch (holder.id_district.getVisibility()) {
                case View.VISIBLE:
                    holder.id_district.setVisibility(View.GONE);
                    break;
            }

        }
        // Recorded before the toggle so the next call with another position can clear this row.
        lastPosition = position;
        lastView = view;
        holder = ViewHodler.getHolder(view);
        // A mark that is INVISIBLE matches neither case and stays as it is.
        switch (holder.id_district.getVisibility()) {
            case View.VISIBLE:
                holder.id_district.setVisibility(View.GONE);
                break;
            case View.GONE:
                holder.id_district.setVisibility(View.VISIBLE);
                break;
        }
    }
}
