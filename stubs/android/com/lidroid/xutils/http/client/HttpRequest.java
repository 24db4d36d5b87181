// Stand-in for xUtils 2 HttpRequest (not served on Maven Central): only the HTTP method names that HttpUtils.send takes.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
