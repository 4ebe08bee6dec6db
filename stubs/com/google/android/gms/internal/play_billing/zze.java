// Stand-in for a renamed library internal (Play Billing's logging and bundle helpers): a billing
// service, plain stand-in. Results travel in bundles as RESPONSE_CODE and DEBUG_MESSAGE.
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.billing.BillingResult;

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

    /** Logs a step. */
    public static void zzk(String tag, String message) {
        Log.v(tag, message);
    }

    /** Logs a failure. */
    public static void zzm(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    /** Puts the client's library version and build into a request's extra parameters. */
    public static void zzc(Bundle extras, String libraryVersion, long apiBuildVersion) {
        extras.putString("playBillingLibraryVersion", libraryVersion);
        extras.putLong("billingClientBuildVersion", apiBuildVersion);
    }

    /** A reply's response code; 6 (ERROR) when there is no reply. */
    public static int zzb(Bundle reply, String tag) {
        if (reply == null) {
            zzl(tag, "Unexpected null bundle received!");
            return 6;
        }
        return reply.getInt("RESPONSE_CODE", 0);
    }

    /** A reply's debug message, "" when it has none. */
    public static String zzh(Bundle reply, String tag) {
        return reply == null ? "" : reply.getString("DEBUG_MESSAGE", "");
    }

    /** A reply bundle carrying a failed result, with the reason it failed for. */
    public static Bundle zzn(BillingResult result, int reason) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", result.a);
        reply.putString("DEBUG_MESSAGE", result.b);
        reply.putInt("FAILURE_REASON", reason);
        return reply;
    }

    /** zzn with a description of the error behind it. */
    public static Bundle zzo(BillingResult result, int reason, String error) {
        Bundle reply = zzn(result, reason);
        reply.putString("FAILURE_DETAILS", error);
        return reply;
    }
}
