package mydialog;

import android.content.Context;

/**
 * The same yes/no prompt as DownDialog: the first button text confirms and calls the listener,
 * the second cancels.
 */
public class NoOrYes {

	public static void showOkCancelDialog(Context context, String msg, String sureText, String cancelText, SureListener listener) {
		DownDialog.showOkCancelDialog(context, msg, sureText, cancelText, listener);
	}

	public interface SureListener extends DownDialog.SureListener {
	}
}
