/*
 * Shows a company's profile screen: basic details, review status, address, licence photo, service
 * range, size, emergency contact, insurance and bank account. Each section switches between a
 * filled view and an add prompt. onCreate binds the views, starts the request in initData,
 * attaches click listeners, and registers for EventBus events and a "commit" broadcast. Each
 * successful load stores the record in data and passes it to setComInfo, which rebuilds the
 * sections; the click handlers then read data to open editor activities. Refresh events reload the
 * screen and set isChange, and leaving the screen then posts update_company_info. An address
 * picked in SelectPositionActivity returns through onActivityResult and is submitted through
 * HttpUtil, whose reply comes to onSuccess.
 */
package ixvevik;

import adapter.CompanySizeAdapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.EventEntity;
import bean.LocationEntity;
import bean.MyComInfo;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import global.BaseEntity;
import global.MyApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mydialog.BigImageDialogOne;
import mydialog.DisplayUtil;
import mydialog.HintDialog1;

import myview.FlowLayout;

import ui.BussInsuranceActivity;
import ui.CompanyBankInfoActivity;
import ui.CompanyContactActivity;
import ui.CompanySizeActivity;
import ui.ServiceRangeActivity;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 新公司详情
 */
public class CompanyInfoActivity extends Activity implements View.OnClickListener, HttpCallBack {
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
    /**
     * 审核失败
     */
    @Bind(R.id.tv_fail)
    TextView tvFail;
    /**
     * The same banner serves two purposes: the rejection reason, or the prompt to add the company
     * location. onClick and onSuccess tell which one is showing by comparing the tvFailTips text.
     */
    @Bind(R.id.lin_fail)
    RelativeLayout linFail;
    @Bind(R.id.tv_fail_tips)
    TextView tvFailTips;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.tv_status)
    TextView tvStatus;
    @Bind(R.id.tv_company_type)
    TextView tvCompanyType;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.iv_address)
    ImageView ivAddress;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.iv_photo)
    ImageView ivPhoto;
    /**
     * 服务范围编辑
     */
    @Bind(R.id.tv_service_edit)
    TextView tvServiceEdit;
    /**
     * This row gets its click listener only in setComInfo, and only when coverage holds a value.
     * Otherwise the listener is set to null.
     */
    @Bind(R.id.real_service_edit)
    RelativeLayout realServiceEdit;
    /**
     * 服务范围内容
     */
    @Bind(R.id.flow_service)
    FlowLayout flowService;
    @Bind(R.id.real_service)
    RelativeLayout realService;
    /**
     * 服务范围添加
     */
    @Bind(R.id.real_service_add)
    LinearLayout realServiceAdd;
    /**
     * 公司规模编辑
     */
    @Bind(R.id.tv_size_edit)
    TextView tvSizeEdit;
    @Bind(R.id.real_size_edit)
    RelativeLayout realSizeEdit;
    @Bind(R.id.real_size)
    RelativeLayout realSize;
    @Bind(R.id.real_size_add)
    LinearLayout realSizeAdd;
    /**
     * 紧急联系人编辑
     */
    @Bind(R.id.tv_contant_edit)
    TextView tvContantEdit;
    @Bind(R.id.real_contact)
    RelativeLayout realContact;
    @Bind(R.id.real_contact_add)
    LinearLayout realContactAdd;
    @Bind(R.id.tv_contant_name)
    TextView tvContantName;
    @Bind(R.id.tv_contant_phone)
    TextView tvContantPhone;
    @Bind(R.id.real_contact_info)
    RelativeLayout realContactInfo;
    /**
     * Shows company_size items through a CompanySizeAdapter, which is created anew on every load.
     */
    @Bind(garvivel.com.library.R.id.gridview)
    GridView gridview;
    /**
     * 保险编辑
     */
    @Bind(R.id.tv_insturance_edit)
    TextView tvInsturanceEdit;
    @Bind(R.id.real_insturance_edit)
    RelativeLayout realInsturanceEdit;
    @Bind(R.id.real_insturance)
    LinearLayout realInsturance;
    @Bind(R.id.real_insturance_add)
    LinearLayout realInsturanceAdd;
    @Bind(R.id.tv_qiang)
    TextView tvQiang;
    @Bind(R.id.linear_qiang)
    LinearLayout linearQiang;
    @Bind(R.id.tv_buss)
    TextView tvBuss;
    @Bind(R.id.linear_buss)
    LinearLayout linearBuss;
    /**
     * Holds the commercial insurance tags, which initChildViews(String[]) rebuilds from scratch.
     */
    @Bind(R.id.flowLayout)
    FlowLayout flowLayout;
    /**
     * 银行卡部分
     */
    @Bind(R.id.tv_bank_info_edit)
    TextView tvBankInfoEdit;
    @Bind(R.id.real_bank_info_edit)
    RelativeLayout realBankInfoEdit;
    @Bind(R.id.real_bank_info_add)
    LinearLayout realBankInfoAdd;
    @Bind(R.id.tv_bank_info_name)
    TextView tvBankInfoName;
    @Bind(R.id.tv_bank_info_phone)
    TextView tvBankInfoPhone;
    @Bind(R.id.real_bank_info)
    RelativeLayout realBankInfo;
    //提交公司地址
    private static final int HTTP_ADDRESS = 1;
    //服务范围
    private static final int SERVICE = 1;
    //紧急联系人
    private static final int CONTACT = 3;
    //补充公司位置
    private static final int ADDRESS = 10;
    /**
     * Last company record received; it is null until the first successful load and replaced on
     * each reload. Most click handlers check it for null before reading it.
     */
    private MyComInfo.InfoData data;
    /**
     * When this is non-null, setComInfo uses it instead of data.status to choose the status
     * branch.
     */
    private String licalStatu = null;
    private String is_details = null;
    /**
     * Created in onActivityResult before the address request is sent, because onSuccess uses it to
     * parse the reply.
     */
    private Gson gson;
    /**
     * A new instance is made for each address submission, with this activity set as its callback.
     */
    private HttpUtil httpUtil;
    /**
     * The last picked location. onSuccess reads it to show the new address once the server accepts
     * it.
     */
    private LocationEntity locationEntity;
    /**
     * Order matters here: the layout must be set before ButterKnife.bind, and the dialog must
     * exist before initData, because the request's onStart shows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Started with flag "address", the screen opens the location picker at once, using request
        // code ADDRESS (10). The picked location comes back through onActivityResult.
        if (TextUtils.equals(getIntent().getStringExtra("flag"), "address")) {
            Intent intent = new Intent(this, SelectPositionActivity.class);
            startActivityForResult(intent, ADDRESS);
        }

        setContentView(R.layout.activity_company_info_new);
        ButterKnife.bind(this);
        // The image loader must be set up here because setComInfo calls
        // ImageLoader.getInstance().displayImage for the licence.
        MyApplication.initImageLoader(this);

        is_details = getIntent().getStringExtra("is_details");
        tvTitle.setText("公司信息");
        dialog = new HintDialog1(this);
        dialog.initHintDialog("加载中...");

        initData();
        addListener();
        /**
         * 接收刷新界面的广播
         */
        registerBoradcastReceiver();

    }

    /**
     * Only fixed targets get listeners here. The edit rows, lin_fail and realContact get theirs in
     * setComInfo, depending on which data exists.
     */
    private void addListener() {

        tvBack.setOnClickListener(this);
        realServiceAdd.setOnClickListener(this);
        realSizeAdd.setOnClickListener(this);
        realContactAdd.setOnClickListener(this);
        ivPhoto.setOnClickListener(this);
        realInsturanceAdd.setOnClickListener(this);
        realInsturanceEdit.setOnClickListener(this);
        realBankInfoAdd.setOnClickListener(this);
        realBankInfoEdit.setOnClickListener(this);
        // This registration makes onEventMainThread receive events; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    private HintDialog1 dialog;

    /**
     * Posts user_token plus a secret to COMPANY_INFO with a 5000 ms timeout, then decrypts the
     * reply, parses it into MyComInfo and shows it. It runs again after each refresh event, after
     * request 13 returns, and on the "commit" broadcast. Each call builds a new HttpUtils.
     */
    private void initData() {

        /**
         * 公司信息接口
         */
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(CompanyInfoActivity.this));
        // The secret is the MD5 of the token followed by Security.url, lowercased. It is built
        // from the same token sent as user_token.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(CompanyInfoActivity.this) + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.COMPANY_INFO, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                dialog.showDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request only closes the dialog. The screen keeps what it showed before,
                // and no message appears.
                if (dialog!=null) {
                    dialog.dismissDialog1();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (dialog!=null) {
                    dialog.dismissDialog1();
                }
                if (responseInfo.result != null) {
                    String result = responseInfo.result;
                    if (result.startsWith("\uFEFF")) {
                        result = result.substring(1).trim();
                    }
                    LogUtil.myLog(TAG + Security.decrypt(result));
                    try {
                        // The try also wraps setComInfo. A decrypt or parse error, or any
                        // exception while filling the views, therefore ends in the generic toast.
                        MyComInfo bean = JsonUtil.json2Bean(Security.decrypt(result), MyComInfo.class);
                        // A record without data shows the server's info text instead, and the
                        // earlier data is kept.
                        if (bean.data != null) {
                            data = bean.data;
                            setComInfo(data);
                        } else {
                            ToastUtils.showToast(CompanyInfoActivity.this, bean.info);
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(CompanyInfoActivity.this, "数据异常");
                    }
                }
            }
        });

    }

    /**
     * Rebuilds each section from the record. In most sections both the filled view and the add
     * view are set, so a reload after an edit switches them back correctly. An empty section hides
     * its edit label and removes the edit row's listener.
     */
    private void setComInfo(MyComInfo.InfoData data) {
        if (data != null) {
            //公司信息
            if (!TextUtils.isEmpty(data.company_name))
                tvCompanyName.setText(data.company_name);

            tvPhone.setText(data.user_mobile);

            if (TextUtils.isEmpty(data.company_type)) {
                tvCompanyType.setText("未填写");
            } else {
                tvCompanyType.setText(data.company_type);
            }
            // Status "0" and "1" each get a fixed label. Any other value counts as a rejection:
            // the banner shows data.reason and its click opens NewCompanyActivity with request
            // code 13.
            String status = data.status;
            if (licalStatu != null) {
                status = licalStatu;
            }

            if (status.equals("0")) {
                tvStatus.setText("待审核");
            } else if (status.equals("1")) {
                tvStatus.setText("已认证");
            } else {
                linFail.setVisibility(View.VISIBLE);
                tvFail.setText("审核失败 原因:" + data.reason);
                tvFailTips.setText("点击修改");
                linFail.setOnClickListener(this);
                tvStatus.setText("");
            }

            // For status "0" or "1", the banner becomes the address prompt when is_address is 0,
            // and is hidden otherwise. For a rejected company, the rejection banner set above
            // stays, and the address is shown as it is.
            if (status.equals("0") || status.equals("1")) {

                if (data.is_address == 0){
                    linFail.setVisibility(View.VISIBLE);
                    tvFail.setText("补充公司位置，会提高公司的接单率");
                    tvFailTips.setText("立即补充");
                    linFail.setOnClickListener(this);
                    // The span runs from the suffix to the end of the text. For example, area_name
                    // "A B" gives "A B\n" plus the six-character suffix: index 4, length 10, span
                    // [4,10).
                    tvAddress.setText(data.area_name + "\n待补充...");

                    SpannableString spannableString = new SpannableString(tvAddress.getText());
                    int index = tvAddress.getText().toString().indexOf("待补充...");
                    // The span is used for how it draws: updateDrawState paints the suffix orange
                    // and removes the underline.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.orange));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View view) {

                        }
                    }, index, tvAddress.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvAddress.setText(spannableString);
                }else {
                    tvAddress.setText(data.area_name + "\n" + data.address);
                    linFail.setVisibility(View.GONE);
                }
            } else {
                tvAddress.setText(data.area_name + "\n" + data.address);
            }

            // Without a licence URL, ivPhoto keeps whatever image it already had.
            if (!TextUtils.isEmpty(data.licence_pic)) {
                ImageLoader.getInstance().displayImage(data.licence_pic, ivPhoto);
            }
            // The filled bank view needs all three of name, account and holder. It shows the
            // account followed by the holder in parentheses, and the bank name on the second line.
            if (!TextUtils.isEmpty(data.bank_name) &&
                    !TextUtils.isEmpty(data.bank_account) && !TextUtils.isEmpty(data.bank_man)) {
                realBankInfoAdd.setVisibility(View.GONE);
                realBankInfo.setVisibility(View.VISIBLE);
                tvBankInfoEdit.setVisibility(View.VISIBLE);
                tvBankInfoName.setText("账号：" + data.bank_account + "(" + data.bank_man + ")");
                tvBankInfoPhone.setText("银行：" + data.bank_name);
            } else {
                realBankInfoAdd.setVisibility(View.VISIBLE);
                realBankInfo.setVisibility(View.GONE);
                tvBankInfoEdit.setVisibility(View.GONE);
            }

            // Coverage that is empty or "0" means no service range is set. Otherwise the tags come
            // from splitting on single spaces: "A B" gives ["A","B"], and the empty strings that
            // double spaces produce are skipped in initChildViews.
            if (TextUtils.isEmpty(data.coverage) || TextUtils.equals(data.coverage, "0")) {
                realServiceAdd.setVisibility(View.VISIBLE);
                realService.setVisibility(View.GONE);
                tvServiceEdit.setVisibility(View.GONE);
                realServiceEdit.setOnClickListener(null);
            } else {
                String strs[] = data.coverage.split(" ");
                if (strs != null && strs.length > 0) {
                    realServiceAdd.setVisibility(View.GONE);
                    realService.setVisibility(View.VISIBLE);
                    tvServiceEdit.setVisibility(View.VISIBLE);
                    realServiceEdit.setOnClickListener(this);
                    List<String> serviceList = new ArrayList<>();

                    for (String str : strs) {
                        Log.e(TAG, str);
                        serviceList.add(str);
                    }
                    initChildViews(serviceList);
                } else {
                    realServiceAdd.setVisibility(View.VISIBLE);
                    realService.setVisibility(View.GONE);
                }
            }
            // A missing or empty size list shows the add row and disables the edit row.
            if (data.company_size == null || data.company_size.size() <= 0) {
                realSizeAdd.setVisibility(View.VISIBLE);
                realSize.setVisibility(View.GONE);
                tvSizeEdit.setVisibility(View.GONE);
                realSizeEdit.setOnClickListener(null);
            } else {
                realSizeAdd.setVisibility(View.GONE);
                realSize.setVisibility(View.VISIBLE);
                tvSizeEdit.setVisibility(View.VISIBLE);
                realSizeEdit.setOnClickListener(this);
                CompanySizeAdapter adapter = new CompanySizeAdapter(this, data.company_size);
                gridview.setAdapter(adapter);
            }

            // The contact counts as filled only when both name and number are present. realContact
            // becomes clickable only then, so onClick can read the two texts.
            if (TextUtils.isEmpty(data.emergency_contact_name) || TextUtils.isEmpty(data.emergency_contact_number)) {
                realContactAdd.setVisibility(View.VISIBLE);
                realContactInfo.setVisibility(View.GONE);
                tvContantEdit.setVisibility(View.GONE);
                realContact.setOnClickListener(null);
            } else {
                realContactAdd.setVisibility(View.GONE);
                realContactInfo.setVisibility(View.VISIBLE);
                tvContantEdit.setVisibility(View.VISIBLE);
                realContact.setOnClickListener(this);
                tvContantName.setText(data.emergency_contact_name);
                tvContantPhone.setText(data.emergency_contact_number);
            }

            // The insurance section shows when either the compulsory date or the commercial list
            // is present.
            if ((!TextUtils.isEmpty(data.compulsory_insurance_expiring_date))
                    || (!TextUtils.isEmpty(data.commercial_insurance))) {
                realInsturance.setVisibility(View.VISIBLE);
                realInsturanceAdd.setVisibility(View.GONE);
                Log.e(TAG, "setComInfo: "+ data.insurance_status );
                // The edit label is shown, and its listener attached, only when insurance_status
                // is "0".
                if (data.insurance_status.equals("0")){

                    tvInsturanceEdit.setOnClickListener(this);
                    realInsturanceEdit.setOnClickListener(this);
                    tvInsturanceEdit.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(data.compulsory_insurance_expiring_date)) {
                    linearQiang.setVisibility(View.VISIBLE);
                    // Dates arrive as strings of epoch values that Long.parseLong reads. A value
                    // that is not a number throws, and that ends in the catch in initData's toast.
                    tvQiang.setText(DateUtil.getFormatForPoint(Long.parseLong(data.compulsory_insurance_expiring_date)) + "到期");
                    // With no commercial insurance, the compulsory row gets margins of 30 dp left
                    // and 15 dp on the other sides.
                    if (TextUtils.isEmpty(data.commercial_insurance)) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.setMargins(DisplayUtil.dip2px(this, 30), DisplayUtil.dip2px(this, 15),
                                DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 15));
                        linearQiang.setLayoutParams(lp);
                    }
                } else {
                    linearQiang.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(data.commercial_insurance)) {
                    linearBuss.setVisibility(View.VISIBLE);
                    flowLayout.setVisibility(View.VISIBLE);
                    // The shown date comes from commercial_insurance_expiring_date, while the tags
                    // come from commercial_insurance.
                    tvBuss.setText(DateUtil.getFormatForPoint(Long.parseLong(data.commercial_insurance_expiring_date)) + "到期");

                    // The list is trimmed before it is split. For example, " X  Y " gives
                    // ["X","","Y"], and initChildViews drops the empty entry.
                    String strs[] = data.commercial_insurance.trim().split(" ");
                    if (strs != null && strs.length > 0) {
                        initChildViews(strs);
                    }
                } else {
                    linearBuss.setVisibility(View.GONE);
                    flowLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clears flowLayout and adds one centered tag per non-empty string. All tags share one margin
     * object with 10 dp left and top margins and zero right and bottom margins.
     */
    private void initChildViews(String[] list) {
        flowLayout.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(this, 10);
        lp.rightMargin = 0;
        lp.topMargin = DisplayUtil.dip2px(this, 10);
        lp.bottomMargin = 0;
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                TextView tv = new TextView(this);
                tv.setPadding(DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 7),
                        DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 7));
                tv.setGravity(Gravity.CENTER);
                tv.setText(str);
                tv.setTextColor(getResources().getColor(R.color.word_666));
                tv.setBackgroundResource(R.drawable.service_range_normal);
                flowLayout.addView(tv, lp);
            }
        }
        Log.e(TAG, "initChildViews: "+flowLayout.getLayoutParams().height );
    }

    /**
     * Shared by several cases in onClick. The lin_fail case declares local intents that hide this
     * field.
     */
    Intent intent;
    /**
     * Dispatches on the view id. Rows whose listener setComInfo removed never reach this method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            // Posts update_company_info only if a reload or address submission happened while the
            // screen was open.
            case R.id.tv_back:
                if (isChange)
                    EventBus.getDefault().post(new EventEntity("update_company_info"));
                finish();
                break;
            case R.id.lin_fail:
                if (data != null) {
                    // The branch follows the tip text that setComInfo set for the address prompt.
                    // If that text changes there, it must also change here and in onSuccess.
                    if (tvFailTips.getText().equals("立即补充")){
                        Intent intent = new Intent(CompanyInfoActivity.this, SelectPositionActivity.class);
                        startActivityForResult(intent, ADDRESS);

                    } else {
                        Intent intent = new Intent(CompanyInfoActivity.this, NewCompanyActivity.class);
                        intent.putExtra("flag", "fail");
                        // Request code 13 makes onActivityResult call initData, but only when the
                        // screen returns a result Intent.
                        startActivityForResult(intent, 13);
                    }
                }
                break;
            case R.id.iv_photo:
                // Opens the enlarged image only once data holds a licence URL.
                if (data != null && !TextUtils.isEmpty(data.licence_pic)) {
                    BigImageDialogOne bigImageDialogOne = new BigImageDialogOne(this,
                            data.licence_pic);
                    bigImageDialogOne.showDialog();
                }
                break;
            // The edit path sends the current bank fields. The add path below opens the same
            // screen without extras.
            case R.id.real_bank_info_edit:
                intent = new Intent(CompanyInfoActivity.this, CompanyBankInfoActivity.class);

                if (data != null) {
                    intent.putExtra("bank_account", data.bank_account);
                    intent.putExtra("bank_man", data.bank_man);
                    intent.putExtra("bank_name", data.bank_name);
                }
                startActivity(intent);
                break;
            case R.id.real_bank_info_add:
                intent = new Intent(CompanyInfoActivity.this, CompanyBankInfoActivity.class);
                startActivity(intent);
                break;
            // The edit rows get listeners only inside setComInfo, so data is already set when
            // gotoReceiverRange or gotoCompanySize reads it.
            case R.id.real_service_edit:
                gotoReceiverRange();
                break;
            case R.id.real_service_add:
                startActivity(new Intent(this, ServiceRangeActivity.class));
                break;
            case R.id.real_size_edit:
                gotoCompanySize();
                break;
            case R.id.real_size_add:
                startActivity(new Intent(this, CompanySizeActivity.class));
                break;
            case R.id.real_insturance_edit:
                intent = new Intent(CompanyInfoActivity.this, BussInsuranceActivity.class);
                // Extras are added only once the company info has loaded. Extras:
                // "qiang" is the compulsory date, "buss" the commercial date, "result" the
                // commercial list.
                if (data != null && !TextUtils.isEmpty(data.compulsory_insurance_expiring_date)) {
                    intent.putExtra("qiang", data.compulsory_insurance_expiring_date);
                }
                if (data != null && !TextUtils.isEmpty(data.commercial_insurance)) {
                    intent.putExtra("buss", data.commercial_insurance_expiring_date);
                    intent.putExtra("result", data.commercial_insurance);
                }
                startActivity(intent);
                break;
            // There is no null check on data here. tvInsturanceEdit gets a listener only inside
            // setComInfo, which runs after data is assigned.
            case R.id. tv_insturance_edit:
                intent = new Intent(CompanyInfoActivity.this, BussInsuranceActivity.class);
                if (!TextUtils.isEmpty(data.compulsory_insurance_expiring_date)) {
                    intent.putExtra("qiang", data.compulsory_insurance_expiring_date);
                }
                if (!TextUtils.isEmpty(data.commercial_insurance)) {
                    intent.putExtra("buss", data.commercial_insurance_expiring_date);
                    intent.putExtra("result", data.commercial_insurance);
                }
                startActivity(intent);
                break;
            case R.id.real_insturance_add:
                intent = new Intent(CompanyInfoActivity.this, BussInsuranceActivity.class);
                startActivity(intent);
                break;
            // Sends the name and phone as currently shown on screen, not the values from data.
            case R.id.real_contact:
                intent = new Intent(CompanyInfoActivity.this, CompanyContactActivity.class);
                // Sent as Strings: CompanyContactActivity reads them with getStringExtra.
                intent.putExtra("name", tvContantName.getText().toString());
                intent.putExtra("phone", tvContantPhone.getText().toString());
                startActivity(intent);
                break;
            case R.id.real_contact_add:
                intent = new Intent(CompanyInfoActivity.this, CompanyContactActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Passes the raw space-separated coverage string under the key "service".
     */
    private void gotoReceiverRange() {
        Intent intent = new Intent(this, ServiceRangeActivity.class);
        intent.putExtra("service", data.coverage);
        startActivity(intent);
    }

    /**
     * Sends the whole InfoData record under the key "bean".
     */
    private void gotoCompanySize() {
        Intent intent = new Intent(this, CompanySizeActivity.class);
        intent.putExtra("bean", data);
        startActivity(intent);
    }

    /**
     * Acts only when a result Intent came back, and does not check resultCode. Request 10 submits
     * the picked location, and request 13 reloads after the rejection editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, "onActivityResult:  " + (data == null) + requestCode);
        if (data != null) {
            switch (requestCode) {
                case 10:
                    locationEntity = (LocationEntity) data.getSerializableExtra("location");
                    if (locationEntity != null) {
                        Log.e(TAG, "onActivityResult: " + locationEntity.toString());
                        // isChange is set before the request is sent, so leaving later posts
                        // update_company_info whatever the server replies.
                        httpUtil = new HttpUtil(CompanyInfoActivity.this);
                        gson = new Gson();
                        httpUtil.setHttpCallBack(this);
                        isChange = true;
                        httpUtil.http(AllUrLl.ADD_ADDRESS, HTTP_ADDRESS, getParams(locationEntity));
                    } else {
                        ToastUtils.showToast(CompanyInfoActivity.this, "选择地址出错了，请重新选择");
                    }
                    break;
                case 13:
                    initData();
                    break;
            }
        }

        // super runs after the handling above, for every request code.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * The TreeMap keeps keys sorted: address, city, county, point, user_token. address appends the
     * optional place name with no separator. point is "lon,lat"; for example, lon 116.4 and lat
     * 39.9 give "116.4,39.9".
     */
    private Map getParams(LocationEntity locationEntity) {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(CompanyInfoActivity.this));
        map.put("city", locationEntity.city);
        map.put("county", locationEntity.country);
        map.put("address", locationEntity.address + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));
        map.put("point", locationEntity.lon + "," + locationEntity.lat);
        return map;
    }

    /**
     * EventBus calls this on the main thread, so initData's callback can update views. Each listed
     * type marks isChange and reloads; other types are ignored.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "service_Range":
                isChange = true;
                initData();
                break;
            case "company_contact":
                isChange = true;
                initData();
                break;
            case "company_fail":
                isChange = true;
                initData();
                break;
            case "company_size":
                isChange = true;
                initData();
                break;
            case "update_buss":
                isChange = true;
                initData();
                break;
            case "company_bank":
                isChange = true;
                initData();
                break;
            case "jpush_company_fail":
                isChange = true;
                initData();
                break;
        }

    }

    /**
     * Clears flowService and adds one tag per non-empty string, using a 15 dp left margin and a 10
     * dp top margin. Unlike the insurance tags, these keep their default gravity.
     */
    private void initChildViews(List<String> list) {
        flowService.removeAllViews();
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = DisplayUtil.dip2px(this, 15);
        lp.rightMargin = 0;
        lp.topMargin = DisplayUtil.dip2px(this, 10);
        lp.bottomMargin = 0;
        for (String str : list) {
            if (!TextUtils.isEmpty(str)) {
                TextView tv = new TextView(this);
                tv.setPadding(DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 7),
                        DisplayUtil.dip2px(this, 15), DisplayUtil.dip2px(this, 7));
                tv.setText(str);
                tv.setTextColor(getResources().getColor(R.color.word_666));
                tv.setBackgroundResource(R.drawable.service_range_normal);
                flowService.addView(tv, lp);
            }
        }
    }

    @Override
    public void onFailure(int request, String msg) {

    }

    /**
     * Only HTTP_ADDRESS is handled. On status 1, it hides the banner if it still shows the address
     * prompt and posts old_user_add_address. It then shows the picked location without reloading.
     * Province is left out when it equals city: province "X", city "X", county "Y" gives "X Y" and
     * then the address on the next line.
     */
    @Override
    public void onSuccess(int request, String responseInfo) {
        switch (request) {
            case HTTP_ADDRESS:
                BaseEntity baseEntity = gson.fromJson(responseInfo, BaseEntity.class);
                if (baseEntity.status == 1) {
                    //地址更新成功
                    if (linFail.getVisibility() == View.VISIBLE && tvFailTips.getText().toString().equals("立即补充"))
                        linFail.setVisibility(View.GONE);
                    EventBus.getDefault().post(new EventEntity("old_user_add_address"));

                    if (locationEntity != null) {
                        if (locationEntity.province.equals(locationEntity.city)) {
                            tvAddress.setText(locationEntity.city + " " + locationEntity.country + "\n" + locationEntity.address + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));
                        } else
                            tvAddress.setText(locationEntity.province + " " + locationEntity.city + " "
                                    + locationEntity.country + "\n" + locationEntity.address + (TextUtils.isEmpty(locationEntity.name) ? "" : locationEntity.name));
                    }
                } else {
                    ToastUtils.showToast(CompanyInfoActivity.this, baseEntity.info);
                }
                break;
        }
    }
    /**
     * Used both as the broadcast action and as the extra key. A reload happens only when that
     * extra's value is also "commit".
     */
    private final String ACTION_NAME = "commit";
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String add = intent.getStringExtra(ACTION_NAME);
            if (action.equals(ACTION_NAME)) {
                if (add != null) {
                    if (add.equals("commit")) {
                        initData();
                    }
                }
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts are received for the
     * whole life of the activity.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        // 注册广播
        registerReceiver(receiver, myIntentFilter);
    }
    /**
     * The simple class name, used as a prefix for this screen's log lines.
     */
    private String TAG = getClass().getSimpleName();
/**
 * Records that the company data may have changed while the screen was open. Leaving through back
 * then posts update_company_info.
 */
private boolean isChange = false;
    /**
     * The back key does the same as tv_back and returns true. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean isBack = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;

            if (isChange)
                EventBus.getDefault().post(new EventEntity("update_company_info"));
            finish();

        } else {
            isBack = super.onKeyDown(keyCode, event);
        }

        return isBack;

    }

    /**
     * Ends the analytics page before pausing the session, the reverse of the order used in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CompanyInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyInfoActivity");
    }

    /**
     * Clears the bound views, then unregisters the receiver and the EventBus subscription that
     * onCreate set up.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

}
