/*
 * get maps the absolute path of the cache folder to one ACache. It creates the folder and the
 * instance on the first request and hands back the same instance afterwards. Being static and
 * synchronized, it guards the shared HashMap across threads.
 */
package utils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * A cache folder under the app's cache dir, one instance per folder.
 */
public class ACache {
    private static Map<String, ACache> instances = new HashMap<String, ACache>();
    private File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        // Keyed by absolute path, so calls with different Context objects of the same app get one
        // shared instance.
        ACache cache = instances.get(dir.getAbsolutePath());
        if (cache == null) {
            dir.mkdirs();
            cache = new ACache(dir);
            instances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }
}
