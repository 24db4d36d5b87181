// Stand-in for Volley's Cache (served Volley lacks members the app calls): only the entry a parsed answer carries.
package com.android.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public Map<String, String> responseHeaders;
    }
}
