package app.tasks;

/**
 * Marks a future of this package whose stored value can be read directly (DispatchRunnable reads a
 * Failure from it without blocking).
 */
public interface FutureListenerHolder extends ListenableFuture {
}
