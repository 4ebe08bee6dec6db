// Stand-in for a renamed library internal (gms LifecycleCallback; play-services-base's is not used here).
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public class l_2 {
    public void onCreate(Bundle savedState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
