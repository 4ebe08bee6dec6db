// Stand-in for a renamed Play Billing internal: a wrapped value, zzh() hands it back.
package com.google.android.gms.internal.play_billing;

public final class zzlk {
    private final Object value;

    public zzlk(Object value) {
        this.value = value;
    }

    public Object zzh() {
        return value;
    }
}
