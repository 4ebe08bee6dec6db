// Stand-in for a renamed library internal (Play Billing's precondition check).
package com.google.android.gms.internal.play_billing;

public final class zzbe {
    /** The value, or an exception with the message when it is null. */
    public static Object zzc(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
