// Stand-in for a renamed library internal (datastore's shaded protobuf-lite, above the androidx ceiling).
package androidx.datastore.preferences.protobuf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Protobuf wire-format output: tags, varints, fixed-width and length-delimited fields. */
public class o_2 {
    /** The writer registered on this output (MultiAdapter of kind 9). */
    public Object c;
    private final OutputStream out;

    public o_2(OutputStream out) {
        this.out = out;
    }

    private void varint(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private void fixed(long value, int bytes) throws IOException {
        for (int i = 0; i < bytes; i++) out.write((int) (value >>> (8 * i)) & 0xFF);
    }

    /** Writes a field tag: number and wire type. */
    public void U(int field, int wireType) throws IOException {
        varint(((long) field << 3) | wireType);
    }

    /** fixed64 */
    public void M(int field, long value) throws IOException {
        U(field, 1);
        fixed(value, 8);
    }

    /** fixed32 */
    public void K(int field, int value) throws IOException {
        U(field, 5);
        fixed(value, 4);
    }

    /** int32: negative values take ten bytes, as int64 does. */
    public void O(int field, int value) throws IOException {
        U(field, 0);
        varint(value);
    }

    /** uint64 varint */
    public void X(int field, long value) throws IOException {
        U(field, 0);
        varint(value);
    }

    /** uint32 varint */
    public void V(int field, int value) throws IOException {
        U(field, 0);
        varint(value & 0xFFFFFFFFL);
    }

    public void G(int field, boolean value) throws IOException {
        U(field, 0);
        out.write(value ? 1 : 0);
    }

    public void I(int field, h_2 value) throws IOException {
        U(field, 2);
        varint(value.size());
        out.write(value.toByteArray());
    }

    /** A nested message, length-delimited: written first to a buffer through the same kind of writer. */
    public void Q(int field, b_2 message, j1_2 schema) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        o_2 nested = new o_2(buffer);
        schema.d(message, new app.wrapper.MultiAdapter(nested));
        U(field, 2);
        varint(buffer.size());
        buffer.writeTo(out);
    }
}
