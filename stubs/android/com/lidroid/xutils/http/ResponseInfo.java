// Stand-in for xUtils 2 ResponseInfo (not served on Maven Central): the body (or downloaded File) and HTTP status of an answer.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;
    public final int statusCode;

    public ResponseInfo(T result, int statusCode) {
        this.result = result;
        this.statusCode = statusCode;
    }
}
