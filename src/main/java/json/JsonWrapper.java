package json;

import kf.FontRequestCallback;

import org.json.JSONObject;

public final class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the JSON text, checked non-null under the label "toString(...)".
     */
    @Override
    public final String toString() {
        String string = json.toString();
        FontRequestCallback.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }
}
