// Stand-in for a renamed library internal (merged into ExoPlayer's package): the cast check the
// compiler left before an unreachable branch, and a string-and-number join.
package com.google.android.exoplayer2.transformer;

public final class a_2 {
    public static void s(Object value) {
    }

    /** The text followed by the number. */
    public static String g(String text, int number) {
        return text + number;
    }
}
