/*
 * Handles SMS-code login: the user enters a mobile number, requests a four-digit code, and submits
 * both to the server. Both requests are xUtils HttpUtils POST forms signed with a lowercase
 * Security.MD5 "secret". Each response body has any leading BOM stripped, is passed through
 * Security.decrypt and is parsed to a bean. checkedRequestInfo then turns the login status into
 * toasts, SharedPreferences writes to the "user_token" and "login" files, an EventBus "login"
 * post, or navigation. TimeCount drives the code button's countdown, which starts only after the
 * server confirms the SMS was sent.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import bean.EventEntity;
import bean.LoginRequestBean;
import bean.MsgBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.MyApplication;

import mydialog.HintDialog1;

import myview.popupwindow.TipsPopupWindow;

import dralebex.AllUrLl;

import utils.DriverCountShared;
import utils.JsonUtil;
import utils.LogUtil;
import utils.NetUtils;
import utils.SharedPreferenceUtil;
import utils.StringUtil;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

public class LoginActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.tv_auth)
    TextView tvAuth;
    @Bind(R.id.et_auth)
    EditText etAuth;
    @Bind(R.id.bt_login)
    Button btLogin;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.linear)
    LinearLayout linear;
    /**
     * Countdown for the code button. It is replaced on each valid code request and cancelled in
     * onDestroy.
     */
    private TimeCount time = null;
    /**
     * Phone and code from the last login attempt, filled by checkedLoginInfo just before the
     * request is sent.
     */
    private String phone;
    private String code;
    private HintDialog1 dialog1;
    private TipsPopupWindow tipsPopupWindow;
    /**
     * Parsed login response, kept as a field because checkedRequestInfo reads bean.data and
     * bean.user_token after onSuccess stores it.
     */
    LoginRequestBean bean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run after setContentView and before init and addListner, because both of those
        // dereference the bound views.
        ButterKnife.bind(this);

        init();
        addListner();

    }

    /**
     * Sets the header's right side to a register entry, creates the progress dialog and joins
     * MyApplication.activities. When the launching Intent carries a non-empty "info" extra, the
     * user is told the account is signed in on another device. exit() then wipes the local
     * session, and this screen stays open for a fresh login.
     */
    private void init() {
        dialog1 = new HintDialog1(this);
        tvHeadRight.setText("注册");
        ivHeadRight.setImageResource(R.mipmap.sign);
        ivTitle.setVisibility(View.VISIBLE);
        // Paired with the remove in onDestroy, so the shared list holds this activity only while
        // it exists.
        MyApplication.activities.add(this);
        String info = getIntent().getStringExtra("info");
        if(!TextUtils.isEmpty(info)){
            ToastUtils.showToast(this,"该账号已在其他设备登录");
            exit();
        }
    }

    /**
     * Local logout: sets isLogin to false in "login", deletes the token via TokenUtil and empties
     * the "user_token" file. It then broadcasts an "exit" EventEntity, closes and drops
     * HomeActivity's static socket, and resets "driver_price" to "1".
     */
    private void exit() {
        SharedPreferences sp = getSharedPreferences("login", 0);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLogin", false);
        editor.commit();
        //退出登录的时候删除一下token
        TokenUtil.DeleToken(this);
        //清空账号或者密码
        SharedPreferences sp1 = getSharedPreferences("user_token", 0);
        SharedPreferences.Editor editor1 = sp1.edit();
        editor1.putString("company_name", null);
        editor1.putString("user_mobile", null);
        // On commit, Android applies clear() before any puts on the same editor, and a null
        // putString removes its key, so the file ends with no entries.
        editor1.clear();
        editor1.commit();
        // Lets other registered subscribers react to the logout. This activity's own handler
        // ignores it.
        EventBus.getDefault().post(new EventEntity("exit"));
        //把socket关闭

        if(HomeActivity.socketClient!=null){
            // Nulling the static field after closing means a later exit() skips the close.
            HomeActivity.socketClient.socketClose();
            HomeActivity.socketClient=null;
        }
        SharedPreferenceUtil.saveString(LoginActivity.this, "driver_price", "1");
    }

    /**
     * Registers with EventBus here, paired with unregister in onDestroy. All four clickable views
     * route to onClick below.
     */
    private void addListner() {
        EventBus.getDefault().register(this);
        linearHeadRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: back closes the screen, tv_auth validates the number before
        // calling sendCode, bt_login hands off to checkedLoginInfo, and the header's right area
        // opens RegisterActivity.
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_auth:
                if (!NetUtils.isNetworkAvailable(LoginActivity.this)) {
                    ToastUtils.showToast(LoginActivity.this,"无网络连接");
                } else {
                    String telNum = StringUtil.getEditeString(etUsername);
                    if (telNum != null && telNum.length() > 0) {
                        boolean mobile = StringUtil.isMobile(telNum);
                        if (mobile) {
                            // A 60 s timer ticking every second is created here but started only
                            // in sendCode's status-1 branch. A rejected request therefore leaves
                            // the button usable.
                            time = new TimeCount(60000, 1000);
                            sendCode();
                        } else {
                            ToastUtils.showToast(LoginActivity.this,"手机格式错误");
                        }
                    } else {
                        ToastUtils.showToast(LoginActivity.this,"手机不能为空");
                    }
                }
                break;
            case R.id.bt_login:
                checkedLoginInfo();
                break;
            case R.id.linear_head_right:
                //注册
                Intent toRegest = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(toRegest);
                break;
        }
    }

    /**
     * Requests an SMS code for the trimmed number, sending "2" as the source. The secret is the
     * lowercase Security.MD5 of number + "2" + Security.url, so it must use the same number and
     * source that are posted. Status 1 greys the button and starts time, which onClick has just
     * created. The statuses -1, 0, -3 and -4 show fixed messages, and any other status shows the
     * server's info text.
     */
    private void sendCode() {
        String tel = etUsername.getText().toString().trim();
        if (tel != null && tel.length() > 0) {
            if (!StringUtil.isMobile(tel)) {
                ToastUtils.showToast(LoginActivity.this,"手机格式错误");
            } else {
                RequestParams requestParams=new RequestParams();
                requestParams.addBodyParameter("user_mobile",tel);
                requestParams.addBodyParameter("source","2");
                requestParams.addBodyParameter("secret", Security.MD5(tel+"2"+Security.url).toLowerCase());
                // 5000 is the xUtils connection timeout in milliseconds.
                HttpUtils httpUtils=new HttpUtils(5000);
                httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.shortMassage, requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog1.dismissDialog1();
                        if (responseInfo != null && responseInfo.result != null) {
                            String result = responseInfo.result;
                            // A leading U+FEFF byte-order mark would otherwise reach
                            // Security.decrypt as part of the payload, so it is cut and the rest
                            // is trimmed.
                            if (result.startsWith("\ufeff")){
                                    result = result.substring(1).trim();
                            }
                            String strs = Security.decrypt(result);
                            MsgBean msgBean = JsonUtil.json2Bean(strs, MsgBean.class);
                            if (msgBean.getStatus() == -1){
                                ToastUtils.showToast(LoginActivity.this,"手机号码格式错误");
                            }else if (msgBean.getStatus() == 0){
                                ToastUtils.showToast(LoginActivity.this,"短信发送失败，请重新发送");
                            }else if (msgBean.getStatus() == -4){
                                ToastUtils.showToast(LoginActivity.this,"该账号不是管理账户");
                            }else if (msgBean.getStatus() == -3){
                                ToastUtils.showToast(LoginActivity.this,"该账号不存在");
                            }else if(msgBean.getStatus() == 1){
                                ToastUtils.showToast(LoginActivity.this,"验证码已发送，请查收");
                                // tvAuth is null after ButterKnife.unbind in onDestroy, so a
                                // response that arrives after the screen has closed skips the
                                // countdown.
                                if (tvAuth != null) {
                                    tvAuth.setBackgroundResource(R.drawable.login_ccc_shape);
                                    time.start();
                                }
                            }else{
                                ToastUtils.showToast(LoginActivity.this,msgBean.getInfo());
                            }
                        }else {
                            ToastUtils.showToast(LoginActivity.this,"网络请求失败");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog1.dismissDialog1();
                        ToastUtils.showToast(LoginActivity.this,"网络请求失败");
                    }
                });
            }
        } else {
            ToastUtils.showToast(LoginActivity.this,"手机号不能为空");
        }
    }

    /**
     * Validates locally before any network call: the network must be available, the phone
     * non-empty and exactly 11 characters, and the code exactly 4 characters. For example, a
     * 10-digit number stops at the format toast. Input that passes is posted along with the device
     * "common" value, and the result goes to checkedRequestInfo.
     */
    private void checkedLoginInfo() {
        if (!NetUtils.isNetworkAvailable(LoginActivity.this)) {
            ToastUtils.showToast(LoginActivity.this,"无网络连接");
        } else {
            phone = StringUtil.getEditeString(etUsername);
            code = StringUtil.getEditeString(etAuth);

            if (TextUtils.isEmpty(phone)){
                ToastUtils.showToast(LoginActivity.this,"手机号不能为空");
                return;
            }
            if (phone.length() != 11)
            {
                ToastUtils.showToast(LoginActivity.this,"手机号格式错误");
                return;
            }
            if (code.length() != 4) {
                ToastUtils.showToast(LoginActivity.this,"验证码输入错误");
                return;
            }
            RequestParams requestParams=new RequestParams();
            requestParams.addBodyParameter("common", SystemUtils.getCommon(this));
            requestParams.addBodyParameter("user_mobile", phone);
            requestParams.addBodyParameter("code", code);
            // The secret covers common + phone + code + Security.url in that order. getCommon is
            // called twice, once for the posted field and once for the hash, so both calls must
            // return the same value.
            requestParams.addBodyParameter("secret", Security.MD5(SystemUtils.getCommon(this) + phone + code + Security.url).toLowerCase());
            HttpUtils httpUtils=new HttpUtils(5000);
            Log.e("login", "checkedLoginInfo: "+AllUrLl.login );
            httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.login, requestParams, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    // Each attempt creates a fresh dialog that replaces the one from init, and
                    // both callbacks dismiss it.
                    dialog1 = new HintDialog1(LoginActivity.this);
                    dialog1.showHintDialog("登录中...");
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (dialog1 != null) {
                        dialog1.dismissDialog1();
                    }
                    Log.e("login", "onFailure: "+s );
                    ToastUtils.showToast(LoginActivity.this,"网络请求失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (dialog1 != null)
                        dialog1.dismissDialog1();
                    String result = responseInfo.result;
                    if (result.startsWith("\ufeff")){
                        result = result.substring(1).trim();
                    }
                    // Decrypts the BOM-stripped body, parses it into the bean field, and passes
                    // its status and user_token on.
                    bean = JsonUtil.json2Bean(Security.decrypt(result), LoginRequestBean.class);
                    int status = bean.status;
                    checkedRequestInfo(status,bean.user_token);
                }
            });


        }
    }

    /**
     * Maps the login status to its outcome. Status 1 is a full login: the driver count is saved,
     * the token and profile are stored in "user_token", isLogin is set, "login" is posted and the
     * screen finishes. Status 2 stores only the token and user_id, sets isLogin and posts "login",
     * but keeps the screen open. Status -3 forwards the token and profile fields to
     * NewCompanyActivity. The other listed codes only show a toast, and any unlisted code shows
     * bean.info.
     */
    private void checkedRequestInfo(int status, String token) {

        LogUtil.myLog("status" + status);

        switch (status) {
            case -1:
                ToastUtils.showToast(LoginActivity.this,"该账号不是老板或调度，禁止登录！");
                break;
            case -2:
                ToastUtils.showToast(LoginActivity.this,"验证码不正确");
                break;
            case 2: {
                ToastUtils.showToast(LoginActivity.this,"注册成功");
                SharedPreferences sp2 = getSharedPreferences("user_token", 0);
                SharedPreferences.Editor editor2 = sp2.edit();
                editor2.putString("user_token", bean.user_token);
                editor2.putString("user_id", bean.data.user_id);
                editor2.commit();
                //保存登录状态
                SharedPreferences sp1 = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp1.edit();
                editor1.putBoolean("isLogin", true);
                editor1.commit();
                EventBus.getDefault().post(new EventEntity("login"));
                break;
            }
            // token here is the same bean.user_token that onSuccess passed in. It is the only
            // branch that uses the parameter.
            case -3: {
                ToastUtils.showToast(LoginActivity.this,"请完善您的信息");
                Intent intent = new Intent(LoginActivity.this, NewCompanyActivity.class);
                intent.putExtra("token", token);
                intent.putExtra("user_mobile", bean.data.user_mobile);
                intent.putExtra("user_id", bean.data.user_id);
                intent.putExtra("company_shortname", bean.data.company_shortname);
                intent.putExtra("area_name", bean.data.area_name);
                intent.putExtra("city", bean.data.city);
                intent.putExtra("point", bean.data.point);
                intent.putExtra("county", bean.data.county);
                intent.putExtra("company_type", bean.data.company_type);
                intent.putExtra("licence_pic", bean.data.licence_pic);
                startActivity(intent);
                break;
            }
            case 1: {
                if (dialog1 != null) {
                    dialog1.dismissDialog1();
                }
                //同步上线司机的数量
                DriverCountShared.saveDriverCount(LoginActivity.this, Integer.parseInt(bean.data.true_driver_number));
                ToastUtils.showToast(LoginActivity.this,"登录成功");
                SharedPreferences sp2 = getSharedPreferences("user_token", 0);
                SharedPreferences.Editor editor2 = sp2.edit();
                editor2.putString("user_token", bean.user_token);
                editor2.putString("company_name", bean.data.company_shortname);
                editor2.putString("user_mobile", bean.data.user_mobile);
                editor2.putString("user_id", bean.data.user_id);
                editor2.putInt("type", bean.data.type);
                editor2.commit();
                //保存登录状态
                SharedPreferences sp1 = getSharedPreferences("login", MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sp1.edit();
                editor1.putBoolean("isLogin", true);
                editor1.commit();
                EventBus.getDefault().post(new EventEntity("login"));
                // Only this branch finishes the activity; every other status leaves the user on
                // the login screen to retry.
                finish();

                break;
            }
            case 0:
                ToastUtils.showToast(LoginActivity.this,"登录失败");
                break;
            case -4:
                ToastUtils.showToast(LoginActivity.this,"该账号不存在 ");
                break;
            case -5:
                ToastUtils.showToast(LoginActivity.this,"手机号、验证码、密码均不能为空");
                break;
            // Shows the same message as -2 but also logs the status.
            case -6:
                LogUtil.myLog(status+"验证码");
                ToastUtils.showToast(LoginActivity.this,"验证码不正确");
                break;
            default:
                ToastUtils.showToast(LoginActivity.this,bean.info);
                break;
        }
    }

    /**
     * Empty handler. In greenrobot EventBus 2, register() needs the subscriber to declare at least
     * one onEvent method, and this one receives every EventEntity posted, including this
     * activity's own "login" and "exit".
     */
    public void onEventMainThread(EventEntity entity) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);
        // Runs 200 ms later through tvBack's message queue, after onResume has returned. The null
        // check means the tips popup anchored on tvHeadRight appears at most once per activity
        // instance.
        tvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsPopupWindow == null) {
                    tipsPopupWindow = new TipsPopupWindow(LoginActivity.this);
                    tipsPopupWindow.showLoginPopWindows(tvHeadRight);
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time stays null until the first valid code request, hence the check.
        if(time != null) {
            time.cancel();
        }
        // Sets the bound views to null, which the tvAuth check in sendCode's callback relies on.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        MyApplication.activities.remove(this);
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        /**
         * The first argument is the total duration and the second the tick interval, both in
         * milliseconds; onClick passes 60000 and 1000.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        /**
         * Once the minute ends, restores the button's text, clickability and selector background.
         */
        @Override
        public void onFinish() {// 计时完毕时触发
            tvAuth.setText("重新获取");
            tvAuth.setClickable(true);
            tvAuth.setBackgroundResource(R.drawable.msg_backgroud_selector);
        }
        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Each tick re-applies the grey text and disables clicks, so taps cannot send another
            // request until onFinish runs.
            tvAuth.setGravity(Gravity.CENTER);
            tvAuth.setTextColor(0xff999999);
            tvAuth.setClickable(false);
            // Integer division truncates the remaining time, so 45300 ms remaining shows "45s".
            tvAuth.setText(millisUntilFinished / 1000 + "s");
        }
    }
}
