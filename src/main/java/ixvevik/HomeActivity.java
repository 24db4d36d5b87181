/*
 * The home screen: a radio-button bar picks which fragment from HomePageAdapter fills
 * layout_content, and a row of buttons forwards to those radio buttons. JPush messages arrive as
 * broadcasts of MESSAGE_RECEIVED_ACTION at MessageReceiver, which uses the jump, click and other
 * extras to open a detail screen, post an EventEntity, forward a broadcast or install an update.
 * Events posted on EventBus come back in onEventMainThread; a new socket order is turned into the
 * same broadcast, so both paths share one handler. A static SocketClient and a static isForeground
 * flag are shared with other classes, and a BadgeView counter is set through public methods and by
 * redPoint.
 */
package ixvevik;

import adapter.HomePageAdapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import bean.ComStatusBean;
import bean.EventEntity;
import bean.OderData;
import bean.RedPointBean;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.Manifest;
import com.garvivel.BossAdroid.R;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.testin.agent.Bugout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Set;

import myview.BadgeView;

import ui.AdlaunchActivity;
import ui.EmptyDetailActivity;
import ui.GoodsDetailActivity;
import ui.MyEmptyActivity;
import ui.MyGoodsActivity;

import dralebex.AllUrLl;

import utils.CheckedIsLogin;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.JsonUtil;
import utils.LogUtil;
import utils.OrderUtil;
import utils.SocketClient;
import utils.ToastUtils;
import utils.TokenUtil;
import utils.UpdateUtil;

/**
 * Acts as click listener for the shortcut buttons and as the HttpCallBack of httpUtil, whose
 * replies reach onSuccess and onFailure tagged with the EMPTY or SOURCE request code.
 */
public class HomeActivity extends FragmentActivity implements View.OnClickListener, HttpCallBack {

