package app.core;

/**
 * The status side of an {@link AuthListener}; it declares no callbacks of its own.
 */
public interface StatusListener {
}
