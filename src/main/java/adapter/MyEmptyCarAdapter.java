/*
 * Binds a list of empty trucks into rows showing start time, route, truck details, distance, phone
 * and driver name, and lets the user dispatch one goods item to a chosen truck. Each row's
 * dispatch button calls commitInfo with its position. commitInfo posts the goods id, truck id,
 * user token and a signature to the dispatch URL, and shows a progress dialog while the request
 * runs. The response has any leading byte-order mark removed, is decrypted, parsed into a
 * DisptchBean and reported by toast. On status 1 a broadcast carrying the constructor's page value
 * is sent and the hosting DispatchingActivity is finished, while row views are reused through a
 * holder cached in each view's tag.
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

import ixvevik.DispatchingActivity;

import bean.DisptchBean;
import bean.EmptyCarBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import global.MyApplication;

import java.util.ArrayList;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * Rows come from the list given to the constructor, which is kept by reference rather than copied,
 * so later changes to it show after notifyDataSetChanged.
 */
public class MyEmptyCarAdapter extends BaseAdapter {
    private ArrayList<EmptyCarBean.MyEmptyCar> list = new ArrayList<EmptyCarBean.MyEmptyCar>();
    private Context mContext;
    private EmptyCarBean.MyEmptyCar myCarInfo;
    private HintDialog1 hintDialog;
    private String goodsId;
    /**
     * Sent back unchanged as the int extra "position" of the success broadcast; nothing else in
     * the adapter reads it.
     */
    private int page = 0;

