// Stand-in for the Testin Bugout SDK's network settings (not served).
package com.testin.agent.e;

import android.content.Context;

public class d {

    /** The upload timeout in milliseconds. */
    public static int f(Context context) {
        return 30000;
    }
}
