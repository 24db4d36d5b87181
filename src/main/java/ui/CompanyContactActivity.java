/*
 * Edits the user's emergency contact name and phone number and saves them to the server. Fields
 * are prefilled from the launching intent's "name" and "phone" extras, or can be filled from a
 * contact picked in the system contacts app. Saving validates the pair, with empty fields sent as
 * "0", and posts it through HttpUtil. When the response has status 1, an EventBus event carrying
 * "name,phone" goes to other subscribers and the screen closes. EventBus registration and view
 * binding start in onCreate and are undone in onDestroy.
 */
package ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import java.util.regex.Pattern;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * 紧急联系人页面
 */
public class CompanyContactActivity extends Activity implements View.OnClickListener,HttpCallBack{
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
    @Bind(R.id.real_phonenumber)
    RelativeLayout realPhonenumber;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_no_click)
    TextView tvNoClick;

    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * Set by the save click and read again in onSuccess to build the event text, so they hold the
     * values that were actually sent, "0" placeholders included.
     */
    private String name, phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_contact);
        ButterKnife.bind(this);
        // initData fills the fields before addListener attaches the text watchers, so prefilled
        // text does not hide tvNoClick; a contact picked later does hide it.
        initData();
        addListener();
    }

    private void initData() {
        tvTitle.setText("紧急联系人");
        linearHeadRight.setVisibility(View.GONE);
        tvSave.setVisibility(View.VISIBLE);
        tvNoClick.setVisibility(View.VISIBLE);
        httpUtil = new HttpUtil(this);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        Intent intent=getIntent();
        // These locals shadow the name and phone fields; the fields stay null until the first
        // save.
        String name=intent.getStringExtra("name");
        if(!TextUtils.isEmpty(name)){
            etName.setText(name);
            etName.setSelection(name.length());
        }
        String phone=intent.getStringExtra("phone");
        if(!TextUtils.isEmpty(phone)){
            etPhone.setText(phone);
            etPhone.setSelection(phone.length());
        }
    }

    private void addListener() {
        EventBus.getDefault().register(this);
        tvBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        realPhonenumber.setOnClickListener(this);
        tvNoClick.setOnClickListener(this);
        setTextChangeListener(etName);
        setTextChangeListener(etPhone);
    }

    /**
     * Any edit to the given field hides tvNoClick for good; nothing in this activity shows it
     * again.
     */
    public void setTextChangeListener(EditText editText){
        editText.addTextChangedListener(new TextWatcher() {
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
            case R.id.tv_back:
                finish();
                break;
            case R.id.real_phonenumber:
                // Opens the contacts picker with request code 0; the chosen contact arrives in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_save:
                // An empty field is stored as "0", so a field whose text is literally "0" is
                // treated the same as an empty one.
                name = etName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    name = "0";
                }
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    phone = "0";
                }
                // True when exactly one of the two is missing, for example name "Li" with an empty
                // phone; then only the toast for the missing value shows and nothing is sent. If
                // both are filled or both are empty, the else branch runs.
                if (TextUtils.equals(name, "0") && !TextUtils.equals(phone, "0") || !TextUtils.equals(name, "0") && TextUtils.equals(phone, "0")) {
                    if (TextUtils.equals(name, "0")) {
                        ToastUtils.showToast(this, "请输入联系人姓名");
                    }
                    if (TextUtils.equals(phone, "0")) {
                        ToastUtils.showToast(this, "请输入联系号码");
                    }
                } else {
                    // Spaces and hyphens are removed before the check, so "139 1234-5678" becomes
                    // "13912345678" and passes. When both fields were empty, phone is "0", this
                    // check is skipped and "0","0" is sent.
                    if(!TextUtils.equals(phone, "0")){
                        phone = phone.replace(" ", "");
                        phone = phone.replace("-", "");
                        if(!isMobile(phone)){
                            ToastUtils.showToast(this, "请输入正确的电话号码");
                            break;
                        }
                    }
                    // Request code 1 is passed along, though onSuccess and onFailure do not look
                    // at it.
                    httpUtil.http(AllUrLl.UPDATE_COMPANY_INFO, 1, getParams(name, phone));
                }
                break;
        }
    }

    /**
     * Accepts exactly 11 digits that start with 1 followed by a digit from 3 to 9; landline
     * numbers, a leading +86 or any other separators fail.
     */
    public static boolean isMobile(String str) {
        java.util.regex.Pattern p = null;
        java.util.regex.Matcher m = null;
        boolean b = false;
        p = java.util.regex.Pattern.compile("^[1][3456789][0-9]{9}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * A TreeMap is used, so the entries iterate in key order. The "type" value names which field
     * the server should update.
     */
    private Map getParams(String name, String phone) {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("type", "emergency_contact_name");
        map.put("emergency_contact_name", name);
        map.put("emergency_contact_number", phone);
        return map;
    }

    @Override
    public void onFailure(int request, String msg) {
        ToastUtils.showToast(this, "失败了，请重试");
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        // A status other than 1 shows the server's info message and keeps the screen open so the
        // user can retry.
        BaseEntity bean = gson.fromJson(responseInfo, BaseEntity.class);
        if(bean.status==1){
            EventBus.getDefault().post(new EventEntity("company_contact",name+","+phone));
            finish();
        }else{
            ToastUtils.showToast(this,bean.info);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked because the picker launched with code 0 is the only request
        // this activity starts. Each row of the picked contact sets the name field. Its numbers
        // are then read, and the phone field gets the last number seen.
        if (resultCode == RESULT_OK) {
            //处理返回的data,获取选择的联系人信息
            if (data == null) {
                ToastUtils.showToast(this, "选择出错了");
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    ToastUtils.showToast(this, "选择出错了");
                } else {
                    String contactName = null;
                    String contactPhone = null;
                    ContentResolver cr = getContentResolver();
                    Cursor cursor = cr.query(uri, null, null, null, null);
                    while (cursor.moveToNext()) {
                        int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
                        contactName = cursor.getString(nameFieldColumnIndex);//获取联系人姓名
                        if (!TextUtils.isEmpty(contactName)) {
                            etName.setText(contactName);
                            etName.setSelection(contactName.length());
                        } else {
                            ToastUtils.showToast(this, "选择出错了");
                        }
                        String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        // Looks up all phone rows for the contact's _ID; when there are several
                        // numbers, each assignment overwrites the previous one.
                        Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
                        while (phone.moveToNext()) {
                            contactPhone = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        }
                        phone.close();
                    }
                    cursor.close();
                    if (!TextUtils.isEmpty(contactPhone)) {
                        etPhone.setText(contactPhone);
                        etPhone.setSelection(contactPhone.length());
                    } else {
                        ToastUtils.showToast(this, "选择出错了");
                    }
                }
            }
        }
    }

    /**
     * Empty handler; EventBus 2 register fails when a subscriber has no onEvent method, so this
     * keeps the call in addListener working.
     */
    public void onEventMainThread(EventEntity event) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Page-end and pause are reported here, mirroring the start and resume calls in onResume,
        // so each visit is timed as one page view.
        MobclickAgent.onPageEnd("CompanyContactActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyContactActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreate and stops EventBus from delivering to this
        // destroyed activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
