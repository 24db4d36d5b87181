/*
 * Two-button prompt. showDialog builds the dialog and looks up its text views, after which the
 * setters change the tip, the labels or the cancel button's visibility. Confirm closes the dialog
 * and then calls the optional callback, while cancel only closes it.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

public class DialogUtil {
	public SubmitCallBack callBack;
	/**
	 * Assigned in showDialog; the setters below fail with a null field if called before it.
	 */
	private TextView tvTips,tvCancel,tvConfirm;
	/**
	 * Each call creates a new dialog and replaces the stored views, so setters affect only the
	 * latest one.
	 */
	public void showDialog(Context context){
		View view=View.inflate(context, R.layout.dialog_prompt, null);
        tvTips = (TextView) view.findViewById(R.id.tvPrompt);
		
		tvCancel=(TextView) view.findViewById(R.id.cancle);
		tvConfirm=(TextView) view.findViewById(R.id.confirm);
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		view.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		// 确认更改
		view.findViewById(R.id.confirm).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if(callBack!=null){
							callBack.submit();
						}
					}
				});
		dialog.setContentView(view);
		dialog.show();
	}

	public void setTipsInfo(String name){
		tvTips.setText(name);
	}
	
	public void setCancelGone(){
		tvCancel.setVisibility(View.GONE);
	}
	
	public void setCancelText(String msg){
		tvCancel.setText(msg);
	}
	
	public void setConfirmText(String msg){
		tvConfirm.setText(msg);
	}

	public interface SubmitCallBack{
		void submit();
	}
	
	public void setCallBack(SubmitCallBack callBack){
		this.callBack=callBack;
	}
}
