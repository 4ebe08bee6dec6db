// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package app.measurement;

import android.os.Bundle;

public class EventParams {
    public final Bundle bundle;

    public EventParams(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle copyBundle() {
        return new Bundle(bundle);
    }
}
