// Stand-in for xUtils 2 HttpHandler (not served on Maven Central): one request on a small worker pool, its callbacks posted to the main looper.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class HttpHandler<T> {

    private static final ExecutorService POOL = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "xutils-http");
            t.setDaemon(true);
            return t;
        }
    });

    private final RequestCallBack<T> callBack;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;
    private Future<?> future;

    public HttpHandler(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /** Posts onStart, then runs the request off the main thread. */
    public HttpHandler<T> execute(Runnable request) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        future = POOL.submit(request);
        return this;
    }

    /** No callback runs after this. */
    public void cancel(boolean mayInterruptIfRunning) {
        cancelled = true;
        if (future != null) future.cancel(mayInterruptIfRunning);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void loading(final long total, final long current, final boolean isUploading) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    public void success(final ResponseInfo<T> info) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    public void failure(final HttpException error, final String msg) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }

    private void post(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) r.run();
            }
        });
    }
}
