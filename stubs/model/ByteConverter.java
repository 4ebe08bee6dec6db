// Stand-in for a renamed library internal (Glide's model loaders).
package model;

public interface ByteConverter {
    Object toInputStream(byte[] data);
}
