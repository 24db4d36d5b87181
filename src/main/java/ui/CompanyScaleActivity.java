/*
 * Shows the company-scale form. It inflates the layout, binds its views, sets the title, picks a
 * default among three mutually exclusive buttons and registers itself as their click listener.
 * Clicks go through onClick: the back text closes the screen, and each choice button is passed to
 * setBtStatus, which ticks and selects it and clears the other two. The lifecycle hooks report
 * session and page timing to Umeng analytics and release the bound views on destroy.
 */
package ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import myview.SlideSwitch;

public class CompanyScaleActivity extends Activity implements View.OnClickListener{

    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.linear_submit)
    LinearLayout linearSubmit;
    @Bind(R.id.tv_driver_count_tips)
    TextView tvDriverCountTips;
    @Bind(R.id.et_driver_count)
    EditText etDriverCount;
    @Bind(R.id.tv_loadcar_count_tips)
    TextView tvLoadcarCountTips;
    @Bind(R.id.et_loadcar_count)
    EditText etLoadcarCount;
    @Bind(R.id.tv_pingban_count_tips)
    TextView tvPingbanCountTips;
    @Bind(R.id.et_pingban_count)
    EditText etPingbanCount;
    @Bind(R.id.tv_luodi_count_tips)
    TextView tvLuodiCountTips;
    @Bind(R.id.et_luodi_count)
    EditText etLuodiCount;
    @Bind(R.id.tv_tuoche_count_tips)
    TextView tvTuocheCountTips;
    @Bind(R.id.et_tuoche_count)
    EditText etTuocheCount;
    @Bind(R.id.tv_diaoche_count_tips)
    TextView tvDiaocheCountTips;
    @Bind(R.id.et_diaoche_count)
    EditText etDiaocheCount;
    @Bind(R.id.bt_kunjing)
    Button btKunjing;
    @Bind(R.id.bt_luxiu)
    Button btLuxiu;
    @Bind(R.id.bt_tuoche)
    Button btTuoche;
    @Bind(R.id.switch_service)
    SlideSwitch switchService;
    @Bind(R.id.switch_long)
    SlideSwitch switchLong;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    /**
     * Holds the tick_on drawable that setBtStatus attaches to whichever button is chosen.
     */
    private Drawable img_off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must run before setContentView, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_scale);
        // Binding searches the layout inflated just above, and initView and addListener depend on
        // the fields being filled.
        ButterKnife.bind(this);
        initView();
        addListener();
    }

    private void initView() {
        tvTitle.setText("公司规模");
        // btTuoche starts selected, but no tick is drawn yet. Only setBtStatus assigns the
        // drawable, so the icon appears after the first click.
        btTuoche.setSelected(true);
        btKunjing.setSelected(false);
        btLuxiu.setSelected(false);
        img_off = getResources().getDrawable(R.mipmap.tick_on);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once here to the drawable's minimum size.
        img_off.setBounds(0, 0, img_off.getMinimumWidth(),
                img_off.getMinimumHeight());
        bts[0] = btTuoche;
        bts[1] = btLuxiu;
        bts[2] = btKunjing;
    }

    private void addListener() {
        linearSubmit.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        btTuoche.setOnClickListener(this);
        btLuxiu.setOnClickListener(this);
        btKunjing.setOnClickListener(this);
    }

    /**
     * This is allocated at construction, before onCreate, so initView can fill its three slots.
     * The loop bound of 3 in setBtStatus relies on exactly these slots.
     */
    private Button[] bts = new Button[3];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt_kunjing:
                setBtStatus(btKunjing);
                break;
            case R.id.bt_luxiu:
                setBtStatus(btLuxiu);
                break;
            case R.id.bt_tuoche:
                setBtStatus(btTuoche);
                break;
            default:
                break;
        }
    }

    private void setBtStatus(Button bt) {
        // Matching is by reference. For example, clicking btLuxiu ticks and selects index 1 and
        // clears indices 0 and 2. Clicking the button that is already chosen just reapplies the
        // same state.
        for(int i = 0; i < 3; i++) {
            if (bts[i] == bt) {
                bts[i].setCompoundDrawables(img_off, null, null, null);
                bts[i].setSelected(true);
            } else {
                bts[i].setCompoundDrawables(null, null, null, null);
                bts[i].setSelected(false);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page ends before the session pauses, and onResume starts the page after the session
        // resumes, so each page span sits inside a session span.
        MobclickAgent.onPageEnd("CompanyScaleActivity");
        MobclickAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("CompanyScaleActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This nulls every bound view field, so nothing may touch those views after destruction.
        ButterKnife.unbind(this);
    }
}