    private RadioGroup main_radio;
    private FrameLayout layout_content;
    private HomePageAdapter adapter;
    /**
     * Position of the fragment on show: 0 for rb_secut, 1 for rb_empty, 2 for rb_goods, 4 for
     * rb_my, 5 for rb_money. It still holds the old value while the money tab is refused, which is
     * how the previous tab is checked again.
     */
    private int index;
    private RadioButton rb_my;
    /**
     * Static, so other classes reach the same socket; it is fetched again on the "login" event and
     * closed in onDestroy.
     */
    public static SocketClient socketClient;
    private Button bt_empty, bt_goods, bt_money, bt_list, bt_scute;
    private Gson gson;
    private HttpUtil httpUtil;
    /**
     * Request codes that onSuccess switches on; EMPTY leads to ReleaseEmptyActivity and SOURCE to
     * ReleaseGoodsActivity.
     */
    private static final int EMPTY = 1;
    private static final int SOURCE = 2;
    /**
     * Both outside senders and onEventMainThread broadcast this action, and MessageReceiver is
     * registered for it alone.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";

    private MessageReceiver mMessageReceiver;
    private MediaPlayer player;
    private File file;
    private String path;
    /**
     * Limit on replays of the order tone in the completion listener.
     */
    private static final int maxCount = 2;
    private int count;
    private BadgeView bad;
    private Context mContext;
    private long mLastBackPressTime;
    /**
     * Window in milliseconds within which a second back press exits.
     */
    private final int SPACETIME = 2000;
    /**
     * Message counts read from the red-point reply; their sum is shown on the badge.
     */
    int goodsNum;
    int trukNum;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData's checkedFragment sets a listener on
        // main_radio and checks a tab.
        super.onCreate(savedInstanceState);
        Bugout.init(this, "YOUR_BUGOUT_APP_KEY", ""); // 初始化Bugout组件
        setContentView(R.layout.activity_main);
        socketClient = SocketClient.getInstance(this);
        initView();
        initData();

    }

    public void initView() {
        main_radio = (RadioGroup) findViewById(R.id.main_radio);
        layout_content = (FrameLayout) findViewById(R.id.layout_content);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        bt_list = (Button) findViewById(R.id.bt_list);
        bt_goods = (Button) findViewById(R.id.bt_goods);
        bt_empty = (Button) findViewById(R.id.bt_empty);
        bt_scute = (Button) findViewById(R.id.bt_scute);
        bt_money = (Button) findViewById(R.id.bt_money);
        bad = (BadgeView) findViewById(R.id.bad);
        bad.setVisibility(View.GONE);
        rb_my.setOnClickListener(this);
        bt_empty.setOnClickListener(this);
        bt_goods.setOnClickListener(this);
        bt_money.setOnClickListener(this);
        bt_list.setOnClickListener(this);
        bt_scute.setOnClickListener(this);
        // The tone is only prepared here; the completion listener replays it after another start.
        player = MediaPlayer.create(this, R.raw.new_oerder);
        // 新订单提示音重复播放
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Each completion replays the tone while count is below maxCount. count only rises
                // here, so with maxCount 2 the tone replays twice in all: count 0 to 1, then 1 to
                // 2, then no more.
                if (count < maxCount) {
                    count++;
                    player.start();
                }
            }
        });
    }

    private void initData() {
        JPushInterface.init(getApplicationContext());
        path = Environment.getExternalStorageDirectory().getAbsolutePath();
        file = new File(path + "/pic");
        mContext=this;
        // The adapter must exist before checkedFragment runs, since checking the first tab at once
        // asks the adapter for fragment 0.
        adapter = new HomePageAdapter(getSupportFragmentManager());
        registerMessageReceiver();
        checkedFragment();
        update();
        // Registration makes onEventMainThread receive EventEntity posts; onDestroy undoes it.
        EventBus.getDefault().register(this);
        httpUtil = new HttpUtil(this);
        httpUtil.setHttpCallBack(this);
        gson = new Gson();
        // Runs last, so the ad screen opens above the home screen once it is set up.
        gotoAdlaunch();
    }

    /**
     * True between onResume and onPause; static, so other classes can tell whether this screen is
     * on top.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerMessageReceiver in initData; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(mMessageReceiver);
        if (player != null) {
            player.release();
            player = null;
        }
        // Closes the shared static socket, so other users of socketClient lose it as well.
        if (socketClient != null){
            socketClient.socketClose();
        }
        EventBus.getDefault().unregister(this);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority only ranks receivers for ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        // Only senders holding the app's signature permission reach it, so other apps can't.
        registerReceiver(mMessageReceiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
    }

    /**
     * Inner (non-static) class, so it can start activities from HomeActivity.this and reach the
     * jump and countTemp fields.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra("content");
            // Stored in the field rather than a local, so the last jump value stays on the
            // activity after the broadcast.
            jump = intent.getStringExtra("jump");
            String id = intent.getStringExtra("id");
            intent.getStringExtra("is_mat");
            intent.getStringExtra("red");
            String down = intent.getStringExtra("down");
            String choose = intent.getStringExtra("choose");
            String shift = intent.getStringExtra("shift");
            String shiftGoods = intent.getStringExtra("shiftgoods");
            String click = intent.getStringExtra("click");
            // Counts messages whose content holds the marker text; the count is only logged.
            if (!TextUtils.isEmpty(content)){
                if (content.indexOf("救援类型")!=-1){
                    countTemp++;
                    Log.e("tag","count :"+countTemp);
                }
            }
            Log.e(TAG, "onReceive: "+click +" jump:"+jump );
            // A switch on a null String throws, so a missing jump is mapped to the empty string,
            // which matches no case.
            switch (jump != null ? jump : ""){
                case "review_fail":
                    // Rule for every case here: when click equals "onClick" the receiver posts an
                    // EventEntity or does nothing, and otherwise it opens the matching screen.
                    if (TextUtils.equals(click,"onClick")){
                        EventBus.getDefault().post(new EventEntity("jpush_company_fail"));
                    }else {
                        Intent intent_faile = new Intent(HomeActivity.this, NewCompanyActivity.class);
                        intent_faile.putExtra("flag","fail");
                        startActivity(intent_faile);
                    }
                    break;
                case "review_success":
                    if (!TextUtils.equals(click,"onClick")){
                        Intent intent_authentication = new Intent(HomeActivity.this, CompanyInfoActivity.class);
                        startActivity(intent_authentication);
                    }
                    break;
                case "goods_details":
                    if (!TextUtils.equals(click,"onClick")){
                        Intent intent_goods = new Intent(HomeActivity.this, GoodsDetailActivity.class);
                        intent_goods.putExtra("id",id);
                        Log.e(TAG, "onReceive: "+id );
                        startActivity(intent_goods);
                    }else {
                        EventBus.getDefault().post(new EventEntity("mtach_goods"));
                    }
                    break;
                case "truck_details":
                    if (!TextUtils.equals(click,"onClick")){
                        Intent intent_empty = new Intent(HomeActivity.this, EmptyDetailActivity.class);
                        intent_empty.putExtra("id",id);
                        Log.e(TAG, "onReceive: "+id );
                        startActivity(intent_empty);
                    }else {
                        EventBus.getDefault().post(new EventEntity("match_empty"));
                    }
                    break;
                case "1":
                    if (!TextUtils.equals(click,"onClick")) {
                        Intent intent_goods1 = new Intent(HomeActivity.this, MyGoodsActivity.class);
                        startActivity(intent_goods1);
                    }
                    break;
                case "2":
                    if (!TextUtils.equals(click,"onClick")) {
                        Intent intent_empty2 = new Intent(HomeActivity.this, MyEmptyActivity.class);
                        startActivity(intent_empty2);
                    }
                    break;
                case "4":
                    if (!TextUtils.equals(click,"onClick")) {
                        Intent intent_member = new Intent(HomeActivity.this, UserSave.class);
                        intent_member.putExtra("url","NewMember");
                        startActivity(intent_member);
                    }
                break;
            }
            // Second stage, run after the jump switch whatever it did; only the first of shift,
            // shiftgoods and newOrderMsg that is present acts.
            OderData newOrderMsg = (OderData) intent.getSerializableExtra("newOrderMsg");
            Log.e("tag","jpush:"+jump);
            if (shift != null) {
                LogUtil.myLog("主页面发布空车广播");
                // Forwards the push to other receivers as a plain broadcast with the action string
                // shown and push=shift.
                Intent in = new Intent("推送");
                in.putExtra("push", "shift");
                sendBroadcast(in);

            } else if (shiftGoods != null) {
                LogUtil.myLog("主页面的发布广播");
                // Same forwarding as for shift, with a different action and the flag under the key
                // del.
                Intent in = new Intent("派工");
                in.putExtra("del", "shift");
                sendBroadcast(in);
            } else if (newOrderMsg != null) {
                Intent in = new Intent(HomeActivity.this, UrgentScheduleActivity.class);
                in.putExtra("newOrderMsg", newOrderMsg);
                startActivity(in);
            } else {
                // The update install only runs when none of shift, shiftgoods or newOrderMsg was
                // present.
                if (down != null && down.equals("down")) {
                    UpdateUtil.installApk(HomeActivity.this);
                }
                Log.e("tag","jpush select:"+jump);
                if (jump != null) {
                    // Jumps 1, 2 and 3 end the handler here, so the choose check below is skipped
                    // for them.
                    if (jump.equals("1") || jump.equals("2") || jump.equals("3")) {
                        return;
                    } else if (jump.equals("4")) {
                        Intent in = new Intent(context, UserSave.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    } else if (jump.equals("5") && !TextUtils.equals(click, "onClick")) {
                        if (CheckedIsLogin.isLogin(HomeActivity.this)) {
                            Intent in = new Intent(context, CompanyInfoActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(in);
                        } else {
                            Intent in = new Intent(context, LoginActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(in);
                        }
                    }
                }
                if (choose != null && choose.equals("101")) {
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The shortcut buttons only check a radio button; the radio listener in checkedFragment
        // then swaps the fragment. bt_list goes to rb_my.
        switch (v.getId()) {
            case R.id.bt_scute:
                main_radio.check(R.id.rb_secut);
                break;
            case R.id.bt_goods:
                main_radio.check(R.id.rb_goods);
                break;
            case R.id.bt_empty:
                main_radio.check(R.id.rb_empty);
                break;
            case R.id.bt_money:
                main_radio.check(R.id.rb_money);
                break;
            case R.id.bt_list:
                main_radio.check(R.id.rb_my);
                break;
            case R.id.iv_listmain:
                // With no token the login screen opens; with a token nothing happens here.
                if (TextUtils.isEmpty(TokenUtil.getToken(this))) {
                    Intent toLogin = new Intent(this, LoginActivity.class);
                    startActivity(toLogin);
                }
                break;
            // Needs a token; when logged in it opens ReleaseGoodsActivity and stores chooseState 2
            // in the "state" preferences, the same pair onSuccess uses for SOURCE.
            case R.id.empty_resources: {
                if (TextUtils.isEmpty(TokenUtil.getToken(this))){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent toEmpty = new Intent(this, ReleaseGoodsActivity.class);
                    startActivity(toEmpty);
                    SharedPreferences.Editor editor = getSharedPreferences("state", 0).edit();
                    editor.putInt("chooseState", 2);
                    editor.commit();
                }

            }

                break;
            // Mirror of the case above: ReleaseEmptyActivity with chooseState 1, as onSuccess does
            // for EMPTY.
            case R.id.goods_resources: {
                if (TextUtils.isEmpty(TokenUtil.getToken(this))){
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);
                }else {
                    Intent toGoods = new Intent(this, ReleaseEmptyActivity.class);
                    startActivity(toGoods);
                    SharedPreferences.Editor editor = getSharedPreferences("state", 0).edit();
                    editor.putInt("chooseState", 1);
                    editor.commit();
                }
            }
                break;
            default:
                break;
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true consumes the event, so the first back press only shows the toast and the screen
        // stays.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long interval = System.currentTimeMillis() - mLastBackPressTime;
            // Example: with mLastBackPressTime 0, a press at 10000 ms gives 10000 > 2000, so the
            // toast shows and 10000 is stored; a press at 11500 gives 1500, so the default back
            // handling runs and the activity finishes.
            if (interval > SPACETIME) {
                mLastBackPressTime = System.currentTimeMillis();
                Toast.makeText(getBaseContext(), "再按一次退出", Toast.LENGTH_SHORT).show();

            } else {
                flag = super.onKeyDown(keyCode, event);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Sets the tab listener, then checks the first tab so that fragment 0 is shown when the screen
     * opens; the listener must be in place before that check.
     */
    private void checkedFragment() {
        main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_secut:
                        index = 0;
                        break;
                    case R.id.rb_empty:
                        index = 1;
                        break;
                    case R.id.rb_goods:
                        index = 2;
                        break;
                    case R.id.rb_money:
                        // The money tab needs a token; without one the login screen opens and the
                        // earlier tab is checked again, which fires this listener once more for
                        // that tab.
                        if (TextUtils.isEmpty(TokenUtil.getToken(HomeActivity.this))) {
                            startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                            // 未登录时切回之前选中的页签
                            switch (index) {
                                case 1:
                                    main_radio.check(R.id.rb_empty);
                                    break;
                                case 4:
                                    main_radio.check(R.id.rb_my);
                                    break;
                                case 0:
                                    main_radio.check(R.id.rb_secut);
                                    break;
                                case 2:
                                    main_radio.check(R.id.rb_goods);
                                    break;
                            }
                            // Returns before the fragment swap, so the current fragment stays
                            // shown.
                            return;
                        }
                        // Index 5 is not in the restore switch above.
                        index = 5;
                        break;
                    case R.id.rb_my:
                        index = 4;
                        break;

                }
                // Uses the adapter's pager-style calls without a ViewPager: instantiateItem gets
                // or creates the fragment at index in layout_content, setPrimaryItem marks it
                // current, and finishUpdate commits the pending fragment transaction.
                Fragment fragment = (Fragment) adapter.instantiateItem(layout_content, index);
                adapter.setPrimaryItem(null, 0, fragment);
                adapter.finishUpdate(null);
            }
        });
        main_radio.check(R.id.rb_secut);
    }

    /**
     * Asks the server for unread goods and truck message counts and shows their sum on the badge.
     */
    private void redPoint() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(this));
        // secret is the lower-case MD5 of the token followed by Security.url, so it changes along
        // with the token.
        params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(this) + Security.url).toLowerCase());
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.redPoint, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String para = response.result;
                // 去掉UTF-8 BOM
                if (para.startsWith("\ufeff")) {
                    para = para.substring(1);
                    // The trim only runs when a BOM was found.
                    para = para.trim();
                }
                RedPointBean bean=null;
                try {
                    // The body is decrypted before parsing; a parse failure leaves bean null, so
                    // the badge stays as it was.
                    bean = JsonUtil.json2Bean(Security.decrypt(para), RedPointBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.e(TAG, "redPoint: " + Security.decrypt(para));
                if (bean!=null){
                    if (bean.data!=null){
                        if (bean.data.goods_message_num!=null){
                            if (bean.data.truck_message_num!=null){
                                // Example: goods "3" and truck "2" give "5", which is shown; "0"
                                // and "0" give "0", which hides the badge. Both counts must be
                                // present for any change.
                                goodsNum = Integer.parseInt(bean.data.goods_message_num);
                                trukNum = Integer.parseInt(bean.data.truck_message_num);
                                String goodnum = String.valueOf(goodsNum+trukNum);
                                if (!goodnum.equals("0")) {
                                    bad.setText(goodnum);
                                    bad.setVisibility(View.VISIBLE);
                                } else {
                                    bad.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request hides the badge instead of keeping an old count.
                bad.setVisibility(View.GONE);
            }
        });

    }
    private String jump = null;
    /**
     * Guards update so the version check thread starts at most once per activity instance.
     */
    private boolean firstDown=true;
    /**
     * getClass gives the runtime class, so the tag follows any subclass name.
     */
    private String TAG = getClass().getSimpleName();
    private int countTemp = 0;

    /**
     * Public so other classes can show a given count; the badge is made visible even for 0.
     */
    public void setCount(int count) {
        Log.e(TAG, "setCount: " + count);
        bad.setText(count+"");
        bad.setVisibility(View.VISIBLE);
    }
    /**
     * Clears the text as well as hiding, unlike setGone.
     */
    public void setCountGone() {
        bad.setText("");
        bad.setVisibility(View.GONE);
    }
    /**
     * Hides the badge only when it is visible and leaves its text alone.
     */
    public void setGone() {
        if (bad.getVisibility() == View.VISIBLE){
            bad.setVisibility(View.GONE);
        }
    }


    /**
     * Shows fragment 6 with the same adapter cycle as the tabs; no tab maps to 6, so only this
     * method reaches it, and index is left unchanged.
     */
    public void showMapFragment() {
        Fragment fragment = (Fragment) adapter.instantiateItem(layout_content,6);
        adapter.setPrimaryItem(null, 0, fragment);
        adapter.finishUpdate(null);
    }

    /**
     * EventBus calls this on the main thread for each EventEntity posted while registered, so
     * views can be touched here.
     */
    public void onEventMainThread(EventEntity entity) {
        switch (entity.getType()) {
            case "new_order":
                // The order of the socket message goes to MessageReceiver, which shows it.
                Intent order = new Intent(MESSAGE_RECEIVED_ACTION);
                // The socket payload is turned into an OderData and broadcast, so
                // MessageReceiver's newOrderMsg branch opens the urgent schedule screen.
                order.putExtra("newOrderMsg", OrderUtil.parseOrderFromJson((String) entity.getObj()));
                sendBroadcast(order);
                break;
            case "1":
                main_radio.check(R.id.rb_my);
                break;
            // After login the device is registered with the server, and the socket is fetched
            // again and starts its heartbeat.
            case "login":
                sendOnlyId();
                socketClient = SocketClient.getInstance(this);
                socketClient.sendHeart();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int request, String msg) {
        ToastUtils.showToast(this, "请求出现异常");

    }

    @Override
    public void onSuccess(int request, String responseInfo) {

        // The reply is parsed before the switch; only status 1 leads on to a screen.
        ComStatusBean bean = gson.fromJson(responseInfo, ComStatusBean.class);
        switch (request) {
            case EMPTY:
                if (bean.status == 1) {
                    Intent toGoods = new Intent(this, ReleaseEmptyActivity.class);
                    startActivity(toGoods);
                    SharedPreferences.Editor editor = getSharedPreferences("state", 0).edit();
                    editor.putInt("chooseState", 1);
                    editor.commit();
                }
                break;
            case SOURCE:
                if (bean.status == 1) {
                    Intent toEmpty = new Intent(this, ReleaseGoodsActivity.class);
                    startActivity(toEmpty);
                    SharedPreferences.Editor editor = getSharedPreferences("state", 0).edit();
                    editor.putInt("chooseState", 2);
                    editor.commit();
                }
                break;
            default:
                break;
        }

    }

    public void isShowGrey(boolean isShow){

    }

    /**
     * Sets the device IMEI as the JPush alias, then posts token, IMEI, registration ID and a
     * device string to the server. getDeviceId needs the phone-state permission to be granted.
     */
    private void sendOnlyId() {

        TelephonyManager TelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String szImei = TelephonyMgr.getDeviceId();
        String RegistrationID = JPushInterface.getRegistrationID(mContext);
        // Model, SDK level and release name joined with no separator.
        String modle = Build.MODEL + Build.VERSION.SDK + Build.VERSION.RELEASE;
        // The alias result only reaches the log; the server post below does not wait for it.
        JPushInterface.setAlias(mContext, szImei, new TagAliasCallback() {

            @Override
            public void gotResult(int i, String alias, Set<String> strings) {
                Log.e(TAG, "gotResult: " + alias);
            }
        });
        Log.e("tag", "sendOnlyId: " + szImei + " RegistrationID:" + RegistrationID + "  modle:" + modle);
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_token", TokenUtil.getToken(mContext));
        params.addBodyParameter("Android_Alias", szImei);
        params.addBodyParameter("Android_Jpushid", RegistrationID);
        params.addBodyParameter("Android_Systeminfo", modle);
        // secret is the lower-case MD5 of the posted values in the order token, IMEI, registration
        // ID, device string, followed by Security.url.
        params.addBodyParameter("secret", Security
                .MD5(TokenUtil.getToken(mContext) + szImei + RegistrationID + modle + Security.url).toLowerCase());
        HttpUtils utils = new HttpUtils();
        // The reply is only logged; a failure is silently dropped.
        utils.send(HttpRequest.HttpMethod.POST, AllUrLl.sendOnly, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogUtil.myLog("上传成功");
            }

            @Override
            public void onFailure(HttpException error, String message) {

            }
        });
    }
    private void update(){
        if (firstDown) {
            // The version check runs on a new thread, off the main thread.
            new Thread() {
                @Override
                public void run() {
                    firstDown=false;
                    // Gives the worker thread a Looper, which Android requires before a Handler or
                    // Toast is created on that thread.
                    Looper.prepare();
                    UpdateUtil.getServerVersion(HomeActivity.this);
                }
            }.start();
        }
    }

    /**
     * When the launch intent has format "yes" and a non-empty url, the ad screen opens with id,
     * url and web passed on; otherwise nothing happens.
     */
    private void gotoAdlaunch() {
        Intent intent = getIntent();
        String format = intent.getStringExtra("format");
        if(!TextUtils.isEmpty(format) && format.equals("yes")){
            String url = intent.getStringExtra("url");
            String id=intent.getStringExtra("id");
            if(!TextUtils.isEmpty(url)){
                Intent intent1 = new Intent(this,AdlaunchActivity.class);
                intent1.putExtra("id",id);
                intent1.putExtra("url",url);
                intent1.putExtra("web",intent.getStringExtra("web"));
                startActivity(intent1);
                // Must follow startActivity directly to replace the default transition with the ad
                // animations.
                overridePendingTransition(R.anim.adlaunch_in, R.anim.adlaunch_out);
            }
        }
    }
}
