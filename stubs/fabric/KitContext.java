// Stand-in for a renamed Fabric internal: the context a kit runs in.
package fabric;

import android.content.Context;
import android.content.ContextWrapper;

public class KitContext extends ContextWrapper {
    public KitContext(Context base) {
        super(base);
    }
}
