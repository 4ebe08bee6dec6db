// Stand-in for a renamed library internal (Glide's data fetchers).
package com.bumptech.glide.load.data;

/** Fetches data for a model. */
public interface e_2 {
}
