// Stand-in for a renamed library internal (datastore's shaded protobuf-lite, above the androidx ceiling).
package androidx.datastore.preferences.protobuf;

/** A message that can be written by a schema (j1_2). */
public interface b_2 {
}
