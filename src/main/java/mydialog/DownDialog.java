package mydialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

/**
 * Two-button prompt. The first button text is the confirm button, which closes the dialog and then
 * calls the listener; the second is the cancel button, which only closes it.
 */
public class DownDialog {

	public static void showOkCancelDialog(Context context, String msg, String sureText, String cancelText, SureListener listener) {
		showOkCancelDialog(context, msg, sureText, cancelText, 0, listener);
	}

	/**
	 * sureBackground is a drawable for the confirm button (e.g. red for a delete); 0 keeps the
	 * layout's own.
	 */
	public static void showOkCancelDialog(Context context, String msg, String sureText, String cancelText, int sureBackground, final SureListener listener) {
		View view = View.inflate(context, R.layout.dialog_prompt, null);
		TextView tvPrompt = (TextView) view.findViewById(R.id.tvPrompt);
		TextView tvCancel = (TextView) view.findViewById(R.id.cancle);
		TextView tvConfirm = (TextView) view.findViewById(R.id.confirm);
		tvPrompt.setText(msg);
		tvConfirm.setText(sureText);
		tvCancel.setText(cancelText);
		if (sureBackground != 0) {
			tvConfirm.setBackgroundResource(sureBackground);
		}
		final Dialog dialog = new Dialog(context, R.style.DialogStyle);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(v);
				}
			}
		});
		dialog.setContentView(view);
		// A service (the download service) has no activity window, so its prompt is a system alert.
		if (!(context instanceof Activity)) {
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		}
		dialog.show();
	}

	public interface SureListener {
		void onClick(View v);
	}
}
