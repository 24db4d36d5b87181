// Stand-in for the Testin Bugout SDK's init thread (not served): installs the crash recorder.
package com.testin.agent.a;

public class i extends Thread {

    public i(h agent) {
    }

    @Override
    public void run() {
        if (h.b != null && !(Thread.getDefaultUncaughtExceptionHandler() instanceof d)) {
            Thread.setDefaultUncaughtExceptionHandler(d.a(h.b));
        }
    }
}
