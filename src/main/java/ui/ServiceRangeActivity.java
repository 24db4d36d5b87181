/*
 * Lets the user pick which of seven roadside services a company offers, then saves the choice to
 * the server. Each option is a Button paired with a RelativeLayout, and one boolean flag per
 * option records whether it is selected. setSelectStatus flips that flag together with the pair's
 * look, whether it is called for preselection from the intent's space-separated "service" extra or
 * for a tap. Pressing save turns the flags into a comma-separated code list and posts it through
 * HttpUtil. A status of 1 in the reply leads to posting an EventEntity over EventBus and closing
 * the screen.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.EventEntity;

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
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 服务范围
 *
 */
public class ServiceRangeActivity extends Activity implements View.OnClickListener, HttpCallBack {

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
    /**
     * Buttons bt1 to bt7 and layouts real1 to real7 pair up by number, and the same number is the
     * option index passed to setSelectStatus.
     */
    @Bind(R.id.bt1)
    Button bt1;
    @Bind(R.id.bt2)
    Button bt2;
    @Bind(R.id.bt3)
    Button bt3;
    @Bind(R.id.bt4)
    Button bt4;
    @Bind(R.id.bt5)
    Button bt5;
    @Bind(R.id.bt6)
    Button bt6;
    @Bind(R.id.bt7)
    Button bt7;
    @Bind(R.id.real1)
    RelativeLayout real1;
    @Bind(R.id.real2)
    RelativeLayout real2;
    @Bind(R.id.real3)
    RelativeLayout real3;
    @Bind(R.id.real4)
    RelativeLayout real4;
    @Bind(R.id.real5)
    RelativeLayout real5;
    @Bind(R.id.real6)
    RelativeLayout real6;
    @Bind(R.id.real7)
    RelativeLayout real7;
    /**
     * Shown from the start and hidden by the first tap on any option; it stays visible after
     * preselection from the intent.
     */
    @Bind(R.id.tv_no_click)
    TextView tvNoClick;
    /**
     * One flag per option, all false at start; only setSelectStatus changes them, and the save
     * branch reads them.
     */
    private boolean isSelect1, isSelect2, isSelect3, isSelect4, isSelect5, isSelect6, isSelect7;
    /**
     * Set in the save branch before the request is sent and read again in onSuccess, so it carries
     * the saved code list across the asynchronous call.
     */
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_range);
        // Binding must come before init, because init and addListener use the bound view fields
        // straight away.
        ButterKnife.bind(this);
        init();
        addListener();
    }

    private static final String TAG = "ServiceRangeActivity";
    private void init(){
        tvTitle.setText("服务范围");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        tvNoClick.setVisibility(View.VISIBLE);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        // The registration is undone in onDestroy.
        EventBus.getDefault().register(this);
        //上个界面传递过来的值，空格一下
        String service = getIntent().getStringExtra("service");
        // The text is split on single spaces, and each token must equal an option label exactly.
        // Unknown tokens are ignored. A label that appears twice toggles its option on and then
        // off again, because setSelectStatus flips state rather than setting it.
        if (!TextUtils.isEmpty(service)){
            String[] es = service.split(" ");
            for (String s : es){
                if (s.equals("拖车")){
                    setSelectStatus(bt1,isSelect1,1,real1);
                }
                if (s.equals("搭电")){
                    setSelectStatus(bt2,isSelect2,2,real2);
                }
                if (s.equals("换胎")){
                    setSelectStatus(bt3,isSelect3,3,real3);
                }
                if (s.equals("送油")){
                    setSelectStatus(bt4,isSelect4,4,real4);
                }
                if (s.equals("困境救援")){
                    setSelectStatus(bt5,isSelect5,5,real5);
                }
                if (s.equals("长途拖运")){
                    setSelectStatus(bt6,isSelect6,6,real6);
                }
                if (s.equals("24小时服务")){
                    setSelectStatus(bt7,isSelect7,7,real7);
                }
            }
        }
    }
    HttpUtil httpUtil;
    /**
     * The same listener serves both the Button and the RelativeLayout of each option, so tapping
     * either part toggles the option once.
     */
    private void addListener(){
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        real1.setOnClickListener(this);
        real2.setOnClickListener(this);
        real3.setOnClickListener(this);
        real4.setOnClickListener(this);
        real5.setOnClickListener(this);
        real6.setOnClickListener(this);
        real7.setOnClickListener(this);

        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        bt3.setOnClickListener(this);
        bt4.setOnClickListener(this);
        bt5.setOnClickListener(this);
        bt6.setOnClickListener(this);
        bt7.setOnClickListener(this);

        tvNoClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            // Each realN and btN case does the same thing, toggling option N and hiding the hint.
            case R.id.real1:
                setSelectStatus(bt1,isSelect1,1,real1);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt1:
                setSelectStatus(bt1,isSelect1,1,real1);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real2:
                setSelectStatus(bt2,isSelect2,2,real2);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt2:
                setSelectStatus(bt2,isSelect2,2,real2);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real3:
                setSelectStatus(bt3,isSelect3,3,real3);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt3:
                setSelectStatus(bt3,isSelect3,3,real3);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real4:
                setSelectStatus(bt4,isSelect4,4,real4);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt4:
                setSelectStatus(bt4,isSelect4,4,real4);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real5:
                setSelectStatus(bt5,isSelect5,5,real5);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt5:
                setSelectStatus(bt5,isSelect5,5,real5);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real6:
                setSelectStatus(bt6,isSelect6,6,real6);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt6:
                setSelectStatus(bt6,isSelect6,6,real6);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.real7:
                setSelectStatus(bt7,isSelect7,7,real7);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.bt7:
                setSelectStatus(bt7,isSelect7,7,real7);
                tvNoClick.setVisibility(View.GONE);
                break;
            case R.id.tv_save:
                // Options 2, 3 and 4 send the codes 4, 2 and 3, while options 1, 5, 6 and 7 send
                // their own number. For example, if options 1 and 3 are selected, sb becomes
                // "1,2,", which is trimmed to "1,2". If only option 7 is selected the result is
                // "7", since 7 is appended with no comma.
                StringBuilder sb = new StringBuilder();
                if (isSelect1){
                    sb.append("1,");
                }
                if (isSelect2){
                    sb.append("4,");
                }
                if (isSelect3){
                    sb.append("2,");
                }
                if (isSelect4){
                    sb.append("3,");
                }
                if (isSelect5){
                    sb.append("5,");
                }
                if (isSelect6){
                    sb.append("6,");
                }
                if (isSelect7){
                    sb.append("7");
                }
                result = sb.toString();
                // Strips the single trailing comma that every code except 7 leaves behind.
                if (result.endsWith(","))
                    result = result.substring(0,result.length()-1);
                // When nothing is selected the string is empty, and "0" is sent in its place.
                if (TextUtils.isEmpty(result))
                    result = "0";
                // The request id 1 is handed back to onSuccess or onFailure; neither callback
                // checks it.
                httpUtil.http(AllUrLl.UPDATE_COMPANY_INFO,1,getParams(result));
                break;
        }
    }

    /**
     * 此方法改变按钮的背景色
     */
    private void setSelectStatus(Button bt,boolean isSelect,int no,RelativeLayout real){
        // The isSelect argument is a copy of the flag read at call time, so the no argument picks
        // which field to write. A no outside 1 to 7 would change the button and background but no
        // flag. Each call flips the state: a selected option becomes unselected with the normal
        // background, and an unselected one becomes selected with the click background.
        if (isSelect){
            bt.setSelected(false);
            switch (no){
                case 1:
                    isSelect1 = false;break;
                case 2:
                    isSelect2 = false;break;
                case 3:
                    isSelect3 = false;break;
                case 4:
                    isSelect4 = false;break;
                case 5:
                    isSelect5 = false;break;
                case 6:
                    isSelect6 = false;break;
                case 7:
                    isSelect7 = false;break;
            }
            real.setBackgroundResource(R.drawable.service_range_normal);
        }else{
            bt.setSelected(true);
            switch (no){
                case 1:
                    isSelect1 = true;break;
                case 2:
                    isSelect2 = true;break;
                case 3:
                    isSelect3 = true;break;
                case 4:
                    isSelect4 = true;break;
                case 5:
                    isSelect5 = true;break;
                case 6:
                    isSelect6 = true;break;
                case 7:
                    isSelect7 = true;break;
            }
            real.setBackgroundResource(R.drawable.service_range_click);
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        // Any failure shows the same retry message and leaves the screen and its selections as
        // they are.
        ToastUtils.showToast(this,"失败了，请重试");
    }
    private Gson gson;
    @Override
    public void onSuccess(int request, String responseInfo) {
        // The reply is parsed into BaseEntity, and status 1 counts as success.
        BaseEntity bean = gson.fromJson(responseInfo,BaseEntity.class);
        if (bean.status==1) {
            // The "service_Range" event carries the saved code string, not the labels, so
            // listeners get values such as "1,2" or "0".
            EventBus.getDefault().post(new EventEntity("service_Range", result));
            finish();
        }else {
            // On a non-1 status the server's info text is shown and the screen stays open for
            // another try.
            ToastUtils.showToast(this,bean.info);
        }
    }

    private Map getParams(String result){
        // A TreeMap keeps the keys sorted (coverage, type, user_token) in whatever order HttpUtil
        // reads them.
        Map m = new TreeMap();
        m.put("user_token", TokenUtil.getToken(this));
        m.put("coverage",result);
        m.put("type","coverage");
        return m;
    }

    /**
     * Empty, but it gives this class an onEvent-style method, which greenrobot EventBus needs
     * before register in init will accept the class.
     */
    public void onEventMainThread(EventEntity entity) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking under TAG opens here and is closed by the matching onPageEnd in onPause.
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
        super.onDestroy();
        // Clears the bound view fields, and unregistering stops any further event delivery to the
        // finished activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
