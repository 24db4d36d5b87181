/*
 * Shows a bottom-sheet picker over an activity for choosing a day within the next week and an hour
 * of that day. The constructor inflates a dim mask and a content panel, binds the widgets, adds
 * both to the window's decor view, fills two wheels and wires the listeners; after that, show and
 * hide only toggle visibility and slide the panel. The day wheel's listener keeps time1 (the
 * chosen day in seconds) and oilName in step, and the hour wheel's listener keeps oilType. Confirm
 * formats time1 as a date and passes it with the hour to OnConfirmClickListener.
 */
package myview;

import adapter.ChooseTimeAdapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garvivel.BossAdroid.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import myview.listener.SlideOutDownAnimatorListener;

import wheel.solok.datatime.OnWheelChangedListener;
import wheel.solok.datatime.WheelAdapter;
import wheel.solok.datatime.WheelView;

public class ChooseTimeView {
    /**
     * Filled by ButterKnife.bind in initOilTypeView through the generated binder, so these fields
     * must stay non-private, and they are null until that call.
     */
    @Bind(R.id.btn_cancel)
    Button btnCancel;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.wv_oil_name)
    WheelView wvOilName;
    @Bind(R.id.wv_oil_type)
    WheelView wvOilType;
    @Bind(R.id.ll_panel)
    LinearLayout llPanel;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    private View fullMaskView, contentLayout;
    private OnConfirmClickListener onConfirmClickListener;
    private String oilName;
    private String oilType;
    private Activity activity;
    /**
     * time1 holds the chosen day as Unix seconds: current plus a whole number of days.
     */
    private long time1, time2;
    /**
     * Holds one Unix-seconds timestamp per day label, at the same index as the entries of
     * getOilNameList.
     */
    private long[] myLongString = new long[7];
    /**
     * The 24 hour labels; an hour's index in this array is also its item index on the hour wheel.
     */
    private String[] minsArray = new String[]{"00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00"
            , "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"};

    /**
     * Seconds since the epoch at construction; every day offset in the class is added to this one
     * value.
     */
    private long current = (int) (System.currentTimeMillis() / 1000);

    public ChooseTimeView(Activity activity) {
        this.activity = activity;
        // Set before initOilTypeView because setWheelViewData may move time1 to tomorrow, and that
        // value must not be overwritten afterwards.
        time1 = current;
        initOilTypeView(activity);
    }

    private void initOilTypeView(Activity activity) {
        fullMaskView = View.inflate(activity, R.layout.full_mask_view, null);
        contentLayout = LayoutInflater.from(activity).inflate(R.layout.widget_time_view, null);
        // Binding must come before setWheelViewData and initListener, which both use the bound
        // widgets.
        ButterKnife.bind(this, contentLayout);
        attachView();
        setWheelViewData();
        initListener();
    }

    /**
     * Adds the mask first and the panel second so the panel is drawn above the mask; the panel
     * spans the full width and sits at the bottom of the window.
     */
    private void attachView() {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(fullMaskView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        ((ViewGroup) activity.getWindow().getDecorView()).addView(contentLayout, params);
    }

    public void show() {
        fullMaskView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // The mask appears at once while the panel slides up over 200 ms.
        YoYo.with(Techniques.SlideInUp).duration(200).playOn(contentLayout);
    }

    public void hide() {
        fullMaskView.setVisibility(View.GONE);
        // The mask goes at once, while the panel slides down over 200 ms with contentLayout handed
        // to SlideOutDownAnimatorListener.
        YoYo.with(Techniques.SlideOutDown).duration(200).withListener(new SlideOutDownAnimatorListener(contentLayout)).playOn(contentLayout);
    }

    private void initListener() {
        // Tapping the dim area outside the panel closes the picker without reporting a choice, as
        // the cancel button does.
        fullMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker hides before the listener runs, and also when no listener is set.
                hide();
                if (onConfirmClickListener != null) {

                    // time1 is in seconds, so IntToLong turns it into the milliseconds Timestamp
                    // expects; cutting the formatted text at its first space keeps only the
                    // yyyy-MM-dd part.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
                    String sd = sdf.format(new Timestamp(IntToLong(time1)));
                    int index = sd.indexOf(" ");
                    sd = sd.substring(0, index);

                    // The third argument joins that date with the hour label, giving text of the
                    // form yyyy-MM-dd HH:00.
                    onConfirmClickListener.onConfirm(oilName, oilType, sd + " " + oilType);
                }
            }
        });
        llPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch on the panel keeps it from falling through to the mask
                // behind, whose click would hide the picker.
                return true;
            }
        });
    }

    private void setWheelViewData() {
        tvTitle.setText("选择预约时间");
        ChooseTimeAdapter oilNameAdapter = new ChooseTimeAdapter(getOilNameList());
        ChooseTimeAdapter oilTypeAdapter = new ChooseTimeAdapter(getOilTypeList1());
        //获取当前的整点时间
        SimpleDateFormat formatter = new SimpleDateFormat("HH:");
        String currentTime = formatter.format(System.currentTimeMillis()) + "00";
        //匹配数组中currentTime在数组中得位置
        int position = 0;
        int mins = minsArray.length;
        for (int i = 0; i < mins; i++) {
            if (minsArray[i].equals(currentTime)) {
                position = i;
            }
        }
        // The default hour is three after the current whole hour, wrapping to tomorrow past
        // midnight. At 22:00 position is 22, and 22 + 3 = 25 > 24, so the day wheel starts on
        // index 1 (tomorrow), the hour wheel on index 1 (01:00), and time1 moves ahead 86400
        // seconds.
        if (position + 3 > mins) {
            initWhellView(wvOilName, oilNameAdapter, oilNameListener, 1);
            initWhellView(wvOilType, oilTypeAdapter, oilTypeListener, position + 3 - mins);
            oilName = getOilNameList().get(1);
            oilType = getOilTypeList1().get(position + 3 - mins);
            time1 = current + 24 * 60 * 60;
        }else if (position + 3 == mins){
            initWhellView(wvOilName, oilNameAdapter, oilNameListener, 0);
            initWhellView(wvOilType, oilTypeAdapter, oilTypeListener, mins - 1);
            oilName = getOilNameList().get(0);
            oilType = getOilTypeList1().get(mins - 1);
        }else {
            initWhellView(wvOilName, oilNameAdapter, oilNameListener, 0);
            initWhellView(wvOilType, oilTypeAdapter, oilTypeListener, position + 3);
            oilName = getOilNameList().get(0);
            oilType = getOilTypeList1().get(position + 3);
        }
    }

    /**
     * Configures one wheel with five visible, non-cyclic rows starting on currentItem, and adds
     * the change listener last.
     */
    private void initWhellView(WheelView wheelView, WheelAdapter adapter, OnWheelChangedListener listener, int currentItem) {
        wheelView.setAdapter(adapter);
        wheelView.setCyclic(false);
        wheelView.setNeedShaddos(false);
        wheelView.setVisibleItems(5);
        wheelView.setCurrentItem(currentItem);
        wheelView.TEXT_SIZE = activity.getResources().getDimensionPixelSize(R.dimen.dimen_sp_14);
        // ADDITIONAL_ITEM_HEIGHT is written through the class, so it is shared by every WheelView,
        // not just this one.
        WheelView.ADDITIONAL_ITEM_HEIGHT = activity.getResources().getDimensionPixelSize(R.dimen.dimen_dp_24);
        wheelView.addChangingListener(listener);
    }

    public String getOilName() {
        return oilName;
    }

    public String getOilType() {
        return oilType;
    }

    /**
     * Builds seven day labels: today and tomorrow by name, then the day of month for days two to
     * six, each a multiple of 86400 seconds after current. Each call also refills myLongString.
     */
    private List<String> getOilNameList() {
        List<String> list = new ArrayList<>();
        list.add("    今天");
        myLongString[0] = (current);
        list.add("    明天");
        myLongString[1] = ((current + 24 * 60 * 60));
        list.add("    " + (getTime(current + 48 * 60 * 60) + "日"));
        myLongString[2] = ((current + 48 * 60 * 60));
        list.add("    " + (getTime((current + 3 * 24 * 60 * 60)) + "日"));
        myLongString[3] = ((current + 3 * 24 * 60 * 60));
        list.add("    " + (getTime((current + 4 * 24 * 60 * 60)) + "日"));
        myLongString[4] = ((current + 4 * 24 * 60 * 60));
        list.add("    " + (getTime((current + 5 * 24 * 60 * 60)) + "日"));
        myLongString[5] = ((current + 5 * 24 * 60 * 60));
        list.add("    " + (getTime((current + 6 * 24 * 60 * 60)) + "日"));
        myLongString[6] = ((current + 6 * 24 * 60 * 60));
        return list;
    }

    /**
     * Copies minsArray into a new list, so each adapter gets its own list.
     */
    private List<String> getOilTypeList1() {
        List<String> list = new ArrayList<>();
        for (String mins : minsArray) {
            list.add(mins);
        }
        return list;
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    OnWheelChangedListener oilNameListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The wheel position is a day offset, so time1 becomes current plus position days. The
            // hour wheel gets a fresh adapter and moves to index 12, which is 12:00.
            int position = wheel.getCurrentItem();
            wvOilType.setAdapter(new ChooseTimeAdapter(getOilTypeList1()));
            wvOilType.setCurrentItem(12);
            oilName = wheel.getAdapter().getItem(position);
            time1 = current + (24 * 60 * 60 * position);
        }
    };
    OnWheelChangedListener oilTypeListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // Only the hour label is stored; the day and time1 keep their values.
            int position = wheel.getCurrentItem();
            oilType = wheel.getAdapter().getItem(position);
        }
    };

    /**
     * 将时间戳（秒）转为当月的日期字符串
     */
    public String getTime(long cc_time) {
        // The seconds are converted to milliseconds and formatted. Characters 8 to 10 of
        // yyyy-MM-dd HH:mm:ss are the day of month, so two-digit text such as 07 is returned, or
        // null if formatting throws.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//初始化Formatter的转换格式。
        String day = null;

        try {
            String hehe = formatter.format(new Timestamp(IntToLong(cc_time)));
            String sfm = hehe.substring(11, 16);
            String m = hehe.substring(5, 7);
            day = hehe.substring(8, 10);
            String shi = hehe.substring(11, 13);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return day;

    }

    /**
     * Multiplies seconds by 1000 to get milliseconds; for example, 1500 becomes 1500000.
     */
    public long IntToLong(long i) {
        long result = (long) i;
        result *= 1000;
        return result;
    }

    /**
     * oilName is the day label, oilType the hour label, and sd the date of time1 followed by the
     * hour.
     */
    public interface OnConfirmClickListener {
        void onConfirm(String oilName, String oilType, String sd);
    }
}
