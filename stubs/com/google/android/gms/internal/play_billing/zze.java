// Stand-in for a renamed library internal (Play Billing's logging and bundle helpers): a billing
// service, plain stand-in.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class zze {
    /** A billing response code read from a result intent. */
    public static final class Response {
        public final int a;

        public Response(int a) {
            this.a = a;
        }
    }

    /** Reads RESPONSE_CODE from the intent's extras; 6 (ERROR) when there is no intent. */
    public static Response zzf(Intent data, String tag) {
        if (data == null) {
            zzl(tag, "Got null intent!");
            return new Response(6);
        }
        Bundle extras = data.getExtras();
        Object code = extras == null ? null : extras.get("RESPONSE_CODE");
        return new Response(code instanceof Integer ? (Integer) code : code == null ? 0 : 6);
    }

    /** Logs a warning. */
    public static void zzl(String tag, String message) {
        Log.w(tag, message);
    }
}
