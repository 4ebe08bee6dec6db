// Stand-in for the Play services API call (an internal TaskApiCall) that carries a short-link
// request's parameters to the Dynamic Links service.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class o1_2 {
    public final Bundle parameters;

    public o1_2(Bundle parameters) {
        this.parameters = parameters;
    }
}
