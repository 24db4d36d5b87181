/*
 * Lets the user step a year and a month up or down and then send the pair out through EventBus.
 * The starting year and month strings come from intent extras and fill both the header labels and
 * the picker labels. After that, the picker labels are the only state: each step click parses the
 * current label, computes the next value and writes it back. Confirm posts both picker labels as
 * one event and closes the activity, and cancel only closes it. EventBus registration in onCreate
 * is paired with unregistration in onDestroy.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.EventEntity;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public class MoneyTimeActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MoneyTimeActivity";
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.real_time)
    RelativeLayout realTime;
    @Bind(R.id.real_head)
    RelativeLayout realHead;
    @Bind(R.id.linear_add_year)
    LinearLayout linearAddYear;
    @Bind(R.id.linear_add_month)
    LinearLayout linearAddMonth;
    @Bind(R.id.tv_year_item)
    TextView tvYearItem;
    @Bind(R.id.tv_month_item)
    TextView tvMonthItem;
    @Bind(R.id.linear_reduce_year)
    LinearLayout linearReduceYear;
    @Bind(R.id.linear_reduce_month)
    LinearLayout linearReduceMonth;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_sure)
    TextView tvSure;

    private String yearStr,monthStr;
    /**
     * Set in onCreate to the current year of a clock in the GMT+8 zone.
     */
    int maxYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monty_time);
        ButterKnife.bind(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // The click handlers parse fixed character positions of the picker labels. So the year
        // extra must start with four digits, such as 2016, and the month extra must start with two
        // digits, such as 04. A null extra leaves the labels empty, and the first step click would
        // then fail.
        yearStr=getIntent().getStringExtra("year");
        monthStr=getIntent().getStringExtra("month");
        tvYear.setText(yearStr);
        tvMonth.setText(monthStr);
        tvYearItem.setText(yearStr);
        tvMonthItem.setText(monthStr);

        Time t=new Time("GMT+8");
        t.setToNow();
        maxYear=t.year;

        addListener();
    }

    private void addListener(){
        // EventBus 2 searches the class for public onEvent methods when registering, and
        // onEventMainThread supplies one.
        EventBus.getDefault().register(this);

        linearAddYear.setOnClickListener(this);
        linearAddMonth.setOnClickListener(this);
        linearReduceYear.setOnClickListener(this);
        linearReduceMonth.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_add_year:
                // Only the first four characters are parsed, and the year suffix character is
                // appended again, so "2016年" becomes "2017年". The year has no upper or lower
                // limit.
                String nowYear=tvYearItem.getText().toString().trim();
                tvYearItem.setText(Integer.parseInt(nowYear.substring(0, 4))+1+"年");
                break;
            case R.id.linear_add_month:
                String nowMonth=tvMonthItem.getText().toString().trim();
                // Months are handled as two digits: a leading 1 means 10 to 12, and otherwise the
                // second digit is the month. Going up, "12" wraps to "01", "09" becomes "10", and
                // "03" becomes "04" with its zero restored. The year label is not changed when the
                // month wraps.
                nowMonth=nowMonth.substring(0,2);
                if(nowMonth.substring(0,1).equals("1")){
                    if(Integer.parseInt(nowMonth)+1>12){
                        tvMonthItem.setText("01月");
                    }else{
                        tvMonthItem.setText(Integer.parseInt(nowMonth)+1+"月");
                    }
                }else{
                    if(Integer.parseInt(nowMonth.substring(1,2))+1==10){
                        tvMonthItem.setText(Integer.parseInt(nowMonth.substring(1,2))+1+"月");
                    }else {
                        tvMonthItem.setText("0" + (Integer.parseInt(nowMonth.substring(1, 2)) + 1) + "月");
                    }
                }
                break;
            case R.id.linear_reduce_year:
                String reduceyear=tvYearItem.getText().toString().trim();
                // Mirrors the year increment: "2016年" becomes "2015年".
                reduceyear =reduceyear.substring(0,4);
                int reduceintyear=Integer.parseInt(reduceyear);
                tvYearItem.setText(reduceintyear-1+"年");
                break;
            case R.id.linear_reduce_month:
                String reducestr=tvMonthItem.getText().toString().trim();
                // Mirrors the month increment: "10" becomes "09" to keep two digits, "12" becomes
                // "11", "01" wraps to "12", and "05" becomes "04". The year label is again left as
                // it is.
                reducestr=reducestr.substring(0,2);
                if(reducestr.substring(0,1).equals("1")){
                    if(reducestr.equals("10")){
                        tvMonthItem.setText("09月");
                    }else {
                        tvMonthItem.setText(Integer.parseInt(reducestr) - 1 + "月");
                    }
                }else{
                    if(Integer.parseInt(reducestr.substring(1,2))-1==0){
                        tvMonthItem.setText("12月");
                    }else {
                        tvMonthItem.setText("0" + (Integer.parseInt(reducestr.substring(1, 2)) - 1) + "月");
                    }
                }
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_sure:
                // The full label texts, suffix characters included, are sent under the key
                // "monty_select_time" and joined by a comma, for example "2017年,04月".
                String tempYear=tvYearItem.getText().toString();
                String tempMonth=tvMonthItem.getText().toString();
                EventBus.getDefault().post(new EventEntity("monty_select_time",tempYear+","+tempMonth));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Receives EventEntity posts on the main thread and does nothing with them; it gives the
     * registration in addListener a handler to find.
     */
    public void onEventMainThread(EventEntity event){

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause so that analytics can pair the start and end of
        // the page.
        MobclickAgent.onPageStart("MoneyTimeActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MoneyTimeActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregistering here matches the registration in addListener, so EventBus stops referring
        // to this destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
