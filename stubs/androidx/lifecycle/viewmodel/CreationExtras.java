// Stand-in for androidx.lifecycle's CreationExtras (lifecycle 2.5+, above the androidx ceiling):
// extra values a view-model factory may read.
package androidx.lifecycle.viewmodel;

import java.util.HashMap;
import java.util.Map;

public abstract class CreationExtras {
    public final Map<Object, Object> map = new HashMap<>();
}
