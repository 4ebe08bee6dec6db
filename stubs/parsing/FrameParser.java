// Stand-in for a renamed library internal (Firebase Realtime Database web socket); dead path, plain stand-in.
package parsing;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Parses a JSON frame into maps and lists. */
public final class FrameParser {
    public static HashMap parse(String text) throws IOException {
        try {
            return toMap(new JSONObject(text));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static HashMap toMap(JSONObject object) throws JSONException {
        HashMap map = new HashMap();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) return toMap((JSONObject) value);
        if (value instanceof JSONArray) {
            ArrayList list = new ArrayList();
            for (int i = 0; i < ((JSONArray) value).length(); i++) list.add(toValue(((JSONArray) value).get(i)));
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
