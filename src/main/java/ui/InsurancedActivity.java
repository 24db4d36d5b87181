/*
 * Shows a page of four coverage rows plus a fifth clickable row, and lets the user pick a time for
 * a row through one shared TimerAllDialog. A row click stores which row was chosen in index and
 * opens the dialog. When the dialog reports a time through OnSureListner, index selects the text
 * view that receives it. Views are filled by ButterKnife after the layout is set, and analytics
 * page tracking runs in onResume and onPause.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import mydialog.TimerAllDialog;

/**
 * 已购保险页
 */
public class InsurancedActivity extends Activity implements View.OnClickListener,TimerAllDialog.SureListner {

    /**
     * The bound fields stay package-visible because the binder class assigns them directly, and
     * ButterKnife cannot fill private fields.
     */
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.linear_submit)
    LinearLayout linearSubmit;
    @Bind(R.id.tv_huowu)
    TextView tvHuowu;
    @Bind(R.id.tv_sanfang)
    TextView tvSanfang;
    @Bind(R.id.tv_renyuan)
    TextView tvRenyuan;
    @Bind(R.id.tv_yiwai)
    TextView tvYiwai;
    @Bind(R.id.real_huowu)
    RelativeLayout realHuowu;
    @Bind(R.id.real_sanfang)
    RelativeLayout realSanfang;
    @Bind(R.id.real_renyuan)
    RelativeLayout realRenyuan;
    @Bind(R.id.real_yiwai)
    RelativeLayout realYiwai;
    @Bind(R.id.real_insurance)
    RelativeLayout realInsurance;

    /**
     * Holds the row selected last, where 0 to 3 map to tvHuowu, tvSanfang, tvRenyuan and tvYiwai.
     * It starts at 0, so a time confirmed before any row click lands on the first row.
     */
    private int index=0;
    private TimerAllDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before setContentView, which otherwise raises an
        // error. Binding must come after setContentView so that the views exist.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insuranced);
        ButterKnife.bind(this);
        addListener();
    }

    private void addListener(){
        tvTitle.setText("已购保险");
        // A single dialog serves every row, and this activity registers as its sure listener, so
        // each chosen time comes back through OnSureListner.
        dialog=new TimerAllDialog(this);
        dialog.setOnSureListner(this);
        tvBack.setOnClickListener(this);
        realHuowu.setOnClickListener(this);
        realInsurance.setOnClickListener(this);
        realRenyuan.setOnClickListener(this);
        realSanfang.setOnClickListener(this);
        realYiwai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
            case R.id.real_huowu:
                index=0;
                dialog.showDialog();
                break;
            case R.id.real_sanfang:
                index=1;
                dialog.showDialog();
                break;
            case R.id.real_renyuan:
                index=2;
                dialog.showDialog();
                break;
            case R.id.real_yiwai:
                index=3;
                dialog.showDialog();
                break;
            // realInsurance opens the dialog without changing index, so its result goes to the row
            // picked last, or to the first row if none was picked.
            case R.id.real_insurance:
                dialog.showDialog();
                break;
            default:
                break;
        }
    }

    @Override
    public void OnSureListner(String time) {
        switch (index){
            case 0:
                tvHuowu.setText(time + "到期");
                break;
            case 1:
                tvSanfang.setText(time + "到期");
                break;
            case 2:
                tvRenyuan.setText(time + "到期");
                break;
            case 3:
                tvYiwai.setText(time + "到期");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that the analytics
        // library can pair the start and end of the page view.
        MobclickAgent.onPageEnd("InsurancedActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("InsurancedActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs the binder's unbind, which nulls every bound view field once the activity is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
