// Stand-in for a renamed Firebase Installations internal (how a token request ended).
package installations;

public enum TokenStatus {
    OK,
    BAD_CONFIG,
    AUTH_ERROR
}
