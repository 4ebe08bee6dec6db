// Stand-in for a renamed library internal (Google Analytics log levels).
package com.google.android.gms.internal.measurement;

public enum zzs {
    DEBUG, VERBOSE, INFO, WARN, ERROR
}
