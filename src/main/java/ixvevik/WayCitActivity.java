/*
 * Lists the cities along a route from start to end, shows the total distance and offers a share
 * dialog for the route. The city list comes from a comma-separated way_city extra when one is
 * passed. Otherwise it is requested from the server by order id, and the decrypted reply fills the
 * same ways and km fields. MyWayAdapter reads ways directly, so ways must be set before an adapter
 * is attached, and the share button does nothing until then.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.WayCityBean;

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

import mydialog.ShareDialog;

import dralebex.AllUrLl;

import utils.JsonUtil;
import utils.ToastUtils;
import utils.TokenUtil;

//途径路线
public class WayCitActivity extends Activity implements View.OnClickListener {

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
    private ListView lv_way;
    /**
     * City names split from the comma-separated route, with the start first and the end last.
     * Stays null until the intent or the server supplies them.
     */
    private String[] ways = null;
    private String wayCity = null;
    private String km = null;
    private String id = null;
    private String url = null;
    private int flag = -1;
    private TextView tv_km;
    private long start;
    private Bundle bundle;
    private String carType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waycity);
        // Binding comes before init because init writes to the bound header views.
        ButterKnife.bind(this);
        Intent in = getIntent();
        init();
        // The id may arrive as a string or as an int; an absent int becomes "-1".
        id = in.getStringExtra("id");
        if (id == null)
            id = in.getIntExtra("id", -1) + "";
        flag = in.getIntExtra("goods", -1);
        Log.e("tag", "flag:" + flag);
        bundle = in.getExtras();
        wayCity = in.getStringExtra("way_city");
        url = in.getStringExtra("emptyUrl");
        start = in.getLongExtra("start", 0);
        carType = in.getStringExtra("carType");
        // A route string shorter than two characters is treated as absent and fetched from the
        // server instead.
        if (null == wayCity || wayCity.length() < 2)
            getWay();
        else {
            km = in.getStringExtra("km");
            ways = wayCity.split(",");
            if (km != null) {
                tv_km.setText(km + "km");
            } else {
                tv_km.setText("");
            }
            if (ways != null) {
                MyWayAdapter adapter = new MyWayAdapter();
                lv_way.setAdapter(adapter);
            }
            if (ways.length < 1)
            {
            }
        }

    }

    //获取途径路线
    private void getWay() {
        if (null != id) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("id", id);
            params.addBodyParameter("user_token", TokenUtil.getToken(this));
            // The secret is the lowercase MD5 of id, token and Security.url joined in that order.
            params.addBodyParameter("secret", Security.MD5(id + TokenUtil.getToken(this) + Security.url).toLowerCase());
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.POST, AllUrLl.wayCity, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (null != responseInfo.result) {
                        String res = responseInfo.result;
                        // A leading byte-order mark is stripped before decryption so the text
                        // starts at its first real character.
                        if (res.startsWith("\ufeff")) {
                            res = res.substring(1).trim();
                        }
                        WayCityBean bean = JsonUtil.json2Bean(Security.decrypt(res), WayCityBean.class);
                        if (bean == null) {
                            return;
                        }
                        // Only status 1 with a non-empty way_city replaces the list and the
                        // distance. Other statuses show the server's info message, and a reply
                        // that fails to parse is ignored.
                        if (bean.getStatus() == 1) {
                            if (null != bean && bean.getData() != null) {
                                if (!TextUtils.isEmpty(bean.getData().getWay_city())) {
                                    ways = bean.getData().getWay_city().split(",");
                                    MyWayAdapter adapter = new MyWayAdapter();
                                    lv_way.setAdapter(adapter);
                                    km = bean.getData().getKm();
                                    tv_km.setText(km + "km");
                                }
                            }
                        } else {
                            ToastUtils.showToast(WayCitActivity.this, bean.getInfo());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    ToastUtils.showToast(WayCitActivity.this, "网络连接失败，请稍后重试");
                }
            });
        }
    }

    private void init() {
        tvTitle.setText("途径城市");
        lv_way = (ListView) findViewById(R.id.lv_way);
        tvBack.setOnClickListener(this);
        tv_km = (TextView) findViewById(R.id.tv_km);
        ivHeadRight.setImageResource(R.mipmap.share);
        tvHeadRight.setText("分享");
        linearHeadRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.linear_head_right:
                if (ways != null) {
                    // The first and last cities are passed as start and end, and start is
                    // multiplied by 1000 before it reaches the dialog.
                    ShareDialog dialog = new ShareDialog(this, ways[0], ways[ways.length - 1], flag, id);
                    dialog.setTime(start * 1000, 1, carType);
                    dialog.showDialog();
                }
                break;
        }
    }

    class MyWayAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A single city is counted as two rows so it appears as both start and end.
            return ways.length == 1 ? 2 : ways.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every view state below is set on each call so nothing
            // stale carries over.
            if (convertView == null) {
                convertView = View.inflate(WayCitActivity.this, R.layout.way_city_start_item, null);
            }
            ImageView iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            TextView tv_way = (TextView) convertView.findViewById(R.id.tv_way);
            View view1 = convertView.findViewById(R.id.view1);//竖线，标志图片上面
            View view2 = convertView.findViewById(R.id.view2);//竖线，标志图片下面
            // The last position hides view1 and shows view2; every other position does the
            // reverse. For A,B,C, row 0 gets the start icon, row 1 the waypoint icon and row 2 the
            // end icon. For the single city A the count is 2: row 0 shows A with the start icon
            // and view2, and row 1 shows A again with the end icon and view1.
            if (position == ways.length - 1) {
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
            } else {
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
            }
            if (ways.length == 1)//一个点,终点显示
            {
                tv_way.setText(ways[0]);
            } else
                tv_way.setText(ways[position]);
            if (position == 0)
                iv_show.setImageResource(R.mipmap.ctiy_start);
            else if (position == ways.length - 1)
                iv_show.setImageResource(R.mipmap.city_end);
            else if (ways.length == 1)
                iv_show.setImageResource(R.mipmap.city_end);
            else
                iv_show.setImageResource(R.mipmap.city_way);
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("WayCityActivity"); // 统计页面
        MobclickAgent.onResume(this);                 // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("WayCityActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the header fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }
}
