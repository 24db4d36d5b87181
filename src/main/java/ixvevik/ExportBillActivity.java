/*
 * Screen where the user picks saved email addresses and a year and month, then asks the server to
 * mail that month's bill to them. On creation it loads the user's addresses into list with a POST
 * and shows them through MyAdapter; the user can add addresses, up to five, or delete one by
 * long-press, each through its own POST. Every response is stripped of a leading BOM, passed
 * through Security.decrypt and parsed from JSON. Tapping a row toggles its address in stringEmail,
 * which imporBill joins with commas and showExportBillDialog confirms and sends. Every request is
 * signed with a lowercased MD5 of the token, the values sent and Security.url.
 */
package ixvevik;

import adapter.ExportBillAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.AddEmailBean;
import bean.EmailBean;
import bean.ImportBillBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import global.BaseEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import mydialog.EmailDialog;
import mydialog.HintDialog1;
import mydialog.LongTimeDialog;
import mydialog.TimerDialog;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.LogUtil;
import utils.StringUtil;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * One onClick dispatches by view id for every header and body view registered in init.
 */
public class ExportBillActivity extends Activity implements View.OnClickListener {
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
    private View viewMain;
    private ListView listview;
    private Button export;
    private MyAdapter adapter;
    private TextView year, month, item_add_email;
    private LinearLayout years;
    private RelativeLayout rela_list;
    private TextView back;
    /**
     * Rows shown by MyAdapter: replaced wholesale by checkedResult, appended to by addEmail and
     * shrunk by delEmail; each entry's id is what deletion sends, and its isSelect flag must stay
     * in step with stringEmail.
     */
    private ArrayList<EmailBean.Email> list = new ArrayList<>();
    /**
     * Selected addresses in the order they were tapped, which is also the order they are joined
     * and sent in; the contains checks in MyAdapter.changeState keep each address in it at most
     * once.
     */
    private ArrayList<String> stringEmail = new ArrayList<>();
    /**
     * Loading hint shown while the address list is fetched; it must exist before initEmail starts,
     * since onStart shows it.
     */
    private HintDialog1 dialog;

    private HintDialog1 exportDialog;//导出账单 显示方法
    /**
     * Row index to remove once the delete request succeeds; it is written only when the user
     * confirms a deletion and read later in delEmail's success callback.
     */
    private int currentPosition;

