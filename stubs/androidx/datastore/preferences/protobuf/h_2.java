// Stand-in for a renamed library internal (datastore's shaded protobuf-lite, above the androidx ceiling).
package androidx.datastore.preferences.protobuf;

/** An immutable byte string. */
public final class h_2 {
    private final byte[] bytes;

    public h_2(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] toByteArray() {
        return bytes.clone();
    }

    public int size() {
        return bytes.length;
    }
}
