// Stand-in for a renamed library internal (merged into Glide's package): a name lookup in two
// parallel tables.
package com.bumptech.glide;

public final class c_2 {
    /** The entry of {@code to} at the index where {@code from} holds name; null when absent. */
    public static String i0(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) return to[i];
        }
        return null;
    }
}
