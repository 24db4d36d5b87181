package utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Reads assets/area.json. "area0" lists the provinces; "area1" maps a province id to its cities
 * and "area2" a city id to its counties. Every entry is an array [id, name].
 */
public class CityPicker {

    public static class JSONParser {

        /**
         * The list under key, e.g. "area0"; empty when the text can't be read.
         */
        public List<Cityinfo> getJSONParserResult(String json, String key) {
            List<Cityinfo> list = new ArrayList<Cityinfo>();
            try {
                list.addAll(parse(new JSONObject(json).getJSONArray(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return list;
        }

        /**
         * The map under key, e.g. "area1": parent id to its entries; empty when the text can't be
         * read.
         */
        public HashMap<String, List<Cityinfo>> getJSONParserResultArray(String json, String key) {
            HashMap<String, List<Cityinfo>> map = new HashMap<String, List<Cityinfo>>();
            try {
                JSONObject object = new JSONObject(json).getJSONObject(key);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String parentId = keys.next();
                    map.put(parentId, parse(object.getJSONArray(parentId)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return map;
        }

        private List<Cityinfo> parse(JSONArray array) throws JSONException {
            List<Cityinfo> list = new ArrayList<Cityinfo>();
            for (int i = 0; i < array.length(); i++) {
                JSONArray item = array.getJSONArray(i);
                list.add(new Cityinfo(item.getString(0), item.getString(1)));
            }
            return list;
        }
    }
}