    public MyEmptyCarAdapter(Context mContext, ArrayList<EmptyCarBean.MyEmptyCar> list, String goodsId, int page) {

        this.mContext = mContext;
        this.list = list;
        MyApplication.initImageLoader(mContext);
        this.goodsId = goodsId;
        this.page = page;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a position in either
        // case.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * index is a row position, so it must still be inside the list when the button is tapped.
     */
    private void commitInfo(final int index) {
        // A new dialog is made for each request and kept in the field that the callbacks below
        // read.
        hintDialog = new HintDialog1(mContext);
        RequestParams params = new RequestParams();
        params.addBodyParameter("goods_id", goodsId);
        params.addBodyParameter("truck_id", list.get(index).id);
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        // The secret concatenates the same goods id, truck id and token sent above, then
        // Security.url, in that order, and lowercases the Security.MD5 result; changing a sent
        // value without changing this input makes the two disagree.
        params.addBodyParameter("secret", Security.MD5(goodsId + list.get(index).id + TokenUtil.getToken(mContext) + Security.url).toLowerCase());//goods_id+truck_id+user_token+Security.url
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.DistchURL, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure only the dialog is closed and no message is shown.
                hintDialog.dismissDialog1();
            }

            @Override
            public void onStart() {
                hintDialog.showHintDialog("派工中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog.dismissDialog1();
                String jsonStr = responseInfo.result;

                // A null body skips parsing and shows nothing.
                if (jsonStr != null) {

                    // A leading U+FEFF byte-order mark is cut off before decryption and the
                    // remaining text trimmed.
                    if (jsonStr.startsWith("\ufeff")) {
                        jsonStr = jsonStr.substring(1).trim();
                    }
                    String decrypt = Security.decrypt(jsonStr);
                    DisptchBean bean2 = (DisptchBean) JsonUtil.json2Bean(decrypt, DisptchBean.class);
                    // The server's info text is toasted for every status; the branches below may
                    // add a second toast.
                    ToastUtils.showToast(mContext, bean2.info);
                    if (bean2.status == 1) {
                        // The action is the literal string 派工 (dispatch); a receiver must register
                        // for the same string and read the int extra "position", which is the page
                        // given to the constructor.
                        Intent intent = new Intent("派工");
                        intent.putExtra("position", page);
                        mContext.sendBroadcast(intent);
                        // mContext must be a DispatchingActivity; any other context makes this
                        // cast throw ClassCastException.
                        DispatchingActivity activity = (DispatchingActivity) mContext;
                        activity.finish();
                    } else if (bean2.status == -1) {
                        ToastUtils.showToast(mContext, "参数错误");
                    } else if (bean2.status == 0) {
                        ToastUtils.showToast(mContext, "派工失败");
                    } else if (bean2.status == -2) {
                        ToastUtils.showToast(mContext, "不能将自己的货源派给自己的司机");
                    }
                }
            }
        });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.my_empty_car_item, null);
        }

        ViewHodler hodler = ViewHodler.getHolder(convertView);
        if (position == list.size() - 1) {
        }
        // The L suffix makes the product a long, turning start_time seconds into milliseconds
        // without int overflow, e.g. 1,500,000,000 becomes 1,500,000,000,000.
        long addTime = list.get(position).start_time * 1000L;
        String aa = DateUtil.myFormat(addTime);
        // Drops the first five and the last three characters of the formatted string; a
        // 19-character value keeps characters 5 to 15, eleven in all. Strings shorter than eight
        // characters make substring throw.
        String startTime = aa.substring(5, aa.length() - 3);
        hodler.tv_date.setText(startTime);

        // A null or empty county shows the "- -" placeholder; s_county below follows the same
        // rule.
        if (TextUtils.isEmpty(list.get(position).county)) {
            hodler.tv_county.setText("- -");
        } else {
            hodler.tv_county.setText(list.get(position).county);
        }
        hodler.tv_star.setText(list.get(position).city);
        hodler.tv_end.setText(list.get(position).s_city);
        if (TextUtils.isEmpty(list.get(position).s_county)) {
            hodler.tv_scounty.setText("- -");
        } else {
            hodler.tv_scounty.setText(list.get(position).s_county);
        }

        // Builds "[plate] model tonnage", e.g. plate P1, model M and tonnage 10 give "[P1] M 10".
        hodler.tv_cartype.setText("[" + list.get(position).truck_license_plate + "] " + list.get(position).truck_models + " " + list.get(position).truck_tonnage);
        hodler.tv_km.setText(list.get(position).km + "km");

        // A new listener is set on every bind, so a recycled row dispatches the position it shows
        // now, not the one it was first built for.
        hodler.dispatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInfo(position);
            }
        });

        hodler.prson_tel.setText(list.get(position).mobile_num);
        hodler.prson_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + list.get(position).mobile_num));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                // Activity; ACTION_DIAL only opens the dialer with the number filled in.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });


        hodler.driver_name.setText(list.get(position).true_name);
        return convertView;
    }

    /**
     * Caches a row's child views so findViewById runs once per inflated row instead of on every
     * bind.
     */
    static class ViewHodler {
        View line;
        TextView tv_date;
        TextView tv_star;
        TextView tv_county;
        TextView tv_end;
        TextView tv_scounty;
        TextView tv_cartype;
        TextView tv_km;
        TextView dispatch;
        ImageView im_carpic;
        TextView truename;
        TextView prson_tel;
        TextView driver_name;

        public ViewHodler(View convertView) {
            tv_date = (TextView) convertView.findViewById(R.id.tv_date);
            tv_star = (TextView) convertView.findViewById(R.id.tv_star);
            tv_end = (TextView) convertView.findViewById(R.id.tv_end);
            tv_cartype = (TextView) convertView.findViewById(R.id.tv_cartype);
            dispatch = (TextView) convertView.findViewById(R.id.dispatch);
            tv_km = (TextView) convertView.findViewById(R.id.tv_km);
            tv_county = (TextView) convertView.findViewById(R.id.tv_county);
            tv_scounty = (TextView) convertView.findViewById(R.id.tv_scounty);
            prson_tel = (TextView) convertView.findViewById(R.id.prson_tel);
            driver_name = (TextView) convertView.findViewById(R.id.driver_name);
        }

        /**
         * Returns the holder stored in the view's tag, creating and attaching one on first use;
         * the view must be inflated from my_empty_car_item so the ids resolve.
         */
        public static ViewHodler getHolder(View convertView) {
            ViewHodler hodler = (ViewHodler) convertView.getTag();

            if (hodler == null) {
                hodler = new ViewHodler(convertView);
                convertView.setTag(hodler);
            }
            return hodler;
        }
    }
}
