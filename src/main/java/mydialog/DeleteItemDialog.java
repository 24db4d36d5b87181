/*
 * Shows a small centred dialog whose single delete entry posts a delete request for one id on
 * behalf of a user token. The token and id are fixed at construction. The optional SureListner,
 * which can be set any time before the reply arrives, is told of a successful reply, while a
 * failed request logs the error and shows a toast. Each showDialog call builds a new dialog.
 */
package mydialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.brivanor.banya.core.http.Security;
import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import dralebex.AllUrLl;

import utils.StringUtil;

public class DeleteItemDialog {

	private Context context;
	private String token;
	private String id;
	private SureListner listner;

	public DeleteItemDialog(Context context, String token, String id) {
		super();
		this.context = context;
		this.token = token;
		this.id = id;

	}

	public void showDialog() {

		Dialog dialog = new Dialog(context, R.style.FullHeightDialog);
		View view = View.inflate(context, R.layout.long_time_dialog, null);
		dialog.setContentView(view);

		TextView delete = (TextView) view.findViewById(R.id.delete);

		delete.setOnClickListener(new View.OnClickListener() {// 删除这个空闲时间

					@Override
					public void onClick(View v) {
						// The request is asynchronous. The dialog closes at once; the listener
						// fires only when the server's answer arrives.
						deletItem();
						dialog.dismiss();
					}
				});
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		// Window size is fixed at 280 by 50 dp, converted to pixels through StringUtil.dip2px.
		lp.width = StringUtil.dip2px(context, 280);
		lp.height = StringUtil.dip2px(context, 50);

		dialogWindow.setAttributes(lp);
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void setOnSureListner(SureListner listner) {
		this.listner = listner;

	}

	public interface SureListner {
		public void OnSureListner();
	}

	private void deletItem() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_token", token);
		params.addBodyParameter("id", id);
		// Lowercase MD5 of token, then id, then Security.url, joined in that order; changing the
		// order or case changes the digest sent.
		params.addBodyParameter("secret",
				Security.MD5(token + id + Security.url).toLowerCase());

		// 5000 is the timeout handed to xUtils HttpUtils, in milliseconds.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpRequest.HttpMethod.POST, AllUrLl.deleteEmpty, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The reply is logged and the listener notified; the dialog has already closed by then.
						if (arg0.result != null) {
							Log.e("tag", arg0.result);
						}
						// Reached for any successful HTTP reply; the body is only logged, not
						// checked.
						if (listner != null) {
							listner.OnSureListner();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("tag", "delete failed: " + arg1, arg0);
						// Uses the constructor's context, which must still be valid when the
						// callback arrives.
						Toast.makeText(context, "删除失败，请重试!", Toast.LENGTH_SHORT).show();
					}
				});
	}

}
