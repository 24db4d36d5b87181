/*
 * Runs a phone-number registration screen: the user enters a mobile number, requests an SMS code,
 * types the code and a password, then submits. onCreate binds the views, sets up the header, and
 * registers click handlers plus a layout listener that hides the agreement row while the soft
 * keyboard is up. The code button validates the number, creates a 60-second TimeCount and posts to
 * the SMS endpoint; the timer starts only once the server reports success. The next button
 * validates all three fields, posts them with an MD5-based secret, decrypts the reply and opens
 * NewCompanyActivity when the status is 1. The activity adds itself to MyApplication.activities in
 * init and removes itself in onDestroy.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.MsgBean;
import bean.RegistIfoBean;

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

import global.MyApplication;

import java.util.HashMap;
import java.util.Map;

import mydialog.HintDialog1;

import myview.popupwindow.TipsPopupWindow;

import ui.UserAgreementActivity;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.DisplayUtil;
import utils.JsonUtil;
import utils.NetUtils;
import utils.StringUtil;
import utils.ToastUtils;

public class RegisterActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.bt_code)
    TextView btCode;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.bt_next)
    Button btNext;
    @Bind(R.id.iv_eye)
    ImageView ivEye;
    @Bind(R.id.tv_xieyi)
    TextView tvXieyi;
    @Bind(R.id.real_root)
    RelativeLayout realRoot;
    @Bind(R.id.linear_xieyi)
    LinearLayout linearXieyi;
    @Bind(R.id.tv_space)
    TextView tvSpace;
    @Bind(R.id.linear)
    LinearLayout linear;
    /**
     * True while the password is shown as plain text; the eye icon toggles it and chooses its
     * image from it.
     */
    private boolean isShow = false;
    /**
     * Created in the submit request's onStart and dismissed by either outcome; it stays null until
     * the first submit starts.
     */
    private HintDialog1 hintDialog;
    Map<String, String> map = new HashMap<>();
    /**
     * Replaced by a fresh 60-second timer on each code-button tap that carries a valid number, but
     * started only after the server confirms the SMS; onDestroy cancels whichever instance is
     * current.
     */
    private TimeCount time = null;
    private RegistIfoBean bean;
    /**
     * Snapshots of the three inputs, taken when the next button is pressed; getData reads these
     * fields, so they must be filled before it runs.
     */
    private String editeuUserName;
    private String editePassWord;
    private String editeCode;
    /**
     * Intent extra "flag". When it equals "register", the back label reads 登录 and pressing back
     * opens LoginActivity before finishing; a null or different value leaves the label as the
     * layout sets it.
     */
    private String flag;
    private static final String TAG = "RegisterActivity";
    private int requestCode = 0;
    /**
     * Created only on the first resume, so later resumes do not show the hint popup again.
     */
    private TipsPopupWindow tipsPopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView so the ids resolve, and before init and
        // addListner, because both touch the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        ButterKnife.bind(this);
        init();
        addListner();
    }

    public void init() {
        tvTitle.setText("注册");
        tvHeadRight.setVisibility(View.GONE);
        tvXieyi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvXieyi.getPaint().setAntiAlias(true);//抗锯齿
        flag = getIntent().getStringExtra("flag");
        if (TextUtils.equals(flag, "register")) {
            tvBack.setText("登录");
        }
        MyApplication.activities.add(this);
    }

    public void addListner() {
        tvBack.setOnClickListener(this);
        ivEye.setOnClickListener(this);
        btCode.setOnClickListener(this);
        btNext.setOnClickListener(this);
        tvXieyi.setOnClickListener(this);
        // Runs on every layout pass. When the window's root view is taller than realRoot by more
        // than 200 dp, the gap is taken as the soft keyboard: the agreement row is hidden, the
        // spacer is shown, and the form shifts up by a negative 70 dp top padding. Otherwise all
        // three are restored. For example, if dip2px gives 600 px for 200 dp, a 1920 px root over
        // an 1100 px realRoot leaves 820 px, so the keyboard branch runs.
        realRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //比较Activity根布局与当前布局的大小
                int heightDiff = realRoot.getRootView().getHeight() - realRoot.getHeight();
                if (heightDiff > DisplayUtil.dip2px(RegisterActivity.this, 200.0f)) {//大小超过200，为软键盘弹出
                    linearXieyi.setVisibility(View.GONE);
                    tvSpace.setVisibility(View.VISIBLE);
                    linear.setPadding(0, -DisplayUtil.dip2px(RegisterActivity.this, 70.0f), 0, 0);
                    btNext.setFocusable(true);
                } else {
                    linear.setPadding(0, 0, 0, 0);
                    linearXieyi.setVisibility(View.VISIBLE);
                    tvSpace.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // LoginActivity is opened first only when flag is "register"; in every case the
                // screen then finishes.
                if (TextUtils.equals(flag, "register")) {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                finish();
                break;

            case R.id.bt_next:// 注册按钮
                if (!NetUtils.isNetworkAvailable(RegisterActivity.this)) {
                    utils.ToastUtils.showToast(RegisterActivity.this, "无网络连接");
                } else {
                    editeuUserName = StringUtil.getEditeString(etUsername);
                    editePassWord = StringUtil.getEditeString(etPassword);
                    editeCode = StringUtil.getEditeString(etCode);

                    // Checks stop at the first failure, in this order: number empty, number not 11
                    // characters, code empty, code not 4 characters, password shorter than 6
                    // characters. Here the number is only length-checked, not matched against the
                    // mobile pattern that sendCode uses.
                    if (editeuUserName.length() <= 0) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "手机号不能为空");
                    } else if (editeuUserName.length() != 11) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "手机号码不正确");
                    } else if (editeCode.length() == 0) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "请输入验证码");
                    } else if (editeCode.length() != 4) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "请输入4位验证码");
                    } else if (editePassWord.length() < 6) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "密码必须大于6位");
                    } else {
                        getData();
                    }
                }
                break;

            case R.id.tv_xieyi:
                startActivity(new Intent(this, UserAgreementActivity.class));
                break;

            case R.id.bt_code:// 获取验证码
                if (!NetUtils.isNetworkAvailable(RegisterActivity.this)) {
                    utils.ToastUtils.showToast(RegisterActivity.this, "无网络连接");
                } else {
                    String telNum = StringUtil.getEditeString(etUsername);
                    boolean mobile = StringUtil.isMobile(telNum);
                    // The timer is built here but not started. sendCode starts it only after a
                    // status-1 reply, so a rejected request leaves the button clickable. sendCode
                    // also repeats its own emptiness and pattern checks on the trimmed text.
                    if (mobile) {// 开始倒计时
                        time = new TimeCount(60000, 1000);
                        sendCode();
                    } else if (telNum != null && telNum.length() > 0) {
                        utils.ToastUtils.showToast(RegisterActivity.this, "手机号格式错误");
                    } else {
                        utils.ToastUtils.showToast(RegisterActivity.this, "手机号不能为空");
                    }
                }
                break;

            case R.id.iv_eye:
                String password = etPassword.getText().toString();
                if (!isShow) { // 显示密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isShow = true;
                    ivEye.setImageResource(R.mipmap.list_eye_on);
                } else { // 隐藏密码
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isShow = false;
                    ivEye.setImageResource(R.mipmap.list_eye_off);
                }
                // After the input type changes, the caret is put back after the last character;
                // this is skipped when the field is empty.
                if (password.length() > 0) {
                    etPassword.setSelection(password.length());// 光标移动到最后面
                }
                break;
        }
    }

    // 签名后提交服务器
    private void getData() {
        // Posts the number, code and password as form fields, together with a secret. The secret
        // is the three values plus Security.url, joined in that order, passed through Security.MD5
        // and lowercased. For example, number 13800000000, code 1234 and password abc123 hash
        // 138000000001234abc123 followed by Security.url.
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_mobile", editeuUserName);
        params.addBodyParameter("code", editeCode);
        params.addBodyParameter("pass_word", editePassWord);
        params.addBodyParameter("secret", Security.MD5(editeuUserName + editeCode + editePassWord + Security.url).toLowerCase());

        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.commitUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                if (hintDialog != null) hintDialog.dismissDialog1();
                ToastUtils.showToast(RegisterActivity.this, "网络请求失败");
            }

            @Override
            public void onStart() {
                // The dialog is created per request here, which is why both other callbacks check
                // for null before dismissing it.
                hintDialog = new HintDialog1(RegisterActivity.this);
                hintDialog.showHintDialog("提交中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (hintDialog != null) hintDialog.dismissDialog1();
                String info = responseInfo.result;
                // A leading U+FEFF byte-order mark is removed and the rest trimmed before
                // decryption; a reply without one is passed on unchanged.
                if (info.startsWith("\ufeff")) info = info.substring(1).trim();
                // The body goes through Security.decrypt and is then mapped to RegistIfoBean.
                // Status 1 counts as success; any other status shows the server's info text.
                bean = JsonUtil.json2Bean(Security.decrypt(info), RegistIfoBean.class);

                Log.e(TAG, "onSuccess: status=" + bean.status);
                if (bean.status == 1) {
                    // When is_details is 0, the token, mobile and user id go to NewCompanyActivity
                    // as extras. Any other value stores the token through CheckedIsLogin, sends
                    // the two broadcasts and passes only the mobile. Both paths finish this
                    // screen.
                    if (bean.data.is_details == 0) {
                        Intent intent = new Intent(RegisterActivity.this, NewCompanyActivity.class);
                        intent.putExtra("token", bean.user_token);
                        intent.putExtra("user_mobile", bean.data.user_mobile);
                        intent.putExtra("user_id", bean.data.user_id);
                        startActivity(intent);
                        finish();
                    } else {
                        sendBroadcast(new Intent("推送").putExtra("loginto", "loginto"));
                        sendBroadcast(new Intent("派工").putExtra("del", "del"));
                        CheckedIsLogin.editString(RegisterActivity.this, "user_token", "user_token", bean.user_token);
                        Intent intent = new Intent(RegisterActivity.this, NewCompanyActivity.class);// 公司信息
                        intent.putExtra("user_mobile", bean.data.user_mobile);
                        startActivity(intent);
                        finish();
                    }
                } else ToastUtils.showToast(RegisterActivity.this, bean.info);
            }
        });
    }

    private void CheckedInfo(String data) {

    }

    // 获取短信验证码
    private void sendCode() {
        // Works on the trimmed text and requires 11 digits that start with 1, followed by a digit
        // from 3 to 9. For example, 13912345678 passes and 12912345678 fails. The source field is
        // fixed at "1", and the secret is the lowercased MD5 of the number, "1" and Security.url.
        String tel = etUsername.getText().toString().trim();
        String telRegex = ("[1][3456789]\\d{9}");
        if (tel.length() <= 0) {
            utils.ToastUtils.showToast(RegisterActivity.this, "手机号不能为空");
        } else if (!tel.matches(telRegex)) {
            utils.ToastUtils.showToast(RegisterActivity.this, "手机格式错误");
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("user_mobile", tel);
            params.addBodyParameter("source", "1");
            params.addBodyParameter("secret", Security.MD5(tel + "1" + Security.url).toLowerCase());

            HttpUtils utils1 = new HttpUtils();
            utils1.send(HttpRequest.HttpMethod.POST, AllUrLl.shortMassage, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    utils.ToastUtils.showToast(RegisterActivity.this, "网络请求失败");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    // A null response or null result is reported as a network failure. Otherwise
                    // the decrypted status selects the message, and any status not listed shows
                    // the server's own info text.
                    if (arg0 != null && arg0.result != null) {
                        String info = arg0.result;
                        if (info.startsWith("\ufeff")) info = info.substring(1).trim();
                        MsgBean messageBean = JsonUtil.json2Bean(Security.decrypt(info), MsgBean.class);
                        if (messageBean.getStatus() == -1) { // 手机号不正确
                            utils.ToastUtils.showToast(RegisterActivity.this, "手机号格式错误");
                        } else if (messageBean.getStatus() == 0) { // 验证码发送失败，请重新发送
                            utils.ToastUtils.showToast(RegisterActivity.this, "验证码发送失败，请重新发送");
                        } else if (messageBean.getStatus() == -2) { // 该账号已经注册
                            utils.ToastUtils.showToast(RegisterActivity.this, "该账号已经注册");
                        } else if (messageBean.getStatus() == -4) { // 账号已注册其他身份
                            utils.ToastUtils.showToast(RegisterActivity.this, "该账号已经注册其他身份");
                        } else if (messageBean.getStatus() == 1) { // 发送成功
                            utils.ToastUtils.showToast(RegisterActivity.this, "验证短信已发送，请查收");
                            // The countdown starts only while the bound button still exists; once
                            // unbind has cleared it, the timer stays unstarted.
                            if (btCode != null) {
                                btCode.setBackgroundResource(R.drawable.login_ccc_shape);
                                time.start();
                            }
                        } else {
                            utils.ToastUtils.showToast(RegisterActivity.this, messageBean.getInfo());
                        }
                    } else {
                        utils.ToastUtils.showToast(RegisterActivity.this, "网络请求失败");
                    }
                }
            });
        }
    }

    // 验证码倒计时
    class TimeCount extends CountDownTimer {
        /**
         * Each tick shows the whole seconds left, truncated by integer division (4500 ms left
         * shows 4s), and keeps the button unclickable. onFinish restores the orange 重新获取 label,
         * the selector background and clickability.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btCode.setText("重新获取");
            btCode.setTextColor(getResources().getColor(R.color.orange));
            btCode.setClickable(true);
            btCode.setBackgroundResource(R.drawable.msg_backgroud_selector);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Any exception while updating the button is caught and ignored, so a tick never
            // propagates an error.
            try {
                btCode.setGravity(Gravity.CENTER);
                btCode.setTextColor(0xff999999);
                btCode.setClickable(false);
                btCode.setText(millisUntilFinished / 1000 + "s");
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts page and session timing, which onPause ends; each pair of calls must stay
        // matched.
        MobclickAgent.onPageStart("RegisterActivity");
        //统计时长
        MobclickAgent.onResume(this);
        // Posted with a 200 ms delay and anchored to the number field; the null check limits the
        // popup to one creation per activity instance.
        tvBack.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tipsPopupWindow == null) {
                    tipsPopupWindow = new TipsPopupWindow(RegisterActivity.this);
                    tipsPopupWindow.showRegisterPopWindows(etUsername);
                }
            }
        }, 200L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page and session timing opened in onResume.
        MobclickAgent.onPageEnd("RegisterActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields. Cancelling the timer stops further ticks from writing
        // to the button, and removing the activity from MyApplication.activities undoes the add in
        // init.
        ButterKnife.unbind(this);
        if (time != null) {
            time.cancel();
        }
        MyApplication.activities.remove(this);
    }
}
