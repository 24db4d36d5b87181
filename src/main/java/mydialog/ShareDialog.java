/*
 * Shows a bottom-anchored share sheet with QQ, WeChat, WeChat Moments, Sina Weibo and cancel
 * buttons, and hands the tapped platform to ShareSDK's OnekeyShare with a title, text and links
 * built from the trip fields. Callers construct it, may call setTime and setCarMum to fill the
 * trip data, then call showDialog. The share text is built only when a platform button is tapped,
 * so those setters must run before that tap. flag picks the content: 100 gives a fixed promotional
 * message, and other values use the route, time and vehicle type, with the share id placed in the
 * links. When ShareSDK reports completion, a Handler message sends the user token and id to the
 * server.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvivel.BossAdroid.R;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import dralebex.AllUrLl;

import utils.DateUtil;
import utils.HttpCallBack;
import utils.HttpUtil;
import utils.StringUtil;
import utils.TokenUtil;

/**
 * The same instance is the click listener for every button in the inflated layout, so onClick
 * dispatches by view id.
 */
public class ShareDialog implements View.OnClickListener {
    private Dialog mdialog;
    private View view;
    private Context context;
    private ImageView imgQQ;
    private ImageView imgWeChat;
    private ImageView imgFre;
    private ImageView imgSina;
    private TextView tvCancel;
    private HttpUtil httpUtil;
    /**
     * Values 1 and 4 give cargo text and 2 and 3 give empty-vehicle text; 30 and 40 depend on
     * numCar, and any other value except 100 gives a generic greeting.
     */
    private int flag;//决定分享内容，100 为默认分享信息

    //分享文本用到的行程信息
    private long start;
    private long end;
    private String startCity;
    private String endCity;
    private String carType;//货车类型

    private int numCar;//找到的数量，大于 0 时写入标题

    /**
     * Appended to the share links after Share/Index/id/, and sent as the id parameter when a
     * completed share is reported.
     */
    private String id;//分享id
    private String TAG = "share";

    /**
     * This constructor also creates the HttpUtil that the completion handler needs in order to
     * report the share.
     */
    public ShareDialog(Context context, String startCity, String endCity, int flag, String id) {
        this.startCity = startCity;
        this.endCity = endCity;
        this.flag = flag;
        this.mdialog = new Dialog(context);
        this.context = context;
        ShareSDK.initSDK(context);
        this.id = id;
        httpUtil = new HttpUtil(context);
    }

    /**
     * Leaves the cities, id and httpUtil unset, so a completed share is not reported; with flag
     * 100 the content uses none of those fields.
     */
    public ShareDialog(Context context, int flag) {
        this.mdialog = new Dialog(context);
        this.context = context;
        this.flag = flag;
        ShareSDK.initSDK(context);
    }

    /**
     * Read only by flags 30 and 40: a count above zero goes into the title, while zero or below
     * falls back to the per-platform text.
     */
    public void setCarMum(int num) {
        this.numCar = num;
    }

    /**
     * Inflates a fresh layout on each call, then sizes the window to the full screen width and a
     * 261 dp height converted by StringUtil.dip2px, anchored at the bottom.
     */
    public void showDialog() {
        view = View.inflate(context, R.layout.layout_share, null);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content is set.
        mdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        mdialog.setContentView(view);
        // initView looks up views inside view, so the inflation above has to run first.
        initView();

        Window dialogWindow = mdialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);// 设置Dialog从窗体底部弹出
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Display width in pixels, so the sheet spans the whole screen.
        int screen = m.getDefaultDisplay().getWidth();
        lp.width = screen;// 设置宽度
        lp.height = StringUtil.dip2px(context, 261);
        dialogWindow.setAttributes(lp);

