/*
 * Wraps two dialogs created once per instance. dialog shows a text message beside a GIF and is
 * closed after 1000 ms by the inner TimeCount or by dismissDialog. loading shows a frame animation
 * until dismissDialog1 hides it and stops the animation. loading is filled either by
 * showHintDialog, which also shows it, or by initHintDialog followed later by showDialog. Each
 * call replaces the dialog's content view, so repeated calls reuse the same two windows.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import myview.GifView;

import utils.StringUtil;

public class HintDialog1 {
	public  Dialog dialog;
	private Dialog loading;
	private AnimationDrawable animDrawable;
	
	private  Context mContext;
	private ImageView iv;
	public HintDialog1(Context mContext) {
		this.mContext = mContext;
		dialog=new Dialog(this.mContext);
		loading=new Dialog(this.mContext);
		// Android rejects a window feature once content is set, so each dialog asks here, once.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		loading.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The pull_loading resource must be an animation list, or this cast throws. The one
		// AnimationDrawable is handed to every ImageView inflated later.
		Drawable drawable = this.mContext.getResources().getDrawable(R.drawable.pull_loading);
	    animDrawable = (AnimationDrawable) drawable;
	}

	//1秒后消失
	public void showReLoading(String text){
		//加载View
		View view=View.inflate(mContext, R.layout.loading_dialog_item, null);
		TextView tv=(TextView) view.findViewById(R.id.tv);
		tv.setText(text);
		GifView gv=(GifView) view.findViewById(R.id.imageView);
		gv.setMovieResource(R.raw.loading);
		//设置View
		dialog.setContentView(view);
		loading.setCancelable(false);
		//设置dialog大小
		Window dialogWindow = dialog.getWindow();        
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent); 
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        lp.width=StringUtil.dip2px(mContext,150);
        lp.height=StringUtil.dip2px(mContext,100);
        dialogWindow.setAttributes(lp);
        dialog.show();
        // As an inner class, the timer reads this instance's dialog field when it finishes. That
        // field is set only in the constructor, so the timer closes this same window.
        TimeCount timeCount=new TimeCount(1000, 100);
        timeCount.start();
	}
	public void showHintDialog(String text){
		//加载View
		View view=View.inflate(mContext, R.layout.loading_dialog_item_new, null);
		iv =(ImageView) view.findViewById(R.id.iv);
		iv.setImageDrawable(animDrawable);
		// The shared animation starts before the view is attached; dismissDialog1 is where it is
		// stopped.
		animDrawable.start();
		//设置View
		loading.setContentView(view);
		loading.setCancelable(false);
		loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
		loading.show();
		
	}
	public void dismissDialog(){
		dialog.dismiss();
	}
	public void dismissDialog1(){
		loading.dismiss();
		if(animDrawable != null){
			animDrawable.stop();
		}
	}
	//loading
	public void initHintDialog(String text){
		//加载View
		View view=View.inflate(mContext, R.layout.loading_dialog_item_new, null);
		iv =(ImageView) view.findViewById(R.id.iv);
		iv.setImageDrawable(animDrawable);
		animDrawable.start();
		//设置View
		loading.setContentView(view);
		loading.setCancelable(false);
		loading.getWindow().setBackgroundDrawableResource(android.R.color.transparent); 
	}
	//显示dialog
	public void showDialog(){
		loading.show();
	}
	
	public class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			dialog.dismiss();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}
}
