/*
 * Wraps the xUtils HttpUtils client for the app's JSON API, file uploads and downloads.
 * newInstance hands out one shared object and creates an HttpUtils client with a 30-second
 * timeout. Callers set a ResponseListener or DownloadListener on that object before each request.
 * The request methods check connectivity through CommonUtil, prefix the path with Config.BASEURL,
 * turn "key=value" strings into query or body parameters and send the request. Replies are parsed
 * as JSON and split into code, msg and data for the listener. Because the listener field is
 * shared, setting a new listener redirects the results of requests that are still pending.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.garvivel.BossAdroid.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {
    /**
     * Single shared instance, created lazily by newInstance.
     */
    private static NetUtils netUtils;
    /**
     * Client used by every request; it is created only by newInstance, so the request methods rely
     * on newInstance having run.
     */
    private static HttpUtils httpUtils;
    /**
     * Static, and overwritten by each request method; a request already sent keeps the callback
     * object it was given.
     */
    private static RequestCallBack<String> requestCallBack;
    /**
     * Handle of the most recent download, used by cancelDownloadFile; starting a new download
     * replaces it.
     */
    private HttpHandler<File> handler;
    public ResponseListener responseListener;//用于接收数据
    public DownloadListener downloadListener;
    public static String GET = "get";
    public static String POST = "post";
    /**
     * Timeout in milliseconds, applied once when the client is created; changing TIMEOUT later
     * does not affect the existing client.
     */
    public static int TIMEOUT = 30000;

    public interface ResponseListener {
        /**
         * httpDetails receives the url argument, which is the path without Config.BASEURL. code
         * and msg are "" when missing from the reply, and data is null when missing or not a JSON
         * object.
         */
        void onSuccess(String httpDetails, int httpCode, String code, String msg, JSONObject data);

        /**
         * error is null when there is no network or the reply is not JSON.
         */
        void onFailure(String httpDetails, HttpException error, String msg);
    }

    public interface DownloadListener {
        void onStart();

        void onLoading(long total, long current, boolean isUploading);

        void onSuccess(ResponseInfo<File> responseInfo);

        void onFailure(HttpException error, String msg);

    }


    /**
     * 设置接口回调
     *
     * @param responseListener ResponseListener
     */

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }


    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 创建一个实例
     *
     * @return NetUtils
     */
    public static NetUtils newInstance() {
        // The first call builds the instance and the client together; every later call returns
        // that same instance.
        if (netUtils == null) {
            netUtils = new NetUtils();
            httpUtils = new HttpUtils();
            httpUtils.configTimeout(TIMEOUT);
        }
        return netUtils;

    }

    /**
     * @param context 上下文，String method, String url, String... params
     * @param method  请求方式get/post
     * @param params  EgKey1=value1
     */

    public void getDataFromServer(final Context context, String method, final String url, final String... params) {
        // With no network, a dialog is shown, onFailure receives the net_error text and nothing is
        // sent. responseListener is called here without a null check, so it must be set before the
        // call.
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        if (!hasNetwork) {
            CommonUtil.showInfoDialog(context,  context.getResources().getString(R.string.net_error));
            responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            return;
        }
        requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String error) {
                // The library's error text is shown as a toast before being passed to the
                // listener.
                CommonUtil.StartToast(context, error);
                responseListener.onFailure(url, exception, error);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(url + "接口返回的数据" + responseInfo.result);
                int statusCode = responseInfo.statusCode;
                String result = responseInfo.result;
                // If the body is not JSON, a log line is written and onFailure runs with a null
                // error.
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String code = jsonObject.optString("code");
                    String msg = jsonObject.optString("msg");
                    JSONObject data = jsonObject.optJSONObject("data");
                    responseListener.onSuccess(url, statusCode, code, msg, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtils.d(url + "接口返回的数据格式不对！"+result);
                    responseListener.onFailure(url, null, "接口返回的数据格式不对！");
                }

            }
        };
        // method is compared exactly with the GET and POST constants; any other string, such as
        // "GET" in upper case, sends nothing, and no callback fires.
        if (GET.equals(method)) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(Config.BASEURL);
            buffer.append(url);

            // Params are "key=value". "?" goes before the first and "&" before the rest, and
            // values are URL-encoded as UTF-8. Example: "a=1","b=2" gives BASEURL+url+"?a=1&b=2".
            for (int i = 0; i < params.length; i++) {
                if (i == 0)
                    buffer.append("?");
                try {
                    String content = params[i];
                    LogUtils.d(url+"content="+content);
                    // A parameter without "=" throws on [1], prints its stack trace and is left
                    // out. Text after a second "=" is dropped, e.g. "t=a=b" sends t=a.
                    String key = content.split("=")[0];
                    String value = URLEncoder.encode(content.split("=")[1], "UTF-8");
                    if (i == 0)
                        buffer.append(key + "=" + value);
                    else buffer.append("&" + key + "=" + value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            String absoluteUrl = buffer.toString();
            LogUtils.d(url + "的接口：" + absoluteUrl);
            httpUtils.send(HttpRequest.HttpMethod.GET, absoluteUrl, requestCallBack);
        } else if (POST.equals(method)) {
            StringBuffer buffer = new StringBuffer();

            buffer.append(Config.BASEURL);
            buffer.append(url);
            String absoluteUrl = buffer.toString();
            LogUtils.d(url + "的接口url=" + absoluteUrl);
            RequestParams requestParams = new RequestParams();
            for (int i = 0; i < params.length; i++) {
                try {
                    String content = params[i];
                    String key = content.split("=")[0];
                    // POST values are split the same way as GET values but added to the form body
                    // without URL-encoding.
                    String value = content.split("=")[1];
                    requestParams.addBodyParameter(key, value);
                    LogUtils.d("key=" + key + ";value=" + value);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            httpUtils.send(HttpRequest.HttpMethod.POST, absoluteUrl, requestParams, requestCallBack);
        }
    }

    /**
     * @param context
     * @param url            接口地址
     * @param imagePathArray 图片路径集合
     * @param params         参数,格式为key=value
     */

    public void uploadDataAndFileFromServer(final Context context, final String url, Map<String, String> imagePathArray, String... params) {
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        if (!hasNetwork) {
            CommonUtil.showInfoDialog(context,  context.getResources().getString(R.string.net_error));
            // Reads the listener through the static instance, which is this object when it came
            // from newInstance.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            return;
        }
        requestCallBack = new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String error) {
                CommonUtil.StartToast(context, error);
                // Unlike getDataFromServer, this callback checks for a listener and shows a
                // reminder toast when none is set.
                if (responseListener != null)
                    responseListener.onFailure(url, exception, error);
                else CommonUtil.StartToast(context, "请先实现ResponseListener接口");

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.d(url + "接口返回的数据" + responseInfo.result);
                int statusCode = responseInfo.statusCode;
                String result = responseInfo.result;
                if (responseListener != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.optString("code");
                        String msg = jsonObject.optString("msg");
                        JSONObject data = jsonObject.optJSONObject("data");
                        responseListener.onSuccess(url, statusCode, code, msg, data);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtils.d(url + "接口返回的数据格式不对！"+result);
                        responseListener.onFailure(url, null, "接口返回的数据格式不对！");
                    }
                } else CommonUtil.StartToast(context, "请先实现ResponseListener接口");


            }
        };
        StringBuffer buffer = new StringBuffer();
        buffer.append(Config.BASEURL);
        buffer.append(url);

        String absoluteUrl = buffer.toString();
        LogUtils.d(url + "的接口url=" + absoluteUrl);
        RequestParams requestParams = new RequestParams();
        // Files are looked up by the keys "0", "1" and so on, up to size minus one. For example, a
        // map {"0":a, "2":b} has size 2, so "1" is found missing and only a is sent.
        if (imagePathArray != null && imagePathArray.size() > 0) {
            for (int j = 0; j < imagePathArray.size(); j++) {
                String filePath = imagePathArray.get(String.valueOf(j));
                LogUtils.d("filePath=" + filePath);
                // Every file is sent under the same field name, "file".
                if (filePath != null)
                    requestParams.addBodyParameter("file", new File(filePath), "multipart/form-data", "utf-8");
            }

        }

        for (int i = 0; i < params.length; i++) {
            try {
                String content = params[i];
                String key = content.split("=")[0];
                String value = content.split("=")[1];
                LogUtils.d("key=" + key + ";value=" + value);
                requestParams.addBodyParameter(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, absoluteUrl, requestParams, requestCallBack);
    }

    /**
     * 保存路径的格式如：/mnt/sdcard/temp/updata.apk，也可以是/mnt/sdcard/temp
     *
     * @param context
     * @param downloadUrl 下载文件的路径
     * @param filePath    保存文件的路径
     * @param continueLoad 是否断点续传
     */
    public void downloadFile(final Context context, String downloadUrl, String filePath, boolean continueLoad) {
        // The returned handle is kept so cancelDownloadFile can stop this download.
        // downloadListener should be set first, because only onLoading checks it for null.
        handler = httpUtils.download(downloadUrl, filePath, continueLoad, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                downloadListener.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                if (downloadListener != null)
                    downloadListener.onLoading(total, current, isUploading);
                else CommonUtil.StartToast(context, "请先实现DownloadListener接口");
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                downloadListener.onSuccess(responseInfo);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                downloadListener.onFailure(error, msg);
            }
        });
    }

    /**
     * 取消下载
     *
     * @param mayInterruptIfRunning
     */
    public void cancelDownloadFile(boolean mayInterruptIfRunning) {
        // Does nothing when no download has been started.
        if (handler != null)
            handler.cancel(mayInterruptIfRunning);
    }

    /**
     * @param context
     * @param method  上传方式post/get
     * @param url     接口地址
     * @param params  参数,格式为key=value,key为file时value为文件路径
     */
    public void getDataFromServerFile(final Context context, String method, final String url, String... params) {
        boolean hasNetwork = CommonUtil.hasNetwork(context);
        if (hasNetwork) {
            requestCallBack = new RequestCallBack<String>() {
                @Override
                public void onFailure(final HttpException exception, final String error) {
                    LogUtils.d("error1=" + error);
                    if (responseListener != null) {
                        // Every failure, whatever its cause, reaches the listener with the fixed
                        // message 网络请求超时 instead of the library's text.
                        responseListener.onFailure(url, exception, "网络请求超时");
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtils.d(url + "接口返回的数据" + responseInfo.result);
                    int statusCode = responseInfo.statusCode;
                    String result = responseInfo.result;
                    if (responseListener != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.optString("code");
                            String msg = jsonObject.optString("msg");
                            LogUtils.d("msg" + msg);
                            JSONObject data = jsonObject.optJSONObject("data");
                            responseListener.onSuccess(url, statusCode, code, msg, data);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtils.d(url + "接口返回的数据格式不对！"+result);
                            responseListener.onFailure(url, null, "接口返回的数据格式不对！");
                        }
                    } else {
                        LogUtils.d("请先实现ResponseListener接口");
                    }


                }
            };
            StringBuffer buffer = new StringBuffer();

            buffer.append(Config.BASEURL);
            buffer.append(url);

            String absoluteUrl = buffer.toString();
            LogUtils.d(url + "的接口url=" + absoluteUrl);
            RequestParams requestParams = new RequestParams();

            for (int i = 0; i < params.length; i++) {
                String key = null;
                String value = null;
                String content = params[i];
                // Entries that are empty or contain no "=" are skipped without notice.
                if (!TextUtils.isEmpty(content) && content.contains("=")) {

                    String[] strs = content.split("=");
                    key = strs[0];
                    // Only exactly two parts give a value. "k=" splits to ["k"] and "k=a=b" to
                    // three parts, so both send k with "".
                    if (strs.length == 2)
                        value = content.split("=")[1];
                    // An empty key, e.g. "=x", ends the loop, so the parameters after it are not
                    // added either.
                    if (TextUtils.isEmpty(key)) {
                        break;
                    }

                    if (TextUtils.isEmpty(value)) {
                        value = "";
                    }
                    LogUtils.d("key=" + key + ";value=" + value);
                    // A "file" key treats the value as a path; the request content type is set to
                    // image/jpeg and that file is attached.
                    if ("file".equals(key)) {
                        requestParams.setContentType(("image/jpeg"));
                        requestParams.addBodyParameter("file", new File(value), "multipart/form-data", "utf-8");
                    } else {
                        requestParams.addBodyParameter(key, value);
                    }
                }
            }
            // An exception thrown by send itself becomes a 网络异常 toast; the listener is not called.
            try {
                httpUtils.send(HttpRequest.HttpMethod.POST, absoluteUrl, requestParams, requestCallBack);
            } catch (Exception e) {
                e.printStackTrace();
                CommonUtil.StartToast(context, "网络异常");
            }
        } else {
            // Unlike the other request methods, no dialog is shown here; only the listener is told
            // about the missing network.
            netUtils.responseListener.onFailure(url, null, context.getResources().getString(R.string.net_error));
            return;
        }


    }

    /**
     * 判断是否有网络(包括wifi和移动网络，但不保证能否上qq)
     *
     * @param context
     * @return 有已连接的网络时为true
     */

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Returns true on the first network in the CONNECTED state; a network that is
                    // still connecting does not count.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
