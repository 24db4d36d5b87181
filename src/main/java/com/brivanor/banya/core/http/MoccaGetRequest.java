/*
 * Fixes the HTTP method to GET and leaves response parsing to subclasses such as
 * DefaultGetRequest.
 */
package com.brivanor.banya.core.http;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

public abstract class MoccaGetRequest<T> extends JsonRequest<T>{

	public MoccaGetRequest(String url, Response.Listener<T> listener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, listener, errorListener);
	}
}
