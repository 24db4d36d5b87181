/*
 * Screen for changing the account's phone number: the user enters a new number, requests an SMS
 * code, then submits both, and once the server accepts the change the user is logged out and sent
 * to the login screen. onClick routes the code button through validation, then creates a TimeCount
 * and calls sendCode, whose reply starts the countdown only on status 1. The submit button runs
 * checkedLoginInfo, and its success calls exitLogin, which posts a server logout and then clears
 * the "login" and "user_token" preferences, posts an "exit" event and closes HomeActivity's
 * socket. The activity joins MyApplication.activities and EventBus during setup and leaves both in
 * onDestroy.
 */
package ixvevik;

import android.app.Activity;
import android.content.Context;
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
import bean.MessageBean;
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

public class UpdatePhoneActivity extends Activity implements View.OnClickListener{

    /**
     * Filled by the generated ViewBinder in onCreate and set back to null by ButterKnife.unbind in
     * onDestroy.
     */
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
    /**
     * Created in init; the code-request callbacks and a successful phone edit dismiss it.
     */
    private HintDialog1 dialog1;
    private TipsPopupWindow tipsPopupWindow;
    /**
     * Replaced with a new timer on each valid code request, started only when the server reports
     * the SMS as sent, and cancelled in onDestroy.
     */
    private TimeCount time = null;

    /**
     * Number and code as read from the inputs at submission time; both go into the request body
     * and its hash.
     */
    private String phone;

