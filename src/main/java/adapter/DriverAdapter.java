/*
 * Lists rescue drivers in layout_dispatch_item rows with avatar, name, distance and a vehicle
 * line, caching each row's views in a ViewHolder kept in the view's tag. The phone icon opens the
 * dialer with the driver's number, and the dispatch icon passes the row's driver to the Dispatch
 * callback set through setDispatch.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.RescutDriverBean;

import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class DriverAdapter extends BaseAdapter {

    ImageLoader imageLoader;
    /**
     * Memory-cached display options, built once and shared by every avatar load.
     */
    DisplayImageOptions options;

    /**
     * Receives the driver whose dispatch icon was tapped.
     */
    public interface Dispatch {
        void dispatch(RescutDriverBean.IsDriverInfo driver);
    }

    private Context context;

    public DriverAdapter(Context context, List<RescutDriverBean.IsDriverInfo> datas) {
        this.context = context;
        this.datas = datas;
        imageLoader = ImageLoader.getInstance();
        options = new DisplayImageOptions.Builder().cacheInMemory(true).build();
    }

    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private List<RescutDriverBean.IsDriverInfo> datas;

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
     * Read when the icon is tapped, so it can be set or replaced after rows are bound; while null,
     * dispatch taps do nothing.
     */
    public Dispatch dispatch;

    public void setDispatch(Dispatch dispatch) {
        this.dispatch = dispatch;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views looked up only when no recycled view is passed in.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_dispatch_item, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) ButterKnife.findById(convertView, R.id.iv_icon);
            viewHolder.iv_tell = (ImageView) ButterKnife.findById(convertView, R.id.iv_tell);
            viewHolder.iv_dispatch = (ImageView) ButterKnife.findById(convertView, R.id.iv_dispatch);
            viewHolder.tv_name = (TextView) ButterKnife.findById(convertView, R.id.tv_name);
            viewHolder.tv_distance = (TextView) ButterKnife.findById(convertView, R.id.tv_distance);
            viewHolder.tv_car_type = (TextView) ButterKnife.findById(convertView, R.id.tv_car_type);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Final so both click listeners capture this row's driver.
        final RescutDriverBean.IsDriverInfo data = datas.get(position);
        viewHolder.tv_name.setText(data.true_name);
        viewHolder.tv_distance.setText("距" + data.distance + "km");
        try {
            // The plate is split after two characters, so "ABCDE" shows as "[AB CDE]". A null
            // plate or one shorter than two characters throws, and the catch clears the field.
            viewHolder.tv_car_type.setText("[" + data.truck_license_plate.substring(0, 2) + " " + data.truck_license_plate.substring(2) + "] " + data.truck_tonnage + " " + data.truck_models);
        } catch (Exception e) {
            viewHolder.tv_car_type.setText("");
        }
        imageLoader.displayImage(data.head_pic, viewHolder.iv_icon, options);
        viewHolder.iv_tell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + data.mobile_num));
                context.startActivity(intent);
            }
        });
        viewHolder.iv_dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dispatch != null) {
                    dispatch.dispatch(data);
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views so findById runs only when a row is first inflated.
     */
    class ViewHolder {
        public ImageView iv_icon, iv_tell, iv_dispatch;
        public TextView tv_name, tv_distance, tv_car_type;
    }
}
