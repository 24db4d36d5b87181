/*
 * Grid of 31 province plate abbreviations. Tapping one sends it back to the caller with RESULT_OK
 * and closes the screen. The back button finishes without setting a result, so the caller receives
 * RESULT_CANCELED. Umeng page tracking runs in onResume and onPause.
 */
package ixvevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Lets the user pick the province short name of a car plate and returns it as the "sf" extra.
 */
public class ChooseProvins extends Activity implements AdapterView.OnItemClickListener {

    /**
     * This order is the grid order. onItemClick indexes this same array, so reordering only moves
     * cells and never mismatches a tap.
     */
    private String[] provinces = {"京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑", "湘", "皖", "鲁", "新", "苏", "浙", "赣",
            "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "粤", "青", "藏", "川", "宁", "琼"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_provins);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("选择车牌省份");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The grid id comes from the library module's R, not the app's. The inflated layout has to
        // contain a view with that id, or the next line fails on null.
        GridView gridview = (GridView) findViewById(garvivel.com.library.R.id.gridview);
        // simple_list_item_1 shows each abbreviation as plain text taken straight from provinces.
        gridview.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, provinces));
        gridview.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // position maps directly into provinces; for example, the first cell returns 京.
        data.putExtra("sf", provinces[position]);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooseProvins");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseProvins");
        MobclickAgent.onPause(this);
    }
}
