// Stand-in for Volley's JsonRequest (served Volley has no (method, url, listener, errorListener) constructor): a request whose answer goes to a listener.
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

public abstract class JsonRequest<T> extends Request<T> {

    private final Response.Listener<T> listener;

    public JsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }
}
