/*
 * Wraps a JSONObject of player parameters. It renders them as JSON text through toString and turns
 * them into YouTube IFrame player options through toPlayerOptions.
 */
package json;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class JsonWrapper {
    public final JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    @Override
    public final String toString() {
        String string = json.toString();
        // A Kotlin null check that throws if JSONObject.toString returned null, so callers never
        // receive null.
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
        return string;
    }

    /**
     * The YouTube player's options for these parameters: the player's defaults, with each integer
     * parameter given here ("controls", "rel", "iv_load_policy", "cc_load_policy") in their place.
     */
    public final IFramePlayerOptions toPlayerOptions() {
        IFramePlayerOptions.Builder builder = new IFramePlayerOptions.Builder();
        // Each key is applied only when present, so absent keys keep the builder's defaults. A
        // present value that cannot be read as a number makes optInt give 0.
        if (json.has("controls")) {
            builder.controls(json.optInt("controls"));
        }
        if (json.has("rel")) {
            builder.rel(json.optInt("rel"));
        }
        if (json.has("iv_load_policy")) {
            builder.ivLoadPolicy(json.optInt("iv_load_policy"));
        }
        if (json.has("cc_load_policy")) {
            builder.ccLoadPolicy(json.optInt("cc_load_policy"));
        }
        return builder.build();
    }
}
