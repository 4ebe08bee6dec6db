// Stand-in for a renamed library internal (Glide's data fetchers).
package com.bumptech.glide.load.data;

/** Rewinds data so it can be read again: c() rewinds and returns it, b() cleans up. */
public interface g_2 {
    Class getStreamClass();

    void b();

    Object c();
}
