/*
 * Screen for posting a goods source. The user picks departure and destination through a city
 * picker, a ship time through a timer dialog, a vehicle type and a goods category, and adjusts a
 * per-km unit price. On creation it fetches the unit price and the category list. Whenever both
 * cities are known, it asks the server for the distance, and setMoney turns distance times unit
 * price into the total label. commitInfo checks the fields in a fixed order before sendPost, which
 * signs the form with an MD5 digest and opens the success screen on status 1; the picked values
 * live in fields shared by onActivityResult, the click handlers and sendPost.
 */
package ixvevik;

import adapter.SourceTypeAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.DistanceBean;
import bean.EventEntity;
import bean.SendSorceBean;
import bean.SourceType;
import bean.UnitPriceBean;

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
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mydialog.DownDialog;
import mydialog.HintDialog;
import mydialog.HintDialog1;
import mydialog.MyTimerDialog;

import dralebex.AllUrLl;

import utils.Constants;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 发布货源
 */

public class ReleaseGoodsActivity extends Activity implements View.OnClickListener {
    /**
     * Pattern "0.0" rounds to one decimal place. It keeps unitPrice at one decimal after each ±0.1
     * step and formats the total. It is assigned at the end of onCreate, so the step buttons and
     * setMoney depend on onCreate having run.
     */
    private DecimalFormat df;
    /**
     * Per-km price used until the server value arrives. The catch in onCreate falls back to this
     * same 1.8 when the server text is not a number.
     */
    private double unitPrice = 1.80;
    /**
     * Contact phone entry. Its row is shown, and its value checked and sent, only when
     * AllUrLl.kefu contains the stored mobile.
     */
    private EditText editText;
    /**
     * Field-level parameters, made anew by each distance() look-up. The local variable of the same
     * name in onCreate shadows it.
     */
    private RequestParams params;
    /**
     * Built lazily in showToneDialog. It is set back to null when a new category list arrives, so
     * the next opening of the picker wraps the new list.
     */
    private SourceTypeAdapter adapter;
    /**
     * Created in onCreate with a 5000 ms timeout and reused by distance(); sendPost makes its own
     * instance.
     */
    private HttpUtils httpUtils;

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_reduce)
    ImageView ivReduce;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_time_tips)
    TextView tvTimeTips;
    @Bind(R.id.tv_goods_type)
    TextView tvGoodsType;
    @Bind(R.id.tv_goods_type_tips)
    TextView tvGoodsTypeTips;

    private RelativeLayout choosetype;
    private TextView tv_send;//确定
    private TextView car_type;    // 货源类型
    private TextView more_send;//出发地
    private TextView more_end;//目的地
    private TextView starttime;//发货时间、
    private RelativeLayout send_place;// 出发地
    private RelativeLayout endplace;// 目的地
    private RelativeLayout sorceType;// 品目
    private TextView tvDistance;
    private TextView tv_sorce;
    private String intentCarType;
    private String citySend;
    private String cartype;
    private TextView tv_end_area;
    private String strSorce;
    private TextView tv_area;
    private RelativeLayout realUserMobile;

    private TextView tone_a, tone_b, tone_c;
    private Dialog toneDialog;
    /**
     * Ship time as a whole-second value from MyTimerDialog. commitInfo parses it with
     * Integer.parseInt against the current second, and sendPost sends it as goods_start_time.
     */
    private String times;
    /**
     * Province, city and county of each end, split from the picker result. sendPost sends all six,
     * while the distance look-up uses only the two cities.
     */
    private String provinceSend, cityEnd, areaEnd, areaSend;
    /**
     * Space-joined province, city and county of each end; commitInfo only checks that they are set
     * and not the placeholder.
     */
    private String sendPlace, provinceEnd;
    private String endPlace;
    private RelativeLayout rl_sendtime;

    /**
     * Category list from the SOURCE_TYPE reply. It starts empty, so the picker has no rows until
     * that reply arrives.
     */
    private List<SourceType.Source> sourceData = new ArrayList<>();
    /**
     * Chosen category. commitInfo overwrites it with the label text before sending.
     */
    private String sorceType2;

    String timeS;
    /**
     * Refreshed from the launching intent on every onResume; null when the intent has no extras.
     */
    private Bundle bundle;

    /**
     * Progress dialog for the submit request, dismissed in both of its callbacks.
     */
    private HintDialog1 hintDialog;
    private Context mContext;
    private final String TAG=getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        // Must precede iniView, because iniView writes tvTitle and addListner attaches listeners
        // to tvBack, ivReduce and ivAdd, which are null until bound.
        ButterKnife.bind(this);
        iniView();

        params = new RequestParams();
        httpUtils = new HttpUtils(5000);
        // Both start-up requests carry only the secret, the lower-case MD5 of Security.url.
        RequestParams params = new RequestParams();
        params.addBodyParameter("secret", Security.MD5(Security.url).toLowerCase());
        // Unit price request. A status of 1 puts the server text in tvPrice and, when it parses as
        // a number, into unitPrice. The tvPrice null check skips the update if the views were
        // unbound before the reply.
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.UNIT_PRICE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String  result = responseInfo.result;
                    // Drops a leading byte order mark before decryption. The same step precedes
                    // every Security.decrypt call in this class.
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG+ Security.decrypt(result));
                    UnitPriceBean unitPriceBean = new Gson().fromJson(Security.decrypt(result), UnitPriceBean.class);
                    if (unitPriceBean.status == 1 && tvPrice != null) {
                        tvPrice.setText(unitPriceBean.data);
                        try {
                            if (!TextUtils.isEmpty(unitPriceBean.data)) {
                                unitPrice = Double.parseDouble(unitPriceBean.data);
                            }
                        } catch (Exception e) {
                            // A non-numeric price leaves the label showing the server text, while
                            // the arithmetic uses 1.8.
                            unitPrice = 1.8;

                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "onFailure: " + msg);
            }
        });
        // Category list request, reusing the local params with the same secret; a reply without
        // data keeps the current list.
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.SOURCE_TYPE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String  result = responseInfo.result;
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG+Security.decrypt(result));
                    SourceType sourceType = new Gson().fromJson(Security.decrypt(result), SourceType.class);
                    if (sourceType.data != null) {
                        sourceData = sourceType.data;
                        adapter = null;
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e(TAG, "onFailure: " + msg);
            }
        });
        df = new DecimalFormat("0.0");
    }

    /**
     * Looks up the views ButterKnife does not bind, then wires the listeners. The contact row
     * appears only when AllUrLl.kefu contains the stored mobile, the same test that commitInfo and
     * sendPost apply.
     */
    private void iniView() {
        tvTitle.setText("发布货源");
        send_place = (RelativeLayout) findViewById(R.id.send_place);
        endplace = (RelativeLayout) findViewById(R.id.endplace);
        starttime = (TextView) findViewById(R.id.start_time);
        choosetype = (RelativeLayout) findViewById(R.id.choosetype);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_sorce = (TextView) findViewById(R.id.tv_sorce);
        rl_sendtime = (RelativeLayout) findViewById(R.id.rl_sendtime);
        more_send = (TextView) findViewById(R.id.more_send);
        more_end = (TextView) findViewById(R.id.more_end);
        sorceType = (RelativeLayout) findViewById(R.id.sorceType);
        car_type = (TextView) findViewById(R.id.car_type);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_end_area = (TextView) findViewById(R.id.tv_end_area);
        tvDistance = (TextView) findViewById(R.id.tvDistance);
        realUserMobile= (RelativeLayout) findViewById(R.id.realUserMobile);
        editText = (EditText) findViewById(R.id.etPhone);
        if (AllUrLl.kefu.contains(TokenUtil.getMobile(this))) {
            realUserMobile.setVisibility(View.VISIBLE);
        }
        addListner();

    }

    private void addListner() {
        send_place.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        starttime.setOnClickListener(this);
        choosetype.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        endplace.setOnClickListener(this);
        sorceType.setOnClickListener(this);
        rl_sendtime.setOnClickListener(this);
        starttime.setOnClickListener(this);
        ivReduce.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
        // Paired with unregister in onDestroy; onEventMainThread below is this subscriber's
        // handler.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Extras are re-read on each resume, so a new intent delivered through getIntent is picked
        // up here.
        bundle = intent.getExtras();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ReleaseGoodsActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ReleaseGoodsActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are keyed by the request codes onClick uses: 6 departure, 7 destination, 5 goods
        // category, 4 vehicle type. A result other than RESULT_OK changes nothing and only reaches
        // super.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
            if (cityinfo != null) {
                // A result containing 全部 counts as no concrete choice and puts the grey
                // placeholder back.
                if (cityinfo.indexOf("全部") == -1) {
                    more_send.setTextColor(Color.parseColor("#333333"));
                    if (null != cityinfo) {
                        // The three indexes read space-separated parts, so "P C X" gives province
                        // P, city C and county X.
                        provinceSend = cityinfo.split(" ")[0];// 拿到省的信息
                        citySend = cityinfo.split(" ")[1]; // 拿到市的信息
                        areaSend = cityinfo.split(" ")[2];
                    }
                    // For the "1县" marker (a city without counties) the county takes the city name.
                    if (areaSend.equals("1县")) {
                        areaSend = citySend;
                        tv_area.setText(citySend);
                    } else {
                        if (!TextUtils.isEmpty(areaSend)) {
                            tv_area.setText(areaSend);
                        }
                    }
                    sendPlace = provinceSend + " " + citySend + " " + areaSend;// 代表出发地信息
                    // Names containing 直辖 are shown as they are; others get 市 appended, so city C
                    // shows as C市.
                    if (citySend.indexOf("直辖") != -1) {
                        more_send.setText(citySend);
                    } else {
                        more_send.setText(citySend + "市");
                    }
                    // Runs only once both ends are picked. Whichever end is chosen second triggers
                    // the look-up, and each later change triggers it again.
                    if (!TextUtils.isEmpty(citySend) && !TextUtils.isEmpty(cityEnd)) {
                        distance(citySend, cityEnd);
                    }
                } else {
                    more_send.setTextColor(Color.parseColor("#999999"));
                    more_send.setText("出发地");
                }

            } else {
                more_send.setTextColor(Color.parseColor("#999999"));
                more_send.setText("出发地");
            }

        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
            // As in the departure branch, a missing cityinfo resets the label.
            if (cityinfo != null && cityinfo.indexOf("全部") == -1) {
                more_end.setTextColor(Color.parseColor("#333333"));
                if (null != cityinfo) {
                    String[] st = cityinfo.split(" ");
                    provinceEnd = cityinfo.split(" ")[0];// 拿到省的信息
                    cityEnd = cityinfo.split(" ")[1]; // 拿到市的信息
                    areaEnd = cityinfo.split(" ")[2];
                }
                if (areaEnd.equals("1县")) {
                    areaEnd = cityEnd;
                    tv_end_area.setText(cityEnd);
                } else {
                    if (!TextUtils.isEmpty(areaEnd)) {
                        tv_end_area.setText(areaEnd);
                    }
                }
                endPlace = provinceEnd + " " + cityEnd + " " + areaEnd;// 代表目的地信息
                if (cityEnd.indexOf("直辖") != -1) {
                    more_end.setText(cityEnd);
                } else {
                    more_end.setText(cityEnd + "市");
                }
                // Same trigger as for the departure, so choosing the destination first waits for
                // the departure before any distance request.
                if (!TextUtils.isEmpty(citySend) && !TextUtils.isEmpty(cityEnd)) {
                    distance(citySend, cityEnd);
                }
            } else {
                more_end.setTextColor(Color.parseColor("#999999"));
                more_end.setText("目的地");
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // Category result. A missing extra restores the prompt and shows a hint, and the
            // return skips super.onActivityResult.
            sorceType2 = data.getStringExtra("sorceType");
            if (sorceType2 == null) {
                tv_sorce.setText("请选择货源车辆品牌");
                HintDialog.showHintDialog(ReleaseGoodsActivity.this, "请选择货源车辆品牌");
                return;
            } else {
                tv_sorce.setText(sorceType2);
                setTextColor(tvGoodsTypeTips, 2);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            // Vehicle type result, handled like the category result but without an early return; a
            // non-null value turns its tip back to the normal colour.
            cartype = data.getStringExtra("cartype");
            if (cartype == null) {
                car_type.setText("请选择货源类型");
                HintDialog.showHintDialog(this, "请选择货源类型");
            } else {
                car_type.setText(cartype);
                setTextColor(tvGoodsType, 2);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳转到车型选择界面
            case R.id.choosetype:
                Intent tochooseCarType = new Intent(ReleaseGoodsActivity.this, CarTypeActivity.class);
                startActivityForResult(tochooseCarType, 4);
                break;
            //回退
            case R.id.tv_back:
                // && binds tighter than ||. The confirm dialog appears if either city label holds
                // something other than its placeholder, or if the time, vehicle type or category
                // label is non-empty; otherwise the screen closes at once.
                if (!TextUtils.isEmpty(more_send.getText().toString()) && !more_send.getText().toString().equals("出发地") || !TextUtils.isEmpty(more_end.getText().toString()) && !more_end.getText().toString().equals("目的地")|| !TextUtils.isEmpty(starttime.getText().toString())|| !TextUtils.isEmpty(car_type.getText().toString())|| !TextUtils.isEmpty(tv_sorce.getText().toString())) {
                    DownDialog.showOkCancelDialog(ReleaseGoodsActivity.this, "是否取消发布货源", "是", "否", new DownDialog.SureListener() {
                        @Override
                        public void onClick(View view) {
                           ReleaseGoodsActivity.this.finish();
                        }
                    });

                } else {
                    finish();
                }
                break;
            //选择出发地
            case R.id.send_place:
                Intent toChooseCity = new Intent(this, SelectCityInfoActivity.class);
                startActivityForResult(toChooseCity, 6);
                break;
            //选择目的地
            case R.id.endplace:
                Intent toaChooseCity = new Intent(ReleaseGoodsActivity.this, SelectCityInfoActivity.class);
                startActivityForResult(toaChooseCity, 7);
                break;
            //选择发货时间
            case R.id.rl_sendtime:
                // Both time rows open the same dialog, but only the start_time row also resets the
                // tip colour.
                MyTimerDialog tdialog = new MyTimerDialog(this, "发货时间");
                tdialog.setOnSureListner(new MyTimerDialog.SureListner() {
                    @Override
                    public void OnSureListner(String time, String longTime) {

                        // times gets the seconds value that commitInfo and sendPost use; time is
                        // only the displayed text.
                        times = longTime;
                        starttime.setText(time);
                    }
                });
                tdialog.showDialog();
                break;

            // 选择时间
            case R.id.start_time:
                MyTimerDialog dialog = new MyTimerDialog(this, "发货时间");
                dialog.setOnSureListner(new MyTimerDialog.SureListner() {
                    @Override
                    public void OnSureListner(String time, String longTime) {
                        times = longTime;
                        starttime.setText(time);
                        setTextColor(tvTimeTips, 2);
                    }
                });
                dialog.showDialog();
                break;
            //选择货物类型
            case R.id.sorceType:
                showToneDialog();
                break;
            //运价减
            case R.id.iv_reduce:
                // The decrement floors at zero: from 0.1, 0.1 - 0.1 = 0 gives 0.0. Otherwise the
                // result is rounded through df, so 1.8 - 0.1 = 1.7000000000000002 becomes 1.7.
                if ((unitPrice - 0.1) <= 0) {
                    unitPrice = 0.0;
                } else {
                    unitPrice = Double.parseDouble(df.format(unitPrice - 0.1));
                }
                tvPrice.setText(unitPrice + "");
                // Recomputes the total only when a distance is already shown.
                setMoney();
                break;
            //运价加
            case R.id.iv_add:
                // No upper bound. 1.8 + 0.1 = 1.9000000000000001 is rounded to 1.9 the same way.
                unitPrice = Double.parseDouble(df.format(unitPrice + 0.1));
                tvPrice.setText(unitPrice + "");
                setMoney();
                break;
            // 点击提交事件
            case R.id.tv_send:
                commitInfo();
                break;
            default:
                break;
        }
    }

    /**
     * Formats a Date to minute precision with the device's default time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = format.format(date);
        return time;
    }

    //校验数据并上传
    private void commitInfo() {
        // Seconds since the epoch, truncated to int for comparison with times. A ship time before
        // now stops the submit, and a null times skips this check.
        int timeCur = (int) (System.currentTimeMillis() / 1000);
        if (times != null && Integer.parseInt(times) < timeCur) {
            ToastUtils.showToast(this, "不能早于当前时间");
        } else {
            String startTime = starttime.getText().toString().trim();
            getSharedPreferences("carType", Context.MODE_PRIVATE);
            // The checks run in order and stop at the first failure, which gets a toast and turns
            // its label red through setTextColor type 1.
            if (sendPlace == null || sendPlace.equals("出发地")) {
                ToastUtils.showToast(this, "请选择出发地");
                setTextColor(more_send, 1);
            } else if (endPlace == null || endPlace.equals("目的地")) {
                ToastUtils.showToast(this, "请选目的地");
                setTextColor(more_end, 1);
            } else if (startTime == null || startTime.equals("请选择发货时间") || startTime.length() <= 4) {
                ToastUtils.showToast(this, "请选择发货时间");
                setTextColor(tvTimeTips, 1);
            } else if (cartype == null || cartype.equals("请选择货源车辆品牌")) {
                ToastUtils.showToast(this, "请选择货源车型");
                setTextColor(tvGoodsType, 1);
            } else {
                sorceType2 = tv_sorce.getText().toString().trim();
                // The category is read back from its label, so the picked name must be exactly
                // three characters long; the longer prompt text fails here as well.
                if (sorceType2 == null || sorceType2.length() != 3) {
                    ToastUtils.showToast(this, "请选择货源类型");
                    setTextColor(tvGoodsTypeTips, 1);
                } else {
                    // Only for mobiles in AllUrLl.kefu: the contact phone must be non-empty and
                    // exactly 11 characters long before sendPost runs.
                    if (AllUrLl.kefu.contains(TokenUtil.getMobile(this))) {
                        String phone = editText.getText().toString();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showToast(this, "请输入联系人手机号");
                            return;
                        }
                        if (phone.length()!=11){
                            ToastUtils.showToast(this, "请输入正确的联系人手机号");
                            return;
                        }
                    }
                    sendPost();

                }

            }
        }
    }

    // 提交数据
    private void sendPost() {
        // The dialog shows while the request is in flight and is dismissed before either result is
        // examined.
        hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("提交中...");
        RequestParams params = new RequestParams();
        params.addBodyParameter("goods_province", provinceSend);
        params.addBodyParameter("goods_city", citySend);
        params.addBodyParameter("goods_county", areaSend);
        params.addBodyParameter("goods_s_province", provinceEnd);
        params.addBodyParameter("goods_s_city", cityEnd);
        params.addBodyParameter("goods_s_county", areaEnd);
        params.addBodyParameter("goods_start_time", times);
        params.addBodyParameter("goods_type", sorceType2);
        params.addBodyParameter("goods_driver_type", cartype);
        params.addBodyParameter("user_token", TokenUtil.getToken(ReleaseGoodsActivity.this));
        // The total is recovered from its label by stripping the 总价: prefix and the 元 suffix, so
        // "总价: 216.0元" sends 216.0.
        String money = tvMoney.getText().toString().replace("总价: ", "").replace("元", "");
        String price = tvPrice.getText().toString();
        Log.e(TAG, "sendPost: " + money + "  " + price);
        params.addBodyParameter("reference_price", money);
        params.addBodyParameter("unit_price", price);
        // The secret is the lower-case MD5 of the sent values joined in a fixed order plus
        // Security.url. The contact phone joins the chain only for mobiles in AllUrLl.kefu,
        // matching the extra user_mobile parameter; changing a value, its order or the set of
        // fields changes the digest.
        if (AllUrLl.kefu.contains(TokenUtil.getMobile(this))){
            params.addBodyParameter("user_mobile", editText.getText().toString().trim());
            params.addBodyParameter("secret", Security.MD5(provinceSend + citySend + areaSend + provinceEnd + cityEnd + areaEnd + times + sorceType2 + cartype + TokenUtil.getToken(ReleaseGoodsActivity.this)+money+price+editText.getText().toString().trim() + Security.url).toLowerCase());
        }else {
            params.addBodyParameter("secret", Security.MD5(provinceSend + citySend + areaSend + provinceEnd + cityEnd + areaEnd + times + sorceType2 + cartype + TokenUtil.getToken(ReleaseGoodsActivity.this)+money+price + Security.url).toLowerCase());
        }

        HttpUtils httpUtils = new HttpUtils(5000);
        //发送信息
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.sendSorcURL, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                hintDialog.dismissDialog1();
                HintDialog.showHintDialog(ReleaseGoodsActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog.dismissDialog1();
                String result = responseInfo.result;
                if (result != null) {
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG+Security.decrypt(result));
                    SendSorceBean sendSorceBean = JsonUtil.json2Bean(Security.decrypt(result), SendSorceBean.class);
                    // Status is compared as a string. 1 posts a release_goods event, opens the
                    // success screen with the new id, cities, time and vehicle type, and closes
                    // this screen. 0 shows a generic failure, and any other value shows the
                    // server's info text.
                    if (sendSorceBean.status.equals("1")) {
                        EventBus.getDefault().post(new EventEntity("release_goods"));
                        Intent toSucess = new Intent(ReleaseGoodsActivity.this, SendSucessActivity.class);
                        toSucess.putExtra("goods", "货源");
                        toSucess.putExtra("id", sendSorceBean.data.id);
                        toSucess.putExtra("startCity", citySend);
                        toSucess.putExtra("endCity", cityEnd);
                        toSucess.putExtra("start_time", times);
                        toSucess.putExtra("carType", cartype);
                        startActivity(toSucess);
                        finish();
                    } else if (sendSorceBean.status.equals("0")) {
                        HintDialog.showHintDialog(ReleaseGoodsActivity.this, "提交失败");
                    } else {
                        HintDialog.showHintDialog(ReleaseGoodsActivity.this, sendSorceBean.info);
                    }
                }
            }


        });
    }


    // 转换时间
    private String getLongTime(String time) {
        // Parses a yyyy-MM-dd HH:mm:ss string into milliseconds and keeps the first ten digits.
        // For a 13-digit millisecond count that gives whole seconds; a parse failure returns null.
        String rem = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = formatter.parse(time);
            long l = d.getTime();
            rem = String.valueOf(l).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rem;
    }

    // 设置代表货源的类型
    private void showToneDialog() {
        // Builds a title-less dialog listing sourceData. Picking a row writes its name into the
        // category label, restores the tip colour and closes the dialog.
        toneDialog = new Dialog(ReleaseGoodsActivity.this);
        toneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(ReleaseGoodsActivity.this, R.layout.sorce_type_intem, null);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        // The adapter is built when the picker opens, and built again after sourceData is
        // replaced.
        if (adapter == null) {
            adapter = new SourceTypeAdapter(sourceData, this);
        }
        listView.setAdapter(adapter);
        toneDialog.setContentView(view);
        Window dialogWindow = toneDialog.getWindow();
        // A transparent window background lets the inflated layout draw its own edges. The dialog
        // is then anchored to the bottom and widened to the full display width.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        lp.width = (int) (d.getWidth());
        dialogWindow.setAttributes(lp);
        toneDialog.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes sourceData, the list the adapter was built on.
                ReleaseGoodsActivity.this.tv_sorce.setText(sourceData.get(position).name);
                setTextColor(tvGoodsTypeTips, 2);
                toneDialog.dismiss();
            }
        });
    }

    //获取当前城市之间的距离
    private void distance(String proName, String cityname) {
        // Fresh field-level params for each look-up; httpUtils is reused. proName receives the
        // departure city and cityname the destination city.
        params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(ReleaseGoodsActivity.this));
        params.addBodyParameter("city", proName);
        params.addBodyParameter("s_city", cityname);
        // The secret is the lower-case MD5 of the token, both cities and Security.url, in that
        // order.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(ReleaseGoodsActivity.this) + proName + cityname + Security.url).toLowerCase());
        //请求网络，设置距离
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.getKm, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Gson gson = new Gson();
                if (responseInfo.result != null) {
                    String  result = responseInfo.result;
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG+Security.decrypt(result));
                    // A response without data or km clears the distance and leaves the previous
                    // total on screen.
                    try {
                        DistanceBean distanceBean = gson.fromJson(Security.decrypt(result), DistanceBean.class);
                        // Shows for example 120km; setMoney then strips km and multiplies by
                        // unitPrice.
                        tvDistance.setText(distanceBean.data.km + "km");
                        setMoney();
                    } catch (Exception e) {
                        tvDistance.setText("");
                    }
                }
            }


            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request clears the distance, so setMoney leaves the last total in
                // place.
                tvDistance.setText("");
            }
        });
    }

    /**
     * Total = distance × unitPrice, formatted by df, so 120km at 1.8 gives 总价: 216.0元. An empty
     * distance leaves the total unchanged, and the empty catch swallows a non-numeric distance.
     */
    private void setMoney() {
        try {
            if (!TextUtils.isEmpty(tvDistance.getText().toString())) {
                String distanceStr = tvDistance.getText().toString().replace("km", "").trim();
                if (!TextUtils.isEmpty(distanceStr)) {
                    float distance = Float.parseFloat(distanceStr);
                    tvMoney.setText("总价: " + df.format(distance * unitPrice) + "元");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置提示颜色
     */
    private void setTextColor(TextView tv, int type) {
        // Type 1 marks a missing field in red. Any other type restores the normal word_333 colour
        // once the field is filled.
        if (type == 1) {

            tv.setTextColor(getResources().getColor(R.color.red));
        } else {
            tv.setTextColor(getResources().getColor(R.color.word_333));
        }
    }

    /**
     * Subscriber method for the EventBus registration. Its body is empty, so events delivered
     * here, including the release_goods event from sendPost, have no effect on this screen.
     */
    public void onEventMainThread(EventEntity event) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gets the same unsaved-input check as the back label. It returns true so the
        // system does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!TextUtils.isEmpty(more_send.getText().toString()) && !more_send.getText().toString().equals("出发地") || !TextUtils.isEmpty(more_end.getText().toString()) && !more_end.getText().toString().equals("目的地")|| !TextUtils.isEmpty(starttime.getText().toString())|| !TextUtils.isEmpty(car_type.getText().toString())|| !TextUtils.isEmpty(tv_sorce.getText().toString())) {
                DownDialog.showOkCancelDialog(ReleaseGoodsActivity.this, "是否取消发布货源", "是", "否", new DownDialog.SureListener() {
                    @Override
                    public void onClick(View view) {
                        ReleaseGoodsActivity.this.finish();
                    }
                });

            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views and the EventBus registration taken during view setup.
        ButterKnife.unbind(ReleaseGoodsActivity.this);
        EventBus.getDefault().unregister(this);
    }
}
