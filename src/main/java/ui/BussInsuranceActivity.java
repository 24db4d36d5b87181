/*
 * Lets the user choose which commercial insurance types apply and set two expiry dates, then
 * submits them. On create it requests the insurance list; onSuccess with code GET parses it and
 * hands the items to initChildView, which preselects names from the "result" extra and builds one
 * toggle button per item. Tapping either date row opens a single shared TimerAllDialog, and the
 * type field tells its callback which row to fill. Saving joins the selected values, converts the
 * shown dates to epoch seconds and posts them with code ADD; a successful reply broadcasts an
 * update event and closes the screen.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.BussInsturanceBean;
import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mydialog.TimerAllDialog;

import myview.FlowLayout;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.DisplayUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 商业保险
 */

public class BussInsuranceActivity extends Activity implements View.OnClickListener, HttpCallBack {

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
    @Bind(R.id.flowLayout)
    FlowLayout flowLayout;
    @Bind(R.id.tv_qiang_time)
    TextView tvQiangTime;
    @Bind(R.id.real_qiang_time)
    RelativeLayout realQiangTime;
    @Bind(R.id.tv_buss_time)
    TextView tvBussTime;
    @Bind(R.id.real_buss_time)
    RelativeLayout realBussTime;
    @Bind(R.id.tv_no_click)
    TextView tvNoClick;
    /**
     * Serves both as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Request codes passed to httpUtil.http and echoed back to onSuccess to choose the parser: GET
     * loads the insurance list and ADD saves the edit.
     */
    private static final int GET = 1;
    private HttpUtil httpUtil;
    private Gson gson;
    private static final int COMPANY_INSURANCE = 2;
    private static final int ADD = 4;
    /**
     * Last parsed list response. Its items' isSelect flags are toggled by the buttons and read on
     * save, so it stays null until the GET request succeeds.
     */
    private BussInsturanceBean bean;
    private Drawable tickOn;
    private String qiangTime;
    private String bussTime;
    private String bus;
    private String time;
    private int type = 1;//1：交强险时间    2：公司保险到期时间
    private TimerAllDialog dialog;
    /**
     * Comma-joined value fields of the selected items, rebuilt on each save; it stays null if the
     * list never loaded.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buss_insurance);
        // Binding must follow setContentView so the views exist, and must precede init, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        this.init();
        this.addListener();
    }

    private void init() {

        tvTitle.setText("公司保险");

        // tvNoClick starts visible. It is hidden once a type button is tapped or either date text
        // changes.
        tvSave.setVisibility(View.VISIBLE);
        tvNoClick.setVisibility(View.VISIBLE);
        linearHeadRight.setVisibility(View.GONE);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        // The callback is registered before the first request, because replies arrive only through
        // onSuccess and onFailure.
        httpUtil.setHttpCallBack(this);
        httpUtil.http(AllUrLl.BUSS_INSTURANCE, GET, null);

        tickOn = getResources().getDrawable(R.mipmap.tick_on);
        tickOn.setBounds(0, 0, tickOn.getMinimumWidth(), tickOn.getMinimumHeight());
        dialog = new TimerAllDialog(this);
        dialog.setTvTitle("到期时间");
        // The callback receives three dash-separated parts p0-p1-p2 and shows them as p0年p1月p2日.
        // The type field, set in onClick, decides which text view gets the result.
        dialog.setOnSureListner(new TimerAllDialog.SureListner() {
            @Override
            public void OnSureListner(String time) {
                if (type == 1) {
                    BussInsuranceActivity.this.time = time;
                    String[] str = time.split("-");
                    tvQiangTime.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                }
                if (type == 2) {
                    BussInsuranceActivity.this.time = time;
                    String[] str = time.split("-");
                    tvBussTime.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
                }
            }
        });

        // The "qiang" and "buss" extras are numeric strings parsed with Long.parseLong. These
        // setText calls run before addListener attaches the TextWatchers, so prefilled dates leave
        // tvNoClick visible.
        Intent intent = getIntent();
        String qiang = intent.getStringExtra("qiang");
        if (!TextUtils.isEmpty(qiang)) {
            tvQiangTime.setText(DateUtil.myFormatNoHour(Long.parseLong(qiang)));
        }
        String buss = intent.getStringExtra("buss");
        if (!TextUtils.isEmpty(buss)) {
            tvBussTime.setText(DateUtil.myFormatNoHour(Long.parseLong(buss)));
        }
        // Space-separated names of previously chosen types, applied by initChildView once the list
        // arrives.
        resultTemp = intent.getStringExtra("result");
    }

    /**
     * Builds one button per item with 10dp left and top margins, passing the same LayoutParams to
     * every addView. Selection state lives in each item's isSelect flag; this is the same list as
     * bean.data, which save reads.
     */
    private void initChildView(final List<BussInsturanceBean.BussInsturance> datas) {
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(this, 10);
        lp.rightMargin = 0;
        lp.topMargin = DisplayUtil.dip2px(this, 10);
        lp.bottomMargin = 0;

        // An item is marked selected when its name equals any space-separated token of resultTemp.
        // For example, "A B" selects the items named A and B; a name containing a space can never
        // match a single token.
        if (!TextUtils.isEmpty(resultTemp)) {
            String[] results = resultTemp.split(" ");
            int length = results.length;
            for (int j = 0; j < datas.size(); j++) {
                for (int k = 0; k < length; k++) {
                    if (results[k].equals(datas.get(j).name)) {
                        datas.get(j).isSelect = true;
                    }
                }
            }
        }

        for (int i = 0; i < datas.size(); i++) {
            final View child = View.inflate(this, R.layout.service_item, null);
            final Button bt = (Button) child.findViewById(R.id.bt);
            bt.setText(datas.get(i).name);
            if (datas.get(i).isSelect) {
                bt.setSelected(true);
            }
            // Copies the loop index into a final local so the anonymous listener can capture it.
            final int finalI = i;
            bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every toggle hides tvNoClick. The button's selected state and the item's
                    // isSelect flag are flipped together so they stay in step.
                    tvNoClick.setVisibility(View.GONE);
                    if (datas.get(finalI).isSelect) {
                        bt.setSelected(false);
                        datas.get(finalI).isSelect = false;
                    } else {
                        bt.setSelected(true);
                        datas.get(finalI).isSelect = true;
                    }
                }
            });
            flowLayout.addView(child, lp);
        }

    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvQiangTime.setOnClickListener(this);
        realQiangTime.setOnClickListener(this);
        realBussTime.setOnClickListener(this);
        tvBussTime.setOnClickListener(this);
        tvNoClick.setOnClickListener(this);
        // Pairs with unregister in onDestroy. The empty onEventMainThread gives this registration
        // a subscriber method.
        EventBus.getDefault().register(this);


        // Any change to either date's text, including a dialog pick, hides tvNoClick.
        tvQiangTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNoClick.setVisibility(View.GONE);
            }
        });

        tvBussTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvNoClick.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The row and its text view behave the same. Empty text opens the dialog with its
            // defaults; otherwise selectTime parses the shown date to preset it. type is assigned
            // after showDialog, but the callback fires only when the user confirms, so the
            // confirmed date still lands in this row.
            case R.id.real_qiang_time:
                qiangTime = tvQiangTime.getText().toString().trim();
                if (TextUtils.isEmpty(qiangTime)) {
                    dialog.showDialog();
                } else {
                    this.selectTime(tvQiangTime);
                }
                type = 1;
                break;
            case R.id.tv_qiang_time:
                qiangTime = tvQiangTime.getText().toString().trim();
                if (TextUtils.isEmpty(qiangTime)) {
                    dialog.showDialog();
                } else {
                    this.selectTime(tvQiangTime);
                }
                type = 1;
                break;
            // Same flow as the compulsory date, except that type 2 routes the dialog result to
            // tvBussTime.
            case R.id.real_buss_time:
                bussTime = tvBussTime.getText().toString().trim();
                if (TextUtils.isEmpty(bussTime)) {
                    dialog.showDialog();
                } else {
                    this.selectTime(tvBussTime);
                }
                type = 2;
                break;
            case R.id.tv_buss_time:
                bussTime = tvBussTime.getText().toString().trim();
                if (TextUtils.isEmpty(bussTime)) {
                    dialog.showDialog();
                } else {
                    this.selectTime(tvBussTime);
                }
                type = 2;
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:

                // Appends each selected item's value plus a comma, then drops the final comma. For
                // example, selected values 3 and 7 give "3,7".
                StringBuilder stringBuilder = new StringBuilder();
                if (bean != null && bean.data != null) {

                    int size = bean.data.size();
                    for (int i = 0; i < size; i++) {
                        if (bean.data.get(i).isSelect) {
                            stringBuilder.append(bean.data.get(i).value + ",");
                        }
                    }
                    result = stringBuilder.toString().trim();
                    if (result.endsWith(",")) {
                        result = result.substring(0, result.length() - 1);
                    }
                }
                // Turns the shown p0年p1月p2日 text back into p0-p1-p2 so it matches the yyyy-MM-dd
                // pattern below. An empty view yields an empty string.
                String qiangTimeTemp = tvQiangTime.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");
                String bussTimeTemp = tvBussTime.getText().toString().replace("年", "-").replace("月", "-").replace("日", "");


                Log.e(TAG, "onClick: qiangTimeTemp" + qiangTimeTemp);
                Log.e(TAG, "onClick: bussTimeTemp" + bussTimeTemp);
                Log.e(TAG, "onClick: result" + result);

                // Rejects three cases: nothing at all, types without a commercial date, and a
                // commercial date without types. Two cases pass: the compulsory date alone, or
                // types together with a commercial date, with or without the compulsory date.
                if (TextUtils.isEmpty(result) && TextUtils.isEmpty(bussTimeTemp) && TextUtils.isEmpty(qiangTimeTemp)) {
                    ToastUtils.showToast(this, "请选择信息");
                    return;
                } else if (!TextUtils.isEmpty(result) && TextUtils.isEmpty(bussTimeTemp)) {
                    ToastUtils.showToast(this, "请选择商业险到期时间");
                    return;
                } else if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(bussTimeTemp)) {
                    ToastUtils.showToast(this, "请选择商业险种");
                    return;
                }


                // TreeMap keeps the parameters ordered by key.
                Map map = new TreeMap();
                map.put("user_token", TokenUtil.getToken(this));
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Each date is sent as epoch seconds: midnight of that day in the device's default
                // time zone, divided by 1000. If parsing throws, the exception is printed and that
                // key is left out of the request.
                if (!TextUtils.isEmpty(qiangTimeTemp)) {
                    Date date;
                    try {
                        date = simpleDateFormat.parse(qiangTimeTemp);
                        long time = date.getTime();
                        Log.e(TAG, "getParamsForQiang: time:" + time / 1000);
                        map.put("compulsory_insurance_expiring_date", time / 1000 + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(bussTimeTemp)) {
                    Date date;
                    try {
                        date = simpleDateFormat.parse(bussTimeTemp);
                        long time = date.getTime();
                        Log.e(TAG, "getParamsForbuss: time:" + time / 1000);
                        map.put("commercial_insurance_expiring_date", time / 1000 + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // commercial_insurance is sent only when at least one type is selected.
                if (!TextUtils.isEmpty(result)) {
                    map.put("commercial_insurance", result);
                }


                // The reply is delivered to onSuccess with code ADD.
                httpUtil.http(AllUrLl.COMPANY_INSURANCE_EDIT, ADD, map);
                break;
        }
    }

    private String resultTemp;


    /**
     * Strips an optional 到期 and splits the rest at the positions of 年, 月 and 日 into year, month
     * and day strings, which preset the dialog. onClick calls it only when the text is non-empty.
     */
    public void selectTime(TextView tv) {
        String qiangxian = tv.getText().toString();
        qiangxian = qiangxian.replace("到期", "").trim();
        int year = qiangxian.indexOf("年");
        int month = qiangxian.indexOf("月");
        int day = qiangxian.indexOf("日");

        String yearStr = qiangxian.substring(0, year);
        String monthStr = qiangxian.substring(year + 1, month);
        String dayStr = qiangxian.substring(month + 1, day);
        dialog.showDialog(yearStr, monthStr, dayStr);
    }

    /**
     * Shows the same toast for both request codes and does not retry.
     */
    @Override
    public void onFailure(int request, String msg) {
        ToastUtils.showToast(this, "失败了，请重试");
    }

    /**
     * Chooses the JSON type to parse by the request code given to httpUtil.http.
     */
    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        switch (request) {
            case GET:
                bean = gson.fromJson(responseInfo, BussInsturanceBean.class);
                // status 1 means success. Otherwise the server's info message is shown and no
                // buttons are built.
                if (bean.status == 1) {
                    if (!TextUtils.isEmpty(bus)) {
                        String[] strings = bus.split(" ");
                        int size = bean.data.size();
                        for (String str : strings) {
                            for (int i = 0; i < size; i++) {
                                if (str.equals(bean.data.get(i).name)) {
                                    bean.data.get(i).isSelect = true;
                                }
                            }
                        }
                    }
                    // initChildView applies the resultTemp preselection on top of these flags and
                    // then adds the buttons.
                    initChildView(bean.data);
                } else {
                    ToastUtils.showToast(this, bean.info);
                }
                break;
            case ADD:
                BaseEntity baseBean = gson.fromJson(responseInfo, BaseEntity.class);
                if (baseBean.status == 1) {
                    // Posts an update_buss event on the default EventBus before closing the
                    // screen. A non-1 status keeps the screen open and shows the server's info
                    // message.
                    EventBus.getDefault().post(new EventEntity("update_buss"));
                    finish();
                } else {
                    ToastUtils.showToast(this, baseBean.info);
                }
                break;

        }

    }

    /**
     * Builds save parameters from a types string and one yyyy-MM-dd commercial date, converted to
     * epoch seconds. On a parse failure the date key is omitted.
     */
    private Map getParams(String result, String data) {

        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("commercial_insurance", result);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = format.parse(data);
            long time = date.getTime();
            Log.e(TAG, "getParams: " + (time / 1000));
            map.put("commercial_insurance_expiring_date", time / 1000 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Parameter map holding only the user token.
     */
    public Map getParams_2() {

        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        return map;
    }

    /**
     * Receives events posted on the default bus, including this screen's own update_buss post, and
     * does nothing with them.
     */
    public void onEventMainThread(EventEntity entity) {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and resume under TAG; onPause reports the matching end and pause.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration from addListener and clears the bound views through the
        // generated binder.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }
}
