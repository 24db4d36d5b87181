/*
 * A Volley GET request that decodes the response body with the charset named in the response
 * headers and binds it to the given class with fastjson. Any exception in that step becomes a
 * ParseError result instead of a success.
 */
package com.brivanor.banya.core.http;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class DefaultGetRequest<T> extends MoccaGetRequest<T>{

    private final Class<T> clz;

    public DefaultGetRequest(Class<T> clz, String url,Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.clz=clz;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // The cache entry comes from the response's cache headers, so Volley can reuse the
            // parsed object under those headers' rules.
            result = Response.success(JSON.parseObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers).toString()), clz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
