/*
 * Lets the user pick a province and then a city from one ListView, or choose 全部 for everything,
 * and returns the choice to the caller. onLoadDatas loads provinces, prepends a hand-built 全部
 * entry and installs a click listener keyed on mode. A province tap loads that province's cities
 * into a fresh CityAdapter, and a city tap finishes the screen. The result goes back through
 * setResult(RESULT_OK) as a space-joined string under Constants.KEY_ENTITY. The layout, lifecycle
 * and adapter follow SelectCityInfoStart, without the save and title-image views.
 */
package ixvevik;

import adapter.MengBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import bean.CityBean;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import dalreno.MyCity;

import utils.CitySelecter;
import utils.Constants;

/**
 * 选择城市（含"全部"选项，选到市一级即返回）
 */
public class SelectCitySend extends Activity  implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tvCityName)
    TextView tvCityName;
    @Bind(R.id.lvCity)
    ListView lvCity;


    /**
     * Each list is cleared and refilled before a new adapter wraps it, so positions in the click
     * listener match the list on screen.
     */
    private List<CityBean.CityEntity> list = new ArrayList<>();
    private List<CityBean.CityEntity> cityList = new ArrayList<>();
    private List<CityBean.CityEntity> contyList = new ArrayList<>();
    private MyCity myCity;
    private CitySelecter citySelecter;
    private Intent intent;
    /**
     * These start empty, so the label after a province pick reads "P  " with two trailing spaces.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * mode starts at 0 and becomes 1 after a province tap. The next tap at mode 1 finishes the
     * activity.
     */
    int mode;//0省，1市，2区县

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cityinfo);
        // This must follow setContentView, because binding looks the ids up in the layout just
        // set.
        ButterKnife.bind(this);

        intent = new Intent();
        myCity = new MyCity(SelectCitySend.this);

        initView();
        onLoadDatas();
    }

    /**
     * create for: 启动当前Activity
     *
     * @return void
     */
    public static void start(Activity startActivity, int requestCode, String flag) {
        // The caller receives the pick in onActivityResult under requestCode. flag travels as an
        // extra on the starting intent.
        Intent intent = new Intent(startActivity, SelectCitySend.class);
        intent.putExtra("flag", flag);
        startActivity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        tvTitle.setText("选择城市");
        tvBack.setOnClickListener(this);

    }

    private void onLoadDatas() {
        citySelecter = new CitySelecter(SelectCitySend.this);

        // Clearing first keeps a repeated call from appending provinces twice.
        list.clear();
        list.addAll(myCity.getProvins());
        // The entry is built by hand with id, level and pid all "0". Its id is never used for a
        // lookup, because the 全部 branch finishes before any child list is loaded.
        CityBean.CityEntity agency = new CityBean.CityEntity();
        agency.setId("0");
        agency.setLevel("0");
        agency.setPid("0");
        agency.setValue("全部");
        // Inserting at index 0 makes 全部 the first row and shifts each province down one. Province
        // k from getProvins now sits at position k+1.
        list.add(0, agency);
        lvCity.setAdapter(new CityAdapter(SelectCitySend.this, list, R.layout.listview_item_select_cityinfo));

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path label stays hidden until the first tap.
                tvCityName.setVisibility(View.VISIBLE);
                // The item is read through the adapter, so it matches the list currently shown.
                CityBean.CityEntity agency = (CityBean.CityEntity) parent.getAdapter().getItem(position);
                if (mode == 0) {
                    province = agency.getValue();
                    // A province named 全部, including the synthetic entry, returns "全部 全部 全部". This
                    // keeps the result in the same three-part shape as a normal pick.
                    if (province.equals("全部")) {
                        Intent data = new Intent();
                        data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", "全部", "全部", "全部"));
                        setResult(RESULT_OK, data);
                        finish();
                    } else {
                        tvCityName.setText(String.format("%s %s %s", province, city, area));
                        intent.putExtra("province", province);
                        mode = 1;
                        cityList.clear();
                        // position counts the 全部 row as well, and list holds it at index 0, so
                        // list.get(position) is the tapped province.
                        cityList.addAll(myCity.getCityList(list.get(position).getId(), "2"));
                        lvCity.setAdapter(new CityAdapter(SelectCitySend.this, cityList, R.layout.listview_item_select_cityinfo));
                    }
                } else if (mode == 1) {
                    city = agency.getValue();
                    tvCityName.setText(String.format("%s %s %s", province, city, area));
                    Intent data = new Intent();
                    // area is still empty here, so picking P and then C returns "P C " with a
                    // trailing space.
                    data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", province, city, area));
                    setResult(RESULT_OK, data);
                    finish();
                } else if (mode == 2) {
                    area = agency.getValue();
                    tvCityName.setText(String.format("%s %s %s", province, city, area));
                    Intent data = new Intent();
                    data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", province, city, area));
                    setResult(RESULT_OK, data);
                    finish();
                }

            }
        });
    }

    class CityAdapter extends MengBaseAdapter<CityBean.CityEntity> {
        public CityAdapter(Context context, List<CityBean.CityEntity> list, int res) {
            super(context, list, res);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, CityBean.CityEntity value) {
            // The tag caches a reused row's children, so findViewById runs only the first time a
            // given row view is drawn.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.imgShow = (ImageView) convertView.findViewById(R.id.imgShow);
                convertView.setTag(holder);
            }
            holder.tvTitle.setText(value.getValue());
            if (mode == 2) {
                holder.imgShow.setVisibility(View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            ImageView imgShow;
        }

    }

    @Override
    public void onClick(View v) {
        // Only tv_back registers this listener, so the switch has a single case.
        switch (v.getId()) {
            case R.id.tv_back:
                this.finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause so that Umeng can pair
        // the two calls.
        MobclickAgent.onPageStart("SelectCitySend");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectCitySend");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs the generated binder's unbind, which nulls the six view fields.
        ButterKnife.unbind(this);
    }
}
