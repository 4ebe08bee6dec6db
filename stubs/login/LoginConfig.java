// Facebook Login is a sign-in service that can't be had here; these stand-ins carry the SDK internals
// that Utils.FacebookLoginHandler reaches (renamed packages), and its login signs in with an account of this device (com.facebook.FacebookActivity).
// A login's permissions, nonce and PKCE code verifier.
package login;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public final class LoginConfig {
    private static final String VERIFIER_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~";

    public final Set<String> permissions;
    public final String nonce;
    public final String codeVerifier;

    public LoginConfig(Collection<String> permissions) {
        this.permissions = new HashSet<>(permissions);
        this.permissions.add("openid");
        this.nonce = UUID.randomUUID().toString();
        SecureRandom random = new SecureRandom();
        StringBuilder verifier = new StringBuilder();
        for (int i = 0; i < 64; i++) {
            verifier.append(VERIFIER_CHARS.charAt(random.nextInt(VERIFIER_CHARS.length())));
        }
        this.codeVerifier = verifier.toString();
    }
}
