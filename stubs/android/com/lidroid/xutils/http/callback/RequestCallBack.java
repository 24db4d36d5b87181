// Stand-in for xUtils 2 RequestCallBack (not served on Maven Central): callbacks that HttpUtils runs on the main looper.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

    /** Runs before the request goes out. */
    public void onStart() {
    }

    /** Transfer progress in bytes; total is -1 when the server sends no length. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
