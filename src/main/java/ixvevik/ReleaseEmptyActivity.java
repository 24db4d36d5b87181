/*
 * Screen where the user picks a start place, destination, departure time, driver and truck, then
 * posts them to AllUrLl.sendEmptyCar. Each pick comes back through onActivityResult under its own
 * request code (7 start, 6 end, 101 driver, 102 truck), or through a MyTimerDialog callback for
 * the time. Picks are kept in string fields that sendCar checks in a fixed order. Once both cities
 * are known, distance posts them to AllUrLl.getKm and shows the km value. Both requests sign their
 * values with a lowercased Security.MD5 that ends in Security.url. Replies have a leading BOM
 * removed and go through Security.decrypt before parsing.
 */
package ixvevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.DistanceBean;
import bean.EventEntity;
import bean.SendEmptyCarBean;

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

public class ReleaseEmptyActivity extends Activity implements View.OnClickListener
{

    /**
     * Found with findViewById in iniView rather than bound by ButterKnife, so they are null until
     * iniView has run.
     */
    private TextView tv_resources, start_time, tv_start_place, tv_end_place, driver_name, tv_type;
    private RelativeLayout send_place, end_place, expect_time, car_type, tonnage, plate_num, choose_driver;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    private String TAG = getClass().getSimpleName();
    /**
     * Selection state filled by onActivityResult and the time dialog; sendCar treats null as not
     * chosen yet. times is compared against the current time in whole seconds after
     * Integer.parseInt.
     */
    private String area, city, province, areaend, cityend, provinceend, user_id, times, trukId, plate;
    /**
     * true_name is only displayed; sf is put in front of the plate in the truck label.
     */
    String true_name, sf;
    private TextView tv_area, tv_end_area, tvDistance;
    /**
     * Built in onCreate with 5000 passed to the xUtils constructor and used only by distance;
     * sendCar makes its own HttpUtils.
     */
    private HttpUtils httpUtils;
    /**
     * Replaced on every distance call; sendCar builds a local RequestParams instead of touching
     * this one.
     */
    private RequestParams params;
    @Bind(R.id.tv_time_tips)
    TextView tvTimeTips;
    @Bind(R.id.tv_driver_tips)
    TextView tvDriverTips;
    @Bind(R.id.tv_car_tips)
    TextView tvCarTips;
    private HintDialog1 hintDialog;
    /**
     * Held so the anonymous HTTP callbacks can show toasts without naming the outer class.
     */
    private Context mContext;
    private TextView tv_back;
    private RelativeLayout realUserMobile;
    private EditText editText;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_sendemptybuss);
        // Must come before iniView, because iniView writes tvTitle and addListner uses tvBack,
        // both filled by this call.
        ButterKnife.bind(this);
        iniView();
        // Created after the views; distance only runs from onActivityResult, which comes after
        // onCreate, so these are set by then.
        params = new RequestParams();
        httpUtils = new HttpUtils(5000);
    }

    private void iniView()
    {
        tvTitle.setText("发布空车");
        tv_resources = (TextView) findViewById(R.id.tv_resources);
        send_place = (RelativeLayout) findViewById(R.id.send_place);
        end_place = (RelativeLayout) findViewById(R.id.end_place);
        expect_time = (RelativeLayout) findViewById(R.id.expect_time);
        choose_driver = (RelativeLayout) findViewById(R.id.choose_driver);
        car_type = (RelativeLayout) findViewById(R.id.car_type);

        tv_start_place = (TextView) findViewById(R.id.tv_start_place);
        tv_end_place = (TextView) findViewById(R.id.tv_end_place);
        start_time = (TextView) findViewById(R.id.start_time);

        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_end_area = (TextView) findViewById(R.id.tv_end_area);

        driver_name = (TextView) findViewById(R.id.driver_name);
        tv_type = (TextView) findViewById(R.id.tv_type);

        tvDistance = (TextView) findViewById(R.id.tvDistance);
        realUserMobile = (RelativeLayout) findViewById(R.id.realUserMobile);
        editText = (EditText) findViewById(R.id.etPhone);

        //内部员工  配置联系人手机
        if (AllUrLl.kefu.contains(TokenUtil.getMobile(this)))
        {
            // Otherwise the phone row keeps its layout visibility. sendCar repeats the same
            // AllUrLl.kefu check to require the number and include it in the signature.
            realUserMobile.setVisibility(View.VISIBLE);
        }


        addListner();
    }

    private void addListner()
    {
        tvBack.setOnClickListener(this);
        tv_resources.setOnClickListener(this);
        send_place.setOnClickListener(this);
        end_place.setOnClickListener(this);
        expect_time.setOnClickListener(this);
        choose_driver.setOnClickListener(this);
        car_type.setOnClickListener(this);

    }

    //获取城市、司机、车辆
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Request codes match onClick: 7 start place, 6 destination, 101 driver, 102 truck. A
        // result other than RESULT_OK changes nothing.
        if (requestCode == 7 && resultCode == RESULT_OK)
        {
            String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
            Log.v("sssss", String.valueOf(cityinfo));
            if (cityinfo != null)
            {
                tv_start_place.setTextColor(Color.parseColor("#333333"));
                Log.v("sssss", cityinfo);
                // cityinfo is split on single spaces into province, city and area. For example, "P
                // C A" gives province P, city C and area A.
                province = cityinfo.split(" ")[0];
                city = cityinfo.split(" ")[1];
                area = cityinfo.split(" ")[2];
                // For "1县" (a city without counties) the city stands in as the area.
                if (area.equals("1县"))
                {
                    area = city;
                    tv_area.setText(city);
                }
                // After the 1县 swap, area equals city, so this writes the same text again; any
                // other non-empty area replaces tv_area's text.
                if (!TextUtils.isEmpty(area))
                {
                    tv_area.setText(area);
                }
                // Names containing 直辖 are shown as they are; any other city gets 市 appended, so C
                // shows as C市.
                if (city.indexOf("直辖") != -1)
                {
                    tv_start_place.setText(city);
                }
                else
                {
                    tv_start_place.setText(city + "市");
                }

                // Runs only once both ends are set, so whichever place is picked second starts the
                // fetch, and re-picking either one fetches again.
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityend))
                {
                    distance(city, cityend);
                }


            }
            else
            {
                // Restores the grey placeholder text when the picker returns nothing.
                tv_start_place.setTextColor(Color.parseColor("#999999"));
                tv_start_place.setText("出发地");
                HintDialog.showHintDialog(this, "请选择出发地");
            }


        }
        else if (requestCode == 6 && resultCode == RESULT_OK)
        {
            String cityinfo = data.getStringExtra(Constants.KEY_ENTITY);
            // Unlike the start branch, a null destination returns early after calling super,
            // leaving earlier destination fields and text as they were.
            if (cityinfo == null)
            {
                HintDialog.showHintDialog(this, "请选择目的地");
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            tv_end_place.setTextColor(Color.parseColor("#333333"));
            provinceend = cityinfo.split(" ")[0];
            cityend = cityinfo.split(" ")[1];
            areaend = cityinfo.split(" ")[2];

            if (areaend.equals("1县"))
            {
                areaend = cityend;
                tv_end_area.setText(cityend);
            }
            if (!TextUtils.isEmpty(areaend))
            {
                tv_end_area.setText(areaend);
            }
            if (cityend.indexOf("直辖") != -1)
            {
                tv_end_place.setText(cityend);
            }
            else
            {
                tv_end_place.setText(cityend + "市");
            }
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(cityend))
            {
                distance(city, cityend);
            }

        }
        else if (requestCode == 101 && resultCode == RESULT_OK)
        {

            if (data != null)
            {
                user_id = data.getStringExtra("user_id");
                true_name = data.getStringExtra("true_name");
                driver_name.setText(true_name);
                // Type 2 returns the tip to the normal color after sendCar may have flagged it
                // red.
                setTextColor(tvDriverTips, 2);
            }
            else
            {
                driver_name.setText("请选择司机");
            }

        }
        else if (requestCode == 102 && resultCode == RESULT_OK)
        {

            if (data != null)
            {
                // Only truck_id matters to sendCar, as trukId; the rest only builds the label.
                sf = data.getStringExtra("sf");
                trukId = data.getStringExtra("truck_id");
                plate = data.getStringExtra("truck_license_plate");
                type = data.getStringExtra("truck_type");
                if (type != null && plate != null)
                {
                    // Shown only when both type and plate came back; for example, sf X, plate 123
                    // and type Van give [X123]Van.
                    tv_type.setText("[" + sf + plate + "]" + type);
                    setTextColor(tvCarTips, 2);
                }
                else
                {
                    tv_type.setText("请选择车辆");
                }


            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onResume()
    {
        super.onResume();
        // TAG is the class's simple name, so the page is reported under ReleaseEmptyActivity.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

            case R.id.car_type:
                //更改车辆
                Intent toCar = new Intent(ReleaseEmptyActivity.this, ChooseCar.class);
                startActivityForResult(toCar, 102);

                break;
            case R.id.tv_back:
                // && binds tighter than ||, so confirmation is asked for in three cases: the start
                // text is neither empty nor 出发地, the end text is neither empty nor 目的地, or the
                // time, driver or truck text is non-empty. Otherwise the screen closes at once.
                if (!TextUtils.isEmpty(tv_start_place.getText().toString()) && !tv_start_place.getText().toString().equals("出发地") || !TextUtils.isEmpty(tv_end_place.getText().toString()) && !tv_end_place.getText().toString().equals("目的地") || !TextUtils.isEmpty(start_time.getText().toString()) || !TextUtils.isEmpty(driver_name.getText().toString()) || !TextUtils.isEmpty(tv_type.getText().toString()))
                {
                    // Only the confirm listener is supplied, and choosing it finishes the
                    // activity.
                    DownDialog.showOkCancelDialog(ReleaseEmptyActivity.this, "是否取消发布空车", "是", "否", new DownDialog.SureListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            finish();
                        }
                    });
                }
                else
                {
                    finish();
                }
                break;
            case R.id.send_place:
                // Start and destination open the same picker, and only the request code (7 or 6)
                // tells onActivityResult which end to fill.
                Intent toSel = new Intent(ReleaseEmptyActivity.this, SelectCityInfoActivity.class);

                startActivityForResult(toSel, 7);
                break;
            case R.id.end_place:
                Intent toEnd = new Intent(ReleaseEmptyActivity.this, SelectCityInfoActivity.class);

                startActivityForResult(toEnd, 6);
                break;
            case R.id.expect_time:

                //选日期
                MyTimerDialog dialog = new MyTimerDialog(this, "发车时间");
                // The callback gives a display string and longTime; only longTime is kept, in
                // times, for checks and posting.
                dialog.setOnSureListner(new MyTimerDialog.SureListner()
                {
                    @Override
                    public void OnSureListner(String time, String longTime)
                    {
                        times = longTime;
                        start_time.setText(time);
                        setTextColor(tvTimeTips, 2);
                    }
                });
                dialog.showDialog();
                break;
            case R.id.choose_driver:
                //选司机
                Intent todriver = new Intent(ReleaseEmptyActivity.this, ChooseDriver.class);
                startActivityForResult(todriver, 101);

                break;
            case R.id.tv_resources:
                sendCar();
                break;


        }
    }

    //发布空车
    private void sendCar()
    {
        // Whole seconds now; for example, 12345678 ms gives 12345.
        int current = (int) (System.currentTimeMillis() / 1000);
        // A past time is rejected before any place check, so this toast comes first even when
        // nothing else is filled. A null times skips it and is caught by the time check below.
        if (times != null && Integer.parseInt(times) < current)
        {
            ToastUtils.showToast(this, "不能早于当前时间");
        }
        else if (province != null && city != null && area != null)
        {
            if (provinceend != null && cityend != null && areaend != null)
            {
                String starttime = start_time.getText().toString().trim();
                // A null times, the prompt text, or a shown time of four characters or fewer all
                // count as no time chosen.
                if (times == null || starttime.equals("请选择出发时间") || starttime.length() <= 4)
                {
                    ToastUtils.showToast(this, "请选择出发时间");
                    setTextColor(tvTimeTips, 1);

                }
                else if (user_id == null)
                {
                    ToastUtils.showToast(this, "请选择司机");
                    setTextColor(tvDriverTips, 1);
                }
                else if (trukId == null)
                {
                    ToastUtils.showToast(this, "请选择车辆");
                    setTextColor(tvCarTips, 1);
                }
                else
                {
                    //内部员工强制选择联系人手机号
                    if (AllUrLl.kefu.contains(TokenUtil.getMobile(this)))
                    {
                        String phone = editText.getText().toString();
                        if (TextUtils.isEmpty(phone))
                        {
                            ToastUtils.showToast(this, "请输入联系人手机号");
                            return;
                        }
                        else
                        {
                            // Only the length is checked; for example, a 10-character entry is
                            // rejected, but any 11 characters pass.
                            if (phone.length() != 11)
                            {
                                ToastUtils.showToast(this, "请输入正确的联系人手机号");
                                return;
                            }
                        }
                    }

                    // Shown before the request, and dismissed in both the success and failure
                    // callbacks.
                    hintDialog = new HintDialog1(ReleaseEmptyActivity.this);
                    hintDialog.showHintDialog("提交中...");
                    // A local variable that shadows the field, so a distance call running at the
                    // same time cannot replace these values.
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("driver_id", user_id);
                    params.addBodyParameter("user_token", TokenUtil.getToken(this));
                    params.addBodyParameter("truck_id", trukId);
                    params.addBodyParameter("start_time", times);
                    params.addBodyParameter("province", province);//开始发车
                    params.addBodyParameter("city", city);
                    params.addBodyParameter("county", area);
                    params.addBodyParameter("s_province", provinceend);//终点
                    params.addBodyParameter("s_city", cityend);
                    params.addBodyParameter("s_county", areaend);
                    if (AllUrLl.kefu.contains(TokenUtil.getMobile(this))){
                        params.addBodyParameter("user_mobile", editText.getText().toString());
                        // The secret is the lowercased MD5 of the posted values joined in this
                        // exact order, with Security.url last. The contact phone sits just before
                        // Security.url only in this branch, where it is also posted.
                        params.addBodyParameter("secret", Security.MD5(user_id
                                + TokenUtil.getToken(this)
                                + trukId
                                + times
                                + province
                                + city
                                + area
                                + provinceend
                                + cityend
                                + areaend
                                + editText.getText().toString()
                                + Security.url

                               ).
                                    toLowerCase());
                    }else {
                        params.addBodyParameter("secret", Security.MD5(user_id
                                + TokenUtil.getToken(this)
                                + trukId
                                + times
                                + province
                                + city
                                + area
                                + provinceend
                                + cityend
                                + areaend
                                + Security.url

                        ).
                                toLowerCase());
                    }

                    // A fresh HttpUtils with its default settings, separate from the field used by
                    // distance.
                    HttpUtils sendUtils = new HttpUtils();
                    sendUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.sendEmptyCar, params, new RequestCallBack<String>()
                    {
                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                            hintDialog.dismissDialog1();
                            ToastUtils.showToast(mContext, "onFailure提交失败");
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            hintDialog.dismissDialog1();
                            String result = responseInfo.result;
                            // Removes a leading byte order mark, which would otherwise reach
                            // Security.decrypt and the JSON parser.
                            if (result.startsWith("\uFEFF"))
                            {
                                result = result.substring(1).trim();
                            }
                            LogUtil.myLog("sendEmptyBuss:" + Security.decrypt(result));
                            // Security.decrypt runs twice on the same text, once for the log line
                            // and once for parsing.
                            SendEmptyCarBean bean = JsonUtil.json2Bean(Security.decrypt(result), SendEmptyCarBean.class);


                            // Status 1 means published. Any other status shows the server's info
                            // text and leaves the form filled for another try.
                            if (bean.status == 1)
                            {

                                // Posted before the next screen starts and this one finishes,
                                // carrying the tag release_empty.
                                EventBus.getDefault().post(new EventEntity("release_empty"));

                                Intent toSucess = new Intent(ReleaseEmptyActivity.this, SendSucessActivity.class);

                                toSucess.putExtra("emptyCar", "空车");
                                // The new record's id from the reply goes to the success screen,
                                // together with both cities and the raw seconds value in times.
                                toSucess.putExtra("id", bean.getData().getId());
                                toSucess.putExtra("startCity", city);
                                toSucess.putExtra("endCity", cityend);
                                toSucess.putExtra("start_time", times);

                                startActivity(toSucess);


                                finish();


                            }
                            else
                            {
                                ToastUtils.showToast(mContext, bean.info);
                            }
                        }
                    });
                }

            }
            else
            {
                // Flags the destination text red; the start place is already complete at this
                // point.
                ToastUtils.showToast(this, "请选择目的地");
                setTextColor(tv_end_place, 1);

            }


        }
        else
        {
            ToastUtils.showToast(this, "请选择出发地");
            setTextColor(tv_start_place, 1);
        }

    }

    /**
     * Posts a fresh params field and fills tvDistance with the km value from the decrypted reply.
     */
    private void distance(String start, String end)
    {
        // Cleared first, so a stale distance is not shown while waiting, after a failed request,
        // or after an unparsable reply.
        tvDistance.setText("");
        params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("city", start);
        params.addBodyParameter("s_city", end);
        // Signed with the same token that is posted as user_token. For start C and end D, the MD5
        // input is token, C, D and Security.url joined together.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this)
                +
                start
                + end
                + Security.url
        ).
                toLowerCase());//token+city+s_city
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.getKm, params, new RequestCallBack<String>()
        {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo)
            {
                Log.e("tag", responseInfo.result);
                Gson gson = new Gson();
                String result = responseInfo.result;
                if (result.startsWith("\uFEFF"))
                {
                    result = result.substring(1).trim();
                }
                // Exceptions while decrypting, parsing or reading bean.data.km are swallowed and the
                // distance text stays cleared; a failed request also leaves it empty.
                try
                {
                    DistanceBean bean = gson.fromJson(Security.decrypt(result), DistanceBean.class);
                    // Appends the unit to the raw value; a km of 120 shows as 120km.
                    tvDistance.setText(bean.data.km + "km");

                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg)
            {

            }
        });
    }


    /**
     * Type 1 marks a missing choice in red; callers pass 2 to restore the normal word_333 color
     * once the choice is made.
     */
    private void setTextColor(TextView tv, int type)
    {
        if (type == 1)
        {
            tv.setTextColor(getResources().getColor(R.color.red));
        }
        else
        {
            tv.setTextColor(getResources().getColor(R.color.word_333));
        }
    }

    public void onEventMainThread(EventEntity entity)
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Same confirmation rule as the tv_back case in onClick. Returning true consumes the key,
        // so the default back handling does not also close the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (!TextUtils.isEmpty(tv_start_place.getText().toString()) && !tv_start_place.getText().toString().equals("出发地") || !TextUtils.isEmpty(tv_end_place.getText().toString()) && !tv_end_place.getText().toString().equals("目的地") || !TextUtils.isEmpty(start_time.getText().toString()) || !TextUtils.isEmpty(driver_name.getText().toString()) || !TextUtils.isEmpty(tv_type.getText().toString()))
            {
                DownDialog.showOkCancelDialog(ReleaseEmptyActivity.this, "是否取消发布空车", "是", "否", new DownDialog.SureListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        finish();
                    }
                });
            }
            else
            {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Runs after super and sets the five ButterKnife-bound fields back to null.
        ButterKnife.unbind(this);
    }
}
