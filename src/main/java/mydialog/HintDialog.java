/*
 * Shows short centered hint messages that close themselves. showHintDialog and showHintOk differ
 * only in the layout they inflate. Each builds an untitled, non-cancelable dialog with a
 * transparent window, sizes it, shows it, and starts a TimeCount of 1000 ms with 100 ms ticks
 * whose onFinish dismisses it. The static dialog field is how a show call passes its dialog to its
 * timer.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import utils.StringUtil;

/**
 * Both show methods write the one static dialog field, and each TimeCount dismisses the dialog
 * that field held when the timer was created, so every hint is closed by its own timer.
 */
public class HintDialog {
	/**
	 * Holds the most recently created hint until the next show call replaces it.
	 */
	private static Dialog dialog;
	private static Dialog loading;
	//1秒后消失
	public static void showHintDialog(Context mContext,String text){
		//创建dialog
		dialog=new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载View
		View view=View.inflate(mContext, R.layout.hint_dialog_item, null);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		tv.setText(text);
		//设置View
		dialog.setContentView(view);
		// Non-cancelable, so the back key and outside taps do not close it; only the timer does.
		dialog.setCancelable(false);
		//设置dialog大小
		Window dialogWindow = dialog.getWindow();        
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        getDensity(mContext);
        // The 120 and 80 go through StringUtil.dip2px, and the results become the window's pixel
        // width and height.
        lp.width=StringUtil.dip2px(mContext, 120);
        lp.height=StringUtil.dip2px(mContext,80);
        dialogWindow.setAttributes(lp);
        dialog.show();
        // The timer must be built after dialog is assigned above. Its field initializer copies the
        // static dialog at construction, so building it earlier would leave it holding the
        // previous hint.
        TimeCount timeCount=new TimeCount(1000, 100);
        timeCount.start();
	}
	//1秒后消失
	public static void showHintOk(Context mContext,String text){
		//创建dialog
		dialog=new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//加载View
		View view=View.inflate(mContext, R.layout.hint_ok_item, null);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		tv.setText(text);
		//设置View
		dialog.setContentView(view);
		dialog.setCancelable(false);
		//设置dialog大小
		Window dialogWindow = dialog.getWindow();        
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        getDensity(mContext);
        lp.width=StringUtil.dip2px(mContext, 120);
        lp.height=StringUtil.dip2px(mContext,80);
        dialogWindow.setAttributes(lp);
        dialog.show();
        TimeCount timeCount=new TimeCount(1000, 100);
        timeCount.start();
	}
	 /**
	  * Reads the display density factor from the context's display metrics.
	  */
	 private static float getDensity(Context context) {
			Resources resources = context.getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			return dm.density;
		}
	 /**
	  * Static nested timer; it keeps the dialog that was current when it was created.
	  */
	 public static class TimeCount extends CountDownTimer {
			private final Dialog hint = dialog;
			public TimeCount(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {

				// Runs once the 1000 ms count reaches zero; onTick is empty, so the 100 ms
				// interval only paces the countdown.
				hint.dismiss();
			}

			@Override
			public void onTick(long millisUntilFinished) {

			}
		}
}
