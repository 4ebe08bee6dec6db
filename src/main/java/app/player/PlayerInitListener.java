package app.player;

/**
 * A player screen that builds its player once the stream's address is known.
 */
public interface PlayerInitListener {
    void initializePlayer(String url);
}
