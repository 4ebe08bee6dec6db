/*
 * Single listener type that must implement both StatusListener and ResultCallback; it declares
 * nothing of its own.
 */
package app.core;

public interface AuthListener extends StatusListener, ResultCallback {
}
