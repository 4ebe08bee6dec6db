// Stand-in for a renamed library internal (Glide's model loaders).
package model;

public class MultiLoaderFactory {
}
