/*
 * Shows the detail of one roadside rescue order: service type, status, addresses, amounts,
 * distance, driver and customer contacts, and the rating with comment tags. The fragment inflates
 * its layout and binds views in onCreateView, but nothing appears until setView receives a detail
 * bean. setView then fills the views through setType, setStatus and setContent, and only after
 * that attaches click listeners. onClick reads the stored bean to dial a phone or to open the
 * amount and distance dialogs.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.RescutListDetailBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import mydialog.OrderAcountDialog;
import mydialog.RescueDistanceDialog;

import myview.CircleImageView;
import myview.FlowLayout;

import utils.DisplayUtil;
import utils.SystemUtils;

public class RescueBaseFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_address_end)
    TextView tvAddressEnd;
    @Bind(R.id.tv_report_id)
    TextView tvReportId;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.real_account)
    RelativeLayout realAccount;
    private static String id;
    @Bind(R.id.tv_cash_money)
    TextView tvCashMoney;
    @Bind(R.id.ll_cash)
    LinearLayout llCash;
    @Bind(R.id.tv_distance)
    TextView tvDistance;
    @Bind(R.id.rl_distance)
    RelativeLayout rlDistance;
    @Bind(R.id.tv_driver_name)
    TextView tvDriverName;
    @Bind(R.id.tv_driver_phone)
    TextView tvDriverPhone;
    @Bind(R.id.tv_driver_car)
    TextView tvDriverCar;
    @Bind(R.id.iv_icon)
    CircleImageView ivIcon;
    @Bind(R.id.iv_tell)
    ImageView ivTell;
    @Bind(R.id.tv_user_phone)
    TextView tvUserPhone;
    @Bind(R.id.tv_user_car)
    TextView tvUserCar;
    @Bind(R.id.iv_user_tell)
    ImageView ivUserTell;
    @Bind(R.id.rb_score)
    RatingBar rbScore;
    @Bind(R.id.flow_comment)
    FlowLayout flowComment;
    @Bind(R.id.tv_no_comment)
    TextView tvNoComment;
    /**
     * Both dialogs are created lazily on the first click and reused afterwards. Each keeps the
     * bean it was built with, even if setView is later called with another one.
     */
    private OrderAcountDialog accountDialog;
    private RescueDistanceDialog distanceDialog;
    private RescutListDetailBean.DetailInfo bean;
    @Bind(R.id.tv_type_tips)
    TextView tvTypeTips;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The display options show the user avatar placeholder while an image loads and when its
        // URI is empty, and they keep loaded images in the memory cache.
        imageLoader=ImageLoader.getInstance();
        options=options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.mipmap.useravatar).
                showImageForEmptyUri(R.mipmap.useravatar).
                cacheInMemory(true). //设置为ture  会将下载的文件放在缓存中
                        build();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent. ButterKnife.bind must run before setView, because setView
        // writes to the bound fields.
        View view = View.inflate(getActivity(), R.layout.fragment_rescue_basic, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Only the five views registered in addListener reach this method. Both the avatar and the
        // driver phone icon dial driver_mobile. The customer icon dials user_mobile.
        switch (view.getId()) {
            case R.id.iv_icon:
                SystemUtils.startPanel(getActivity(), bean.driver_mobile);
                break;
            case R.id.real_account:
                if (accountDialog == null) {
                    accountDialog = new OrderAcountDialog(getActivity(), bean);
                }
                accountDialog.show();
                break;
            case R.id.rl_distance:
                if (distanceDialog == null) {
                    distanceDialog = new RescueDistanceDialog(getActivity(), bean);
                }
                distanceDialog.show();

                break;
            case R.id.iv_tell:
                SystemUtils.startPanel(getActivity(), bean.driver_mobile);
                break;
            case R.id.iv_user_tell:
                SystemUtils.startPanel(getActivity(), bean.user_mobile);
                break;
        }
    }

    /**
     * Must be called after onCreateView has bound the views. The bean is stored first so that
     * onClick can use it, and listeners are attached last, so clicks are handled only once a bean
     * is present.
     */
    public void setView(RescutListDetailBean.DetailInfo bean) {
        this.bean = bean;
        setType(bean);
        setStatus(bean);
        setContent(bean);
        addListener();

    }

    private void setType(RescutListDetailBean.DetailInfo detail) {

        // order_type selects the service label and the tip text. "1" (towing) also sets the
        // destination to the literal placeholder text when destination_point is empty, or
        // otherwise joins county, destination and POI name with null parts treated as "". An
        // unmatched type leaves the previous label in place.
        switch (detail.order_type) {
            case "1":
                tvType.setText("拖车");
                if (TextUtils.equals(detail.is_accident, "1")) {
                    tvTypeTips.setText("事故");
                } else {
                    tvTypeTips.setText("非事故");

                }
                if (TextUtils.isEmpty(detail.destination_point)) {
                    tvAddressEnd.setText("待定");

                } else {
                    tvAddressEnd.setText((detail.s_county==null?"":detail.s_county)+(detail.destination==null?"":detail.destination)+(detail.s_poi_name==null?"":detail.s_poi_name));
                }
                break;
            case "2":
                tvType.setText("换胎");

                if (detail.spares.equals("0")) {
                    tvTypeTips.setText("无备胎");
                } else {
                    tvTypeTips.setText("有备胎");

                }

                if (detail.spares.equals("0")) {
                    tvTypeTips.setText("无备胎");
                } else if (detail.spares.equals("1")) {
                    tvTypeTips.setText("有备胎");

                }
                break;
            case "3":
                tvType.setText("送油");

                // The fuel tip appears only when both fields are present. For example, oil_type
                // "92" and oil_amount "50" give "92 ¥ 50".
                if (detail.oil_type != null && detail.oil_amount != null) {

                    tvTypeTips.setText(detail.oil_type + " " + "¥ " + detail.oil_amount);
                }


                break;
            case "4":
                tvType.setText("搭电");
                break;
        }

        // The destination line is shown only for type "1". For every other type it is hidden,
        // whatever text setType left in it.
        if (TextUtils.equals(detail.order_type, "1")) {
            tvAddressEnd.setVisibility(View.VISIBLE);

        } else {
            tvAddressEnd.setVisibility(View.GONE);
        }
    }

    private void setStatus(RescutListDetailBean.DetailInfo detail) {

        // Negative codes are the three kinds of cancellation: -3 by support, -2 by driver and -1
        // by user. "0" means waiting, "1" and "2" share the in-progress label, and "3" to "5" mean
        // completed. Any other code leaves the status text unchanged.
        switch (detail.order_status) {


            case "-3":
                tvStatus.setText("客服取消");
                break;
            case "-2":
                tvStatus.setText("司机取消");
                break;
            case "-1":
                tvStatus.setText("用户取消");
                break;
            case "0":
                tvStatus.setText("等待救援");
                break;
            case "1":
                tvStatus.setText("救援中");
                break;
                case "2":
                    tvStatus.setText("救援中");
                    break;
            case "3":
            case "4":
            case "5":
                tvStatus.setText("已完成");
                break;

        }
    }


    private void setContent(RescutListDetailBean.DetailInfo detail) {
        tvAddress.setText(detail.county + detail.user_address + detail.poi_name);
        tvReportId.setText("报案号：" + detail.report_number);
        tvAccount.setText(detail.order_amount + "元");
        // The cash row is made visible first, so a view that an earlier call had hidden is shown
        // again.
        llCash.setVisibility(View.VISIBLE);
        // For pay_type "1" the row shows user_charge_amount, unless that value is exactly the
        // string "0.00", in which case the row is hidden. For example, "12.50" shows as "12.50元".
        // Every other pay type shows order_amount instead.
        if (TextUtils.equals(detail.pay_type, "1")) {
            if(!TextUtils.equals(detail.user_charge_amount,"0.00")){
                tvCashMoney.setText(detail.user_charge_amount + "元");

            }else{
                llCash.setVisibility(View.GONE);
            }
        } else {
            tvCashMoney.setText(detail.order_amount + "元");
                    }
        tvDistance.setText(detail.all_driving_km + "公里");

        //司机信息
        tvDriverName.setText(detail.true_name);
        tvDriverPhone.setText(detail.driver_mobile);
        // Formats the plate as its first two characters, a space, then the rest. For example,
        // "AB1234" becomes "[AB 1234]" followed by the model. An exception, such as a plate
        // shorter than two characters, is swallowed and leaves the earlier text in place.
        try {
            if (!TextUtils.isEmpty(detail.truck_license_plate)) {

                tvDriverCar.setText("[" + detail.truck_license_plate.substring(0, 2) + " " + detail.truck_license_plate.substring(2, detail.truck_license_plate.length())
                        + "]" + "  " + detail.truck_models);
            }
        } catch (Exception e) {

        }
        // The image loader fetches the avatar asynchronously into the circular view, using the
        // placeholder from onCreate.
        imageLoader.displayImage(detail.head_pic,ivIcon,options);
        //客户信息
        tvUserPhone.setText(detail.user_mobile);
        // Same plate formatting for the customer's vehicle. It has no emptiness check, so a null
        // or short value is handled only by the catch.
        try{
        tvUserCar.setText("[" + detail.user_truck_num.substring(0, 2) + " " + detail.user_truck_num.substring(2, detail.user_truck_num.length())
                + "]" + " " + detail.truck_model);
        }catch (Exception e){

        }

        // With no star value, the rating bar is hidden and the comment tags are split on spaces.
        // With a star, the no-comment text is hidden, the rating is parsed as a float and the tags
        // are split on commas. For example, "fast,polite" gives two tags.
        if (TextUtils.isEmpty(detail.star)) {
            rbScore.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(detail.info)) {
                flowComment.setVisibility(View.VISIBLE);
                initChildView(detail.info.split(" "));
            }
        } else {
            tvNoComment.setVisibility(View.GONE);
            rbScore.setVisibility(View.VISIBLE);
            rbScore.setRating(Float.parseFloat(detail.star));
            if (!TextUtils.isEmpty(detail.info)) {
                flowComment.setVisibility(View.VISIBLE);
                initChildView(detail.info.split(","));
            }
        }


    }

    private void addListener() {
        realAccount.setOnClickListener(this);
        rlDistance.setOnClickListener(this);
        ivIcon.setOnClickListener(this);
        ivTell.setOnClickListener(this);
        ivUserTell.setOnClickListener(this);
    }


    /**
     * Adds one inflated item per string to the flow layout. All children share a single layout
     * params object with a 5dp left margin and a 10dp top margin. Existing children are not
     * removed first.
     */
    private void initChildView(String[] datas) {

        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // 设置子view间的间隔
        lp.leftMargin = DisplayUtil.dip2px(getActivity(), 5);
        lp.rightMargin = 0;
        lp.topMargin = DisplayUtil.dip2px(getActivity(), 10);
        lp.bottomMargin = 0;

        for (int i = 0; i < datas.length; i++) {
            View child = View.inflate(getActivity(), R.layout.item_evaluate, null);
            Button bt = (Button) child.findViewById(R.id.bt);
            bt.setText(datas[i]);
            flowComment.addView(child, lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view references through the generated binder's unbind, so no field
        // points at a destroyed view.
        ButterKnife.unbind(this);
    }

}
