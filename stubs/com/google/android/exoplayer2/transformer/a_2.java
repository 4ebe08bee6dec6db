// Stand-in for a renamed library internal (merged into ExoPlayer's package): the cast check the
// compiler left before an unreachable branch.
package com.google.android.exoplayer2.transformer;

public final class a_2 {
    public static void s(Object value) {
    }
}
