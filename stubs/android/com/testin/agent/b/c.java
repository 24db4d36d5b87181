// Stand-in for the Testin Bugout SDK's pending-upload store (not served): nothing is uploaded, so nothing waits.
package com.testin.agent.b;

import android.content.Context;

import com.testin.agent.c.m;

public class c {

    public c(Context context) {
    }

    /** The payload still waiting to be sent: none. */
    public m b() {
        return null;
    }

    public void a(int id) {
    }

    public void b(int id) {
    }
}
