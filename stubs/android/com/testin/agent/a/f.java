// Stand-in for the Testin Bugout SDK's report thread (not served): records a report on the device without blocking the caller.
package com.testin.agent.a;

import com.testin.agent.b.a;

public class f extends Thread {
    private final d handler;
    private final a record;

    public f(d handler, int type, String name, String reason) {
        this.handler = handler;
        this.record = new a(type, name, reason);
    }

    @Override
    public void run() {
        handler.f = true;
        try {
            com.testin.agent.e.a.a(handler.d_3, record);
        } finally {
            handler.f = false;
        }
    }
}
