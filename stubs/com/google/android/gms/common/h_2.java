// Stand-in for a renamed library internal (gms: an unknown-host failure).
package com.google.android.gms.common;

public class h_2 extends Exception {
    public h_2(String message) {
        super(message);
    }
}
