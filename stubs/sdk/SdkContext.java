// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package sdk;

import android.content.Context;

public final class SdkContext {
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
