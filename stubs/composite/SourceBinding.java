// Stand-in for a renamed library internal (a key creator bound to the source of its values).
package composite;

import com.google.android.gms.common.j_2;

import supply.ValueSource;

public class SourceBinding {
    public final j_2 keyCreator;
    public final ValueSource source;

    public SourceBinding(j_2 keyCreator, ValueSource source) {
        this.keyCreator = keyCreator;
        this.source = source;
    }
}
