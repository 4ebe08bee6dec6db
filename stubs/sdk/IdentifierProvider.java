// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package sdk;

import android.content.Context;

import support.DeviceIdentifiers;

public final class IdentifierProvider {
    /** No advertising-id service here: identifiers carry only the package name; null without a context. */
    public static DeviceIdentifiers fromContext(Context context) {
        return context == null ? null : new DeviceIdentifiers(context.getPackageName());
    }
}
