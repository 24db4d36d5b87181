// Stand-in for xUtils 2 HttpException (not served on Maven Central): the failure handed to RequestCallBack.onFailure.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
    }

    /** The HTTP status code, or 0 when the request failed before an answer came. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
