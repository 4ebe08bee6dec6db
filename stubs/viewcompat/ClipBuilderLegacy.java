// Stand-in for a renamed library internal (core 1.7's ContentInfoCompat and WindowInsetsCompat builders, above the androidx ceiling).
package viewcompat;

import android.content.ClipData;

/** A clip with the operation (source) it came from. */
public class ClipBuilderLegacy {
    public final ClipData clip;
    public final int source;

    public ClipBuilderLegacy(ClipData clip, int source) {
        this.clip = clip;
        this.source = source;
    }
}
