// Stand-in for whiteCryption's Secure Key Box security provider (proprietary, not served): it
// registers under the provider name "whiteCryption" and offers no algorithm, so every key or cipher
// asked of it fails and the protected storage it backs refuses to open.
package com.whitecryption.skb.provider;

import java.security.Provider;

public final class SkbProvider extends Provider {
    public SkbProvider() {
        super("whiteCryption", 1.0, "Secure Key Box stand-in: no algorithms");
    }
}
