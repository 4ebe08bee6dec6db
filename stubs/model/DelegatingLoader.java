// Stand-in for a renamed library internal (Glide's model loaders).
package model;

/** A loader that converts through the given converter. */
public class DelegatingLoader implements Loader {
    public final ByteConverter converter;

    public DelegatingLoader(ByteConverter converter) {
        this.converter = converter;
    }
}