        mdialog.show();
    }

    private void initView() {
        imgQQ = (ImageView) view.findViewById(R.id.img_qq);
        imgWeChat = (ImageView) view.findViewById(R.id.img_wechat);
        imgFre = (ImageView) view.findViewById(R.id.img_fre);
        imgSina = (ImageView) view.findViewById(R.id.img_sina);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        imgQQ.setOnClickListener(this);
        imgWeChat.setOnClickListener(this);
        imgFre.setOnClickListener(this);
        imgSina.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each platform button starts the share and then dismisses this sheet; showContentEdit is
        // true, so the share is not silent and the user is shown the edit page.
        switch (v.getId()) {
            case R.id.tv_cancel:
                mdialog.dismiss();
                break;
            case R.id.img_qq:
                showShare(context, QQ.NAME, true);
                mdialog.dismiss();
                break;
            case R.id.img_wechat:
                showShare(context, Wechat.NAME, true);
                mdialog.dismiss();
                break;
            case R.id.img_fre:
                showShare(context, WechatMoments.NAME, true);
                mdialog.dismiss();
                break;
            case R.id.img_sina:
                showShare(context, SinaWeibo.NAME, true);
                mdialog.dismiss();
                break;
        }
    }

    /**
     * Builds and shows a OnekeyShare for one platform; a null or empty platform name returns
     * before anything is configured or shown.
     */
    public void showShare(Context context, String platformToShare, boolean showContentEdit) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (!TextUtils.isEmpty(platformToShare)) {
            oks.setPlatform(platformToShare);
        } else {
            return;
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();                //启动Dialog模式
        oks.disableSSOWhenAuthorize();      //禁用SSO

        // The promotional branch uses only fixed strings and the bare shareUrl, so it needs no
        // trip data or id.
        if (flag == 100) {
            String title = "蓝途救援";
            oks.setTitleUrl(AllUrLl.shareUrl);
            oks.setTitle(title);
            oks.setText("海量救援订单实时推送,空车货源精准匹配,更懂你的汽车救援云平台...");
            oks.setImageUrl("http://www.company.example/Tpl/Home/img/logo.png");
            oks.setUrl(AllUrLl.shareUrl);
            oks.setComment("分享");
            oks.setSite("ShareSDK");
            oks.setSiteUrl(AllUrLl.shareUrl);
            oks.setVenueName("ShareSDK");
            oks.setVenueDescription("This is a beautiful place!");
        } else {
            // Only a platform named QQ gets the per-id page as its title link; for example, id 7
            // gives shareUrl followed by Share/Index/id/7, while other platforms get the bare
            // shareUrl.
            if (platformToShare.equals("QQ")) {
                oks.setTitleUrl(AllUrLl.shareUrl + "Share/Index/id/" + id);
            } else {
                oks.setTitleUrl(AllUrLl.shareUrl);
            }
            switch (flag) {
                case 1:
                    setGoodInfo(platformToShare, oks);
                    break;
                case 2:
                    setEmptyInfo(platformToShare, oks);
                    break;
                case 3:
                    setEmptyInfo(platformToShare, oks);
                    break;
                case 4:
                    setGoodInfo(platformToShare, oks);
                    break;
                case 30:
                    // Example: numCar 3 puts the count into the title and the formatted start time
                    // and route into the text, while numCar 0 uses the empty-vehicle text from
                    // setEmptyInfo.
                    if (numCar > 0) {
                        oks.setTitle("蓝途为我找到" + numCar + "个沿途货源!");
                        oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + ",可捎带顺路货源!");
                    } else {
                        setEmptyInfo(platformToShare, oks);
                    }

                    break;
                case 40:
                    // Same rule as flag 30, but the text adds the vehicle type and a zero count
                    // falls back to the cargo text.
                    if (numCar > 0) {
                        oks.setTitle("蓝途为我找到" + numCar + "途径空车!");
                        oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + "（" + carType + ")" + "，求顺路空车捎带!");
                    } else {
                        setGoodInfo(platformToShare, oks);
                    }
                    break;
                default:
                    oks.setTitle("蓝途平台");
                    oks.setText("蓝途平台欢迎您");
                    break;
            }
            // Set after the switch, so every flag other than 100, including the default greeting,
            // links to the per-id page.
            oks.setImageUrl("http://www.company.example/Tpl/Home/img/logo.png");
            oks.setUrl(AllUrLl.shareUrl +  "Share/Index/id/" + id);
            oks.setComment("分享");
            oks.setSite("ShareSDK");
            oks.setSiteUrl(AllUrLl.shareUrl + "Share/Index/id/" + id);
            oks.setVenueName("ShareSDK");
            oks.setVenueDescription("This is a beautiful place!");
        }
        // 自定义分享图标
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        String label = "ShareSDK";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        // Registers an extra custom entry in the share UI, using the launcher icon and label; its
        // click listener does nothing.
        oks.setCustomerLogo(enableLogo, label, listener);
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.e("share", "error:" + throwable.getMessage() + "  " + action);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                Log.e("share", "onComplete:" + action);
                // The completion is only forwarded as message 1; the server report itself runs in
                // the handler.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.e("share", "onCancel:" + action);
            }
        });
        oks.show(context);
    }

    /**
     * Picks the empty-vehicle title by platform: QQ gets a short title, WeChat and Moments get a
     * bracketed title, and Weibo also gets a hashtag and mention prefix in the text. Any other
     * name sets no title or text.
     */
    private void setEmptyInfo(String platformToShare, OnekeyShare oks) {
        switch (platformToShare) {
            case "QQ":
                oks.setTitle("空车信息");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + ",可捎带顺路货源!");
                break;
            case "Wechat":
                oks.setTitle("蓝途救援[空车信息]");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + ",可捎带顺路货源!");
                break;
            case "WechatMoments":
                oks.setTitle("蓝途救援[空车信息]");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + ",可捎带顺路货源!");
                break;
            case "SinaWeibo":
                oks.setTitle("蓝途救援空车信息");
                oks.setText("#蓝途救援空车信息#@蓝途救援 " + DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + ",可捎带顺路货源!");
                break;
        }
    }

    /**
     * Cargo variant of setEmptyInfo with the same platform layout, except that the Moments text
     * leaves out the vehicle type.
     */
    private void setGoodInfo(String platformToShare, OnekeyShare oks) {
        switch (platformToShare) {
            case "QQ":
                oks.setTitle("货源信息");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + "（" + carType + "),求顺路空车捎带!");
                break;
            case "Wechat":
                oks.setTitle("蓝途救援[货源信息]");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + "（" + carType + "),求顺路空车捎带!");
                break;
            case "WechatMoments":
                oks.setTitle("蓝途救援[货源信息]");
                oks.setText(DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity  + ",求顺路空车捎带!");
                break;
            case "SinaWeibo":
                oks.setTitle("蓝途救援货源信息");
                oks.setText("#蓝途救援货源信息#@蓝途救援 " + DateUtil.myFormatShare(start) + "," + startCity + "→" + endCity + "（" + carType + "),求顺路空车捎带!");
                break;
        }
    }

    /**
     * Has to be called before a platform is tapped for trip flags, because the texts format start
     * through DateUtil.myFormatShare and insert carType.
     */
    public void setTime(long start, long end, String carType) {
        this.start = start;
        this.end = end;
        this.carType = carType;
    }

    //分享成功后上报分享记录
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (httpUtil != null) {
                // Request code 1 is what the callbacks below receive as request.
                httpUtil.httpNoDialog(AllUrLl.SHARE, 1, getParams());
                httpUtil.setHttpCallBack(new HttpCallBack() {
                    @Override
                    public void onFailure(int request, String msg) {
                        Log.e(TAG, "onFailure: " + msg);
                    }

                    @Override
                    public void onSuccess(int request, String responseInfo) {
                        Log.e(TAG, "onSuccess: " + responseInfo);
                    }
                });
            }
        }
    };

    /**
     * A TreeMap iterates in key order, so id comes before user_token in the parameters.
     */
    private Map getParams() {
        Map map = new TreeMap();
        map.put("user_token", TokenUtil.getToken(context));
        map.put("id", id);
        return map;
    }
}
