// Stand-in for a renamed Firebase Database internal (hears of a new App Check token).
package tokens;

public interface TokenChangeListener {
    void onTokenChange(String token);
}
