// Stand-in for xUtils 2 HttpUtils (not served on Maven Central): real HTTP over HttpURLConnection.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private int timeout = 15000;

    public HttpUtils() {
    }

    /** timeout: connect and read timeout in milliseconds. */
    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpHandler<String> send(HttpMethod method, String url, RequestCallBack<String> callBack) {
        return send(method, url, null, callBack);
    }

    /** POST sends params as the body; GET sends none. The result is the body text. */
    public HttpHandler<String> send(final HttpMethod method, final String url, final RequestParams params,
                                    RequestCallBack<String> callBack) {
        final HttpHandler<String> handler = new HttpHandler<String>(callBack);
        return handler.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                // Each request is tried once here, while xUtils by default retries a failed
                // request.
                try {
                    conn = open(url);
                    conn.setRequestMethod(method.name());
                    if (method == HttpMethod.POST) {
                        RequestParams body = params != null ? params : new RequestParams();
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", body.bodyContentType());
                        OutputStream out = conn.getOutputStream();
                        body.writeBody(out);
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    if (code >= 300) {
                        handler.failure(new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(conn.getInputStream(), bytes, -1, 0, null);
                    handler.success(new ResponseInfo<String>(bytes.toString(charset(conn.getContentType())), code));
                } catch (Exception e) {
                    fail(handler, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    /**
     * Writes url to target. With autoResume an existing partial file is continued with a Range
     * request; the name is kept as given (autoRename is not applied).
     */
    public HttpHandler<File> download(final String url, final String target, final boolean autoResume,
                                      boolean autoRename, RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>(callBack);
        return handler.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    File file = new File(target);
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    long have = autoResume && file.exists() ? file.length() : 0;
                    conn = open(url);
                    if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
                    int code = conn.getResponseCode();
                    if (code == 416) {
                        handler.failure(new HttpException(code, conn.getResponseMessage()),
                                "maybe the file has downloaded completely");
                        return;
                    }
                    if (code >= 300) {
                        handler.failure(new HttpException(code, conn.getResponseMessage()), conn.getResponseMessage());
                        return;
                    }
                    boolean append = code == 206;
                    long start = append ? have : 0;
                    long length = conn.getContentLengthLong();
                    long total = length < 0 ? -1 : start + length;
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        copy(conn.getInputStream(), out, total, start, handler);
                    } finally {
                        out.close();
                    }
                    if (!handler.isCancelled()) handler.success(new ResponseInfo<File>(file, code));
                } catch (Exception e) {
                    fail(handler, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        });
    }

    private HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        return conn;
    }

    /** Copies in to out; with a handler, reports download progress about every hundredth. */
    private static void copy(InputStream in, OutputStream out, long total, long current, HttpHandler<?> handler)
            throws IOException {
        try {
            byte[] buf = new byte[8192];
            long step = total > 0 ? Math.max(total / 100, 8192) : 65536;
            long reported = current;
            for (int n; (n = in.read(buf)) != -1; ) {
                if (handler != null && handler.isCancelled()) return;
                out.write(buf, 0, n);
                current += n;
                if (handler != null && current - reported >= step) {
                    handler.loading(total, current, false);
                    reported = current;
                }
            }
            if (handler != null && current != reported) handler.loading(total, current, false);
        } finally {
            in.close();
        }
    }

    private static String charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) return part.substring(8).replace("\"", "");
            }
        }
        return "UTF-8";
    }

    private static void fail(HttpHandler<?> handler, Exception e) {
        String msg = e.getMessage() != null ? e.getMessage() : e.toString();
        handler.failure(new HttpException(e), msg);
    }
}
