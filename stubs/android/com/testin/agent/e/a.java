// Stand-in for the Testin Bugout SDK's report writer (not served): a report as JSON, kept in a file on the device.
package com.testin.agent.e;

import android.content.Context;

import com.testin.agent.info.DeviceInfo2;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

public class a {

    /** A submitted report's content. */
    public static JSONObject a(com.testin.agent.b.a record) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", record.c());
            json.put("name", record.a());
            json.put("reason", record.b());
            json.put("time", g.a(record.d()));
        } catch (Exception ignored) {
        }
        return json;
    }

    /** An exception report's content: the same fields, the name being the stack trace. */
    public static JSONObject b(com.testin.agent.b.a record) {
        return a(record);
    }

    /** Writes the report, with this device's details, to bugout/crash_<time>.json in the files dir. */
    public static void a(Context context, com.testin.agent.b.a record) {
        if (context == null) {
            return;
        }
        try {
            JSONObject json = a(record);
            json.put("device", new JSONObject(DeviceInfo2.getInstance(context).toJson()));
            File file = new File(e.a(context), "crash_" + record.d() + ".json");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (Exception ignored) {
            // a report that cannot be written is dropped
        }
    }
}
