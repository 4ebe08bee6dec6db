// Stand-in for a renamed library internal (datastore's shaded protobuf-lite, above the androidx ceiling).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

/** Writes the fields of a message to a writer (app.wrapper.MultiAdapter of kind 9). */
public interface j1_2 {
    void d(b_2 message, Object writer) throws IOException;
}
