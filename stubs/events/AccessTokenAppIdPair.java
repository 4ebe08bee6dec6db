// Stand-in for a renamed library internal (Facebook SDK app events); an ad/analytics service, plain stand-in.
package events;

public final class AccessTokenAppIdPair {
    public final String accessToken;
    public final String applicationId;

    public AccessTokenAppIdPair(String accessToken, String applicationId) {
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AccessTokenAppIdPair
                && java.util.Objects.equals(accessToken, ((AccessTokenAppIdPair) other).accessToken)
                && java.util.Objects.equals(applicationId, ((AccessTokenAppIdPair) other).applicationId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(accessToken, applicationId);
    }
}
