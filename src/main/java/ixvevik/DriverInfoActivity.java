/*
 * Displays a driver's details taken from intent extras and lets the user stretch the header
 * picture by dragging, open the licence image, dial the number, toggle the driver's availability
 * on the server, and open the edit screen. onCreate reads the extras, binds views, copies extras
 * into fields, renders them and then attaches listeners. Views must be bound before getData writes
 * tvCount, and iniData reads the fields getData filled. An "editer_driver" event refetches the
 * driver and re-renders through onSuccess, while "delect_driver" closes the screen. The
 * availability toggle flips the views at once, and restoreDel puts them back when the request
 * fails or is refused.
 */
package ixvevik;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.DriverBean;
import bean.EventEntity;
import bean.UpdateCarBean;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.bm.library.PhotoView;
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

import mydialog.BigImageDialogOne;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 司机信息页面
 */
public class DriverInfoActivity extends Activity implements View.OnClickListener, HttpCallBack {

    private TextView info_iscould;
    private TextView info_back;
    private ImageView info_edit;
    private ImageView info_pic;
    private RelativeLayout info_drivercard;
    private TextView car_palte;
    /**
     * These fields are first copied from the extras and are overwritten with server values in
     * onSuccess before iniData re-renders them.
     */
    private String head_pic;
    private String name;
    private String tel;
    private String reTime;
    private String jifen;
    private String user_id;
    /**
     * Availability flag: 0 shows "可用" with driver_nouse, 1 shows "不可用" with driver_use, and other
     * values leave both views unchanged.
     */
    private int del;
    private TextView add_time;
    private ImageView img_tel;
    private TextView info_nowstatu;
    private ImageView canUse;
    private String driverLesen;
    private String bitmapURL;
    private PhotoView driver_less;
    private EventBus eventBus;
    private TextView tvCount;
    private String order_success;
    private ImageView imgstatus;
    private Bundle bundle;
    /**
     * Drag state: downY is the previous touch y, moveY the current one, and offsetHight their
     * difference for a single move event.
     */
    private int moveY;
    private LinearLayout ll_parent;
    private int offsetHight;
    /**
     * Resting height of the header picture, set after the image loads; a drag always springs back
     * to it.
     */
    private int imgHight;
    private int newHight;
    private int downY;
    private AlphaAnimation in = new AlphaAnimation(0.0f, 1.0f);
    private TextView tvTitle;
    private ImageView ivHeadRight;
    private TextView tvHeadRight;
    private LinearLayout linearHeadRight;
    /**
     * Both are created in onEventMainThread before the refetch request, and onSuccess depends on
     * gson being set there.
     */
    private HttpUtil httpUtil;
    private Gson gson;

