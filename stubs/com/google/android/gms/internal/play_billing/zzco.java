// Stand-in for a renamed library internal (Play Billing's immutable list copy).
package com.google.android.gms.internal.play_billing;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;

public final class zzco {
    /** An immutable copy of the collection. */
    public static List zzk(Collection items) {
        return ImmutableList.copyOf(items);
    }
}
