// Stand-in for a renamed library internal (Glide's model loaders).
package model;

public interface LoaderFactory {
    Loader createSink(MultiLoaderFactory factory);
}
