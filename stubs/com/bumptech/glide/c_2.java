// Stand-in for a renamed library internal (merged into Glide's package): Guava's
// getUninterruptibly, and a name lookup in two parallel tables.
package com.bumptech.glide;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class c_2 {
    /** Waits for the future's value, ignoring interrupts until it has one. */
    public static Object z(Future future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) Thread.currentThread().interrupt();
        }
    }

    /** The entry of {@code to} at the index where {@code from} holds name; null when absent. */
    public static String i0(String name, String[] from, String[] to) {
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            if (from[i].equals(name)) return to[i];
        }
        return null;
    }
}
