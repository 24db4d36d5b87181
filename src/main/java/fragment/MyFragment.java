/*
 * Runs the "My" account screen: it shows either a logged-out layout or the company's name, review
 * status, service score and driver, vehicle, empty-truck and goods counts, and sends each tapped
 * row to another screen. initView inflates the layout, binds the fields, registers with EventBus
 * and wires one shared click handler. initData builds the HTTP helper and, if a token exists,
 * requests user data; the JSON reply is applied in onSuccess, which also stores several counts
 * through shared-preference helpers. EventBus events either fetch again at once or set isRefresh,
 * which the next onResume uses for a single fetch. The token from TokenUtil is checked again on
 * each resume and on most taps, so clearing it shows the reset layout on the next resume.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ixvevik.AddCarActivity;
import ixvevik.AddDriverActivity;
import ixvevik.AdviceActivity;
import ixvevik.CarManagerActivity;
import ixvevik.CompanyInfoActivity;
import ixvevik.CountNewActivity;
import ixvevik.DriverManager;
import ixvevik.HomeActivity;
import ixvevik.InvoiceManagerActivity;
import ixvevik.LoginActivity;
import ixvevik.NewCompanyActivity;
import ixvevik.SetingActivity;

import bean.EventEntity;
import bean.UserBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.util.Map;
import java.util.TreeMap;

import myview.popupwindow.TipsPopupWindow;

import ui.BuyInsuranceActivity;
import ui.CompanyInsuranceActivity;
import ui.HelpActivity;
import ui.MyEmptyActivity;
import ui.MyGoodsActivity;

import dralebex.AllUrLl;

import utils.CarCountShared;
import utils.DriverCountShared;
import utils.GoodsCountShared;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.SharedPreferenceUtil;
import utils.SystemUtils;
import utils.ToastUtils;
import utils.TokenUtil;

/**
 * "我的"界面
 */

public class MyFragment extends BaseFragment implements View.OnClickListener, HttpCallBack {

    /**
     * Tag for the Log.e calls in onSuccess.
     */
    private static final String TAG = "MyFragment";
    /**
     * The fields from here down are filled by the matching binder when ButterKnife.bind runs, and
     * are set to null on unbind.
     */
    @Bind(R.id.iv_no_login)
    ImageView ivNoLogin;
    @Bind(R.id.tv_company_phone)
    TextView tv_company_phone;
    @Bind(R.id.tv_company_name)
    TextView tvCompanyName;
    @Bind(R.id.iv_vip)
    ImageView ivVip;
    @Bind(R.id.lin_company_name)
    LinearLayout linCompanyName;
    @Bind(R.id.tv_service_score)
    TextView tvServiceScore;
    @Bind(R.id.lin_service_socre)
    LinearLayout linServiceSocre;
    /**
     * Holds the logged-in section. onResume, onFailure and onSuccess each switch it against
     * ivNoLogin, so exactly one of the two is visible after each of those calls.
     */
    @Bind(R.id.real_login)
    LinearLayout realLogin;//已登录部分
    @Bind(R.id.real_head)
    RelativeLayout realHead;
    @Bind(R.id.tv_driver_count)
    TextView tvDriverCount;
    @Bind(R.id.tv_add_driver)
    TextView tvAddDriver;
    @Bind(R.id.tv_car_count)
    TextView tvCarCount;
    @Bind(R.id.tv_add_car)
    TextView tvAddCar;
    @Bind(R.id.real_company)
    RelativeLayout realCompany;
    @Bind(R.id.real_buy_insurance)
    RelativeLayout realBuyInsurance;
    @Bind(R.id.tv_empty_count)
    TextView tvEmptyCount;
    @Bind(R.id.real_empty)
    RelativeLayout realEmpty;
    @Bind(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @Bind(R.id.real_goods)
    RelativeLayout realGoods;
    @Bind(R.id.real_use)
    RelativeLayout realUse;
    @Bind(R.id.real_setting)
    RelativeLayout realSetting;
    @Bind(R.id.real_driver)
    RelativeLayout realDriver;
    @Bind(R.id.real_car)
    RelativeLayout realCar;
    @Bind(R.id.real_service)
    RelativeLayout realService;
    @Bind(R.id.line1)
    ImageView line1;
    @Bind(R.id.tv_fail)
    TextView tvFail;
    @Bind(R.id.tv_fail_tips)
    TextView tvFailTips;
    /**
     * Banner for either a failed review or a missing company address. onClick chooses its target
     * by the text in tvFailTips, not by a separate flag.
     */
    @Bind(R.id.lin_fail)
    RelativeLayout linFail;
    @Bind(R.id.iv_new)
    ImageView ivNew;
    @Bind(R.id.tv_company_info_tips)
    TextView tvCompanyInfoTips;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.tv_comp_percentage)
    TextView tvCompPercentage;
    @Bind(R.id.lin_comp_percentage)
    LinearLayout linCompPercentage;
    /**
     * Becomes true only on a "login" event. While false, onResume schedules the tips popup; once
     * true, onSuccess schedules it after the login fetch returns.
     */
    private boolean isLogin = false;

