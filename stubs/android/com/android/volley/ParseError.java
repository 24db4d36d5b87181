// Stand-in for Volley's ParseError (served Volley lacks members the app calls): an answer that could not be parsed.
package com.android.volley;

public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
