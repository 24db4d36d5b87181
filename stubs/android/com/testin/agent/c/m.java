// Stand-in for the Testin Bugout SDK's upload payload (not served): a kind and its content as JSON.
package com.testin.agent.c;

import org.json.JSONException;
import org.json.JSONObject;

public class m {
    private final JSONObject json = new JSONObject();

    public void a(String kind) {
        put("kind", kind);
    }

    public void b(Object content) {
        put("content", content);
    }

    public JSONObject a() {
        return json;
    }

    private void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }
}
