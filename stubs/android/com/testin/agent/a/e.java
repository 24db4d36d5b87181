// Stand-in for the Testin Bugout SDK's crash report thread (not served): records the crash on the device, then releases the waiting handler.
package com.testin.agent.a;

import com.testin.agent.b.a;

public class e extends Thread {
    private final d handler;
    private final a record;

    public e(d handler, int type, String name, String reason) {
        this.handler = handler;
        this.record = new a(type, name, reason);
    }

    @Override
    public void run() {
        try {
            com.testin.agent.e.a.a(handler.d_3, record);
        } finally {
            handler.e = true;
        }
    }
}
