/*
 * Sends signed POST requests through xUtils and passes decrypted responses to one shared
 * HttpCallBack. Each request adds a secret parameter: the lowercase MD5 of the parameter values
 * concatenated, followed by Security.url. On success, a leading byte-order mark is stripped, the
 * body is decrypted with Security.decrypt, and the result is passed on with the caller's request
 * code. The callback and the loading dialog are instance fields. setHttpCallBack must therefore be
 * called before a response arrives, and every pending request reports to whichever callback was
 * set last.
 */
package utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivanor.banya.core.http.Security;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.Iterator;
import java.util.Map;

import mydialog.HintDialog1;

import dralebex.AllUrLl;

public class HttpUtil {
	private HttpUtils httpUtils;
	private HttpCallBack httpCallBack;
	private HintDialog1 dialog;
	private Context context;

	public void setHttpCallBack(HttpCallBack httpCallBack) {
		this.httpCallBack = httpCallBack;
	}

	/**
	 * The loading dialog is built once here and reused by every request on this instance.
	 */
	public HttpUtil(Context context) {
		this.context = context;
		httpUtils = new HttpUtils();
		dialog = new HintDialog1(context);
		dialog.initHintDialog("加载中...");
	}

	public void getInvoiceList(final int request, final boolean isFirst, int page) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("user_token", TokenUtil.getToken(context));
		params.addBodyParameter("page",page+"");
		params.addBodyParameter("limit","10");
		// Token, page and the literal 10 are joined as text, so page 2 signs token + "2" + "10" +
		// Security.url. This must match the page and limit body parameters above.
		params.addBodyParameter("secret", Security.MD5(TokenUtil.getToken(context)+ page + 10+ Security.url).toLowerCase());
		httpUtils.send(HttpRequest.HttpMethod.POST, AllUrLl.invoiceManager,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The dialog is shown and dismissed only for the first page, so later
                        // pages load without it.
                        if (isFirst&&dialog!=null)
                            dialog.dismissDialog1();
                        String result = responseInfo.result;
                        // Strips a leading byte-order mark before the body is checked and
                        // decrypted.
                        if (result.startsWith("\uFEFF")) {
                            result = result.substring(1).trim();
                        }
                        // An empty raw body calls neither callback; an empty decrypted body goes
                        // to onFailure with that empty string.
                        if (httpCallBack != null && !TextUtils.isEmpty(result)) {
                            result = Security.decrypt(result);
                            if (!TextUtils.isEmpty(result))
                                httpCallBack.onSuccess(request, result);
                            else
                                httpCallBack.onFailure(request, result);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if (isFirst&&dialog!=null)
                            dialog.dismissDialog1();
                        if (httpCallBack != null)
                            httpCallBack.onFailure(request, msg);
                    }

                    @Override
                    public void onStart() {
                        if (isFirst)
                        dialog.showDialog();
                    }
                });
	}

	public void http(String url, final int request, Map map) {

		RequestParams params = new RequestParams();
		Iterator iter;
		StringBuilder builder = new StringBuilder();
		// Values are appended in the map's iteration order, so the map decides the signing order.
		// A null map signs only Security.url. Keys and values must be Strings, or the casts throw.
		if (map != null) {
			iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				String key;
				String val;
				Map.Entry entry = (Map.Entry) iter.next();
				key = (String) entry.getKey();
				val = (String) entry.getValue();
                params.addBodyParameter(key, val);
				builder.append(val);
			}
		}
		// 验证
		params.addBodyParameter("secret",
				Security.MD5(builder.toString() + Security.url).toLowerCase());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (dialog != null)
							dialog.dismissDialog1();
						String result = responseInfo.result;
						if (result.startsWith("\uFEFF")) {
							result = result.substring(1).trim();
						}
						if (httpCallBack != null && !TextUtils.isEmpty(result)) {
							result = Security.decrypt(result);
							if (!TextUtils.isEmpty(result))
								httpCallBack.onSuccess(request, result);
							else
								httpCallBack.onFailure(request, result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (dialog != null)
							dialog.dismissDialog1();
						if (httpCallBack != null)
							httpCallBack.onFailure(request, msg);
						Log.e("http", "onFailure: "+msg);
					}

					@Override
					public void onStart() {
						// Unlike getInvoiceList, every call to http shows the dialog.
						dialog.showDialog();
						Log.e("http", "start: ");
					}

				});
	}

	/**
	 * Uses the same signing and decryption flow as http, but shows no loading dialog.
	 */
	public void httpNoDialog(String url, final int request, Map map) {

		RequestParams params = new RequestParams();
		Iterator iter;
		StringBuilder builder = new StringBuilder();
		if (map != null) {
			iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				String key;
				String val;
				Map.Entry entry = (Map.Entry) iter.next();
				key = (String) entry.getKey();
				val = (String) entry.getValue();
                params.addBodyParameter(key, val);
				builder.append(val);
			}
		}
		// 验证
		params.addBodyParameter("secret",
				Security.MD5(builder.toString() + Security.url).toLowerCase());
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						if (result.startsWith("\uFEFF")) {
							result = result.substring(1).trim();
						}
						// The body is decrypted once for this log and again below for the
						// callback.
						Log.e("http", "onSuccess: "+Security.decrypt(result));
						if (httpCallBack != null && !TextUtils.isEmpty(result)) {
							result = Security.decrypt(result);
							if (!TextUtils.isEmpty(result))
								httpCallBack.onSuccess(request, result);
							else
								httpCallBack.onFailure(request, result);
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (httpCallBack != null)
							httpCallBack.onFailure(request, msg);
					}
				});
	}
}
