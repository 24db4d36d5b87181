/*
 * Walks the user down a three-level region picker in one ListView and returns the chosen names to
 * the calling activity. onCreate binds the views and builds MyCity, then onLoadDatas shows
 * provinces and installs a click listener that uses mode as a step counter. Each tap records a
 * name, loads the next level's children by the tapped entry's id and swaps in a new CityAdapter.
 * The third tap, or a province named 全部, ends the screen by putting a space-joined string under
 * Constants.KEY_ENTITY and returning RESULT_OK. The adapter also reads mode to hide a row icon at
 * the last level.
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
 * 选择城市（省、市、区县三级）
 */
public class SelectCityInfoStart extends Activity  implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_head_right)
    ImageView ivHeadRight;
    @Bind(R.id.tv_head_right)
    TextView tvHeadRight;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.tvCityName)
    TextView tvCityName;
    @Bind(R.id.lvCity)
    ListView lvCity;


    /**
     * These are the entries for the three levels. Each list is cleared and refilled in place
     * before its adapter is created, so the adapter on screen always wraps the list for the
     * current mode.
     */
    private List<CityBean.CityEntity> list = new ArrayList<>();
    private List<CityBean.CityEntity> cityList = new ArrayList<>();
    private List<CityBean.CityEntity> contyList = new ArrayList<>();
    private MyCity myCity;
    private CitySelecter citySelecter;
    private Intent intent;
    /**
     * These start empty so the label shows blanks for levels not yet picked. For example, after
     * choosing province P the label reads "P  " with two trailing spaces.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * mode only increases, 0 to 1 to 2, and nothing resets it. The back button therefore finishes
     * the screen instead of stepping up a level.
     */
    int mode;//0省，1市，2区县

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cityinfo);
        // This must follow setContentView, because binding looks the ids up in the layout just
        // set. initView and onLoadDatas below dereference the bound fields.
        ButterKnife.bind(this);

        intent = new Intent();
        myCity = new MyCity(SelectCityInfoStart.this);

        initView();
        onLoadDatas();
    }

    /**
     * create for: 启动当前Activity
     *
     * @return void
     */
    public static void start(Activity startActivity, int requestCode, String flag) {
        // The caller receives the pick in onActivityResult under the given requestCode. flag
        // travels as an extra on the starting intent.
        Intent intent = new Intent(startActivity, SelectCityInfoStart.class);
        intent.putExtra("flag", flag);
        startActivity.startActivityForResult(intent, requestCode);
    }

    private void initView() {
        tvTitle.setText("选择城市");
        tvBack.setOnClickListener(this);

    }

    private void onLoadDatas() {
        citySelecter = new CitySelecter(SelectCityInfoStart.this);

        // Clearing first keeps a repeated call from appending the provinces twice.
        list.clear();
        list.addAll(myCity.getProvins());
        lvCity.setAdapter(new CityAdapter(SelectCityInfoStart.this, list, R.layout.listview_item_select_cityinfo));

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The path label stays hidden until the first tap, then shows the partial
                // selection.
                tvCityName.setVisibility(View.VISIBLE);
                // The item is read through the adapter, so it matches whichever list is shown at
                // the current mode.
                CityBean.CityEntity agency = (CityBean.CityEntity) parent.getAdapter().getItem(position);
                if (mode == 0) {
                    province = agency.getValue();
                    // Choosing 全部 skips the remaining levels and returns the string "全部 全部 全部".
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
                        // list.get(position) is the same entry as agency, because the province
                        // adapter wraps list. A new adapter replaces the old one instead of
                        // notifying it, so the province adapter keeps referring to list.
                        cityList.addAll(myCity.getCityList(list.get(position).getId(), "2"));
                        lvCity.setAdapter(new CityAdapter(SelectCityInfoStart.this, cityList, R.layout.listview_item_select_cityinfo));
                    }
                } else if (mode == 1) {
                    city = agency.getValue();
                    tvCityName.setText(String.format("%s %s %s", province, city, area));
                    mode = 2;
                    contyList.clear();
                    // The tapped city's id comes from cityList, which backs the adapter shown at
                    // mode 1, so position lines up with agency.
                    contyList.addAll(myCity.getCountryList(cityList.get(position).getId(), "3"));
                    lvCity.setAdapter(new CityAdapter(SelectCityInfoStart.this, contyList, R.layout.listview_item_select_cityinfo));
                } else if (mode == 2) {
                    area = agency.getValue();
                    tvCityName.setText(String.format("%s %s %s", province, city, area));
                    Intent data = new Intent();
                    // For example, picks P, C and A return "P C A". The label set just before
                    // finish shows the same text.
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
            // Row views are reused, and the tag caches their looked-up children. findViewById
            // therefore runs only the first time a given row view is drawn.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.imgShow = (ImageView) convertView.findViewById(R.id.imgShow);
                convertView.setTag(holder);
            }
            holder.tvTitle.setText(value.getValue());
            // At mode 2 a tap ends the screen instead of opening a deeper list, so imgShow is
            // hidden on the rows drawn then.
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
        // Only tv_back registers this listener (in initView), so the switch has a single case.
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
        MobclickAgent.onPageStart("SelectCityInfoStart");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectCityInfoStart");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs the generated binder's unbind, which sets every bound view field to null.
        ButterKnife.unbind(this);
    }
}
