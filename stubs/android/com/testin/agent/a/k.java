// Stand-in for the Testin Bugout SDK's uploader (not served): sends nothing and gets no reply.
package com.testin.agent.a;

public class k {

    /** Returns the server's reply; with no server there is none. */
    public static String a(String url, String content, String kind, int timeout) {
        return null;
    }
}
