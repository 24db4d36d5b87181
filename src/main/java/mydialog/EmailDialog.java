package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garvivel.BossAdroid.R;

import utils.StringUtil;

/**
 * Asks for an e-mail address. Sure closes the dialog and hands the trimmed text to the listener,
 * or null when nothing was entered; cancel only closes it.
 */
public class EmailDialog {

	private Context context;
	private SureListner listner;

	public EmailDialog(Context context) {
		this.context = context;
	}

	public void showDialog() {
		final Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		View view = View.inflate(context, R.layout.email_dialog, null);
		dialog.setContentView(view);
		final EditText edit_add = (EditText) view.findViewById(R.id.edit_add);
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
				dialog.dismiss();
				String email = edit_add.getText().toString().trim();
				// The listener is read at click time, so it may be set after showDialog.
				if (listner != null) {
					listner.OnSureListner(TextUtils.isEmpty(email) ? null : email);
				}
			}
		});
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		lp.width = StringUtil.dip2px(context, 310);
		dialogWindow.setAttributes(lp);
		dialog.show();
	}

	public void setOnSureListner(SureListner listner) {
		this.listner = listner;
	}

	public interface SureListner {
		public void OnSureListner(String email);
	}
}
