package global;

import android.content.res.Resources;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Shortcuts to the application's resources and to a form POST.
 */
public class CommonAppUtil {

    public static Resources getResources() {
        return MyApplication.getAppContext().getResources();
    }

    /**
     * POST params to url; the callback gets the raw response body.
     */
    public static void MyHttp(String url, RequestParams params, RequestCallBack<String> callBack) {
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, callBack);
    }
}
