/*
 * Confirms a posted listing and offers the next steps after posting. onCreate reads the listing's
 * kind, id, cities, start time and car type from the launching Intent before iniView builds the
 * views, because iniView and onClick both branch on those values. Only the exact "emptyCar" value
 * "空车" selects the empty-car path: a goods-matching prompt, MyEmptyActivity as the list screen,
 * and share type 2 with no car type. Any other value, including none, takes the goods path
 * instead. onResume and onPause report this page's start and end to Umeng analytics.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import mydialog.ShareDialog;

import ui.MyEmptyActivity;
import ui.MyGoodsActivity;

/**
 * 发布成功的页面
 */
public class SendSucessActivity extends Activity implements View.OnClickListener {


    private TextView tv_city;
    private TextView tv_share;
    private ImageView img_close;
    /**
     * Stays null when the Intent has no "emptyCar" extra; every check compares against "空车", so
     * null falls into the goods branches.
     */
    private String empty = null;
    private String goods = null;
    private int goodsId = -1;
    private TextView looklist;
    private TextView pipei;
    private String startCity, endCity;
    private String start_time;
    private String carType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_sucess);
        //获取上一个界面传递的参数,空车还是货源
        Intent intent = getIntent();
        empty = intent.getStringExtra("emptyCar");
        // The id may arrive as an int or as a String extra. getIntExtra returns the -1 default
        // when no int is stored, so the String form is parsed next, e.g. "57" gives goodsId 57.
        goodsId = intent.getIntExtra("id", -1);
        if (goodsId == -1) {
            goodsId = Integer.parseInt(intent.getStringExtra("id"));
        }
        goods = intent.getStringExtra("goods");
        startCity = intent.getStringExtra("startCity");
        endCity = intent.getStringExtra("endCity");
        start_time = intent.getStringExtra("start_time");
        carType = intent.getStringExtra("carType");
        //初始化控件
        iniView();
        //添加监听
        iniListner();
    }

    /**
     * 添加监听
     */
    private void iniListner() {
        img_close.setOnClickListener(this);
        looklist.setOnClickListener(this);
        tv_city.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void iniView() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_share = (TextView) findViewById(R.id.tv_share);
        img_close = (ImageView) findViewById(R.id.img_close);
        looklist = (TextView) findViewById(R.id.looklist);
        pipei = (TextView) findViewById(R.id.pipei);
        if (empty != null && empty.equals("空车")) {
            pipei.setText("板牙平台将为您匹配货源");
        } else {
            pipei.setText("板牙平台将为您匹配空车");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close://关闭
                finish();
                break;
            case R.id.looklist://查看列表
                if (empty != null && empty.equals("空车")) {
                    Intent intent2 = new Intent(this, MyEmptyActivity.class);
                    startActivity(intent2);
                } else {
                    Intent intent3 = new Intent(this, MyGoodsActivity.class);
                    startActivity(intent3);
                }
                // The success page closes after opening the list, so going back from the list
                // skips this screen.
                finish();
                break;

            case R.id.tv_city://途经城市添加
                Intent intent = new Intent(this, WayCitActivity.class);
                // Sent as an int extra, whichever form the id arrived in.
                intent.putExtra("id", goodsId);
                startActivity(intent);
                break;
            case R.id.tv_share://分享
                ShareDialog dialog;
                // Calling equals on the constant keeps a null empty on the goods branch without a
                // null check.
                if ("空车".equals(empty)){
                    dialog = new ShareDialog(this, startCity, endCity, 2,goodsId + "");
                    // start_time is read as whole seconds and scaled to milliseconds, e.g. "120"
                    // becomes 120000. Empty-car shares use type code 2 and an empty car type;
                    // goods shares use code 1 and pass carType.
                    dialog.setTime(Long.parseLong(start_time)*1000,1,"");
                }else{
                    dialog = new ShareDialog(this, startCity, endCity, 1,goodsId + "");
                    dialog.setTime(Long.parseLong(start_time)*1000,1,carType);
                }
                dialog.showDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is opened here and closed in onPause, so each visible period is counted
        // once.
        MobclickAgent.onPageStart("ActivitySendSuccess");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ActivitySendSuccess");
        MobclickAgent.onPause(this);
    }
}