    private final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driverinfo);
        Intent intent1 = getIntent();
        bundle = intent1.getExtras();
        bitmapURL = bundle.getString("driving_licence");
        user_id = bundle.getString("user_id");
        // The image loader is initialised before iniData calls loadImage.
        MyApplication.initImageLoader(this);
        this.iniView();
        this.getData();
        this.iniData();
        this.addListner();
    }

    /**
     * Renders the current fields; it runs once from onCreate and again from onSuccess after a
     * refetch.
     */
    private void iniData() {
        tv_phone.setText(tel);
        if (!TextUtils.isEmpty(reTime)) {
            // reg_datetime holds seconds, so it is multiplied by 1000 to get the milliseconds
            // passed to DateUtil.
            String time = DateUtil.myFormatEdite(Long.parseLong(reTime) * 1000);
            add_time.setText(time);
        }
        if (!TextUtils.isEmpty(name)) {
            car_palte.setText(name);
        }
        // Loading is asynchronous; only the completion callback scales the bitmap and sizes the
        // picture view.
        ImageLoader.getInstance().loadImage(head_pic, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                //得到屏幕的宽度
                int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
                //得到原始图片的宽高
                int bitmapWidth = bitmap.getWidth();
                int bitmapHeight = bitmap.getHeight();
                // 计算缩放比例
                float sx = (float) screenWidth / bitmapWidth;
                // The bitmap is scaled to about screen width by screen width minus 50; for
                // example, with a 1080 px screen and a 540×400 bitmap, sx is 2 and sy is 2.575,
                // giving about 1080×1030, so the view height and imgHight become about 780.
                float sy = (float) (screenWidth - 50) / bitmapHeight;
                //定义一个Matrix对象
                Matrix matrix = new Matrix();
                //缩放原图
                matrix.postScale(sx, sy);
                //生成指定宽高的新的bitmap对象
                Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
                //手动指定imageview的高度
                info_pic.getLayoutParams().height = newbm.getHeight() - 250;
                info_pic.requestLayout();
                info_pic.setImageBitmap(newbm);
                imgHight = newbm.getHeight() - 250;
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

        switch (del) {
            case 0:
                info_iscould.setText("可用");
                canUse.setBackgroundResource(R.mipmap.driver_nouse);
                break;
            case 1:
                info_iscould.setText("不可用");
                canUse.setBackgroundResource(R.mipmap.driver_use);
                break;
        }

        // Status always comes from the launching extras, including after a refetch, and is trimmed
        // before matching "0", "1" or "2" to the free, busy or offline drawables.
        String status = bundle.getString("user_status").trim();
        switch (status) {
            case "0":
                imgstatus.setImageDrawable(getResources().getDrawable(R.mipmap.driver_free));
                break;
            case "1":
                imgstatus.setImageDrawable(getResources().getDrawable(R.mipmap.driver_busy));
                break;
            case "2":
                imgstatus.setImageDrawable(getResources().getDrawable(R.mipmap.driver_offline));
                break;
        }
    }

    /**
     * 从上一个页面获取数据
     */
    private void getData() {

        // Registered here and unregistered in onDestroy; events arrive through onEventMainThread.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        bundle.getInt("is_del", -1);
        head_pic = bundle.getString("head_pic");
        name = bundle.getString("true_name");
        tel = bundle.getString("mobile_num");
        reTime = bundle.getString("reg_datetime");
        jifen = bundle.getString("point");
        // tvCount is written here, which is why iniView must run before getData.
        tvCount.setText(bundle.getString("order_success"));
        // Bundle.getInt returns 0 when the key is missing, so a missing flag shows the driver as
        // available.
        del = bundle.getInt("is_del");
    }

    private TextView info_name;
    private TextView info_phone;
    private TextView tv_phone;

    private void iniView() {
        // tv_phone is bound to R.id.car_type, and car_palte later shows the driver's name rather
        // than a plate.
        tv_phone = (TextView) findViewById(R.id.car_type);
        info_back = (TextView) findViewById(R.id.info_back);
        info_edit = (ImageView) findViewById(R.id.info_edit);
        info_pic = (ImageView) findViewById(R.id.info_pic);
        info_drivercard = (RelativeLayout) findViewById(R.id.info_drivercard);
        info_iscould = (TextView) findViewById(R.id.info_iscould);
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        car_palte = (TextView) findViewById(R.id.car_palte);
        imgstatus = (ImageView) findViewById(R.id.status);
        add_time = (TextView) findViewById(R.id.add_time);
        img_tel = (ImageView) findViewById(R.id.img_tel);
        canUse = (ImageView) findViewById(R.id.canUse);
        tvCount = (TextView) findViewById(R.id.tvCount);
        // This second lookup replaces the first one, so clicks arrive with the id tv_back, which
        // is the case onClick handles.
        info_back = (TextView) findViewById(R.id.tv_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivHeadRight = (ImageView) findViewById(R.id.iv_head_right);
        tvHeadRight = (TextView) findViewById(R.id.tv_head_right);
        linearHeadRight = (LinearLayout) findViewById(R.id.linear_head_right);

        tvTitle.setText("司机信息");
        ivHeadRight.setImageResource(R.mipmap.sign);
        tvHeadRight.setText("编辑");

    }


    private void addListner() {

        info_back.setOnClickListener(this);
        info_drivercard.setOnClickListener(this);
        img_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(tel)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it does not
                    // place the call.
                    Intent intentTel = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:" + tel));
                    intentTel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentTel);
                }

            }
        });
        canUse.setOnClickListener(this);
        // Dragging down on the parent stretches the header picture while its height is below
        // imgHight + 200, upward moves are ignored, and release springs it back to imgHight with
        // an overshoot.
        ll_parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (view.getId()) {
                    case R.id.ll_parent:
                        // Height is reread from the view on every event so a drag started
                        // mid-animation continues from the height actually shown.
                        newHight = info_pic.getHeight();
                        switch (motionEvent.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                downY = (int) motionEvent.getY();
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) motionEvent.getY();
                                offsetHight = moveY - downY;
                                // Resetting downY makes each move add only its own delta, not the
                                // total distance since the press.
                                downY = moveY;

                                if (offsetHight > 0) {
                                    // The limit is checked before the delta is added, so a height
                                    // can pass it by one step: with imgHight 780 and height 970, a
                                    // 60 px move gives 1030.
                                    if (newHight < imgHight + 200) {
                                        newHight = newHight + offsetHight;
                                        info_pic.getLayoutParams().height = newHight;
                                        info_pic.requestLayout();
                                    }

                                }
                                break;
                            case MotionEvent.ACTION_UP:
                                ValueAnimator animator = ValueAnimator.ofInt(newHight, imgHight);
                                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                                        info_pic.getLayoutParams().height = (int) valueAnimator.getAnimatedValue();
                                        info_pic.requestLayout();
                                    }
                                });
                                animator.setInterpolator(new OvershootInterpolator(4));
                                animator.setDuration(500);
                                animator.start();
                                break;
                        }
                        // Consuming the down event is what makes the parent receive the later move
                        // and up events.
                        return true;
                }
                return false;
            }
        });
        linearHeadRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.info_drivercard:
                if (bitmapURL != null) {
                    BigImageDialogOne bigImageDialogOne = new BigImageDialogOne(this, bitmapURL);
                    bigImageDialogOne.showDialog();
                }
                break;
            case R.id.canUse:
                // The views and del flip before the request is sent. A refused or failed request
                // restores them.
                if (del == 0) {
                    info_iscould.setText("不可用");
                    canUse.setBackgroundResource(R.mipmap.driver_use);
                    del = 1;
                } else {
                    info_iscould.setText("可用");
                    canUse.setBackgroundResource(R.mipmap.driver_nouse);
                    del = 0;
                }
                this.sendToSevice();
                break;
            case R.id.linear_head_right:
                // Current fields go to the edit screen, with del passed as a string.
                Intent intent = new Intent(this, EditerDriverActivity.class);
                intent.putExtra("user_id", user_id);
                intent.putExtra("head_pic", head_pic);
                intent.putExtra("true_name", name);
                intent.putExtra("mobile_num", tel);
                intent.putExtra("driving_licence", bitmapURL);
                intent.putExtra("is_del", "" + del);
                startActivity(intent);
                break;
        }
    }

    /**
     * 发送修改车辆状态的网络请求
     */
    private void sendToSevice() {
        // del has already been flipped by onClick, so its inverse is the value before the click.
        final int previousDel = del == 0 ? 1 : 0;
        RequestParams params = new RequestParams();
        params.addBodyParameter("is_del", String.valueOf(del));
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("user_id", user_id);
        // The secret is the lowercase MD5 of del, token, user_id and Security.url joined in that
        // order; for del 1 and user_id "42", the hashed text is "1" + token + "42" + url.
        params.addBodyParameter("secret", Security.MD5(String.valueOf(del) + TokenUtil.getToken(this) + user_id + Security.url).toLowerCase());
        // 5000 ms is the connection timeout of this HttpUtils instance.
        HttpUtils utils = new HttpUtils(5000);
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.saveIsCar, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // An empty body neither confirms nor reverts the flipped state.
                if (!TextUtils.isEmpty(responseInfo.result)) {
                    String respone = responseInfo.result;
                    if (respone.startsWith("\ufeff")) {
                        respone = respone.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(respone));
                    UpdateCarBean carBean = JsonUtil.json2Bean(Security.decrypt(respone), UpdateCarBean.class);
                    if (carBean.status.equals("1")) {
                        ToastUtils.showToast(DriverInfoActivity.this, "修改成功");
                    } else {
                        ToastUtils.showToast(DriverInfoActivity.this, carBean.info);
                        restoreDel(previousDel);
                    }
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                restoreDel(previousDel);
            }
        });
    }

    /**
     * Puts del and both views back to the given value, using the same mapping as iniData.
     */
    private void restoreDel(int value) {
        del = value;
        info_iscould.setText(value == 0 ? "可用" : "不可用");
        canUse.setBackgroundResource(value == 0 ? R.mipmap.driver_nouse : R.mipmap.driver_use);
    }

    /**
     * Events are delivered on the main thread, so views can be updated directly.
     */
    public void onEventMainThread(EventEntity event) {
        switch (event.getType()) {
            case "editer_driver":
                httpUtil = new HttpUtil(this);
                httpUtil.setHttpCallBack(this);
                gson = new Gson();
                // TreeMap keeps the parameters in key order.
                Map map = new TreeMap();
                map.put("user_token", TokenUtil.getToken(this));
                map.put("user_id", user_id);
                // Request code 1 comes back as request in onSuccess, which does not check it.
                httpUtil.httpNoDialog(AllUrLl.DRIVER_INFO, 1, map);
                break;
            case "delect_driver":
                this.finish();
                break;
        }
    }

    /**
     * A failed refetch is ignored and the screen keeps showing its previous data.
     */
    @Override
    public void onFailure(int request, String msg) {

    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        // This response is parsed directly as JSON with Gson, without the byte-order-mark
        // stripping and decryption used in sendToSevice.
        DriverBean bean = gson.fromJson(responseInfo, DriverBean.class);
        if (bean.status != 1) {
            ToastUtils.showToast(this, bean.info);
        } else {
            head_pic = bean.data.head_pic;
            name = bean.data.true_name;
            tel = bean.data.mobile_num;
            // The timestamp is stored as a string so iniData can parse it again like the value
            // from the extras.
            reTime = String.valueOf(bean.data.reg_datetime);
            jifen = bean.data.points;
            del = bean.data.is_del;
            bitmapURL = bean.data.driving_licence;
            tvCount.setText(bean.data.order_success);
            iniData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DriverInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DriverInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in getData so events stop reaching a finished activity.
        eventBus.unregister(this);
    }
}
