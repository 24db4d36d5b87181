// Stand-in for the Testin Bugout SDK's AgentApplication (not served): holds the config given to init.
package com.testin.agent.a;

import android.app.Application;

import com.testin.agent.BugoutConfig;

public class AgentApplication extends Application {
    public static BugoutConfig config;
}
