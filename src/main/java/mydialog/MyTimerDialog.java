/*
 * Lets the user pick one of the next seven days and a whole hour on two wheels, then reports the
 * choice as display text and as epoch seconds. showDialog fills two parallel arrays, day labels
 * and their epoch-second timestamps, from the time captured when the object was built. The wheel
 * listener copies each new selection into pos1 and pos2 through formatData, and the Sure button
 * reads those positions to build the result. Date parts are taken by slicing fixed character
 * positions out of SimpleDateFormat output in the default time zone.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import utils.StringUtil;

import wheel.Utils;
import wheel.WheelTextView;
import wheel.widget.TosAdapterView;
import wheel.widget.TosGallery;
import wheel.widget.WheelView;

public class MyTimerDialog {
    /**
     * Seven day labels; slot i is paired with myLongString[i].
     */
    private String hoursArray[] = new String[7];
    /**
     * Epoch seconds for each day slot: the creation time plus i times 86400.
     */
    private int  myLongString[] =new int[7];
    /**
     * Twenty-four hour labels whose index equals the hour. Only their first two characters are
     * used when building the parsed time.
     */
    private String minsArray[] = {"00:00", "01:00", "02:00","03:00", "04:00","05:00", "06:00",
            "07:00","08:00","09:00","10:00","11:00","12:00","13:00","14:00"
            ,"15:00","16:00","17:00","18:00","19:00","20:00","21:00","22:00","23:00"};
    private WheelView mHours = null;
    private WheelView mMins = null;
    private Context context;
    private Dialog dialog;
    private View mDecorView = null;
    String myDay=null;
    String title,myHour=null;
    String timeString=null;
    String longTime=null;
    /**
     * Captured once at construction, in seconds. Every slot and the default hour are therefore
     * relative to when the object was made, not when showDialog runs.
     */
    private int current= (int) (System.currentTimeMillis()/1000);
    private NumberAdapter hourAdapter;
    private NumberAdapter minAdapter;
    private  SureListner listner;
    /**
     * These start values match the wheels' initial selections, so Sure works even if the user
     * never scrolls; pos2 is set again in showDialog.
     */
    private int pos1=1;
    private int pos2=0;

    public MyTimerDialog(Context context,String title) {
        this.context=context;
        this.title=title;
    }
    public void showDialog(){
        dialog=new Dialog(context, R.style.FullHeightDialog);
        View view= View.inflate(context,R.layout.count_timer,null);
        dialog.setContentView(view);
        TextView tt=(TextView)view.findViewById(R.id.title);
        tt.setText(title);
        /**
         * 组装日期
         */
        hoursArray[0]="今天";
        myLongString[0]=current;
        hoursArray[1]="明天";
        myLongString[1]=current+24*3600;
        // Slots 2 to 6 show the day of month plus a suffix; for example, slot 2 uses current +
        // 2*86400 = current + 172800.
        hoursArray[2] = getTime(current+24*3600*2)+"日";
        myLongString[2]=current+24*3600*2;
        hoursArray[3] = getTime(current+24*3600*3)+"日";
        myLongString[3]=current+24*3600*3;
        hoursArray[4] = getTime(current+24*3600*4)+"日";
        myLongString[4]=current+24*3600*4;
        hoursArray[5] = getTime(current+24*3600*5)+"日";
        myLongString[5]=current+24*3600*5;
        hoursArray[6] = getTime(current+24*3600*6)+"日";
        myLongString[6]=current+24*3600*6;
        TextView cancel=(TextView)view.findViewById(R.id.cancel);
        TextView sure=(TextView)view.findViewById(R.id.sure);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                   dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timestamp only supplies the year and month; the day comes from the label.
                // The fixed labels in slots 0 and 1 are therefore first turned into the same
                // day-of-month form the other slots already have.
                int seletTime=myLongString[pos1];
                 String seletHour=minsArray[pos2];
                myDay=hoursArray[pos1];
                if(myDay.equals("今天")){
                    myDay = getTime(current)+"日";
                }else if(myDay.equals("明天")){
                    myDay = getTime(current+24*3600)+"日";
                }
                String year=getYear(seletTime);
                String moth=getMoth(seletTime);
                //获得完整格式时间
               String selectString=year+"年"+moth+"月"+myDay+seletHour.substring(0,2)+"时00分00秒";
                 // selectString follows the pattern forData parses. For example, the hour label
                 // "12:00" contributes "12", and minutes and seconds are fixed at zero. longTime
                 // is that moment in epoch seconds, or null if parsing fails.
                 longTime=forData(selectString);
                 // timeString joins the month, the day label and the full hour label, with no
                 // year.
                 timeString=moth+"月"+myDay+seletHour;
                if(listner!=null){
                    listner.OnSureListner(timeString,longTime);
                }
               dialog.dismiss();
            }
        });
        mHours = (WheelView) view.findViewById(R.id.wheel1);
        mMins = (WheelView) view.findViewById(R.id.wheel2);
        mHours.setScrollCycle(true);
        mMins.setScrollCycle(true);
        hourAdapter = new NumberAdapter(hoursArray);
        minAdapter = new NumberAdapter(minsArray);
        mHours.setAdapter(hourAdapter);
        mMins.setAdapter(minAdapter);
        // The day wheel opens on slot 1, matching pos1's start value.
        mHours.setSelection(1, true);
        // The hour wheel opens at index 0 if the current hour is 00, otherwise at index 12, and
        // pos2 is set to match.
        if(getHour(current).equals("00")){
            pos2=0;
            mMins.setSelection(0, true);
        }else{
            mMins.setSelection(12, true);
            pos2=12;
        }
        ((WheelTextView)mHours.getSelectedView()).setTextSize(18);
        ((WheelTextView)mMins.getSelectedView()).setTextSize(18);
        mHours.setOnItemSelectedListener(mListener);
        mMins.setOnItemSelectedListener(mListener);
        mHours.setUnselectedAlpha(0.5f);
        mMins.setUnselectedAlpha(0.5f);
        mDecorView = dialog.getWindow().getDecorView();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The 305 and 295 pass through StringUtil.dip2px before being set as the window size.
        lp.width= StringUtil.dip2px(context,305); // 宽度
        lp.height=StringUtil.dip2px(context,295);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * the item selected listener, and paint.
     */
    private TosAdapterView.OnItemSelectedListener mListener = new TosAdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(TosAdapterView<?> parent, View view, int position, long id) {
            ((WheelTextView)view).setTextSize(18);
            // Reads the child's index from its tag and shrinks the text of the neighbours on
            // either side, checking bounds against the visible child count, so only the selected
            // item stays at size 18.
            int index = Integer.parseInt(view.getTag().toString());
            int count = parent.getChildCount();
            if (index < count - 1) {
                ((WheelTextView)parent.getChildAt(index+1)).setTextSize(14);
            }

            if (index > 0) {
                ((WheelTextView)parent.getChildAt(index-1)).setTextSize(14);
            }
            // Keeps pos1 and pos2 in step with the wheels for the Sure handler.
            formatData();
        }

        @Override
        public void onNothingSelected(TosAdapterView<?> parent) {
        }
    };

    /**
     * stores the currently selected day and hour positions.
     */
    private void formatData () {
        // These positions index hoursArray and minsArray directly; the adapters' counts are those
        // arrays' lengths.
        pos1 = mHours.getSelectedItemPosition();
        pos2 = mMins.getSelectedItemPosition();
        myDay=hoursArray[pos1];
        myHour=minsArray[pos2];
        String.format("%d%d", pos1, pos2);
    }
    /**
     * number adapter.
     */
    private class NumberAdapter extends BaseAdapter {
        int mHeight = 50;
        String[] mData = null;

        public NumberAdapter (String[] data) {
            // Converts the 50 dp row height to pixels once per adapter.
            mHeight = (int) Utils.dipToPx(context, mHeight);
            mData = data;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.length : 0;
        }

        @Override
        public View getItem(int position) {
            // Builds a fresh view on each call rather than returning the label string.
            return getView(position, null, null);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WheelTextView textView = null;
            // Only newly created views get row height, size, colour and gravity; a recycled view
            // keeps those and just gets new text.
            if (convertView == null) {
                convertView = new WheelTextView(context);
                ((View)convertView).setLayoutParams(new TosGallery.LayoutParams(TosGallery.LayoutParams.MATCH_PARENT, mHeight));
                textView = (WheelTextView)convertView;
                textView.setTextSize(18);
                textView.setTextColor(context.getResources().getColor(R.color.word_333));
                textView.setGravity(Gravity.CENTER);
            }

            String text = mData[position];
            if (null == textView) {
                textView = (WheelTextView)convertView;
            }
            textView.setText(text);
            return convertView;
        }
    }

    /**
     * Formats the seconds as yyyy-MM-dd HH:mm:ss and returns characters 8 to 9, the day of month
     * such as "05"; returns null if formatting throws.
     */
    public String getTime(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String times = null;
        try {
            Timestamp ts = new Timestamp(IntToLong(time));
            String tsStr1 = sdf.format(ts);
            String tsStr = tsStr1.substring(11, 16);
            String currentTimes = tsStr1.substring(5, 7);
            times = tsStr1.substring(8, 10);
            String currentHous = tsStr1.substring(11, 13);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return times;
    }
    /**
     * Same slicing, but characters 5 to 6: the two-digit month.
     */
    public String getMoth(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String times = null;
        String  currentMoth = null;
        try {
            Timestamp ts = new Timestamp(IntToLong(time));
            String tsStr1 = sdf.format(ts);
            String tsStr = tsStr1.substring(11, 16);
            currentMoth = tsStr1.substring(5, 7);
            times = tsStr1.substring(5, 7);
            String currentHous = tsStr1.substring(11, 13);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return currentMoth;
    }
    /**
     * Same slicing, but characters 0 to 3: the four-digit year.
     */
    public String getYear(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String year = null;
        String  currentMoth = null;
        try {
            Timestamp ts = new Timestamp(IntToLong(time));
            String tsStr1 = sdf.format(ts);
            String tsStr = tsStr1.substring(11, 16);
            currentMoth = tsStr1.substring(5, 7);
            year = tsStr1.substring(0, 4);
            String currentHous = tsStr1.substring(11, 13);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return year;
    }
    /**
     * Uses the pattern with unit characters. Each unit takes one character, so the hour still sits
     * at characters 11 to 12 and the slice yields HH.
     */
    public String getHour(int time) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                 "yyyy年MM月dd日HH时mm分ss秒");
        String times = null;
        try {
            Timestamp ts = new Timestamp(IntToLong(time));
            String tsStr1 = sdf.format(ts);
            String tsStr = tsStr1.substring(11, 16);
            String currentMoth = tsStr1.substring(5, 7);
            times = tsStr1.substring(11, 13);
            String currentHous = tsStr1.substring(11, 13);
        }catch(Exception ex) {
            ex.printStackTrace();
        }
        return times;
    }
    /**
     * Widens to long before multiplying by 1000. Multiplying as int would overflow for present-day
     * second counts, around 1.7 billion times 1000.
     */
    public long IntToLong(int i) {
        long result = (long) i;
        result *= 1000;
        return result;
    }
    public void setOnSureListner(SureListner listner2){
        listner=listner2;
    }
    public  interface  SureListner{
        public void OnSureListner( String timeString2,String longTime2);
    }
    /**
     * Parses text in the year-month-day-hour-minute-second unit pattern and keeps the first 10
     * digits of the millisecond value. Those digits equal the seconds while the value has 13
     * digits. Returns null on parse failure.
     */
    private  String forData(String time){
        String reTime =null;
        SimpleDateFormat sd=new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
        try {
            Date d=sd.parse(time);
            long l=d.getTime();
            reTime=String.valueOf(l).substring(0,10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
      return reTime;
    }
}
