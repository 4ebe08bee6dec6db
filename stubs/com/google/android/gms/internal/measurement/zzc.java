// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package com.google.android.gms.internal.measurement;

public class zzc extends Exception {
    public zzc(String message) {
        super(message);
    }
}
