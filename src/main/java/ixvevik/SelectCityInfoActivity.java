/*
 * A three-step province, city and county picker that returns its choice to the caller through
 * setResult. The mode field tracks the level: 0 lists provinces from MyCity, 1 lists the cities of
 * the chosen province, and 2 lists their counties. Each tap fills the next list and swaps a new
 * CityAdapter into the same ListView. The picker finishes with one string "province city area"
 * under Constants.KEY_ENTITY.
 */
package ixvevik;

import adapter.MengBaseAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

import utils.Constants;

public class SelectCityInfoActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_head_right)
    LinearLayout linearHeadRight;
    @Bind(R.id.lvCity)
    ListView lvCity;

    @Bind(R.id.tvCityName)
    TextView tvCityName;

    @Bind(R.id.line)
    ImageView line;

    /**
     * Current level: 0 for province, 1 for city, 2 for county. It only goes up, and CityAdapter
     * reads it to style rows.
     */
    int mode;
    private MyCity myCity;

    private List<CityBean.CityEntity> list = new ArrayList<>();
    private List<CityBean.CityEntity> cityList =  new ArrayList<>();
    private List<CityBean.CityEntity> contyList =  new ArrayList<>();
    private Intent intent;
    private String province = "";
    private String city = "";
    private String area = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cityinfo);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);

        intent = new Intent();
        myCity = new MyCity(this);
        initView();
        onLoadDatas();
    }

    /**
     * Launches SelectCityInfoStart for a result, passing flag as an extra; the caller reads the
     * reply in onActivityResult under requestCode.
     */
    public  static void start(Activity startActivity,int requestCode,String flag){
        Intent intent = new Intent(startActivity, SelectCityInfoStart.class);
        intent.putExtra("flag", flag);
        startActivity.startActivityForResult(intent, requestCode);

    }

    private void initView() {
        tvTitle.setText("选择城市");
        tvBack.setOnClickListener(this);
        lvCity.setHeaderDividersEnabled(false);

    }




    private void onLoadDatas() {
        list.clear();
        list.addAll(myCity.getProvins());
        lvCity.setAdapter(new CityAdapter(this, list, R.layout.listview_item_select_cityinfo));
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                tvCityName.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                CityBean.CityEntity info = (CityBean.CityEntity) adapterView.getAdapter().getItem(position);
                // The tapped entry comes from the current adapter, and its position also indexes
                // the list that adapter was built from.
                if (mode == 0) {
                    province = info.getValue();
                    // Choosing "全部" (all) at the province level ends at once with "全部 全部 全部".
                    if (province.equals("全部")) {
                        Intent data = new Intent();
                        data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", "全部", "全部", "全部"));
                        setResult(RESULT_OK, data);
                        finish();

                    }else{
                        // City and area are still empty here, so province "A" shows as "A"
                        // followed by two spaces.
                        tvCityName.setText(String.format("%s %s %s", province, city, area));
                        intent.putExtra("province", province);

                        mode = 1;
                        cityList.clear();
                        // Loads the cities whose parent is the chosen province's id, using level
                        // "2".
                        cityList.addAll(myCity.getCityList(list.get(position).getId(), "2" ));
                        lvCity.setAdapter(new CityAdapter(SelectCityInfoActivity.this, cityList, R.layout.listview_item_select_cityinfo));
                    }

                } else if (mode == 1) {
                    city = info.getValue();
                    tvCityName.setText(String.format("%s %s %s", province, city, area));
                    // The mode moves to 2 before the county list is checked, but an empty list
                    // ends the activity anyway.
                    mode = 2;
                    contyList.clear();
                    contyList.addAll(myCity.getCountryList(cityList.get(position).getId(), "3"));

                    if (contyList != null && contyList.size() > 0){
                        lvCity.setAdapter(new CityAdapter(SelectCityInfoActivity.this, contyList, R.layout.listview_item_select_cityinfo));
                    }else{

                        // With no counties, the area is filled with the fixed value "1县" and the
                        // result returns at once.
                        area = "1县";
                        Intent data = new Intent();
                        data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", province, city, area));
                        setResult(RESULT_OK, data);
                        finish();

                    }

                } else if (mode == 2) {
                    // At the county level a tap always finishes; the fallback again returns "1县"
                    // when the county list is empty.
                    if (contyList != null && contyList.size() > 0) {
                        area = info.getValue();
                        tvCityName.setText(String.format("%s %s %s", province, city, area));

                        Intent data = new Intent();
                        data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", province, city, area));
                        setResult(RESULT_OK, data);
                        finish();

                    }else{
                        area = "1县";
                        Intent data = new Intent();
                        data.putExtra(Constants.KEY_ENTITY, String.format("%s %s %s", province, city, area));
                        setResult(RESULT_OK, data);
                        finish();
                    }



                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:

                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SelectCityInfoActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SelectCityInfoActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the fields bound in onCreate once the activity is gone.
        ButterKnife.unbind(this);
    }

    class CityAdapter extends MengBaseAdapter<CityBean.CityEntity> {
        public CityAdapter(Context context, List<CityBean.CityEntity> list, int res) {
            super(context, list, res);
        }

        @Override
        protected View getView(int position, View convertView, ViewGroup parent, CityBean.CityEntity value) {
            // A ViewHolder stored in the view's tag avoids repeated findViewById calls when a row
            // view is reused.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.imgShow = (ImageView) convertView.findViewById(R.id.imgShow);
                convertView.setTag(holder);
            }
            holder.tvTitle.setText(value.getValue());
            // County rows hide imgShow, since a tap at that level finishes the activity.
            if (mode == 2){
                holder.imgShow.setVisibility(View.GONE);
            }
            Log.e("SelectCityInfo", "getView: " + value.getValue()  );
            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            ImageView imgShow;

        }
    }

}