    private String code;
    private HintDialog1 hintDialog;
    /**
     * Holds the last parsed edit-phone response; checkedRequestInfo reads its status, info and
     * data from here.
     */
    LoginRequestBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        // Binding must come before init, because init and addListner already use the bound views.
        ButterKnife.bind(this);
        init();
        addListner();
    }

    private void init() {

        dialog1=new HintDialog1(this);
        tvHeadRight.setText("注册");
        ivHeadRight.setImageResource(R.mipmap.sign);
        ivTitle.setVisibility(View.VISIBLE);//导航条图标
        // Kept in the application-wide activity list until onDestroy removes it.
        MyApplication.activities.add(this);

        // A non-empty "info" extra means the session was taken over elsewhere: the user sees a
        // toast and local login state is cleared through exit, with no server call, while the
        // screen stays open.
        String info = getIntent().getStringExtra("info");
        if (!TextUtils.isEmpty(info)){
                ToastUtils.showToast(UpdatePhoneActivity.this,"该账号已在其他设备登录");
                exit();//退出登录
        }

    }
    /**
     * 退出登录
     */
    private void exit() {
        //存储登录的状态
        SharedPreferences login =
                getSharedPreferences("login", Context.MODE_PRIVATE);
        // commit writes synchronously, so the flag is stored before the token is deleted and the
        // exit event goes out.
        SharedPreferences.Editor edit = login.edit();
        edit.putBoolean("isLogin",false);
        edit.commit();
        //删除tokn
        TokenUtil.DeleToken(UpdatePhoneActivity.this);
        //清空用户的公司名字
        SharedPreferences preferences1 =
                getSharedPreferences("user_token", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit1 = preferences1.edit();

        // On commit the Editor applies clear before the puts, and a null put removes its key, so
        // the whole user_token file ends up empty, user_id included.
        edit1.putString("company_name",null);
        edit1.putString("user_mobile",null);
        edit1.clear();
        edit1.commit();
        // Tells EventBus subscribers the user logged out; this activity's own handler ignores it.
        EventBus.getDefault().post(new EventEntity("exit"));
        // socketClient is static on HomeActivity; it is set to null after closing so later code
        // sees no open connection.
        if (HomeActivity.socketClient!=null){
            HomeActivity.socketClient.socketClose();//关闭socket连接
            HomeActivity.socketClient = null;
        }
        SharedPreferenceUtil.saveString(UpdatePhoneActivity.this,"driver_price","1");
    }

    private void addListner() {
        // Registration needs a public onEventMainThread method on this class; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        linearHeadRight.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        btLogin.setOnClickListener(this);
        tvAuth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back://返回

                finish();

                break;
            case R.id.tv_auth://获取验证码
          //检测网络
                if(!NetUtils.isNetworkAvailable(UpdatePhoneActivity.this)){
                    ToastUtils.showToast(UpdatePhoneActivity.this,"无网络连接");
                }else{
                    String telNum = StringUtil.getEditeString(etUsername);
                    if((telNum != null) && (telNum.length() > 0)){
                        boolean isMobile = StringUtil.isMobile(telNum);
                        if(isMobile == true){
                            // 60000 ms split into 1000 ms ticks gives a countdown from 59s down to
                            // 0s. The timer is built before sending so the success callback can
                            // start it.
                            time = new TimeCount(60000, 1000);//构造CountDownTimer对象
                            sendCode();
                        }else{
                            ToastUtils.showToast(UpdatePhoneActivity.this,"手机格式错误");
                        }
                    }else{
                        ToastUtils.showToast(UpdatePhoneActivity.this,"手机不能为空");

                    }
                }
                break;
            case R.id.bt_login:
                checkedLoginInfo();
                break;
            case R.id.linear_head_right://点击进入注册页面
                Intent toRegest = new Intent(this,RegisterActivity.class);
                startActivity(toRegest);
                break;
        }
    }




    /**
     * 发送验证码
     */

    private void sendCode() {
        // The number is read and trimmed again here and revalidated before any request is built.
        String tel = etUsername.getText().toString().trim();
        if(tel != null && tel.length() > 0){
            if(!StringUtil.isMobile(tel)){
                ToastUtils.showToast(UpdatePhoneActivity.this,"手机格式错误");
            }else{
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_mobile", tel);
                params.addBodyParameter("source","1");
                // The secret is the lowercase MD5 of the number, the source "1" and Security.url
                // joined in that order; for 13800000000 the hashed text starts "138000000001".
                params.addBodyParameter("secret", Security.MD5(tel+"1"+ Security.url).toLowerCase());
                // The constructor argument sets a 5000 ms timeout for this request.
                HttpUtils httpUtils = new HttpUtils(5000);
                httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.shortMassage,params , new RequestCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dialog1.dismissDialog1();
                        if(responseInfo != null && responseInfo.result != null){
                            String result=responseInfo.result;
                            // A leading byte order mark would break decryption, so it is cut off
                            // and the rest trimmed.
                            if(result.startsWith("\uFEFF")){
                                result=result.substring(1).trim();
                            }
                            MsgBean bean=JsonUtil.json2Bean(Security.decrypt(result),MsgBean.class);

                            // -1 means bad format, 0 means the send failed, -4 means not a
                            // managing account and -3 means no such account. 1 greys the button
                            // and starts the countdown, and any other status shows the server's
                            // own info text.
                            if(bean.getStatus() == -1){
                                ToastUtils.showToast(UpdatePhoneActivity.this,"手机号码格式错误");
                            }else if(bean.getStatus() == 0){
                                ToastUtils.showToast(UpdatePhoneActivity.this,"短信发送失败，请重新发送");
                            }else if(bean.getStatus() == -4){
                                ToastUtils.showToast(UpdatePhoneActivity.this,"该账号不是管理账户");
                            }else if(bean.getStatus() == -3){
                                ToastUtils.showToast(UpdatePhoneActivity.this,"该账号不存在");
                            }else if(bean.getStatus() == 1){
                                ToastUtils.showToast(UpdatePhoneActivity.this,"验证码已发送，请查收");
                                tvAuth.setBackgroundResource(R.drawable.login_ccc_shape);//验证码倒计时阴影

                                // Once started, each tick disables tvAuth until onFinish enables
                                // it again.
                                time.start();
                            }else{
                                ToastUtils.showToast(UpdatePhoneActivity.this, bean.getInfo());
                            }
                        }else{

                            // A null response or body is reported the same way as a network
                            // failure.
                            ToastUtils.showToast(UpdatePhoneActivity.this,"网络请求失败");
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dialog1.dismissDialog1();
                        ToastUtils.showToast(UpdatePhoneActivity.this,"网络请求失败");
                    }
                });
            }

        }
      else{

            ToastUtils.showToast(UpdatePhoneActivity.this,"手机号不能为空");
        }
    }





    /**
     * 提交新手机号
     */
    private void checkedLoginInfo() {
        //检测网络
        if(!NetUtils.isNetworkAvailable(UpdatePhoneActivity.this)){
            ToastUtils.showToast(UpdatePhoneActivity.this,"无网络连接");
        }else {
            phone = StringUtil.getEditeString(etUsername);

            code = StringUtil.getEditeString(etAuth);

            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showToast(UpdatePhoneActivity.this, "手机号不能为空");
            } else if (phone.length() != 11) {
                ToastUtils.showToast(UpdatePhoneActivity.this, "手机号格式错误");
            } else if (code.length() != 4) {
                ToastUtils.showToast(UpdatePhoneActivity.this, "验证码输入错误");

            } else {


                // A fresh dialog per submission; both callbacks dismiss it.
                hintDialog=new HintDialog1(UpdatePhoneActivity.this);
                hintDialog.showHintDialog("提交中...");
                //修改手机号请求

                RequestParams params=new RequestParams();
                params.addBodyParameter("common",SystemUtils.getCommon(UpdatePhoneActivity.this));
                params.addBodyParameter("user_mobile",phone);
                params.addBodyParameter("code",code);
                // user_id comes from the user_token preferences and is null if it was never
                // stored; it also goes into the hash below.
                String user_id = getSharedPreferences("user_token", MODE_PRIVATE).getString("user_id", null);
                params.addBodyParameter("user_id",user_id);
                params.addBodyParameter("token",TokenUtil.getToken(UpdatePhoneActivity.this));
                // The hashed text is common, phone, code, user_id, token and Security.url
                // concatenated in exactly this order, so reordering any part changes the secret.
                params.addBodyParameter("secret",Security.MD5(SystemUtils.getCommon(UpdatePhoneActivity.this)+phone+code+user_id+TokenUtil.getToken(UpdatePhoneActivity.this)+ Security.url).toLowerCase());

                HttpUtils httpUtils=new HttpUtils(5000);

                httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.Edit_mobile, params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        hintDialog.dismissDialog1();
                        // An empty body only dismisses the dialog, with no message.
                        if (!TextUtils.isEmpty(responseInfo.result)) {
                            String result = responseInfo.result;
                            if (result.startsWith("\uFEFF")) {
                                result = result.substring(1).trim();
                            }

                             // The parsed reply is stored in the bean field, not a local.
                             bean = JsonUtil.json2Bean(Security.decrypt(result), LoginRequestBean.class);

                            int status = bean.status;
                            if (bean.status== 1) {

                                if (dialog1 != null) {
                                    dialog1.dismissDialog1();
                                }
                                // The raw body is stripped of its byte order mark again only so
                                // the decrypted reply can be logged.
                                String s = responseInfo.result;
                                if (s.startsWith("\uFEFF")) {
                                    s = s.substring(1).trim();
                                }
                                Log.e("tag", "login:" + Security.decrypt(s));
                                ToastUtils.showToast(UpdatePhoneActivity.this, bean.info);
                                // After a successful change the current session is ended on the
                                // server so the user logs in again.
                                exitLogin();

                            }else {

                                ToastUtils.showToast(UpdatePhoneActivity.this, bean.info);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                        hintDialog.dismissDialog1();
                        ToastUtils.showToast(UpdatePhoneActivity.this,"网络请求失败");

                    }
                });
            }


        }
    }

    /**
     * 重新登录前的退出
     */
    private void exitLogin(){
        // Ends the current token's session on the server; local state is cleared only when the
        // server answers with status "1".
        RequestParams requestParams=new RequestParams();
        requestParams.addBodyParameter("user_token",TokenUtil.getToken (UpdatePhoneActivity.this));//tonken
        // The secret is the lowercase MD5 of the token followed by Security.url.
        requestParams.addBodyParameter("secret", Security.MD5(TokenUtil.getToken (UpdatePhoneActivity.this)+ Security.url).toLowerCase());//秘钥
        // Kept final and local so that both callbacks dismiss this dialog and not the submission
        // one.
        final HintDialog1 hintDialog1= new HintDialog1(UpdatePhoneActivity.this);
        hintDialog1.showHintDialog("加载中...");

        HttpUtils httpUtils=new HttpUtils(5000);

        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.exitLlogin, requestParams, new RequestCallBack<String>() {

            @Override

            public void onFailure(HttpException e, String s) {
                hintDialog1.dismissDialog1();
                // On failure local login data stays untouched and the user remains on this screen.
                ToastUtils.showToast(UpdatePhoneActivity.this,"网络请求失败，请重新退出");
            }


            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog1.dismissDialog1();
                if(responseInfo != null && responseInfo.result!=null){
                    String stringResult = responseInfo.result;
                    if(stringResult.startsWith("\uFEFF")){
                        stringResult = stringResult.substring(1).trim();
                    }
                    MessageBean msg= JsonUtil.json2Bean(Security.decrypt(stringResult), MessageBean.class);

                    // This reply's status is compared as the string "1", while the edit reply uses
                    // an int status.
                    if(msg.status.equals("1")){
                        //存储登录的状态
                        SharedPreferences login =
                                getSharedPreferences("login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = login.edit();
                        edit.putBoolean("isLogin",false);
                        edit.commit();
                        //删除tokn
                        TokenUtil.DeleToken(UpdatePhoneActivity.this);
                        //清空用户的公司名字
                        SharedPreferences preferences1 =
                                getSharedPreferences("user_token", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit1 = preferences1.edit();

                        edit1.putString("company_name",null);
                        edit1.putString("user_mobile",null);
                        // As in exit, clear takes effect first on commit, so the user_token file
                        // is emptied.
                        edit1.clear();
                        edit1.commit();
                        EventBus.getDefault().post(new EventEntity("exit"));
                        if (HomeActivity.socketClient!=null) {
                            HomeActivity.socketClient.socketClose();//关闭socket连接
                        }
                        SharedPreferenceUtil.saveString(UpdatePhoneActivity.this,"driver_price","1");
                        // This screen finishes first, then the login screen is opened.
                        finish();
                        startActivity(new Intent(UpdatePhoneActivity.this,LoginActivity.class));
                    }else{
                        ToastUtils.showToast(UpdatePhoneActivity.this,"退出失败,请重试");
                    }
                }
            }
        });

    }



    /**
     * Maps a login or registration status to toasts and stored state, reading data from the bean
     * field. -3 opens NewCompanyActivity with the token and company details. 1 stores the driver
     * count, token, company name, mobile, id and type, sets isLogin, posts "login" and finishes. 2
     * stores the token and id and posts "login" without finishing.
     */
    private void checkedRequestInfo(int status, String user_token) {

        LogUtil.myLog("status"+status);

        switch (status) {
            case -6:

                LogUtil.myLog(status+"验证码");
                ToastUtils.showToast(UpdatePhoneActivity.this, "验证码不正确");

                break;

            case -5:

                ToastUtils.showToast(UpdatePhoneActivity.this, "手机号、验证码、密码均不能为空");
                break;


            case -4:

                ToastUtils.showToast(UpdatePhoneActivity.this, "该账号不存在 ");
                break;

            case -3:
                ToastUtils.showToast(UpdatePhoneActivity.this, "请完善您的信息");
                //跳转到公司信息填写界面

                Intent intent=new Intent(UpdatePhoneActivity.this,NewCompanyActivity.class);
                intent.putExtra("token",user_token);

                intent.putExtra("user_mobile",bean.data.user_mobile);
                intent.putExtra("user_id",bean.data.user_id);
                intent.putExtra("company_shortname",bean.data.company_shortname);
                intent.putExtra("area_name",bean.data.area_name);
                intent.putExtra("city",bean.data.city);
                intent.putExtra("point",bean.data.point);
                intent.putExtra("county",bean.data.county);
                intent.putExtra("company_type",bean.data.company_type);
                intent.putExtra("licence_pic",bean.data.licence_pic);
                startActivity(intent);

                break;

            case -2:

                ToastUtils.showToast(UpdatePhoneActivity.this, "验证码不正确");
                break;


            case -1:
                ToastUtils.showToast(UpdatePhoneActivity.this, "该账号不是老板或调度，禁止登录！");

                break;


            case 0:

                ToastUtils.showToast(UpdatePhoneActivity.this, "登录失败");

                break;

            case 1:
                if (dialog1!=null){
                    dialog1.dismissDialog1();
                }
                // true_driver_number must be a decimal integer string, otherwise Integer.parseInt
                // throws NumberFormatException.
                DriverCountShared.saveDriverCount(UpdatePhoneActivity.this,Integer.parseInt(bean.data.true_driver_number));
                //登陆成功 存储token 存储登录状态

                ToastUtils.showToast(UpdatePhoneActivity.this, "登录成功");
                SharedPreferences preferences =
                        getSharedPreferences("user_token", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = preferences.edit();
                // These keys live in user_token, the same file that exit and exitLogin empty.
                edit.putString("user_token",bean.user_token);
                edit.putString("company_name",bean.data.company_shortname);//公司名字
                edit.putString("user_mobile",bean.data.user_mobile);
                edit.putString("user_id",bean.data.user_id);
                edit.putInt("type",bean.data.type);
                edit.commit();

                //存储登录的状态
                SharedPreferences login =
                        getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit1 = login.edit();
                edit1.putBoolean("isLogin",true);
                edit1.commit();
                EventBus.getDefault().post(new EventEntity("login"));

                finish();


                break;

            case 2:

                //注册成功  存储数据

                ToastUtils.showToast(UpdatePhoneActivity.this, "注册成功");
                SharedPreferences preferences2 =
                        getSharedPreferences("user_token", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit2 = preferences2.edit();
                edit2.putString("user_token",bean.user_token);
                edit2.putString("user_id",bean.data.user_id);
                edit2.commit();

                //存储登录的状态
                SharedPreferences login1 =
                        getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit11 = login1.edit();
                edit11.putBoolean("isLogin",true);
                edit11.commit();
                EventBus.getDefault().post(new EventEntity("login"));

                break;
            default:
                // Any status not listed falls back to the server's info text.
                ToastUtils.showToast(UpdatePhoneActivity.this, bean.info);
                break;

        }
    }

     /**
      * Required for EventBus registration to succeed; received events are ignored.
      */
     public void onEventMainThread(EventEntity event){

     }

    @Override
    protected void onResume() {
        super.onResume();
        //集成统计
        MobclickAgent.onPageStart("UpdatePhoneActivity");
        MobclickAgent.onResume(this);

        // The 200 ms delay on tvBack's queue lets the layout finish before the popup is anchored
        // to tvHeadRight. Because the window stays non-null afterwards, it shows only once per
        // activity instance.
        tvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsPopupWindow==null){
                    tipsPopupWindow = new TipsPopupWindow(UpdatePhoneActivity.this);
                    tipsPopupWindow.showLoginPopWindows(tvHeadRight);

                }

            }
        },200);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdatePhoneActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (time!=null){
            // Cancelled before unbinding so no later tick touches tvAuth after its field is null.
            time.cancel();//清除验证码运行
        }
     ButterKnife.unbind(this);
     EventBus.getDefault().unregister(this);
     MyApplication.activities.remove(this);
    }

    /**
     * Countdown that locks tvAuth while a code is pending, as an inner class with direct access to
     * the activity's views.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            // At the end the button becomes clickable again with retry text and its normal
            // selector background.
            tvAuth.setText("重新获取");
            tvAuth.setClickable(true);
            tvAuth.setBackgroundResource(R.drawable.msg_backgroud_selector);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            tvAuth.setGravity(Gravity.CENTER);
            tvAuth.setTextColor(0xff999999);
            tvAuth.setClickable(false);
            // Integer division shows whole seconds, so 59500 ms remaining shows "59s".
            tvAuth.setText(millisUntilFinished /1000+"s");
        }
    }



}
