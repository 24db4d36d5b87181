// Stand-in for the Testin Bugout SDK's storage setup (not served): the folder that keeps the reports.
package com.testin.agent.e;

import android.content.Context;

import java.io.File;

public class e {

    public static File a(Context context) {
        File dir = new File(context.getFilesDir(), "bugout");
        dir.mkdirs();
        return dir;
    }
}
