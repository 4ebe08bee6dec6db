// Stand-in for androidx.lifecycle's SavedStateHandlesVM (lifecycle 2.5+, above the androidx ceiling;
// renamed): the view model that keeps an owner's saved-state handles.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class q0_2 extends ViewModel {
    public final Map<String, SavedStateHandle> handles = new HashMap<>();
}
