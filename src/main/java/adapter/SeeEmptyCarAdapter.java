/*
 * Binds a list of empty-truck listings to rows. Each row shows the truck photo, departure time,
 * start and end city and county, truck type, distance, company and a status icon. Each row also
 * gets two buttons: one opens the phone dialer with the listing's number, the other starts
 * WayCitActivity with the listing's id. The constructor initializes the shared image loader before
 * any row asks it for a picture. Listings are read by position from the list reference handed to
 * the constructor.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ixvevik.WayCitActivity;

import bean.SeeEmptyCarBean;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import global.MyApplication;

import java.util.ArrayList;

import utils.DateUtil;
import utils.ImageLoaderOptions;

public class SeeEmptyCarAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SeeEmptyCarBean.EmptyCarInfo> list;
    /**
     * This field is reassigned to the current listing on every getView call, so it only holds
     * meaning during one bind. The click listeners read list.get(position) instead.
     */
    private SeeEmptyCarBean.EmptyCarInfo info;

    public SeeEmptyCarAdapter(Context context, ArrayList<SeeEmptyCarBean.EmptyCarInfo> list) {
        this.context = context;
        this.list = list;
        MyApplication.initImageLoader(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if (convertView == null) {
            convertView = View.inflate(context, R.layout.see_emptycar_item, null);
        }
        ViewHodler hodler = ViewHodler.getHolder(convertView);
        info = list.get(position);

        ImageLoader.getInstance().displayImage(info.truck_pic,
                hodler.im_carpic, ImageLoaderOptions.list_options_car);

        // start_time is treated as seconds and multiplied by 1000 into milliseconds, so 1,600
        // becomes 1,600,000. The L suffix makes the product long, so large second counts do not
        // overflow int.
        String time = DateUtil.myFormat(info.start_time * 1000L);
        DateUtil.myFormat(info.start_time * 1000L);
        // The substring drops the first five and the last three characters of the formatted text.
        // For a 19-character string it keeps indices 5 through 15, an 11-character slice.
        hodler.tv_date.setText(time.substring(5, time.length() - 3));
        hodler.tv_star.setText(info.city);
        // An empty or null county shows a "- -" placeholder instead of blank text; the same rule
        // covers s_county below.
        if (TextUtils.isEmpty(info.county)) {
            hodler.tv_county.setText("- -");
        } else {
            hodler.tv_county.setText(info.county);
        }
        if (TextUtils.isEmpty(info.s_county)) {
            hodler.tv_scounty.setText("- -");
        } else {
            hodler.tv_scounty.setText(info.s_county);
        }
        hodler.tv_end.setText(info.s_city);
        hodler.tv_cartype.setText(info.truck_type);
        hodler.tv_km.setText(info.km + "km");
        // When this is null the text is cleared, so a recycled row does not keep the previous
        // listing's company.
        if (list.get(position).company_name != null) {
            hodler.tv_company.setText(list.get(position).company_name);
        } else {
            hodler.tv_company.setText("");
        }
        // Only "1" shows the status icon, and any other value hides it. A null status skips both
        // branches, so the icon keeps whatever visibility the view already had.
        if (list.get(position).com_status != null) {
            if (list.get(position).com_status.equals("1")) {
                hodler.isrel.setVisibility(View.VISIBLE);
            } else {
                hodler.isrel.setVisibility(View.GONE);
            }
        }
        /**
         * 拨打电话
         */
        hodler.drivertel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL only fills the number into the dialer and does not place the call,
                // so no call permission is needed. NEW_TASK is set because the context may not be
                // an Activity, and starting an activity from a non-Activity context requires that
                // flag.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + list.get(position).mobile_num));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        hodler.tv_way_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listing's id travels as the "id" extra; position is final, so the listener
                // reads the row it was bound for.
                Intent toWay = new Intent(context, WayCitActivity.class);
                toWay.putExtra("id", list.get(position).id);
                context.startActivity(toWay);
            }
        });

        return convertView;
    }

    /**
     * Caches a row's child views once per inflated view; drivertel is looked up under the id
     * teldriver.
     */
    static class ViewHodler {

        ImageView im_carpic;
        TextView tv_date;
        TextView tv_star;
        TextView tv_end;
        TextView tv_cartype;
        TextView tv_km;
        TextView drivertel;
        TextView tv_company;
        TextView tv_county;
        TextView tv_way_city;
        ImageView isrel;
        TextView tv_scounty;

        public ViewHodler(View convertView) {
            super();
            im_carpic = (ImageView) convertView.findViewById(R.id.im_carpic);
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_star = (TextView) convertView.findViewById(R.id.tv_star);
            tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            tv_cartype = (TextView) convertView.findViewById(R.id.tv_cartype);
            tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            drivertel = (TextView) convertView.findViewById(R.id.teldriver);
            isrel = (ImageView) convertView.findViewById(R.id.isrel);
            tv_company = (TextView) convertView.findViewById(R.id.tv_company);
            tv_county = (TextView) convertView.findViewById(R.id.tv_county);
            tv_scounty = (TextView) convertView.findViewById(R.id.tv_scounty);
            tv_way_city = (TextView) convertView.findViewById(R.id.tv_way_city);

        }

        /**
         * The first call for a view builds the holder and stores it as the tag; later calls on the
         * recycled view return that same holder.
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
