/*
 * A POST request that parses responses exactly as the GET variant does. It also keeps the target
 * class and both listeners in public fields, so RequestQueue.add can resend the request through
 * its own HTTP client without using Volley's queue.
 */
package com.brivanor.banya.core.http;

import com.alibaba.fastjson.JSON;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class DefaultPostRequest<T> extends MoccaPostRequest<T>{
	
    public final Class<T> clz;
    public Response.Listener<T> listener;
    public Response.ErrorListener errorListener;

    public DefaultPostRequest(Class<T> clz, String url,Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        this.clz=clz;
        this.listener=listener;
        this.errorListener=errorListener;
    }
    
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // If the charset lookup or fastjson throws, the catch turns it into a ParseError, so
            // the caller's error listener receives it rather than the exception escaping.
            result = Response.success(JSON.parseObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers).toString()), clz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            e.printStackTrace();
            result = Response.error(new ParseError(e));
        }
        return result;
    }

}