    /**
     * Created in initData. onResume and the event handler call it without a null check, so they
     * depend on initData having run first.
     */
    private HttpUtil httpUtil;
    private Gson gson;
    private String token;
    /**
     * Request code sent with every fetch. onSuccess and onFailure ignore it, so every reply is
     * handled as user data.
     */
    private static final int MY = 0x01;

    /**
     * Set by the events listed in onEventMainThread and cleared by onResume. Several events
     * arriving before one resume therefore cause only one request.
     */
    boolean isRefresh = false;//司机、车辆、发货、接活和修改审核信息后更新用户数据
    private int is_address;

    /**
     * Views come from ButterKnife in initView, so there is nothing to look up here.
     */
    @Override
    public void initID() {

    }

    /**
     * No paged loading on this screen; the base class's page hook returns null.
     */
    @Override
    public String getData(int page) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView() {
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here.
        View view = View.inflate(mContext, R.layout.fragment_my, null);
        // Binding must come before addListener, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        // greenrobot EventBus raises an error when the same subscriber registers twice, so a
        // repeated initView checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        addListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        //判断是否登录，没登录就重置界面，登录且需要刷新时请求接口
        if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
            // Logged-out reset: the login section and every count badge are hidden, and the menu
            // badge on HomeActivity is cleared.
            ivNoLogin.setVisibility(View.VISIBLE);
            realLogin.setVisibility(View.GONE);
            tvCompanyInfoTips.setVisibility(View.GONE);
            if (tvEmptyCount.getVisibility() == View.VISIBLE) tvEmptyCount.setVisibility(View.GONE);
            // The counts are set to "0" rather than hidden, because onClick parses these texts as
            // integers to choose between the add and manage screens.
            tvCarCount.setText("0");
            tvDriverCount.setText("0");
            if (tvGoodsCount.getVisibility() == View.VISIBLE) tvGoodsCount.setVisibility(View.GONE);
            if (linFail.getVisibility() == View.VISIBLE) linFail.setVisibility(View.GONE);
            if (tvAddDriver.getVisibility() == View.VISIBLE) tvAddDriver.setVisibility(View.GONE);
            if (tvAddCar.getVisibility() == View.VISIBLE) tvAddCar.setVisibility(View.GONE);
            ((HomeActivity) getActivity()).setCountGone();
        } else {
            // Fetches only when an event flagged a change. The flag is cleared at once, so the
            // next resume does not repeat the request.
            if (isRefresh) {
                httpUtil.http(AllUrLl.MY, MY, getParams());
                isRefresh = false;
            }
            // Runs only when the fragment saw no login event, meaning a token already existed. The
            // popup task is posted on ivNew and runs 200 ms later on the UI thread.
            if (!isLogin) {
                ivNew.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // tipsPopupWindow is never reset to null, so each fragment instance shows
                        // this popup at most once. The ScrollView is scrolled to the top first so
                        // the anchor tvDriverCount is back in view.
                        if (tipsPopupWindow == null) {
                            scrollView.scrollTo(0, 0);
                            tipsPopupWindow = new TipsPopupWindow(getActivity());
                            tipsPopupWindow.showMyDriverPopWindows(tvDriverCount);
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * Sends every tappable row to onClick, which tells them apart by view id.
     */
    private void addListener() {
        if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) {
        }
        ivNoLogin.setOnClickListener(this);
        realDriver.setOnClickListener(this);
        realCar.setOnClickListener(this);
        realCompany.setOnClickListener(this);
        realBuyInsurance.setOnClickListener(this);
        realEmpty.setOnClickListener(this);
        realGoods.setOnClickListener(this);
        realUse.setOnClickListener(this);
        realService.setOnClickListener(this);
        linServiceSocre.setOnClickListener(this);
        linCompPercentage.setOnClickListener(this);
        realSetting.setOnClickListener(this);
        linFail.setOnClickListener(this);
        realHead.setOnClickListener(this);
        // These four rows have no bound field, so they are found through scrollView. This needs
        // binding done and the rows placed inside the ScrollView.
        scrollView.findViewById(R.id.real_insurance).setOnClickListener(this);
        scrollView.findViewById(R.id.real_count).setOnClickListener(this);
        scrollView.findViewById(R.id.real_invoice).setOnClickListener(this);
        scrollView.findViewById(R.id.real_advice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Most rows check for a token and open LoginActivity when it is empty. The insurance
        // purchase, help, service, setting, no-login and banner rows skip that check.
        switch (v.getId()) {
            case R.id.real_head:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else {
                    if (ivNew.getVisibility() == View.VISIBLE)
                        ivNew.setVisibility(View.GONE);//点击后消失
                    // The header and the service-score row lead to the same page, and both hide
                    // the ivNew badge on tap.
                    gotoWebView("1");
                }
                break;
            case R.id.iv_no_login:
                gotoLogin();
                break;
            case R.id.lin_fail:
                // The text "立即补充" is written by onSuccess when the address is missing, and opens
                // company info with flag "address". Any other text, such as "点击修改" after a failed
                // review, opens NewCompanyActivity with flag "fail". The text compared here must
                // match onSuccess exactly.
                if (tvFailTips.getText().equals("立即补充")) {
                    Intent intent1 = new Intent(getActivity(), CompanyInfoActivity.class);
                    intent1.putExtra("flag", "address");//进入公司信息界面
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(mContext, NewCompanyActivity.class);
                    intent.putExtra("flag", "fail");
                    startActivity(intent);
                }
                break;
            case R.id.lin_comp_percentage:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else gotoCompany();
                break;
            case R.id.lin_service_socre:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else {
                    if (ivNew.getVisibility() == View.VISIBLE)
                        ivNew.setVisibility(View.GONE);//点击后消失
                    gotoWebView("1");//地址服务星级
                }
                break;
            case R.id.real_company:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else gotoCompany();
                break;
            case R.id.real_buy_insurance:
                gotoWebView("2");//保险
                break;
            case R.id.real_insurance:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else gotoCompanyInsurance();
                break;
            case R.id.real_empty:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else gotoMyEmpty();
                break;
            case R.id.real_goods:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else gotoMyGoods();
                break;
            case R.id.real_count:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else startActivity(new Intent(mContext, CountNewActivity.class));
                break;
            case R.id.real_invoice:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else startActivity(new Intent(mContext, InvoiceManagerActivity.class));
                break;
            case R.id.real_advice:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else startActivity(new Intent(mContext, AdviceActivity.class));
                break;
            case R.id.real_use:
                gotoUser();
                break;
            case R.id.real_service:
                SystemUtils.startPanel(mContext, "4000000000");
                break;
            case R.id.real_setting:
                gotoSetting();
                break;
            case R.id.real_driver:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else {
                    // The count comes from the text set by onResume or onSuccess. For example, "0"
                    // opens the add-driver screen and "3" opens driver management. This relies on
                    // the text being a plain integer.
                    int driver_num = Integer.parseInt(tvDriverCount.getText().toString());
                    if (driver_num == 0) gotoAddDriver();
                    else gotoDriverManager();
                }
                break;
            case R.id.real_car:
                if (TextUtils.isEmpty(TokenUtil.getToken(mContext))) gotoLogin();
                else {
                    // Same rule as drivers: "0" opens add car, and any other integer opens car
                    // management.
                    int car_num = Integer.parseInt(tvCarCount.getText().toString());
                    if (car_num == 0) gotoAddCar();
                    else gotoCarManager();
                }
                break;
        }
    }

    //处理webView
    private void gotoWebView(String type) {
        //type=1 是地址服务星级,type=2是保险处理
        Intent intent = new Intent(mContext, BuyInsuranceActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onFailure(int request, String msg) {
        ToastUtils.showToast(mContext, "获取用户信息失败");
        ivNoLogin.setVisibility(View.VISIBLE);
        realLogin.setVisibility(View.GONE);
        if (tvEmptyCount.getVisibility() == View.VISIBLE) tvEmptyCount.setVisibility(View.GONE);
        if (tvGoodsCount.getVisibility() == View.VISIBLE) tvGoodsCount.setVisibility(View.GONE);
        if (tvAddDriver.getVisibility() == View.VISIBLE) tvAddDriver.setVisibility(View.GONE);
        if (tvAddCar.getVisibility() == View.VISIBLE) tvAddCar.setVisibility(View.GONE);
    }


    @Override
    public void onSuccess(int request, String responseInfo) {
        // Logs the whole reply at error level.
        Log.e(TAG, "onSuccess: " + responseInfo);
        try {
            // A parse error, or any error in the UI steps outside the inner try, lands in the
            // outer catch and shows a generic toast.
            UserBean userBean = gson.fromJson(responseInfo, UserBean.class);
            // Only status 1 updates the screen. Any other status shows the server's info text and
            // leaves the views unchanged.
            switch (userBean.status) {
                case 1:
                    ivNoLogin.setVisibility(View.GONE);
                    realLogin.setVisibility(View.VISIBLE);
                    tvCompanyName.setText(userBean.data.company_name);
                    // A data.status of 1 shows the VIP mark. -1 means a failed review, and any
                    // other value falls through to the address check below.
                    if (userBean.data.status == 1) ivVip.setVisibility(View.VISIBLE);
                    else ivVip.setVisibility(View.GONE);
                    is_address = userBean.data.is_address;
                    // The failure banner takes precedence over the address prompt. For example,
                    // status -1 with is_address 0 shows the reason and "点击修改", not "立即补充".
                    if (userBean.data.status == -1) {//审核失败
                        linFail.setVisibility(View.VISIBLE);
                        linFail.setOnClickListener(this);
                        tvFail.setText("审核失败  原因:" + userBean.data.reason);
                        tvFailTips.setText("点击修改");
                    } else {
                        if (userBean.data.is_address == 0) {
                            linFail.setVisibility(View.VISIBLE);
                            tvFail.setText("补充公司位置，会提高公司的接单率");
                            tvFailTips.setText("立即补充");
                            linFail.setOnClickListener(this);
                        } else {
                            linFail.setVisibility(View.GONE);
                        }
                    }
                    // Both score views show the same service_score string.
                    tvServiceScore.setText(userBean.data.service_score);
                    tvCompPercentage.setText(userBean.data.service_score);
                    // The counts are stored as text, and onClick later parses that text to pick a
                    // screen.
                    tvDriverCount.setText(userBean.data.true_driver_number);
                    tvCarCount.setText(userBean.data.true_trucks_number);
                    // A parse error inside this block skips the rest of it silently. The ivNew,
                    // step and driver_price steps after the block still run.
                    try {
                        // The driver count is saved only in the zero and positive branches. A
                        // negative number changes neither the hint nor the saved value.
                        if (Integer.parseInt(userBean.data.true_driver_number) == 0) {
                            tvAddDriver.setVisibility(View.VISIBLE);
                            DriverCountShared.saveDriverCount(mContext, 0);
                        } else if (Integer.parseInt(userBean.data.true_driver_number) > 0) {
                            tvDriverCount.setTextColor(getResources().getColor(R.color.orange));
                            tvAddDriver.setVisibility(View.GONE);
                            DriverCountShared.saveDriverCount(mContext, Integer.parseInt(userBean.data.true_driver_number));
                            Log.e(TAG, "onSuccess: " + DriverCountShared.getDriverCount(mContext));
                        }
                        if (Integer.parseInt(userBean.data.true_trucks_number) == 0)
                            tvAddCar.setVisibility(View.VISIBLE);
                        else if (Integer.parseInt(userBean.data.true_trucks_number) > 0) {
                            tvCarCount.setTextColor(getResources().getColor(R.color.orange));
                            tvAddCar.setVisibility(View.GONE);
                        }
                        // The car count is saved whatever its sign, unlike the driver count above.
                        CarCountShared.saveCarCount(getActivity(), Integer.parseInt(userBean.data.true_trucks_number));
                        // A value of "2" shows the badge with the text "2"; "0" or a negative
                        // value hides it.
                        if (Integer.parseInt(userBean.data.truck_new_num) > 0) {
                            tvEmptyCount.setVisibility(View.VISIBLE);
                            tvEmptyCount.setText(userBean.data.truck_new_num);
                        } else {
                            tvEmptyCount.setVisibility(View.GONE);
                        }
                        if (Integer.parseInt(userBean.data.goods_new_num) > 0) {
                            tvGoodsCount.setVisibility(View.VISIBLE);
                            tvGoodsCount.setText(userBean.data.goods_new_num);
                        } else {
                            tvGoodsCount.setVisibility(View.GONE);
                        }
                        // Goods are saved from my_goods_number, not from goods_new_num, which only
                        // drives the badge.
                        GoodsCountShared.saveGoodsCount(getActivity(), Integer.parseInt(userBean.data.my_goods_number));
                        // my_num above zero shows that number on the host's badge, and zero or
                        // less hides it. This assumes the host activity is a HomeActivity.
                        if (Integer.parseInt(userBean.data.my_num) > 0) {
                            ((HomeActivity) getActivity()).setCount(Integer.parseInt(userBean.data.my_num));
                        } else {
                            ((HomeActivity) getActivity()).setCountGone();
                        }
                        // After a fresh login, the popup waits for this reply so tvDriverCount
                        // already shows the new count.
                        if (isLogin) {
                            ivNew.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (tipsPopupWindow == null) {
                                        scrollView.scrollTo(0, 0);
                                        tipsPopupWindow = new TipsPopupWindow(getActivity());
                                        tipsPopupWindow.showMyDriverPopWindows(tvDriverCount);
                                    }
                                }
                            }, 200);
                        }
                    } catch (Exception e) {
                    }
                    // TextUtils.equals treats a null field as not equal, so a missing
                    // service_score_is_update hides the badge.
                    if (TextUtils.equals(userBean.data.service_score_is_update, "1")) {
                        ivNew.setVisibility(View.VISIBLE);
                    } else {
                        ivNew.setVisibility(View.GONE);
                    }
                    // Only the exact string "1" in step shows the company info tip; null or any
                    // other value hides it.
                    if (TextUtils.equals(userBean.data.step, "1")) {
                        tvCompanyInfoTips.setVisibility(View.VISIBLE);
                    } else {
                        tvCompanyInfoTips.setVisibility(View.GONE);
                    }
                    //保存是否显示给司机的价格
                    SharedPreferenceUtil.saveString(getActivity(), "driver_price", userBean.data.is_show_amount);

                    // Leaves isRefresh untouched, since onResume already cleared it before the
                    // request.
                    break;
                default:
                    ToastUtils.showToast(mContext, userBean.info);
                    break;
            }
        } catch (Exception e) {
            ToastUtils.showToast(mContext, "数据出错了");
        }

    }

    @Override
    public void initData() {
        // The helper, parser and callback must exist before any fetch. onResume and the events
        // reuse this one instance.
        httpUtil = new HttpUtil(mContext);
        gson = new Gson();
        httpUtil.setHttpCallBack(this);
        // Without a token no request is sent, and onResume shows the logged-out layout instead.
        if (!TextUtils.isEmpty(TokenUtil.getToken(mContext))) httpUtil.http(AllUrLl.MY, MY, getParams());
    }

    /**
     * Null until the first popup is shown and never set back to null, which limits the popup to
     * once per fragment instance.
     */
    private TipsPopupWindow tipsPopupWindow;


    /**
     * A TreeMap keeps keys in sorted order, so "common" always comes before "user_token". The
     * token is read fresh on each call.
     */
    private Map getParams() {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(mContext));
        map.put("common", SystemUtils.getCommon(mContext));
        return map;
    }

    /**
     * EventBus delivers events to onEventMainThread on the UI thread, so the view changes here run
     * there. Unknown types fall through the switch with no effect.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "add_car"://添车成功后刷新数据
                // A new car refreshes at once, without the loading dialog that http shows.
                httpUtil.httpNoDialog(AllUrLl.MY, MY, getParams());
                break;
            case "old_user_add_address":
                // Hides the banner only when it shows the address prompt; a failure banner stays.
                // The null check covers events that arrive after the views were unbound.
                if (linFail != null && linFail.getVisibility() == View.VISIBLE && tvFailTips.getText().toString().equals("立即补充"))
                    linFail.setVisibility(View.GONE);
                break;
            case "login":
                // isLogin is set before the request so that onSuccess shows the tips popup for
                // this login.
                isLogin = true;
                httpUtil.http(AllUrLl.MY, MY, getParams());
                break;
            // No action is taken; the logged-out reset happens in the next onResume when the token
            // is found empty.
            case "exit":
                break;
            case "release_empty":
                // This and the following cases only set the flag. The fetch waits for the next
                // onResume.
                isRefresh = true;
                break;
            case "release_goods":
                isRefresh = true;
                break;
            case "send_empty":
                isRefresh = true;
                break;
            case "send_goods":
                isRefresh = true;
                break;
            case "match_empty":
                isRefresh = true;
                break;
            case "mtach_goods":
                isRefresh = true;
                break;
            case "delect_goods":
                isRefresh = true;
                break;
            case "delect_driver":
                isRefresh = true;
                break;
            case "delect_car":
                isRefresh = true;
                break;
            case "update_company_info":
                isRefresh = true;
                break;
            case "company_fail":
                isRefresh = true;
                break;
            case "jpush_company_fail"://极光推送-公司审核失败
                // A pushed review failure refreshes at once, without the dialog.
                httpUtil.httpNoDialog(AllUrLl.MY, MY, getParams());
                break;
        }
    }

    /**
     * 公司信息
     */
    private void gotoCompany() {
        Intent intent = new Intent(mContext, CompanyInfoActivity.class);
        startActivity(intent);
    }


    /**
     * 我的空车
     */
    private void gotoMyEmpty() {
        Intent intent = new Intent(mContext, MyEmptyActivity.class);
        startActivity(intent);
    }


    /**
     * 我的货源
     */
    private void gotoMyGoods() {
        Intent intent = new Intent(mContext, MyGoodsActivity.class);
        startActivity(intent);
    }

    /**
     * 使用帮助
     */
    private void gotoUser() {
        Intent intent = new Intent(mContext, HelpActivity.class);
        startActivity(intent);
    }


    /**
     * 登录跳转
     */
    private void gotoLogin() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        // Started from mContext, while gotoWebView and the other company screens use the
        // fragment's startActivity.
        mContext.startActivity(intent);
    }


