// Stand-in for whiteCryption's exported key spec (proprietary, not served): a key's algorithm and
// its bytes in the provider's export form.
package com.whitecryption.skb.provider;

import java.security.spec.KeySpec;

public final class SkbExportedKeySpec implements KeySpec {
    private final String algorithm;
    private final byte[] encoded;

    public SkbExportedKeySpec(String algorithm, byte[] encoded) {
        this.algorithm = algorithm;
        this.encoded = encoded.clone();
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
