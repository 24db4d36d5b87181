/*
 * Shows an incoming order on a screen that can wake the device and appear over the lock screen,
 * and lets the user either grab the order or dismiss it. The order arrives as a serializable
 * extra, which initData reads on creation and again for each new intent. setView fills the bound
 * views from that order, and onClick uses its id to open the rescue screen.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import bean.OderData;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garvivel.BossAdroid.R;

import utils.DateUtil;
import utils.OrderUtil;
import utils.ToastUtils;

/**
 * 紧急通知
 */
public class UrgentScheduleActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.tvDistance)
    TextView mTvDistance;

    @Bind(R.id.ivClose)
    ImageView mIvClose;

    @Bind(R.id.tvOrderType)
    TextView mTvOrderType;

    @Bind(R.id.tvOilType)
    TextView mTvOilType;

    @Bind(R.id.tvLocation)
    TextView mTvLocation;

    @Bind(R.id.tvEndLocation)
    TextView mTvEndLocation;

    @Bind(R.id.tvCarType)
    TextView mTvCarType;

    @Bind(R.id.tvTime)
    TextView mTvTime;

    @Bind(R.id.tvAppoint)
    TextView mTvAppoint;

    @Bind(R.id.tvPrice)
    TextView mTvPrice;

    @Bind(R.id.ivGrab)
    ImageView mIvGrab;
    /**
     * Order read from the current intent by initData. onClick reads its id, so it must be non-null
     * whenever the views are shown.
     */
    private OderData data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_urgent_schedule);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes initData read the newer order; without it, getIntent
        // would still return the intent that started the activity.
        setIntent(intent);
        initData();
    }


    private void initData() {
        data = (OderData) this.getIntent().getSerializableExtra("newOrderMsg");
        // A missing order is reported and the screen closes before setView runs, since setView
        // reads data fields without null checks.
        if (data == null) {
            ToastUtils.showToast(this, "对不起，订单数据有误,对话框即将关闭!");
            finish();
        } else {
            setView();
            // Lets the window show over the lock screen, dismiss the keyguard, turn the screen on
            // and keep it on while the order is displayed.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    @Override
    @OnClick({R.id.ivGrab, R.id.ivClose})
    public void onClick(View v) {
        if (v == mIvGrab) {
            Intent in = new Intent(this, RescutActivity.class);
            // With these flags, an existing rescue screen on the back stack is brought to the top
            // and receives the order id through its new intent, instead of a second copy being
            // created.
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            in.putExtra("orderId", data.id);
            startActivity(in);
            this.finish();
        }
        if (v == mIvClose) {
            this.finish();
        }
    }


    private void setView() {
        if (data.order_type.equals("3")) {
            mTvOilType.setText(data.oil_type + " ¥" + data.oil_amount);
        }
        //有备胎
        if (data.order_type.equals("2")) {
            if (data.spares.equals("1"))
                mTvOilType.setText("有备胎");
            else
                mTvOilType.setText("没有备胎");
        }
        //救援类型
        mTvOrderType.setText(OrderUtil.getOrderType(data.order_type));
        //救援地点
        mTvLocation.setText(data.county + data.user_address + data.poi_name);
        //订单价格
        mTvPrice.setText("约¥" + data.order_amount);
        //拖车
        if (data.order_type.equals("1")) {
            mTvEndLocation.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(data.destination_point)) {//目的地为空
                mTvEndLocation.setText("待定");
                // Runs after the price is set above, so a tow order with no destination ends up
                // with a blank price.
                mTvPrice.setText("");//清空订单价格
            } else {
                mTvEndLocation.setText((data.s_county==null?"":data.s_county)+(data.destination==null?"":data.destination)+(data.s_poi_name==null?"":data.s_poi_name));
            }
        } else {
            mTvCarType.setVisibility(View.GONE);
        }
        //车型
        try {
            // A plate such as "AB1234" is shown as "[AB 1234]". A plate shorter than two
            // characters, or a null one, throws here, and the catch leaves the car type text as it
            // was.
            mTvCarType.setText(data.truck_model + " [" + data.user_truck_num.substring(0, 2) + " " + data.user_truck_num.substring(2) + "]");
        } catch (Exception e) {
        }

        // Booked orders show the appointment time and the booking marker; other orders show their
        // creation time. Both values are parsed as long, so a non-numeric string throws.
        if (data.is_appointment.equals("1")) {//预约单
            long useTime = Long.parseLong(data.use_time);
            mTvTime.setText(DateUtil.getTime(useTime));
            mTvAppoint.setVisibility(View.VISIBLE);
        } else {//即时单
            long createTime = Long.parseLong(data.create_time);
            mTvTime.setText(DateUtil.getTime(createTime));
            mTvAppoint.setVisibility(View.GONE);
        }
    }
}
