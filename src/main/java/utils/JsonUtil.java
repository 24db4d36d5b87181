/*
 * Parses JSON strings into objects of a given class through one shared Gson instance.
 */
package utils;

import com.google.gson.Gson;

public class JsonUtil {
    private static Gson gson = new Gson();

    /**
     * json字符串转成javaBean
     */
    public static <T> T json2Bean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
