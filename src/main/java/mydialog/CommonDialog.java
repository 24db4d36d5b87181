/*
 * Builds a title-less, non-cancelable 120x80 dp dialog with a transparent window and shows the
 * text for the given type. A Handler dismisses it after one second. The dismiss callback forwards
 * to the caller's DismissListener when one is given.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import utils.StringUtil;

/**
 * A success hint that closes itself after one second and then calls the listener.
 */
public class CommonDialog {

	/**
	 * Hint texts by type: 0 is a published rescue order.
	 */
	private static final String[] SUCCESS_TEXTS = {"发布成功"};

	/**
	 * type indexes SUCCESS_TEXTS, so only 0 is valid; any other value throws
	 * ArrayIndexOutOfBoundsException before the dialog appears.
	 */
	public static void showSuccessDialog(int type, Context context, final DismissListener listener) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = View.inflate(context, R.layout.hint_ok_item, null);
		TextView tv = (TextView) view.findViewById(R.id.tv);
		tv.setText(SUCCESS_TEXTS[type]);
		dialog.setContentView(view);
		// Back presses and outside touches cannot close it, so the timed dismiss is what closes
		// it.
		dialog.setCancelable(false);
		Window dialogWindow = dialog.getWindow();
		// A transparent window background leaves only the inflated layout visible.
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = StringUtil.dip2px(context, 120);
		lp.height = StringUtil.dip2px(context, 80);
		dialogWindow.setAttributes(lp);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onDismiss();
				}
			}
		});
		dialog.show();
		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one, normally the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Skips dismissing when the dialog is no longer showing, for example if its window
				// already went away.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, 1000);
	}

	public interface DismissListener {
		void onDismiss();
	}
}
