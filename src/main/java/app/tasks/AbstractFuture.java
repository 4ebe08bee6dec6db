package app.tasks;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import executors.ListenerExecutor;

/**
 * A future whose result is the stored value: a CancelledValue once cancelled, a Failure when the
 * work failed, else the result itself. Listeners run on their executor once a value is stored.
 * get() declares no ExecutionException: a Failure is thrown as an unchecked exception.
 */
public abstract class AbstractFuture implements ListenableFuture {
   public volatile Object value;
   private final ArrayList<Object[]> listeners = new ArrayList<>();

   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      synchronized (this) {
         if (value != null) return false;
         value = new CancelledValue(mayInterruptIfRunning);
         notifyAll();
      }
      runListeners();
      return true;
   }

   @Override
   public boolean isDone() {
      return value != null;
   }

   @Override
   public Object get() throws InterruptedException {
      synchronized (this) {
         while (value == null) wait();
      }
      return result();
   }

   @Override
   public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
      long deadline = System.nanoTime() + unit.toNanos(timeout);
      synchronized (this) {
         while (value == null) {
            long left = deadline - System.nanoTime();
            if (left <= 0) throw new TimeoutException("Timed out waiting for " + this);
            TimeUnit.NANOSECONDS.timedWait(this, left);
         }
      }
      return result();
   }

   @Override
   public void addListener(DispatchRunnable runnable, ListenerExecutor executor) {
      synchronized (this) {
         if (value == null) {
            listeners.add(new Object[] {runnable, executor});
            return;
         }
      }
      executor.execute(runnable);
   }

   private Object result() {
      Object current = value;
      if (current instanceof CancelledValue) throw new java.util.concurrent.CancellationException("Task was cancelled.");
      if (current instanceof Failure) throw new RuntimeException(((Failure) current).cause);
      return current;
   }

   private void runListeners() {
      ArrayList<Object[]> pending;
      synchronized (this) {
         pending = new ArrayList<>(listeners);
         listeners.clear();
      }
      for (Object[] listener : pending) ((ListenerExecutor) listener[1]).execute((Runnable) listener[0]);
   }
}