    /**
     * 司机管理跳转
     */
    private void gotoDriverManager() {
        Intent intent = new Intent(mContext, DriverManager.class);
        mContext.startActivity(intent);
    }

    /**
     * 添加司机
     */
    private void gotoAddDriver() {
        Intent intent = new Intent(mContext, AddDriverActivity.class);
        // The flag "my" marks the call as coming from this screen; gotoAddCar passes the same
        // value.
        intent.putExtra("flag", "my");
        mContext.startActivity(intent);
    }

    /**
     * 车辆管理
     */
    private void gotoCarManager() {
        Intent intent = new Intent(mContext, CarManagerActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 添加车辆
     */
    private void gotoAddCar() {
        Intent intent = new Intent(mContext, AddCarActivity.class);
        intent.putExtra("flag", "my");
        mContext.startActivity(intent);
    }

    /**
     * 设置
     */
    private void gotoSetting() {
        Intent intent = new Intent(mContext, SetingActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 公司保险
     */
    private void gotoCompanyInsurance() {
        Intent intent = new Intent(mContext, CompanyInsuranceActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initView, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Clears the bound fields through the binder's unbind.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the root view that the base class returns, so the fields point into
        // that view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields once the view is gone. Later event handling must check a field for
        // null before use, as the old_user_add_address case does.
        ButterKnife.unbind(this);
    }

}
