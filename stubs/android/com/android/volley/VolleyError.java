// Stand-in for Volley's VolleyError (served Volley lacks members the app calls): the error a request reports.
package com.android.volley;

public class VolleyError extends Exception {

    public VolleyError() {
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }
}
