/*
 * Shows and edits a company's two insurance records: the compulsory one, held as a single expiry
 * date, and the commercial one, a space-separated list of types shown as tags with its own expiry.
 * onCreate binds the views, registers for EventBus events and fetches the current record, and
 * onSuccess switches on the request code to fill the screen. Picking a date in TimerAllDialog
 * stores it in time and posts it as an add or an update; the matching reply reads time back to
 * redraw the label. Commercial edits are opened in BussInsuranceActivity, and an update_buss event
 * makes this screen fetch again.
 */
package ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.CompayInsuranceBean;
import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeMap;

import mydialog.DisplayUtil;
import mydialog.TimerAllDialog;

import myview.FlowLayout;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class CompanyInsuranceActivity extends Activity implements View.OnClickListener, HttpCallBack {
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
    @Bind(R.id.tv_qiang_edit)
    TextView tvQiangEdit;
    @Bind(R.id.real_qiang)
    RelativeLayout realQiang;
    @Bind(R.id.real_qiang_add)
    LinearLayout realQiangAdd;
    @Bind(R.id.tv_qiangxian)
    TextView tvQiangxian;
    @Bind(R.id.linear_qiangxian)
    LinearLayout linearQiangxian;
    @Bind(R.id.tv_bussines_edit)
    TextView tvBussinesEdit;
    @Bind(R.id.real_bussines)
    RelativeLayout realBussines;
    @Bind(R.id.real_bussines_add)
    LinearLayout realBussinesAdd;
    @Bind(R.id.flow_layout)
    FlowLayout flowLayout;
    @Bind(R.id.tv_shangye)
    TextView tvShangye;
    @Bind(R.id.linear_buss)
    LinearLayout linearBuss;

    private TimerAllDialog dialog;
    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * Last date chosen in the dialog, as year, month and day joined by hyphens. It is set before
     * each compulsory request and read again when that reply arrives, so the label shows the value
     * that was sent.
     */
    private String time;

    /**
     * Request codes passed to HttpUtil and handed back to onSuccess, which uses them to tell the
     * replies apart.
     */
    private static final int GET=1;
    private static final int UPDATE_QIANGXIAN=2;
    private static final int ADD_QIANGXIAN=3;
    private static final int UPDATE_BUSS=4;

    private String TAG=this.getClass().getSimpleName();

    /**
     * These are filled only when a GET reply carries commercial data; until then both stay null
     * and go to BussInsuranceActivity as null extras.
     */
    private String buss;
    private String bussDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        addListener();
    }


    private void init() {
        setContentView(R.layout.activity_company_insureance);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        tvTitle.setText("公司保险");
        httpUtil=new HttpUtil(this);
        gson=new Gson();
        httpUtil.setHttpCallBack(this);
        // Initial load of both records; the GET reply decides which add or edit rows are shown.
        httpUtil.http(AllUrLl.COMPANY_INSURANCE,GET,getParams_2());
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        realQiangAdd.setOnClickListener(this);
        realBussinesAdd.setOnClickListener(this);
        dialog=new TimerAllDialog(this);
        dialog.setOnSureListner(new TimerAllDialog.SureListner() {
            @Override
            public void OnSureListner(String time) {
                CompanyInsuranceActivity.this.time=time;
                // The add row is visible only while no compulsory date has been loaded or added,
                // so its visibility chooses between the add and update codes. Both codes go to the
                // same edit endpoint with the same parameters.
                if(realQiangAdd.getVisibility()==View.VISIBLE){
                    httpUtil.http(AllUrLl.COMPANY_INSURANCE_EDIT,ADD_QIANGXIAN,getParamsForQiang(time));
                }else {
                    httpUtil.http(AllUrLl.COMPANY_INSURANCE_EDIT,UPDATE_QIANGXIAN,getParamsForQiang(time));
                }

            }
        });
    }

    /**
     * EventBus calls this on the main thread. An update_buss event reloads the record through
     * httpNoDialog rather than http, so the refresh shows no progress dialog.
     */
    public void onEventMainThread(EventEntity entity){
        if(entity.getType().equals("update_buss")){
            httpUtil.httpNoDialog(AllUrLl.COMPANY_INSURANCE,GET,getParams_2());
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on the existing-record rows arrive only after onSuccess has registered this
        // listener on them; addListener wires just the back button and the two add rows.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.real_qiang:  //强行保险
                selectTime();
                break;
            case R.id.tv_qiang_edit:  //强行保险修改
                selectTime();
                break;
            case R.id.real_qiang_add://强行保险添加
                // The dialog opens with empty year, month and day because no compulsory date
                // exists yet to pre-fill it.
                dialog.showDialog("","","");
                break;
            case R.id.real_bussines://商业保险
                gotoBussInstruance();
                break;
            case R.id.tv_bussines_edit: //商业保险修改
                gotoBussInstruance();
                break;
            case R.id.real_bussines_add://商业保险添加
                startActivity(new Intent(this,BussInsuranceActivity.class));
                break;
        }
    }

    private void gotoBussInstruance(){
        Intent intent=new Intent(this,BussInsuranceActivity.class);
        // buss holds the trimmed, space-separated commercial list. The date goes as the epoch
        // seconds loaded, under the names BussInsuranceActivity reads.
        intent.putExtra("result",buss);
        intent.putExtra("buss",bussDate);
        startActivity(intent);
    }


    /**
     * Reads the date back out of the label instead of a field: the expiry suffix is stripped, and
     * the parts are cut at the year, month and day characters. The label must hold text in the
     * form onSuccess writes, because indexOf returns -1 for a missing marker and substring then
     * throws. With a four-digit year the year marker sits at index 4, so year is characters 0 to
     * 3.
     */
    public void selectTime() {
        String time=tvQiangxian.getText().toString().replace("到期","").trim();

        int i=time.indexOf("年");
        int j=time.indexOf("月");
        int k=time.indexOf("日");
        String year=time.substring(0,i);
        String month=time.substring(i+1,j);
        String day=time.substring(j+1,k);
        dialog.showDialog(year,month,day);
    }

    @Override
    public void onFailure(int request, String msg) {
        // Every request code gets the same retry toast, and no view state changes on failure.
        ToastUtils.showToast(this,"失败了，请重试");
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: "+responseInfo );
        switch (request){
            case GET:
                CompayInsuranceBean bean=gson.fromJson(responseInfo,CompayInsuranceBean.class);
                if(bean.status==1){
                    if(bean.data!=null){
                        if(!TextUtils.isEmpty(bean.data.compulsory_insurance_expiring_date)){
                            // A zero or negative timestamp counts as no compulsory record and
                            // leaves the add row in place. The value is in the same epoch-seconds
                            // unit that getParamsForQiang sends.
                            if(Long.parseLong(bean.data.compulsory_insurance_expiring_date)>0){  //强行保险
                                realQiangAdd.setVisibility(View.GONE);
                                tvQiangEdit.setVisibility(View.VISIBLE);
                                linearQiangxian.setVisibility(View.VISIBLE);
                                tvQiangxian.setText(DateUtil.myFormatNoHour(Long.parseLong(bean.data.compulsory_insurance_expiring_date))+" 到期");
                                realQiang.setOnClickListener(this);

                            }
                        }


                        if(!TextUtils.isEmpty(bean.data.commercial_insurance)){  //商业保险
                            realBussinesAdd.setVisibility(View.GONE);
                            tvBussinesEdit.setVisibility(View.VISIBLE);
                            realBussines.setOnClickListener(this);
                            linearBuss.setVisibility(View.VISIBLE);
                            // The trimmed string is split on single spaces, so doubled spaces
                            // produce empty entries, which initChildViews then skips.
                            String [] strs=bean.data.commercial_insurance.trim().split(" ");
                            if(strs.length>0){
                                initChildViews(strs);
                            }
                            buss=bean.data.commercial_insurance.trim();
                            bussDate=bean.data.commercial_insurance_expiring_date;
                            tvShangye.setText(DateUtil.myFormatNoHour(Long.parseLong(bean.data.commercial_insurance_expiring_date))+" 到期");
                        }

                        Log.e(TAG, "onSuccess: "+(bean.data==null)+" "+bean.status+" "+(tvQiangEdit==null)+" "+(tvBussinesEdit==null));
                    }

                }else {
                    ToastUtils.showToast(this,bean.info);
                }
                break;
            case UPDATE_QIANGXIAN:
                BaseEntity baseEntity=gson.fromJson(responseInfo,BaseEntity.class);
                if(baseEntity.status==1){
                    // The dialog callback stored time before this request was sent, so splitting
                    // on hyphens gives year, month and day in the order getParamsForQiang parsed.
                    String [] str=time.split("-");
                    tvQiangxian.setText(str[0]+"年"+str[1]+"月"+str[2]+"日 到期");
                }else {
                    ToastUtils.showToast(this,"添加失败，请重试");
                }
                break;
            case ADD_QIANGXIAN:
                BaseEntity entity=gson.fromJson(responseInfo,BaseEntity.class);
                if(entity.status==1){
                    // After a successful add, the screen switches itself to edit mode the same way
                    // a GET reply with a positive date would, without fetching again.
                    realQiangAdd.setVisibility(View.GONE);
                    realQiang.setOnClickListener(this);
                    tvQiangEdit.setOnClickListener(this);
                    tvQiangEdit.setVisibility(View.VISIBLE);
                    linearQiangxian.setVisibility(View.VISIBLE);
                    String [] str=time.split("-");
                    tvQiangxian.setText(str[0]+"年"+str[1]+"月"+str[2]+"日 到期");
                }else {
                    ToastUtils.showToast(this,"添加失败，请重试");
                }
                break;



        }
    }


    /**
     * Clears the tag area before rebuilding it, so repeated loads do not stack duplicate tags.
     */
    private void initChildViews(String[] list) {
        flowLayout.removeAllViews();
        // All tags share this one params object, which gives each tag 10 dp of space to its left
        // and above and none to its right or below.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                ViewGroup.MarginLayoutParams.WRAP_CONTENT);

        lp.leftMargin = DisplayUtil.dip2px(this, 10);
        lp.rightMargin = 0;
        lp.topMargin = DisplayUtil.dip2px(this, 10);
        lp.bottomMargin = 0;
        for (String str : list) {
            if(!TextUtils.isEmpty(str)){
                TextView tv = new TextView(this);
                // 设置边距
                tv.setPadding(DisplayUtil.dip2px(this, 20),
                        DisplayUtil.dip2px(this, 4),
                        DisplayUtil.dip2px(this, 20),
                        DisplayUtil.dip2px(this, 4));
                tv.setGravity(Gravity.CENTER);
                tv.setText(str);
                tv.setTextColor(getResources().getColor(R.color.word_666));
                tv.setBackgroundResource(R.drawable.service_range_normal);
                flowLayout.addView(tv, lp);

            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops further update_buss events from
        // reaching this screen after it is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    public Map getParams_2() {
        // TreeMap keeps parameter names in sorted order; the user token is the only entry here.
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        return map;
    }

    /**
     * Converts the dialog's yyyy-MM-dd text to epoch seconds in the device time zone. parse yields
     * milliseconds since the epoch, so 1,500,000,000,000 ms becomes "1500000000". If parsing
     * fails, the stack trace is printed and the map goes out holding only the token.
     */
    public Map getParamsForQiang(String data) {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        try {
            long timeStemp= format.parse(data).getTime();
            Log.e(TAG, "getParamsForQiang: "+"time:"+(timeStemp/1000));
            map.put("compulsory_insurance_expiring_date",timeStemp/1000+"");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return map;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page and session tracking here are paired with the calls in onPause and use the class
        // name held in TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
