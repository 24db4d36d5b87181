package utils;

import android.util.Log;

import global.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Appends log lines to files/log/&lt;tag&gt;.txt in the app's private storage, one file per tag.
 */
public class FileHelper {

    public static synchronized void initData(String text, String tag) {
        MyApplication app = MyApplication.getAppContext();
        // Before the application is created there is nowhere to write.
        if (app == null) {
            return;
        }
        File dir = new File(app.getFilesDir(), "log");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, tag + ".txt"), true), "UTF-8");
            writer.write(text + "\n");
        } catch (IOException e) {
            Log.e("FileHelper", "initData: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
