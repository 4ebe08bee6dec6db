// Stand-in for a renamed library internal (Google Analytics measurement service); a plain stand-in.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** The install-referrer service. */
public interface zzbz {
    Bundle zza(Bundle request) throws Exception;
}
