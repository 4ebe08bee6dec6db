// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package com.google.android.gms.internal.measurement;

/** Receives a string answer. */
public class zzdq {
    public String value;
}
