// Stand-in for a renamed library internal (Google Analytics log sink).
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzv {
    void zza(zzs level, String message, List args, boolean serviceSide, boolean internal);
}
