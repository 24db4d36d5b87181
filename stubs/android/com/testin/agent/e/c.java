// Stand-in for the Testin Bugout SDK's server settings (not served): there is no report server.
package com.testin.agent.e;

import android.content.Context;

public class c {

    /** Whether reports can be sent now: never, they are only kept on the device. */
    public static boolean a(Context context) {
        return false;
    }

    /** The address of a report service path; with no server it is the path itself. */
    public static String a(String path) {
        return path;
    }
}
