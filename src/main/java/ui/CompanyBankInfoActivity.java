/*
 * Lets the user edit a company's settlement bank details (account number, bank name and account
 * holder), prefilled from intent extras, and submit them to the server after a confirm dialog.
 * Save trims each field and checks them in that order, toasting on the first empty one; otherwise
 * the dialog shows the trimmed values and its confirm sends getParams_2 through HttpUtil. The
 * activity is its own HttpCallBack: status 1 posts a "company_bank" EventEntity on EventBus and
 * finishes, while any other status toasts the server's info text. EventBus registration in init is
 * paired with unregistration in onDestroy.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import mydialog.AffirmBankInfoDialog;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.KeyBoardUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 企业信息认证
 */

public class CompanyBankInfoActivity extends Activity implements View.OnClickListener, HttpCallBack {
    private static final String TAG = CompanyBankInfoActivity.class.getSimpleName();
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_no_click)
    TextView tvNoClick;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.et_bank_account)
    EditText etBankAccount;
    @Bind(R.id.et_bank_name)
    EditText etBankName;
    @Bind(R.id.et_account_name)
    EditText etAccountName;
    /**
     * These three extras are read only to prefill the fields; what gets sent is always read back
     * from the EditTexts.
     */
    private String bank_account;
    private String bank_man;
    private String bank_name;
    /**
     * A new dialog is built on each valid save, bound to the values trimmed at that moment.
     */
    private AffirmBankInfoDialog affirmBankInfoDialog;
    private HttpUtil httpUtil;
    private Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_bank_info);
        ButterKnife.bind(this);
        init();
        addListener();
    }

    private void init() {
        tvTitle.setText("结算信息");
        bank_account = getIntent().getStringExtra("bank_account");
        bank_man = getIntent().getStringExtra("bank_man");
        bank_name = getIntent().getStringExtra("bank_name");
        // An empty or missing extra leaves that field blank rather than filling it with an empty
        // string.
        if (!TextUtils.isEmpty(bank_account)) {
            etBankAccount.setText(bank_account);
        }
        if (!TextUtils.isEmpty(bank_man)) {
            etAccountName.setText(bank_man);
        }
        if (!TextUtils.isEmpty(bank_name)) {
            etBankName.setText(bank_name);
        }
        // The header's right-hand area is hidden and replaced by the save button, with tvNoClick
        // shown next to it.
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        tvNoClick.setVisibility(View.VISIBLE);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        // EventBus looks up onEventMainThread below by name when this class registers, so that
        // method has to stay even though it is empty.
        EventBus.getDefault().register(this);
    }


    private void addListener() {
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        tvNoClick.setOnClickListener(this);
        // tvNoClick stays visible but disabled until the first edit hides it, and onClick has no
        // case for its id.
        tvNoClick.setEnabled(false);
        setTextChangeListener(etAccountName);
        setTextChangeListener(etBankAccount);
        setTextChangeListener(etBankName);
    }

    /**
     * Any change in one of the three fields hides tvNoClick. No code sets it visible again after
     * init, so once hidden it stays hidden until the activity is recreated.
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
        // The keyboard is hidden on every click, including back, before the click is handled.
        KeyBoardUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_save:
                showAffirmDialog();
                break;
        }
    }

    private void showAffirmDialog() {
        // Checking after trim means input of only spaces, such as "   ", counts as empty and is
        // rejected.
        if (TextUtils.isEmpty(etBankAccount.getText().toString().trim())) {
            ToastUtils.showToast(this, "开户账号不能为空");
        } else if (TextUtils.isEmpty(etBankName.getText().toString().trim())) {
            ToastUtils.showToast(this, "开户行不能为空");
        } else if (TextUtils.isEmpty(etAccountName.getText().toString().trim())) {
            ToastUtils.showToast(this, "开户名不能为空");
        } else {
            affirmBankInfoDialog = new AffirmBankInfoDialog(this);
            affirmBankInfoDialog.setBankInfo(etBankName.getText().toString().trim(), etBankAccount.getText().toString().trim(),
                    etAccountName.getText().toString().trim());
            affirmBankInfoDialog.setOnAddConfirmClickListener(new AffirmBankInfoDialog.AddConfirmClickListener() {
                @Override
                public void onConfirmClick() {
                    // Request code 1 is passed, but onSuccess and onFailure do not look at the
                    // code, because this is the only request the activity sends.
                    httpUtil.http(AllUrLl.UPDATE_COMPANY_INFO, 1, getParams_2());
                }
            });
            affirmBankInfoDialog.show();

        }

    }


    @Override
    public void onFailure(int request, String msg) {
        ToastUtils.showToast(this, "失败了，请重试");
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess: " + responseInfo);
        BaseEntity baseEntity = gson.fromJson(responseInfo, BaseEntity.class);
        // Status 1 counts as success and any other value counts as a server-side rejection, whose
        // info text is shown to the user.
        if (baseEntity.status == 1) {
            // The event is posted before finish so that other screens listening for "company_bank"
            // can refresh the data they show.
            EventBus.getDefault().post(new EventEntity("company_bank"));
            finish();
        } else {
            ToastUtils.showToast(this, baseEntity.info);
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(TAG);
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
        // The views are unbound and the EventBus subscription is dropped together, so no event can
        // reach this activity after it is destroyed.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(EventEntity event) {

    }


    /**
     * The TreeMap keeps keys in sorted order, so the logged key set is always [bank_account,
     * bank_man, bank_name, type, user_token]. bank_man is taken from the account holder field, and
     * "type" is fixed to "bank".
     */
    public Map getParams_2() {

        Map<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("type", "bank");
        map.put("bank_name", etBankName.getText().toString().trim());
        map.put("bank_man", etAccountName.getText().toString().trim());
        map.put("bank_account", etBankAccount.getText().toString().trim());
        // 只记录参数名，避免令牌和账户信息进入日志
        Log.e(TAG, "getParams: " + map.keySet());
        return map;
    }

}
