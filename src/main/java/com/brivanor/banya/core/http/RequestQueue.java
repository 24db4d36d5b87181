/*
 * Sends requests through one shared AsyncHttpClient instead of Volley's queue and hands the parsed
 * results to Volley-style listeners. A DefaultPostRequest is unpacked into its URL, form
 * parameters, class and listeners, and then sent through the plain POST overload. That overload
 * passes the body through Security.decrypt before fastjson parses it, while the progress POST and
 * the GET parse the raw body. Every method returns null, so results arrive only through the
 * listeners, and every failure reaches errorListener with a null error.
 */
package com.brivanor.banya.core.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;

public class RequestQueue {
	
	AsyncHttpClient httpClient=new AsyncHttpClient();

	public <T> Request<T> add(DefaultPostRequest<T> request){
		
		RequestParams rparams=new RequestParams();
		try {
			// If getParams throws AuthFailureError, the error is only printed, and the request is
			// still sent with an empty parameter set.
			Map<String, String> params=request.getParams();
			for (Map.Entry<String, String> entry : params.entrySet()) {
				rparams.add(entry.getKey(), entry.getValue());
			}
		} catch (AuthFailureError e) {
			e.printStackTrace();
		}
		
		// The Volley request object is never queued; only its URL, parameters, class and listeners
		// are used.
		return add(request.getUrl(), rparams,request.clz,request.listener, request.errorListener);
		
	}
	
	public <T> Request<T> add(String url,RequestParams params,final Class<T> clz,final Response.Listener<T> listener,final Response.ErrorListener errorListener){
		Log.d("log-url", url+"&"+params.toString());
		
		httpClient.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				Log.e("log-content", new String(responseBody).toString());
				
				try {
					String content=new String(responseBody).toString();
					
					// strip a leading byte order mark
					if(content.startsWith("\ufeff")) {
						content=content.substring(1).trim(); 
					}
					Log.e("log-content", Security.decrypt(content));
					// Security.decrypt runs twice, once for the log and once here. A throw from it
					// or from fastjson reaches errorListener with null.
					listener.onResponse(JSON.parseObject(Security.decrypt(content), clz));
				} catch (Exception e) {
					e.printStackTrace();
					errorListener.onErrorResponse(null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				errorListener.onErrorResponse(null);
			}
		});
		
		return null;

	}
	
/**
 * Works like the plain POST overload, but it skips Security.decrypt and reports upload progress.
 */
public <T> Request<T> add(String url,RequestParams params,final Class<T> clz,final Response.Listener<T> listener,final Response.ProgressListener progressListener,final Response.ErrorListener errorListener){
		
		Log.d("log-url", url+"&"+params.toString());
		
		httpClient.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				
				Log.d("log-content", new String(responseBody).toString());
				
				try {
					listener.onResponse(JSON.parseObject(new String(responseBody), clz));
				} catch (Exception e) {
					e.printStackTrace();
					errorListener.onErrorResponse(null);
				} 
			}
			
			
			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				// Example: 512 of 2048 bytes gives 0.25 * 100 = 25. With a totalSize of 0, the
				// double division gives Infinity or NaN, which the int cast turns into
				// Integer.MAX_VALUE or 0.
				int percent=(int) (bytesWritten*1.0/(totalSize*1.0)*100);
				progressListener.onProgressResponse(percent, bytesWritten, totalSize);
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				errorListener.onErrorResponse(null);
			}
		});
		
		return null;

	}

	/**
	 * A parse failure in onSuccess is caught and reported to errorListener with a null error, as
	 * onFailure does.
	 */
	public <T> Request<T> get(String url,RequestParams params,final Class<T> clz,final Response.Listener<T> listener,final Response.ErrorListener errorListener){
		Log.d("log-url", url+"&"+params.toString());
		
		httpClient.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					listener.onResponse(JSON.parseObject(new String(responseBody), clz));
				} catch (Exception e) {
					e.printStackTrace();
					errorListener.onErrorResponse(null);
				}
				// The body is logged only after the listener or errorListener has run.
				Log.d("log-content", new String(responseBody).toString());
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				errorListener.onErrorResponse(null);
			}
		});
		
		return null;
	}
	
}
