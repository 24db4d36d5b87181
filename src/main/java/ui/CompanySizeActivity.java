/*
 * Edits six company-size counts in EditTexts, fills them from the MyComInfo.InfoData passed in the
 * intent extra "bean", and sends them to the server on save. onCreate binds the views, then init
 * fills the fields and creates an HttpUtil that reports back to this activity, then addListener
 * sends all taps to onClick. Saving copies each field into a *Count string, builds the request
 * through getParams_2, and onSuccess posts the same six values over EventBus as one comma-joined
 * string before closing. The *Count fields are shared by the save click, the request parameters
 * and the success event, so they must be set before the request is sent.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.EventEntity;
import bean.MyComInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;

import java.util.Map;
import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.KeyBoardUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 公司规模
 */
public class CompanySizeActivity extends Activity implements View.OnClickListener, HttpCallBack {

    private static final String TAG = "CompanySizeActivity";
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
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tv_driver_tips)
    TextView tvDriverTips;
    @Bind(R.id.et_driver)
    EditText etDriver;
    @Bind(R.id.real_driver)
    RelativeLayout realDriver;
    @Bind(R.id.tv_service_car_tips)
    TextView tvServiceCarTips;
    @Bind(R.id.et_service_car)
    EditText etServiceCar;
    @Bind(R.id.real_service_car)
    RelativeLayout realServiceCar;
    @Bind(R.id.tv_pingban_car_tips)
    TextView tvPingbanCarTips;
    @Bind(R.id.et_pingban_car)
    EditText etPingbanCar;
    @Bind(R.id.real_pingban_car)
    RelativeLayout realPingbanCar;
    @Bind(R.id.tv_luodi_car_tips)
    TextView tvLuodiCarTips;
    @Bind(R.id.et_luodi_car)
    EditText etLuodiCar;
    @Bind(R.id.real_luodi_car)
    RelativeLayout realLuodiCar;
    @Bind(R.id.tv_tuocha_car_tips)
    TextView tvTuochaCarTips;
    @Bind(R.id.et_tuocha_car)
    EditText etTuochaCar;
    @Bind(R.id.real_tuocha_car)
    RelativeLayout realTuochaCar;
    @Bind(R.id.tv_diao_car_tips)
    TextView tvDiaoCarTips;
    @Bind(R.id.et_diao_car)
    EditText etDiaoCar;
    @Bind(R.id.real_diao_car)
    RelativeLayout realDiaoCar;
    @Bind(R.id.real_gone)
    RelativeLayout realGone;
    @Bind(R.id.iv1)
    ImageView iv1;
    @Bind(R.id.iv2)
    ImageView iv2;
    @Bind(R.id.iv3)
    ImageView iv3;
    @Bind(R.id.iv4)
    ImageView iv4;
    @Bind(R.id.iv5)
    ImageView iv5;
    @Bind(R.id.iv6)
    ImageView iv6;
    @Bind(R.id.iv7)
    ImageView iv7;
    @Bind(R.id.iv8)
    ImageView iv8;
    @Bind(R.id.iv9)
    ImageView iv9;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.iv0)
    ImageView iv0;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.linear_keyboard)
    LinearLayout linearKeyboard;
    @Bind(R.id.tv_tips)
    TextView tvTips;
    @Bind(R.id.tv_no_click)
    TextView tvNoClick;
    private boolean isDriverShow;
    private boolean isServiceShow;
    private boolean isPingbanShow;
    private boolean isLuodiShow;
    private boolean isTuochaShow;
    private boolean isDiaoShow;
    private int index = 0;
    /**
     * The six *Count strings are filled only by the save click; an empty field becomes "0", and
     * these exact strings are sent to the server and later joined into the success event.
     */
    private String driverCount;  //司机数
    private String serviceCount; //服务车
    private String pingBanCount; //平板式
    private String luodiCount; //落地式
    private String tuochaCount; //拖叉式
    private String diaoCount; //吊车
    /**
     * Used only to parse the server reply in onSuccess.
     */
    private Gson gson;
    /**
     * Created in init with this activity as its callback, so replies arrive through onSuccess and
     * onFailure.
     */
    private HttpUtil httpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind so the ids resolve, and bind must come
        // before init and addListener because both use the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_size);
        ButterKnife.bind(this);
        init();
        addListener();

    }

    private void init() {
        tvTitle.setText("公司规模");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        // tvNoClick starts visible; the text watchers added later hide it on the first edit.
        tvNoClick.setVisibility(View.VISIBLE);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        // Registered here and unregistered in onDestroy; registering needs the onEventMainThread
        // method below.
        EventBus.getDefault().register(this);

        //取出传递过来的数据
        MyComInfo.InfoData bean = (MyComInfo.InfoData) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            //显示值
            if (bean.company_size != null) {
                int size = bean.company_size.size();
                for (int i = 0; i < size; i++) {
                    MyComInfo.CompanySize companySize = bean.company_size.get(i);
                    // Items are matched by their exact Chinese name. An item with any other name
                    // is ignored, and a later item with the same name overwrites an earlier one. A
                    // null name makes this String switch throw NullPointerException.
                    switch (companySize.name) {
                        case "司机数":
                            // The unit suffix 人 is stripped so only the number is edited; a value
                            // "12人" shows as "12", and the cursor is placed at 2, after the last
                            // digit.
                            etDriver.setText(companySize.value.replace("人", ""));
                            etDriver.setSelection(companySize.value.replace("人", "").length());
                            break;
                        case "服务车":
                            // Vehicle counts carry the suffix 辆 instead; "3辆" shows as "3" with
                            // the cursor at 1. The next four cases do the same for their own
                            // fields.
                            etServiceCar.setText(companySize.value.replace("辆", ""));
                            etServiceCar.setSelection(companySize.value.replace("辆", "").length());
                            break;
                        case "平板式":
                            etPingbanCar.setText(companySize.value.replace("辆", ""));
                            etPingbanCar.setSelection(companySize.value.replace("辆", "").length());
                            break;
                        case "落地式":
                            etLuodiCar.setText(companySize.value.replace("辆", ""));
                            etLuodiCar.setSelection(companySize.value.replace("辆", "").length());
                            break;
                        case "拖叉式":
                            etTuochaCar.setText(companySize.value.replace("辆", ""));
                            etTuochaCar.setSelection(companySize.value.replace("辆", "").length());
                            break;
                        case "吊车":
                            etDiaoCar.setText(companySize.value.replace("辆", ""));
                            etDiaoCar.setSelection(companySize.value.replace("辆", "").length());
                            break;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(driverCount)) {
            etDriver.setText(driverCount);
            etDriver.setSelection(driverCount.length());
        }
        if (!TextUtils.isEmpty(serviceCount) && !serviceCount.equals("0")) {
            etServiceCar.setText(serviceCount);
            etServiceCar.setSelection(serviceCount.length());
        }
        if (!TextUtils.isEmpty(pingBanCount) && !pingBanCount.equals("0")) {
            etPingbanCar.setText(pingBanCount);
            etPingbanCar.setSelection(pingBanCount.length());
        }
        if (!TextUtils.isEmpty(luodiCount) && !luodiCount.equals("0")) {
            etLuodiCar.setText(luodiCount);
            etLuodiCar.setSelection(luodiCount.length());
        }
        if (!TextUtils.isEmpty(tuochaCount) && !tuochaCount.equals("0")) {
            etTuochaCar.setText(tuochaCount);
            etTuochaCar.setSelection(tuochaCount.length());
        }
        if (!TextUtils.isEmpty(diaoCount) && !diaoCount.equals("0")) {
            etDiaoCar.setText(diaoCount);
            etDiaoCar.setSelection(diaoCount.length());
        }
    }

    private void addListener() {
        // Every click goes to onClick; the six text watchers do nothing except hide tvNoClick.
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        realTuochaCar.setOnClickListener(this);
        realPingbanCar.setOnClickListener(this);
        realLuodiCar.setOnClickListener(this);
        realDriver.setOnClickListener(this);
        realDiaoCar.setOnClickListener(this);
        realServiceCar.setOnClickListener(this);
        tvTips.setOnClickListener(this);
        realGone.setOnClickListener(this);
        iv0.setOnClickListener(this);
        iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
        iv7.setOnClickListener(this);
        iv8.setOnClickListener(this);
        iv9.setOnClickListener(this);
        ivDel.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvNoClick.setOnClickListener(this);

        setTextChangeListener(etDiaoCar);
        setTextChangeListener(etDriver);
        setTextChangeListener(etLuodiCar);
        setTextChangeListener(etPingbanCar);
        setTextChangeListener(etServiceCar);
        setTextChangeListener(etTuochaCar);
    }

    /**
     * Any text change hides tvNoClick, including one made by setText. Because init's setText calls
     * run before addListener attaches these watchers, prefilled values leave tvNoClick visible.
     */
    public void setTextChangeListener(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNoClick.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNoClick.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden first on every tap, so the row cases below open it again for
        // their own field.
        KeyBoardUtil.hideKeyboard(CompanySizeActivity.this);
        switch (view.getId()) {
            case R.id.tv_back:  //后退
            {
                this.finish();
            }
            break;
            case R.id.real_driver:   //司机数点击
            {
                // Tapping a row moves focus into its EditText and opens the keyboard for it; the
                // next five cases repeat this for the other rows.
                etDriver.requestFocus();
                KeyBoardUtil.showKeyboard(etDriver);
            }
            break;
            case R.id.real_service_car: //服务车点击
            {
                etServiceCar.requestFocus();
                KeyBoardUtil.showKeyboard(etServiceCar);
            }
            break;
            case R.id.real_pingban_car:  //平板点击
            {
                etPingbanCar.requestFocus();
                KeyBoardUtil.showKeyboard(etPingbanCar);
            }
            break;
            case R.id.real_luodi_car:  //落地式
            {
                etLuodiCar.requestFocus();
                KeyBoardUtil.showKeyboard(etLuodiCar);
            }
            break;
            case R.id.real_tuocha_car:  //拖叉式
            {
                etTuochaCar.requestFocus();
                KeyBoardUtil.showKeyboard(etTuochaCar);
            }
            break;
            case R.id.real_diao_car:  //吊车
            {
                etDiaoCar.requestFocus();
                KeyBoardUtil.showKeyboard(etDiaoCar);
            }
            break;

            case R.id.tv_tips: //购买保险
            {
                // Opens BuyInsuranceActivity with the extra type set to the string "3"; the
                // meaning of that value is decided by the receiving screen.
                Intent intent = new Intent(CompanySizeActivity.this, BuyInsuranceActivity.class);
                intent.putExtra("type", "3");
                startActivity(intent);
            }
            break;
            case R.id.real_gone: //隐藏数字键盘
            {
                // This case only hides the panel; no case in onClick shows it again.
                linearKeyboard.setVisibility(View.GONE);
            }
            break;
            case R.id.tv_save: {  //保存
                // Each count is taken as typed, with no parsing, and an empty field becomes "0" so
                // every parameter is present; a field holding "007" is sent as "007".
                driverCount = etDriver.getText().toString();
                if (TextUtils.isEmpty(driverCount)) {
                    driverCount = "0";
                }
                serviceCount = etServiceCar.getText().toString();
                if (TextUtils.isEmpty(serviceCount)) {
                    serviceCount = "0";
                }
                pingBanCount = etPingbanCar.getText().toString();
                if (TextUtils.isEmpty(pingBanCount)) {
                    pingBanCount = "0";
                }
                luodiCount = etLuodiCar.getText().toString();
                if (TextUtils.isEmpty(luodiCount)) {
                    luodiCount = "0";
                }
                tuochaCount = etTuochaCar.getText().toString();
                if (TextUtils.isEmpty(tuochaCount)) {
                    tuochaCount = "0";
                }
                diaoCount = etDiaoCar.getText().toString();
                if (TextUtils.isEmpty(diaoCount)) {
                    diaoCount = "0";
                }
                // getParams_2 reads the *Count fields, so it must run after all six are assigned
                // above. Request code 1 is passed through to the callbacks, which do not check it.
                httpUtil.http(AllUrLl.UPDATE_COMPANY_INFO, 1, getParams_2());

            }
            break;

        }
    }

    /**
     * Gives the save button its selector background and makes it respond to taps.
     */
    public void setClickStatus() {
        tvSave.setBackgroundResource(R.drawable.right_head_save_selector);
        tvSave.setClickable(true);
    }

    @Override
    public void onFailure(int request, String msg) {
        // Any failure shows the same retry toast and keeps the screen open, so the entered values
        // remain and save can be tapped again.
        ToastUtils.showToast(this, "失败了，请重试");
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        // A reply with status 1 counts as success. Any other status shows the server's info text
        // and keeps the screen open.
        BaseEntity bean = gson.fromJson(responseInfo, BaseEntity.class);
        if (bean.status == 1) {
            // Joins the six saved counts in a fixed order: driver, service, pingban, luodi,
            // tuocha, diao. For example, fields holding 5, empty, 2, empty, empty and 1 give
            // "5,0,2,0,0,1", posted under the tag company_size.
            EventBus.getDefault().post(new EventEntity("company_size", driverCount + "," + serviceCount + "," + pingBanCount + "," + luodiCount + "," + tuochaCount + "," + diaoCount));
            finish();
        } else {
            ToastUtils.showToast(this, bean.info);
        }
    }

    private void setClick(boolean isShow, int i) {
        if (isShow) {
            linearKeyboard.setVisibility(View.GONE);
            switch (i) {
                case 1:
                    isDriverShow = false;
                    break;
                case 2:
                    isServiceShow = false;
                    break;
                case 3:
                    isPingbanShow = false;
                    break;
                case 4:
                    isLuodiShow = false;
                    break;
                case 5:
                    isTuochaShow = false;
                    break;
                case 6:
                    isDiaoShow = false;
                    break;
            }
        } else {
            linearKeyboard.setVisibility(View.VISIBLE);
            switch (i) {
                case 1:
                    isDriverShow = true;
                    break;
                case 2:
                    isServiceShow = true;
                    break;
                case 3:
                    isPingbanShow = true;
                    break;
                case 4:
                    isLuodiShow = true;
                    break;
                case 5:
                    isTuochaShow = true;
                    break;
                case 6:
                    isDiaoShow = true;
                    break;
            }
        }
        index = i; //记录点击的 是哪一项
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(CompanySizeActivity.this);
        // The page name given to onPageStart here must match the one given to onPageEnd in
        // onPause, or the analytics page sessions do not pair up.
        MobclickAgent.onPageStart("CompanySizeActivity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanySizeActivity");
        MobclickAgent.onPause(CompanySizeActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls every view field, and unregister undoes the register call in init; without
        // that call the bus keeps referring to this finished activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives EventBus a subscriber method so register in init succeeds; EventEntity posts reach it
     * on the main thread and are ignored.
     */
    public void onEventMainThread(EventEntity event) {
    }

    public Map getParams_2() {
        // A TreeMap keeps the keys sorted, so the parameters come out in the order dc,
        // driver_number, fwc, lds, pbs, tcs, type, user_token.
        Map<String, String> params = new TreeMap<>();
        Log.e(TAG, "getParams: " +driverCount+"  "+serviceCount+" "+pingBanCount+"  "+luodiCount+"  "+tuochaCount+"  "+diaoCount);
        params.put("user_token", TokenUtil.getToken(CompanySizeActivity.this));
        // type carries the same tag, company_size, that onSuccess uses for the EventBus event.
        params.put("type", "company_size");
        params.put("driver_number", driverCount);
        params.put("fwc", serviceCount);
        params.put("pbs", pingBanCount);
        params.put("lds", luodiCount);
        params.put("tcs", tuochaCount);
        params.put("dc", diaoCount);
        return params;
    }
}
