// Stand-in for Volley's Request (served Volley keeps getParams protected): method, URL, form params and the parse hook.
package com.android.volley;

import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private final int method;
    private final String url;
    private final Response.ErrorListener errorListener;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public String getUrl() {
        return url;
    }

    /** Form fields to send; null when the request has none. */
    public Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);
}
