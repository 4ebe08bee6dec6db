/*
 * Future that accepts a DispatchRunnable listener run on a given executor.
 */
package app.tasks;

import java.util.concurrent.Future;

import executors.ListenerExecutor;

public interface ListenableFuture extends Future {
   void addListener(DispatchRunnable runnable, ListenerExecutor executor);
}
