/*
 * Builds and shows a fresh year-and-month picker on every showDialog call. The labels start at the
 * device's current date and step with four buttons, between 2015 and the current year for years
 * and 01 to 12 for months. On sure, the labels are copied into two caller-supplied TextViews. The
 * chosen month is also turned into an epoch-seconds string for the 12th at 09:10:10 and handed to
 * the listener. Apart from context and listener, all state lives in locals captured by the click
 * handlers.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.format.Time;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import utils.StringUtil;
import utils.ToastUtils;

public class TimerDialog {

	private Context context;
	private SureListner listner;

	public TimerDialog(Context context) {
		this.context = context;
	}

	/**
	 * myText receives the year label, such as "2024年", and mMonth the two-digit month, such as
	 * "05".
	 */
	public void showDialog(final TextView myText,final TextView mMonth) {
		Time time = new Time("GMT+8"); 
		time.setToNow(); //取得系统时间。  
		// Upper bound for the year buttons, read once when the dialog opens.
		final int maxYear = time.year;
		
		final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		View view = View.inflate(context, R.layout.count_timer_dialog, null);
		//设置dialog的内容为自定义的布局
		dialog.setContentView(view);
		
		
		final TextView year = (TextView) view.findViewById(R.id.year);
		final TextView moth = (TextView) view.findViewById(R.id.moth);
		LinearLayout addimage = (LinearLayout) view.findViewById(R.id.yearadd);
		//增加年份，不超过当前年份
		addimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String nowYear = year.getText().toString().trim();
				// Going past the current year shows a toast and resets the label to that year.
				if(Integer.parseInt(nowYear.substring(0, 4))+1>maxYear){
					ToastUtils.showToast(context, "您没有"+(maxYear+1)+"年的订单");
					year.setText(maxYear+"年");
				}else{
					year.setText(Integer.parseInt(nowYear.substring(0, 4))+1+"年");
				}
				
			}
		});
		LinearLayout addmoth = (LinearLayout) view.findViewById(R.id.addmoth);
		addmoth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Month labels in this dialog are always two digits followed by 月, such as "05月",
				// so the first two characters are the number.
				String nowMoth = moth.getText().toString().trim().substring(0, 2);
				// For months 10 to 12, 12 wraps to 01 and the others step up. For months 01 to 09,
				// 09 becomes 10 and the others keep their leading zero; for example, 03 becomes
				// 04.
				if(nowMoth.substring(0, 1).equals("1")){
					if(Integer.parseInt(nowMoth)+1>12){
						moth.setText("01月");
					}else{
						moth.setText(Integer.parseInt(nowMoth)+1+"月");
					}
	
				}else{
					if(Integer.parseInt(nowMoth.substring(1, 2))+1==10){
						moth.setText(Integer.parseInt(nowMoth.substring(1, 2))+1+"月");
					}else{
						moth.setText("0"+(Integer.parseInt(nowMoth.substring(1, 2))+1)+"月");
					}
					
				}
				
			}
		});
		LinearLayout yearreduce = (LinearLayout) view.findViewById(R.id.yearreduce);
		yearreduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int intYear = Integer.parseInt(year.getText().toString().trim().substring(0, 4));
				// 2015 is the floor: at or below it, a toast is shown and the label keeps its
				// value.
				if(intYear<=2015){
					ToastUtils.showToast(context, "您没有2015年以前的订单");
					year.setText(intYear+"年");
				}else{
					year.setText(intYear-1+"年");
				}
				
			}
		});
		LinearLayout mothreduce = (LinearLayout) view.findViewById(R.id.mothreduce);
		mothreduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String nowMoth = moth.getText().toString().trim().substring(0, 2);
				// This mirrors adding: 10 becomes 09 to keep two digits, 11 and 12 step down, 01
				// wraps to 12, and other single digits keep their zero.
				if(nowMoth.substring(0, 1).equals("1")){
					if(nowMoth.equals("10")){
						moth.setText("09月");
					}else{
						moth.setText(Integer.parseInt(nowMoth)-1+"月");
					}
	
				}else{
					if(Integer.parseInt(nowMoth.substring(1, 2))-1==0){
						moth.setText("12月");
					}else{
						moth.setText("0"+(Integer.parseInt(nowMoth.substring(1, 2))-1)+"月");
					}
					
				}
			}
		});
		TextView cancel = (TextView) view.findViewById(R.id.cancel);
		TextView sure = (TextView) view.findViewById(R.id.sure);
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myText.setText(year.getText().toString().trim());
				mMonth.setText(moth.getText().toString().trim().substring(0, 2));
				// Builds text such as "2024年05月12日09时10分10秒"; only the year and month come from
				// the labels, while the day and time are fixed.
				String monthCount = year.getText().toString().trim()+moth.getText().toString()+"12日09时10分10秒";
				// forData returns null when the text cannot be parsed, and the listener receives
				// that null as well.
				String data = forData(monthCount);
				if(listner!=null){
					listner.OnSureListner(data);
				}
				dialog.dismiss();
			}
		});
		//设置dialog 在最中间的位置并且 设置宽度为310dp
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
		lp.width = StringUtil.dip2px(context, 310.0F);
        dialogWindow.setAttributes(lp);
        
        
        // With this pattern, the first five characters are the year plus 年 and characters 5 to 7
        // are the zero-padded month plus 月, for example "2024年" and "05月".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String yearString = str.substring(0,5);
        String mothString = str.substring(5,8);
        moth.setText(mothString);
        year.setText(yearString);
		dialog.show();
	}
    
    /**
     * Parses in the device's default zone and keeps the first ten digits of the epoch
     * milliseconds, which are the seconds while the count has 13 digits; for example,
     * 1,700,000,000,123 ms gives "1700000000". A parse failure returns null.
     */
    private String forData(String time){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒",
				Locale.CHINA);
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
    
    public interface SureListner{
		void OnSureListner(String dateString);
	}
	/**
	 * Replaces any earlier listener; it takes effect for dialogs confirmed after this call.
	 */
	public void setOnSureListner(SureListner listner){
		this.listner=listner;
	}
}
