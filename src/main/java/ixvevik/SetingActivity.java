/*
 * Runs the settings screen. It shows the app version, loads and edits the server's list of
 * managers, switches whether drivers see order prices, and handles logout and links to other
 * screens. Requests go through one HttpUtil, and each reply comes back to onFailure or onSuccess
 * tagged with the request code it was sent with; onSuccess branches on that code. Several fields
 * are shared between the dialog handlers that send requests and the callbacks that apply the
 * replies: the manager list and its adapter, the row index chosen for deletion, and the name typed
 * for a new manager. The open and close flags tie the price switch to its two confirmation dialogs
 * and to the revert paths.
 */
package ixvevik;

import adapter.ManagerAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.AddManager;
import bean.DispathBean;
import bean.EventEntity;
import bean.MessageBean;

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

import global.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import mydialog.DriverPriceDialog;
import mydialog.HintDialog1;
import mydialog.NoOrYes;
import mydialog.ShareDialog;

import myview.AutoListView;
import myview.SlideSwitch;

import dralebex.AllUrLl;

import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.SharedPreferenceUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

public class SetingActivity extends Activity implements View.OnClickListener, HttpCallBack {
    private static final String TAG = "SetingActivity";
    /**
     * These are request codes passed to httpUtil.http and handed back to the callbacks. They must
     * stay distinct because the code is the only thing that matches a reply to its request. OPEN
     * and CLOSE call the same PRICE_OPEN endpoint and differ only in code and in is_show_amount.
     */
    private static final int OPEN = 4;
    private static final int CLOSE = 5;
    private static final int DETELE = 3;
    private static final int ADD = 2;
    private static final int GET = 1;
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
    private Dialog dialog;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.listview)
    AutoListView listview;
    @Bind(R.id.tv_add)
    TextView tvAdd;
    @Bind(R.id.real_add)
    RelativeLayout realAdd;
    @Bind(R.id.real_account_rule)
    RelativeLayout realAccountRule;
    @Bind(R.id.real_update_phone)
    RelativeLayout realUpdatePhone;
    @Bind(R.id.real_service)
    RelativeLayout realService;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.real_version)
    RelativeLayout realVersion;
    @Bind(R.id.real_go_mark)
    RelativeLayout realGoMark;
    @Bind(R.id.real_aboutus)
    RelativeLayout realAboutus;
    @Bind(R.id.tv_login_out)
    TextView tvLoginOut;
    @Bind(R.id.real_go_share)
    RelativeLayout realGoShare;
    @Bind(R.id.ss_switch)
    SlideSwitch ssSwitch;
    @Bind(R.id.real_price)
    RelativeLayout realPrice;
    /**
     * These confirmation dialogs for turning the driver price display on and off are built once in
     * init and reused on every slide of ssSwitch.
     */
    private DriverPriceDialog openDialog;
    private DriverPriceDialog closeDialog;
    /**
     * Set to true just before code moves ssSwitch back to on. If that move reaches the slide
     * listener's open(), the confirmation is skipped once and the flag is cleared.
     */
    private boolean open;
    /**
     * Counterpart of open for moves back to off: close() then skips its confirmation once.
     */
    private boolean close;


    /**
     * Rows shown by the adapter. A GET reply appends the server list, an ADD reply appends one row
     * and a DETELE reply removes the row at index.
     */
    private List<DispathBean.Dispatch> lists = new ArrayList<>();
    private ManagerAdapter adapter;
    private HttpUtil httpUtil;
    private DispathBean bean;
    private Gson gson = new Gson();
    private EditText edit_add;
    /**
     * Holds the name typed in the add dialog, with spaces stripped. The ADD reply carries only the
     * new admin_id, so the appended row takes its admin_name from here.
     */
    private String email;
    /**
     * Position of the row whose delete was confirmed. The DETELE reply removes lists.get(index), so it must
     * still point at that row when the reply arrives.
     */
    private int index;

    /**
     * Order matters here. bind needs the content view, and init needs the bound views.
     * getManagerList creates httpUtil, which the callbacks set up in init and addListener only use
     * later, when the user acts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seting);
        ButterKnife.bind(this);
        init();
        getManagerList();
        addListener();
    }

    /**
     * Creates httpUtil and registers this activity for its replies even without a token, because
     * add, delete and price requests reuse this instance. The list request is sent only when a
     * token is stored, so a logged-out user sees an empty list.
     */
    private void getManagerList() {
        httpUtil = new HttpUtil(this);
        httpUtil.setHttpCallBack(this);
        if (!TextUtils.isEmpty(TokenUtil.getToken(this))) {
            TreeMap<String, String> param = new TreeMap<>();
            param.put("user_token", TokenUtil.getToken(this));
            httpUtil.http(AllUrLl.magagerList, GET, param);
        }
    }

    private void init() {
        tvTitle.setText("设置");
        tvVersion.setText(getVersion());
        if (TextUtils.isEmpty(TokenUtil.getToken(this))) {
            tvLoginOut.setVisibility(View.GONE);
        }

        adapter = new ManagerAdapter(this, lists);
        listview.setAdapter(adapter);
        // A long press offers to delete that row's manager. The admin_id is passed instead of the
        // position, and the row is found again by id when the delete is confirmed.
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                showDialog(lists.get(position).admin_id);
                return false;
            }
        });

        //滑块显示价钱
        openDialog = new DriverPriceDialog(this, new DriverPriceDialog.OnClickListener() {
            @Override
            public void onSubmit() {
                // Confirming an enable sends is_show_amount "1". The reply handlers then decide
                // whether the switch stays on.
                httpUtil.http(AllUrLl.PRICE_OPEN, OPEN, getParams("1"));
            }

            @Override
            public void onCancel() {
                // Cancelling an enable moves the switch back to off. close is raised first so that
                // a resulting close() callback does not ask to disable.
                close = true;
                ssSwitch.setState(false);
            }
        });
        //滑块不显示价钱
        closeDialog = new DriverPriceDialog(this, new DriverPriceDialog.OnClickListener() {
            @Override
            public void onSubmit() {
                // Confirming a disable sends is_show_amount "0" under the CLOSE code.
                httpUtil.http(AllUrLl.PRICE_OPEN, CLOSE, getParams("0"));

            }

            @Override
            public void onCancel() {
                // Cancelling a disable moves the switch back to on, with open raised so that
                // open() does not prompt.
                open = true;
                ssSwitch.setState(true);
            }
        });
    }

    private void addListener() {
        tvBack.setOnClickListener(this);
        realAccountRule.setOnClickListener(this);
        realUpdatePhone.setOnClickListener(this);
        realService.setOnClickListener(this);
        realVersion.setOnClickListener(this);
        realAboutus.setOnClickListener(this);
        realGoMark.setOnClickListener(this);
        tvLoginOut.setOnClickListener(this);
        realAdd.setOnClickListener(this);
        realGoShare.setOnClickListener(this);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);


        // driver_price is "1" when drivers see prices and "0" when they don't, and defaults to
        // "1". Any other stored value leaves the switch in its layout state.
        Log.e(TAG, "addListener: " + SharedPreferenceUtil.getString(this, "driver_price", "1").equals("1"));
        //经典条柄控件
        if (SharedPreferenceUtil.getString(this, "driver_price", "1").equals("1")) {
            ssSwitch.setState(true);
        } else if (SharedPreferenceUtil.getString(this, "driver_price", "1").equals("0")) {
            ssSwitch.setState(false);
        }

        // Both callbacks send a logged-out user to LoginActivity. A logged-in user gets the
        // confirmation dialog unless the matching flag marks this slide as a revert.
        ssSwitch.setSlideListener(new SlideSwitch.SlideListener() {
            @Override
            public void open() {
                Log.e(TAG, "open: " + open);
                if (!TextUtils.isEmpty(TokenUtil.getToken(SetingActivity.this))) {


                    // Both branches leave open false, so a raised flag skips exactly one prompt.
                    if (!open) {
                        openDialog.showDialog("确定司机端显示价格吗？",
                                "注：系统将恢复对司机的订单价格显示", getResources().getColor(R.color.green));
                        open = false;
                    } else {
                        open = false;
                    }

                } else {
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }

            }

            @Override
            public void close() {
                Log.e(TAG, "close: " + close);
                if (!TextUtils.isEmpty(TokenUtil.getToken(SetingActivity.this))) {

                    if (!close) {
                        closeDialog.showDialog("确定司机端不显示价格吗？",
                                "注：系统将不再给司机提供关于订单价格的任何信息", getResources().getColor(R.color.red));
                        close = false;
                    } else {
                        close = false;
                    }


                } else {
                    startActivity(new Intent(SetingActivity.this, LoginActivity.class));
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Adding a manager and changing the phone check for a token first and open LoginActivity
        // when none is stored. The other rows work without a login.
        switch (v.getId()) {

            case R.id.tv_back:
                finish();
                break;
            case R.id.real_service://老板服务条款

                Intent intent = new Intent(this, UserSave.class);

                intent.putExtra("url", "NewMember/Operating_Specifications");
                startActivity(intent);
                break;
            case R.id.real_add:
                if (!TextUtils.isEmpty(TokenUtil.getToken(this))) {
                    showAddManagerDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.real_update_phone:
                if (!TextUtils.isEmpty(TokenUtil.getToken(this))) {
                    startActivity(new Intent(this, UpdatePhoneActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.real_account_rule:
                startActivity(new Intent(this, AccountRuleActivity.class));
                break;

            case R.id.real_go_mark:
                // Opens this package's store page through a market: URI. When no app can handle
                // it, startActivity throws and the toast is shown instead.
                try {
                    // 跳转到应用市场
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intentMark = new Intent(Intent.ACTION_VIEW, uri);
                    intentMark.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intentMark);
                } catch (Exception e) {
                    ToastUtils.showToast(this, "未发现应用商店");
                }
                break;
            case R.id.real_go_share:
                ShareDialog mShare = new ShareDialog(this, 100);
                mShare.showDialog();

                break;
            case R.id.real_aboutus: //关于我们
                Intent tous = new Intent(this, AboutUsActivity.class);
                startActivity(tous);
                break;
            case R.id.tv_login_out: // 退出登录
                NoOrYes.showOkCancelDialog(this, "您确定要退出登录吗？", "确定", "取消", new NoOrYes.SureListener() {
                    @Override
                    public void onClick(View view) {
                        exitLogin();
                    }
                });
                break;

            default:
                break;
        }
    }

    //退出登录

    private void exitLogin() {
        // Posts the token together with a secret, which is the lowercase MD5 of the token followed
        // by Security.url. A reply with status "1" clears all local login state and closes the
        // screen. Any other status, or a network failure, leaves the user logged in and shows a
        // toast.
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("user_token", TokenUtil.getToken(this));
        requestParams.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + Security.url).toLowerCase());
        final HintDialog1 hintDialog = new HintDialog1(this);
        hintDialog.showHintDialog("加载中...");
        // This request uses its own xUtils client with a 5000 ms connection timeout instead of
        // httpUtil, so its reply never reaches onSuccess.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.exitLlogin, requestParams, new RequestCallBack<String>() {


            @Override
            public void onFailure(HttpException error, String msg) {

                hintDialog.dismissDialog1();
                ToastUtils.showToast(SetingActivity.this, "网络请求失败，请重新退出");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                hintDialog.dismissDialog1();
                if (responseInfo != null
                        && responseInfo.result != null) {


                    String json = responseInfo.result;
                    // Drops a leading byte order mark so it does not reach Security.decrypt as
                    // part of the text.
                    if (json.startsWith("\uFEFF")) {
                        json = json.substring(1).trim();
                    }

                    // The logout reply is decrypted before parsing, while replies handled in
                    // onSuccess are parsed straight from JSON.
                    String jsondata = Security.decrypt(json);
                    MessageBean bean = JsonUtil.json2Bean(jsondata, MessageBean.class);

                    if (bean.status.equals("1")) {

                        SharedPreferences sp = SetingActivity.this.getSharedPreferences("login",
                                SetingActivity.this.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isLogin", false);
                        editor.commit();// 提交 这句话很重要


                        //删除本地Token
                        TokenUtil.DeleToken(SetingActivity.this);

                        SharedPreferences sp1 = SetingActivity.this.getSharedPreferences("user_token",
                                SetingActivity.this.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sp1.edit();
                        editor1.putString("company_name", null);
                        editor1.putString("user_mobile", null);
                        // On commit, Editor.clear is applied before the puts in the same edit, and
                        // putting null removes a key, so the whole user_token file ends up empty.
                        editor1.clear();
                        editor1.commit();// 提交 这句话很重要

                        // Tells other subscribers the user logged out. This activity's own handler
                        // ignores the event.
                        EventBus.getDefault().post(new EventEntity("exit"));

                        if (HomeActivity.socketClient != null) {
                            HomeActivity.socketClient.socketClose();
                        }

                        // Resets the price preference to its default, so the next visit starts
                        // with the switch on.
                        SharedPreferenceUtil.saveString(SetingActivity.this,"driver_price","1");

                        finish();
                    } else {

                        ToastUtils.showToast(SetingActivity.this, "退出失败,请重试");
                    }

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This page name must match the one passed to onPageEnd.
        MobclickAgent.onPageStart("SetingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SetingActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * Returns "V" followed by versionName; for example, versionName 2.1.0 gives "V2.1.0". On any
     * failure it logs and returns "", which leaves the version label blank.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = "V" + info.versionName;
            return version;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
            return "";
        }
    }

    private void showAddManagerDialog() {
        // Builds a new dialog on every open and keeps it in the field so the ADD reply can dismiss
        // it. edit_add is likewise kept so onActivityResult can fill it.
        dialog = new Dialog(this, R.style.FullHeightDialog);
        View view = View.inflate(this, R.layout.add_manager_dialog, null);
        dialog.setContentView(view);
        edit_add = (EditText) view.findViewById(R.id.edit_add);
        edit_add.setCursorVisible(false);


        ImageView imageView = (ImageView) view.findViewById(R.id.iv_mobile);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Request code 1 is the value onActivityResult checks before filling in the picked
                // number.
                startActivityForResult(i, 1);

            }

        });

        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trims the text and removes inner spaces; for example, " 138 0000 0000 " becomes
                // "13800000000".
                email = edit_add.getText().toString().trim();
                email = email.replace(" ", "");
                Log.e("tag", "email:" + email);
                TreeMap<String, String> param = new TreeMap<>();
                param.put("user_token", TokenUtil.getToken(SetingActivity.this));
                param.put("admin_name", email);
                httpUtil.http(AllUrLl.addManager, ADD, param);
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = StringUtil.dip2px(this, 310);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only a contact pick started with code 1 that returns RESULT_OK. Any exception
        // while reading the contact is swallowed, and edit_add keeps its text.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                Uri contactData = intent.getData();
                Cursor cursor = this.managedQuery(contactData, null, null, null, null);
                cursor.moveToFirst();
                String num = getContactPhone(cursor);
                edit_add.setText(num);
                edit_add.setSelection(num.length());
            } catch (Exception e) {
            }
        }
    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String getContactPhone(Cursor cursor) {
        // Reads HAS_PHONE_NUMBER from the picked contact row and returns "" when it is 0.
        // Otherwise it queries every phone row with that contact id. The loop overwrites result on
        // each row, so a contact with several numbers yields the last one.
        int phoneColumn = cursor
                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER);
        int phoneNum = cursor.getInt(phoneColumn);
        String result = "";
        if (phoneNum > 0) {
            // 获得联系人的ID号
            int idColumn = cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            String contactId = cursor.getString(idColumn);
            // 获得联系人电话的cursor
            Cursor phone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            try {
                if (phone.moveToFirst()) {
                    for (; !phone.isAfterLast(); phone.moveToNext()) {
                        int index = phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int typeindex = phone
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE);
                        phone.getInt(typeindex);
                        String phoneNumber = phone.getString(index);
                        result = phoneNumber;
                    }
                }
            } finally {
                // The phone cursor is closed even if reading a row throws. The contact cursor
                // passed in is not closed here.
                if (!phone.isClosed()) {
                    phone.close();
                }
            }
        }
        return result;
    }

    /**
     * Only the price requests react to failure. The switch goes back to where it was before the
     * slide, with the matching flag raised so no confirmation appears. Failures of GET, ADD and
     * DETELE are only logged.
     */
    @Override
    public void onFailure(int request, String msg) {
        Log.e(TAG, "onFailure: "+request+"   "+msg);
        if (request == OPEN) {
            close = true;
            ssSwitch.setState(false);
            ToastUtils.showToast(this, "网络请求失败,请重试");
        } else if (request == CLOSE) {
            open = true;
            ssSwitch.setState(true);
            ToastUtils.showToast(this, "网络请求失败,请重试");
        }
    }

    @Override
    public void onSuccess(int request, String responseInfo) {
        Log.e(TAG, "onSuccess  request: "+request+" responseInfo: "+responseInfo);
        switch (request) {
            case GET:
                try {
                    // When data is null, nothing changes. When parsing throws, an adapter over the
                    // current list is attached anyway.
                    bean = gson.fromJson(responseInfo, DispathBean.class);
                    if (bean.data != null) {
                        lists.addAll(bean.data);
                        adapter = new ManagerAdapter(this, lists);
                        listview.setAdapter(adapter);
                    }
                } catch (Exception e) {

                    adapter = new ManagerAdapter(this, lists);
                    listview.setAdapter(adapter);
                }

                break;
            case ADD:
                // Status 1 means the manager was created. The dialog closes, and a row built from
                // the returned admin_id and the stored email is appended without reloading the
                // list.
                AddManager baseEntity = gson.fromJson(responseInfo, AddManager.class);
                if (baseEntity.status == 1) {
                    dialog.dismiss();
                    ToastUtils.showToast(this, "添加成功");
                    DispathBean.Dispatch dispatch = new DispathBean.Dispatch();
                    dispatch.admin_id = baseEntity.data.admin_id;
                    dispatch.admin_name = email;
                    lists.add(dispatch);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(this, baseEntity.info);
                }
                break;
            case DETELE:
                BaseEntity entity = gson.fromJson(responseInfo, BaseEntity.class);
                if (entity.status == 1) {
                    // Removes the position recorded when the delete was confirmed, not one looked
                    // up when this reply arrives.
                    lists.remove(index);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(this, entity.info);
                }
                break;

            case OPEN:
                BaseEntity openResult = gson.fromJson(responseInfo, BaseEntity.class);
                if (openResult.status == 1) {
                    ToastUtils.showToast(this, "操作成功");

                    // The preference is written only after the server accepts the change, so the
                    // state restored on the next visit follows the server.
                    SharedPreferenceUtil.saveString(this,"driver_price","1");

                } else {

                    // A rejected enable moves the switch back to off, raising close first so that
                    // no disable prompt follows.
                    close = true;
                    ssSwitch.setState(false);

                    ToastUtils.showToast(this, openResult.info + ",请重试");
                }
                break;
            case CLOSE:
                BaseEntity closeResult = gson.fromJson(responseInfo, BaseEntity.class);
                if (closeResult.status == 1) {
                    ToastUtils.showToast(this, "操作成功");
                    SharedPreferenceUtil.saveString(this,"driver_price","0");
                } else {
                    open = true;
                    ssSwitch.setState(true);
                    ToastUtils.showToast(this, closeResult.info + ",请重试");
                }
                break;
        }
    }

    /**
     * Shows a small delete dialog for one manager. Confirming records in index the position of the
     * first row with that admin_id, then sends the DETELE request.
     */
    public void showDialog(final String admin_id) {
        final Dialog dialog = new Dialog(this, R.style.FullHeightDialog);
        View view = View.inflate(this, R.layout.long_time_dialog, null);
        dialog.setContentView(view);
        TextView delete = (TextView) view.findViewById(R.id.delete);
        delete.setText("删除此帐号");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                for (int i = 0; i < lists.size(); i++) {
                    if (TextUtils.equals(admin_id, lists.get(i).admin_id)) {
                        index = i;
                        break;
                    }
                }

                TreeMap<String, String> param = new TreeMap<>();
                param.put("user_token", TokenUtil.getToken(SetingActivity.this));
                param.put("admin_id", admin_id);
                httpUtil.http(AllUrLl.managerDelete, DETELE, param);

            }
        });
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = StringUtil.dip2px(this, 280);
        lp.height = StringUtil.dip2px(this, 50);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * This stays even though it is empty, because EventBus 2 throws on register for a subscriber
     * class with no onEvent method. Removing it would make register(this) in addListener fail.
     */
    public void onEventMainThread(EventEntity event) {
    }


    /**
     * Returns the token plus is_show_amount, "1" to show prices or "0" to hide them, for the
     * shared price endpoint.
     */
    private Map getParams(String type) {

        TreeMap<String, String> map = new TreeMap<>();
        map.put("user_token", TokenUtil.getToken(this));
        map.put("is_show_amount", type);
        return map;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
