package json;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects YouTube player parameters (such as "controls") for a {@link JsonWrapper}. The context is
 * the caller's; the options don't depend on it.
 */
public final class PlayerOptionsBuilder {
    public final JSONObject options = new JSONObject();

    public PlayerOptionsBuilder(Context context) {
    }

    /** Stores value under key, replacing an earlier value. */
    public PlayerOptionsBuilder putInt(int value, String key) {
        try {
            options.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
