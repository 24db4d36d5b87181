/*
 * Shows a dialog in which the user steps a year, month and day up or down with six buttons,
 * starting from today or from given values, and reports the picked date only if it is not before
 * today. The three labels are the only date state: each click parses their text, such as "2024年",
 * "5月" and "9日", changes one part and rewrites the labels, keeping the day within the month's
 * length. Pressing sure joins the labels into a text such as "2024-5-9" and checks it with the
 * private equals(String). On success it passes the text to the registered SureListner and
 * dismisses.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import utils.StringUtil;
import utils.ToastUtils;

/**
 * The dialog handles all eight button clicks itself, and onClick dispatches them on the view id.
 */
public class TimerAllDialog implements View.OnClickListener {
    private static final String TAG = "TimerAllDialog";
    @Bind(R.id.linear_year_add)
    LinearLayout linearYearAdd;
    @Bind(R.id.linear_month_add)
    LinearLayout linearMonthAdd;
    @Bind(R.id.linear_day_add)
    LinearLayout linearDayAdd;
    private Dialog dialog;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.tv_month)
    TextView tvMonth;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.linear_year_reduce)
    LinearLayout linearYearReduce;
    @Bind(R.id.linear_month_reduce)
    LinearLayout linearMonthReduce;
    @Bind(R.id.linear_day_reduce)
    LinearLayout linearDayReduce;
    @Bind(R.id.cancel)
    TextView cancel;
    @Bind(R.id.sure)
    TextView sure;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Holds a single listener, which is null until setOnSureListner is called and is checked
     * before each use.
     */
    private SureListner listner;
    /**
     * Reset to the current moment on every showDialog, so reopening the dialog shows the date of
     * that moment rather than of construction.
     */
    private Time time;
    private Context context;
    /**
     * These fields hold scratch copies of label text taken inside onClick; each click reassigns
     * one before reading it, so nothing carries over between clicks.
     */
    private String nowDay;
    private String nowYear;
    private String nowMonth;
    /**
     * Months with 30 days (4, 6, 9, 11), consulted whenever a 30th or 31st must be clamped or
     * wrapped.
     */
    private List<Integer> ones = new ArrayList<>();
    /**
     * Months with 31 days, filled in the constructor alongside ones.
     */
    private List<Integer> twos = new ArrayList<>();

    public TimerAllDialog(Context context) {
        this.context = context;
        // There is no zone "GMT+8", so Time falls back to GMT: "today" here is the GMT date, not
        // the device zone's.
        time = new Time("GMT+8");
        time.setToNow();
        dialog = new Dialog(context, R.style.FullHeightDialog);
        View view = View.inflate(context, R.layout.count_timer_all_dialog, null);
        dialog.setContentView(view);
        // Must come before the listener calls below, because it fills the @Bind fields through the
        // generated binder and they are null until then.
        ButterKnife.bind(this, view);
        ones.add(4);
        ones.add(6);
        ones.add(9);
        ones.add(11);
        twos.add(1);
        twos.add(3);
        twos.add(5);
        twos.add(7);
        twos.add(8);
        twos.add(10);
        twos.add(12);
        linearYearAdd.setOnClickListener(this);
        linearYearReduce.setOnClickListener(this);
        linearMonthAdd.setOnClickListener(this);
        linearMonthReduce.setOnClickListener(this);
        linearDayAdd.setOnClickListener(this);
        linearDayReduce.setOnClickListener(this);
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        //设置dialog 在最中间的位置并且 设置宽度为310dp
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width = StringUtil.dip2px(context, 310.0F);
        dialogWindow.setAttributes(lp);
    }

    /**
     * The title is set directly on the bound view and stays until changed, so this works before or
     * after showDialog.
     */
    public void setTvTitle(String nameTitle) {
        tvTitle.setText(nameTitle);
    }

    public void showDialog() {
        time.setToNow();
        tvYear.setText(time.year + "年");
        // Time.month counts from 0, so the label adds 1; for example, month 4 is shown as 5月 and
        // month 11 as 12月.
        if (time.month == 11) {
            tvMonth.setText("12月");
        } else {
            tvMonth.setText(time.month + 1 + "月");
        }
        tvDay.setText(time.monthDay + "日");
        dialog.show();
    }

    /**
     * Each argument is a bare number without its suffix, such as "2024", "3" or "7", and a null or
     * empty one falls back to today's value for that part. onClick later parses these labels as
     * integers, so non-empty arguments must be digits.
     */
    public void showDialog(String year, String month, String day) {
        time.setToNow();
        if (TextUtils.isEmpty(year)) {
            tvYear.setText(time.year + "年");
        } else {
            tvYear.setText(year + "年");
        }
        if (TextUtils.isEmpty(month)) {
            if (time.month == 11) {
                tvMonth.setText("12月");
            } else {
                tvMonth.setText(time.month + 1 + "月");
            }
        } else {
            tvMonth.setText(month + "月");
        }
        if (TextUtils.isEmpty(day)) {
            tvDay.setText(time.monthDay + "日");
        } else {
            tvDay.setText(day + "日");
        }
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.sure: {
                // The labels become year-month-day text without zero padding; for example,
                // "2024年", "5月" and "9日" give "2024-" + "5-" + "9" = "2024-5-9".
                String year = tvYear.getText().toString().trim().replace("年", "-");
                String month = tvMonth.getText().toString().replace("月", "-");
                String day = tvDay.getText().toString().replace("日", "");
                String data = year + month + day;//转化后的时间 （1970-01-01）
                Log.e(TAG, "onClick: " + data);
                // Because data is a String, Java picks the private equals(String) date check below
                // over Object.equals. A false result keeps the dialog open and shows a toast
                // instead.
                if (equals(data)) {
                    if (listner != null) {
                        listner.OnSureListner(data);
                    }
                    dialog.dismiss();
                } else {
                    ToastUtils.showToast(context, "选择的时间不能小于当前日期");
                }
                break;
            }
            case R.id.linear_year_add:
                nowYear = tvYear.getText().toString().trim();
                // Only the first four characters are read, so the year label must start with a
                // four-digit year.
                tvYear.setText(Integer.parseInt(nowYear.substring(0, 4)) + 1 + "年");
                //判断是否有闰年

                int newYeear = Integer.parseInt(nowYear.substring(0, 4)) + 1;
                int monthOFYear = Integer.parseInt(tvMonth.getText().toString().trim().replace("月", ""));
                int day3 = Integer.parseInt(tvDay.getText().toString().trim().replace("日", ""));
                // A 29 February moved into a common year becomes the 28th; for example, 2024-2-29
                // plus one year gives 2025, which is not divisible by 4, so the day becomes 28日.
                // The leap test is divisible by 4 and not by 100, or divisible by 400, so 2000 is
                // leap and 1900 is not.
                if (monthOFYear == 2 && day3 == 29) {
                    if (!((newYeear % 4 == 0 && newYeear % 100 != 0) || newYeear % 400 == 0)) {
                        tvDay.setText("28日");
                    }
                }
                break;
            case R.id.linear_month_add:
                nowMonth = tvMonth.getText().toString().trim();
                Log.e(TAG, "onClick: " + nowMonth);
                int month1 = Integer.parseInt(nowMonth.replace("月",""));
                int nextMonth = ++month1;
                // December wraps to January with the day left as it is, since January has 31 days.
                if (nextMonth > 12) {
                    tvMonth.setText("1月");
                }else{
                    tvMonth.setText("" + nextMonth + "月");
                    int day4 = Integer.parseInt(tvDay.getText().toString().trim().replace("日", ""));
                    int year1 = Integer.parseInt(tvYear.getText().toString().trim().replace("年", ""));
                    // On entering February, 29 drops to 28 in a common year, and 30 or 31 reset to
                    // the 1st; for example, 2023-1-31 becomes 2023-2-1.
                    if (nextMonth == 2) {
                        switch (day4) {
                            case 29:
                                if (!((year1 % 4 == 0 && year1 % 100 != 0) || year1 % 400 == 0)) {
                                    tvDay.setText("28日");
                                }
                                break;
                            case 30:
                                tvDay.setText("1日");
                                break;
                            case 31:
                                tvDay.setText("1日");
                                break;
                        }
                    } else if (day4 == 31 && ones.contains(nextMonth)) {
                        // A 31st that lands in a 30-day month is clamped to 30; for example, 3-31
                        // becomes 4-30.
                        tvDay.setText("30日");
                    }
                }

                break;
            case R.id.linear_day_add: {
                nowDay = tvDay.getText().toString().trim();
                int day = Integer.parseInt(nowDay.replace("日", ""));
                String nowYear = tvYear.getText().toString().trim();
                int year1 = Integer.parseInt(nowYear.replace("年", ""));
                String strMonth = tvMonth.getText().toString().trim();
                int intMonth = Integer.parseInt(strMonth.replace("月", ""));
                // The day cycles within the shown month and never carries into the month or year
                // labels: the last day wraps to 1.
                switch (day) {
                    case 28:
                        // 28 February steps to 29 only in a leap year; in a common year it is the
                        // last day and wraps to the 1st.
                        if (intMonth == 2) {
                            if ((year1 % 4 == 0 && year1 % 100 != 0) || year1 % 400 == 0) {
                                tvDay.setText("29日");
                            }else {
                                tvDay.setText("1日");
                            }
                        } else {
                            tvDay.setText("29日");
                        }
                        break;
                    case 29:
                        // In a leap year, 29 February is the last day, so it wraps to 1.
                        if (intMonth == 2) {
                            if ((year1 % 4 == 0 && year1 % 100 != 0) || year1 % 400 == 0) {
                                tvDay.setText("1日");
                            }
                        } else {
                            tvDay.setText("30日");
                        }
                        break;
                    case 30:
                        // 30 is the last day of the months in ones, so it wraps to 1; every other
                        // month goes on to 31.
                        if (ones.contains(intMonth)) {
                            tvDay.setText("1日");
                        } else {
                            tvDay.setText("31日");
                        }
                        break;
                    case 31:
                        tvDay.setText("1日");
                        break;
                    default:
                        // Days below 28 simply step up by one; for example, 9日 becomes 10日.
                        tvDay.setText(day + 1 + "日");
                        break;
                }
                break;
            }
            case R.id.linear_year_reduce:
                nowYear = tvYear.getText().toString().trim();
                tvYear.setText(Integer.parseInt(nowYear.substring(0, 4)) - 1 + "年");
                //判断是否有闰年
                int newYeear1 = Integer.parseInt(nowYear.substring(0, 4)) - 1;
                int monthOFYear1 = Integer.parseInt(tvMonth.getText().toString().trim().replace("月", ""));
                int day2 = Integer.parseInt(tvDay.getText().toString().trim().replace("日", ""));
                // This applies the same February 29 check as adding a year, but to the year one
                // lower; for example, 2024-2-29 minus one year gives 2023, so the day becomes 28日.
                if (monthOFYear1 == 2 && day2 == 29) {
                    if (!((newYeear1 % 4 == 0 && newYeear1 % 100 != 0) || newYeear1 % 400 == 0)) {
                        tvDay.setText("28日");
                    }
                }
                break;
            case R.id.linear_month_reduce:
                nowMonth = tvMonth.getText().toString().trim();
                Log.e(TAG, "onClick: " + nowMonth);
                Log.e(TAG, "onClick: " + nowMonth.replace("月",""));
                Log.e(TAG, "onClick: " + nowMonth.replace("月",""));
                int month2 = Integer.parseInt(nowMonth.replace("月",""));
                int year2 = Integer.parseInt(tvYear.getText().toString().trim().replace("年", ""));
                int preMonth = --month2;
                // January wraps to December with no day change, because December has 31 days.
                if (preMonth < 1) {
                    tvMonth.setText("12月");
                }else{
                    tvMonth.setText("" + preMonth + "月");
                    int day4 = Integer.parseInt(tvDay.getText().toString().trim().replace("日", ""));
                    // Stepping back into February moves a 29, 30 or 31 to that February's last
                    // day: 29 in a leap year and 28 otherwise. For example, 2024-3-31 becomes
                    // 2024-2-29.
                    if (preMonth == 2) {
                        switch (day4) {
                            case 29:
                                if (!((year2 % 4 == 0 && year2 % 100 != 0) || year2 % 400 == 0)) {
                                    tvDay.setText("28日");
                                }
                                break;
                            case 30:
                                if ((year2 % 4 == 0 && year2 % 100 != 0) || year2 % 400 == 0) {
                                    tvDay.setText("29日");
                                }else {
                                    tvDay.setText("28日");
                                }
                                break;
                            case 31:
                                if ((year2 % 4 == 0 && year2 % 100 != 0) || year2 % 400 == 0) {
                                    tvDay.setText("29日");
                                }else {
                                    tvDay.setText("28日");
                                }
                                break;
                        }
                    } else if (day4 == 31 && ones.contains(preMonth)) {
                        // For any other month, a 31st is clamped to 30 when the earlier month is
                        // in ones; for example, 5-31 becomes 4-30.
                        tvDay.setText("30日");
                    }
                }
                break;
            case R.id.linear_day_reduce:
                nowDay = tvDay.getText().toString().trim();
                int day1 = Integer.parseInt(nowDay.replace("日", ""));
                String nowYear1 = tvYear.getText().toString().trim();
                int intYear = Integer.parseInt(nowYear1.replace("年", ""));
                String strMonth1 = tvMonth.getText().toString().trim();
                int intMonth1 = Integer.parseInt(strMonth1.replace("月", ""));
                // From the 1st the day wraps to the same month's last day: 29 or 28 for February
                // by the leap rule, 30 for the months in ones, and 31 for the rest.
                if (day1 == 1) {
                    if (intMonth1 == 2)  {
                        if ((intYear % 4 == 0 && intYear % 100 != 0) || intYear % 400 == 0) {
                            tvDay.setText("29日");
                        } else {
                            tvDay.setText("28日");
                        }
                    } else {
                        if (ones.contains(intMonth1)) {
                            tvDay.setText("30日");
                        } else {
                            tvDay.setText("31日");
                        }
                    }
                } else {
                    tvDay.setText(day1 - 1 + "日");
                }
                break;
        }
    }

    /**
     * Parses a full "yyyy年MM月dd日HH时mm分ss秒" text in the device's default zone and keeps the first
     * ten digits of its epoch milliseconds. That equals the value in seconds while the millisecond
     * count has 13 digits; for example, 1,700,000,000,123 ms gives "1700000000". An unparsable
     * input prints the stack trace and returns null.
     */
    private String forData(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA);
        String times = null;
        try {
            Date date = sdr.parse(time);
            long l = date.getTime();
            times = String.valueOf(l).substring(0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Replaces any earlier listener. With null, a valid date still dismisses the dialog but
     * nothing is notified.
     */
    public void setOnSureListner(SureListner listner) {
        this.listner = listner;
    }

    /**
     * Receives the picked date as the unpadded text built in onClick, for example "2024-5-9".
     */
    public interface SureListner {
        void OnSureListner(String dateString);
    }

    /**
     * 比较给定的字符串类型时间是否小于当前表示当天的时间
     *
     * @param str 要比较的时间字符串
     * @return true表示要比较的时间大于当前表示当天的时间 false表示要比较的时间小于当前表示当天的时间
     */
    private boolean equals(String str) {
        //String去转化成long类型
        boolean compare = false;
        // The picked day parses to midnight in GMT, the zone the shown date follows (Time has no
        // zone "GMT+8" and falls back to GMT). A date is accepted if it is after now, or less
        // than 24 hours (86,400,000 ms) before now, which covers today. For example, today's
        // midnight with the clock at 15:30 is 55,800,000 ms back. This pattern also accepts
        // unpadded parts such as "-3-5". A parse failure returns false, so the caller shows the
        // toast.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long timeStemp = 0;//选择时间的时间戳
        try {
            timeStemp = format.parse(str).getTime();//选择的日期
            long currentData1970 = new Date().getTime();
            Log.e(TAG, "选择日期： " + timeStemp);
            Log.e(TAG, "当前日期： " + currentData1970);
            if (timeStemp > currentData1970) {
                compare = true;
            } else if (currentData1970 - timeStemp < 86400000) {//判断的时间是当前时间
                compare = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return compare;
    }
}
