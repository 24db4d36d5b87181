// Stand-in for Volley's AuthFailureError (served Volley lacks members the app calls): thrown by Request.getParams.
package com.android.volley;

public class AuthFailureError extends VolleyError {
}
