// Stand-in for the Testin Bugout SDK's BugoutConfig (not served): the channel given to init.
package com.testin.agent;

public class BugoutConfig {
    private final String appChannel;

    public BugoutConfig(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getAppChannel() {
        return appChannel;
    }

    /** Reports are never sent, so no network is preferred. */
    public boolean isReportOnlyWifi() {
        return false;
    }
}
