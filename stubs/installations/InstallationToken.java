// Stand-in for a renamed Firebase Installations internal (an auth token and its expiry).
package installations;

public class InstallationToken {
    public final String token;
    public final Long tokenExpirationTimestamp;
    public final TokenStatus status;

    public InstallationToken(String token, Long tokenExpirationTimestamp, TokenStatus status) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.status = status;
    }
}
