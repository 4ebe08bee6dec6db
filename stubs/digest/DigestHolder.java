// Stand-in for a renamed library internal (wraps a MessageDigest).
package digest;

import java.security.MessageDigest;

public class DigestHolder {
    public final MessageDigest digest;

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }
}
