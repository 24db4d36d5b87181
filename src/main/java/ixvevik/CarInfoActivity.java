/*
 * Shows one vehicle's details (province prefix and plate, type, add time and photo) taken from the
 * launching intent's extras, and lets the user drag the photo taller and watch it spring back.
 * onCreate binds views and reads the extras into string fields, then setView renders them and
 * loads the photo, whose scaled height becomes the rest height for the drag. The header's edit
 * button passes the same fields to EditeCarActivity. When an "editer_car" event arrives over
 * EventBus, the activity requests the car again, and onSuccess overwrites the fields and calls
 * setView; a "delect_car" event closes the screen.
 */
package ixvevik;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.CarBean;
import bean.EventEntity;
import bean.UpdateCarBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.MyApplication;

import java.util.Map;
import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class CarInfoActivity extends Activity implements View.OnClickListener,HttpCallBack {

    private static final String TAG = CarInfoActivity.class.getName();


    @Bind(R.id.tv_back)
    TextView tvBack;
    /**
     * Rest height of the photo. It stays 0 until the image has loaded, and a release before then
     * does not animate.
     */
    private int imgHight;
    private TextView car_palte, car_type, isuse, add_time,info_back;
    private LinearLayout ll_parent;
    private ImageView iv_car;
    private Bundle bundle;
    private HttpUtil httpUtil;
    private String truck_license_plate, truck_type, truck_id, is_del, truck_pic, truck_time, sf;
    /**
     * Last touch Y seen. After each move it is reset to the current Y, so each move applies only
     * the change since the previous event.
     */
    private int downY;
    private int moveY;
    private int offsetHight;
    private Gson gson;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;

    /**
     * Photo height read from the view at the start of every touch event, then grown in place
     * during a downward drag.
     */
    private int newHight;

    private AlphaAnimation in = new AlphaAnimation(0f,1f);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carinfo);
        // Views must be bound before initView, which attaches listeners to the bound header views.
        ButterKnife.bind(this);
        MyApplication.initImageLoader(this);
        Intent intent = getIntent();
        bundle = intent.getExtras();
        // Registered here and unregistered in onDestroy, so edit and delete events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
        initView();
        // initData must run before setView, which reads the fields it fills.
        initData();
        setView();
    }

    /**
     * 获取传递过来的车辆数据
     */
    private void initData() {
        truck_license_plate = bundle.getString("truck_license_plate");
        sf = bundle.getString("sf");
        truck_type = bundle.getString("truck_type");
        truck_id = bundle.getString("truck_id");
        if (truck_id != null) {
        }
        is_del = bundle.getString("is_del");
        truck_time = bundle.getString("truck_time");
        truck_pic = bundle.getString("truck_pic");
    }

    private void setView() {
        car_palte.setText(sf + truck_license_plate);
        if (truck_type != null) {
            // Types without the service-vehicle marker are read as a two-character prefix followed
            // by the rest, and shown with the prefix moved to the end, so "12ABC" displays as "ABC
            // 12". Types with the marker only lose their "--" separators.
            if (truck_type.indexOf("路修服务车") == -1) {
                String tone = truck_type.substring(0, 2);
                car_type.setText(truck_type.substring(2, truck_type.length()) + " " + tone);
            } else {
                car_type.setText(truck_type.replace("--", ""));
            }
        }
        // The stored time is multiplied by 1000 before formatting, so "1500" is passed as 1500000.
        // onSuccess does not change truck_time, so the date keeps the intent's value after a
        // reload.
        add_time.setText(DateUtil.myFormatEdite(Long.parseLong(truck_time) * 1000));
        ImageLoader.getInstance().loadImage(truck_pic, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                //屏幕宽度
                int width = getWindowManager().getDefaultDisplay().getWidth();
                //原始图片宽度
                int newWidth = bitmap.getWidth();
                int newHeight = bitmap.getHeight();
                // 计算缩放比例
                float scaleWidth = ((float) width) / newWidth;
                float scaleHeight = ((float) (width-50)) / newHeight;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, newWidth, newHeight,
                        matrix, true);
                // The view is made 250 pixels shorter than the scaled bitmap (780 in the example),
                // and the same value is stored as the rest height the release animation returns
                // to.
                iv_car.getLayoutParams().height = newbm.getHeight() - 250;
                iv_car.requestLayout();
                iv_car.setImageBitmap(newbm);
                imgHight = newbm.getHeight() - 250;
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    private void initView() {
        car_palte = (TextView) findViewById(R.id.car_palte);
        car_type = (TextView) findViewById(R.id.car_type);
        isuse = (TextView) findViewById(R.id.isuse);
        add_time = (TextView) findViewById(R.id.add_time);
        iv_car = (ImageView) findViewById(R.id.iv_car);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);

        tvBack.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        //监听该布局

        ll_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Taken from the view on every event, so each step starts from the height
                // currently laid out rather than a stored value.
                newHight = iv_car.getHeight();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        LogUtil.myLog("新高度:" + newHight + "原始高度" + imgHight);
                        if (imgHight <= 0) {
                            break;
                        }
                        // On release the photo animates from its current height back to the rest
                        // height over 500 ms. The overshoot interpolator with tension 4 carries it
                        // past the rest height before it settles.
                        ValueAnimator animator = ValueAnimator.ofInt(newHight, imgHight);
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                iv_car.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                                iv_car.requestLayout();
                            }
                        });
                        animator.setInterpolator(new OvershootInterpolator(4f));
                        animator.setDuration(500);
                        animator.start();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) event.getY();
                        offsetHight = moveY - downY;//移动的距离
                        downY = moveY;

                        // Only downward moves grow the photo, and only while it is below the rest
                        // height plus 200. A single move can still pass that cap: with rest height
                        // 780, height 970 and a move of 40, it becomes 1010 and then stops
                        // growing. Upward moves never shrink it.
                        if (offsetHight > 0 && newHight < (imgHight + 200)) {
                            newHight = newHight + offsetHight;
                            iv_car.getLayoutParams().height = newHight;
                            iv_car.requestLayout();
                        }
                        break;
                }
                // Returning true consumes the down event, which Android requires for the later
                // move and up events to reach this listener.
                return true;
            }
        });
        tvTitle.setText("车辆信息");
        ivHeadRight.setImageResource(R.mipmap.sign);
        tvHeadRight.setText("编辑");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.linear_head_right:
                Intent intent = new Intent(this, EditeCarActivity.class);
                intent.putExtra("truck_license_plate", truck_license_plate);
                intent.putExtra("truck_pic", truck_pic);
                if (truck_type != null) {
                    // The editor gets the type split into its first two characters and the rest,
                    // the same split setView uses. Here it is applied even to service-vehicle
                    // types.
                    String truck_tonnage = truck_type.substring(0, 2);
                    intent.putExtra("truck_tonnage", truck_tonnage);

                    String truck_models = truck_type.substring(2, truck_type.length());
                    intent.putExtra("truck_models", truck_models);
                }

                intent.putExtra("is_del", is_del);
                intent.putExtra("truck_id", truck_id);
                intent.putExtra("sf", sf);
                startActivity(intent);
                break;

        }
    }


    /**
     * 设置车辆状态
     */
    private void sendToSevice() {
        // The request is signed. The secret is the lowercase MD5 of is_del, the token, truck_id
        // and Security.url concatenated in that order, matching the values sent as body
        // parameters.
        RequestParams params = new RequestParams();
        params.addBodyParameter("is_del", is_del);
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("user_id", truck_id);
        //md5签名
        String s = is_del + TokenUtil.getToken(this) + truck_id + Security.url;
        params.addBodyParameter("secret", Security.MD5(s).toLowerCase());
        // Connection timeout given in milliseconds, here 5 seconds.
        HttpUtils httpUtils = new HttpUtils(5 * 1000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.saveIsUse, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String result = responseInfo.result;
                    // A leading byte order mark is removed before the body goes to
                    // Security.decrypt.
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(result));

                    UpdateCarBean updateBean = JsonUtil.json2Bean(Security.decrypt(result), UpdateCarBean.class);
                    // Status "1" shows a success toast; any other status shows the server's info
                    // text.
                    if (updateBean.status.equals("1")) {
                        ToastUtils.showToast(CarInfoActivity.this, "修改成功");
                    } else {
                        ToastUtils.showToast(CarInfoActivity.this, updateBean.info);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    /**
     * EventBus delivers events to this method on the main thread, matched by its name and
     * parameter type.
     */
    public void onEventMainThread(EventEntity event) {
        Log.e(TAG, "onEventMainThread: ");
        switch (event.getType()) {
            case "editer_car":
                // The HTTP helper and gson are created only here, so onSuccess can parse a
                // response only after an "editer_car" event has run this branch.
                httpUtil = new HttpUtil(this);
                httpUtil.setHttpCallBack(this);
                gson = new Gson();
                //获取车辆信息
                Map<String, Object> paramsCar = new TreeMap<>();
                paramsCar.put("user_token", TokenUtil.getToken(this));
                paramsCar.put("truck_id", truck_id);
                // Request code 1 comes back in onSuccess, which ignores it because this is the
                // only request made.
                httpUtil.httpNoDialog(AllUrLl.CAR_INFO, 1, paramsCar);
                break;
            case "delect_car":
                finish();
                break;

        }
    }

    @Override
    public void onFailure(int request, String msg) {

    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        // On status 1 the fields are replaced with the server copy and setView runs again,
        // reloading the photo and resetting the rest height. truck_id and truck_time keep their
        // earlier values.
        CarBean carInfo = gson.fromJson(responseInfo, CarBean.class);
        if (carInfo.status == 1) {
            truck_license_plate = carInfo.data.truck_license_plate;
            truck_pic = carInfo.data.truck_pic;
            truck_type = carInfo.data.truck_type;
            is_del = carInfo.data.is_del;
            sf = carInfo.data.province;
            setView();
        } else {
            ToastUtils.showToast(this, carInfo.info);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause so the analytics time each visit
        // to this screen.
        MobclickAgent.onPageStart("CarInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CarInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the header view fields, and unregistering stops events from reaching
        // the destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


}
