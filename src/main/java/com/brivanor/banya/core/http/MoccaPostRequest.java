/*
 * Fixes the HTTP method to POST and leaves response parsing to subclasses such as
 * DefaultPostRequest.
 */
package com.brivanor.banya.core.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

public abstract class MoccaPostRequest<T> extends JsonRequest<T> {

    public MoccaPostRequest(String url, Response.Listener<T> listener,
                          Response.ErrorListener errorListener) {
        super(Method.POST, url, listener, errorListener);
    }
}
