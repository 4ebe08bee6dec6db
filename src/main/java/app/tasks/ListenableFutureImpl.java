/*
 * Final future whose operations all delegate to AbstractFuture, except isCancelled, which checks
 * whether the stored value is a CancelledValue. Implementing FutureListenerHolder lets the
 * trigger-registration branch of DispatchRunnable read a stored Failure straight from its value
 * without calling get.
 */
package app.tasks;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import executors.ListenerExecutor;

public final class ListenableFutureImpl extends AbstractFuture implements FutureListenerHolder {
   @Override
   public final boolean cancel(boolean mayInterruptIfRunning) {
      return super.cancel(mayInterruptIfRunning);
   }

   @Override
   public final Object get() throws InterruptedException {
      return super.get();
   }

   @Override
   public final void addListener(DispatchRunnable runnable, ListenerExecutor executor) {
      super.addListener(runnable, executor);
   }

   @Override
   public final boolean isCancelled() {
      return this.value instanceof CancelledValue;
   }

   @Override
   public final boolean isDone() {
      return super.isDone();
   }

   @Override
   public final Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
      return super.get(timeout, unit);
   }
}
