// Stand-in for a renamed library internal (datastore's shaded protobuf-lite, above the androidx ceiling).
package androidx.datastore.preferences.protobuf;

import java.nio.charset.Charset;

public final class e0_2 {
    public static final Charset a = Charset.forName("UTF-8");
}