    private TextView ps;
    private TextView email_add;
    private TextView email_item;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        // Binding must come before init, because init sets text and listeners on the header fields
        // that ButterKnife fills.
        ButterKnife.bind(this);
        // init creates both dialog and adapter, so it must run before initEmail, whose callbacks
        // use them.
        init();
        initEmail();
        listview.setAdapter(adapter);
    }

    private void init() {
        dialog = new HintDialog1(this);
        tvTitle.setText("导出账单");
        ivHeadRight.setImageResource(R.mipmap.list_plus_add);
        tvHeadRight.setText("添加");
        listview = (ListView) findViewById(R.id.listview);
        listview.setDividerHeight(0);
        listview.setCacheColorHint(0);
        ps = (TextView) findViewById(R.id.ps);
        viewMain = View.inflate(this, R.layout.activity_export, null);
        viewMain.setVisibility(View.GONE);
        rela_list = (RelativeLayout) findViewById(R.id.rela_list);
        export = (Button) findViewById(R.id.export);
        years = (LinearLayout) findViewById(R.id.years);
        year = (TextView) findViewById(R.id.year);
        month = (TextView) findViewById(R.id.month);
        item_add_email = (TextView) findViewById(R.id.item_add_email);

        // A tap only toggles selection; the row view is passed along so changeState can read its
        // ViewHolder.
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeState(view, position);
            }
        });
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The confirm dialog needs the row's server id up front; position is captured as
                // final so the confirm callback can use it later.
                LongTimeDialog dialog = new LongTimeDialog(ExportBillActivity.this, TokenUtil.getToken(ExportBillActivity.this), list.get(position).id);
                dialog.showDialog("删除此邮箱");
                dialog.setOnSureListner(new LongTimeDialog.SureListner() {
                    @Override
                    public void OnSureListner() {
                        currentPosition = position;
                        Log.e("tag", "email id:" + list.get(position).id);
                        delEmail(list.get(position).id);
                    }
                });
                // Returning true consumes the long press, so the tap listener does not also toggle
                // the row's selection.
                return true;
            }
        });
        // Guarded so a second init call would not replace an adapter the list already uses.
        if (adapter == null) {
            adapter = new MyAdapter();
        }
        tvBack.setOnClickListener(this);
        years.setOnClickListener(this);
        year.setOnClickListener(this);
        month.setOnClickListener(this);
        item_add_email.setOnClickListener(this);
        export.setOnClickListener(this);
        rela_list.setOnClickListener(this);
        linearHeadRight.setOnClickListener(this);
        //获得系统时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyhhmmss");
        Date date = new Date();
        String format = dateFormat.format(date);
        // With the pattern dd MM yyyy hh mm ss the characters are fixed-width, so index 4 to 8 is
        // the four-digit year and 2 to 4 the two-digit month, which keeps its leading zero, such
        // as "03".
        int nowYear = Integer.parseInt(format.substring(4, 8));
        String nowMonth = format.substring(2, 4);
        // The year label carries the 年 suffix; the export request later strips it, while the month
        // label has no suffix.
        year.setText(nowYear + "年");
        month.setText(nowMonth);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.rela_list:
            // The row, the year label and the month label all open the same picker, which receives
            // both labels; imporBill reads whatever text they hold when export is pressed.
            case R.id.year:
            case R.id.month:
                //弹出时间dialog
                TimerDialog timerDialog = new TimerDialog(this);
                timerDialog.showDialog(year, month);
                timerDialog.setOnSureListner(new TimerDialog.SureListner() {
                    @Override
                    public void OnSureListner(String time) {

                    }
                });

                break;
            case R.id.item_add_email:
                // The five-address limit is checked against the rows already loaded, before the
                // dialog opens, so a sixth address is never sent to the server.
                if (list.size() >= 5) {
                    ToastUtils.showToast(this, "邮箱最多只能5个");
                    return;
                }
                EmailDialog dialog = new EmailDialog(this);
                dialog.showDialog();
                dialog.setOnSureListner(new EmailDialog.SureListner() {
                    @Override
                    public void OnSureListner(String email) {
                        // A null result closes the dialog with no message; only a non-null string
                        // that fails StringUtil.isEmail gets the format warning.
                        if (email != null) {
                            if (StringUtil.isEmail(email)) {
                                addEmail(email);
                            } else {
                                ToastUtils.showToast(ExportBillActivity.this, "邮箱格式不正确");
                            }
                        }
                    }
                });
                break;
            case R.id.export:
                // Nothing is sent when no row is selected; imporBill repeats this check on its
                // own.
                if (stringEmail.size() <= 0) {
                    ToastUtils.showToast(this, "您还未选择邮箱");
                    return;
                }
                imporBill();
                break;
            // The header add button behaves exactly like item_add_email, including the
            // five-address limit.
            case R.id.linear_head_right:
                if (list.size() >= 5) {
                    ToastUtils.showToast(this, "邮箱最多只能5个");
                    return;
                }
                EmailDialog edialog = new EmailDialog(this);
                edialog.showDialog();
                edialog.setOnSureListner(new EmailDialog.SureListner() {
                    @Override
                    public void OnSureListner(String email) {
                        if (email != null) {
                            if (StringUtil.isEmail(email)) {
                                addEmail(email);
                            } else {
                                ToastUtils.showToast(ExportBillActivity.this, "邮箱格式不正确");
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * Builds the month key and the comma-joined address list from the current labels and
     * selection, then hands them to the confirmation dialog, which alone sends the request.
     */
    private void imporBill() {
        final String sYear = year.getText().toString().trim();
        final String sMonth = month.getText().toString().trim();
        // Labels holding "YYYY年" and "03" give "YYYY年-03"; the 年 is removed only when the request
        // is built.
        final String all = sYear + "-" + sMonth;
        Log.e(TAG, "imporBill date: " + all);
        if (stringEmail.size() <= 0) {
            ToastUtils.showToast(this, "请选择邮箱");
        } else {
            // Commas go only between entries: a selection A, B, C gives "A,B,C", and a single
            // selection gives just "A".
            StringBuilder allEmail = new StringBuilder();
            for (int i = 0; i < stringEmail.size(); i++) {
                allEmail.append(stringEmail.get(i));
                if (i != stringEmail.size() - 1) {
                    allEmail.append(",");
                }
            }
            Log.e(TAG, "imporBill: " + allEmail.toString());
            // Guards against a selection made only of empty strings, which would still join to an
            // empty result.
            if (TextUtils.isEmpty(allEmail.toString())) {
                ToastUtils.showToast(this, "请选择邮箱");
            } else {
                showExportBillDialog(allEmail.toString(), all);
            }
        }
    }

    /**
     * The status arrives as a string and is parsed to an int: -1 means no address was given, 0
     * means no bill for that month, 1 means the bill was sent, and any other value shows the
     * server's own info text.
     */
    private void checkedBillStatus(ImportBillBean bean) {
        int status = Integer.parseInt(bean.status);
        switch (status) {
            case -1:
                ToastUtils.showToast(this, "邮箱不能为空");
                break;
            case 0:
                ToastUtils.showToast(this, "暂无账单");
                break;
            case 1:
                ToastUtils.showToast(this, "导出成功,请注意查看邮箱");
                break;
            default:
                ToastUtils.showToast(this, bean.info);
                break;
        }
    }

    /**
     * 添加邮箱地址
     */
    private void addEmail(final String email) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("email", email);
        // The secret hashes the token, the new address and Security.url in that order, and the
        // result is lowercased before sending.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + email + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.addEmail, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String result = responseInfo.result;
                    // A leading byte-order mark is removed before decryption, since it would
                    // otherwise be decrypted as part of the payload.
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    Log.e(TAG, "添加邮箱:" + Security.decrypt(result));
                    AddEmailBean bean = JsonUtil.json2Bean(Security.decrypt(result), AddEmailBean.class);
                    // Status -2 means the address is already saved, 1 means it was added, and
                    // anything else shows the server's info message.
                    if (bean.status == -2) {
                        ToastUtils.showToast(ExportBillActivity.this, "邮箱已存在");
                    }
                    else if (bean.status == 1) {
                        // The new row is appended locally using the server-assigned id instead of
                        // reloading the list, so that a later long-press can delete it.
                        EmailBean.Email myEmail = new EmailBean.Email();
                        myEmail.email = email;
                        myEmail.id = bean.data.id;
                        list.add(myEmail);
                        // Once at least one address exists, the empty-state add entry is hidden
                        // and the hint text is shown.
                        item_add_email.setVisibility(View.GONE);
                        ps.setVisibility(View.VISIBLE);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(ExportBillActivity.this, bean.info);
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 删除邮箱地址
     */
    private void delEmail(String id) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("id", id);
        // The signature covers the row id rather than the address, matching the single id
        // parameter sent.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + id + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.delEmail, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String result = responseInfo.result;
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    Log.e(TAG, "删除邮箱:" + Security.decrypt(result));
                    BaseEntity baseEntity = JsonUtil.json2Bean(Security.decrypt(result), BaseEntity.class);
                    // The address is looked up through currentPosition and dropped from
                    // stringEmail before the row itself is removed, because after list.remove that
                    // index no longer names the same entry.
                    if (baseEntity.status == 1) {
                        if (stringEmail.contains(list.get(currentPosition).email)) {
                            stringEmail.remove(list.get(currentPosition).email);
                        }
                        list.remove(currentPosition);
                        // Deleting the last address brings back the empty-state add entry.
                        if (list.size() <= 0) {
                            item_add_email.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        ToastUtils.showToast(ExportBillActivity.this, "删除成功");
                    } else {
                        ToastUtils.showToast(ExportBillActivity.this, "删除失败，请重试!");
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showToast(ExportBillActivity.this, "删除失败，请重试!");
            }
        });
    }

    /**
     * 获取邮箱地址
     */
    private void initEmail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        // This signature has no payload field, only the token followed by Security.url.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.emailBills, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                dialog.showHintDialog("加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo.result != null) {
                    String result = responseInfo.result;
                    if (result.startsWith("\ufeff")) {
                        result = result.substring(1).trim();
                    }
                    // If parsing yields no bean, the loading hint is closed and the list is left
                    // as it was.
                    EmailBean bean = JsonUtil.json2Bean(Security.decrypt(result), EmailBean.class);
                    if (bean != null) {
                        // checkedResult closes the loading hint itself, so this path needs no
                        // separate dismiss.
                        checkedResult(bean);
                    } else {
                        dialog.dismissDialog1();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dialog.dismissDialog1();
            }
        });
    }

    /**
     * Rebuilds list from the server result: it is cleared first, so any status other than "1", or
     * empty data, leaves the screen showing only the empty-state add entry.
     */
    private void checkedResult(EmailBean bean) {
        list.clear();
        // Here status is compared as the string "1", while addEmail's bean compares an int.
        if (bean.status.equals("1")) {
            if (bean.data != null && bean.data.size() > 0) {
                list.addAll(bean.data);
            }
        }
        if (list.size() <= 0) {
            item_add_email.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            item_add_email.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        viewMain.setVisibility(View.VISIBLE);
        dialog.dismissDialog1();
    }

    private void exportEmail() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + Security.url).toLowerCase());
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.emailBills, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Reads list and stringEmail from the enclosing activity directly, so changes there appear
     * only after notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        private View lastView;

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView with its ViewHolder tag when given one, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(ExportBillActivity.this, R.layout.email_item, null);
                holder.line = convertView.findViewById(R.id.line);
                holder.email_item = (TextView) convertView.findViewById(R.id.email_item);
                holder.choose = (ImageView) convertView.findViewById(R.id.choose);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The check mark is reset and then set from isSelect, so a recycled row never keeps
            // the mark of the address it showed before.
            holder.choose.setVisibility(View.GONE);
            holder.email_item.setText(list.get(position).email);
            if (list.get(position).isSelect) {
                holder.choose.setVisibility(View.VISIBLE);
            } else {
                holder.choose.setVisibility(View.GONE);
            }
            // The divider under the last row is hidden; every other row shows it.
            if (position == list.size() - 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            View line;
            TextView email_item;
            ImageView choose;
        }

        /**
         * 切换邮箱的选中状态
         */
        public void changeState(View view, int position) {
            LogUtil.myLog("" + position);
            ViewHolder holder = (ViewHolder) view.getTag();
            // The choice is driven by the check mark's current visibility, not by isSelect; a row
            // whose mark is neither GONE nor VISIBLE is left unchanged.
            switch (holder.choose.getVisibility()) {
                case View.GONE:
                    // Selecting adds the address only if it is absent, so stringEmail keeps no
                    // duplicates even when two rows hold the same address.
                    if (!stringEmail.contains(list.get(position).email)) {
                        stringEmail.add(list.get(position).email);
                    }
                    holder.choose.setVisibility(View.VISIBLE);
                    list.get(position).isSelect = true;
                    break;
                case View.VISIBLE:
                    if (stringEmail.contains(list.get(position).email)) {
                        stringEmail.remove(list.get(position).email);
                    }
                    holder.choose.setVisibility(View.GONE);
                    list.get(position).isSelect = false;
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart("LoginActivity");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the five header fields through the generated ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    /**
     * 导出账单
     */
    private void showExportBillDialog(final String allEmail, final String all) {
        // Confirmation dialog that lists the chosen addresses and the month, and sends the export
        // request only when OK is tapped.
        final Dialog dialog = new Dialog(this, R.style.DialogStyle);
        dialog.setContentView(R.layout.dialog_export_bill);
        TextView tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        ListView listView = (ListView) dialog.findViewById(R.id.listView);
        // The dialog's list uses stringEmail itself, so it shows exactly the addresses that
        // allEmail was joined from.
        ExportBillAdapter adapter1 = new ExportBillAdapter(this, stringEmail);
        // Concatenates the raw labels, for example "YYYY年" and "03" into a title reading
        // "YYYY年03月的账单".
        tvTime.setText(year.getText().toString() + month.getText().toString() + "月的账单");
        listView.setAdapter(adapter1);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is closed before the progress hint opens, so the two dialogs
                // are never shown together.
                dialog.dismiss();
                //显示加载动画
                exportDialog = new HintDialog1(ExportBillActivity.this);
                exportDialog.initHintDialog("加载中...");
                exportDialog.showDialog();
                RequestParams params = new RequestParams();
                params.addBodyParameter("user_token", TokenUtil.getToken(ExportBillActivity.this));
                // Removing 年 turns "YYYY年-03" into "YYYY-03", the month key the server receives.
                params.addBodyParameter("month", all.replace("年", ""));
                params.addBodyParameter("email", allEmail);
                Log.e(TAG, "showExportBillDialog: " + all.replace("年", ""));
                // The signature covers the token, the month key, the joined addresses and
                // Security.url in that order, using the same stripped month that is sent.
                params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(ExportBillActivity.this) + all.replace("年", "") + allEmail + Security.url).toLowerCase());
                HttpUtils httpUtils = new HttpUtils(5000);
                httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.impotBill, params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress hint closes on success here and on failure below, so it
                        // never stays open after a response.
                        exportDialog.dismissDialog1();
                        if (responseInfo.result != null) {
                            String result = responseInfo.result;
                            if (result.startsWith("\ufeff")) {
                                result = result.substring(1).trim();
                            }
                            Log.e(TAG, "onSuccess: " + Security.decrypt(result));
                            ImportBillBean bean = JsonUtil.json2Bean(Security.decrypt(result), ImportBillBean.class);
                            checkedBillStatus(bean);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        exportDialog.dismissDialog1();
                    }
                });
            }
        });
        dialog.show();
    }
}
