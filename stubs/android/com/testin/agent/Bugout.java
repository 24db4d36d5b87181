// Stand-in for the Testin Bugout SDK's Bugout (not served): records crash reports on the device, sends nothing.
package com.testin.agent;

import android.content.Context;

import com.testin.agent.a.AgentApplication;
import com.testin.agent.a.h;

/**
 * After init, an uncaught exception is written to a file under the app's files dir
 * (bugout/crash_*.json) before it is passed on.
 */
public class Bugout {

    public static void init(Context context, String appKey, String channel) {
        BugoutConfig config = new BugoutConfig(channel);
        h.a = config;
        AgentApplication.config = config;
        h.b = context.getApplicationContext();
        h.a().b();
    }
}
